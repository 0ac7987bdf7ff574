// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.world.BlockView.
package net.minecraft;

public interface class_1922 extends class_5539 {
    class_3965 method_17742(class_3959 p0); // raycast
    class_2680 method_8320(class_2338 p0); // getBlockState
}
