// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.world.HeightLimitView.
package net.minecraft;

public interface class_5539 {
    int method_31607(); // getBottomY
}
