/*
 * An illager-type mob that returns fixed sound constants. It also widens the alliance check to
 * cover teamless members of its own base type. Its method_16484 override has an empty body, so
 * that call does nothing here.
 */
package com.lornevik.mod.illager_more.entities;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1543;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

public class HydrologerEntity extends class_1543 {
    protected HydrologerEntity(class_1299<? extends class_1543> entityType, class_1937 level) {
        super(entityType, level);
    }

    @Override
    public boolean method_5722(class_1297 entityIn) {
        // The superclass verdict wins first. Otherwise the other entity must be both class_1309
        // and class_1543, and both sides must have null method_5781. If either side has a team,
        // the answer is false.
        if (super.method_5722(entityIn)) {
            return true;
        } else if (!(entityIn instanceof class_1309 && entityIn instanceof class_1543)) {
            return false;
        } else {
            return this.method_5781() == null && entityIn.method_5781() == null;
        }
    }

    protected class_3414 method_5994() {
        return class_3417.field_14644;
    }

    protected class_3414 method_6002() {
        return class_3417.field_15153;
    }

    protected class_3414 method_6011(class_1282 damageSourceIn) {
        return class_3417.field_15223;
    }

    /**
     * Returns the same sound constant as method_5994.
     */
    public class_3414 method_20033() {
        return class_3417.field_14644;
    }

    public void method_16484(class_3218 serverLevel, int wave, boolean b) {}
}
