// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.world.LocalDifficulty.
package net.minecraft;

public class class_1266 {
    /**
     * Holds only the global difficulty; Minecraft's also carries the computed local difficulty
     * value.
     */
    private final class_1267 difficulty;

    public class_1266(class_1267 difficulty) { this.difficulty = difficulty; }

    public class_1267 method_5454() { return difficulty; } // getGlobalDifficulty
}
