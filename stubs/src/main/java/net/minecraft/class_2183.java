// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.command.argument.EntityAnchorArgumentType.
package net.minecraft;

public class class_2183 {
    public enum class_2184 {
        field_9853, field_9851; // FEET, EYES
    }
}
