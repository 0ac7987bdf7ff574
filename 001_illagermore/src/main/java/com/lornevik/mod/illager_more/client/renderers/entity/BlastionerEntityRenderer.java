/*
 * Draws a BlastionerEntity or any subtype through the extended illager renderer, passing all three
 * resource paths on to a BlastionerModel, so held items and armor come from the parent's two
 * layers.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.illager.BlastionerModel;
import com.lornevik.mod.illager_more.entities.BlastionerEntity;

import net.minecraft.class_5617;

public class BlastionerEntityRenderer<T extends BlastionerEntity> extends DefaultExtendedGeoEntityRenderer<T> {

    public BlastionerEntityRenderer(class_5617.class_5618 renderManager, String geoNames, String animationNames, String texturesNames) {
        super(renderManager, new BlastionerModel<>(geoNames, animationNames, texturesNames));
    }
}
