/*
 * A GeckoLib-animated projectile that homes on a block position set through settPos and, on
 * arriving or on striking a class_1309, spawns a VoidBeamEntity and removes itself. Once
 * field_6012 passes 10, method_5670 steers it toward the position, and method_5773 checks whether
 * it has come within the method_5649 threshold. The fields pos and ready are shared by the
 * steering, tick and hit code. pos must be non-null for any homing or arrival to happen. ready
 * lets arrival skip its box test and is set by method_24920. With no pos, it ends only through the
 * entity-hit override or the field_6012 > 160 cap.
 */
package com.lornevik.mod.illager_more.entities.projectile;

import com.lornevik.mod.illager_more.entities.VoidBeamEntity;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;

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

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BlastionerMarkProjectile extends class_1668 implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Target block set by settPos; it stays null until then, and every homing and arrival check
     * tests getPos() for null first.
     */
    protected class_2338 pos;
    /**
     * When true, the arrival branch in method_5773 spawns without the method_18026 box test; the
     * constructor starts it true and method_24920 sets it again only for early block hits.
     */
    boolean ready;
    public BlastionerMarkProjectile(class_1299<? extends class_1668> type, class_1937 level) {
        super(type, level);
        this.field_5960 = true;
        this.ready = true;
    }

    protected float method_7466() {
        return 0.9F;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // One controller with transition time 0, driven by predicate, which sets speed 1 and a
        // looping "idle" animation on every evaluation and always returns CONTINUE.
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
        // Arrival needs all three: field_6012 past 10, a pos, and method_5649 of the pos's integer
        // block coordinates at most 6.5.
        if (this.field_6012 > 10 && this.getPos() != null && this.method_5649(this.getPos().method_10263(), this.getPos().method_10264(), this.getPos().method_10260()) <= 6.5) {
            if ((this.ready || method_37908().method_18026(new class_238(this.method_19538(), this.method_19538()).method_1014(0.06D)))) {
                // The beam goes one block above this projectile's method_24515() with zero angles;
                // method_24921() is cast to class_1309, which throws if the owner is another kind
                // of class_1297; the beam is added and this projectile removed in the same pass.
                VoidBeamEntity voidBeam = new VoidBeamEntity(ModEntityTypesFabric.VOID_BEAM, method_37908());
                voidBeam.method_5725(this.method_24515().method_10069(0, 1, 0), 0.0F, 0.0F);
                voidBeam.setCaster((class_1309) this.method_24921());
                this.method_37908().method_8649(voidBeam);
                this.method_5650(class_1297.class_5529.field_26999);
            }
        }
        // super.method_5773() still runs on the pass that removed the projectile, after the spawn.
        super.method_5773();
        // Trail particles only where method_8608() is true and method_43056() passes, offset 0.5
        // in y plus a random term scaled by 0.13.
        if (this.method_37908().method_8608() && this.field_5974.method_43056()) {
            this.method_37908().method_8406(class_2398.field_11207, this.method_23317() + this.field_5974.method_43059(), this.method_23318() + 0.5 + this.field_5974.method_43059() * (double)0.13F, this.method_23321() + this.field_5974.method_43059(), 0.0F, 0.0F, 0.0F);
        }
    }

    @Nullable
    public class_2338 getPos() {
        return this.pos;
    }

    /**
     * Accepts null, which switches off both homing and arrival.
     */
    public void settPos(@Nullable class_2338 pos) {
        this.pos = pos;
    }

    @Override
    public void method_5670() {
        if (this.field_6012 > 10 && this.getPos() != null) {
            class_2338 target = this.getPos();
            double d1 = target.method_10263() - this.method_23317();
            // Aims two blocks below the target's y, so a pos at y=70 pulls toward 68; each
            // difference is then divided by dist and scaled by 0.25, replacing the velocity
            // outright rather than adding to it.
            double d2 = (target.method_10264() - 2) - this.method_23318();
            double d3 = target.method_10260() - this.method_23321();
            double dist = class_3532.method_15355((float) (d1 * d1 + d2 * d2 + d3 * d3));
            // Skips the update when the projectile sits exactly on the aim point, which would
            // otherwise divide by zero.
            if (dist != 0) {
                this.method_18800((0.25 * (d1 / dist)), (0.25 * (d2 / dist)), (0.25 * (d3 / dist)));
            }
        }
        // Lifetime cap: past 160 the projectile is removed whether or not it arrived.
        if (this.field_6012 > 160) {
            this.method_5650(class_1297.class_5529.field_26999);
        }
    }

    @Override
    protected void method_7488(class_239 hitResult) {
        // Hits while field_6012 is 10 or less are dropped before reaching the superclass handling.
        if (this.field_6012 > 10) {
            super.method_7488(hitResult);
        }
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        // The bound method_43048(35) + 20 is re-evaluated on each loop test, so the count is drawn
        // afresh each pass.
        if (this.method_37908().method_8608()) {
            for(int i = 0; i < this.field_5974.method_43048(35) + 20; ++i) {
                this.method_37908().method_8406(class_2398.field_11249, this.method_23317() + this.field_5974.method_43059(), this.method_23318() + 0.5 + this.field_5974.method_43059() * (double)0.13F, this.method_23321() + this.field_5974.method_43059(), 0.0F, 0.0F, 0.0F);
            }
        } else {
            // On the server only class_1309 targets trigger a beam; other entities leave the
            // projectile in flight.
            if (entityHitResult.method_17782() instanceof class_1309 livingEntity) {
                VoidBeamEntity voidBeam = new VoidBeamEntity(ModEntityTypesFabric.VOID_BEAM, method_37908());
                class_2338 blockPos = entityHitResult.method_17782().method_24515();
                // step up while the block is not air, down while it is
                for (int i = 0; i < 29; i++) {
                    if (!this.method_37908().method_22347(blockPos)) {
                        blockPos = blockPos.method_10069(0, 1, 0);
                    } else {
                        blockPos = blockPos.method_10069(0, -1, 0);
                    }
                }
                // The 29-step walk oscillates around the first solid/air boundary it reaches, and
                // 29 is odd. Starting in solid y=63 under air y=64 it ends at 64; starting at 64
                // it ends at 63, and this extra step lifts that case to 64 too. Starts more than
                // about 28 blocks from a boundary do not settle.
                if (!this.method_37908().method_22347(blockPos)) {
                    blockPos = blockPos.method_10069(0, 1, 0);
                }
                voidBeam.method_5725(blockPos, 0.0F, 0.0F);
                voidBeam.setCaster((class_1309) this.method_24921());
                // The hit entity takes 1.0F from method_48923().method_48831() before the beam is
                // added, and the beam's caster is the owner, not this projectile.
                livingEntity.method_5643(method_48923().method_48831(), 1.0F);
                this.method_37908().method_8649(voidBeam);
                this.method_5650(class_1297.class_5529.field_26999);
            }
        }
    }

    @Override
    protected void method_24920(class_3965 blockHitResult) {
        if (this.method_37908().method_8608()) {
            for(int i = 0; i < this.field_5974.method_43048(35) + 20; ++i) {
                this.method_37908().method_8406(class_2398.field_11249, this.method_23317() + this.field_5974.method_43059(), this.method_23318() + 0.5 + this.field_5974.method_43059() * (double)0.13F, this.method_23321() + this.field_5974.method_43059(), 0.0F, 0.0F, 0.0F);
            }
        } else {
            // Only a server-side block hit while field_6012 < 35 arms ready; no block hit removes
            // the projectile.
            if (this.field_6012 < 35) {
                this.ready = true;
            }
        }
    }
}
