/*
 * Renders the touch-of-ender entity from its GeckoLib model, using method_23580 for the base
 * render type. A layer then draws the same baked model again with a separate glow texture. It
 * reuses the renderer's actuallyRender with isReRender set and a fully white tint, so the glow
 * texture's colors appear unchanged.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.entities.arch_illager.TouchOfEnder;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class TouchOfEnderRenderer extends GeoEntityRenderer<TouchOfEnder> {
    
    private static final class_2960 EYES_TEXTURE = 
        class_2960.method_60655("illager_additions", "textures/entities/heart_of_ender_e.png");
    
    public TouchOfEnderRenderer(class_5617.class_5618 context) {
        super(context, new DefaultGeoModel<TouchOfEnder>(
            "geo/touches_of_ender.geo.json",
            "animations/touches_of_ender.animation.json",
            "textures/entities/heart_of_ender.png"
        ));
        
        addRenderLayer(new GeoRenderLayer<TouchOfEnder>(this) {
            @Override
            public void render(class_4587 poseStack, TouchOfEnder animatable, 
                             BakedGeoModel bakedModel, 
                             class_1921 renderType, 
                             class_4597 bufferSource, class_4588 buffer, 
                             float partialTick, int packedLight, int packedOverlay) {
                // The render type is built from the fixed glow texture, and the buffer is fetched
                // from the same buffer source as the base pass.
                class_1921 eyesType = class_1921.method_23026(EYES_TEXTURE);
                class_4588 eyesBuffer = bufferSource.getBuffer(eyesType);
                
                // This reuses the parent's draw path with the glow buffer in place of the base
                // one. 0xFFFFFFFF sets every channel, including alpha, to full, so no tint is
                // applied.
                getRenderer().actuallyRender(
                    poseStack, animatable, bakedModel, eyesType, 
                    bufferSource, eyesBuffer, true, partialTick, 
                    packedLight, packedOverlay, 0xFFFFFFFF
                );
            }
        });
    }
    
    @Override
    public class_1921 getRenderType(TouchOfEnder animatable, class_2960 texture, 
                                    class_4597 bufferSource, float partialTick) {
        // Replaces the default base render type with one built by method_23580 from the texture
        // GeckoLib passes in.
        return class_1921.method_23580(texture);
    }
}
