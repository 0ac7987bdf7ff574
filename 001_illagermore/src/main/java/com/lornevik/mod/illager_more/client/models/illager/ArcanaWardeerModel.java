/*
 * A GeckoLib model for ArcanaWardeerEntity that passes fixed geometry, animation and texture paths
 * to DefaultGeoModel. Each override here only calls the parent, so all resolution and animation
 * behaviour comes from DefaultGeoModel.
 */
package com.lornevik.mod.illager_more.client.models.illager;

import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.entities.ArcanaWardeerEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.animation.AnimationState;

public class ArcanaWardeerModel<T extends ArcanaWardeerEntity>  extends DefaultGeoModel<T> {

    /**
     * Arguments go in the parent's order: geometry, animation, texture.
     */
    public ArcanaWardeerModel() {
        super("geo/arcana_wardeer.geo.json", "animations/arcana_wardeer.animation.json", "textures/entities/arcana_wardeer.png");
    }

    @Override
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);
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
    public class_2960 getAnimationResource(T animatable) {
        return super.getAnimationResource(animatable);
    }
}
