/*
 * Renders GeckoLib armor for an item type that extends class_1738 and implements GeoItem. Before
 * drawing, applyBaseTransformations places each armor bone that exists at the matching part of the
 * wearer's base model, and adds fixed offsets for the limbs. After the normal pass, postRender can
 * draw the model a second time with an eyes texture. That pass runs only when
 * getEyesTextureLocation returns a value, and in this class it always returns null, so a subclass
 * turns the pass on by overriding it.
 */
package com.lornevik.mod.illager_more.client.renderers.armor;

import net.minecraft.class_1738;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4720;
import net.minecraft.class_572;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.util.RenderUtil;

/**
 * T must both extend class_1738 and implement GeoItem, and GeoArmorRenderer receives it as the
 * animatable.
 */
public class DefaultGeoArmorRenderer<T extends class_1738 & GeoItem> extends GeoArmorRenderer<T> {

    /**
     * The model provider is handed to GeoArmorRenderer unchanged, and this class declares no
     * fields of its own.
     */
    public DefaultGeoArmorRenderer(GeoModel<T> modelProvider) {super(modelProvider);}

    @Override
    public void postRender(class_4587 poseStack, T animatable, BakedGeoModel model, class_4597 bufferSource, class_4588 buffer,
                           boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        // The normal pass always runs. The second pass runs only when an eyes texture and a
        // buffer source are both present, and not on the second pass itself.
        super.postRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);

        // A null buffer source leaves nowhere to fetch the two buffers used below, so the pass is
        // skipped instead of failing.
        if (isReRender || getEyesTextureLocation() == null || bufferSource == null) return;

        // The second pass writes to two buffers from the buffer source at once: the armor glint and
        // the eyes texture. The buffer passed into this method is not used for it.
        class_1921 eyes = class_1921.method_25448(getEyesTextureLocation());
        class_4588 ivb = class_4720.method_24037(bufferSource.getBuffer(class_1921.method_27949()), bufferSource.getBuffer(eyes));

        // The second pass reuses the light, overlay and colour values of the first pass, with the
        // eyes render type and the combined consumer in place of the original type and buffer.
        reRender(model, poseStack, bufferSource, animatable, eyes, ivb, partialTick, packedLight, packedOverlay, colour);
    }

    /**
     * This default hook returns null, which makes postRender skip the second pass. Override it to
     * return a texture to enable that pass.
     */
    public class_2960 getEyesTextureLocation() {
        return null;
    }

    @Override
    protected void applyBaseTransformations(class_572<?> baseModel) {
        // Each bone is handled only when the renderer has it, so an armor model that lacks a bone
        // just skips that block.
        if (this.head != null) {
            GeoBone headBone = this.head;
            // Rotations are copied only when the wearer is not GeoAnimatable, so animated wearers
            // keep their own bone rotations. Positions are always set.
            if (!(currentEntity instanceof GeoAnimatable))
                RenderUtil.matchModelPartRot(baseModel.field_3398, headBone);
            headBone.setPosX(baseModel.field_3398.field_3657);
            // Y is negated when it is copied to the bone. For example, a head part at y = -1 gives
            // the bone a posY of 1, while X and Z are copied as they are.
            headBone.setPosY(-baseModel.field_3398.field_3656);
            headBone.setPosZ(baseModel.field_3398.field_3655);
        }

        if (this.body != null) {
            GeoBone bodyBone = this.body;
            if (!(currentEntity instanceof GeoAnimatable))
                RenderUtil.matchModelPartRot(baseModel.field_3391, bodyBone);
            bodyBone.setPosX(baseModel.field_3391.field_3657);
            bodyBone.setPosY(-baseModel.field_3391.field_3656);
            bodyBone.setPosZ(baseModel.field_3391.field_3655);
        }

        if (this.rightArm != null) {
            GeoBone rightArmBone = this.rightArm;
            if (!(currentEntity instanceof GeoAnimatable))
                RenderUtil.matchModelPartRot(baseModel.field_3401, rightArmBone);
            // Arms get fixed offsets. A right arm part at x = -5, y = 2 ends at bone x 0, y 0, and
            // the left arm mirrors this with x - 5.
            rightArmBone.setPosX(baseModel.field_3401.field_3657 + 5.0F);
            rightArmBone.setPosY(2.0F - baseModel.field_3401.field_3656);
            rightArmBone.setPosZ(baseModel.field_3401.field_3655);
        }

        if (this.leftArm != null) {
            GeoBone leftArmBone = this.leftArm;
            if (!(currentEntity instanceof GeoAnimatable))
                RenderUtil.matchModelPartRot(baseModel.field_27433, leftArmBone);
            leftArmBone.setPosX(baseModel.field_27433.field_3657 - 5.0F);
            leftArmBone.setPosY(2.0F - baseModel.field_27433.field_3656);
            leftArmBone.setPosZ(baseModel.field_27433.field_3655);
        }

        if (this.rightLeg != null) {
            GeoBone rightLegBone = this.rightLeg;
            if (!(currentEntity instanceof GeoAnimatable))
                RenderUtil.matchModelPartRot(baseModel.field_3392, rightLegBone);
            // Legs use x plus or minus 2 and y = 12 minus the part's y. For example, a right leg
            // part at x = -2, y = 12 gives the bone x 0, y 0.
            rightLegBone.setPosX(baseModel.field_3392.field_3657 + 2.0F);
            rightLegBone.setPosY(12.0F - baseModel.field_3392.field_3656);
            rightLegBone.setPosZ(baseModel.field_3392.field_3655);

            // The boot is nested inside the leg check, so it is positioned only when the leg bone
            // exists. It reads the same base part with the same offsets, so it lines up with the
            // leg.
            if (this.rightBoot != null) {
                GeoBone rightBootBone = this.rightBoot;
                if (!(currentEntity instanceof GeoAnimatable))
                    RenderUtil.matchModelPartRot(baseModel.field_3392, rightBootBone);
                rightBootBone.setPosX(baseModel.field_3392.field_3657 + 2.0F);
                rightBootBone.setPosY(12.0F - baseModel.field_3392.field_3656);
                rightBootBone.setPosZ(baseModel.field_3392.field_3655);
            }
        }

        if (this.leftLeg != null) {
            GeoBone leftLegBone = this.leftLeg;
            if (!(currentEntity instanceof GeoAnimatable))
                RenderUtil.matchModelPartRot(baseModel.field_3397, leftLegBone);
            leftLegBone.setPosX(baseModel.field_3397.field_3657 - 2.0F);
            leftLegBone.setPosY(12.0F - baseModel.field_3397.field_3656);
            leftLegBone.setPosZ(baseModel.field_3397.field_3655);

            if (this.leftBoot != null) {
                GeoBone leftBootBone = this.leftBoot;
                RenderUtil.matchModelPartRot(baseModel.field_3397, leftBootBone);
                leftBootBone.setPosX(baseModel.field_3397.field_3657 - 2.0F);
                leftBootBone.setPosY(12.0F - baseModel.field_3397.field_3656);
                leftBootBone.setPosZ(baseModel.field_3397.field_3655);
            }
        }
    }
}
