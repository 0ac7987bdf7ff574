// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.scoreboard.AbstractTeam.
package net.minecraft;

public abstract class class_270 {
    public abstract java.lang.String method_1197(); // getName
    public abstract java.util.Collection<String> method_1204(); // getPlayerList
}
