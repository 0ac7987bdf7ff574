// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.pathing.PathNodeType.
package net.minecraft;

public enum class_7 {
    field_7, field_6, field_12, field_22; // OPEN, LEAVES, WALKABLE, BLOCKED
}
