// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.advancement.criterion.Criterion.
package net.minecraft;

public interface class_179<T extends class_184> {
    com.mojang.serialization.Codec<T> method_54937();
}
