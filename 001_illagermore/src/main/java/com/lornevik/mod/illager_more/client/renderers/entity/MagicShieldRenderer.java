/*
 * Draws a MagicShieldEffects entity with the shield geometry, stretched vertically by getHeight(),
 * and recolours it on every frame. The colour is an idle pulse driven by field_6012, or a faster
 * tinted pulse while hitTime is positive, and the blended value is stored back in renderAlphaO so
 * the next frame can start from it. After the main pass, postRender adds one extra pass with
 * explode_e. method_3931 picks the base texture from the ratio method_6032()/method_6063() unless
 * IS_CRASHING is set.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.entities.effects.MagicShieldEffects;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MagicShieldRenderer extends GeoEntityRenderer<MagicShieldEffects> {

    /**
     * This texture is used only by the extra pass in postRender.
     */
    private static final class_2960 EYES_TEXTURE = class_2960.method_60655("illager_additions", "textures/effects/explode_e.png");

    public MagicShieldRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new DefaultGeoModel<>("geo/shield.geo.json", "animations/shield.animation.json", "textures/effects/explode_00.png"));
    }

    @Override
    public void preRender(class_4587 poseStack, MagicShieldEffects animatable, BakedGeoModel model,
                          class_4597 bufferSource, class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        // Only y is scaled, by getHeight()/1.3, so a height of 1.3 keeps the model's size and 2.6
        // doubles it; the scale is applied before super, so the whole model is stretched.
        poseStack.method_22905(1f, animatable.getHeight() / 1.3F, 1f);
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
    }

    @Override
    public void actuallyRender(class_4587 poseStack, MagicShieldEffects animatable, BakedGeoModel model, class_1921 renderType, class_4597 bufferSource,
                               class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        // Idle pulse over a 30 tick cycle; a recent hit switches to a faster, tinted pulse
        int tickColour = animatable.field_6012 / 30;
        // The target rises and falls in 30-tick blocks: at field_6012 = 40, 40/30 = 1 (odd) and
        // 10/30, so the target is 1 - 0.33 ≈ 0.67.
        float scale = animatable.field_6012 % 30 / (float) 30;
        float pulse = class_3532.method_16439(partialTick, animatable.renderAlphaO, (tickColour % 2 == 0) ? scale : 1.0f - scale);
        // Idle channels stay near white: a pulse of 0.5 gives red 0.95 and green and blue 0.9,
        // which pack as 242, 229 and 229.
        float newred = 0.9f + 0.1f * pulse;
        float newgreen = 0.8f + 0.2f * pulse;
        float newblue = 0.8f + 0.2f * pulse;
        float newAlpha;

        // While hitTime > 0 the pulse follows hitTime in 10-step blocks instead of field_6012; at
        // hitTime 15, 15/10 = 1 (odd), so the target is 1 - 5/10 = 0.5.
        if (animatable.hitTime > 0) {
            tickColour = animatable.hitTime / 10;
            pulse = class_3532.method_16439(partialTick, animatable.renderAlphaO, tickColour % 2 == 0 ? (animatable.hitTime / 10.0F) : 1.0f - (animatable.hitTime % 10 / 10.0F));
            // Green and blue follow the hit pulse directly, while red keeps its idle value of at
            // least 0.9, so low pulse values tint the shield red.
            newgreen = pulse;
            newblue = pulse;
            animatable.renderAlphaO = pulse;
            // For a pulse between 0 and 1, alpha runs from 0.3 to 0.95 during a hit, against 0.4
            // to 0.7 when idle.
            newAlpha = 0.3f + 0.65f * pulse;
        } else {
            // renderAlphaO is written in both branches and is the start value for the next frame's
            // method_16439 call.
            animatable.renderAlphaO = pulse;
            newAlpha = 0.4f + 0.3f * pulse;
        }

        // Each float is scaled to 0–255 and truncated, then packed as ARGB; the colour argument
        // that was passed in is not used.
        int newColour = ((int) (newAlpha * 255.0f) << 24)
                | ((int) (newred * 255.0f) << 16)
                | ((int) (newgreen * 255.0f) << 8)
                | ((int) (newblue * 255.0f));

        super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, newColour);
    }

    @Override
    public void postRender(class_4587 poseStack, MagicShieldEffects animatable, BakedGeoModel model, class_4597 bufferSource, class_4588 buffer,
                           boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        super.postRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);

        // Only a pass that is not itself a re-render adds the EYES_TEXTURE pass, so that pass is
        // not repeated from inside itself.
        if (!isReRender) {
            class_1921 eyesType = class_1921.method_23026(EYES_TEXTURE);
            class_4588 eyesBuffer = bufferSource.getBuffer(eyesType);

            // The extra pass forwards the colour postRender received rather than newColour, and it
            // uses the current poseStack.
            this.reRender(model, poseStack, bufferSource, animatable, eyesType,
                    eyesBuffer, partialTick, packedLight, packedOverlay, colour);
        }
    }

    @Override
    public class_1921 getRenderType(MagicShieldEffects animatable, class_2960 texture, class_4597 bufferSource, float partialTick) {
        // The base pass uses class_1921.method_23580 with whichever texture method_3931 returns.
        return class_1921.method_23580(texture);
    }

    @Override
    public class_2960 method_3931(MagicShieldEffects animatable) {
        // Show more cracks as the shield loses health
        if (!animatable.method_5841().method_12789(MagicShieldEffects.IS_CRASHING)) {
            // Below 0.333 gives explode_02 and from 0.333 up to 0.666 gives explode_01; for
            // example, 5 of 20 is 0.25, which gives explode_02.
            if (animatable.method_6032() / animatable.method_6063() < 0.333) {
                return class_2960.method_60655("illager_additions", "textures/effects/explode_02.png");
            } else if (animatable.method_6032() / animatable.method_6063() < 0.666) {
                return class_2960.method_60655("illager_additions", "textures/effects/explode_01.png");
            }
        }
        // Returned for a ratio of 0.666 or above, and whenever IS_CRASHING is true, whatever the
        // ratio.
        return class_2960.method_60655("illager_additions", "textures/effects/explode_00.png");
    }
}
