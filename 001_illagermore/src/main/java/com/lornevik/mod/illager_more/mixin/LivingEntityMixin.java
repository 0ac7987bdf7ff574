/*
 * Ties living entities to MagicShieldEffects entities that name them as owner. While such a shield
 * lies within one block of the entity's box, setHealth keeps health at 1 or more. In that case, a
 * method_5650 call whose reason passes method_31486 drains the shield instead of removing the
 * entity. Applying effect field_5898 to a small entity that is not a class_1657 creates or
 * strengthens a shield in place of the effect. Separately, hurt counts repeated hits from a mob's
 * non-target attacker and switches the target after two. Shields are found only by searching the
 * box around the owner, so a shield must stay near its owner to count.
 */
package com.lornevik.mod.illager_more.mixin;

import com.lornevik.mod.illager_more.entities.effects.MagicShieldEffects;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2940;
import net.minecraft.class_3532;
import net.minecraft.class_3763;
import net.minecraft.class_5134;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin extends class_1297 {
    /**
     * Key passed to field_6011.method_12778 so checkCouldDiscard can store the clamped health
     * directly while the original setHealth body is cancelled.
     */
    @Shadow
    @Final
    private static class_2940<Float> field_6247;

    @Shadow
    public abstract float method_6032();

    @Shadow
    public abstract float method_6063();

    @Shadow
    public abstract boolean method_5757();

    @Shadow
    protected abstract void method_6085(int value, boolean flag);

    @Shadow
    public int field_6213;

    public LivingEntityMixin(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
    }

    /**
     * When a shield is found, this writes the value itself and cancels, so the original setHealth
     * body never runs.
     */
    @Inject(at = @At("HEAD"), method = "setHealth", cancellable = true)
    public void checkCouldDiscard(float hp, CallbackInfo callbackInfo) {
        // Looks itself up by id; a shield's own health is set normally, which lets a shield be
        // drained to 0.
        if (this.method_37908().method_8469(this.method_5628()) instanceof MagicShieldEffects) return;
        // Grows the box by 1 block on each side and keeps shields whose owner is the same
        // reference as the entity found by id.
        List<MagicShieldEffects> MagicShieldEffectsEntity = method_37908().method_8390(MagicShieldEffects.class, this.method_5829().method_1014(1.0D), pg -> pg.getOwner() == this.method_37908().method_8469(this.method_5628()));
        // While a shield is attached, health cannot drop below 1
        if (!MagicShieldEffectsEntity.isEmpty()) {
            // Clamps between 1 and method_6063: with a maximum of 20, hp -3 is stored as 1 and hp
            // 25 as 20.
            this.field_6011.method_12778(field_6247, class_3532.method_15363(hp, 1.0f, this.method_6063()));
            callbackInfo.cancel();
        }
    }

    /**
     * Setting the return value to false cancels the vanilla addEffect, so the field_5898 effect
     * itself is never added to these entities.
     */
    @Inject(at = @At("HEAD"), method = "addEffect", cancellable = true)
    public void onEffectApplied(class_1293 mobEffectInstance, CallbackInfoReturnable<Boolean> cir) {
        class_1309 livingEntity = (class_1309) (Object) this;

        // Only entities with method_17682 below 2.6 and method_17681 below 1.3 that are neither
        // shields nor class_1657 are affected; all others get the effect normally.
        if (mobEffectInstance.method_5579() == class_1294.field_5898 && livingEntity.method_17682() < 2.6 && livingEntity.method_17681() < 1.3 && !((Object) livingEntity instanceof MagicShieldEffects) && !(livingEntity instanceof class_1657)) {
            // This lookup uses a 2-block margin, while checkCouldDiscard and method_5650 use 1
            // block.
            List<MagicShieldEffects> existingShields = livingEntity.method_37908().method_8390(
                    MagicShieldEffects.class,
                    livingEntity.method_5829().method_1014(2.0),
                    shield -> shield.getOwner() == livingEntity
            );

            if (!existingShields.isEmpty()) {
                // If several shields match, only the first in the returned list is strengthened.
                MagicShieldEffects magicShieldEffects = existingShields.get(0);

                // Update an existing shield: add health
                double newMaxHealth = magicShieldEffects.method_6063() + 2.0f + 2 * mobEffectInstance.method_5578();
                magicShieldEffects.method_5996(class_5134.field_23716).method_6192(newMaxHealth);
                magicShieldEffects.method_6033(magicShieldEffects.method_6032() + 2.0f + 2 * mobEffectInstance.method_5578());
                cir.setReturnValue(false);
            } else {
                // Apply a new shield
                MagicShieldEffects magicShieldEffects = new MagicShieldEffects(ModEntityTypesFabric.SHIELD, livingEntity.method_37908());
                magicShieldEffects.setOwner(livingEntity);
                magicShieldEffects.method_29495(livingEntity.method_19538());
                // A new shield starts full at 8 + 2 × method_5578, so a value of 0 gives 8 and a
                // value of 2 gives 12.
                double maxHealth = 8 + 2 * mobEffectInstance.method_5578();
                magicShieldEffects.method_5996(class_5134.field_23716).method_6192(maxHealth);
                magicShieldEffects.method_6033(magicShieldEffects.method_6063());
                // The shield is not stored on the owner; later code finds it again only through
                // the owner-reference box searches.
                livingEntity.method_37908().method_8649(magicShieldEffects);
                cir.setReturnValue(false);
            }
        }
    }

    private static final int RETARGET_REQUIRED_HITS = 2;
    @Unique
    private int illagerAdditions_retargetHitCount = 0;
    @Unique
    private UUID illagerAdditions_lastNonTargetAttackerId = null;

    /**
     * Runs at RETURN and reads the result, so hits for which hurt returned false never count.
     */
    @Inject(method = "hurt", at = @At("RETURN"))
    private void illagerAdditions_retargetOnHurt(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValue()) return;
        class_1309 self = (class_1309) (Object) this;
        if (!(self instanceof class_3763 mob)) return;
        if (mob.method_37908().method_8608()) return;
        class_1297 attackerEntity = source.method_5529();
        if (!(attackerEntity instanceof class_1309)) return;
        class_1309 attacker = (class_1309) attackerEntity;
        class_1309 currentTarget = mob.method_5968();
        // No target, or a hit from the current target, resets the streak, so only unbroken hits
        // from one outsider build up.
        if (currentTarget == null) {
            illagerAdditions_retargetHitCount = 0;
            illagerAdditions_lastNonTargetAttackerId = null;
            return;
        }
        if (attacker == currentTarget) {
            illagerAdditions_retargetHitCount = 0;
            illagerAdditions_lastNonTargetAttackerId = null;
            return;
        }
        // Attackers for which method_5722 is true are ignored and leave the streak as it is.
        if (mob.method_5722(attacker)) return;
        // Switch target after repeated hits from the same non-target attacker
        UUID attackerId = attacker.method_5667();
        // A different attacker restarts the count at 1. Hits A, A switch to A on the second hit,
        // while A, B, A never reach 2.
        if (attackerId.equals(illagerAdditions_lastNonTargetAttackerId)) {
            illagerAdditions_retargetHitCount++;
        } else {
            illagerAdditions_lastNonTargetAttackerId = attackerId;
            illagerAdditions_retargetHitCount = 1;
        }
        if (illagerAdditions_retargetHitCount >= RETARGET_REQUIRED_HITS) {
            // Cleared after switching; hits from the new target then take the attacker ==
            // currentTarget reset path.
            mob.method_5980(attacker);
            illagerAdditions_retargetHitCount = 0;
            illagerAdditions_lastNonTargetAttackerId = null;
        }
    }

    /**
     * When the reason passes method_31486 and an owned shield lies within 1 block, the call is
     * absorbed: the shield is set to 0 health and the owner is not removed.
     */
    @Override
    public void method_5650(@NotNull class_1297.class_5529 reason) {
        if (reason.method_31486() && !(this.method_37908().method_8469(this.method_5628()) instanceof MagicShieldEffects)) {
            List<MagicShieldEffects> MagicShieldEffectsEntity = method_37908().method_8390(MagicShieldEffects.class, this.method_5829().method_1014(1.0D), pg -> pg.getOwner() == this.method_37908().method_8469(this.method_5628()));
            if (!MagicShieldEffectsEntity.isEmpty()) {
                // Only the first match is zeroed; checkCouldDiscard skips shields, so this 0 is
                // not raised to 1.
                MagicShieldEffectsEntity.get(0).method_6033(0.0f);
                return;

            }
        }
        super.method_5650(reason);
    }

}
