/*
 * Draws the RoyalGuardSpear entity with a Geckolib model, and swaps any inherited
 * BlockAndItemGeoLayer for its own layer that attaches held items to the two hand bones. For each
 * bone, that layer picks a stack and a transform type. It then scales, rotates and shifts the pose
 * before passing the drawing to the stock layer.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.entities.royal_guard.RoyalGuardEntities;

import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

public class RoyalGuardSpearRenderer extends DefaultExtendedGeoEntityRenderer<RoyalGuardEntities.RoyalGuardSpear> {

    private static final String LEFT_HAND = "bipedHandLeft";
    private static final String RIGHT_HAND = "bipedHandRight";

    public RoyalGuardSpearRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new DefaultGeoModel<>("geo/geo_illager.geo.json", "animations/royal_guard_spear.animation.json", "textures/entities/royal_guard_spear.png"));
        this.field_4673 = 0.5f;
        // Removing the inherited item layers first keeps held items from being drawn twice, once
        // by the parent's layer and once by this one.
        this.getRenderLayers().removeIf(layer -> layer instanceof BlockAndItemGeoLayer);
        addRenderLayer(new BlockAndItemGeoLayer<RoyalGuardEntities.RoyalGuardSpear>(this) {

            @Nullable
            @Override
            protected class_1799 getStackForBone(GeoBone boneName, RoyalGuardEntities.RoyalGuardSpear currentEntity) {
                // When method_5961 returns true, the left bone gets the main-hand stack and the
                // right bone the off-hand stack. Any other bone returns null, so nothing is
                // attached to it.
                return switch (boneName.getName()) {
                    case LEFT_HAND -> currentEntity.method_5961() ? mainHandItem : offhandItem;
                    case RIGHT_HAND -> currentEntity.method_5961() ? offhandItem : mainHandItem;
                    default -> null;
                };
            }

            @Override
            protected class_811 getTransformTypeForStack(GeoBone boneName, class_1799 stack, RoyalGuardEntities.RoyalGuardSpear currentEntity) {

                return switch (boneName.getName()) {
                    case LEFT_HAND, RIGHT_HAND -> class_811.field_4320;
                    default -> class_811.field_4315;
                };
            }

            @Override
            protected void renderStackForBone(class_4587 poseStack, GeoBone bone, class_1799 stack, RoyalGuardEntities.RoyalGuardSpear animatable, class_4597 bufferSource, float partialTick, int packedLight, int packedOverlay) {
                // The pose changes build up in order and all come before the super call, which
                // draws with the final pose.
                boolean isShield = stack.method_7909() instanceof class_1819;
                poseStack.method_22905(1.1F, 1.1F, 1.1F);
                poseStack.method_22907(class_7833.field_40714.rotationDegrees(211));
                // Shield stacks get an extra offset, and an off-hand shield is also turned 90
                // degrees.
                if (isShield) {
                    if (stack == mainHandItem) {
                        poseStack.method_22904(0.0D, 0.125D, -0.25D);
                    }
                    else {
                        poseStack.method_22904(-0.15D, 0.125D, 0.05D);
                        poseStack.method_22907(class_7833.field_40716.rotationDegrees(90.0F));
                    }
                }
                // Main-hand offsets add to any shield offset. A main-hand shield ends up shifted
                // by (0, 0.375, -0.5) and a main-hand item that is not a shield by (0, 0.25,
                // -0.25). An off-hand item that is not a shield gets only the scale and rotation.
                if (stack == mainHandItem) {
                    poseStack.method_22904(0.0D, 0.0D, -0.25D);
                    poseStack.method_22904(0.0D, 0.25D, 0.0D);
                }
                super.renderStackForBone(poseStack, bone, stack, animatable, bufferSource, partialTick, packedLight, packedOverlay);
            }
        });
    }
}
