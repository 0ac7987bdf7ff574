/*
 * Base for layers that map GeckoLib bones to armor. A subclass returns the armor stack for a bone,
 * or null, and may override how that bone resolves to a slot and to a part of the base model.
 */
package com.lornevik.mod.illager_more.client.renderers.layer;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_572;
import net.minecraft.class_630;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.renderers.geo.IGeoRenderer;

public abstract class ItemArmorGeoLayer<T extends IAnimatable> {
    
    protected final IGeoRenderer<T> renderer;
    
    public ItemArmorGeoLayer(IGeoRenderer<T> renderer) {
        this.renderer = renderer;
    }
    
    @Nullable
    protected abstract class_1799 getArmorItemForBone(GeoBone bone, T animatable);
    
    /**
     * Both defaults ignore their arguments: every bone maps to field_6174 and then to
     * baseModel.field_3391.
     */
    @NotNull
    protected class_1304 getEquipmentSlotForBone(GeoBone bone, class_1799 stack, T animatable) {
        return class_1304.field_6174;
    }
    
    @NotNull
    protected class_630 getModelPartForBone(GeoBone bone, class_1304 slot, class_1799 stack, T animatable, class_572<?> baseModel) {
        return baseModel.field_3391;
    }
}
