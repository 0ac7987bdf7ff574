/*
 * A magic cube that flies under a steady push and bursts, dealing area damage on its first burst
 * tick. method_5773 first moves the client part of the way toward the target stored by
 * method_5759. It then calls tickProjectile, which runs either the flight phase of trail
 * particles, server-side contact and block checks and movement, or, once IS_ATTACK is set, the
 * burst phase, which discards the cube after 18 ticks. IS_ATTACK is raised by an eligible living
 * entity within 0.2 of the box, by the position lying in the cube's own block's shifted collision
 * boxes, or when field_6012 reaches 300. The push vector is saved under "power".
 */
package com.lornevik.mod.illager_more.entities.arch_illager.projectile;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1675;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3417;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class MagicCubeProjectile extends class_1676 implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Separates flight from burst in tickProjectile and picks the animation in predicate; false
     * from method_5693 and only ever set to true afterwards.
     */
    public static final class_2940<Boolean> IS_ATTACK = class_2945.method_12791(MagicCubeProjectile.class, class_2943.field_13323);
    protected class_243 pos;

    /**
     * Burst tick counter, not saved to NBT: effects and area damage run when it equals 1, removal
     * happens at 18.
     */
    public int timer;
    /**
     * With getInertia at 1, each flight tick adds exactly this vector to the velocity, so an
     * xPower of 0.05 from rest gives 0.5 on x after ten ticks.
     */
    public double xPower;
    public double yPower;
    public double zPower;

    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation IDLE2_ANIM = RawAnimation.begin().thenLoop("idle2");

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    /**
     * IDLE2_ANIM at 1.5 speed while IS_ATTACK is set, IDLE_ANIM at 1.0 otherwise.
     */
    private PlayState predicate(AnimationState<MagicCubeProjectile> state) {
        if (this.field_6011.method_12789(IS_ATTACK)) {
            state.setControllerSpeed(1.5f);
            return state.setAndContinue(IDLE2_ANIM);
        }
        state.setControllerSpeed(1.0f);
        return state.setAndContinue(IDLE_ANIM);
    }

    public MagicCubeProjectile(class_1299<? extends class_1676> entityType, class_1937 level) {
        super(entityType, level);
        this.field_5985 = true;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(IS_ATTACK, false);
    }

    @Override
    public boolean method_5640(double distance) {
        // Box method_995 value times 4 (4 if NaN), times 64, then squared; a value of 0.5 gives
        // 128 and a limit of 16384.
        double d0 = this.method_5829().method_995() * 4.0D;
        if (Double.isNaN(d0)) {
            d0 = 4.0D;
        }
        d0 *= 64.0D;
        return distance < d0 * d0;
    }

    /**
     * Runs after the interpolation step in method_5773, so on the client the position it reads may
     * already have moved toward the lerp target.
     */
    private void tickProjectile() {
        class_1297 entity = this.method_24921();
        // Timed burst once field_6012 reaches 300, even without any contact.
        if(this.field_6012 >= 300) this.field_6011.method_12778(IS_ATTACK, true);
        if(this.field_6011.method_12789(IS_ATTACK)) {
            this.timer += 1;
            // First burst tick only: 24 particles, damage to eligible living entities in the box
            // grown by 0.8, then 10 particles and a sound.
            if(this.timer == 1) {
                class_243 vec3 = this.method_19538();
                for(int i = 0; i < 24; i++) {
                    double x = this.field_5974.method_43059() * 0.2D;
                    double y = this.field_5974.method_43059() * 0.2D;
                    double z = this.field_5974.method_43059() * 0.2D;
                    this.method_37908().method_8406(class_2398.field_11203, vec3.field_1352, vec3.field_1351, vec3.field_1350, x, y, z);
                }
                List<class_1309> abordedEntities = this.method_37908().method_18467(class_1309.class, this.method_5829().method_1014(0.8D));
                for(class_1309 object : abordedEntities) {
                    // The owner and anything method_26958 rejects are skipped; the rest get
                    // field_6008 zeroed and take 4.8 plus 2.2 times the method_5461 value, e.g.
                    // 7.0 for a value of 1.
                    if (this.method_26958(object) && entity != object) {
                        object.field_6008 = 0;
                        object.method_5643(this.method_37908().method_48963().method_48815(this, this.method_24921()), 4.8F + (float)this.method_37908().method_8407().method_5461() * 2.2F);
                    }
                }
                for(int i = 0; i < 10; i++) {
                    double x = this.field_5974.method_43059() * 0.15D;
                    double y = this.field_5974.method_43059() * 0.15D;
                    double z = this.field_5974.method_43059() * 0.15D;
                    this.method_37908().method_8406(class_2398.field_11207, vec3.field_1352, vec3.field_1351, vec3.field_1350, x, y, z);
                }
                this.method_43077(class_3417.field_14588);
            }
            // The cube is discarded after 18 burst ticks; the early return keeps it still and
            // skips the flight checks while bursting.
            if(this.timer >= 18) this.method_31472();
            return;
        }

        // Flight: four trail particles 0.5 below the position each tick.
        class_243 vec31 = this.method_19538().method_1031(0, -0.5D, 0);
        for(int i1 = 0; i1 < 4; i1++) {
            double x = this.field_5974.method_43059() * 0.15D;
            double y = this.field_5974.method_43059() * 0.15D;
            double z = this.field_5974.method_43059() * 0.15D;
            this.method_37908().method_8406(class_2398.field_11214, vec31.field_1352, vec31.field_1351, vec31.field_1350, x, y, z);
        }

        if (!this.method_37908().method_8608() && !this.field_5953) {
            // Contact uses a tighter box than the burst (0.2 against 0.8) and deals no damage
            // itself; the first eligible entity only raises IS_ATTACK and ends the loop.
            List<class_1309> abordedEntities = this.method_37908().method_18467(class_1309.class, this.method_5829().method_1014(0.2D));
            for (class_1309 object : abordedEntities) {
                if (this.method_26958(object) && entity != object) {
                    this.field_6011.method_12778(IS_ATTACK, true);
                    break;
                }
            }
            // Here the ground test uses the block the cube is in, not the one below.
            class_2338 blockPos = this.method_24515();

            class_2680 blockState = this.method_37908().method_8320(blockPos);
            class_265 collisionShape = blockState.method_26220(this.method_37908(), blockPos);

            if(!collisionShape.method_1110()) {
                class_243 position = this.method_19538();
                for (class_238 box : collisionShape.method_1090()) {
                    // Each collision box is moved to blockPos and then through method_989 by (0,
                    // -0.6, 0); the cube bursts if its position falls in any result, and the first
                    // match ends the loop.
                    class_238 expandedBox = box.method_996(blockPos).method_989(0, -0.6D, 0);

                    if (expandedBox.method_1006(position)) {
                        this.field_6011.method_12778(IS_ATTACK, true);
                        break;
                    }
                }
            }
        }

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

            // This tick's position uses the velocity from before the power is added.
            class_243 vec32 = this.method_18798();
            double d2 = this.method_23317() + vec32.field_1352;
            double d0 = this.method_23318() + vec32.field_1351;
            double d1 = this.method_23321() + vec32.field_1350;

            class_1675.method_7484(this, 0.2f);
            float f1 = this.getInertia();

            this.method_18799(vec32.method_1031(this.xPower, this.yPower, this.zPower).method_1021(f1));
            // While lerpSteps is positive the client position comes from the interpolation in
            // method_5773, so velocity movement is skipped there; the server always moves.
            if(this.lerpSteps <= 0 || !this.method_37908().field_9236) {
                this.method_5814(d2, d0, d1);
            }
        }
    }

    /**
     * An entity counts only if the base check passes, its field_5960 is false, and either there is
     * no owner or the owner's method_5722 check against it is false.
     */
    @Override
    protected boolean method_26958(class_1297 entity) {
        return super.method_26958(entity) && !entity.field_5960 && (this.method_24921() == null || !this.method_24921().method_5722(entity));
    }

    /**
     * Returning true would make tickProjectile call method_5639(1) on every flight tick.
     */
    protected boolean shouldBurn() {
        return false;
    }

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

    private int lerpSteps;  // 需要插值的tick数
    private double lerpX, lerpY, lerpZ;  // 目标坐标

    /**
     * Only the target position is kept; yaw and pitch are not used.
     */
    @Override
    public void method_5759(double x, double y, double z, float yaw, float pitch, int lerpSteps) {
        this.lerpX = x;
        this.lerpY = y;
        this.lerpZ = z;
        this.lerpSteps = lerpSteps + 2;  // 额外增加2个tick的插值步骤
    }

    @Override
    public void method_5773() {
        // 客户端位置插值
        if (this.lerpSteps > 0 && this.method_37908().field_9236) {
            // Each client tick covers 1/lerpSteps of the remaining gap, so the steps are equal: a
            // 0.9 gap with lerpSteps 3 moves 0.3, then 0.6/2 = 0.3, then 0.3/1 = 0.3 and lands on
            // the target.
            double d0 = this.method_23317() + (this.lerpX - this.method_23317()) / (double)this.lerpSteps;
            double d1 = this.method_23318() + (this.lerpY - this.method_23318()) / (double)this.lerpSteps;
            double d2 = this.method_23321() + (this.lerpZ - this.method_23321()) / (double)this.lerpSteps;

            // Decrementing before tickProjectile means that on the last interpolation tick
            // lerpSteps is already 0, so tickProjectile also moves the cube by its velocity in
            // that tick.
            this.lerpSteps--;

            this.method_5814(d0, d1, d2);
        }
        tickProjectile();
    }
}
