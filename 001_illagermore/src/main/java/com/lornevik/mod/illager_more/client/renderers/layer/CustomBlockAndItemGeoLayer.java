/*
 * Places the entity's equipment on the hand bones of a GeckoLib model and adjusts each stack's
 * pose before BlockAndItemGeoLayer draws it. getStackForBone decides which slot feeds which hand
 * bone, getTransformTypeForStack picks the display context, and renderStackForBone stacks
 * rotations, translations and scales onto the pose by entity type before calling the parent. Each
 * pose call multiplies onto the current matrix, so a translation after a rotation moves along the
 * rotated axes, and the order of steps changes the result.
 */
package com.lornevik.mod.illager_more.client.renderers.layer;

import com.lornevik.mod.illager_more.entities.NewSamuraiEntity;
import com.lornevik.mod.illager_more.entities.SpearmanMasterEntity;
import com.lornevik.mod.illager_more.entities.royal_guard.RoyalGuardEntities;

import net.minecraft.class_1304;
import net.minecraft.class_1543;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7833;
import net.minecraft.class_811;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

public class CustomBlockAndItemGeoLayer<T extends class_1543 & GeoEntity> extends BlockAndItemGeoLayer<T> {
    /**
     * These strings must match bone names in the entity's geo model exactly, or the switches fall
     * to their default cases.
     */
    private static final String LEFT_HAND = "bipedHandLeft";
    private static final String RIGHT_HAND = "bipedHandRight";

    public CustomBlockAndItemGeoLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    @Nullable
    @Override
    protected class_1799 getStackForBone(GeoBone bone, T animatable) {
        // When method_5961() is true the slots swap: the left bone gets the field_6173 stack and
        // the right bone the field_6171 stack, and the reverse when false. Any other bone gets
        // null.
        return switch (bone.getName()) {
            case LEFT_HAND -> animatable.method_5961() ? animatable.method_6118(class_1304.field_6173)
                    : animatable.method_6118(class_1304.field_6171);
            case RIGHT_HAND -> animatable.method_5961() ? animatable.method_6118(class_1304.field_6171)
                    : animatable.method_6118(class_1304.field_6173);
            default -> null;
        };
    }

    @Override
    protected class_811 getTransformTypeForStack(GeoBone bone, class_1799 stack, T animatable) {
        return switch (bone.getName()) {
            case LEFT_HAND, RIGHT_HAND -> class_811.field_4320;
            // A NewSamuraiEntity uses the same context on this bone as on the two hand bones,
            // while every other entity gets field_4318.
            case "bipedHandRight2" -> {
                if (animatable instanceof NewSamuraiEntity) yield class_811.field_4320;
                else yield class_811.field_4318;
            }
            default -> class_811.field_4318;
        };
    }

    @Override
    protected void renderStackForBone(class_4587 poseStack, GeoBone bone, class_1799 stack, T animatable, class_4597 bufferSource, float partialTick, int packedLight, int packedOverlay) {
        class_1799 mainHandItem = animatable.method_6118(class_1304.field_6173);
        // This is a reference comparison, so only the exact instance held in slot field_6173 takes
        // this branch. An equal copy would go to the else branch.
        if (stack == mainHandItem) {
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(-90f));
            if (stack.method_7909() instanceof class_1819) {
                poseStack.method_22904(0, 0.125, -0.25);
            }
            if (animatable instanceof NewSamuraiEntity samurai) {
                // A positive PARRY_TICK selects the parry tilt. Otherwise the opposite angles and
                // offset apply, unless the weapon is being pulled out or withdrawn, in which case
                // neither applies.
                if (samurai.method_5841().method_12789(NewSamuraiEntity.PARRY_TICK) > 0) {
                    poseStack.method_22907(class_7833.field_40716.rotationDegrees(-10f));
                    poseStack.method_22907(class_7833.field_40714.rotationDegrees(25f));
                    poseStack.method_22907(class_7833.field_40718.rotationDegrees(15f));
                    poseStack.method_22904(0, 0, -0.25);
                } else if (!samurai.method_5841().method_12789(NewSamuraiEntity.IS_PULLING_OUT_WEAPON)
                        && !samurai.method_5841().method_12789(NewSamuraiEntity.IS_WITHDRAW_WEAPON)) {
                    poseStack.method_22907(class_7833.field_40716.rotationDegrees(10f));
                    poseStack.method_22907(class_7833.field_40714.rotationDegrees(-25f));
                    poseStack.method_22907(class_7833.field_40718.rotationDegrees(-15f));
                    poseStack.method_22904(0, 0, 0.25);
                }
                // This lift applies to every samurai, whatever branch ran above.
                poseStack.method_22904(0, 0.25, 0);
            }
            // These checks are separate ifs rather than else-ifs, so an entity matching more than
            // one receives every matching adjustment in order.
            if (animatable instanceof SpearmanMasterEntity
                    || animatable instanceof RoyalGuardEntities.RoyalGuardSpear) {
                // The 1.1 scale comes first, so the later -0.25 z shift is scaled as well.
                poseStack.method_22905(1.1f, 1.1f, 1.1f);
                poseStack.method_22907(class_7833.field_40714.rotationDegrees(-25f));
                poseStack.method_22904(0, 0, -0.25);
            }
            if (animatable instanceof RoyalGuardEntities.RoyalGuardShield) {
                poseStack.method_22905(1.05f, 1.05f, 1.05f);
                poseStack.method_22907(class_7833.field_40714.rotationDegrees(-20f));
                poseStack.method_22904(0, 0.05, -0.15);
            }
        } else {
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(-90f));
            // In this branch a stack gets an adjustment beyond the -90 degree turn only when its
            // item is a class_1819.
            if (stack.method_7909() instanceof class_1819) {
                if (animatable instanceof RoyalGuardEntities.RoyalGuardShield) {
                    // The translation comes before the 180 degree flip and the scale, so it is
                    // neither mirrored nor enlarged.
                    poseStack.method_22904(0, 0.2, 0.35);
                    poseStack.method_22907(class_7833.field_40716.rotationDegrees(180f));
                    poseStack.method_22907(class_7833.field_40714.rotationDegrees(10f));
                    poseStack.method_22905(1.1f, 1.1f, 1.1f);
                } else {
                    poseStack.method_22904(0, 0.125, 0.25);
                    poseStack.method_22907(class_7833.field_40716.rotationDegrees(180f));
                }
            }
        }
        // The parent draws the stack using the pose as changed above.
        super.renderStackForBone(poseStack, bone, stack, animatable, bufferSource, partialTick, packedLight,
                packedOverlay);
    }
}
