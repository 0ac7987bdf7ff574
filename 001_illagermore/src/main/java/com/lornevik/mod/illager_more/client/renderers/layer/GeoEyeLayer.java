/*
 * Draws the entity's already-posed baked model a second time with a separate texture, as an extra
 * GeckoLib render layer. The texture is fixed at construction. Each render call wraps it in a
 * class_1921 and passes that to the parent renderer's reRender.
 */
package com.lornevik.mod.illager_more.client.renderers.layer;

import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEyeLayer<T extends class_1309 & GeoEntity> extends GeoRenderLayer<T> {
   private final class_2960 textureLocation;
   public GeoEyeLayer(GeoEntityRenderer<T> entityRenderer, class_2960 textureLocationIn) {
      super(entityRenderer);
      this.textureLocation = textureLocationIn;
   }

   @Override
   public void render(class_4587 poseStack, T animatable, BakedGeoModel bakedModel, class_1921 renderType, class_4597 bufferSource, class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
      // A new class_1921 is built from the stored texture on each call. The renderType and buffer
      // passed in are not used, so this pass draws with the layer's own texture rather than the
      // main one.
      class_1921 eyesTransparent = class_1921.method_23026(this.textureLocation);
      this.getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, eyesTransparent, bufferSource.getBuffer(eyesTransparent), partialTick, packedLight, packedOverlay, -1);
   }
}
