/*
 * Base for layers that attach an item stack to GeckoLib bones. A subclass picks the stack for each
 * bone and may override the transform type, and it must override renderStackForBone to draw
 * anything, because the default body is empty.
 */
package com.lornevik.mod.illager_more.client.renderers.layer;

import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_809;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.renderers.geo.IGeoRenderer;

public abstract class BlockAndItemGeoLayer<T extends IAnimatable> {
    
    protected final IGeoRenderer<T> renderer;
    
    public BlockAndItemGeoLayer(IGeoRenderer<T> renderer) {
        this.renderer = renderer;
    }
    
    @Nullable
    protected abstract class_1799 getStackForBone(GeoBone bone, T animatable);
    
    /**
     * The default returns field_4315 for every bone and stack; override it to vary the result per
     * bone.
     */
    protected class_809.class_811 getTransformTypeForStack(GeoBone bone, class_1799 stack, T animatable) {
        return class_809.class_811.field_4315;
    }
    
    protected void renderStackForBone(class_4587 stack, GeoBone bone, class_1799 item, T animatable, class_4597 bufferSource, float partialTicks, int packedLight, int packedOverlay) {
    }
}
