/*
 * Turns and shifts the pose stack at the start of item rendering in two cases, both only when the
 * rendered stack is the same object the entity returns from method_6030. In the first, a
 * PARRY-animation IModItem used past five ticks and drawn as field_4322 is rotated by -90, 80 and
 * 90 degrees about three axes. In the second, a RoyalGuardShieldItem gets a rotation pair or an
 * offset plus roll, chosen by which of four transform types is being drawn. The five-tick timing
 * matches HumanoidModelMixin, so the item turns together with the body.
 */
package com.lornevik.mod.illager_more.mixin;

import com.lornevik.mod.illager_more.init.ModUseAnims;
import com.lornevik.mod.illager_more.interfaces.IModItem;
import com.lornevik.mod.illager_more.items.RoyalGuardShieldItem;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_759;
import net.minecraft.class_7833;
import net.minecraft.class_811;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_759.class)
public class ItemInHandsRendererMixin {

    /**
     * Runs at HEAD, so these transforms are pushed before the renderer's own and compose with
     * them.
     */
    @Inject(method = "renderItem", at = @At("HEAD"))
    private void setupRot(class_1309 pEntity, class_1799 pItemStack, class_811 pTransformType, boolean pLeftHand, class_4587 pPoseStack, class_4597 pBuffer, int pPackedLight, CallbackInfo callbackInfo) {
        // The == test on the stack matches only that exact instance; an equal copy drawn elsewhere
        // is not turned.
        if (pTransformType == class_811.field_4322 && pEntity.method_6030() == pItemStack && pItemStack.method_7909() instanceof IModItem modItem
                && modItem.getUsingAnimation(pItemStack) == ModUseAnims.PARRY && pItemStack.method_7909().method_7881(pItemStack, pEntity) - pEntity.method_6014() >= 5) {
            // Pose-stack rotations compose in order, so reordering these three gives a different
            // final orientation.
            pPoseStack.method_22907(class_7833.field_40714.rotationDegrees(-90.0f));
            pPoseStack.method_22907(class_7833.field_40716.rotationDegrees(80.0f));
            pPoseStack.method_22907(class_7833.field_40718.rotationDegrees(90.0f));
        }
        // This check is independent of the block above, so a stack that meets both conditions
        // under field_4322 receives both sets of transforms.
        if (pEntity.method_6030() == pItemStack && pItemStack.method_7909() instanceof RoyalGuardShieldItem) {
            // The paired types use mirrored values: field_4320 and field_4323 differ only in the
            // sign of the second rotation, and field_4322 and field_4321 differ in the sign of the
            // x offset and of the roll.
            if (pTransformType == class_811.field_4320) {
                pPoseStack.method_22907(class_7833.field_40714.rotationDegrees(45.0f));
                pPoseStack.method_22907(class_7833.field_40716.rotationDegrees(45.0f));
            } else if (pTransformType == class_811.field_4323) {
                pPoseStack.method_22907(class_7833.field_40714.rotationDegrees(45.0f));
                pPoseStack.method_22907(class_7833.field_40716.rotationDegrees(-45.0f));
            } else if (pTransformType == class_811.field_4322) {
                // The translation comes before the rotation, so the 10-degree roll turns about the
                // already shifted origin.
                pPoseStack.method_22904(-0.3125, 0.1875, -0.0625);
                pPoseStack.method_22907(class_7833.field_40718.rotationDegrees(10.0f));
            } else if (pTransformType == class_811.field_4321) {
                pPoseStack.method_22904(0.3125, 0.1875, -0.0625);
                pPoseStack.method_22907(class_7833.field_40718.rotationDegrees(-10.0f));
            }
        }
    }
}
