/*
 * Hooks the damage step of class_1309 to change how incoming hits are handled for class_1314
 * entities. The head injection first stores the raw amount, raises it by a config multiplier when
 * a ShogunEntity deals it, and may cancel the hit entirely as a katana parry. The redirect later
 * in the same method reads the stored amount, so armor reduction works on the scaled value. The
 * two hooks therefore depend on running in that order within one call.
 */
package com.lornevik.mod.illager_more.mixin;

import com.lornevik.mod.illager_more.config.IllagerAdditionsConfigFabric;
import com.lornevik.mod.illager_more.entities.ShogunEntity;
import com.lornevik.mod.illager_more.items.KatanaItem;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_3417;
import net.minecraft.class_8103;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingMixin extends class_1297 {
	/**
	 * Carries the possibly scaled amount from the head injection to the armor redirect within one
	 * damage call.
	 */
	float modDA;


	public LivingMixin(class_1299<?> entityType, class_1937 level) {
		super(entityType, level);
	}

	// Scales Shogun damage and lets mobs holding a katana parry the hit
	@Inject(method = "actuallyHurt", at = @At(value = "HEAD"), cancellable = true)
	protected void actuallyHurt1(class_1282 damageSource, float damageAmount, CallbackInfo ci) {
		// Reset on every call so a scaled value from an earlier hit never carries over.
		modDA = damageAmount;
		if (!method_5679(damageSource)) {
			if ((Object) this instanceof class_1314 target) {
				if (damageSource.method_5529() instanceof ShogunEntity) {
					// Example: a multiplier of 1.5 turns a 4-point hit into 6 before armor
					// applies.
					modDA = (float) (damageAmount * IllagerAdditionsConfigFabric.config.shogun_attack_multiply);
				}
				class_1792 item;
				// Hits carrying any of these three damage-type tags can never be parried.
				if (!damageSource.method_48789(class_8103.field_42241) && !damageSource.method_48789(class_8103.field_42249)
						&& !damageSource.method_48789(class_8103.field_42250)) {
					// Only the item in the stack from method_6030 is checked, so a katana held but
					// not in that stack does not parry.
					if ((Object) (item = target.method_6030().method_7909()) instanceof KatanaItem) {
						KatanaItem katana = (KatanaItem) (Object) item;
						target.method_6021();
						target.field_6235 = 0;
						// Counts parries per entity in the katana's own map; the first parry
						// stores 1.
						katana.parryTimes.merge(target, 1, Integer::sum);
						// Plays the parry sound at the target's position with volume 1.0 and pitch
						// 1.5.
						target.method_37908().method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
							class_3417.field_14670, target.method_5634(), 1.0F,
							1.5F);
						// Cancelling skips the rest of the damage method, so a parried hit deals
						// no damage.
						ci.cancel();
					}
				}
			}
		}
	}

	@Redirect(method = "actuallyHurt", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getDamageAfterArmorAbsorb(Lnet/minecraft/world/damagesource/DamageSource;F)F"))
	protected float ge(class_1309 livingEntity, class_1282 source, float amount) {
		// The amount passed in is ignored; armor absorption is computed on modDA instead.
		return livingEntity.method_6132(source, modDA);
	}
}
