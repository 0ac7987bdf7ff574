/*
 * Mixin into class_1657 that adds two injections at the head of its hurt method.
 * changeDamageSource catches hits whose method_5529 is a samurai and whose method_5526 is set,
 * rebuilds the source with method_48812 for that samurai, and re-enters method_5643 with it,
 * guarded by a flag against recursion. hurts cancels any hit while the item in use is a
 * KatanaItem, unless the source matches field_42347. The rerouted call passes through hurts as
 * well, so a katana user still blocks it.
 */
package com.lornevik.mod.illager_more.mixin;

import com.lornevik.mod.illager_more.entities.NewSamuraiEntity;
import com.lornevik.mod.illager_more.entities.SamuraiEntity;
import com.lornevik.mod.illager_more.items.KatanaItem;
import com.lornevik.mod.illager_more.util.CombatEvent;

import java.util.Optional;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3445;
import net.minecraft.class_4208;
import net.minecraft.class_8111;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Mixin Class
@Mixin(class_1657.class)
public abstract class PlayerMixin extends class_1309 {

    /**
     * Shadows let the mixin call the target's own members; method_5643 is the one re-entered to
     * deliver the rerouted hit.
     */
    @Shadow public abstract void method_7350();
    @Shadow public abstract void method_43120(Optional<class_4208> lastDeathLocation);
    @Shadow public abstract void method_7266(class_3445<?> stat);
    @Shadow public abstract void method_7281(class_2960 stat);
    @Override
    @Shadow public abstract boolean method_5643(@NotNull class_1282 damageSource, float amount);

    /**
     * True only while the rerouted method_5643 call runs, so changeDamageSource returns early on
     * that nested call instead of recursing without end.
     */
    @Unique
    private boolean illagerAdditions_rerouting;

    /**
     * Required by the language because the class extends class_1309.
     */
    protected PlayerMixin(class_1299<? extends class_1309> entityType, class_1937 level) {
        super(entityType, level);
    }


    @Inject(method = "hurt", at = @At(value = "HEAD"), cancellable = true)
    public void changeDamageSource(class_1282 damageSource, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Negative amounts and the nested rerouted call both go through the original hurt
        // unchanged.
        if (amount < 0 || this.illagerAdditions_rerouting) return;
        if (damageSource.method_5529() instanceof NewSamuraiEntity||damageSource.method_5529() instanceof SamuraiEntity) {
            // Samurai hits with a null method_5526 are left as they are.
            if (damageSource.method_5526() != null) {
                // Swaps the source for a plain mob attack by the same samurai, then returns the
                // result of the player hurt.
                class_1282 samuraiDamageSource = this.method_37908().method_48963().method_48812((class_1309) damageSource.method_5529());
                // Set before the call and cleared in finally, so an exception in the nested hurt
                // cannot leave rerouting switched off.
                this.illagerAdditions_rerouting = true;
                try {
                    cir.setReturnValue(this.method_5643(samuraiDamageSource, amount));
                } finally {
                    this.illagerAdditions_rerouting = false;
                }
            }
        }
    }

    @Inject(method ="hurt", at = @At(value = "HEAD"), cancellable = true)
    public void hurts(class_1282 damageSource, float amount, CallbackInfoReturnable<Boolean> cir){
        // Any hit taken while using a katana, other than the void's (which the kill command deals
        // too), is blocked: the player is knocked back, a sound plays and no damage is taken.
        if (this.method_6030().method_7909() instanceof KatanaItem && !damageSource.method_49708(class_8111.field_42347)) {
            field_6037 = true;
            if (damageSource.method_5526() != null) {
                // Takes the point from getOffsetPos at distance amount / 3 (3.0 for a 9-point
                // hit), subtracts the player's position to get a vector, then scales its
                // horizontal parts by 0.45.
                this.method_18799(CombatEvent.getOffsetPos(this, 0.0, 0.1, amount / 3.0F, damageSource.method_5526().field_5982).method_1019(this.method_19538().method_18805(-1.0, -1.0, -1.0)).method_18805(0.45, 1.0, 0.45));
            }
            this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14670, this.method_5634(), 1.0F, 1.5F);
            // Returning false cancels the original hurt, including a rerouted samurai hit.
            cir.setReturnValue(false);
        }
    }
}
