/*
 * Draws the heart-of-ender entity with the GeckoLib renderer and a HeartOfEnderModel built from
 * the three resource names passed in. A render layer then draws the model a second time with a
 * separate emissive texture, so parts of it glow. The main pass uses the render type that
 * getRenderType builds from the model's texture. When the entity's method_5767 reports true,
 * method_3936 returns early and nothing is drawn.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.HeartOfEnderModel;
import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.HeartOfEnder;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class HeartOfEnderEntityRenderer<T extends HeartOfEnder & GeoEntity> extends GeoEntityRenderer<T> {
    /**
     * The namespace here is "illager_additions", not the mod package name, so the file must exist
     * under that namespace or the glowing pass has no pixels to draw.
     */
    private static final class_2960 EMISSIVE_TEXTURE = class_2960.method_60655("illager_additions", "textures/entities/heart_of_ender_e.png");

    public HeartOfEnderEntityRenderer(class_5617.class_5618 renderManager, String geoNames, String animationNames,
            String texturesNames) {
        super(renderManager, new HeartOfEnderModel<>(geoNames,animationNames,texturesNames));
        
        // The layer re-renders the whole model at full colour, -1 being opaque white.
        // It passes true as the re-render flag, which marks this as a repeat of the main pass.
        addRenderLayer(new GeoRenderLayer<T>(this) {
            @Override
            public void render(class_4587 poseStack, T animatable, BakedGeoModel bakedModel, 
                    class_1921 renderType, class_4597 bufferSource, class_4588 buffer, float partialTick, int packedLight, int packedOverlay) { 
               // A separate render type and buffer are fetched on every call, so the overlay's
               // vertices go to a different buffer from the main-pass buffer passed in, which this
               // method ignores.
               class_1921 emissiveRenderType = class_1921.method_23026(EMISSIVE_TEXTURE);
               class_4588 emissiveBuffer = bufferSource.getBuffer(emissiveRenderType);
               // The same poseStack and bakedModel are reused so the overlay lines up with the
               // base pass bone for bone.
               this.getRenderer().actuallyRender(poseStack, animatable, bakedModel, emissiveRenderType, bufferSource, emissiveBuffer, true,
                       partialTick, packedLight, packedOverlay, -1);
            }
        });
    }

    @Override
    public void method_3936(T entity, float entityYaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        // Returning before super skips both the base pass and the emissive layer, since the layer
        // only runs inside the parent's render.
        if (entity.method_5767()) return;
        super.method_3936(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public class_1921 getRenderType(T animatable, class_2960 texture, @Nullable class_4597 bufferSource,
            float partialTick) {
        // The bufferSource and partialTick arguments are not used; only the texture the model
        // supplies decides the render type.
        return class_1921.method_23580(texture);
    }
}
