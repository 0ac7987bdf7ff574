/*
 * Draws the golem's model and then a second glow pass over it, tinted by a shade that pulses with
 * field_6012. postRender picks a white glow when isSummonMine is true and a red glow otherwise. It
 * blends from the entity's stored color toward a target shade, writes the result back into color
 * so the next frame starts from it, and re-renders the model with the glow texture and a packed
 * ARGB tint.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.RedstoneGolemModel;
import com.lornevik.mod.illager_more.entities.RedstoneGolemEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class RedstoneGolemRenderer extends GeoEntityRenderer<RedstoneGolemEntity> {

    private static final class_2960 GLOW_RED_TEXTURE = class_2960.method_60655("illager_additions", "textures/entities/redstone_golem_e_red.png");
    private static final class_2960 GLOW_WHITE_TEXTURE = class_2960.method_60655("illager_additions", "textures/entities/redstone_golem_e_white.png");

    public RedstoneGolemRenderer(class_5617.class_5618 context) {
        super(context, new RedstoneGolemModel<>());
        this.field_4673 = 1.0F;
    }

    @Override
    public void postRender(class_4587 poseStack, RedstoneGolemEntity animatable, BakedGeoModel model, 
            class_4597 bufferSource, class_4588 buffer, boolean isReRender, 
            float partialTick, int packedLight, int packedOverlay, int colour) {
        super.postRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
        // The glow pass below calls reRender, which marks its draw with isReRender set. Skipping
        // that case keeps the glow pass from repeating itself.
        if (!isReRender) {
            float glowRed;
            float glowGreen;
            float glowBlue;
            class_2960 glowTexture;
            // Pulse the glow back and forth over a fixed tick cycle
            if (animatable.isSummonMine()) {
                int cycle = 5;
                int tickColour = animatable.field_6012 / cycle;
                // The target ramps from 0 to 1 over five ticks, then from 1 to 0 over the next
                // five. At field_6012 = 12, 12/5 = 2 is even, so the target is 2/5 = 0.4. At 7,
                // 7/5 = 1 is odd, so the target is 1 - 0.4 = 0.6. method_16439 then blends from
                // the previous color toward that target by partialTick.
                float shade = class_3532.method_16439(partialTick, animatable.color,
                    tickColour % 2 == 0 ? (animatable.field_6012 % cycle / (cycle + 0.0F))
                        : (1.0F - (animatable.field_6012 % cycle / (cycle + 0.0F)))
                );
                glowRed = shade;
                glowGreen = shade;
                glowBlue = shade;
                animatable.color = shade;
                glowTexture = GLOW_WHITE_TEXTURE;
            } else {
                int tickColour = animatable.field_6012 / 30;
                // This is the same ramp on a 30-tick period. field_6012 = 45 gives 45/30 = 1,
                // which is odd, so the target is 1 - 15/30 = 0.5.
                float shade = class_3532.method_16439(partialTick, animatable.color, tickColour % 2 == 0 ? (animatable.field_6012 % 30 / 30.0F) : (1.0F - (animatable.field_6012 % 30 / 30.0F)));
                // While field_6235 is positive, a 10-tick phase replaces the slow pulse. For
                // example, field_6235 = 5 gives 5/10 = 0, which is even, so the target is 0.5.
                if (animatable.field_6235 > 0) {
                    tickColour = animatable.field_6235 / 10;
                    shade = class_3532.method_16439(partialTick, animatable.color, tickColour % 2 == 0 ? (animatable.field_6235 / 10.0F) : (1.0F - (animatable.field_6235 % 10 / 10.0F)));
                }
                // Red never drops below 0.4, so a zero shade still leaves a dim red glow. A shade
                // of 0.5 gives red 0.7.
                glowRed = 0.4F + shade * 0.6F;
                glowGreen = shade;
                glowBlue = shade;
                animatable.color = shade;
                glowTexture = GLOW_RED_TEXTURE;
            }

            class_1921 eyesRenderType = class_1921.method_23026(glowTexture);
            class_4588 eyesBuffer = bufferSource.getBuffer(eyesRenderType);
            // Each channel is scaled to 0–255 and truncated, with alpha fixed at 255. Red 0.7 with
            // green and blue at 0.5 gives 0xFFB27F7F.
            int glowColour = (0xFF << 24) | ((int)(glowRed * 255) << 16) | ((int)(glowGreen * 255) << 8) | (int)(glowBlue * 255);
            reRender(model, poseStack, bufferSource, animatable, eyesRenderType, eyesBuffer, partialTick, packedLight, packedOverlay, glowColour);
        }
    }

}
