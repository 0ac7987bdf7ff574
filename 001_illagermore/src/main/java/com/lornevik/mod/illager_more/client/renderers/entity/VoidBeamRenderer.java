/*
 * Draws VoidBeamEntity with a VoidBeamModel that takes no paths, so any choice of geometry,
 * animation or texture is made inside that model.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.VoidBeamModel;
import com.lornevik.mod.illager_more.entities.VoidBeamEntity;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class VoidBeamRenderer extends GeoEntityRenderer<VoidBeamEntity> {

    public VoidBeamRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new VoidBeamModel());
    }
}
