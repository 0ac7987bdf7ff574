/*
 * Renders the GuardShieldSpear entity through a Geckolib model built from three resource paths,
 * and sets the inherited field_4673 to 0.5 without changing the parent renderer's layers.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.entities.royal_guard.RoyalGuardEntities;

import net.minecraft.class_5617;

public class SpearmanRenderer extends DefaultExtendedGeoEntityRenderer<RoyalGuardEntities.GuardShieldSpear> {

    public SpearmanRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new DefaultGeoModel<>("geo/illager_geo.geo.json", "animations/royal_guard_reworked.animation.json", "textures/entities/spearman.png"));
        field_4673 = 0.5f;
    }
}
