/*
 * A GeckoLib model for living entities that passes its three resource paths to DefaultGeoModel and
 * hides the bone named "other" on every animation pass.
 */
package com.lornevik.mod.illager_more.client.models;

import net.minecraft.class_1309;
import net.minecraft.class_2960;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;

public class MagicCloneModel<T extends class_1309 & GeoEntity> extends DefaultGeoModel<T> {

    public MagicCloneModel(String geoNames, String animationNames, String texturesNames) {
        super(geoNames, animationNames, texturesNames);
    }
    @Override
    public class_2960 getModelResource(T object) {
        return super.getModelResource(object);
    }

    @Override
    public class_2960 getTextureResource(T object) {
        return super.getTextureResource(object);
    }

    @Override
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        // The parent's setCustomAnimations is not called, so hiding this bone is the only per-pass
        // change made here. A geometry without an "other" bone is left untouched.
        GeoBone other = this.getAnimationProcessor().getBone("other");
        if (other != null) {
            other.setHidden(true);
        }
    }
}
