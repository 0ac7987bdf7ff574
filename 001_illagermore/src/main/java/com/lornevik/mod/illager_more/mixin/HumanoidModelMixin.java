/*
 * Adds a parry pose on top of the model's setupAnim. After the vanilla method finishes, it reads
 * the stack from the entity's method_6030. If that stack's item is an IModItem reporting the PARRY
 * use animation past a five-tick threshold, it offsets the three rotations of field_3401. The
 * threshold matches the one in ItemInHandsRendererMixin, so the body pose and the rendered item
 * change on the same tick.
 */
package com.lornevik.mod.illager_more.mixin;

import com.lornevik.mod.illager_more.init.ModUseAnims;
import com.lornevik.mod.illager_more.interfaces.IModItem;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_3881;
import net.minecraft.class_3882;
import net.minecraft.class_4592;
import net.minecraft.class_572;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_572.class)
public abstract class HumanoidModelMixin<T extends class_1309> extends class_4592<T> implements class_3881, class_3882 {
    /**
     * Shadowed so the injected code changes the target's own part in place instead of a copy.
     */
    @Shadow
    @Final
    public class_630 field_3401;

    @Shadow
    @Final
    public class_630 field_3398;

    /**
     * Runs at TAIL so the offsets land after setupAnim has computed the base pose; at HEAD the
     * vanilla code would overwrite them.
     */
    @Inject(at = @At("TAIL"), method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V")
    private void setupAnims(T livingEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo callbackInfo) {
        class_1792 item = livingEntity.method_6030().method_7909();
        // Items that are not mod items keep the vanilla pose untouched, and the cast on the next
        // line relies on this check.
        if (!(item instanceof IModItem)) return;
        // Raise the arm into a parry pose once the item has been used for at least 5 ticks
        if (((IModItem) item).getUsingAnimation(livingEntity.method_6030()) == ModUseAnims.PARRY && item.method_7881(livingEntity.method_6030(), livingEntity) - livingEntity.method_6014() >= 5) {
            // The values are added with += rather than assigned, so the parry offsets stack on
            // whatever walk or aim rotation setupAnim already set.
            this.field_3401.field_3654 += -1.0730860069952035;
            this.field_3401.field_3675 += -0.33645584921636795;
            this.field_3401.field_3674 += 0.680189718217759;
        }
    }
}
