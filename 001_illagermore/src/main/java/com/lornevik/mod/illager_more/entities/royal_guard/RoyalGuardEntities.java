/*
 * Defines a family of illager-based guard mobs that share one abstract base, which equips fixed
 * gear at spawn, drops extra items when a player kills them, and runs melee through synced data
 * flags. A pursuit goal (GuardAttackGoal) never hits by itself; when the target is in reach it
 * raises CAN_MELEE. DoHurtTargetGoal then picks up CAN_MELEE, clears it, sets IS_MELEE and counts
 * the mob's shared timer up to a fixed action tick, where CombatEvent.AreaAttack deals the hit.
 * GeckoLib animation handlers read IS_MELEE, MELEE_TYPE and the other synced flags to choose
 * loops. Subclasses fill the six equipment fields in their constructors and replace
 * registerAttackGoal. The shield variants add GeoUseShieldGoal, which is gated by
 * shieldCooldownTime. GuardShieldSpear also adds a draw and withdraw step that gates every combat
 * goal.
 */
package com.lornevik.mod.illager_more.entities.royal_guard;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.entities.effects.AttackEffects;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;
import com.lornevik.mod.illager_more.init.ModItemsFabric;
import com.lornevik.mod.illager_more.init.ModSoundsFabric;

import java.util.EnumSet;
import java.util.UUID;

import javax.annotation.Nonnull;

import net.minecraft.class_1266;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1310;
import net.minecraft.class_1314;
import net.minecraft.class_1315;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1379;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1439;
import net.minecraft.class_1543;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1746;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1811;
import net.minecraft.class_1819;
import net.minecraft.class_1890;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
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
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Container for the guard classes and their goals; it holds no state of its own.
 */
public class RoyalGuardEntities {
    /**
     * Abstract base for every guard; the item fields start null and each subclass constructor
     * assigns them after super returns, so they are filled by the time method_5943 equips them.
     */
    public static abstract class RoyalGuardBase extends class_1543 implements RoyalGuardTypesEntity {
        /**
         * Shared by every instance so the contains and remove calls in method_5773 find the same
         * modifier each tick.
         */
        protected static final UUID SPEED_MODIFIER_BLOCKING_UUID = UUID.fromString("01cd373b-0ff1-4ded-8630-b380232ed7b1");
        /**
         * A -0.1 modifier with operation field_6328, applied in method_5773 while method_6039() is
         * true and field_6008 is at or below zero.
         */
        protected static final class_1322 SPEED_MODIFIER_BLOCKING = new class_1322(SPEED_MODIFIER_BLOCKING_UUID, "Running speed increase", -0.1, class_1322.class_1323.field_6328);
        /**
         * Request flag: GuardAttackGoal sets it when the target is in reach and DoHurtTargetGoal
         * consumes it on start, so each swing needs a fresh request.
         */
        protected static final class_2940<Boolean> CAN_MELEE;
        /**
         * True for the whole swing; animation handlers use it to pick the attack loop, and
         * GeoUseShieldGoal refuses to start or continue while it is set.
         */
        protected static final class_2940<Boolean> IS_MELEE;
        /**
         * Combo step number, rewritten every tick of DoHurtTargetGoal from its type field.
         */
        protected static final class_2940<Integer> MELEE_TYPE;
        protected class_1543 leaderOfTheTeam;
        protected boolean isLeaderOfTheTeam;
        protected boolean isNoDamages;
        protected byte attackType;
        /**
         * Set to 100 by disableShield and counted down once per method_6007 call in
         * RoyalGuardShield; GeoUseShieldGoal only starts at zero or below, and the countdown is
         * never clamped, so it keeps going negative.
         */
        protected int shieldCooldownTime;
        /**
         * Tick counter shared by whichever timed goal is running (DoHurtTargetGoal,
         * PullOutWeaponGoal, WithdrawWeaponGoal); each resets it to 0 on start and stop and
         * increments it once per tick.
         */
        protected int timer = 0;
        /**
         * One item per equipment slot; null leaves that slot untouched at spawn.
         */
        protected class_1935 helmet, chestplate, leggings, boots, mainHand, offHand;

        /**
         * Extra drops apply only when the damage source's method_5529 entity is a class_1657. One
         * field_8687 stack drops for certain, then the loop runs 2 + L times, where L comes from
         * class_1890.method_8226, and each pass drops another stack on a coin flip. With L = 0 the
         * loop runs for i = 1 and 2, so 1 to 3 stacks drop; with L = 3 it runs for i = 1 to 5, so
         * 1 to 6 stacks drop.
         */
        @Override
        protected void method_6099(class_3218 serverLevel, class_1282 damageSource, boolean hitByPlayer) {
            if (damageSource.method_5529() instanceof class_1657) {
                class_1657 player = (class_1657) damageSource.method_5529();
                this.method_5775(new class_1799(class_1802.field_8687));
                for (int i = 1; i < 3 + class_1890.method_8226(player); ++i) {
                    if (this.method_6051().method_43056())
                        this.method_5775(new class_1799(class_1802.field_8687));
                }
            }
            // Called after the extra drops so the inherited drop logic still runs for every kill,
            // player or not.
            super.method_6099(serverLevel, damageSource, hitByPlayer);
        }

        /**
         * The raw class_1299 cast lets any illager type reach the super constructor; all six item
         * fields start null and are overwritten by the concrete constructors.
         */
        protected RoyalGuardBase(class_1299<? extends class_1543> entityType, class_1937 level) {
            super((class_1299) entityType, level);
            this.attackType = 0;
            this.isNoDamages = false;
            this.shieldCooldownTime = 0;
            this.field_6194 = 15;
            helmet = null;
            chestplate = null;
            leggings = null;
            boots = null;
            mainHand = null;
            offHand = null;
        }

        /**
         * Chained ifs map each slot constant to its field; a slot with no match or a null field
         * returns null, which method_5943 reads as "leave empty".
         */
        protected class_1799 getDefaultItem(class_1304 equipmentSlot) {
            class_1935 item = null;
            if (equipmentSlot == class_1304.field_6169) {
                item = helmet;
            }
            if (equipmentSlot == class_1304.field_6174) {
                item = chestplate;
            }
            if (equipmentSlot == class_1304.field_6172) {
                item = leggings;
            }
            if (equipmentSlot == class_1304.field_6166) {
                item = boots;
            }
            if (equipmentSlot == class_1304.field_6173) {
                item = mainHand;
            }
            if (equipmentSlot == class_1304.field_6171) {
                item = offHand;
            }
            // A new class_1799 is built on every call, so two slots holding the same item never
            // share one stack object.
            return item != null ? new class_1799(item) : null;
        }

        /**
         * Returns false for every amount, multiplier and source, replacing the inherited behaviour
         * entirely.
         */
        public boolean method_5747(float amount, float pierce, class_1282 source) {
            return false;
        }

        /**
         * Allied when super already says so. Otherwise a class_1309 target whose method_6046 is
         * field_6291 counts as allied only when neither side has a method_5781 value; every other
         * target is not allied.
         */
        public boolean method_5722(class_1297 target) {
            if (super.method_5722(target))
                return true;
            if (target instanceof class_1309 && ((class_1309) target).method_6046() == class_1310.field_6291) {
                return method_5781() == null && target.method_5781() == null;
            }
            return false;
        }

        @Nullable
        public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 spawnType, @Nullable class_1315 spawnData) {
            this.method_5937(false);
            for (class_1304 equipmentSlot : class_1304.values()) {
                class_1799 itemStack = getDefaultItem(equipmentSlot);
                if (itemStack != null) {
                    this.method_5673(equipmentSlot, itemStack);
                }
            }
            return super.method_5943(level, difficulty, spawnType, spawnData);
        }

        @Override
        public void method_5773() {
            super.method_5773();
            class_1324 modifiableattributeinstance = this.method_5996(class_5134.field_23719);
            // Both conditions must hold: method_6039() must be true and field_6008 must be at or
            // below zero, so the slowdown is lifted whenever field_6008 is positive.
            if (this.method_6039() && this.field_6008 <= 0) {
                // The method_6196 check keeps the modifier from being added a second time while
                // the condition stays true tick after tick.
                if (!modifiableattributeinstance.method_6196(SPEED_MODIFIER_BLOCKING)) {
                    modifiableattributeinstance.method_26835(SPEED_MODIFIER_BLOCKING);
                }
            } else {
                // Removal runs on every tick the condition is false, whether or not the modifier
                // is present.
                modifiableattributeinstance.method_6202(SPEED_MODIFIER_BLOCKING);
            }
        }
        /**
         * Extra reach added to the 3.5 area-attack radius, to the 1.4 box inflation in
         * GuardAttackGoal and to the minimum distance in GeoUseShieldGoal; the spear subclasses
         * return 1.4 and 1.1.
         */
        public float getAdditionAttackRanges(){
            return 0;
        }
        /**
         * Reads the synced IS_MELEE flag, so it matches what DoHurtTargetGoal last wrote.
         */
        public boolean isMelee() {
            return this.field_6011.method_12789(IS_MELEE);
        }


        /**
         * Base attribute set built on class_1588.method_26918; each subclass builder starts from
         * this chain and adds further values, some for the same attributes with different numbers.
         */
        public static class_5132.class_5133 createAttributes() {
            return class_1588.method_26918().method_26868(class_5134.field_23719, (double) 0.275f).method_26868(class_5134.field_23717, 64.0D).method_26868(class_5134.field_23716, 38D).method_26868(class_5134.field_23724, 5).method_26868(class_5134.field_23718, 0.35).method_26868(class_5134.field_23721, 3);
        }

        @Override
        protected void method_5959() {
            // Inherited goals are registered first, then the shared movement, look and targeting
            // goals, and finally the hook for attack goals.
            super.method_5959();
            this.field_6201.method_6277(0, new class_1347(this));
            this.field_6201.method_6277(7, new class_1394(this, 1.0D, 0.0F));
            this.field_6201.method_6277(8, new class_1379(this, 0.6D));
            this.field_6201.method_6277(8, new class_1376(this));
            this.field_6201.method_6277(9, new class_1361(this, class_1657.class, 3.0F, 1.0F));
            this.field_6201.method_6277(10, new class_1361(this, class_1308.class, 8.0F));
            // The class_1399 goal is given class_3763.class in its class array, with method_6318
            // called on an empty array.
            this.field_6185.method_6277(1, (new class_1399(this, new Class[]{class_3763.class})).method_6318(new Class[0]));
            // Both class_1400 goals that call method_6330 pass 300; the class_1439 goal at the
            // same priority as the class_3988 one does not call it.
            this.field_6185.method_6277(2, (new class_1400(this, class_1657.class, true)).method_6330(300));
            this.field_6185.method_6277(3, (new class_1400(this, class_3988.class, false)).method_6330(300));
            this.field_6185.method_6277(3, new class_1400(this, class_1439.class, false));
            // Called last so subclasses can swap only the attack goals while keeping the shared
            // movement and targeting goals above.
            registerAttackGoal();
        }

        /**
         * Default attack pair: the timed swing at priority 0 and the pursuit goal at priority 4.
         * Subclass overrides do not call super, so they replace this pair rather than add to it.
         */
        protected void registerAttackGoal() {
            this.field_6201.method_6277(0, new RoyalGuardEntities.DoHurtTargetGoal(this));
            this.field_6201.method_6277(4, new RoyalGuardEntities.GuardAttackGoal(this, 1.1f, true));
        }

        @Override
        protected void method_5693(class_2945.class_9222 builder) {
            super.method_5693(builder);
            builder.method_56912(CAN_MELEE, false);
            builder.method_56912(IS_MELEE, false);
            builder.method_56912(MELEE_TYPE, 0);
        }

        public int getShieldCooldownTime() {
            return shieldCooldownTime;
        }

        public void setShieldCooldownTime(int shieldCooldownTime) {
            this.shieldCooldownTime = shieldCooldownTime;
        }

        /**
         * Chance is 0.25 plus 0.05 per level from class_1890.method_8234(this); at level 2 that
         * gives 0.35. A passing roll, or guaranteeDisable, sets a 100-unit cooldown, calls
         * method_6021 and sends status byte 30 through method_8421.
         */
        public void disableShield(boolean guaranteeDisable) {
            float chance = 0.25f + class_1890.method_8234(this) * 0.05f;
            if (guaranteeDisable || this.field_5974.method_43057() < chance) {
                this.setShieldCooldownTime(100);
                this.method_6021();
                this.method_37908().method_8421(this, (byte) 30);
            }
        }

        /**
         * Left empty so the inherited version of this call does nothing for guards.
         */
        public void method_16484(class_3218 serverLevel, int value, boolean flag) {
        }

        /**
         * Each sound getter returns one fixed event whatever the context; method_6011 ignores its
         * source argument.
         */
        @Nonnull
        public class_3414 method_20033() {
            return class_3417.field_19151;
        }

        protected class_3414 method_5994() {
            return class_3417.field_14735;
        }

        protected class_3414 method_6002() {
            return class_3417.field_14642;
        }

        protected class_3414 method_6011(@Nonnull class_1282 source) {
            return class_3417.field_14558;
        }

        /**
         * Base guards report true; RoyalGuardShield's override only delegates back here.
         */
        public boolean canUseShield() {
            return true;
        }

        /**
         * After the inherited handling, an attacker whose method_6047 item is a class_1743
         * triggers breakShield from RoyalGuardTypesEntity, with this guard and the attacker passed
         * in.
         */
        @Override
        protected void method_6090(@NotNull class_1309 from) {
            super.method_6090(from);
            if (from.method_6047().method_7909() instanceof class_1743) {
                this.breakShield(this, from);
            }
        }

        /**
         * Inherited handling runs first, then the same amount is passed to shieldHurt from
         * RoyalGuardTypesEntity.
         */
        @Override
        public void method_6056(float amount) {
            super.method_6056(amount);
            this.shieldHurt(amount, this);
        }


        /**
         * Routes the sound chosen by method_6011 through hurtSound from RoyalGuardTypesEntity
         * rather than playing it directly.
         */
        protected void method_6013(class_1282 source) {
            this.hurtSound(source, this, this.method_6011(source));
        }

        /**
         * Always plays ROYAL_GUARD_STEP, ignoring the position and block state.
         */
        @Override
        protected void method_5712(class_2338 pos, class_2680 state) {
            this.method_43077(ModSoundsFabric.ROYAL_GUARD_STEP);
        }
        /**
         * Played by DoHurtTargetGoal.attack on the hit tick; the spear variants override it with
         * SAMURAI_ATTACK.
         */
        protected void playDoHurtSound(){
            this.method_43077(ModSoundsFabric.ROYAL_GUARD_ATTACK);
        }

        static {
            // The keys are registered against RoyalGuardBase.class: two with the boolean
            // serializer field_13323 and one with the integer serializer field_13327, matching
            // their declared types.
            CAN_MELEE = class_2945.method_12791(RoyalGuardBase.class, class_2943.field_13323);
            IS_MELEE = class_2945.method_12791(RoyalGuardBase.class, class_2943.field_13323);
            MELEE_TYPE = class_2945.method_12791(RoyalGuardBase.class, class_2943.field_13327);
        }
    }

    /**
     * Timed melee swing. It starts from the CAN_MELEE request, counts mob.timer from 1 each tick,
     * lunges at tick 6 and hits at getAnimationActionTick (9), then ends at getAnimationTick (15).
     * The subclass hooks (attack, moving and the two tick getters) let the guards reshape the
     * timing without rewriting the control flow.
     */
    static class DoHurtTargetGoal extends class_1352 {
        protected final RoyalGuardBase mob;
        protected int type;
        protected boolean canMoving;
        /**
         * When true, method_6266 turns the end of one step into the start of the next instead of
         * finishing; only the RoyalGuardSpear variant assigns it.
         */
        protected boolean hasNext;

        public DoHurtTargetGoal(RoyalGuardBase entity) {
            // Claims two control flags so other goals that need the same flags cannot run during
            // the swing.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        /**
         * Needs a pending CAN_MELEE request and a non-null method_5968 target, and refuses while
         * method_6039() is true.
         */
        public boolean method_6264() {
            return this.mob.method_5841().method_12789(RoyalGuardBase.CAN_MELEE)
                    && this.mob.method_5968() != null && !this.mob.method_6039();
        }

        @Override
        public boolean method_6266() {
            // Plain swing: continues while timer < getAnimationTick(), so with the base 15 it runs
            // for timer values 1 through 14 and stops at 15.
            if (!this.hasNext) {
                return isAttacking();
            } else if (!isAttacking()) {
                this.mob.timer = 0;
                ++this.type;
                return this.mob.method_5968() != null && this.mob.method_5968().field_6235 > 0;
            } else {
                return true;
            }
        }
        /**
         * The swing is still running while the timer is below the animation length.
         */
        protected boolean isAttacking(){
            return this.mob.timer < getAnimationTick();
        }
        /**
         * Base timing: a 15-tick swing whose hit lands on tick 9.
         */
        protected int getAnimationTick(){return 15;}
        protected int getAnimationActionTick(){return 9;}

        /**
         * Returns true only while the guard's own field_6235 is above zero and a target lies
         * within 6.0 by method_5739.
         */
        public boolean method_6267() {
            return this.mob.field_6235 > 0 && this.mob.method_5968() != null && this.mob.method_5739(this.mob.method_5968()) < 6.0F;
        }

        @Override
        public void method_6269() {
            this.mob.timer = 0;
            this.type = 1;
            this.mob.method_5841().method_12778(RoyalGuardBase.IS_MELEE, true);
            this.mob.method_5841().method_12778(RoyalGuardBase.CAN_MELEE, false);
            // MELEE_TYPE is written at once so animation handlers see the step on the first tick
            // rather than one tick later.
            this.mob.method_5841().method_12778(RoyalGuardBase.MELEE_TYPE, type);
            this.mob.method_5783(ModSoundsFabric.VINDICATOR_ATTACK, 1.0F, 1.0F);
        }

        @Override
        public void method_6268() {
            ++this.mob.timer;
            // The hit tick comes from getAnimationActionTick so subclasses can move it without
            // overriding this method.
            this.attack(getAnimationActionTick());
            // The lunge fires on tick 6, three ticks before the base hit tick of 9.
            this.moving(6);
            if (!this.canMoving) {
                this.mob.method_5942().method_6340();
            }
            if (this.mob.method_5968() != null && this.canMoving) {
                this.mob.method_5942().method_6335(this.mob.method_5968(), 1.0);
            }
            // Re-synced every tick so a type changed by method_6266 between steps reaches the
            // animation handlers.
            this.mob.method_5841().method_12778(RoyalGuardBase.MELEE_TYPE, type);
        }
        /**
         * Fires once, on the tick where timer equals i. Radius 3.5 plus getAdditionAttackRanges is
         * used for three of the size arguments, so RoyalGuardShieldSpear (1.4) hits out to 4.9;
         * the remaining numbers are passed through as they stand.
         */
        protected void attack(int i){
            if (this.mob.timer == i) {
                this.mob.playDoHurtSound();
                CombatEvent.AreaAttack(this.mob, 3.5f + this.mob.getAdditionAttackRanges(), 3.5f + this.mob.getAdditionAttackRanges(), 0.5f, 3.5f + this.mob.getAdditionAttackRanges(),60,0.8f,0,0.5,false);
                this.canMoving = false;
            }

        }

        @Override
        public void method_6270() {
            this.mob.timer = 0;
            this.mob.method_5841().method_12778(RoyalGuardBase.IS_MELEE, false);
            float dodgeYaw = (float) Math.toRadians(this.mob.field_6283 % 360 + 90 + this.mob.method_6051().method_43057() * 150 - 75);
            // method_19540 is set from whether a target exists and method_5805 reports it alive.
            this.mob.method_19540(this.mob.method_5968() != null && this.mob.method_5968().method_5805());
        }

        /**
         * Base lunge: on the chosen tick the offset to the target on x and z, divided by pi, is
         * added to the current velocity. A target 3 blocks east adds about 0.955 to x velocity.
         */
        protected void moving(int i) {
            if (this.mob.timer == i) {
                this.mob.method_18799(this.mob.method_18798().method_1031((this.mob.method_5968().method_23317() - this.mob.method_23317()) / Math.PI, 0.0, (this.mob.method_5968().method_23321() - this.mob.method_23321()) / Math.PI));
            }
        }
    }

    /**
     * Pursuit goal built on class_1366; rather than striking, method_6288 raises CAN_MELEE so the
     * timed DoHurtTargetGoal performs the hit.
     */
    static class GuardAttackGoal extends class_1366 {
        protected final RoyalGuardBase mobEntity;

        public GuardAttackGoal(RoyalGuardBase entity, double speed, boolean useLongMemory) {
            super(entity, speed, useLongMemory);
            this.mobEntity = entity;
        }

        /**
         * Re-applies method_19540 after the inherited stop, based on whether the target still
         * exists and is alive.
         */
        public void method_6270() {
            super.method_6270();
            this.field_6503.method_19540(this.field_6503.method_5968() != null && this.field_6503.method_5968().method_5805());
        }

        /**
         * The guard's bounding box must meet the enemy box grown by 1.4 plus the extra range (2.5
         * for GuardShieldSpear), and method_28348() must be at or below zero; only then is the
         * swing requested.
         */
        protected void method_6288(class_1309 enemy) {
            if (this.mobEntity.method_5829().method_994(enemy.method_5829().method_1014(1.4 + ((RoyalGuardBase) this.field_6503).getAdditionAttackRanges())) && this.method_28348() <= 0) {
                this.mobEntity.method_5841().method_12778(RoyalGuardBase.CAN_MELEE, true);
            }
        }

        /**
         * Returns 20 whatever tick count is passed in.
         */
        protected int method_38847(int ticks) {
            return 20;
        }
    }

    /**
     * Mace-and-shield guard: it keeps the base pursuit, replaces the swing with a lunge-free
     * version that spawns an effect entity, adds the shield goal and drives two GeckoLib
     * controllers.
     */
    public static class RoyalGuardShield extends RoyalGuardBase implements GeoEntity {
        public RoyalGuardShield(class_1299<? extends class_1543> entityType, class_1937 level) {
            super(entityType, level);
            // Assigned after super, so these override the base nulls before method_5943 equips
            // them; leggings stay null and that slot is left empty.
            helmet = ModItemsFabric.ROYAL_GUARD_SHIELD_HELMET;
            chestplate = ModItemsFabric.ROYAL_GUARD_SHIELD_CHESTPLATE;
            leggings = null;
            boots = ModItemsFabric.ROYAL_GUARD_SHIELD_BOOTS;
            mainHand = ModItemsFabric.MACE;
            offHand = ModItemsFabric.ROYAL_GUARD_SHIELD;
        }

        public boolean canUseShield() {
            return super.canUseShield();
        }
        /**
         * Starts from the base chain and supplies new values: field_23716 at 38, field_23719 at
         * 0.325 against the base 0.275, field_23722 at 0.9, field_23718 at 0.75 and field_23721 at
         * 7.75.
         */
        public static class_5132.class_5133 createAttributes() {
            return RoyalGuardBase.createAttributes().method_26868(class_5134.field_23716, 38D).method_26868(class_5134.field_23722, 0.9).method_26868(class_5134.field_23719, 0.325).method_26868(class_5134.field_23718, 0.75).method_26868(class_5134.field_23721, 7.75);
        }
        /**
         * If the head slot holds a class_1746 item, method_6192 sets the base of field_23719 to
         * 0.375 and the helmet and off-hand are re-equipped. Only GuardShieldSpear is excluded, so
         * RoyalGuardShieldSpear also gets the ROYAL_GUARD_SHIELD pieces here.
         */
        public void method_5773() {
            if (this.method_6118(class_1304.field_6169).method_7909() instanceof class_1746 && !(this instanceof GuardShieldSpear)) {
                this.method_5996(class_5134.field_23719).method_6192(0.375D);
                this.method_5673(class_1304.field_6169, new class_1799(ModItemsFabric.ROYAL_GUARD_SHIELD_HELMET));
                this.method_5673(class_1304.field_6171, new class_1799(ModItemsFabric.ROYAL_GUARD_SHIELD));
            }
            // The check runs before the inherited tick, so the base tick's speed handling already
            // sees the replaced gear.
            super.method_5773();
        }

        /**
         * The cooldown drops by one per call after the inherited logic; from 100 the shield is
         * usable again after 100 calls.
         */
        public void method_6007() {
            super.method_6007();
            this.setShieldCooldownTime(this.getShieldCooldownTime() - 1);
        }
        /**
         * GeckoLib instance cache created in a field initializer, so it exists once the
         * constructor finishes; both spear-and-shield subclasses inherit and return this same
         * field.
         */
        AnimatableInstanceCache factory = GeckoLibUtil.createInstanceCache(this);

        /**
         * Two controllers: "controller" picks the body loop with 3 transition ticks, and "r"
         * overlays the attack or facial loop with 2.
         */
        public void registerControllers(AnimatableManager.ControllerRegistrar data) {
            data.add(new AnimationController(this, "controller", 3, this::predicate));
            data.add(new AnimationController(this, "r", 2, this::rot));
        }

        @Override
        protected void registerAttackGoal() {
            // Replaces the base attack goals: the shield goal and the customised swing share
            // priority 0, and the pursuit goal keeps priority 4.
            this.field_6201.method_6277(0, new RoyalGuardEntities.GeoUseShieldGoal(this));
            // Swing variant with the lunge disabled; it faces the target each tick and spawns an
            // AttackEffects entity shortly before the hit.
            this.field_6201.method_6277(0, new RoyalGuardEntities.DoHurtTargetGoal(this) {
                @Override
                protected void moving(int i) {
                }

                @Override
                public void method_6268() {
                    super.method_6268();
                    // method_5702 with field_9851 is aimed at the target's position on every tick
                    // of the swing.
                    if (mob.method_5968() != null)
                        mob.method_5702(class_2183.class_2184.field_9851, mob.method_5968().method_19538());
                }

                @Override
                protected void attack(int i) {
                    // With the base hit tick of 9 the effect spawns on tick 6; its arguments (1,
                    // -90, 1.1, 2.5, 2) are passed through as they stand.
                    if (mob.timer == i - 3) {
                        float rot = -90;
                        AttackEffects e = AttackEffects.spawnAttackEffects(ModEntityTypesFabric.ATTACK_EFFECTS, mob.method_37908(), 1, rot, 1.1f, 2.5f, 2);
                        // Positioned by CombatEvent.getOffsetPos from the guard's field_6283 at
                        // forward offset 1.5 and aimed at a point 4.5 ahead, so it always faces
                        // along the guard's heading.
                        e.method_29495(CombatEvent.getOffsetPos(mob, 0.1, 0.35, 1.5, mob.field_6283));
                        e.setCaster(mob);
                        e.method_5702(class_2183.class_2184.field_9851, CombatEvent.getOffsetPos(mob, 0.0, 0.0, 4.5, mob.field_6283));
                        mob.method_37908().method_8649(e);
                    }
                    // The super call still performs the hit sound and area attack on tick i.
                    super.attack(i);
                }
            });

            this.field_6201.method_6277(4, new RoyalGuardEntities.GuardAttackGoal(this, 1.1f, true));
        }

        /**
         * Overlay handler: while IS_MELEE is set the "attack" loop plays at 0.8 speed; otherwise a
         * facial loop plays at normal speed.
         */
        private <P extends GeoEntity> PlayState rot(software.bernie.geckolib.animation.AnimationState<P> event) {
            if ((boolean) this.field_6011.method_12789(IS_MELEE)) {
                event.getController().setAnimationSpeed(0.8);
                event.getController().setAnimation(RawAnimation.begin().thenLoop("attack"));
            } else {
                event.getController().setAnimationSpeed(1);
                event.getController().setAnimation(RawAnimation.begin().thenLoop("facialexpression.null"));
            }
            return PlayState.CONTINUE;
        }

        /**
         * Body handler. Only the horizontal x and z velocity feeds the speed, and the limb swing
         * decides walking.
         */
        private <P extends GeoEntity> PlayState predicate(software.bernie.geckolib.animation.AnimationState<P> event) {
            event.getController().setAnimationSpeed(1);
            class_1297 livingEntity = this;
            class_243 velocity = livingEntity.method_18798();
            float groundSpeed = class_3532.method_15355((float) (velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350));
            // The double negation reads as: walking when the limb swing is at or above 0.15 or at
            // or below -0.15.
            boolean isWalking = !(event.getLimbSwingAmount() > -0.15f) || !(event.getLimbSwingAmount() < 0.15f);
            // Clamps ten times the ground speed into 0.15 to 2.1; 0.1 gives 1.0, 0.3 gives 3.0
            // which clamps to 2.1, and 0.005 gives 0.05 which rises to 0.15.
            double moveSpeed = Math.max(Math.min(groundSpeed * 10.0F, 2.1D), 0.15);
            // Blocking loops are chosen only while method_6115 is true, the method_6030 item is a
            // class_1819 and no swing is running; otherwise the run loops play.
            if (this.method_6115() && method_6030().method_7909() instanceof class_1819 && !this.field_6011.method_12789(IS_MELEE)) {
                if (isWalking) {
                    event.getController().setAnimationSpeed(moveSpeed * 1.3);
                    event.getController().setAnimation(RawAnimation.begin().thenLoop("walk_block"));
                } else
                    event.getController().setAnimation(RawAnimation.begin().thenLoop("idle_with_shield_block"));
            } else {
                if (isWalking) {
                    event.getController().setAnimationSpeed(moveSpeed * 1.5);
                    event.getController().setAnimation(RawAnimation.begin().thenLoop("run"));
                } else
                    event.getController().setAnimation(RawAnimation.begin().thenLoop("idle_run"));
            }
            // A dead guard keeps its current loop but at near-zero speed, holding the pose.
            if (!this.method_5805())
                event.getController().setAnimationSpeed(0.00001D);
            return PlayState.CONTINUE;
        }

        @Override
        public AnimatableInstanceCache getAnimatableInstanceCache() {
            return this.factory;
        }
    }


    /**
     * Spear-and-shield guard. It inherits RoyalGuardShield's tick, cooldown and goals, swaps in
     * its own gear and extra reach, and binds its own animation handlers and hit sound.
     */
    public static class RoyalGuardShieldSpear extends RoyalGuardShield implements GeoEntity {
        public RoyalGuardShieldSpear(class_1299<? extends class_1543> entityType, class_1937 level) {
            super(entityType, level);
            // These run after RoyalGuardShield's constructor and replace its items; unlike the
            // parent, leggings are filled.
            helmet = ModItemsFabric.TOWER_GUARD_SHIELD_HELMET;
            chestplate = ModItemsFabric.TOWER_GUARD_SHIELD_CHESTPLATE;
            leggings = ModItemsFabric.TOWER_GUARD_SHIELD_LEGS;
            boots = ModItemsFabric.TOWER_GUARD_SHIELD_BOOTS;
            mainHand = ModItemsFabric.ELITE_SPEAR;
            offHand = ModItemsFabric.TOWER_GUARD_SHIELD;
        }
        /**
         * Chained through RoyalGuardShield.createAttributes, so the base and shield values come
         * first and these numbers are supplied last.
         */
        public static class_5132.class_5133 createAttributes() {
            return RoyalGuardShield.createAttributes().method_26868(class_5134.field_23716, 50D).method_26868(class_5134.field_23722, 1.3).method_26868(class_5134.field_23719, 0.345).method_26868(class_5134.field_23718, 0.85).method_26868(class_5134.field_23721, 9);
        }

        /**
         * With 1.4 extra reach the area hit reaches 4.9, the pursuit box grows by 2.8, and the
         * shield goal's minimum distance becomes 4.1 plus 0.6 times the target's method_17681
         * width.
         */
        public float getAdditionAttackRanges(){
            return 1.4f;
        }

        /**
         * Redeclared because rot and predicate are private; the inherited registerControllers
         * would bind RoyalGuardShield's handlers, not these.
         */
        public void registerControllers(AnimatableManager.ControllerRegistrar data) {
            data.add(new AnimationController(this, "controller", 3, this::predicate));
            data.add(new AnimationController(this, "r", 2, this::rot));
        }
        private <P extends GeoEntity> PlayState rot(software.bernie.geckolib.animation.AnimationState<P> event) {
            if ((boolean) this.field_6011.method_12789(IS_MELEE)) {
                event.getController().setAnimationSpeed(0.8);
                event.getController().setAnimation(RawAnimation.begin().thenLoop("attack_spear"));
            } else {
                event.getController().setAnimationSpeed(1);
                event.getController().setAnimation(RawAnimation.begin().thenLoop("facialexpression.null"));
            }
            return PlayState.CONTINUE;
        }

        private <P extends GeoEntity> PlayState predicate(software.bernie.geckolib.animation.AnimationState<P> event) {
            event.getController().setAnimationSpeed(1);
            class_1297 livingEntity = this;
            class_243 velocity = livingEntity.method_18798();
            float groundSpeed = class_3532.method_15355((float) (velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350));
            boolean isWalking = !(event.getLimbSwingAmount() > -0.15f) || !(event.getLimbSwingAmount() < 0.15f);
            double moveSpeed = Math.max(Math.min(groundSpeed * 10.0F, 2.1D), 0.15);
            if (this.method_6115() && method_6030().method_7909() instanceof class_1819 && !this.field_6011.method_12789(IS_MELEE)) {
                if (isWalking) {
                    event.getController().setAnimationSpeed(moveSpeed * 1.3);
                    event.getController().setAnimation(RawAnimation.begin().thenLoop("walk_block"));
                } else
                    event.getController().setAnimation(RawAnimation.begin().thenLoop("idle_with_shield_block"));
            } else {
                if (isWalking) {
                    event.getController().setAnimationSpeed(moveSpeed*1.5);
                    event.getController().setAnimation(RawAnimation.begin().thenLoop("run"));
                } else
                    event.getController().setAnimation(RawAnimation.begin().thenLoop("idle_run"));
            }
            if (!this.method_5805())
                event.getController().setAnimationSpeed(0.00001D);
            return PlayState.CONTINUE;
        }
        @Override
        protected void playDoHurtSound() {
            this.method_43077(ModSoundsFabric.SAMURAI_ATTACK);
        }
    }
    /**
     * Raises the off-hand shield when a target sits at middle range, keeping its own timer
     * separate from the mob's shared one.
     */
    public static class GeoUseShieldGoal extends class_1352 {
        protected final class_1314 mob;
        protected int timer;

        public GeoUseShieldGoal(class_1314 mob) {
            this.mob = mob;
        }

        /**
         * method_6267 always returns false and method_38846 always returns true.
         */
        public boolean method_6267() {
            return false;
        }

        public boolean method_38846() {
            return true;
        }

        /**
         * Needs a class_1819 in the off hand, a RoyalGuardBase mob, cooldown at or below zero, no
         * active swing and a live target, plus one of three cases. The first case is a target
         * farther than the minimum but within 16 plus its width while holding a class_1811 item.
         * The second is a target farther than the minimum but within 7 plus its width, and the
         * third is field_6008 above 2. The minimum is extra range plus 2.7 plus 0.6 times the
         * width. For a base guard and a width of 0.6 that is 3.06, so at distance 5 the shield
         * rises, and at distance 2 it rises only when field_6008 is above 2.
         */
        public boolean method_6264() {
            // Operator precedence groups the three alternatives with ||, each bound by its own &&
            // terms, inside the final parentheses.
            return this.mob.method_6079().method_7909() instanceof class_1819 && this.mob instanceof RoyalGuardBase && (((RoyalGuardBase) this.mob).getShieldCooldownTime() <= 0 && !(boolean) this.mob.method_5841().method_12789(RoyalGuardBase.IS_MELEE) && this.mob.method_5968() != null && this.mob.method_5968().method_5805() && (this.mob.method_5739(this.mob.method_5968()) <= 16 + this.mob.method_5968().method_17681() && this.mob.method_5739(this.mob.method_5968()) > ((RoyalGuardBase)mob).getAdditionAttackRanges() + 2.7 + this.mob.method_5968().method_17681() * 0.6 && this.mob.method_5968().method_24520((itemStack) -> {
                return itemStack.method_7909() instanceof class_1811;
            }) || this.mob.method_5739(this.mob.method_5968()) <= 7 + this.mob.method_5968().method_17681() && this.mob.method_5739(this.mob.method_5968()) > ((RoyalGuardBase)mob).getAdditionAttackRanges() + 2.7 + this.mob.method_5968().method_17681() * 0.6 || this.mob.field_6008 > 2));
        }

        /**
         * A running swing always ends the block. Otherwise the block goes on while the start test
         * still passes, or while the shield, cooldown and live target remain and the goal's timer
         * is still at or below 35.
         */
        public boolean method_6266() {
            return !(boolean) this.mob.method_5841().method_12789(RoyalGuardBase.IS_MELEE) && (this.method_6264() || this.mob.method_6079().method_7909() instanceof class_1819 && this.mob instanceof RoyalGuardBase && (((RoyalGuardBase) this.mob).getShieldCooldownTime() <= 0 && this.mob.method_5968() != null && this.mob.method_5968().method_5805() && this.timer <= 35));
        }

        public void method_6269() {
            // method_6019 with field_5810 uses the off-hand item, which is the shield checked in
            // method_6264.
            this.mob.method_6019(class_1268.field_5810);
            // The timer starts 0 to 9 ticks below zero, so the 35-tick fallback limit stretches to
            // between 36 and 45 ticks after start.
            this.timer = -this.mob.method_6051().method_43048(10);
        }

        public void method_6268() {
            ++this.timer;
        }

        /**
         * method_6021 ends the item use and the timer is reset for the next start.
         */
        public void method_6270() {
            this.mob.method_6021();
            this.timer = 0;
        }
    }

    /**
     * Two-handed spear guard with no shield: it uses a combo-capable swing that pins the guard in
     * place, a pursuit goal with wider reach and gated requests, and its own GeckoLib handlers.
     */
    public static class RoyalGuardSpear extends RoyalGuardBase implements GeoEntity {
        public RoyalGuardSpear(class_1299<? extends class_1543> entityType, class_1937 level) {
            super(entityType, level);
            helmet = ModItemsFabric.ROYAL_GUARD_SPEAR_HELMET;
            chestplate = ModItemsFabric.ROYAL_GUARD_SPEAR_CHESTPLATE;
            leggings = ModItemsFabric.ROYAL_GUARD_SPEAR_LEGGINGS;
            boots = ModItemsFabric.ROYAL_GUARD_SPEAR_BOOTS;
            // The off hand is left null, so method_5943 leaves that slot empty.
            mainHand = ModItemsFabric.ROYAL_GUARD_SPEAR;
        }

        /**
         * From the base chain: field_23716 at 40, field_23722 at 2.2, field_23718 at 1,
         * field_23725 at 6 and field_23721 at 10.
         */
        public static class_5132.class_5133 createAttributes() {
            return RoyalGuardBase.createAttributes().method_26868(class_5134.field_23716, 40D).method_26868(class_5134.field_23722, 2.2).method_26868(class_5134.field_23718, 1).method_26868(class_5134.field_23725, 6).method_26868(class_5134.field_23721, 10);
        }

        /**
         * Separate cache field because this class extends RoyalGuardBase directly and does not
         * inherit RoyalGuardShield's.
         */
        AnimatableInstanceCache factory = GeckoLibUtil.createInstanceCache(this);

        public void registerControllers(AnimatableManager.ControllerRegistrar data) {
            // "r" switches with no transition ticks and "controller" blends over 5.
            data.add(new AnimationController(this, "r", 0, this::rot));
            data.add(new AnimationController(this, "controller", 5, this::predicate));
        }

        @Override
        protected void registerAttackGoal() {
            // Combo swing. Each type value picks the tick of its hit (1 at 14, 2 at 11, 3 at 12, 4
            // at 11), steps 1 and 2 ask for a follow-up, and the step is synced to MELEE_TYPE each
            // tick. A step lasts 17 ticks before method_6266 decides what comes next.
            this.field_6201.method_6277(0, new RoyalGuardEntities.DoHurtTargetGoal(this) {
                @Override
                public void method_6270() {
                    // Same reset as the base stop, without the dodge angle calculation.
                    this.mob.timer = 0;
                    this.mob.method_5841().method_12778(IS_MELEE, false);
                    this.mob.method_19540(this.mob.method_5968() != null && this.mob.method_5968().method_5805());
                }

                @Override
                protected void moving(int i) {
                }

                @Override
                protected int getAnimationActionTick() {
                    return 30;
                }

                @Override
                protected int getAnimationTick() {
                    return 17;
                }

                // super.method_6269 sets type 1 and syncs it, and this override then replaces it
                // with 4, which the next tick writes to MELEE_TYPE.
                @Override
                public void method_6269() {
                    super.method_6269();
                    this.type = 4;
                }

                @Override
                public void method_6268() {
                    // Replaces the base tick entirely, so the base lunge and
                    // getAnimationActionTick are not used; each step's hit tick is chosen from
                    // type instead.
                    ++this.mob.timer;
                    // Horizontal velocity is zeroed every tick while vertical velocity is kept, so
                    // the guard stands its ground but still falls.
                    this.mob.method_18800(0, this.mob.method_18798().field_1351, 0);
                    if (this.type == 1) {
                        this.attack(14);
                        this.hasNext = true;
                    } else if (this.type == 2) {
                        this.attack(11);
                        this.hasNext = true;
                    } else if (this.type == 3) {
                        this.attack(12);
                        this.hasNext = false;
                    } else if (this.type == 4) {
                        this.attack(11);
                        this.hasNext = false;
                    }
                    // Losing the target clears the follow-up, so method_6266 ends the swing once
                    // the current step finishes.
                    if (this.mob.method_5968() == null) {
                        this.hasNext = false;
                    }
                    if (!this.canMoving) {
                        this.mob.method_5942().method_6340();
                    }
                    if (this.mob.method_5968() != null && this.canMoving) {
                        this.mob.method_5942().method_6335(this.mob.method_5968(), 1.0);
                    }
                    this.mob.method_5841().method_12778(RoyalGuardEntities.RoyalGuardBase.MELEE_TYPE, this.type);
                }

                @Override
                protected void attack(int i) {
                    // The effect spawns 3 ticks before the hit, rotated by step: -175, -5, -172,
                    // or 90 for step 4. It sits 1.835 ahead and is aimed at a point 5.335 ahead
                    // along field_6283.
                    if (this.mob.timer == i - 3) {
                        float rot = this.type == 1 ? -175 : this.type == 2 ? -5 : this.type == 3 ? -172 : 90;
                        AttackEffects e = AttackEffects.spawnAttackEffects(ModEntityTypesFabric.ATTACK_EFFECTS, this.mob.method_37908(), 1, rot, 1.1f, 3f, 2);
                        e.method_29495(CombatEvent.getOffsetPos(this.mob, 0.1, 0.35, 1.835, this.mob.field_6283));
                        e.setCaster(this.mob);
                        e.method_5702(class_2183.class_2184.field_9851, CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, 5.335, this.mob.field_6283));
                        this.mob.method_37908().method_8649(e);
                    }
                    // Steps 1 to 3 are light hits with a 5.5 radius and one set of area-attack
                    // arguments; step 4 uses a different sound, a different set of numbers and
                    // true for the last argument.
                    if (this.type <= 3) {
                        if (this.mob.timer == i) {
                            this.mob.method_5783(class_3417.field_14706, 1.0f, 1.5f);
                            CombatEvent.AreaAttack(this.mob, 5.5f, 5.5f, 0.5f, 5.5f, 220, 0.675f, 0, 1, false);
                            this.canMoving = false;
                            this.hasNext = this.mob.method_5968() != null && this.mob.method_5968().field_6235 > 0 && this.type <= 3;
                        }
                    } else if (this.mob.timer == i) {
                        this.mob.method_5783(class_3417.field_14785, 0.73f, 1.5f);
                        CombatEvent.AreaAttack(this.mob, 5.5f, 5.5f, 0.5f, 5.5f, 220, 1.2f, 0.3675, 0.3, true);
                        this.canMoving = false;
                        this.hasNext = false;
                    }
                }
            });
            // Pursuit variant that gates the swing request more tightly, especially while the
            // guard is blocking.
            this.field_6201.method_6277(4, new RoyalGuardEntities.GuardAttackGoal(this, 1.1f, true) {
                @Override
                protected void method_6288(class_1309 enemy) {
                    double distToEnemySqr = this.mobEntity.method_5858(enemy);
                    // Among the reach tests, the box tests pass when the guard's box meets the
                    // enemy box grown by 2.0 through method_1014 or by 2 on each axis through
                    // method_1009.
                    if (distToEnemySqr + 36.0 + enemy.method_17681() + (this.field_6503.method_6032() >= this.field_6503.method_6063() / 1.3 ? 120 : 0) <= this.mobEntity.method_5739(enemy) || this.mobEntity.method_5829().method_994(enemy.method_5829().method_1014(2.0)) || this.mobEntity.method_5829().method_994(enemy.method_5829().method_1009(2, 2, 2))) {
                        // With method_28348() at zero or below, a guard that is not blocking
                        // always requests. A blocking guard requests on a 1-in-60 roll, or on a
                        // 1-in-10 roll when field_6008 is positive.
                        if (this.method_28348() <= 0 && (!this.mobEntity.method_6039() || this.mobEntity.method_6039() && this.mobEntity.method_6051().method_43048(60) == 0 || this.mobEntity.method_6039() && this.mobEntity.method_6051().method_43048(10) == 0 && this.mobEntity.field_6008 > 0)) {
                            this.mobEntity.method_5841().method_12778(RoyalGuardEntities.RoyalGuardBase.CAN_MELEE, true);
                            // method_28346 is called right after the request, so the next request
                            // waits for method_28348 to count down again.
                            this.method_28346();
                        }
                    }
                }
            });

        }

        /**
         * Overlay handler that loops "rot3" at normal speed in every state.
         */
        private <P extends GeoEntity> PlayState rot(software.bernie.geckolib.animation.AnimationState<P> event) {
            event.getController().setAnimationSpeed(1.0);
            event.getController().setAnimation(RawAnimation.begin().thenLoop("rot3"));
            return PlayState.CONTINUE;
        }
        /**
         * Body handler: "h_a" plays during a swing, idle or walk loops play while method_6510 is
         * true, and the no-target loops play otherwise.
         */
        private <P extends GeoEntity> PlayState predicate(software.bernie.geckolib.animation.AnimationState<P> event) {
            event.getController().setAnimationSpeed(1.0);
            class_1297 livingEntity = this;
            class_243 velocity = livingEntity.method_18798();
            float groundSpeed = class_3532.method_15355((float) (velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350));
            if ((boolean) this.field_6011.method_12789(IS_MELEE)) {
                event.getController().setAnimationSpeed(1);
                event.getController().setAnimation(RawAnimation.begin().thenLoop("h_a"));
            } else if (this.method_6510()) {
                if (event.getLimbSwingAmount() > -0.15f && event.getLimbSwingAmount() < 0.15f) {
                    event.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));
                } else {
                    event.getController().setAnimationSpeed(Math.max(Math.min(groundSpeed * 10.0F, 2.1D), 0.15));
                    event.getController().setAnimation(RawAnimation.begin().thenLoop("walk"));
                }
            } else {
                if (event.getLimbSwingAmount() > -0.15f && event.getLimbSwingAmount() < 0.15f) {
                    event.getController().setAnimation(RawAnimation.begin().thenLoop("idle_no_target"));
                } else {
                    event.getController().setAnimationSpeed(Math.max(Math.min(groundSpeed * 10.0F, 2.1D), 0.15));
                    event.getController().setAnimation(RawAnimation.begin().thenLoop("walk_no_target"));
                }
            }

            if (!this.method_5805())
                event.getController().setAnimationSpeed(0.00001D);
            return PlayState.CONTINUE;
        }


        @Override
        public AnimatableInstanceCache getAnimatableInstanceCache() {
            return this.factory;
        }
    }

    /**
     * Spear-and-shield guard that starts with its weapon sheathed. PullOutWeaponGoal draws it once
     * a target appears and WithdrawWeaponGoal sheathes it after a quiet spell. The shield, swing
     * and pursuit goals all require IS_PULLED_OUT_WEAPON, and SPEED_MODIFIER slows it while
     * sheathed.
     */
    public static class GuardShieldSpear extends RoyalGuardShield implements GeoEntity {

        /**
         * Its UUID differs from SPEED_MODIFIER_BLOCKING_UUID, so the sheathed slowdown and the
         * blocking slowdown are added and removed independently.
         */
        protected static final UUID SPEED_MODIFIER_UUID = UUID.fromString("e1fd3312-0ff1-4ded-8630-b380232ed7b1");
        protected static final class_1322 SPEED_MODIFIER = new class_1322(SPEED_MODIFIER_UUID, "Running speed increase", -0.1, class_1322.class_1323.field_6328);

        /**
         * Copied from the shared timer at the end of every method_5773.
         */
        public static final class_2940<Integer> TIMER;
        /**
         * Drawn state: set true when PullOutWeaponGoal stops and false when WithdrawWeaponGoal
         * stops.
         */
        public static final class_2940<Boolean> IS_PULLED_OUT_WEAPON;
        /**
         * True while either transition runs; with IS_PULLED_OUT_WEAPON it tells the body handler
         * whether the weapon is being drawn or put away.
         */
        public static final class_2940<Boolean> IS_PULLING_OUT_WEAPON;
        /**
         * Pushed ahead every tick while a target exists, to the current field_6012 plus 70 plus 0
         * to 59; WithdrawWeaponGoal waits until field_6012 passes it, so 70 to 129 ticks after the
         * target is lost.
         */
        protected int lastAggressiveTick = 0;

        static {
            // Registered against GuardShieldSpear.class with the integer serializer for TIMER and
            // the boolean one for the two flags.
            TIMER = class_2945.method_12791(GuardShieldSpear.class, class_2943.field_13327);
            IS_PULLED_OUT_WEAPON = class_2945.method_12791(GuardShieldSpear.class, class_2943.field_13323);
            IS_PULLING_OUT_WEAPON = class_2945.method_12791(GuardShieldSpear.class, class_2943.field_13323);
        }

        /**
         * Boots stay null so that slot is left empty, and the off-hand shield may still be skipped
         * at spawn by the getDefaultItem override.
         */
        public GuardShieldSpear(class_1299<? extends class_1543> entityType, class_1937 level) {
            super(entityType, level);
            helmet = ModItemsFabric.GUARD_HELMET;
            chestplate = ModItemsFabric.GUARD_CHESTPLATE;
            leggings = ModItemsFabric.GUARD_LEGS;
            boots = null;
            mainHand = ModItemsFabric.SPEAR;
            offHand = ModItemsFabric.GUARD_SHIELD;
        }

        @Override
        protected void method_5693(class_2945.class_9222 builder) {
            // Super first so the base keys are defined; the weapon starts sheathed with no
            // transition running.
            super.method_5693(builder);
            builder.method_56912(TIMER, 0);
            builder.method_56912(IS_PULLED_OUT_WEAPON, false);
            builder.method_56912(IS_PULLING_OUT_WEAPON, false);
        }

        @Override
        public void method_5773() {
            // The inherited tick chain (RoyalGuardShield, then RoyalGuardBase) runs before the
            // sheath logic.
            super.method_5773();
            this.field_6011.method_12778(TIMER, this.timer);
            // While sheathed, SPEED_MODIFIER is added if missing; once drawn it is removed every
            // tick.
            if (!(boolean) this.field_6011.method_12789(IS_PULLED_OUT_WEAPON)) {
                if (!this.method_5996(class_5134.field_23719).method_6196(SPEED_MODIFIER)) {
                    this.method_5996(class_5134.field_23719).method_26835(SPEED_MODIFIER);
                }
            } else {
                this.method_5996(class_5134.field_23719).method_6202(SPEED_MODIFIER);
            }
            if (this.method_5968() != null) {
                // Refreshed while a target exists and left unchanged otherwise, so it marks the
                // earliest tick at which withdrawing may start.
                this.lastAggressiveTick = this.field_6012 + 70 + this.method_6051().method_43048(60);
            }
        }

        @Override
        protected void registerAttackGoal() {
            this.field_6201.method_6277(0, new RoyalGuardEntities.GeoUseShieldGoal(this) {
                @Override
                public boolean method_6264() {
                    // The shield is raised only once the weapon is drawn, on top of the inherited
                    // range and cooldown tests.
                    return super.method_6264() && (boolean) this.mob.method_5841().method_12789(IS_PULLED_OUT_WEAPON);
                }
            });

            // Same swing as RoyalGuardShield's, but it can start only while the weapon is drawn
            // and uses different effect arguments.
            this.field_6201.method_6277(0, new RoyalGuardEntities.DoHurtTargetGoal(this) {
                @Override
                public boolean method_6264() {
                    return super.method_6264() && (boolean) (this.mob.method_5841().method_12789(IS_PULLED_OUT_WEAPON));
                }

                protected void moving(int i) {
                }

                @Override
                public void method_6268() {
                    super.method_6268();
                    if (mob.method_5968() != null)
                        mob.method_5702(class_2183.class_2184.field_9851, mob.method_5968().method_19538());
                }
                @Override
                protected void attack(int i) {
                    if (mob.timer == i - 3) {
                        float rot = -90;
                        AttackEffects e = AttackEffects.spawnAttackEffects(ModEntityTypesFabric.ATTACK_EFFECTS, mob.method_37908(), 1, rot, 1.1f, 2.2f, 1);
                        e.method_29495(CombatEvent.getOffsetPos(mob, 0.1, 0.35, 1.5, mob.field_6283));
                        e.setCaster(mob);
                        e.method_5702(class_2183.class_2184.field_9851, CombatEvent.getOffsetPos(mob, 0.0, 0.0, 4.5, mob.field_6283));
                        mob.method_37908().method_8649(e);
                    }
                    super.attack(i);
                }
            });
            // Both transition goals claim three control flags, so while one runs it blocks other
            // goals needing those flags.
            this.field_6201.method_6277(1, new GuardShieldSpear.PullOutWeaponGoal(this));
            this.field_6201.method_6277(1, new GuardShieldSpear.WithdrawWeaponGoal(this));
            // Pursuit keeps its own start test but is also gated on the drawn flag, so a sheathed
            // guard does not chase.
            this.field_6201.method_6277(4, new RoyalGuardEntities.GuardAttackGoal(this, 1.1f, true) {
                @Override
                public boolean method_6264() {
                    return super.method_6264() && (boolean) this.mobEntity.method_5841().method_12789(IS_PULLED_OUT_WEAPON);
                }
            });
        }

        /**
         * With 1.1 extra reach the area hit reaches 4.6 and the pursuit box grows by 2.5.
         */
        @Override
        public float getAdditionAttackRanges() {
            return 1.1f;
        }

        /**
         * Redeclared so the controllers bind this class's private handlers rather than
         * RoyalGuardShield's.
         */
        public void registerControllers(AnimatableManager.ControllerRegistrar data) {
            data.add(new AnimationController(this, "controller", 3, this::predicate));
            data.add(new AnimationController(this, "r", 2, this::rot));
        }

        /**
         * Uses the "attack_spear" loop during a swing, at 0.8 speed like the other shield guards.
         */
        private <P extends GeoEntity> PlayState rot(software.bernie.geckolib.animation.AnimationState<P> event) {
            if ((boolean) this.field_6011.method_12789(IS_MELEE)) {
                event.getController().setAnimationSpeed(0.8);
                event.getController().setAnimation(RawAnimation.begin().thenLoop("attack_spear"));
            } else {
                event.getController().setAnimationSpeed(1);
                event.getController().setAnimation(RawAnimation.begin().thenLoop("facialexpression.null"));
            }
            return PlayState.CONTINUE;
        }

        /**
         * Body handler. The transition loops take priority over blocking and movement, and the
         * movement loops differ for drawn and sheathed.
         */
        private <P extends GeoEntity> PlayState predicate(software.bernie.geckolib.animation.AnimationState<P> event) {
            event.getController().setAnimationSpeed(1);
            class_1297 livingEntity = this;
            class_243 velocity = livingEntity.method_18798();
            float groundSpeed = class_3532.method_15355((float) (velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350));
            boolean isWalking = !(event.getLimbSwingAmount() > -0.15f) || !(event.getLimbSwingAmount() < 0.15f);
            double moveSpeed = Math.max(Math.min(groundSpeed * 10.0F, 2.1D), 0.15);
            // Both flags true means the weapon is being put away, since WithdrawWeaponGoal raises
            // the pulling flag while the drawn flag is still set; pulling alone means it is being
            // drawn.
            if ((boolean) this.field_6011.method_12789(IS_PULLING_OUT_WEAPON) && (boolean) this.field_6011.method_12789(IS_PULLED_OUT_WEAPON))
                event.getController().setAnimation(RawAnimation.begin().thenLoop("no_target"));
            else if ((boolean) this.field_6011.method_12789(IS_PULLING_OUT_WEAPON))
                event.getController().setAnimation(RawAnimation.begin().thenLoop("set_target"));
            else if (this.method_6115() && method_6030().method_7909() instanceof class_1819 && !this.field_6011.method_12789(IS_MELEE)) {
                if (isWalking) {
                    event.getController().setAnimationSpeed(moveSpeed * 1.3);
                    event.getController().setAnimation(RawAnimation.begin().thenLoop("walk_block"));
                } else
                    event.getController().setAnimation(RawAnimation.begin().thenLoop("idle_with_shield_block"));
            } else {
                if (isWalking) {
                    // Drawn guards animate at 1.5 times the clamped move speed and sheathed ones
                    // at 1 times, matching the faster "run" against "walk_no_target" loops.
                    event.getController().setAnimationSpeed((boolean) this.field_6011.method_12789(IS_PULLED_OUT_WEAPON) ? moveSpeed * 1.5 : moveSpeed);
                    event.getController().setAnimation(RawAnimation.begin().thenLoop((boolean) this.field_6011.method_12789(IS_PULLED_OUT_WEAPON) ? "run" : "walk_no_target"));
                } else event.getController().setAnimation(RawAnimation.begin().thenLoop((boolean) this.field_6011.method_12789(IS_PULLED_OUT_WEAPON) ? "idle_run" : "idle_no_target"));
            }

            if (!this.method_5805())
                event.getController().setAnimationSpeed(0.00001D);
            return PlayState.CONTINUE;
        }

        @Override
        protected void playDoHurtSound() {
            this.method_43077(ModSoundsFabric.SAMURAI_ATTACK);
        }

        /**
         * Only the off-hand slot is special-cased; every other slot goes straight to the base
         * lookup.
         */
        protected class_1799 getDefaultItem(class_1304 equipmentSlot) {
            if (equipmentSlot == class_1304.field_6171) {
                // When both method_16219() and method_16915() are false, a coin flip leaves the
                // off hand empty, so about half of these spawns carry no shield.
                if (this.method_6051().method_43056() == true && !this.method_16219() && !this.method_16915()) {
                    return null;
                }
            }
            return super.getDefaultItem(equipmentSlot);
        }
        @Override
        protected void method_5712(class_2338 pos, class_2680 state) {
            // Plays only when method_15769 on the state's method_26227 is true; otherwise the step
            // is silent.
            if (state.method_26227().method_15769()) {
                class_2680 blockstate = this.method_37908().method_8320(pos.method_10084());
                // If the block above is field_10477, its sound group is used instead of the
                // stepped block's.
                class_2498 soundtype = blockstate.method_27852(class_2246.field_10477) ? blockstate.method_26231() : state.method_26231();
                // Volume is the group's value times 0.15 and pitch is taken from the group
                // unchanged.
                this.method_5783(soundtype.method_10594(), soundtype.method_10597() * 0.15F, soundtype.method_10599());
            }
        }

        /**
         * Chained through RoyalGuardShield's values, then field_23716 is set to 35, field_23724
         * and field_23725 to zero, field_23722 to 0.45, field_23718 to 0.35 and field_23721 to
         * 6.5.
         */
        public static class_5132.class_5133 createAttributes() {
            return RoyalGuardShield.createAttributes().method_26868(class_5134.field_23716, (double) 35f).method_26868(class_5134.field_23724, (double) 0f).method_26868(class_5134.field_23725, (double) 0f).method_26868(class_5134.field_23722, 0.45).method_26868(class_5134.field_23718, 0.35).method_26868(class_5134.field_23721, (double) 6.5f);
        }

        /**
         * Draws the weapon: it stands still and faces the target for 8 ticks, then marks the
         * weapon drawn.
         */
        static class PullOutWeaponGoal extends class_1352 {
            private final GuardShieldSpear mob;

            public PullOutWeaponGoal(GuardShieldSpear entity) {
                // Claims all three control flags so movement and looking goals cannot act during
                // the draw.
                this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
                this.mob = entity;
            }

            @Override
            public boolean method_6264() {
                // Starts only with a target and a sheathed weapon, so it runs once per draw.
                return this.mob.method_5968() != null && !(boolean) this.mob.field_6011.method_12789(IS_PULLED_OUT_WEAPON);
            }

            @Override
            public boolean method_6267() {
                // The goal may be stopped early only after 6 ticks.
                return mob.timer >= 3 * 2;
            }

            @Override
            public boolean method_6266() {
                // Runs until the shared timer reaches 8, so an uninterrupted draw lasts 8 ticks.
                return this.mob.timer < (4 * 2);
            }

            @Override
            public void method_6269() {
                // Raising the pulling flag with the drawn flag false selects the "set_target" body
                // loop.
                this.mob.timer = 0;
                this.mob.field_6011.method_12778(IS_PULLING_OUT_WEAPON, true);
            }

            @Override
            public void method_6270() {
                this.mob.timer = 0;
                // Marks the weapon drawn whenever the goal stops, however many ticks it ran.
                this.mob.field_6011.method_12778(IS_PULLED_OUT_WEAPON, true);
                this.mob.field_6011.method_12778(IS_PULLING_OUT_WEAPON, false);
            }

            @Override
            public void method_6268() {
                // Navigation is stopped every tick so the guard holds still, and method_6226 turns
                // it toward the target by up to 30 each way.
                this.mob.method_5942().method_6340();
                ++this.mob.timer;
                if (this.mob.method_5968() != null) {
                    this.mob.method_5988().method_6226(this.mob.method_5968(), 30.0F, 30.0F);
                }
            }
        }

        /**
         * Sheathes the weapon after the target is gone, with the same 8-tick hold and control
         * flags as the draw.
         */
        static class WithdrawWeaponGoal extends class_1352 {
            private final GuardShieldSpear mob;

            public WithdrawWeaponGoal(GuardShieldSpear entity) {
                this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
                this.mob = entity;
            }

            @Override
            public boolean method_6264() {
                // Needs no target, field_6012 past lastAggressiveTick and a drawn weapon, then
                // passes a 1-in-35 roll on each check, which adds a random delay after the quiet
                // spell.
                return this.mob.method_5968() == null && this.mob.lastAggressiveTick < this.mob.field_6012 && (boolean) this.mob.field_6011.method_12789(IS_PULLED_OUT_WEAPON) && this.mob.method_6051().method_43048(35) == 0;
            }

            @Override
            public boolean method_6266() {
                // Continues while the shared timer is below 8, so the withdraw lasts 8 ticks.
                return this.mob.timer < (4 * 2);
            }

            @Override
            public void method_6269() {
                this.mob.timer = 0;
                this.mob.field_6011.method_12778(IS_PULLING_OUT_WEAPON, true);
            }

            @Override
            public void method_6270() {
                this.mob.timer = 0;
                // Clearing both flags returns the guard to the sheathed loops and lets method_5773
                // apply SPEED_MODIFIER again.
                this.mob.field_6011.method_12778(IS_PULLED_OUT_WEAPON, false);
                this.mob.field_6011.method_12778(IS_PULLING_OUT_WEAPON, false);
            }

            @Override
            public void method_6268() {
                this.mob.method_5942().method_6340();
                ++this.mob.timer;
                if (this.mob.method_5968() != null) {
                    this.mob.method_5988().method_6226(this.mob.method_5968(), 30.0F, 30.0F);
                }
            }
        }
    }



}
