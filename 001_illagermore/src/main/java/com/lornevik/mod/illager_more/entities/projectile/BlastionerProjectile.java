/*
 * A short-lived GeckoLib-animated projectile that spawns random particles where method_8608() is
 * true and, once field_6012 passes 10, bends its horizontal motion toward a class_243 target set
 * through settPos. It ignores entity hits and the base hit dispatch, and a block hit removes it.
 * On reaching the target it calls method_31472, and past 40 it is removed regardless.
 */
package com.lornevik.mod.illager_more.entities.projectile;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1668;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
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

public class BlastionerProjectile extends class_1668 implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Target point as a class_243 vector rather than a block position; nothing steers while it is
     * null.
     */
    protected class_243 pos;
    public BlastionerProjectile(class_1299<? extends class_1668> type, class_1937 level) {
        super(type, level);
        this.field_5960 = true;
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
        // Two particle rolls per call: field_11203 when method_43048(5) is 0 before the first
        // super call, and field_11207 when method_43048(2) is 0 after it, both at y + 0.65.
        if ((this.method_37908().method_8608() && this.field_5974.method_43048(5) == 0)) {
            this.method_37908().method_8406(class_2398.field_11203, this.method_23317() + this.field_5974.method_43059(), this.method_23318() + 0.65 + this.field_5974.method_43059() * (double)0.13F, this.method_23321() + this.field_5974.method_43059(), 0.0F, 0.0F, 0.0F);
        }
        super.method_5773();
        if (this.method_37908().method_8608() && this.field_5974.method_43048(2) == 0) {
            this.method_37908().method_8406(class_2398.field_11207, this.method_23317() + this.field_5974.method_43059(), this.method_23318() + 0.65 + this.field_5974.method_43059() * (double)0.13F, this.method_23321() + this.field_5974.method_43059(), 0.0F, 0.0F, 0.0F);
        }
        // super.method_5773() is invoked a second time here, so whatever the superclass does per
        // call happens twice each time this method runs.
        super.method_5773();
    }
    @Nullable
    public class_243 getPos() {
        return this.pos;
    }

    public void settPos(@Nullable class_243 pos) {
        this.pos = pos;
    }
    /**
     * Empty body: the superclass handling does not run for any hit result passed here.
     */
    @Override
    protected void method_7488(class_239 hitResult) {
    }
    /**
     * Entity hits cause no damage, effect or removal.
     */
    @Override
    protected void method_7454(class_3966 entityHitResult) {
    }
    @Override
    protected void method_24920(class_3965 blockHitResult) {
        this.method_5650(class_1297.class_5529.field_26999);
    }
    @Override
    public void method_5670() {
        if (this.field_6012 > 10 && this.getPos() != null) {
            class_243 target = this.getPos();
            // The == is a reference test that matches only that exact class_243.field_1353
            // instance, not an equal vector. method_31472 does not return, so the steering below
            // still runs this call.
            if (target == class_243.field_1353 || this.method_5707(this.getPos()) <= 6.15) {
                this.method_31472();
            }
            double d1 = target.method_10216() - this.method_23317();
            // The target y lowered by 1 feeds d2, which only enlarges dist; vertical velocity is
            // kept as it is.
            double d2 = (target.method_10214() - 1) - this.method_23318();
            double d3 = target.method_10215() - this.method_23321();

            double dist = class_3532.method_15355((float) (d1 * d1 + d2 * d2 + d3 * d3));
            if (dist != 0) {
                class_243 motion = this.method_18798();
                // Adds to the current x and z motion rather than replacing it, so the pull builds
                // up over successive calls.
                this.method_18800(motion.field_1352 + (0.25 * (d1 / dist)),
                        motion.field_1351,
                        motion.field_1350 + (0.25 * (d3 / dist)));
            }
        }
        // Removed once field_6012 passes 40, even if the target was never reached.
        if (this.field_6012 > 40) {
            this.method_5650(class_1297.class_5529.field_26999);
        }
    }

}
