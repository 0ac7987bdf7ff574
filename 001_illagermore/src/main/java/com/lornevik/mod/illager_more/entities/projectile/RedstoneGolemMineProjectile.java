/*
 * A projectile mine that arms itself and, after a short countdown, bursts into particles and
 * removes itself; GeckoLib plays one looping clip while idle and a faster one once armed. The
 * synced IS_ATTACK flag drives everything. The server sets it when a living target touches the
 * mine, when the mine overlaps a block's collision shape, or by chance once the mine is old. Both
 * sides then read it to count down, animate, spawn particles and play a sound. Power values travel
 * through the spawn packet and saved data.
 */
package com.lornevik.mod.illager_more.entities.projectile;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3417;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class RedstoneGolemMineProjectile extends class_1676 implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Synced through the data tracker so the client's animation and countdown follow the server's
     * decision to arm; method_5693 registers it with a default of false.
     */
    public static final class_2940<Boolean> IS_ATTACK = class_2945.method_12791(RedstoneGolemMineProjectile.class, class_2943.field_13323);
    protected class_243 pos;

    /**
     * Counts ticks since arming and only advances while IS_ATTACK is true, so the mine is
     * discarded on the 18th armed tick.
     */
    public int timer;

    /**
     * Direction values of length 0.1 taken from the spawn-packet velocity in method_31471, sent
     * back out by getAddEntityPacket and kept in saved data under "power".
     */
    public double xPower;
    public double yPower;
    public double zPower;

    public RedstoneGolemMineProjectile(class_1299<? extends class_1676> entityType, class_1937 level) {
        super(entityType, level);
        this.field_5985 = true;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Picks the looping clip from IS_ATTACK: "idle4" at speed 1.1 once armed, "idle5" at normal
     * speed otherwise; it always returns CONTINUE, so the controller never stops.
     */
    private <P extends RedstoneGolemMineProjectile> PlayState predicate(AnimationState<P> event) {
        if (event.getAnimatable().field_6011.method_12789(IS_ATTACK)){
            event.getController().setAnimationSpeed(1.1);
            event.getController().setAnimation(RawAnimation.begin().thenLoop("idle4"));
        }else{
            event.getController().setAnimationSpeed(1.0);
            event.getController().setAnimation(RawAnimation.begin().thenLoop("idle5"));
        }
        return PlayState.CONTINUE;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(IS_ATTACK, false);
    }

    /**
     * The size is four times the box's average side, or 4 when that is NaN; it is then scaled by
     * 64 and squared. A 0.5 side gives 2, then 128, so any distance under 16384 renders.
     */
    @Override
    public boolean method_5640(double distance) {
        double size = this.method_5829().method_995() * 4.0;
        if (Double.isNaN(size)) {
            size = 4.0;
        }
        return distance < (size *= 64.0) * size;
    }

    public void method_5773() {
        class_1297 owner = this.method_24921();
        // After 600 ticks of age the mine arms itself with a one-in-ten chance each tick, so an
        // untouched mine does not last indefinitely.
        if ((this.field_6012 >= 600) && (this.field_5974.method_43048(10) == 0)){
            this.field_6011.method_12778(IS_ATTACK, true);
        }
        // Once armed, the mine does no other work. The first armed tick spawns 50 randomly spread
        // particles and plays a sound, and tick 18 removes it. The early return skips the target
        // checks, the removal check and the parent tick.
        if (this.field_6011.method_12789(IS_ATTACK)) {
            this.timer++;
            if (timer == 1) {
                class_243 position = this.method_19538();
                for (int i = 0; i < 50; ++i) {
                    double xSpeed = this.field_5974.method_43059() * 0.12;
                    double ySpeed = this.field_5974.method_43059() * 0.02;
                    double zSpeed = this.field_5974.method_43059() * 0.12;
                    this.method_37908().method_8406(class_2398.field_11251, position.field_1352, position.field_1351, position.field_1350, xSpeed, ySpeed, zSpeed);
                }
                this.method_43077(class_3417.field_14588);
            }
            if (timer >= 18) {
                this.method_31472();
            }
            return;
        }
        // Target and block checks run only on the server; the armed flag they set reaches the
        // client through the data tracker.
        if (!this.method_37908().method_8608() && !this.field_5953) {
            for (class_1309 target : this.method_37908().method_18467(class_1309.class, this.method_5829().method_1014(0.5))) {
                // Skips the owner and anything method_26958 refuses, which includes the owner's
                // teammates.
                if (!this.method_26958(target) || owner == target) continue;
                // Clearing the hurt cooldown lets the hit land even on a target that was just
                // damaged. Damage is 4.8 plus 2.2 times the difficulty id, so an id of 2 gives
                // 9.2. The damage source credits the owner when the owner is a living entity.
                // Every target in range is hit in the same tick.
                target.field_6008 = 0;
                target.method_5643(this.method_24921() instanceof class_1309 ? this.method_37908().method_48963().method_48819(this.method_24921(), (class_1309) this.method_24921()) : this.method_37908().method_48963().method_48830(), 4.8F + ((float) method_37908().method_8407().method_5461() * 2.2f));
                this.field_6011.method_12778(IS_ATTACK, true);
            }
            // Trigger when the mine sits inside the collision shape of a block
            class_2338 blockPos = this.method_24515();
            class_2680 blockState = this.method_37908().method_8320(blockPos);
            class_265 shape = blockState.method_26220(this.method_37908(), blockPos);
            if (!shape.method_1110()) {
                class_243 center = this.method_19538();
                // Each box of the shape is shifted to world coordinates at the block position
                // before testing whether it holds the mine's center; the first match arms the mine
                // and ends the search.
                for (class_238 box : shape.method_1090()) {
                    if (!box.method_996(blockPos).method_1006(center)) continue;
                    this.field_6011.method_12778(IS_ATTACK, true);
                    break;
                }
            }
        }
        // The mine is removed on the server once its owner has been removed or its block's chunk
        // is not loaded. Otherwise the parent projectile tick runs and a redstone dust particle is
        // placed around the body.
        if (!method_37908().method_8608() && ((owner != null && owner.method_31481()) || !method_37908().method_22340(method_24515()))) {
            method_31472();
        }else{
            super.method_5773();
            method_37908().method_8406(
                    class_2390.field_11188,
                    method_23322(1.0),
                    method_23319(),
                    method_23325(1.0),
                    0.0,
                    0.0,
                    0.0
            );
        }

    }

    /**
     * Adds to the parent's hit rule that the owner's teammates are spared; an ownerless mine
     * follows the parent rule alone.
     */
    @Override
    protected boolean method_26958(@NotNull class_1297 target) {
        return super.method_26958(target) && (this.method_24921() == null || !(this.method_24921().method_5722(target)));
    }

    protected boolean shouldBurn() {
        return false;
    }

    protected float getInertia() {
        return 1;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Power is written as a three-element double list.
        tag.method_10566("power", this.method_5846(new double[]{this.xPower, this.yPower, this.zPower}));

    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // The saved list is applied only when it exists as a list with exactly three entries;
        // otherwise the current power values stay unchanged.
        if (tag.method_10573("power", 9)) {
            class_2499 powerList = tag.method_10554("power", 6);
            if (powerList.size() == 3) {
                this.xPower = powerList.method_10611(0);
                this.yPower = powerList.method_10611(1);
                this.zPower = powerList.method_10611(2);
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
     * Always reports that no damage was taken, so attacks never harm the mine.
     */
    @Override
    public boolean method_5643(class_1282 damageSource, float amount) {
        return false;
    }

    public float method_5718() {
        return 1.0f;
    }

    /**
     * Turns the spawn-packet velocity into a unit direction scaled to 0.1. A velocity of (3, 0, 4)
     * has length 5 and gives power (0.06, 0, 0.08). A zero velocity leaves power unchanged and
     * avoids a division by zero.
     */
    @Override
    public void method_31471(@NotNull class_2604 packet) {
        super.method_31471(packet);
        double velocityX = packet.method_11170();
        double velocityY = packet.method_11172();
        double velocityZ = packet.method_11173();
        double length = Math.sqrt(velocityX * velocityX + velocityY * velocityY + velocityZ * velocityZ);
        if (length != 0.0) {
            this.xPower = velocityX / length * 0.1;
            this.yPower = velocityY / length * 0.1;
            this.zPower = velocityZ / length * 0.1;
        }
    }

    /**
     * Puts the power vector in the packet's velocity slot, where method_31471 reads it back on the
     * client. The entity id is also passed as the extra data value.
     */
    public class_2596<class_2602> getAddEntityPacket() {
        this.method_24921();
        int i = this.method_5628();
        return new class_2604(this.method_5628(), this.method_5667(), this.method_23317(), this.method_23318(), this.method_23321(), this.method_36455(), this.method_36454(), this.method_5864(), i, new class_243(this.xPower, this.yPower, this.zPower), 0.0);
    }

}
