/*
 * A short-lived projectile that moves for up to 18 ticks and then removes itself, with a particle
 * burst on its second tick. Each tick, method_5773 first either discards it on the server, when
 * the owner exists but is removed or its block position is not loaded, or moves it while adding
 * the power vector to the velocity. It then advances timer, which drives the burst and the removal
 * regardless of which branch ran. It has no tracked flag, adds no damage in its own code, and
 * plays idle2 once and holds it. The push vector is saved under "power".
 */
package com.lornevik.mod.illager_more.entities.arch_illager.projectile;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1675;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2945;
import net.minecraft.class_3966;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class MagicTeleportProjectile extends class_1676 implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    protected class_243 pos;

    /**
     * Counts every tick from the first: 2 triggers the particles and 18 removes the entity; it is
     * not written to NBT, so a reloaded projectile starts counting from 0 again.
     */
    public int timer;
    public double xPower;
    public double yPower;
    public double zPower;

    /**
     * Played once and held on its last frame instead of looping, at the 1.5 speed set in
     * predicate.
     */
    private static final RawAnimation IDLE2_ANIM = RawAnimation.begin().thenPlayAndHold("idle2");

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    private PlayState predicate(AnimationState<MagicTeleportProjectile> state) {
        state.setControllerSpeed(1.5f);
        return state.setAndContinue(IDLE2_ANIM);
    }

    public MagicTeleportProjectile(class_1299<? extends class_1676> entityType, class_1937 level) {
        super(entityType, level);
        this.field_5985 = true;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * Registers no tracked entries beyond those of the base class.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    protected void method_7488(@NotNull class_239 hitResult) {
        super.method_7488(hitResult);
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        // Adds nothing to the base entity-hit handling.
        super.method_7454(entityHitResult);

    }

    @Override
    public boolean method_5640(double distance) {
        // Box method_995 value times 4 (4 if NaN), times 64, squared and compared with the
        // argument; 1.0 gives a limit of 65536.
        double d0 = this.method_5829().method_995() * 4.0D;
        if (Double.isNaN(d0)) {
            d0 = 4.0D;
        }
        d0 *= 64.0D;
        return distance < d0 * d0;
    }

    @Override
    public void method_5773() {
        class_1297 entity = this.method_24921();

        // Server-side discard when the owner exists and method_31481 is true, or method_22340 is
        // false for the current block position.
        if (!this.method_37908().field_9236 && (entity != null && entity.method_31481() || !this.method_37908().method_22340(this.method_24515()))) {
            this.method_31472();
        } else {
            super.method_5773();
            if (this.shouldBurn()) {
                this.method_5639(1);
            }

            this.method_5852();

            // The position moves by the velocity read before this tick's update, and the velocity
            // then gains the power vector scaled by getInertia.
            class_243 vec32 = this.method_18798();
            double d2 = this.method_23317() + vec32.field_1352;
            double d0 = this.method_23318() + vec32.field_1351;
            double d1 = this.method_23321() + vec32.field_1350;

            class_1675.method_7484(this, 0.2f);
            float f1 = this.getInertia();

            this.method_18799(vec32.method_1031(this.xPower, this.yPower, this.zPower).method_1021(f1));
            this.method_5814(d2, d0, d1);
        }

        // The counter runs after either branch, including a tick in which method_31472 was just
        // called.
        this.timer += 1;
        // The burst appears at the position reached after this tick's movement: 24 particles
        // scaled by 0.2 and 10 by 0.15.
        if(this.timer == 2) {
            class_243 vec3 = this.method_19538();
            for(int i = 0; i < 24; i++) {
                double x = this.field_5974.method_43059() * 0.2D;
                double y = this.field_5974.method_43059() * 0.2D;
                double z = this.field_5974.method_43059() * 0.2D;
                this.method_37908().method_8406(class_2398.field_11203, vec3.field_1352, vec3.field_1351, vec3.field_1350, x, y, z);
            }
            for(int i = 0; i < 10; i++) {
                double x = this.field_5974.method_43059() * 0.15D;
                double y = this.field_5974.method_43059() * 0.15D;
                double z = this.field_5974.method_43059() * 0.15D;
                this.method_37908().method_8406(class_2398.field_11207, vec3.field_1352, vec3.field_1351, vec3.field_1350, x, y, z);
            }
        }
        // Removal at 18 ticks caps the flight unless the projectile was discarded earlier.
        if(this.timer >= 18) this.method_31472();
    }

    @Override
    protected boolean method_26958(class_1297 entity) {
        // An entity counts only if the base check passes, its field_5960 is false, and either
        // there is no owner or the owner's method_5722 check against it is false.
        return super.method_26958(entity) && !entity.field_5960 && (this.method_24921() == null || !this.method_24921().method_5722(entity));
    }

    protected boolean shouldBurn() {
        return false;
    }

    /**
     * At 1 the velocity after n ticks from rest is n times the power vector as computed in
     * method_5773, e.g. a yPower of 0.02 gives 0.2 after ten ticks.
     */
    protected float getInertia() {
        return 1f;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Stored as one three-element list read back in x, y, z order by method_5749.
        nbt.method_10566("power", this.method_5846(new double[]{this.xPower, this.yPower, this.zPower}));
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // The fields change only when "power" is present and holds exactly three entries;
        // otherwise they keep their values, 0 on a new entity.
        if (nbt.method_10573("power", 9)) {
            class_2499 listtag = nbt.method_10554("power", 6);
            if (listtag.size() == 3) {
                this.xPower = listtag.method_10611(0);
                this.yPower = listtag.method_10611(1);
                this.zPower = listtag.method_10611(2);
            }
        }

    }

    @Override
    public boolean method_5863() {
        return true;
    }

    @Override
    public float method_5871() {
        return 1.0f;
    }

    /**
     * Ignores every source and amount and returns false without calling the base method.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    @Override
    public float method_5718() {
        return 1.0f;
    }
}
