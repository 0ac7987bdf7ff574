// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.util.Hand.
package net.minecraft;

public enum class_1268 {
    field_5810, field_5808;
}
