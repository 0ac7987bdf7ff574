/*
 * Draws the ArchIllager through an extended GeckoLib renderer and adds two layers that draw the
 * same baked model again with extra textures: EYE_TEXTURE at colour -1, and a cube texture whose
 * ARGB tint is rebuilt each frame from field_6012 and written back into the entity's color field.
 * The PHASE value read from method_5841() steers all three paths: phase 4 skips both layers and
 * the main draw, and phase 2 swaps in SUPER_CUBE_P_TEXTURE with a faster coloured pulse.
 * method_3936 shifts the pose for riding before handing off to the superclass.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.ArchIllagerModel;
import com.lornevik.mod.illager_more.entities.arch_illager.ArchIllager;
import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.HeartOfEnder;

import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * T must be both an ArchIllager and a GeoEntity, so the layers can read ArchIllager.PHASE and the
 * color field while GeckoLib drives the model.
 */
public class ArchIllagerEntityRenderer<T extends ArchIllager & GeoEntity> extends DefaultExtendedGeoEntityRenderer<T> {

    /**
     * These overlay textures are drawn only by the layers below; SUPER_CUBE_P_TEXTURE is used in
     * phase 2 and SUPER_CUBE_TEXTURE in every other phase except 4.
     */
    private static final class_2960 EYE_TEXTURE = class_2960.method_60655("illager_additions", "textures/entities/arch_illager_eye.png");
    private static final class_2960 SUPER_CUBE_TEXTURE = class_2960.method_60655("illager_additions", "textures/entities/arch_illager_super_cube.png");
    private static final class_2960 SUPER_CUBE_P_TEXTURE = class_2960.method_60655("illager_additions", "textures/entities/arch_illager_super_cube_p.png");

    /**
     * The three name strings go straight to ArchIllagerModel; the eye layer is registered first
     * and the cube layer second.
     */
    public ArchIllagerEntityRenderer(class_5617.class_5618 renderManager, String geoNames, String animationNames, String texturesNames) {
        super(renderManager, new ArchIllagerModel(geoNames, animationNames, texturesNames));

        addRenderLayer(new GeoRenderLayer<T>(this) {
            @Override
            public void render(class_4587 poseStack, T animatable, BakedGeoModel bakedModel,
                               class_1921 renderType, class_4597 bufferSource, class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
                // Skipped in phase 4; otherwise the whole model is drawn again with EYE_TEXTURE at
                // colour -1, whose bits set all four ARGB bytes to 255 in the packing used below.
                if (animatable.method_5841().method_12789(ArchIllager.PHASE) != 4) {
                    // The eye pass needs its own render type and buffer from bufferSource, because
                    // the incoming renderType and buffer belong to the base texture.
                    class_1921 eyeRenderType = class_1921.method_23026(EYE_TEXTURE);
                    class_4588 eyeBuffer = bufferSource.getBuffer(eyeRenderType);

                    this.getRenderer().actuallyRender(poseStack, animatable, bakedModel, eyeRenderType,
                            bufferSource, eyeBuffer, true, partialTick, packedLight, packedOverlay, -1);
                }
            }
        });

        addRenderLayer(new GeoRenderLayer<T>(this) {
            @Override
            public void render(class_4587 poseStack, T animatable, BakedGeoModel bakedModel,
                               class_1921 renderType, class_4597 bufferSource, class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
                // Phase is read once for this layer, and phase 4 draws no cube at all.
                int phase = animatable.method_5841().method_12789(ArchIllager.PHASE);
                if (phase == 4) return;
                float base = 1.0f;
                // Pulse the cube brightness back and forth over a 45 tick cycle
                int tickColour = animatable.field_6012 / 45;
                // tickColour sets the direction and scale the position inside the current 45-tick
                // block: at field_6012 = 100, 100/45 = 2 (even) and 100%45 = 10, so the target is
                // 10/45 ≈ 0.22, rising; at 50 the block is 1 (odd) and 5/45, so the target is 1 -
                // 0.11 ≈ 0.89, falling.
                float scale = animatable.field_6012 % 45 / 45f;
                // method_16439 gets partialTick, the colour stored on the entity by the previous
                // frame, and the target above.
                float colour = class_3532.method_16439(partialTick, animatable.color, (tickColour % 2 == 0) ? scale : 1.0f - scale);
                // With base fixed at 1 this is 0.5 + 0.5 * colour, so a colour of 0.4 gives 0.7,
                // which the grey branch turns into 178 per channel.
                float finalColour = 0.5f * base + 0.5f * colour;
                // The entity's color field is the only state carried between frames here, and it
                // is written before the phase check.
                animatable.color = colour;

                if (phase == 2) {
                    // Phase 2 repeats the pulse over 30-tick blocks; its method_16439 call starts
                    // from the colour just stored above rather than the previous frame's value,
                    // and finalColour drops the 0.5 offset.
                    tickColour = animatable.field_6012 / 30;
                    scale = animatable.field_6012 % 30 / 30f;
                    colour = class_3532.method_16439(partialTick, animatable.color, (tickColour % 2 == 0) ? scale : 1.0f - scale);
                    finalColour = colour;
                    animatable.color = colour;

                    class_1921 cubeRenderType = class_1921.method_23026(SUPER_CUBE_P_TEXTURE);
                    class_4588 cubeBuffer = bufferSource.getBuffer(cubeRenderType);
                    // Red and green blend between two fixed mixes and blue follows finalColour
                    // directly: at finalColour 1 the tint is (165, 108, 255), and at 0 it is (89,
                    // 146, 0).
                    int r = (int) ((0.65f * finalColour + 0.35f * (1.0f - finalColour)) * 255.0f);
                    int g = (int) ((0.425f * finalColour + 0.575f * (1.0f - finalColour)) * 255.0f);
                    int b = (int) (finalColour * 255.0f);
                    // Alpha is fixed at 255 in the top byte, so 255 << 24 sets the sign bit and
                    // the packed int is negative.
                    int packedColour = (255 << 24) | (r << 16) | (g << 8) | b;

                    this.getRenderer().actuallyRender(poseStack, animatable, bakedModel, cubeRenderType,
                            bufferSource, cubeBuffer, true, partialTick, packedLight, packedOverlay, packedColour);
                } else {
                    class_1921 cubeRenderType = class_1921.method_23026(SUPER_CUBE_TEXTURE);
                    class_4588 cubeBuffer = bufferSource.getBuffer(cubeRenderType);
                    // In every phase other than 2 and 4 the same value goes into red, green and
                    // blue, giving a grey tint with full alpha.
                    int grey = (int) (finalColour * 255.0f);
                    int packedGrey = (255 << 24) | (grey << 16) | (grey << 8) | grey;

                    this.getRenderer().actuallyRender(poseStack, animatable, bakedModel, cubeRenderType,
                            bufferSource, cubeBuffer, true, partialTick, packedLight, packedOverlay, packedGrey);
                }
            }
        });
    }

    @Override
    public void method_3936(T animatable, float entityYaw, float partialTick, class_4587 poseStack,
                            class_4597 bufferSource, int packedLight) {
        // When method_5767() is true, nothing is drawn and no pose shift is applied.
        if (animatable.method_5767()) return;
        // Raise the model when riding anything but the Heart of Ender
        if (!(animatable.method_5854() instanceof HeartOfEnder) && animatable.method_5765()) {
            // Reached when method_5765() holds and method_5854() is not a HeartOfEnder; a null
            // method_5854() also fails instanceof and lands here.
            poseStack.method_22904(0.0d, 0.65d, 0.0d);
        } else if (animatable.method_5765()) {
            class_1297 ridden;
            if ((ridden = animatable.method_5854()) != null) {
                class_243 speed = ridden.method_18798();
                if (speed.method_37267() > 0.15f) {
                    poseStack.method_22904(0.0d, 0.0D, -1.15d);
                }
            }
        }

        // Phase 4 returns here, after any pose shift has been applied, so super.method_3936 is not
        // called and the entity is not drawn.
        if (animatable.method_5841().method_12789(ArchIllager.PHASE) == 4) return;
        super.method_3936(animatable, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public class_1921 getRenderType(T animatable, class_2960 texture, class_4597 bufferSource, float partialTick) {
        // The base pass uses class_1921.method_23578 with the model's texture, while both layers
        // choose their own render types.
        return class_1921.method_23578(texture);
    }
}
