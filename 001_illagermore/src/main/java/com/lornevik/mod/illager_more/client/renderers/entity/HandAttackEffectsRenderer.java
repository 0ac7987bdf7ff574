package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.HandEffectsModel;
import com.lornevik.mod.illager_more.entities.effects.HandAttackEffects;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * The model has one fixed geometry, so the geo path passed in is not used.
 */
public class HandAttackEffectsRenderer<T extends HandAttackEffects> extends GeoEntityRenderer<T> {

    /**
     * Same four-path signature as the other effect renderers; geoNames is dropped and
     * HandEffectsModel gets only the animation and texture paths.
     */
    public HandAttackEffectsRenderer(class_5617.class_5618 renderManager, String geoNames, String animationNames, String texturesNames) {
        super(renderManager, new HandEffectsModel<>(animationNames, texturesNames));
    }
}
