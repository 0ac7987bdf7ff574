// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.util.Arm.
package net.minecraft;

public enum class_1306 {
    field_6182, field_6183; // LEFT, RIGHT
    public class_1306 method_5928() { return this == field_6182 ? field_6183 : field_6182; } // getOpposite
}
