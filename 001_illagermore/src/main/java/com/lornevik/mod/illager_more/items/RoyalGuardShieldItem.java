/*
 * Defines an item subclass that passes its settings straight to its parent and overrides one
 * two-stack check to always answer false.
 */
package com.lornevik.mod.illager_more.items;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1819;

import org.jetbrains.annotations.NotNull;

public class RoyalGuardShieldItem extends class_1819 {
    public RoyalGuardShieldItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public boolean method_7878(@NotNull class_1799 toRepair, @NotNull class_1799 repair) {
        return false;
    }
}
