/*
 * Draws a Mob that is also IAnimatable through GeckoLib's GeoEntityRenderer. The model is either
 * passed in directly or built as a DefaultGeoModel from three name strings. The only added
 * behaviour is in renderLate, which updates AnimatableTexture for the entity's texture before the
 * superclass late render runs, while render only delegates.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.client.renderers.texture.AnimatableTexture;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Mob;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class DefaultGeoEntityRenderer<T extends Mob & IAnimatable> extends GeoEntityRenderer<T> {

    /**
     * The three strings go into a new DefaultGeoModel in the same order they are received.
     */
    public DefaultGeoEntityRenderer(EntityRendererProvider.Context renderManager, String geoNames, String animationNames, String texturesNames) {super(renderManager, new DefaultGeoModel<T>(geoNames, animationNames, texturesNames));}

    public DefaultGeoEntityRenderer(EntityRendererProvider.Context renderManager, AnimatedGeoModel<T> model) {super(renderManager, model);}

    public void render(T animatable, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.render(animatable, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public void renderLate(T animatable, PoseStack poseStack, float partialTick, MultiBufferSource bufferSource, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The stored field this.animatable is checked and read, not the parameter. When that field
        // is null, no texture update happens and rendering still continues. The second argument is
        // the sum of two values read from that entity.
        if (this.animatable != null) AnimatableTexture.setAndUpdate(getTextureLocation(this.animatable), this.animatable.m_19879_() + this.animatable.f_19797_);

        // The texture update is done first, so it comes before the superclass late render.
        super.renderLate(animatable, poseStack, partialTick, bufferSource, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
