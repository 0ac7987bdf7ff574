/*
 * A GeckoLib-animated homing projectile that delivers a HandAttackEffects ground strike. Once
 * field_6012 passes 10 it is steered toward the block position set by settPos. On the server it
 * acts when it comes within the method_5649 threshold of that position or hits a class_1309. It
 * then spawns the strike, gives it method_24921() as caster and removes itself. ready lets arrival
 * skip the method_18026 box test, and an early server-side block hit sets it. With no pos, it ends
 * at the 160 cap or on an entity hit.
 */
package com.lornevik.mod.illager_more.entities.projectile;

import com.lornevik.mod.illager_more.entities.effects.HandAttackEffects;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1668;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class MonkMarkProjectile extends class_1668 implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Target block; while null, both homing and arrival are off.
     */
    protected class_2338 pos;
    /**
     * When true, arrival skips the box test; set by the constructor and by early server-side block
     * hits.
     */
    boolean ready;
    public MonkMarkProjectile(class_1299<? extends class_1668> type, class_1937 level) {
        super(type, level);
        this.field_5960 = true;
        this.ready = true;
    }

    protected float method_7466() {
        return 0.9F;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
    private <P extends GeoEntity> PlayState predicate(AnimationState<P> event) {
        event.getController().setAnimationSpeed(1f);
        event.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));
        return PlayState.CONTINUE;
    }

    @Override
    protected class_1297.class_5799 method_33570() {
        return class_1297.class_5799.field_28630;
    }

    @Override
    public boolean method_5809() {
        return false;
    }

    @Override
    public void method_5773() {
        if (this.field_6012 > 10 && this.getPos() != null && this.method_5649(this.getPos().method_10263(), this.getPos().method_10264(), this.getPos().method_10260()) <= 6.5) {
            if ((this.ready || method_37908().method_18026(new class_238(this.method_19538(), this.method_19538()).method_1014(0.06D)))) {
                // The strike comes from spawnAttackEffects with 3, 360.0F times method_43057(),
                // and 2.0F. It is placed at this projectile's own method_24515() with no upward
                // offset and added before the projectile is removed.
                HandAttackEffects groundStrike = HandAttackEffects.spawnAttackEffects(this.method_37908(), 3, 360.0F * this.field_5974.method_43057(), 2.0F);
                groundStrike.method_5725(this.method_24515(), 0.0F, 0.0F);
                // The cast throws if method_24921() is a non-null owner that is not a class_1309.
                groundStrike.setCaster(((class_1309) this.method_24921()));
                this.method_37908().method_8649(groundStrike);
                this.method_5650(class_1297.class_5529.field_26999);
            }
        }
        super.method_5773();
        if (this.method_37908().method_8608() && this.field_5974.method_43056()) {
            this.method_37908().method_8406(class_2398.field_11207, this.method_23317() + this.field_5974.method_43059(), this.method_23318() + 0.5 + this.field_5974.method_43059() * (double)0.13F, this.method_23321() + this.field_5974.method_43059(), 0.0F, 0.0F, 0.0F);
        }
    }

    @Nullable
    public class_2338 getPos() {
        return this.pos;
    }

    public void settPos(@Nullable class_2338 pos) {
        this.pos = pos;
    }

    @Override
    protected void method_7488(class_239 hitResult) {
        // Hits while field_6012 is 10 or less never reach the superclass handling.
        if (this.field_6012 > 10) {
            super.method_7488(hitResult);
        }
    }
    @Override
    protected void method_7454(class_3966 entityHitResult) {
        // Only the server branch acts; no hit particles are spawned on the other side.
        if (!this.method_37908().method_8608()) {
            if (entityHitResult.method_17782() instanceof class_1309 livingEntity) {
                HandAttackEffects groundStrike = HandAttackEffects.spawnAttackEffects(this.method_37908(), 3, 360.0F * this.field_5974.method_43057(), 2.0F);
                class_2338 blockPos = entityHitResult.method_17782().method_24515();
                // step up while the block is not air, down while it is
                for (int i = 0; i < 30; i++) {
                    if (!this.method_37908().method_22347(blockPos)) {
                        blockPos = blockPos.method_10069(0, 1, 0);
                    } else {
                        blockPos = blockPos.method_10069(0, -1, 0);
                    }
                }
                // After 30 steps, an even count, the walk ends on the side it started from.
                // Starting in solid y=63 under air y=64 it ends at 63 and this lifts it to 65.
                // Starting at 64 it ends at 64 and lands at 66. So the strike sits two or three
                // blocks above the solid top, depending on the start.
                blockPos = blockPos.method_10069(0, 2, 0);
                groundStrike.method_5725(blockPos, 0.0F, 0.0F);
                groundStrike.setCaster(((class_1309) this.method_24921()));
                // Direct damage is 0.25F from method_48923().method_48831(), applied before the
                // strike is added.
                livingEntity.method_5643(method_48923().method_48831(), 0.25F);
                this.method_37908().method_8649(groundStrike);
                this.method_5650(class_1297.class_5529.field_26999);
            }
        }
    }
    @Override
    public void method_5670() {
        if (this.field_6012 > 10 && this.getPos() != null) {
            class_2338 target = this.getPos();
            double d1 = target.method_10263() - this.method_23317();
            // Aims two below the target's y; the scaled differences then replace the velocity
            // outright each call.
            double d2 = (target.method_10264() - 2) - this.method_23318();
            double d3 = target.method_10260() - this.method_23321();
            double dist = class_3532.method_15355((float) (d1 * d1 + d2 * d2 + d3 * d3));
            // Guards the division when the projectile sits exactly on the aim point.
            if (dist != 0) {
                this.method_18800((0.25 * (d1 / dist)), (0.25 * (d2 / dist)), (0.25 * (d3 / dist)));
            }
        }
        // Past 160 the projectile is removed even if it never arrived.
        if (this.field_6012 > 160) {
            this.method_5650(class_1297.class_5529.field_26999);
        }

    }
    @Override
    protected void method_24920(@NotNull class_3965 blockHitResult) {
        if (!this.method_37908().method_8608()) {
            // ready is armed only while field_6012 < 35, and the block hit neither removes nor
            // stops the projectile.
            if (this.field_6012 < 35) {
                this.ready = true;
            }
        }
    }
}
