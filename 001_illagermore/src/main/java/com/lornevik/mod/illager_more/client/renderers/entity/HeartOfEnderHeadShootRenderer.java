/*
 * Renders a HeartOfEnderHeadEntity with the same head geometry, animation and base texture as the
 * beam head renderer, turned 90 degrees about class_7833.field_40716 before each draw. One layer
 * draws the model again with the heart_of_ender_e texture under class_1921.method_23026 at colour
 * -1. The base pass uses class_1921.method_23576, which sets it apart from
 * HeartOfEnderHeadRenderer.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.HeartOfEnderHeadEntity;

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

public class HeartOfEnderHeadShootRenderer extends GeoEntityRenderer<HeartOfEnderHeadEntity> {
    /**
     * This texture is drawn over the base texture only by the layer added in the constructor.
     */
    private static final class_2960 EMISSIVE_TEXTURE = class_2960.method_60655("illager_additions", "textures/entities/heart_of_ender_e.png");

    public HeartOfEnderHeadShootRenderer(class_5617.class_5618 renderManager) {
        // The resource paths are fixed, so every HeartOfEnderHeadEntity shares one model.
        super(renderManager, new DefaultGeoModel<>("geo/heart_of_ender_head.geo.json", "animations/arch_vessel_head.animation.json", "textures/entities/heart_of_ender.png"));

        addRenderLayer(new GeoRenderLayer<HeartOfEnderHeadEntity>(this) {
            @Override
            public void render(class_4587 poseStack, HeartOfEnderHeadEntity animatable, BakedGeoModel bakedModel,
                               class_1921 renderType, class_4597 bufferSource, class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
                // The incoming renderType and buffer belong to the base texture, so the layer
                // requests its own from bufferSource.
                class_1921 eyesType = class_1921.method_23026(EMISSIVE_TEXTURE);
                class_4588 eyesBuffer = bufferSource.getBuffer(eyesType);

                // Colour -1 fills all four ARGB bytes with 255, and no phase or health check gates
                // this pass.
                this.getRenderer().actuallyRender(poseStack, animatable, bakedModel, eyesType, bufferSource, eyesBuffer, true, partialTick, packedLight, packedOverlay, -1);
            }
        });
    }

    @Override
    public void preRender(class_4587 poseStack, HeartOfEnderHeadEntity animatable, BakedGeoModel model, class_4597 bufferSource, class_4588 buffer,
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        // The rotation is applied before super.preRender so that the superclass's later drawing on
        // this poseStack inherits it.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(90));
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
    }

    @Override
    public class_1921 getRenderType(HeartOfEnderHeadEntity animatable, class_2960 texture, class_4597 bufferSource, float partialTick) {
        // The base pass uses class_1921.method_23576 with the texture from DefaultGeoModel.
        return class_1921.method_23576(texture);
    }
}
