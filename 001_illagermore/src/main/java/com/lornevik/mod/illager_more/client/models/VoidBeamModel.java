/*
 * A GeckoLib model for VoidBeamEntity whose three resource locations are built once as static
 * constants and returned unchanged for every entity. Its texture comes from the item textures
 * folder rather than an entity folder.
 */
package com.lornevik.mod.illager_more.client.models;

import com.lornevik.mod.illager_more.entities.VoidBeamEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class VoidBeamModel extends GeoModel<VoidBeamEntity> {
    /**
     * These constants are shared by all instances, so the getters create no new identifier per
     * call.
     */
    private static final class_2960 MODEL = class_2960.method_60655("illager_additions", "geo/void_beam.geo.json");
    private static final class_2960 ANIMATION = class_2960.method_60655("illager_additions", "animations/void_beam.animation.json");
    private static final class_2960 TEXTURE = class_2960.method_60655("illager_additions", "textures/items/corrupted_beacon.png");

    @Override
    public class_2960 getModelResource(VoidBeamEntity object) {
        return MODEL;
    }

    @Override
    public class_2960 getTextureResource(VoidBeamEntity object) {
        return TEXTURE;
    }

    @Override
    public class_2960 getAnimationResource(VoidBeamEntity animatable) {
        return ANIMATION;
    }

    @Override
    public void setCustomAnimations(VoidBeamEntity animatable, long instanceId, AnimationState<VoidBeamEntity> animationState) {
        // This adds nothing to the parent's animation processing.
        super.setCustomAnimations(animatable, instanceId, animationState);
    }
}
