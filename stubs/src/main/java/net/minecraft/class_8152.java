// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.Targeter.
package net.minecraft;

public interface class_8152 {
    class_1309 method_5968(); // getTarget
}
