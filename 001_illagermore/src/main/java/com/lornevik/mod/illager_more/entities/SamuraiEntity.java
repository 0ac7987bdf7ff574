package com.lornevik.mod.illager_more.entities;

import net.minecraft.class_1299;
import net.minecraft.class_1543;
import net.minecraft.class_1937;

/**
 * The "samurai" mob: the same fighter as {@link NewSamuraiEntity}, registered under its own type.
 */
public class SamuraiEntity extends NewSamuraiEntity {
    /**
     * Adds nothing to NewSamuraiEntity; only the entity type passed in differs.
     */
    public SamuraiEntity(class_1299<? extends class_1543> entityType, class_1937 world) {
        super(entityType, world);
    }
}
