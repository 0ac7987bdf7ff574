// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.Ownable.
package net.minecraft;

public interface class_8046<T extends class_1297> {
    class_1297 method_24921(); // getOwner
}
