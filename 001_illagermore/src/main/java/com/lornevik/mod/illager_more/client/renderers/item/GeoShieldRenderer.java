/*
 * Renders a GeckoLib-animated item by handing its geometry model straight to GeckoLib's item
 * renderer, adding no behaviour of its own.
 */
package com.lornevik.mod.illager_more.client.renderers.item;

import net.minecraft.class_1792;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;

public class GeoShieldRenderer<T extends class_1792 & GeoItem> extends GeoItemRenderer<T> {
    public GeoShieldRenderer(GeoModel<T> model) {
        super(model);
    }
}
