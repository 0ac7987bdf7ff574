/*
 * Defines an entity whose combat runs through nested goal classes that share one timer, one
 * bulletNum and a set of keys created by class_2945.method_12791 and stored in field_6011. Each
 * goal class resets timer to 0 in method_6269 and method_6270 and advances it in method_6268, and
 * most of them end on a timer threshold. PullOutWeaponGoal sets IS_PULLED_OUT_WEAPON, which
 * DoHurtTargetGoal and DodgeGoal both require, and WithdrawWeaponGoal clears it. When
 * method_37908().method_8608() is false, method_5670 counts cooldowns and tick keys down by one
 * per call; when it is true, it follows the attack timer to run the spawnParticles branch on the
 * same frames that shots fire. Two GeckoLib controllers pick looping clips from the same keys in a
 * fixed order of precedence.
 */
package com.lornevik.mod.illager_more.entities;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.entities.ai.AvoidAndApproachTargetGoal;
import com.lornevik.mod.illager_more.entities.projectile.BulletProjectile;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;
import com.lornevik.mod.illager_more.init.ModItemsFabric;

import java.util.EnumSet;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1379;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1439;
import net.minecraft.class_1543;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_3763;
import net.minecraft.class_3988;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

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

public class CowboyEntity extends class_1543 implements GeoEntity {
    /**
     * The 8 booleans mark which action is running and drive both animation predicates. The 7
     * integers hold countdowns plus ATTACK_TYPE, which is 0 by default and 1 or 2 while
     * DoHurtTargetGoal runs.
     */
    public static final class_2940<Boolean> IS_PULLED_OUT_WEAPON = class_2945.method_12791(CowboyEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_PULLING_OUT_WEAPON = class_2945.method_12791(CowboyEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_WITHDRAW_WEAPON = class_2945.method_12791(CowboyEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_DODGE = class_2945.method_12791(CowboyEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_DASH = class_2945.method_12791(CowboyEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_ATTACK = class_2945.method_12791(CowboyEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_RELOAD = class_2945.method_12791(CowboyEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_ATTACK_P = class_2945.method_12791(CowboyEntity.class, class_2943.field_13323);
    public static final class_2940<Integer> ATTACK_TICK = class_2945.method_12791(CowboyEntity.class, class_2943.field_13327);
    public static final class_2940<Integer> DODGE_TICK = class_2945.method_12791(CowboyEntity.class, class_2943.field_13327);
    public static final class_2940<Integer> DASH_TICK = class_2945.method_12791(CowboyEntity.class, class_2943.field_13327);
    public static final class_2940<Integer> ATTACK_COOLDOWN = class_2945.method_12791(CowboyEntity.class, class_2943.field_13327);
    public static final class_2940<Integer> DODGE_COOLDOWN = class_2945.method_12791(CowboyEntity.class, class_2943.field_13327);
    public static final class_2940<Integer> DASH_COOLDOWN = class_2945.method_12791(CowboyEntity.class, class_2943.field_13327);
    public static final class_2940<Integer> ATTACK_TYPE = class_2945.method_12791(CowboyEntity.class, class_2943.field_13327);
    /**
     * Shared by every goal class and by method_5670. Whichever goal starts or ends resets it to 0,
     * so it counts calls to method_6268 of the goal that is currently running.
     */
    protected int timer;
    /**
     * Starts at 6 and drops by one for each BulletProjectile spawned in DoHurtTargetGoal.attack.
     * It returns to 6 when ReloadGoal ends, and at 0 ReloadGoal.method_6264 holds whatever
     * method_5968() is.
     */
    protected int bulletNum;
    /**
     * Holds field_6012 plus 80, refreshed on each call where method_5968() is non-null.
     * WithdrawWeaponGoal waits until field_6012 reaches it.
     */
    protected int MemoryTimeAfterTargetDisappears;
    /**
     * GeckoLib cache returned by getAnimatableInstanceCache.
     */
    AnimatableInstanceCache factory = GeckoLibUtil.createInstanceCache(this);

    public CowboyEntity(class_1299<? extends class_1543> entityType, class_1937 world) {
        super(entityType, world);
        this.timer = 0;
        // Six matches the count that ReloadGoal.method_6270 restores. Because
        // MemoryTimeAfterTargetDisappears starts at 0, WithdrawWeaponGoal's time check holds
        // before any method_5968() value has been seen.
        this.bulletNum = 6;
        this.field_6194 = 15;
        this.MemoryTimeAfterTargetDisappears = 0;
    }

    /**
     * Beyond what super.method_5722 accepts, another class_1543 or any class_3763 counts only when
     * neither side has a method_5781() value, and any other entity gives false. Example: two
     * class_1543 whose method_5781() values are both null give true, but if either one is non-null
     * the result is false.
     */
    @Override
    public boolean method_5722(class_1297 entity) {
        if (super.method_5722(entity)) {
            return true;
        } else if ((entity instanceof class_1309 && entity instanceof class_1543) || entity instanceof class_3763) {
            return this.method_5781() == null && entity.method_5781() == null;
        } else {
            return false;
        }
    }

    @Override
    public class_1543.class_1544 method_6990() {
        return class_1543.class_1544.field_21512;
    }

    /**
     * The four goals added with 0 are the combat states that move timer and the weapon keys. Their
     * key is shared with class_1347, ahead of AvoidAndApproachTargetGoal at 5 and the wandering
     * and looking goals at 7 to 10.
     */
    @Override
    protected void method_5959() {
        super.method_5959();
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(0, new ReloadGoal(this));
        this.field_6201.method_6277(0, new DoHurtTargetGoal(this));
        this.field_6201.method_6277(0, new PullOutWeaponGoal(this));
        this.field_6201.method_6277(1, new WithdrawWeaponGoal(this));
        this.field_6201.method_6277(1, new DodgeGoal(this));
        this.field_6201.method_6277(2, new DashGoal(this));
        this.field_6201.method_6277(5, new AvoidAndApproachTargetGoal<>(this, class_1309.class, 8.5F, 0.675, 1.1, true));
        this.field_6201.method_6277(7, new class_1394(this, 1.0, 0.0F));
        this.field_6201.method_6277(8, new class_1379(this, 0.6));
        this.field_6201.method_6277(8, new class_1376(this));
        this.field_6201.method_6277(9, new class_1361(this, class_1657.class, 3.0F, 1.0F));
        this.field_6201.method_6277(10, new class_1361(this, class_1308.class, 8.0F));
        this.field_6185.method_6277(1, new class_1399(this, class_3763.class).method_6318(new Class[0]));
        this.field_6185.method_6277(2, new class_1400(this, class_1657.class, true).method_6330(300));
        this.field_6185.method_6277(3, new class_1400(this, class_3988.class, false).method_6330(300));
        this.field_6185.method_6277(3, new class_1400(this, class_1439.class, false));
    }

    @Override
    public void method_5670() {
        super.method_5670();
        if (!this.method_37908().method_8608()) {
            // Each call with a non-null method_5968() pushes the deadline 80 past field_6012, so
            // the wait only begins once method_5968() is null. Example: if method_5968() was last
            // non-null at field_6012 1000, the stored value is 1080 and WithdrawWeaponGoal can
            // start from field_6012 1080 on.
            if (this.method_5968() != null)
                MemoryTimeAfterTargetDisappears = this.field_6012 + 80;
            // Both helpers lower their keys by one per call and stop at 0. A cooldown set to 6
            // therefore reaches 0 after six calls of this branch.
            CooldownReduction();
            TickReduction();

        } else {
            // timer is a plain field rather than a field_6011 key, so this branch keeps its own
            // copy. It counts up from 0 while the IS_ATTACK key is true, following the timer that
            // DoHurtTargetGoal advances.
            if (this.field_6011.method_12789(IS_ATTACK))
                this.timer++;
            else
                this.timer = 0;
            // The frames mirror DoHurtTargetGoal.method_6268: ATTACK_TYPE 1 fires at timer 2, and
            // ATTACK_TYPE 2 fires at the six odd values from 9 to 19. A burst therefore runs this
            // branch up to six times.
            boolean spawnParticles = ((this.field_6011.method_12789(ATTACK_TYPE)).intValue() == 1 && this.timer == 2 ||
                    this.field_6011.method_12789(ATTACK_TYPE).intValue() == 2 && (this.timer == 9 || this.timer == 11 || this.timer == 13 || this.timer == 15 || this.timer == 17 || this.timer == 19)) &&
                            this.field_6011.method_12789(IS_ATTACK);

            if (spawnParticles) {
                // This uses the same CombatEvent.getOffsetPos arguments as attack, so the spawn
                // point matches where each BulletProjectile starts.
                class_243 pos = CombatEvent.getOffsetPos(this, 0, 1.335, 1.45, this.field_6283);
                // The angle is field_6283 plus 90 degrees, in radians. Each of the 12 calls uses
                // 1.5 along its cosine and sine, plus a method_43059 term per axis, all scaled by
                // 0.05. That gives a 0.075 component along the angle before the random part.
                float dodgeYaw = (float) Math.toRadians(this.field_6283 % 360 + 90);
                float speed = 1.5F;
                for (int i = 0; i < 12; i++)
                    this.method_37908().method_8406(class_2398.field_11203, pos.method_10216(), pos.method_10214(), pos.method_10215(), (this.method_59922().method_43059() + speed * Math.cos(dodgeYaw)) * 0.05, this.method_59922().method_43059() * 0.05, (this.method_59922().method_43059() + speed * Math.sin(dodgeYaw)) * 0.05);
                this.field_6011.method_12778(IS_ATTACK_P, false);
            }

        }
    }

    /**
     * Called once per method_5670 call on the branch where method_8608() is false. Each cooldown
     * key drops by one while above 0 and never goes below 0, and each goal's method_6264 waits for
     * its own key to reach 0.
     */
    protected void CooldownReduction() {
        if (this.field_6011.method_12789(DASH_COOLDOWN) > 0)
            this.field_6011.method_12778(DASH_COOLDOWN, this.field_6011.method_12789(DASH_COOLDOWN) - 1);
        if (this.field_6011.method_12789(ATTACK_COOLDOWN) > 0)
            this.field_6011.method_12778(ATTACK_COOLDOWN, this.field_6011.method_12789(ATTACK_COOLDOWN) - 1);
        if (this.field_6011.method_12789(DODGE_COOLDOWN) > 0)
            this.field_6011.method_12778(DODGE_COOLDOWN, this.field_6011.method_12789(DODGE_COOLDOWN) - 1);
    }

    /**
     * The same countdown is applied to DASH_TICK, ATTACK_TICK and DODGE_TICK. DashGoal and
     * DodgeGoal set their key to 8 when they end.
     */
    protected void TickReduction() {
        if (this.field_6011.method_12789(DASH_TICK) > 0)
            this.field_6011.method_12778(DASH_TICK, this.field_6011.method_12789(DASH_TICK) - 1);
        if (this.field_6011.method_12789(ATTACK_TICK) > 0)
            this.field_6011.method_12778(ATTACK_TICK, this.field_6011.method_12789(ATTACK_TICK) - 1);
        if (this.field_6011.method_12789(DODGE_TICK) > 0)
            this.field_6011.method_12778(DODGE_TICK, this.field_6011.method_12789(DODGE_TICK) - 1);
    }


    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.factory;
    }

    /**
     * Controller "r" uses 0 transition ticks and takes its clips from predicateRot. Controller
     * "controller" uses 2 transition ticks and takes its clips from predicate. Both handlers
     * return CONTINUE.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController<>(this, "r", 0, this::predicateRot));
        data.add(new AnimationController<>(this, "controller", 2, this::predicate));
    }

    /**
     * Places the four ModItemsFabric items into four class_1304 slots before delegating to super,
     * whose result is returned unchanged.
     */
    @Override
    @Nullable
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 entityData) {
        this.method_5673(class_1304.field_6169, new class_1799(ModItemsFabric.COWBOY_HAT));
        this.method_5673(class_1304.field_6174, new class_1799(ModItemsFabric.COWBOY_ROBES));
        this.method_5673(class_1304.field_6172, new class_1799(ModItemsFabric.COWBOY_PANTS));
        this.method_5673(class_1304.field_6166, new class_1799(ModItemsFabric.COWBOY_SHOES));
        return super.method_5943(world, difficulty, spawnReason, entityData);
    }

    /**
     * Each of the 15 keys declared at the top gets its starting value here: the 8 booleans false
     * and the 7 integers 0.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(IS_DASH, false);
        builder.method_56912(IS_DODGE, false);
        builder.method_56912(IS_ATTACK, false);
        builder.method_56912(IS_ATTACK_P, false);
        builder.method_56912(IS_RELOAD, false);
        builder.method_56912(IS_PULLED_OUT_WEAPON, false);
        builder.method_56912(IS_PULLING_OUT_WEAPON, false);
        builder.method_56912(IS_WITHDRAW_WEAPON, false);
        builder.method_56912(DASH_TICK, 0);
        builder.method_56912(DODGE_TICK, 0);
        builder.method_56912(ATTACK_TICK, 0);
        builder.method_56912(DASH_COOLDOWN, 0);
        builder.method_56912(DODGE_COOLDOWN, 0);
        builder.method_56912(ATTACK_COOLDOWN, 0);
        builder.method_56912(ATTACK_TYPE, 0);
    }
    @Override
    public void method_16484(class_3218 serverLevel, int slot, boolean flag) {
    }
    /**
     * Picks one looping clip by precedence: pulling out, withdrawing, reload, attack, dodge, dash,
     * then walk or idle. Only the first true key counts, so IS_RELOAD and IS_DASH both true shows
     * "reload_bullet".
     */
    private <P extends GeoEntity> PlayState predicate(AnimationState<P> event) {
        event.getController().setAnimationSpeed(1);
        class_1297 livingEntity = this;
        class_243 velocity = livingEntity.method_18798();
        // Uses only the x and z parts of method_18798(); y is left out, so vertical motion alone
        // does not change the walk clip speed.
        float groundSpeed = class_3532.method_15355((float) (velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350));
        if (this.field_6011.method_12789(IS_PULLING_OUT_WEAPON)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("pull_out_weapon"));
        } else if (this.field_6011.method_12789(IS_WITHDRAW_WEAPON)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("pull_down_weapon"));
        } else if (this.field_6011.method_12789(IS_RELOAD)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("reload_bullet"));
        } else if (this.field_6011.method_12789(IS_ATTACK)) {
            // ATTACK_TYPE 1 selects "attack". Any other value, including the 2 of a burst, selects
            // "attack_fast".
            event.getController().setAnimation(RawAnimation.begin().thenLoop(this.field_6011.method_12789(ATTACK_TYPE) == 1 ? "attack" : "attack_fast"));
        } else if (this.field_6011.method_12789(IS_DODGE)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("dodge"));
        } else if (this.field_6011.method_12789(IS_DASH)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("dash"));
        } else if (!(event.getLimbSwingAmount() > -0.15F) || !(event.getLimbSwingAmount() < 0.15F)) {
            event.getController().setAnimationSpeed(Math.max((groundSpeed * 20.0F), 0.15));
            // The weapon-out variants follow IS_PULLED_OUT_WEAPON, which stays true from the end
            // of PullOutWeaponGoal until the end of WithdrawWeaponGoal.
            event.getController().setAnimation(RawAnimation.begin().thenLoop(this.field_6011.method_12789(IS_PULLED_OUT_WEAPON) ? "walk_pulled_out_weapon" : "walk"));
        } else {
            event.getController().setAnimation(RawAnimation.begin().thenLoop(this.field_6011.method_12789(IS_PULLED_OUT_WEAPON) ? "idle_pulled_out_weapon" : "idle"));
        }
        return PlayState.CONTINUE;
    }

    /**
     * Precedence here is reload, dodge, dash, else "rot3". This is chosen apart from predicate, so
     * "rot3" can play alongside "attack".
     */
    private <P extends GeoEntity> PlayState predicateRot(AnimationState<P> event) {
        event.getController().setAnimationSpeed(1);
        if (this.field_6011.method_12789(IS_RELOAD)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("rot4"));
        } else if (this.field_6011.method_12789(IS_DODGE)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("rot2"));
        } else if (this.field_6011.method_12789(IS_DASH)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("rot"));
        } else {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("rot3"));
        }
        return PlayState.CONTINUE;
    }

    /**
     * Starts from class_1588.method_26918() and sets values for four class_5134 keys through
     * method_26868.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23719, 0.2750000059604645)
                .method_26868(class_5134.field_23717, 48.0)
                .method_26868(class_5134.field_23716, 24.0)
                .method_26868(class_5134.field_23721, 1.5);
    }

    @NotNull
    @Override
    public class_3414 method_20033() {
        // Each of the four sound overrides returns one fixed class_3417 value. method_6011 ignores
        // its class_1282 argument.
        return class_3417.field_19151;
    }

    protected class_3414 method_5994() {
        return class_3417.field_14735;
    }

    protected class_3414 method_6002() {
        return class_3417.field_14642;
    }

    protected class_3414 method_6011(@NotNull class_1282 source) {
        return class_3417.field_14558;
    }

    /**
     * Fires either a single BulletProjectile (type 1) or a burst of up to six (type 2), spending
     * bulletNum, and sets ATTACK_COOLDOWN to 6 on end. IS_ATTACK and ATTACK_TYPE tell predicate
     * and the spawnParticles branch which pattern is running.
     */
    static class DoHurtTargetGoal extends class_1352 {
        protected final CowboyEntity mob;
        /**
         * 1 for a single shot, 2 for a burst, chosen in method_6269.
         */
        protected int type;
        protected boolean canMoving;
        protected boolean hasNext;

        public DoHurtTargetGoal(CowboyEntity entity) {
            // Unlike the other goal classes here, it leaves field_18407 out of the set passed to
            // method_6265.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        /**
         * Needs IS_PULLED_OUT_WEAPON set, ATTACK_COOLDOWN at or below 0, a method_5968() whose
         * method_5805() is true, method_6057 true, and a method_5739 value of at least 6.5. Up to
         * 16.5 is enough; beyond that method_43056() must also be true. Example: at 10 it starts,
         * at 20 only if method_43056() is true, and at 5 never.
         */
        @Override
        public boolean method_6264() {
            return this.mob.method_5968() != null && this.mob.method_5968().method_5805() && (this.mob.method_59922().method_43056() || this.mob.method_5739(this.mob.method_5968()) <= 16.5) && this.mob.method_5739(this.mob.method_5968()) >= 6.5 && this.mob.method_6057(this.mob.method_5968()) && this.mob.field_6011.method_12789(IS_PULLED_OUT_WEAPON) && this.mob.field_6011.method_12789(ATTACK_COOLDOWN) <= 0;
        }

        @Override
        public boolean method_6266() {
            // With hasNext false, it continues while isAttacking() holds and method_5968() is
            // non-null.
            if (!hasNext) {
                return isAttacking() && this.mob.method_5968() != null;
            } else {
                if (!isAttacking()) {
                    this.mob.timer = 0;
                    type++;
                    if (this.mob.bulletNum <= 0) return false;
                    return this.mob.method_59922().method_43056() && this.mob.method_5968() != null && this.mob.method_5968().field_6235 > 0;
                } else {
                    return this.mob.method_5968() != null;
                }
            }
        }

        private boolean isAttacking() {
            // The limit is 10 for type 1 and 25 otherwise, plus 1, minus a fresh method_43048(3)
            // on each call; the window also ends once bulletNum is 0. With draws of 0, 1 or 2,
            // type 1 gives limits of 11, 10 or 9, after its shot at timer 2. Type 2 gives 26, 25
            // or 24, after the last burst shot at 19.
            return this.mob.timer < (type == 1 ? 10 : 25) + 1 - this.mob.method_59922().method_43048(3) && this.mob.bulletNum > 0;
        }

        @Override
        public boolean method_6267() {
            // True when field_6235 is above 0 and the method_5739 value to method_5968() is under
            // 6.
            return this.mob.field_6235 > 0 && this.mob.method_5968() != null && this.mob.method_5739(this.mob.method_5968()) < 6;
        }

        @Override
        public void method_6269() {
            this.mob.timer = 0;
            // type becomes 2 only when method_43048(10) returns 0, otherwise 1. ATTACK_TYPE is
            // written as 1 here whatever type is, and set to type by the first method_6268.
            this.type = this.mob.method_59922().method_43048(10) == 0 ? 2 : 1;
            this.mob.field_6011.method_12778(IS_ATTACK, true);
            this.mob.field_6011.method_12778(ATTACK_TYPE, 1);
        }

        @Override
        public void method_6268() {
            // timer is bumped before the attack(i) checks, so the type 1 shot fires on the second
            // call and the burst shots fire on calls 9, 11, 13, 15, 17 and 19.
            this.mob.timer++;
            if (type == 1) {
                attack(2);
                hasNext = false;
                canMoving = false;
            } else if (type == 2) {
                attack(9);
                attack(11);
                attack(13);
                attack(15);
                attack(17);
                attack(19);
                hasNext = false;
            }
            if (this.mob.method_5968() == null) {
                hasNext = false;
            }
            // Calls method_6340 on method_5942() each tick while canMoving is false.
            if (!canMoving) {
                this.mob.method_5942().method_6340();
            }
            if (this.mob.method_5968() != null)
                this.mob.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
            // Written every call, so predicate and the spawnParticles branch read the chosen
            // pattern.
            this.mob.field_6011.method_12778(ATTACK_TYPE, type);
        }

        /**
         * Acts only when timer equals i, and returns early if method_5968() is null. With
         * bulletNum at or below 0 it passes field_14954 to method_5783 and spawns nothing.
         * Otherwise it builds and spawns one BulletProjectile, lowers bulletNum by one and passes
         * field_15016 to method_5783.
         */
        private void attack(int i) {
            if (this.mob.timer == i) {
                if (this.mob.method_5968() == null) return;
                if (this.mob.bulletNum <= 0) {
                    this.mob.method_5783(class_3417.field_14954, 2.0F, 2.5F);
                    return;
                }
                class_243 pos = CombatEvent.getOffsetPos(this.mob, 0, 1.335, 1.45, this.mob.field_6283);
                // The vector runs from the offset point to method_5968(), with y taken from
                // method_23323(0.6D). It is not normalised here: a target 3 away on x, 0.5 on y
                // and 4 on z gives (3, 0.5, 4), passed as is to BulletProjectile.
                double d1 = this.mob.method_5968().method_23317() - pos.field_1352;
                double d2 = this.mob.method_5968().method_23323(0.6D) - pos.field_1351;
                double d3 = this.mob.method_5968().method_23321() - pos.field_1350;
                BulletProjectile bulletProjectile = new BulletProjectile(ModEntityTypesFabric.BULLET, this.mob, new class_243(d1, d2, d3), this.mob.method_37908());
                bulletProjectile.method_29495(pos);
                bulletProjectile.method_7432(this.mob);
                this.mob.method_37908().method_8649(bulletProjectile);
                this.mob.bulletNum--;
                this.mob.method_5783(class_3417.field_15016, 3.0F, 2.5F);
            }
        }

        @Override
        public void method_6270() {
            this.mob.timer = 0;
            // Clearing IS_ATTACK makes method_5670 reset its own timer copy. ATTACK_COOLDOWN must
            // count from 6 back to 0 before method_6264 can hold again.
            this.mob.field_6011.method_12778(IS_ATTACK, false);
            this.mob.field_6011.method_12778(ATTACK_COOLDOWN, 6);
        }
    }

    /**
     * Runs for 12 calls, pushing the entity along a randomised angle on the sixth. It then sets
     * DODGE_COOLDOWN to 30 and DASH_COOLDOWN to 35.
     */
    static class DodgeGoal extends class_1352 {
        private final CowboyEntity mob;
        private float dodgeYaw;

        public DodgeGoal(CowboyEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
            this.mob = entity;
        }

        @Override
        public boolean method_6264() {
            // Needs IS_PULLED_OUT_WEAPON and DODGE_COOLDOWN at or below 0, plus any one of three
            // cases. First, method_5799() or method_5771() with a method_5968() whose
            // method_5805() is true within 12. Second, method_5968() within 7. Third,
            // method_5968() within 13 while field_6235 is above 0. The last two cases do not check
            // method_5805().
            return (((this.mob.method_5799() || this.mob.method_5771()) && this.mob.method_5968() != null && this.mob.method_5968().method_5805() && this.mob.method_5739(this.mob.method_5968()) <= 12) || (this.mob.method_5968() != null && this.mob.method_5739(this.mob.method_5968()) <= 7) || (this.mob.method_5968() != null && this.mob.method_5739(this.mob.method_5968()) <= 13 && this.mob.field_6235 > 0)) && this.mob.field_6011.method_12789(DODGE_COOLDOWN) <= 0 && this.mob.field_6011.method_12789(IS_PULLED_OUT_WEAPON);
        }

        @Override
        public boolean method_6267() {
            return false;
        }

        @Override
        public boolean method_6266() {
            // Ends when timer reaches 12, which is 12 calls of method_6268 after method_6269 reset
            // it.
            return this.mob.timer < 12;
        }

        @Override
        public void method_6269() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_DODGE, true);
        }

        @Override
        public void method_6270() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_DODGE, false);
            this.mob.field_6011.method_12778(DODGE_COOLDOWN, 30);
            // DASH_COOLDOWN at 35 is 5 above DODGE_COOLDOWN at 30, so after a dodge DashGoal stays
            // blocked five calls longer than DodgeGoal does.
            this.mob.field_6011.method_12778(DASH_COOLDOWN, 35);
            this.mob.field_6011.method_12778(DODGE_TICK, 8);
        }

        @Override
        public void method_6268() {
            this.mob.method_5942().method_6340();
            this.mob.timer++;
            if (this.mob.method_5968() != null)
                this.mob.method_5988().method_6226(this.mob.method_5968(), this.mob.method_5986(), this.mob.method_5978());
            // The angle is fixed on the first call: field_6283 plus 90 degrees plus
            // method_43057()*150 - 75. For a draw in [0, 1), the offset spans -75 to 75 degrees.
            if (this.mob.timer == 1) {
                this.dodgeYaw = (float) Math.toRadians(this.mob.field_6283 % 360.0F + 90F + (this.mob.method_59922().method_43057() * 150F) - 75F);
            }
            // The push happens only on call 6, and only when field_5992, method_5771() or
            // method_5799() holds; otherwise the call changes no velocity.
            if (this.mob.timer == 6 && (this.mob.field_5992 || this.mob.method_5771() || this.mob.method_5799())) {
                // The negative speed sends the entity opposite to the angle. With field_6283 at 0
                // and a draw of 0.5, the angle is 90 degrees, so x and z of method_18798() gain
                // (0, -2.5) and y is set to 0.1.
                float speed = -2.5F;
                class_243 m = this.mob.method_18798().method_1031(speed * Math.cos(this.dodgeYaw), 0, speed * Math.sin(this.dodgeYaw));
                this.mob.method_18800(m.field_1352, 0.1, m.field_1350);
            }
        }
    }

    /**
     * Has the same 12-call shape as DodgeGoal, but pushes with +2.5 and does not need
     * IS_PULLED_OUT_WEAPON. It sets DASH_COOLDOWN to 30 and DASH_TICK to 8 on end.
     */
    static class DashGoal extends class_1352 {
        private final CowboyEntity mob;

        public DashGoal(CowboyEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
            this.mob = entity;
        }

        @Override
        public boolean method_6264() {
            // Starts when method_5968() has method_5805() true and is within 32, or at any
            // method_5739 value while method_5771() or method_5799() holds, once DASH_COOLDOWN is
            // at or below 0.
            return this.mob.method_5968() != null && this.mob.method_5968().method_5805() && (this.mob.method_5739(this.mob.method_5968()) <= 32 || this.mob.method_5771() || this.mob.method_5799()) && this.mob.field_6011.method_12789(DASH_COOLDOWN) <= 0;
        }

        @Override
        public boolean method_6267() {
            return false;
        }

        @Override
        public boolean method_6266() {
            return this.mob.timer < 12;
        }

        @Override
        public void method_6269() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_DASH, true);
        }

        @Override
        public void method_6270() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_DASH, false);
            this.mob.field_6011.method_12778(DASH_COOLDOWN, 30);
            this.mob.field_6011.method_12778(DASH_TICK, 8);
        }

        @Override
        public void method_6268() {
            this.mob.method_5942().method_6340();
            this.mob.timer++;

            if (this.mob.method_5968() != null)
                this.mob.method_5988().method_6226(this.mob.method_5968(), this.mob.method_5986(), this.mob.method_5978());
            // The angle is redrawn on every call, but only the value on call 6 is used. With
            // field_6283 at 0 and a draw of 0.5, x and z gain (0, 2.5), the opposite of
            // DodgeGoal's push.
            float dodgeYaw = (float) Math.toRadians(this.mob.field_6283 % 360.0F + 90F + (this.mob.method_59922().method_43057() * 150F) - 75F);
            if (this.mob.timer == 6 && (this.mob.field_5992 || this.mob.method_5771() || this.mob.method_5799())) {
                float speed = 2.5F;
                class_243 m = this.mob.method_18798().method_1031(speed * Math.cos(dodgeYaw), 0, speed * Math.sin(dodgeYaw));
                this.mob.method_18800(m.field_1352, 0.1, m.field_1350);
            }
        }
    }

    /**
     * Runs while IS_PULLED_OUT_WEAPON is false and method_5968() has method_5805() true, for up to
     * 20 calls. method_6270 sets IS_PULLED_OUT_WEAPON true on any end, which unlocks
     * DoHurtTargetGoal and DodgeGoal and stops this goal's method_6264 from holding again.
     */
    static class PullOutWeaponGoal extends class_1352 {
        private final CowboyEntity mob;

        public PullOutWeaponGoal(CowboyEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
            this.mob = entity;
        }

        @Override
        public boolean method_6264() {
            return this.mob.method_5968() != null && this.mob.method_5968().method_5805() && !this.mob.field_6011.method_12789(IS_PULLED_OUT_WEAPON);
        }

        @Override
        public boolean method_6267() {
            // True from timer 10 onward, halfway through the 20-call run.
            return this.mob.timer >= 10;
        }

        @Override
        public boolean method_6266() {
            return this.mob.timer < 20;
        }

        @Override
        public void method_6269() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_PULLING_OUT_WEAPON, true);
        }

        @Override
        public void method_6270() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_PULLED_OUT_WEAPON, true);
            this.mob.field_6011.method_12778(IS_PULLING_OUT_WEAPON, false);
        }

        @Override
        public void method_6268() {
            this.mob.method_5942().method_6340();
            this.mob.timer++;
            if (this.mob.method_5968() != null)
                this.mob.method_5988().method_6226(this.mob.method_5968(), this.mob.method_5986(), this.mob.method_5978());
        }
    }

    /**
     * Starts when bulletNum is at or below 0. It also starts when bulletNum is below 6 and
     * method_5968() is null or has method_5805() false, so a partly spent count is topped up only
     * then. method_6270 sets bulletNum to 6 however early the goal ends.
     */
    static class ReloadGoal extends class_1352 {
        private final CowboyEntity mob;

        public ReloadGoal(CowboyEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
            this.mob = entity;
        }

        @Override
        public boolean method_6264() {
            return ((this.mob.method_5968() == null || !this.mob.method_5968().method_5805()) && this.mob.bulletNum < 6) || this.mob.bulletNum <= 0;
        }

        @Override
        public boolean method_6267() {
            // Uses the same 10 and 20 thresholds as PullOutWeaponGoal.
            return this.mob.timer >= 10;
        }

        @Override
        public boolean method_6266() {
            return this.mob.timer < 20;
        }

        @Override
        public void method_6269() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_RELOAD, Boolean.valueOf(true));
        }

        @Override
        public void method_6270() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_RELOAD, false);
            this.mob.bulletNum = 6;
        }

        @Override
        public void method_6268() {
            this.mob.method_5942().method_6340();
            this.mob.timer++;
            // Keyed to timer: field_14945 goes to method_5783 on call 2, and field_14791 on calls
            // 7 and 9 through sound.
            if (this.mob.timer == 2)
                this.mob.method_5783(class_3417.field_14945, 1, 1);
            sound(7);
            sound(9);
            if (this.mob.method_5968() != null)
                this.mob.method_5988().method_6226(this.mob.method_5968(), this.mob.method_5986(), this.mob.method_5978());
        }

        protected void sound(int i) {
            if (this.mob.timer == i)
                this.mob.method_5783(class_3417.field_14791, 1, 1);
        }
    }

    /**
     * Starts once method_5968() is null or has method_5805() false, IS_PULLED_OUT_WEAPON is set,
     * and field_6012 has reached MemoryTimeAfterTargetDisappears. After 20 calls, method_6270
     * clears both weapon keys, letting PullOutWeaponGoal start again later.
     */
    static class WithdrawWeaponGoal extends class_1352 {
        private final CowboyEntity mob;

        public WithdrawWeaponGoal(CowboyEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
            this.mob = entity;
        }

        @Override
        public boolean method_6264() {
            return (this.mob.method_5968() == null || !this.mob.method_5968().method_5805()) && this.mob.field_6011.method_12789(IS_PULLED_OUT_WEAPON) && this.mob.MemoryTimeAfterTargetDisappears <= this.mob.field_6012;
        }

        @Override
        public boolean method_6266() {
            return this.mob.timer < 20;
        }

        @Override
        public void method_6269() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_WITHDRAW_WEAPON, true);
        }

        @Override
        public void method_6270() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_PULLED_OUT_WEAPON, false);
            this.mob.field_6011.method_12778(IS_WITHDRAW_WEAPON, false);
        }

        @Override
        public void method_6268() {
            this.mob.method_5942().method_6340();
            this.mob.timer++;
            if (this.mob.method_5968() != null)
                this.mob.method_5988().method_6226(this.mob.method_5968(), this.mob.method_5986(), this.mob.method_5978());
        }
    }
}
