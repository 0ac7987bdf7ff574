// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.util.UseAction.
package net.minecraft;

public enum class_1839 {
    field_8952, field_8949; // NONE, BLOCK
}
