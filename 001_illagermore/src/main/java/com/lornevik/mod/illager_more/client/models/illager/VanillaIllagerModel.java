/*
 * Builds and poses a part-tree model for class_1543 entities in the vanilla style, with GeckoLib
 * animation layered on top as an option. createBodyLayer defines the named parts and the
 * constructor looks those names up again, so the two must agree. After that, either method_2819 or
 * setupAnim writes rotations into the same cached part fields each frame. method_2819 covers
 * sitting, walking and arm poses, while setupAnim adds GeckoLib bone rotations to the walking
 * swing only. method_2838 and method_2803 hand the head and one arm to callers outside the class.
 */
package com.lornevik.mod.illager_more.client.models.illager;

import net.minecraft.class_1306;
import net.minecraft.class_1543;
import net.minecraft.class_3532;
import net.minecraft.class_3881;
import net.minecraft.class_3882;
import net.minecraft.class_4587;
import net.minecraft.class_4896;
import net.minecraft.class_5597;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

/**
 * Every pose method writes into these shared part references, so whichever runs last in a frame
 * decides the final pose.
 */
public class VanillaIllagerModel<T extends class_1543> extends class_5597<T>
        implements class_3881, class_3882 {
    private final class_630 root;
    private final class_630 head;
    private final class_630 hat;
    private final class_630 arms;
    private final class_630 leftLeg;
    private final class_630 rightLeg;
    private final class_630 rightArm;
    private final class_630 leftArm;

    /**
     * Each method_32086 lookup uses a name that createBodyLayer creates; any other names would
     * break the lookup. hat is taken from head, not from the root, because createBodyLayer
     * attaches it under head. The hat starts with field_3665 false, the same flag method_2819 uses
     * at its end to swap the arm parts.
     */
    public VanillaIllagerModel(class_630 modelPart) {
        this.root = modelPart;
        this.head = modelPart.method_32086("head");
        this.hat = this.head.method_32086("hat");
        this.hat.field_3665 = false;
        this.arms = modelPart.method_32086( "arms");
        this.leftLeg = modelPart.method_32086("left_leg");
        this.rightLeg = modelPart.method_32086("right_leg");
        this.leftArm = modelPart.method_32086("left_arm");
        this.rightArm = modelPart.method_32086("right_arm");
    }

    /**
     * Defines head with hat and nose under it, then body, arms with left_shoulder under it, two
     * legs and two single arms, on a 64 by 64 texture. body, nose and left_shoulder are never
     * looked up by the constructor. The left limbs and left_shoulder repeat the box and texture
     * offset of their right-hand partners but add method_32096.
     */
    public static class_5607 createBodyLayer() {
        class_5609 meshdefinition = new class_5609();
        class_5610 partdefinition = meshdefinition.method_32111();
        class_5610 partdefinition1 = partdefinition.method_32117(
                "head",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F),
                class_5603.method_32090(0.0F, 0.0F, 0.0F)
        );
        // Unlike most boxes, the hat and body's second box use method_32098 with an extra
        // class_5605 value (0.45 and 0.5).
        partdefinition1.method_32117(
                "hat",
                class_5606.method_32108()
                        .method_32101(32, 0)
                        .method_32098(-4.0F, -10.0F, -4.0F, 8.0F, 12.0F, 8.0F, new class_5605(0.45F)),
                class_5603.field_27701
        );
        partdefinition1.method_32117(
                "nose",
                class_5606.method_32108().method_32101(24, 0).method_32097(-1.0F, -1.0F, -6.0F, 2.0F, 4.0F, 2.0F),
                class_5603.method_32090(0.0F, -2.0F, 0.0F)
        );
        partdefinition.method_32117(
                "body",
                class_5606.method_32108()
                        .method_32101(16, 20)
                        .method_32097(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F)
                        .method_32101(0, 38)
                        .method_32098(-4.0F, 0.0F, -3.0F, 8.0F, 20.0F, 6.0F, new class_5605(0.5F)),
                class_5603.method_32090(0.0F, 0.0F, 0.0F)
        );
        // The folded arms part is placed at 0, 3, -1 with a -0.75 first rotation. It is shown only
        // in the field_7207 pose.
        class_5610 partdefinition5 = partdefinition.method_32117(
                "arms",
                class_5606.method_32108()
                        .method_32101(44, 22)
                        .method_32097(-8.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F)
                        .method_32101(40, 38)
                        .method_32097(-4.0F, 2.0F, -2.0F, 8.0F, 4.0F, 4.0F),
                class_5603.method_32091(0.0F, 3.0F, -1.0F, -0.75F, 0.0F, 0.0F)
        );
        partdefinition5.method_32117(
                "left_shoulder", class_5606.method_32108().method_32101(44, 22).method_32096().method_32097(4.0F, -2.0F, -2.0F, 4.0F, 8.0F, 4.0F), class_5603.field_27701
        );
        partdefinition.method_32117(
                "right_leg",
                class_5606.method_32108().method_32101(0, 22).method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                class_5603.method_32090(-2.0F, 12.0F, 0.0F)
        );
        partdefinition.method_32117(
                "left_leg",
                class_5606.method_32108().method_32101(0, 22).method_32096().method_32097(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                class_5603.method_32090(2.0F, 12.0F, 0.0F)
        );
        // The arm pivots at -5 and 5 match the values the field_7212 and field_19012 poses write
        // back into field_3657.
        partdefinition.method_32117(
                "right_arm",
                class_5606.method_32108().method_32101(40, 46).method_32097(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                class_5603.method_32090(-5.0F, 2.0F, 0.0F)
        );
        partdefinition.method_32117(
                "left_arm",
                class_5606.method_32108().method_32101(40, 46).method_32096().method_32097(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                class_5603.method_32090(5.0F, 2.0F, 0.0F)
        );
        return class_5607.method_32110(meshdefinition, 64, 64);
    }

    @NotNull
    @Override
    public class_630 method_32008() {
        return root;
    }

    @Override
    public void method_2819(
            @NotNull T entity,
            float limbSwing,
            float limbSwingAmount,
            float ageInTicks,
            float netHeadYaw,
            float headPitch
    ) {
        // Head angles arrive in degrees and are turned into radians here, so 90 degrees becomes
        // about 1.5708.
        this.head.field_3675 = netHeadYaw * (float) (Math.PI / 180.0);
        this.head.field_3654 = headPitch * (float) (Math.PI / 180.0);
        // When field_3449 is set, fixed limb angles replace the walking swing. The arm-pose
        // branches below can still overwrite the arms afterwards.
        if (this.field_3449) {
            this.rightArm.field_3654 = (float) (-Math.PI * 0.2F);
            this.rightArm.field_3675 = 0.0F;
            this.rightArm.field_3674 = 0.0F;
            this.leftArm.field_3654 = (float) (-Math.PI * 0.2F);
            this.leftArm.field_3675 = 0.0F;
            this.leftArm.field_3674 = 0.0F;
            this.rightLeg.field_3654 = -1.4137167F;
            this.rightLeg.field_3675 = (float) (Math.PI / 10);
            this.rightLeg.field_3674 = 0.07853982F;
            this.leftLeg.field_3654 = -1.4137167F;
            this.leftLeg.field_3675 = (float) (-Math.PI / 10);
            this.leftLeg.field_3674 = -0.07853982F;
        } else {
            // Adding PI to the cosine flips its sign, so each arm swings opposite its same-side
            // leg and opposite the other arm. With limbSwing 0 and limbSwingAmount 1, the right
            // arm is -1 and the left arm is 1. The right leg is 0.7 and the left leg is -0.7.
            this.rightArm.field_3654 = class_3532.method_15362(limbSwing * 0.6662F + (float) Math.PI) * 2.0F * limbSwingAmount * 0.5F;
            this.rightArm.field_3675 = 0.0F;
            this.rightArm.field_3674 = 0.0F;
            this.leftArm.field_3654 = class_3532.method_15362(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
            this.leftArm.field_3675 = 0.0F;
            this.leftArm.field_3674 = 0.0F;
            this.rightLeg.field_3654 = class_3532.method_15362(limbSwing * 0.6662F) * 1.4F * limbSwingAmount * 0.5F;
            this.rightLeg.field_3675 = 0.0F;
            this.rightLeg.field_3674 = 0.0F;
            this.leftLeg.field_3654 = class_3532.method_15362(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount * 0.5F;
            this.leftLeg.field_3675 = 0.0F;
            this.leftLeg.field_3674 = 0.0F;
        }

        // The pose checks run after the sitting or walking step, so any rotation a pose sets
        // replaces the earlier value. Rotations a pose leaves alone keep the earlier value.
        class_1543.class_1544 abstractillager$illagerarmpose = entity.method_6990();
        if (abstractillager$illagerarmpose == class_1543.class_1544.field_7211) {
            // For this pose, the code picks one of two class_4896 helpers based on method_7960 of
            // entity.method_6047(). Only the second helper is given the entity.
            if (entity.method_6047().method_7960()) {
                class_4896.method_29352(this.leftArm, this.rightArm, true, this.field_3447, ageInTicks);
            } else {
                class_4896.method_29351(this.rightArm, this.leftArm, entity, this.field_3447, ageInTicks);
            }
        } else if (abstractillager$illagerarmpose == class_1543.class_1544.field_7212) {
            // Along with the rotations, this pose writes the arm pivots back to the
            // createBodyLayer values of -5 and 5. The arms then sway on field_3654 by
            // cos(ageInTicks * 0.6662) * 0.25, which gives 0.25 at ageInTicks 0.
            this.rightArm.field_3655 = 0.0F;
            this.rightArm.field_3657 = -5.0F;
            this.leftArm.field_3655 = 0.0F;
            this.leftArm.field_3657 = 5.0F;
            this.rightArm.field_3654 = class_3532.method_15362(ageInTicks * 0.6662F) * 0.25F;
            this.leftArm.field_3654 = class_3532.method_15362(ageInTicks * 0.6662F) * 0.25F;
            this.rightArm.field_3674 = (float) (Math.PI * 0.75F);
            this.leftArm.field_3674 = (float) (-Math.PI * 0.75F);
            this.rightArm.field_3675 = 0.0F;
            this.leftArm.field_3675 = 0.0F;
        } else if (abstractillager$illagerarmpose == class_1543.class_1544.field_7208) {
            // In this pose both arms take the head's current field_3675 and field_3654 plus fixed
            // offsets, so they follow the head angles set above.
            this.rightArm.field_3675 = -0.1F + this.head.field_3675;
            this.rightArm.field_3654 = (float) (-Math.PI / 2) + this.head.field_3654;
            this.leftArm.field_3654 = (float) (-Math.PI * 0.3F) + this.head.field_3654;
            this.leftArm.field_3675 = this.head.field_3675 - 0.4F;
            this.leftArm.field_3674 = (float) (Math.PI / 2);
        } else if (abstractillager$illagerarmpose == class_1543.class_1544.field_7213) {
            class_4896.method_25447(this.rightArm, this.leftArm, this.head, true);
        } else if (abstractillager$illagerarmpose == class_1543.class_1544.field_7210) {
            class_4896.method_25446(this.rightArm, this.leftArm, entity, true);
        } else if (abstractillager$illagerarmpose == class_1543.class_1544.field_19012) {
            // This has the same pivot reset as the field_7212 pose, but the sway is only 0.05. The
            // right arm's field_3674 is 2.670354 instead of PI * 0.75.
            this.rightArm.field_3655 = 0.0F;
            this.rightArm.field_3657 = -5.0F;
            this.rightArm.field_3654 = class_3532.method_15362(ageInTicks * 0.6662F) * 0.05F;
            this.rightArm.field_3674 = 2.670354F;
            this.rightArm.field_3675 = 0.0F;
            this.leftArm.field_3655 = 0.0F;
            this.leftArm.field_3657 = 5.0F;
            this.leftArm.field_3654 = class_3532.method_15362(ageInTicks * 0.6662F) * 0.05F;
            this.leftArm.field_3674 = (float) (-Math.PI * 0.75F);
            this.leftArm.field_3675 = 0.0F;
        }

        // The folded "arms" part replaces the separate arms in this pose
        boolean armsCrossed = abstractillager$illagerarmpose == class_1543.class_1544.field_7207;
        // The arms part and the two single arms always have opposite field_3665 values, whatever
        // the pose.
        this.arms.field_3665 = armsCrossed;
        this.leftArm.field_3665 = !armsCrossed;
        this.rightArm.field_3665 = !armsCrossed;
    }

    // Adds the current GeckoLib bone rotations on top of the walking animation
    public void setupAnim(@NotNull T entity, GeoModel geoModel, float netHeadYaw, float headPitch, float limbSwing, float limbSwingAmount) {
        // Bones are looked up by name on every call. A missing bone adds 0, which leaves that limb
        // with only the walking swing. With no bipedArmRight, for example, the right arm's
        // field_3675 and field_3674 become 0.
        GeoBone headBone = geoModel.getAnimationProcessor().getBone("bipedHead");
        GeoBone armRightArm = geoModel.getAnimationProcessor().getBone("bipedArmRight");
        GeoBone armLeftArm = geoModel.getAnimationProcessor().getBone("bipedArmLeft");
        GeoBone bipedLegRight = geoModel.getAnimationProcessor().getBone("bipedLegRight");
        GeoBone bipedLegLeft = geoModel.getAnimationProcessor().getBone("bipedLegLeft");
        // The head's own angle is added to the bone offset. This method does not read field_3449
        // or the arm pose, and it does not change field_3665.
        this.head.field_3675 = netHeadYaw * (float) (Math.PI / 180.0) + (headBone != null ? headBone.getRotY() : 0);
        this.head.field_3654 = headPitch * (float) (Math.PI / 180.0) + (headBone != null ? headBone.getRotX() : 0);
        this.head.field_3674 = (headBone != null ? headBone.getRotZ() : 0);
        // root is given the same Z value from the head bone as head itself.
        this.root.field_3674 = (headBone != null ? headBone.getRotZ() : 0);
        // The swing formulas match the walking branch of method_2819, with each bone's field_3654
        // offset added on.
        this.rightArm.field_3654 = class_3532.method_15362(limbSwing * 0.6662F + (float) Math.PI) * 2.0F * limbSwingAmount * 0.5F + (armRightArm != null ? armRightArm.getRotX() : 0);
        this.rightArm.field_3675 = (armRightArm != null ? armRightArm.getRotY() : 0);
        this.rightArm.field_3674 = (armRightArm != null ? armRightArm.getRotZ() : 0);
        this.leftArm.field_3654 = class_3532.method_15362(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F + (armLeftArm != null ? armLeftArm.getRotX() : 0);
        this.leftArm.field_3675 = (armLeftArm != null ? armLeftArm.getRotY() : 0);
        this.leftArm.field_3674 = (armLeftArm != null ? armLeftArm.getRotZ() : 0);
        this.rightLeg.field_3654 = class_3532.method_15362(limbSwing * 0.6662F) * 1.4F * limbSwingAmount * 0.5F + (bipedLegRight != null ? bipedLegRight.getRotX() : 0);
        this.rightLeg.field_3675 = (bipedLegRight != null ? bipedLegRight.getRotY() : 0);
        this.rightLeg.field_3674 = (bipedLegRight != null ? bipedLegRight.getRotZ() : 0);
        this.leftLeg.field_3654 = class_3532.method_15362(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount * 0.5F + (bipedLegLeft != null ? bipedLegLeft.getRotX() : 0);
        this.leftLeg.field_3675 = (bipedLegLeft != null ? bipedLegLeft.getRotY() : 0);
        this.leftLeg.field_3674 = (bipedLegLeft != null ? bipedLegLeft.getRotZ() : 0);
    }

    private class_630 getArm(class_1306 arm) {
        // field_6182 selects leftArm, and any other value, including null, falls through to
        // rightArm.
        return arm == class_1306.field_6182 ? this.leftArm : this.rightArm;
    }

    public class_630 getHat() {
        return this.hat;
    }

    @Override
    public class_630 method_2838() {
        return this.head;
    }

    @Override
    public void method_2803(class_1306 arm, class_4587 poseStack) {
        // This applies the chosen arm part's method_22703 to the given poseStack and returns
        // nothing.
        this.getArm(arm).method_22703(poseStack);
    }
}
