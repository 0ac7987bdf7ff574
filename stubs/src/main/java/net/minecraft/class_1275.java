// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.util.Nameable.
package net.minecraft;

public interface class_1275 {
    class_2561 method_5477(); // getName
}
