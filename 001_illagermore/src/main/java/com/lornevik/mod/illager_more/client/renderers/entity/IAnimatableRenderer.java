/*
 * Narrows GeoEntityRenderer to types that are both class_1309 and IAnimatable, passing context and
 * model unchanged to the superclass and adding no behavior of its own.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import net.minecraft.class_1309;
import net.minecraft.class_5617;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class IAnimatableRenderer<T extends class_1309 & IAnimatable> extends GeoEntityRenderer<T> {
    
    public IAnimatableRenderer(class_5617.class_5618 context, AnimatedGeoModel<T> model) {
        super(context, model);
    }
}
