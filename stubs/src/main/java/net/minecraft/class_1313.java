// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.MovementType.
package net.minecraft;

public enum class_1313 {
    field_6308; // SELF
}
