// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.CrossbowUser.
package net.minecraft;

public interface class_3745 extends class_1603 {
    class_1309 method_5968(); // getTarget
}
