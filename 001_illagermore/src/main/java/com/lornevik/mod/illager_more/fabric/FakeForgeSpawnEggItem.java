/*
 * Adapts a Supplier-based constructor to the class_1826 constructor; the supplier is called once,
 * during construction, and only its result is passed on.
 */
package com.lornevik.mod.illager_more.fabric;

import java.util.function.Supplier;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_1826;

public class FakeForgeSpawnEggItem extends class_1826 {
    public FakeForgeSpawnEggItem(Supplier<? extends class_1299<? extends class_1308>> type, int backgroundColor, int highlightColor, class_1792.class_1793 properties) {
        super(type.get(), backgroundColor, highlightColor, properties);
    }
}
