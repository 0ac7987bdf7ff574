// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.scoreboard.Team.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class class_268 extends class_270 {
    private final String name;
    /**
     * This stub keeps members in join order; the game uses an unordered hash set.
     */
    private final Set<String> players = new LinkedHashSet<>();
    public class_268(class_269 scoreboard, String name) { this.name = name; }
    @Override public String method_1197() { return name; }
    @Override public Collection<String> method_1204() { return players; }
    @Override public String toString() { return "Team[" + name + "]"; }
}
