/*
 * Narrows GeoProjectilesRenderer to types that are both class_1297 and IAnimatable; the
 * constructor hands its context and model straight to the superclass, so all drawing comes from
 * GeckoLib unchanged.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import net.minecraft.class_1297;
import net.minecraft.class_5617;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.renderers.geo.GeoProjectilesRenderer;

public class IAnimatableProjectileRenderer<T extends class_1297 & IAnimatable> extends GeoProjectilesRenderer<T> {
    
    public IAnimatableProjectileRenderer(class_5617.class_5618 context, AnimatedGeoModel<T> model) {
        super(context, model);
    }
}
