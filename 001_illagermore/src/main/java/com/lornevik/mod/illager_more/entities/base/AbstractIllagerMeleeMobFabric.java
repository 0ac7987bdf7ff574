/*
 * Abstract base for class_1543 melee mobs animated through GeckoLib: subclasses fill the cooldown
 * arrays, decide on parry and dodge, register an attack goal and pick animations. State the attack
 * logic needs sits in five field_6011 keys, which get their defaults in method_5693 together with
 * defineCoolDownList. method_6007 lowers all cooldowns on each call, method_5643 sends hits
 * through the defense hooks, and method_5959 adds shared goals before the subclass goal. The
 * nested IllagerMeleeAttackGoal walks to the enemy and sets CAN_MELEE once in reach with the
 * weapon drawn.
 */
package com.lornevik.mod.illager_more.entities.base;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1379;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1439;
import net.minecraft.class_1543;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3763;
import net.minecraft.class_3988;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public abstract class AbstractIllagerMeleeMobFabric extends class_1543 implements GeoEntity {
    /**
     * Keys bound to this class; Boolean keys use field_13323 and Integer keys use field_13327, and
     * every get or set on field_6011 relies on the defaults from method_5693.
     */
    public static final class_2940<Boolean> IS_PULLED_OUT_WEAPON = class_2945.method_12791(AbstractIllagerMeleeMobFabric.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_MELEE = class_2945.method_12791(AbstractIllagerMeleeMobFabric.class, class_2943.field_13323);
    public static final class_2940<Integer> IS_MELEE_TYPE = class_2945.method_12791(AbstractIllagerMeleeMobFabric.class, class_2943.field_13327);
    public static final class_2940<Boolean> CAN_MELEE = class_2945.method_12791(AbstractIllagerMeleeMobFabric.class, class_2943.field_13323);
    public static final class_2940<Integer> CAN_MELEE_TYPE = class_2945.method_12791(AbstractIllagerMeleeMobFabric.class, class_2943.field_13327);
    /**
     * Set to 0 in method_5693 after defineCoolDownList runs.
     */
    protected int Timer;
    protected int lastAggressedTicks;
    /**
     * Per-slot cooldowns the subclass creates in defineCoolDownList; attack slots lose 2 per
     * method_6007 call, special attack and skill slots lose 1, and none go below 0.
     */
    protected int attackCoolDown[];
    protected int specialAttackCoolDown[];
    protected int skillCoolDown[];
    /**
     * Built from this entity and returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    protected AbstractIllagerMeleeMobFabric(class_1299 <? extends class_1543> entityType,
                                            class_1937 level) {
        super(entityType, level);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // The parent's keys are defined before these five; every flag starts false and both types
        // start at 0.
        super.method_5693(builder);
        builder.method_56912(IS_PULLED_OUT_WEAPON, false);
        builder.method_56912(IS_MELEE, false);
        builder.method_56912(IS_MELEE_TYPE, 0);
        builder.method_56912(CAN_MELEE, false);
        builder.method_56912(CAN_MELEE_TYPE, 0);
        // Any of the three arrays left unassigned here would fail in reduceCoolDown on the first
        // method_6007 call.
        defineCoolDownList();
        this.lastAggressedTicks = 0;
        this.Timer = 0;
    }

    protected abstract void defineCoolDownList();

    @Override
    public void method_6007() {
        super.method_6007();
        // The inherited update runs first, then one cooldown step.
        reduceCoolDown();
    }

    protected void reduceCoolDown() {
        this.skillCoolDown = changedIntegerList(-1, this.skillCoolDown);
        this.specialAttackCoolDown = changedIntegerList(-1, this.specialAttackCoolDown);
        // The step sizes differ, so an attack slot at 4 clears in two calls while a skill slot at
        // 4 needs four.
        this.attackCoolDown = changedIntegerList(-2, this.attackCoolDown);
    }

    protected void resetAttackUsableStageWhenNoUsing() {
    }

    /**
     * Adds i to each slot in place, clamps at 0 and returns the same array: {5,2} with -1 becomes
     * {4,1}; an empty array is returned unchanged.
     */
    private int[] changedIntegerList(int i, int[] integers) {
        int count = 0;
        for (int value : integers) {
            integers[count] = Math.max(value + i, 0);
            count++;
        }
        return integers;
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        // 目标选择
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(7, new class_1394(this, 1, 0));
        this.field_6201.method_6277(8, new class_1379(this, 0.6));
        this.field_6201.method_6277(8, new class_1376(this));
        this.field_6201.method_6277(9, new class_1361(this, class_1657.class, 3, 1));
        this.field_6201.method_6277(10, new class_1361(this, class_1308.class, 8));
        // Priority 1 takes class_1399 for class_3763 with method_6318; the class_1657 and
        // class_3988 goals at 2 and 3 use method_6330(300), and class_1439 also sits at 3.
        this.field_6185.method_6277(1, new class_1399(this, class_3763.class).method_6318());
        this.field_6185.method_6277(2, new class_1400(this, class_1657.class, true).method_6330(300));
        this.field_6185.method_6277(3, new class_1400(this, class_3988.class, false).method_6330(300));
        this.field_6185.method_6277(3, new class_1400(this, class_1439.class, false));
        // Last step, so the subclass goal is added after the shared goals, at whatever priority it
        // chooses.
        registerAttackGoal();

    }

    //格挡攻击
    public boolean method_5643(class_1282 damageSource, float f) {
        // Parry takes precedence: when canParryAttack is true the dodge hook is never asked. A
        // true hook result blocks the hit; a false one lets 15% through, so 20 becomes 3.
        if (canParryAttack()) {
            return whenParryingAttack(damageSource) ? false : super.method_5643(damageSource, f * 0.15F);
        }
        if (canDodgeAttack()) {
            return whenDodgingAttack(damageSource) ? false : super.method_5643(damageSource, f * 0.15F);
        } else {
            // Full damage when neither defense is available.
            return super.method_5643(damageSource, f);
        }
    }

    /**
     * Empty override, so this inherited call has no effect on these mobs.
     */
    @Override
    public void method_16484(class_3218 serverLevel, int i, boolean bl) {

    }

    protected boolean isAttacking() {
        return true;
    }

    /**
     * Needs both CAN_MELEE true and CAN_MELEE_TYPE equal to type; a stale type makes it false even
     * with the flag set.
     */
    protected boolean canMeleeAttack(int type) {
        return this.field_6011.method_12789(CAN_MELEE) && this.field_6011.method_12789(CAN_MELEE_TYPE) == type;
    }

    protected void setCanUsingMeleeAttackType(int i) {
        this.field_6011.method_12778(CAN_MELEE_TYPE, i);
    }

    protected boolean isPulledOutWeapon() {
        return this.field_6011.method_12789(IS_PULLED_OUT_WEAPON);
    }

    protected void setPulledOutWeapon(boolean bl) {
        this.field_6011.method_12778(IS_PULLED_OUT_WEAPON, bl);
    }

    /**
     * i must be a valid index into the skillCoolDown set up by defineCoolDownList; values count
     * down to 0 in reduceCoolDown.
     */
    public int getSkillCoolDown(int i) {
        return this.skillCoolDown[i];
    }

    //攻击前需要拿武器
    protected abstract boolean needPullOutWeapon();

    //攻击时能否招架
    protected abstract boolean canParryAttack();

    //攻击时能否闪避
    protected abstract boolean canDodgeAttack();

    //招架时触发的事件
    protected abstract boolean whenParryingAttack(class_1282 damageSource);

    //闪避时触发的事件
    protected abstract boolean whenDodgingAttack(class_1282 damageSource);

    //攻击类型数量
    protected abstract int limitForAttackType();

    //攻击中发生的事件
    protected abstract void whenAttacking();

    //定义攻击类型
    protected abstract void defineAttackType();

    //注册一个攻击目标
    protected abstract void registerAttackGoal();

    @NotNull
    @Override
    public class_3414 method_20033() {
        return class_3417.field_19152;
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_14735;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_14642;
    }

    protected class_3414 method_6011(@NotNull class_1282 damageSource) {
        return class_3417.field_14558;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Registers a "controller" and a "move" controller, both with 2 as transition value, each
        // calling its own abstract predicate.
        controllers.add(new AnimationController<>(this, "controller", 2, this::predicate));
        controllers.add(new AnimationController<>(this, "move", 2, this::movePredicate));
    }

    protected abstract PlayState predicate(AnimationState<AbstractIllagerMeleeMobFabric> event);

    protected abstract PlayState movePredicate(AnimationState<AbstractIllagerMeleeMobFabric> event);


    /**
     * Goal that defers to class_1366 once the weapon is drawn or not needed, and before that
     * steers and re-paths toward the target itself.
     */
    protected static class IllagerMeleeAttackGoal extends class_1366 {
        protected final AbstractIllagerMeleeMobFabric mobEntity;
        /**
         * Countdown between path requests; zeroing it on start and stop makes the next call path
         * at once.
         */
        private int delayCounter;

        public IllagerMeleeAttackGoal(AbstractIllagerMeleeMobFabric mob, double speedModifier,
                                      boolean followingTargetEvenIfNotSeen) {
            super(mob, speedModifier, followingTargetEvenIfNotSeen);
            this.mobEntity = mob;
        }

        public void method_6269() {
            super.method_6269();
            this.delayCounter = 0;
        }

        public void method_6270() {
            super.method_6270();
            this.delayCounter = 0;
        }

        public void method_6268() {
            class_1309 target = this.mobEntity.method_5968();
            if (target != null) {
                // This branch hands the whole call to class_1366.
                if (this.mobEntity.isPulledOutWeapon() || !this.mobEntity.needPullOutWeapon()) {
                    super.method_6268();
                } else {
                    // Branch for a mob that needs its weapon but has not drawn it: field_6206 is
                    // kept on the target with both limits at 30.
                    this.mobEntity.field_6206.method_6226(target, 30.0F, 30.0F);
                    --this.delayCounter;
                    if (this.delayCounter <= 0) {
                        // New interval of 4 + method_43048(5) calls before the next path request
                        // at speed 1.2, so paths are not rebuilt on every call.
                        this.delayCounter = 4 + this.mobEntity.method_59922().method_43048(5);
                        this.mobEntity.method_5942().method_6335(target, 1.2);
                    }
                    // Passed on instead of the target only when the target is over 8.5 away and
                    // this value is non-null, e.g. at 9 away with a lastHurt set.
                    class_1309 lastHurt = this.mobEntity.method_6065();
                    //目标大于8.5格优先攻击仇恨目标
                    method_6288((target.method_5739(mobEntity) > 8.5 && lastHurt != null) ? lastHurt : target);
                }
            }
        }

        protected void method_6288(class_1309 enemy) {
            // Reach check: the mob's box against the enemy's box after method_1014 with 3.0 + 2.1
            // times a draw, e.g. 5.1 for a draw of 1.0; it also requires the weapon drawn.
            if (this.mobEntity.method_5829().method_994(enemy.method_5829().method_1014(3.0D + 2.1D * (double) this.field_6503.method_59922().method_43057())) && this.mobEntity.isPulledOutWeapon()) {
                if (enemy != this.mobEntity.method_5968()) {
                    // Switches the target when the enemy came from the lastHurt choice.
                    this.mobEntity.method_5980(enemy);
                }
                // Enables melee; which attack fires is still decided through CAN_MELEE_TYPE in
                // canMeleeAttack.
                this.mobEntity.field_6011.method_12778(CAN_MELEE, true);
            }
        }
    }

}
