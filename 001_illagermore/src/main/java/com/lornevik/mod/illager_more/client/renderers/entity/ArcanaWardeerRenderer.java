/*
 * Draws the ArcanaWardeerEntity with an ArcanaWardeerModel through the extended illager renderer,
 * so it also gets that parent's held-item and armor layers and its per-frame hand stacks.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.illager.ArcanaWardeerModel;
import com.lornevik.mod.illager_more.entities.ArcanaWardeerEntity;

import net.minecraft.class_5617;

public class ArcanaWardeerRenderer extends DefaultExtendedGeoEntityRenderer<ArcanaWardeerEntity> {

    public ArcanaWardeerRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new ArcanaWardeerModel<>());
    }
}
