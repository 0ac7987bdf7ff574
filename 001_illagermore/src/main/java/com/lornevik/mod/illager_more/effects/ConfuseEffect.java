/*
 * Defines a class_1291 subclass whose method_5572 branches on the entity's type and then defers to
 * super. A class_1657 gets two new class_1293 values (arguments 12 and 5) through method_6092. A
 * class_1308 gets method_5980(null) and then method_5942().method_6340().
 */
package com.lornevik.mod.illager_more.effects;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_4081;

public class ConfuseEffect extends class_1291 {
    public ConfuseEffect(class_4081 category, int color) {
        super(category, color);
    }

    @Override
    public boolean method_5572(class_1309 entity, int amplifier) {
        if (entity instanceof class_1657) {
            entity.method_6092(new class_1293(class_1294.field_5919, 12, 0, false, false));
            entity.method_6092(new class_1293(class_1294.field_5916, 5, 0, false, false));
        } else if (entity instanceof class_1308) {
            ((class_1308) entity).method_5980(null);
            ((class_1308) entity).method_5942().method_6340();
        }
        return super.method_5572(entity, amplifier);
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        // Returns true for every duration and amplifier.
        return true;
    }
}
