/*
 * Draws the RoyalGuardShieldSpear with the shared illager geometry, the reworked royal guard
 * animation and the tower guard spear texture, and adds a glowing eye layer on top of the parent's
 * item and armor layers.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.client.renderers.layer.GeoEyeLayer;
import com.lornevik.mod.illager_more.entities.royal_guard.RoyalGuardEntities;

import net.minecraft.class_2960;
import net.minecraft.class_5617;

/**
 * The shield guard's model with the elite guard's texture and its glowing overlay.
 */
public class EliteGuardRenderer extends DefaultExtendedGeoEntityRenderer<RoyalGuardEntities.RoyalGuardShieldSpear> {

    public EliteGuardRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new DefaultGeoModel<>("geo/illager_geo.geo.json", "animations/royal_guard_reworked.animation.json", "textures/entities/tower_guard_spear.png"));
        // Set after super, so it replaces whatever value of field_4673 the parent constructors
        // left.
        this.field_4673 = 0.5f;
        // Appended after the item and armor layers, so it draws last, using the texture with the
        // _e suffix.
        addRenderLayer(new GeoEyeLayer<>(this, class_2960.method_60655("illager_additions", "textures/entities/tower_guard_spear_e.png")));
    }
}
