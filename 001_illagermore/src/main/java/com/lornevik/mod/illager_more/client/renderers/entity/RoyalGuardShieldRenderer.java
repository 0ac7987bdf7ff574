/*
 * Draws the shield-carrying royal guard from a GeckoLib model and places its held items on the
 * hand bones. preRender caches the main-hand and off-hand stacks into fields each frame. The item
 * layer added in the constructor reads those fields to choose which stack goes on which bone. It
 * then tilts and offsets shields per hand, and raises the off-hand shield while the guard is using
 * a RoyalGuardShieldItem. The layer depends on those fields having been set earlier in the same
 * frame.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.entities.royal_guard.RoyalGuardEntities;
import com.lornevik.mod.illager_more.items.RoyalGuardShieldItem;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

public class RoyalGuardShieldRenderer extends DefaultExtendedGeoEntityRenderer<RoyalGuardEntities.RoyalGuardShield> {
    
    /**
     * These are bone names from the model file, matched against GeoBone.getName in the layer's
     * switches. A bone renamed in the model would get no item and the default transform.
     */
    private static final String LEFT_HAND = "bipedHandLeft";
    private static final String RIGHT_HAND = "bipedHandRight";
    
    /**
     * Both fields are refreshed in preRender. renderStackForBone compares stacks to them by
     * reference to tell which hand it is drawing.
     */
    protected class_1799 mainHandItem;
    protected class_1799 offhandItem;

    public RoyalGuardShieldRenderer(class_5617.class_5618 context) {
        super(context, new DefaultGeoModel("geo/illager_geo.geo.json", "animations/royal_guard_reworked.animation.json", "textures/entities/royal_guard_spear.png"));
        this.field_4673 = 0.5F;
        
        // Removes any BlockAndItemGeoLayer registered up to this point, so only the layer added
        // next draws held items.
        getRenderLayers().removeIf(layer -> layer instanceof BlockAndItemGeoLayer);
        
        addRenderLayer(new BlockAndItemGeoLayer<RoyalGuardEntities.RoyalGuardShield>(this) {
            @Nullable
            @Override
            protected class_1799 getStackForBone(GeoBone bone, RoyalGuardEntities.RoyalGuardShield animatable) {
                // The left-hand bone shows the off-hand stack and the right-hand bone the
                // main-hand stack. Any other bone gets null and draws no item.
                return switch (bone.getName()) {
                    case LEFT_HAND -> RoyalGuardShieldRenderer.this.offhandItem;
                    case RIGHT_HAND -> RoyalGuardShieldRenderer.this.mainHandItem;
                    default -> null;
                };
            }

            @Override
            protected class_811 getTransformTypeForStack(GeoBone bone, class_1799 stack, 
                                                                   RoyalGuardEntities.RoyalGuardShield animatable) {
                // Both hand bones share field_4320 as their display transform, and every other
                // bone falls back to field_4315.
                return switch (bone.getName()) {
                    case LEFT_HAND, RIGHT_HAND -> class_811.field_4320;
                    default -> class_811.field_4315;
                };
            }

            @Override
            protected void renderStackForBone(class_4587 poseStack, GeoBone bone, class_1799 stack, 
                                               RoyalGuardEntities.RoyalGuardShield animatable, 
                                               class_4597 bufferSource, float partialTick, 
                                               int packedLight, int packedOverlay) {
                boolean isShield = stack.method_7909() instanceof class_1819;
                // Every stack gets this first rotation. Shields also get a 1.1 widening on one
                // axis and two more rotations before the per-hand offset below.
                poseStack.method_22907(class_7833.field_40714.rotationDegrees(-90.0F));
                
                if (isShield) {
                    poseStack.method_22905(1.1F, 1.0F, 1.0F);
                    poseStack.method_22907(class_7833.field_40714.rotationDegrees(-90.0F));
                    poseStack.method_22907(class_7833.field_40718.rotationDegrees(180.0F));
                }
                
                // Identity checks against the cached fields decide the hand. A stack that matches
                // neither field keeps only the rotations above.
                if (stack == RoyalGuardShieldRenderer.this.mainHandItem) {
                    if (isShield) {
                        poseStack.method_22904(0.0D, 0.125D, -0.25D);
                    }
                } else if (stack == RoyalGuardShieldRenderer.this.offhandItem) {
                    if (isShield) {
                        poseStack.method_22904(0.0D, 0.25D, -0.125D);
                        
                        // While the guard is using a RoyalGuardShieldItem, the off-hand shield
                        // moves a further 0.25 along z and turns 45 degrees on two axes into a
                        // raised pose.
                        if (animatable.method_6115() && animatable.method_6030().method_7909() instanceof RoyalGuardShieldItem) {
                            poseStack.method_22904(0.0D, 0.0D, 0.25D);
                            poseStack.method_22907(class_7833.field_40714.rotationDegrees(45.0F));
                            poseStack.method_22907(class_7833.field_40716.rotationDegrees(-45.0F));
                        }
                    }
                }
                
                // The transforms pushed above remain on the pose stack while the default item
                // drawing runs.
                super.renderStackForBone(poseStack, bone, stack, animatable, bufferSource, partialTick, packedLight, packedOverlay);
            }
        });
    }
    
    @Override
    public void preRender(class_4587 poseStack, RoyalGuardEntities.RoyalGuardShield animatable, 
                         BakedGeoModel model, class_4597 bufferSource, 
                         class_4588 buffer, boolean isReRender, float partialTick, 
                         int packedLight, int packedOverlay, int colour) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
        // The stacks are read fresh every frame, so the layer follows equipment changes
        // immediately.
        this.mainHandItem = animatable.method_6118(class_1304.field_6173);
        this.offhandItem = animatable.method_6118(class_1304.field_6171);
    }
}
