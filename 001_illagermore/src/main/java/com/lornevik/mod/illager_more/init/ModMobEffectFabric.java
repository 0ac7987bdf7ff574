/*
 * Registers the mod's confuse effect under "illager_additions:confuse" when this class is first
 * loaded and keeps the returned registry reference in CONFUSE; calling register() is what forces
 * that load.
 */
package com.lornevik.mod.illager_more.init;

import com.lornevik.mod.illager_more.IllagerAdditionsMod;
import com.lornevik.mod.illager_more.effects.ConfuseEffect;

import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public class ModMobEffectFabric {

    public static final class_6880.class_6883<class_1291> CONFUSE = class_2378.method_47985(class_7923.field_41174, class_2960.method_60655("illager_additions", "confuse"),
            new ConfuseEffect(class_4081.field_18272, 0x553399));

    public static void register(){
        IllagerAdditionsMod.LOGGER.info("Registering mob effects for illager_additions");
    }

    /**
     * Passes both arguments to the class_1291 constructor unchanged.
     */
    private static class ConfuseMobEffect extends class_1291 {
        protected ConfuseMobEffect(class_4081 category, int color) {
            super(category, color);
        }
    }

}
