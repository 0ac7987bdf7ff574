/*
 * Renders a HeartOfEnderBeamEntity through GeckoLib with the heart_of_ender_head geometry and the
 * arch_vessel_head animation, turned 90 degrees before each draw. A layer then draws the same
 * baked model again with the heart_of_ender_e texture under class_1921.method_23026 at colour -1.
 * The base pass uses class_1921.method_23580, which is the one setup difference from
 * HeartOfEnderHeadShootRenderer apart from the entity type.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.HeartOfEnderBeamEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_7833;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class HeartOfEnderHeadRenderer extends GeoEntityRenderer<HeartOfEnderBeamEntity> {
    /**
     * This texture is drawn over the base texture only by the layer added in the constructor.
     */
    private static final class_2960 EMISSIVE_TEXTURE = class_2960.method_60655("illager_additions", "textures/entities/heart_of_ender_e.png");

    public HeartOfEnderHeadRenderer(class_5617.class_5618 renderManager) {
        // All three resource paths are fixed here rather than passed in, and they match
        // HeartOfEnderHeadShootRenderer's paths exactly.
        super(renderManager, new DefaultGeoModel<>("geo/heart_of_ender_head.geo.json", "animations/arch_vessel_head.animation.json", "textures/entities/heart_of_ender.png"));

        addRenderLayer(new GeoRenderLayer<HeartOfEnderBeamEntity>(this) {
            @Override
            public void render(class_4587 poseStack, HeartOfEnderBeamEntity animatable, BakedGeoModel bakedModel,
                               class_1921 renderType, class_4597 bufferSource, class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
                // The layer takes a fresh render type and buffer for EMISSIVE_TEXTURE from
                // bufferSource, because the incoming renderType and buffer belong to the base
                // texture.
                class_1921 eyesType = class_1921.method_23026(EMISSIVE_TEXTURE);
                class_4588 eyesBuffer = bufferSource.getBuffer(eyesType);

                // Passing -1 sets every ARGB byte to 255, and the layer draws regardless of any
                // entity state.
                this.getRenderer().actuallyRender(poseStack, animatable, bakedModel, eyesType, bufferSource, eyesBuffer, true, partialTick, packedLight, packedOverlay, -1);
            }
        });
    }

    @Override
    public void preRender(class_4587 poseStack, HeartOfEnderBeamEntity animatable, BakedGeoModel model, class_4597 bufferSource, class_4588 buffer,
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        // The turn about class_7833.field_40716 is pushed before super.preRender, so everything
        // the superclass draws afterward on this poseStack is turned as well.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(90));
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
    }

    @Override
    public class_1921 getRenderType(HeartOfEnderBeamEntity animatable, class_2960 texture, class_4597 bufferSource, float partialTick) {
        // The base pass uses class_1921.method_23580 with the texture from DefaultGeoModel.
        return class_1921.method_23580(texture);
    }
}
