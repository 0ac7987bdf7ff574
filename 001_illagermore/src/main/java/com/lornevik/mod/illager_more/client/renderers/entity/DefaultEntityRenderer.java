/*
 * Plain GeckoLib renderer for any entity that is also a GeoEntity, with no render layers added, so
 * only the model itself is drawn.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;

import net.minecraft.class_1297;
import net.minecraft.class_5617;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws a GeckoLib entity from the three resource paths it is given.
 */
public class DefaultEntityRenderer<T extends class_1297 & GeoEntity> extends GeoEntityRenderer<T> {

    /**
     * The geometry, animation and texture paths go unchanged into a new DefaultGeoModel, one per
     * renderer instance.
     */
    public DefaultEntityRenderer(class_5617.class_5618 renderManager, String geoNames, String animationNames, String texturesNames) {
        super(renderManager, new DefaultGeoModel<>(geoNames, animationNames, texturesNames));
    }
}
