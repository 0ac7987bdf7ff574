package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.AttackEffectsModel;
import com.lornevik.mod.illager_more.entities.effects.AttackEffects;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * The model picks the geometry from the effect's type, so the geo path passed in is not used.
 */
public class AttackEffectsRenderer<T extends AttackEffects> extends GeoEntityRenderer<T> {

    /**
     * Takes the same four paths as DefaultEntityRenderer, but geoNames is dropped and only the
     * animation and texture paths reach the model.
     */
    public AttackEffectsRenderer(class_5617.class_5618 renderManager, String geoNames, String animationNames, String texturesNames) {
        super(renderManager, new AttackEffectsModel<>(animationNames, texturesNames));
    }
}
