package com.lornevik.mod.illager_more.mixin;

import com.lornevik.mod.illager_more.client.renderers.entity.ArmorRenderFlags;

import net.minecraft.class_1304;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.renderers.geo.GeoArmorRenderer;

/**
 * Skips one GeoArmorRenderer.applySlot call when our flag is set; otherwise leaves
 * behavior unchanged.
 */
@Mixin(value = GeoArmorRenderer.class, remap = false)
public abstract class GeoArmorRendererMixin {

    @Inject(method = "applySlot", at = @At("HEAD"), cancellable = true)
    private void illagerAdditions$skipRedundantApplySlot(class_1304 slot, CallbackInfoReturnable<GeoArmorRenderer<?>> cir) {
        // One-shot flag: it is cleared before cancelling, so the next call runs normally. The flag
        // is a plain static with no synchronization.
        if (ArmorRenderFlags.SKIP_NEXT_APPLY_SLOT) {
            // clear so we only skip one call
            ArmorRenderFlags.SKIP_NEXT_APPLY_SLOT = false;
            // Returns the renderer itself, matching applySlot's chaining return type, without
            // running the original body.
            cir.setReturnValue((GeoArmorRenderer) (Object) this);
        }
    }

    /**
     * After fitToBiped, resets the position and rotation of the biped container bones
     * (bipedHead, bipedBody, arms and legs) to zero.
     */
    @Inject(method = "fitToBiped", at = @At("TAIL"))
    private void illagerAdditions$resetArmorContainerBones(CallbackInfo ci) {
        try {
            @SuppressWarnings("unchecked")
            GeoArmorRenderer<?> self = (GeoArmorRenderer<?>) (Object) this;
            // Only these six names are reset; any other bones keep the pose fitToBiped gave them.
            String[] containerBones = {"bipedHead", "bipedBody", "bipedRightArm", "bipedLeftArm", "bipedRightLeg", "bipedLeftLeg"};
            for (String boneName : containerBones) {
                // The per-bone catch lets one missing bone not stop the rest from being reset.
                try {
                    IBone bone = self.getGeoModelProvider().getBone(boneName);
                    bone.setPositionX(0);
                    bone.setPositionY(0);
                    bone.setPositionZ(0);
                    bone.setRotationX(0);
                    bone.setRotationY(0);
                    bone.setRotationZ(0);
                } catch (Exception ignored) {
                    // Bone may not exist in all armor models
                }
            }
        } catch (Exception ignored) {
        }
    }
}
