/*
 * Supplies a static attribute builder with four class_5134 values and a SamuraiLevel enum; the
 * class has no superclass and no instance state.
 */
package com.lornevik.mod.illager_more.entities;

import net.minecraft.class_1588;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class HardSamuraiEntity{

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23719, (double)0.275F)
                .method_26868(class_5134.field_23717, 32.0D)
                .method_26868(class_5134.field_23716, 26.0D)
                .method_26868(class_5134.field_23721, 1.2D);
    }

    enum SamuraiLevel{
        /**
         * samuraiLevel differs from ordinal(): POWERFUL has ordinal 0 but level 1, and NOOB has
         * ordinal 2 but level 3.
         */
        POWERFUL(1),
        DEFAULT(2),
        NOOB(3);

        public final int samuraiLevel;

        SamuraiLevel(int samuraiLevel) {
            this.samuraiLevel = samuraiLevel;
        }
    }
}
