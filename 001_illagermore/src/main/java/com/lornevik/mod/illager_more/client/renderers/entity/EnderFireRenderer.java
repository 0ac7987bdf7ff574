/*
 * Draws HeartOfEnderFireEntity from three fixed paths, empty.geo.json geometry, the fire animation
 * and the purple fire texture, in a DefaultGeoModel, with no extra render layers.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.HeartOfEnderFireEntity;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class EnderFireRenderer extends GeoEntityRenderer<HeartOfEnderFireEntity> {

    public EnderFireRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new DefaultGeoModel<>("geo/empty.geo.json", "animations/fire.animation.json", "textures/purple_fire.png"));
    }
}
