/*
 * Applies the same damage changes as the class_1309 hook to players, whose class overrides the
 * damage step. At its head, the injection stores the incoming amount, scales it by the config
 * multiplier when the attacker is a ShogunEntity, and cancels the hit as a parry when the player
 * uses a katana. The redirect on the armor step then substitutes the stored value, so that call
 * must come after the injection in the same damage call.
 */
package com.lornevik.mod.illager_more.mixin;

import com.lornevik.mod.illager_more.config.IllagerAdditionsConfigFabric;
import com.lornevik.mod.illager_more.entities.ShogunEntity;
import com.lornevik.mod.illager_more.items.KatanaItem;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_3417;
import net.minecraft.class_8103;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class LivingMixin2 extends class_1309 {

	protected LivingMixin2(class_1299<? extends class_1309> entityType, class_1937 level) {
		super(entityType, level);
	}

	/**
	 * Hands the adjusted amount from the head injection to the armor redirect during a single
	 * call.
	 */
	float modDA;

	// Scales Shogun damage and lets mobs holding a katana parry the hit
	@Inject(method = "actuallyHurt", at = @At(value = "HEAD"), cancellable = true)
	protected void actuallyHurt1(class_1282 damageSource, float damageAmount, CallbackInfo ci) {
		// Overwritten at the start of every call so it never holds a previous hit's value.
		modDA = damageAmount;
		if (!method_5679(damageSource)) {
			// Always holds: this mixin's target is the player, so the scaling and parry run on it.
			if ((Object) this instanceof class_1657 target) {
				if (damageSource.method_5529() instanceof ShogunEntity) {
					// Example: with a multiplier of 2, an 5-point ShogunEntity hit becomes 10
					// before armor.
					modDA = (float) (damageAmount * IllagerAdditionsConfigFabric.config.shogun_attack_multiply);
				}
				class_1792 item;
				// Damage with any of these three tags bypasses the parry check and is applied
				// normally.
				if (!damageSource.method_48789(class_8103.field_42241) && !damageSource.method_48789(class_8103.field_42249)
						&& !damageSource.method_48789(class_8103.field_42250)) {
					// The parry depends on the stack returned by method_6030 holding a KatanaItem.
					if ((Object) (item = target.method_6030().method_7909()) instanceof KatanaItem) {
						KatanaItem katana = (KatanaItem) (Object) item;
						target.method_6021();
						target.field_6235 = 0;
						// Increments this player's entry in the katana's parry map, starting at 1
						// when absent.
						katana.parryTimes.merge(target, 1, Integer::sum);
						// The parry sound is played at the player's coordinates, volume 1.0, pitch
						// 1.5.
						target.method_37908().method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
							class_3417.field_14670, target.method_5634(), 1.0F,
							1.5F);
						// Cancelling ends the damage method here, so the parried hit does no harm.
						ci.cancel();
					}
				}
			}
		}
	}

	@Redirect(method = "actuallyHurt", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Player;getDamageAfterArmorAbsorb(Lnet/minecraft/world/damagesource/DamageSource;F)F"))
	protected float ge(class_1657 livingEntity, class_1282 source, float amount) {
		// Swaps the original amount for modDA, so armor reduces the scaled figure.
		return livingEntity.method_6132(source, modDA);
	}
}
