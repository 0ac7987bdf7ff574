package com.lornevik.mod.illager_more.interfaces;

import com.lornevik.mod.illager_more.init.ModUseAnims;

import net.minecraft.class_1799;

/**
 * Provides a way to add custom using animations to items
 */
public interface IModItem {
    /**
     * Returns the animation to play while this stack is in use.
     */
    ModUseAnims getUsingAnimation(class_1799 stack);
}
