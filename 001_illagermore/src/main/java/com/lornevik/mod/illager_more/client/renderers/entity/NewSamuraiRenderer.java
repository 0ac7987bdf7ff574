/*
 * Renders NewSamuraiEntity through DefaultExtendedGeoEntityRenderer with a DefaultGeoModel. The
 * model is built from fixed samurai geometry, master-samurai animation and samurai texture paths.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.entities.NewSamuraiEntity;

import net.minecraft.class_5617;

public class NewSamuraiRenderer extends DefaultExtendedGeoEntityRenderer<NewSamuraiEntity> {

    public NewSamuraiRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, 
            new DefaultGeoModel<NewSamuraiEntity>("geo/samurai.geo.json", 
                "animations/master_samurai.animation.json",
                "textures/entities/samurai.png"));
        // Set after super, so this value replaces anything the parent constructors assigned to
        // field_4673.
        this.field_4673 = 0.5F;
    }   
}
