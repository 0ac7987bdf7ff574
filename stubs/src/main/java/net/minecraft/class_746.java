// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.network.ClientPlayerEntity (the client's own player; here the console's player of an integrated world).
package net.minecraft;

public class class_746 extends class_3222 {
    public class_746(class_3218 world) { super(world); }
}
