/*
 * A GeckoLib-animated bullet that leaves a particle trail and hits the first accepted class_1309
 * for 11.0F. A target is accepted unless the owner's method_5722 matches it. The bullet is removed
 * on a block hit, on an accepted entity hit, or once field_6012 reaches 12. Hit handling is split
 * by method_8608(): that side only spawns particles, the other applies damage and removal. Both
 * sides use the same acceptance test, so the effects line up with the damage.
 */
package com.lornevik.mod.illager_more.entities.projectile;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1668;
import net.minecraft.class_1937;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BulletProjectile extends class_1668 implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Three constructors forward straight to the superclass: one takes type and level, one an
     * explicit start position plus movement vector, one an owner plus movement vector.
     */
    public BulletProjectile(class_1299<? extends BulletProjectile> entityEntityType, class_1937 level) {
        super(entityEntityType, level);
    }

    public BulletProjectile(class_1299<? extends BulletProjectile> entityEntityType, double pX, double pY, double pZ, class_243 movement, class_1937 level) {
        super(entityEntityType, pX, pY, pZ, movement, level);
    }

    public BulletProjectile(class_1299<? extends BulletProjectile> entityEntityType, class_1309 owner, class_243 movement, class_1937 level) {
        super(entityEntityType, owner, movement, level);
    }

    @Override
    protected float method_7466() {
        return 3.9F;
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

        if (this.method_37908().method_8608()) {
            // trail of particles along this tick's movement
            for (double i = 0; i < 1.0; i += 0.05) {
                // Trail points sit at position + motion × i for i stepping by 0.05 below 1.0,
                // about 20 samples spanning one velocity's worth of travel, raised 0.0975 in y.
                // Motion is re-read each pass but does not change inside the loop.
                class_243 mov = this.method_18798();
                method_37908().method_8406(class_2398.field_11205,
                        method_23317() + (mov.field_1352 * i),
                        method_23318() + (double) 0.0975F + (mov.field_1351 * i),
                        method_23321() + (mov.field_1350 * i),
                        0.0D, 0.0D, 0.0D);
            }
        }
        // The trail is placed from the position before super.method_5773() runs.
        super.method_5773();
    }

    @Override
    public void method_5670() {
        // Range limit: at field_6012 of 12 the bullet is removed whatever it has hit.
        if (this.field_6012 >= 12) {
            this.method_5650(class_1297.class_5529.field_26999);
        }
    }
    @Override
    protected void method_7454(class_3966 entityHitResult) {
        if (this.method_37908().method_8608()) {
            // Non-class_1309 entities and targets the owner's method_5722 matches get no
            // particles, and a null owner accepts every living target. The bound method_43048(9) +
            // 5 is re-evaluated on each loop test.
            if (entityHitResult.method_17782() instanceof class_1309 livingEntity && (this.method_24921() == null || !this.method_24921().method_5722(entityHitResult.method_17782()))) {
                for (int i = 0; i < this.field_5974.method_43048(9) + 5; ++i) {
                    // Particles scatter ±0.7 in x and z around the hit entity, and in y from its
                    // method_23318() up to method_17682() + 0.7 above it.
                    double x = entityHitResult.method_17782().method_23317() + class_3532.method_32750(this.method_37908().method_8409(), -0.7F, 0.7F);
                    double y = entityHitResult.method_17782().method_23318() + class_3532.method_32750(this.method_37908().method_8409(), 0.0F, entityHitResult.method_17782().method_17682() + 0.7F);
                    double z = entityHitResult.method_17782().method_23321() + class_3532.method_32750(this.method_37908().method_8409(), -0.7F, 0.7F);

                    this.method_37908().method_8406(class_2398.field_11208, x, y, z, 0, 0, 0);
                }
            }
        } else {
            if (entityHitResult.method_17782() instanceof class_1309 livingEntity && (this.method_24921() == null || !this.method_24921().method_5722(entityHitResult.method_17782()))) {
                // field_6008 is zeroed before method_5643 so that call sees it at 0. The target's
                // velocity is then set to class_243.field_1353 and the bullet removed. A rejected
                // target leaves the bullet in flight.
                livingEntity.field_6008 = 0;
                livingEntity.method_5643(method_37908().method_48963().method_48830(), 11.0F);
                livingEntity.method_18799(class_243.field_1353);
                this.method_5650(class_1297.class_5529.field_26999);
            }
        }
    }
    @Override
    protected void method_24920(class_3965 blockHitResult) {
        if (this.method_37908().method_8608()) {
            for (int i = 0; i < this.field_5974.method_43048(9) + 5; ++i) {
                double x = this.method_23317() + class_3532.method_32750(this.method_37908().method_8409(), -0.7F, 0.7F);
                double y = this.method_23318();
                double z = this.method_23321() + class_3532.method_32750(this.method_37908().method_8409(), -0.7F, 0.7F);

                // Block particles carry the block state at the hit position via class_2388, spread
                // ±0.7 in x and z at the bullet's own y.
                this.method_37908().method_8406(new class_2388(class_2398.field_11217, this.method_37908().method_8320(blockHitResult.method_17777())), x, y, z, 0, 0, 0);
            }
        } else {
            // The server side removes the bullet on any block hit.
            this.method_5650(class_1297.class_5529.field_26999);
        }
    }
}
