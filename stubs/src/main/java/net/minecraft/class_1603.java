// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.RangedAttackMob.
package net.minecraft;

/**
 * Declares no attack method, unlike vanilla's.
 */
public interface class_1603 {
}
