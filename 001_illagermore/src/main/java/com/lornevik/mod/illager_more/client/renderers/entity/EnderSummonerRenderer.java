/*
 * Draws SummonHeartOfEnderEffect with the arch illager death aura's geometry, animation and
 * texture, all three as fixed paths in a DefaultGeoModel, and adds no render layers of its own.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.SummonHeartOfEnderEffect;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class EnderSummonerRenderer extends GeoEntityRenderer<SummonHeartOfEnderEffect> {

    public EnderSummonerRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new DefaultGeoModel<>("geo/arch_illager_death_aura.geo.json", "animations/arch_illager_death_aura.animation.json", "textures/entities/arch_illager_aura_death.png"));
    }
}
