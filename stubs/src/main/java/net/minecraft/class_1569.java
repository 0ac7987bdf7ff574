// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.mob.Monster.
package net.minecraft;

public interface class_1569 {
}
