/*
 * Draws SummonEffect with the summon geometry, the orb animation and the summon effect texture,
 * fixed paths handed to a DefaultGeoModel; no render layers are added.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.entities.effects.SummonEffect;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SummonEffectRenderer extends GeoEntityRenderer<SummonEffect> {

    public SummonEffectRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new DefaultGeoModel<>("geo/summon.geo.json", "animations/orb.animation.json", "textures/effects/summon_effect.png"));
    }
}
