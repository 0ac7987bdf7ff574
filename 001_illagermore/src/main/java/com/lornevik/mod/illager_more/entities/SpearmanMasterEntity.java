/*
 * Defines a hostile spear-wielding mob built on class_1543, animated with GeckoLib and driven by
 * four custom goals that pass control to each other through synced data flags. PullOutWeaponGoal
 * and WithdrawWeaponGoal draw and sheathe the weapon over about ten ticks. SpearmanMeleeGoal
 * chases the target once the weapon is out and raises CAN_MELEE when the hitboxes get close.
 * DoHurtTargetGoal then plays a chain of numbered attack stages. All four goals use the entity's
 * timer field as their tick counter and reset it on start or stop, and predicate reads the same
 * synced flags to choose animations.
 */
package com.lornevik.mod.illager_more.entities;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.IllagerAdditionsMod;
import com.lornevik.mod.illager_more.config.IllagerAdditionsConfigFabric;
import com.lornevik.mod.illager_more.init.ModItemsFabric;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1295;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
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
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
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
import net.minecraft.class_7924;
import net.minecraft.class_8111;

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

public class SpearmanMasterEntity extends class_1543 implements GeoEntity {

    protected static final class_2960 SPEED_MODIFIER_RUNNING_ID = class_2960.method_60655("illager_additions","spearman_master_running_speed");
    /**
     * The fixed id lets SpearmanMeleeGoal test for, add and remove this one modifier by id, so
     * repeated ticks never stack a second copy of the 0.135 bonus.
     */
    protected static final class_1322 SPEED_MODIFIER_RUN = new class_1322(SPEED_MODIFIER_RUNNING_ID, 0.135D, class_1322.class_1323.field_6328);
    /**
     * Becomes true at the end of PullOutWeaponGoal and false at the end of WithdrawWeaponGoal;
     * both melee goals need it true before they may start.
     */
    protected static final class_2940<Boolean> IS_PULLED_OUT_WEAPON = class_2945.method_12791(SpearmanMasterEntity.class, class_2943.field_13323);
    /**
     * True only while a draw or sheathe phase is playing; predicate pairs it with
     * IS_PULLED_OUT_WEAPON to tell the two transitions apart.
     */
    protected static final class_2940<Boolean> IS_PULLING_OUT_WEAPON = class_2945.method_12791(SpearmanMasterEntity.class, class_2943.field_13323);
    /**
     * Handoff flag between the goals: SpearmanMeleeGoal.method_6288 sets it when the hitboxes come
     * close, DoHurtTargetGoal needs it to start and clears it right away, so each combo needs a
     * fresh approach.
     */
    protected static final class_2940<Boolean> CAN_MELEE = class_2945.method_12791(SpearmanMasterEntity.class, class_2943.field_13323);
    /**
     * True while DoHurtTargetGoal runs, and written false on every tick of SpearmanMeleeGoal, so
     * no attack animation is left over once the chase resumes.
     */
    public static final class_2940<Boolean> IS_MELEE = class_2945.method_12791(SpearmanMasterEntity.class, class_2943.field_13323);
    /**
     * Stage number copied from DoHurtTargetGoal.type every tick; predicate maps 1 to 7 to named
     * animations and alternates between two animations by parity above that.
     */
    protected static final class_2940<Integer> MELEE_TYPE = class_2945.method_12791(SpearmanMasterEntity.class, class_2943.field_13327);

    /**
     * Mirrors SpearmanMeleeGoal.isRunning; PullOutWeaponGoal cannot start while it is true.
     */
    protected static final class_2940<Boolean> IS_RUN= class_2945.method_12791(SpearmanMasterEntity.class, class_2943.field_13323);

    /**
     * Shared tick counter; the goals compare it with fixed tick numbers, so any goal that starts
     * without resetting it would fire its events early or skip them.
     */
    protected int timer;
    /**
     * Read from config once, in the constructor. Values above 2 enable the invincibility windows
     * and the grab opener, 2 or more enables running, branching combos and the backstep, and
     * higher values also shorten every attack stage.
     */
    protected int aiPower;
    /**
     * When true, method_5643 refuses most damage; attack stages raise it during wind-ups and set
     * it back from DoHurtTargetGoal.inv.
     */
    protected boolean noDamages;

    /**
     * Per-instance GeckoLib animation cache, handed out by getAnimatableInstanceCache.
     */
    AnimatableInstanceCache factory = GeckoLibUtil.createInstanceCache(this);

    public SpearmanMasterEntity(class_1299<? extends class_1543> type, class_1937 level) {
        super(type, level);
        timer = 0;
        // Config changes made later do not reach entities that already exist, because the value is
        // copied here.
        aiPower = IllagerAdditionsConfigFabric.config.guard_ai_strength;
        field_6194 = 7;
    }

    /**
     * 钻石斩首几率掉落
     * Drops diamonds when killed by a player, with extra chances for each looting level
     */
    @Override
    protected void method_6099(class_3218 serverLevel, class_1282 source, boolean recentlyHit) {
        // Bonus drops happen only when the entity returned by method_5529 is a player; any other
        // death goes straight to super.
        if (source.method_5529() instanceof class_1657 player) {
            this.method_5775(new class_1799(class_1802.field_8687));
            // The level is read from the killer's main-hand item stack, looking up the enchantment
            // entry through the server's registry.
            int lootingLevel = player.method_6047().method_58657().method_57536(serverLevel.method_30349().method_46762(class_7924.field_41265).method_46747(class_1893.field_9110));
            // Runs lootingLevel + 2 times, because i starts at 2 and stays below lootingLevel + 4.
            // Looting 0 gives two 50% rolls and looting 3 gives five, on top of the guaranteed
            // item above.
            for (int i = 2; i < 3 + (lootingLevel + 1); ++i) {
                if (this.method_59922().method_43056()) {
                    this.method_5775(new class_1799(class_1802.field_8687));
                }
            }
        }
        // Called last, so the normal drops still happen after the bonus items.
        super.method_6099(serverLevel, source, recentlyHit);
    }

    /**
     * 生物摔落伤害
     * Takes no fall damage
     */
    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        return false;
    }

    /**
     * 生物不能击杀这种生物
     * Other illagers count as teammates while neither is on a scoreboard team
     */
    @Override
    public boolean method_5722(class_1297 other) {
        // Asking super first keeps the built-in team rules. The fallback then counts any
        // class_1543 as an ally only when neither side has a team from method_5781.
        if (super.method_5722(other)) {
            return true;
        }
        if (other instanceof class_1309 && other instanceof class_1543) {
            return this.method_5781() == null && other.method_5781() == null;
        }
        return false;
    }

    @Override
    @Nullable
    public class_1315 method_5943(class_5425 serverLevelAccessor, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 spawnGroupData) {
        // Equipment is placed before super runs, so the spear and armour are already in their
        // slots during the base initialization.
        this.populateDefaultEquipmentSlots(difficulty);
        return super.method_5943(serverLevelAccessor, difficulty, spawnReason, spawnGroupData);
    }

    ///属性
    public static class_5132.class_5133 createAttributes() {
        // Starts from class_1588's attribute set and overrides movement speed (0.235), follow
        // range (32), max health (28) and attack damage (3.5). Stage 7 multiplies that 3.5 by 1.35
        // to get 4.725.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23719, 0.23499999940395355D)
                .method_26868(class_5134.field_23717, 32.0D)
                .method_26868(class_5134.field_23716, 28.0D)
                .method_26868(class_5134.field_23721, 3.5D);
    }
    ///属性

    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        super.method_5712(pos, state);
    }

    /**
     * 在无敌状态下无法收到伤害
     * Cannot receive damage in invincible state
     */
    public boolean isNoDamages() {
        return this.noDamages;
    }
    public void setNoDamages(boolean noDamages) {
        this.noDamages = noDamages;
    }
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Damage goes through when the source is of type class_8111.field_42347, when noDamages is
        // off, or when aiPower is 2 or less. The invincibility windows therefore only count at
        // aiPower above 2; in every other case the hit is dropped and false is returned.
        if ((source.method_49708(class_8111.field_42347) || !this.isNoDamages()) || (this.aiPower <= 2)) {
            return super.method_5643(source, amount);
        }
        return false;
    }

    @Override
    public void method_16484(class_3218 serverLevel, int wave, boolean unused) {
    }

    ///AI
    @Override
    protected void method_5959() {
        // Lower priority numbers are tried first. Stages sit at 0, the weapon goals at 1 and the
        // chase at 2, so a running combo or draw keeps the chase goal off the shared controls.
        super.method_5959();
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(0, new DoHurtTargetGoal(this));
        field_6201.method_6277(1, new PullOutWeaponGoal(this));
        field_6201.method_6277(1, new WithdrawWeaponGoal(this));
        field_6201.method_6277(2, new SpearmanMeleeGoal(this, 1.0D, false));
        field_6201.method_6277(7, new class_1394(this, 1.0D, 0.0F));
        field_6201.method_6277(8, new class_1379(this, 0.6D));
        field_6201.method_6277(8, new class_1376(this));
        field_6201.method_6277(9, new class_1361(this, class_1657.class, 3.0F, 1.0F));
        field_6201.method_6277(10, new class_1361(this, class_1308.class, 8.0F));
        // Targeting order: retaliation that also alerts class_3763 raiders, then players, then
        // class_3988 and class_1439. The first two targets are kept for up to 300 ticks while out
        // of sight.
        this.field_6185.method_6277(1, new class_1399(this, class_3763.class).method_6318());
        this.field_6185.method_6277(2, new class_1400<class_1657>(this, class_1657.class, true).method_6330(300));
        this.field_6185.method_6277(3, new class_1400<class_3988>(this, class_3988.class, false).method_6330(300));
        this.field_6185.method_6277(3, new class_1400<>(this, class_1439.class, false));
    }

    public boolean method_16485() {
        return false;
    }
    /**
     * Plays one combo of numbered stages. A stage lasts until isAttacking turns false; method_6266
     * then either ends the goal or, if the stage set hasNext, resets the timer and moves type on.
     * Paths the code can take: 1, 2, 3, 4 in order; 1 then 7; 1 then one of 8 to 10, counting up
     * to 12; and 6 then 7.
     */
    static class DoHurtTargetGoal extends class_1352 {
        protected final SpearmanMasterEntity mob;
        /**
         * Entity picked at the end of stage 6 and carried through stage 7; method_6269 clears it
         * so a new combo never reuses an old pick.
         */
        protected class_1309 target;
        protected int type;
        /**
         * Value of field_6012 the mob must reach before this goal may start again; method_6270
         * puts it 10 ticks ahead.
         */
        protected int cooldown;
        /**
         * Backstep direction in radians for method_6270, drawn again on every tick, so the value
         * from the last tick is the one used.
         */
        private float dodgeYaw;
        /**
         * Set by each stage's tick to tell method_6266 whether to chain into another stage when
         * the current one runs out.
         */
        protected boolean hasNext;

        /**
         * Holds the value of method_5655 taken at start. Stages that raised noDamages set it back
         * to this value, not to false.
         */
        protected boolean inv;
        public DoHurtTargetGoal(SpearmanMasterEntity entity) {
            // Takes two control flags, so lower-priority goals that need them are paused for the
            // whole combo.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
            this.cooldown = 0;
        }
        @Override
        public boolean method_6264() {
            // Needs a drawn weapon, a target, the CAN_MELEE handoff and an elapsed cooldown.
            return this.mob.field_6011.method_12789(IS_PULLED_OUT_WEAPON) && ((this.mob.method_5968() != null) && (this.mob.field_6011.method_12789(CAN_MELEE))) && this.cooldown <= this.mob.field_6012;
        }
        @Override
        public boolean method_6266() {
            // With nothing to chain, the goal keeps running only while the stage lasts and the
            // target exists.
            if (!this.hasNext) return isAttacking() && this.mob.method_5968() != null;
            else if(!this.isAttacking()) {
                this.mob.timer = 0;
                // From stage 1: a 1-in-3 roll gives stage 2. Failing that, aiPower 2 or more gives
                // stage 7 or 8 + nextInt(3) (8 to 10) at even odds. Every other case adds one, so
                // stage 1 always leads to 2 below aiPower 2, and 2 becomes 3, 6 becomes 7, 9
                // becomes 10.
                if (this.type == 1 && this.mob.method_59922().method_43048(3) == 0) this.type++;
                else if(this.type == 1 && this.mob.aiPower >= 2) this.type = this.mob.method_59922().method_43056() ? 7 : 8 +
                        this.mob.method_59922().method_43048(3);
                else this.type++;
                // The mob turns to the target's current position before each new stage, so its
                // lunges and hits aim where the target is now.
                if (this.mob.method_5968() != null) this.mob.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                return this.mob.method_5968() != null;
            } else return this.mob.method_5968() != null;
        }
        private boolean isAttacking() {
            // A stage lasts int(1.25 × (3 − aiPower) + base) ticks. The base is 11 for stages 1
            // and 6, 7 for 2 and 3, 10 for 4, 15 for 7 and 5 for the rest. At aiPower 3, stage 1
            // ends at timer 11; at aiPower 1 it lasts int(2.5 + 11) = 13.
            return this.mob.timer < (int)(1.25 * (3 - this.mob.aiPower) + (this.type == 1 ? 11 : this.type == 2 ? 7 : this.type == 3 ?
                    7 : this.type == 4 ? 10 : this.type == 6 ? 11 : this.type == 7 ? 15 : 5)) || (this.type == 5 && (this.mob.timer < 8
                    || !mob.field_5992));
        }
        @Override
        public boolean method_6267() {
            // Higher-priority goals can interrupt only while field_6235 is positive and the target
            // is within 6 blocks; otherwise the combo plays to its end.
            return this.mob.field_6235 > 0 && this.mob.method_5968() != null && this.mob.method_5739(this.mob.method_5968()) < 6F;
        }
        @Override
        public void method_6269() {
            this.mob.timer = 0;
            this.type = 1;
            this.target = null;
            this.inv = this.mob.method_5655();
            // A 1-in-8 roll opens with the grab stage 6 instead, but only against targets that are
            // not class_1657 and only at aiPower above 2.
            if (this.mob.method_59922().method_43048(8) == 0 && !(this.mob.method_5968() instanceof class_1657) && this.mob.aiPower > 2)
                this.type = 6;
            // CAN_MELEE is cleared so the chase goal has to raise it again before the next combo.
            // The 6 written to MELEE_TYPE is replaced by type on the first tick.
            this.mob.field_6011.method_12778(IS_MELEE, true);
            this.mob.field_6011.method_12778(CAN_MELEE, false);
            this.mob.field_6011.method_12778(MELEE_TYPE, 6);
        }
        @Override
        public void method_6268() {
            final class_1309 targetEntity = this.mob.method_5968();
            // With no target the tick does nothing and method_6266 ends the goal at its next
            // check.
            if(targetEntity == null) return;
            this.mob.timer++;
            // Navigation is stopped on every tick, so the velocity pushes below move the mob
            // instead of path following.
            this.mob.method_5942().method_6340();
            this.mob.field_6011.method_12778(IS_MELEE, true);
            this.mob.field_6011.method_12778(MELEE_TYPE, this.type);
            if(this.type == 1) {
                // The hit lands on tick 10. hasNext is true only if the target is in its hurt
                // window just after, so a missed opener ends the combo there.
                if (this.mob.timer == 10) {
                    this.mob.method_5783(class_3417.field_14706, 1F, 1F);
                    CombatEvent.AreaAttack(this.mob,5,5,5, 5,170,1F,
                            0D, 0.5D,true);
                    this.hasNext = targetEntity.field_6235 > 0;
                }
                // moving(7) pushes the mob toward the target three ticks before the hit.
                this.moving(7);
            } else if(this.type == 2) {
                if (this.mob.timer == 6) {
                    // Ticks 1 to 5 keep noDamages on. Tick 6 sets it back from inv and then lands
                    // the hit; timer is already 1 on the first tick, because it is increased
                    // before this branch.
                    this.mob.setNoDamages(this.inv);
                    this.mob.method_5783(class_3417.field_14706, 1F, 1F);
                    CombatEvent.AreaAttack(this.mob,5,5,5, 5,230,0.45F,
                            0D, 0.5D,false);
                }
                if (this.mob.timer < 6) this.mob.setNoDamages(true);
                this.moving(4);
                // Always chains into stage 3.
                this.hasNext = true;
            } else if(this.type == 3) {
                // Nothing in stage 3 sets noDamages back, so the value set here carries into stage
                // 4 until its tick 10, or until method_6270 if the chain stops here.
                if (this.mob.timer < 6) this.mob.setNoDamages(true);
                if (this.mob.timer == 6) {
                    this.mob.method_5783(class_3417.field_14706, 1F, 1F);
                    CombatEvent.AreaAttack(this.mob,5,5,5,5,180,0.58F,
                            0.8D, 0.1D,false);
                }
                this.moving(2);
                // Goes on to stage 4 only when aiPower is above 1.
                this.hasNext = this.mob.aiPower > 1;
            } else if(this.type == 4) {
                if (this.mob.timer == 5) {
                    // The offset to the target is clamped to ±1.7 on x and z, added to the current
                    // velocity and scaled by 0.28, and then y is replaced by 0.738 for a leap.
                    // From standing still, with the target 5 blocks away on x, the x velocity is
                    // 1.7 × 0.28 = 0.476.
                    class_243 dash = this.mob.method_18798().method_1031(Math.max(Math.min(targetEntity.method_23317() - this.mob.method_23317(), 1.7D), -1.7D), 0D,
                            Math.max(Math.min(targetEntity.method_23321() - this.mob.method_23321(), 1.7D), -1.7D)).method_1021(0.28D);
                    this.mob.method_18800(dash.field_1352, 0.738D, dash.field_1350);
                }
                if(this.mob.timer == 10) {
                    // The leap's hit on tick 10 is also where the noDamages left on since stage 3
                    // goes back to inv.
                    this.mob.setNoDamages(inv);
                    this.mob.method_5783(class_3417.field_14706, 1F, 1F);
                    CombatEvent.AreaAttack(this.mob, 5, 5, 5, 5, 120,
                            0.85F, -1D, 0.5D, false);
                }
                this.hasNext = false;
            } else if(this.type == 5) {
                if (this.mob.timer == 1) {
                    class_243 dash = this.mob.method_18798().method_1031(Math.max(Math.min(targetEntity.method_23317() - this.mob.method_23317(), 1.8D), -1.8D), 0D,
                            Math.max(Math.min(targetEntity.method_23321() - this.mob.method_23321(), 1.8D), -1.8D)).method_1021(0.18D);
                    this.mob.method_18800(0D, 0.2D, 0D);
                }
                if (this.mob.timer == 3) {
                    class_243 lunge = this.mob.method_18798().method_1031(Math.max(Math.min(targetEntity.method_23317() - this.mob.method_23317(), 1.8D), -1.8D), 0D,
                            Math.max(Math.min(targetEntity.method_23321() - this.mob.method_23321(), 1.8D), -1.8D)).method_1021(0.42D);
                    this.mob.method_18800(lunge.field_1352, -0.27D, lunge.field_1350);
                }
                final List<class_1295> clouds = this.mob.method_37908().method_18467(class_1295.class, this.mob.method_5829());
                if(this.mob.field_5992 && clouds.isEmpty()) {
                    this.mob.method_5783(class_3417.field_15152.comp_349(), 1F, 1F);
                    CombatEvent.AreaAttack(this.mob,5,5,5, 5,170,2.22F,
                            0.35D, 0.5D,true);
                    final class_1295 cloud = new class_1295(this.mob.method_37908(), this.mob.method_23317(), this.mob.method_23323(0.5D), this.mob.method_23321());
                    cloud.method_5608(class_2398.field_11236);
                    cloud.method_5603(3.25F);
                    cloud.method_5604(6);
                    this.mob.method_37908().method_8649(cloud);
                }
                this.hasNext = false;
            } else if(this.type == 6) {
                // noDamages is raised on every tick of this stage. Tick 10 sets it back just after
                // the hit, and the next tick raises it again.
                this.mob.setNoDamages(true);
                this.moving(7);
                if (this.mob.timer == 10) {
                    this.mob.method_5783(class_3417.field_14706, 1F, 1F);
                    CombatEvent.AreaAttack(this.mob,5,5,5, 5,170,0.555F,
                            0D, 0.5D,true);
                    // A random living entity from the same area query becomes the held entity. If
                    // the list is empty or the pick is dead, hasNext stays false and the combo
                    // ends after this stage.
                    final List<class_1309> livingList = CombatEvent.getAreaEntity(this.mob,5,5,5, 5,170);
                    this.target = !livingList.isEmpty() ? livingList.get(this.mob.method_59922().method_43048(livingList.size())) : null;
                    this.hasNext = this.target != null && this.target.method_5805();
                    this.mob.setNoDamages(inv);
                }
                // After the hit, the mob's current target is put each tick at a point 2.25 ahead
                // of the mob. That point is x −2.25·sin(yaw) + 0.175·cos(yaw) and z 2.25·cos(yaw)
                // + 0.175·sin(yaw), which at yaw 0 is (0.175, 0, 2.25).
                if(this.hasNext && this.mob.timer > 10) {
                    final float radius = 2.25F;
                    final float math = 0.175F;
                    final float angle = (0.01745329251F * this.mob.method_36454());
                    final float cosYaw = class_3532.method_15362(this.mob.method_36454() * ((float)Math.PI / 180F));
                    final float sinYaw = class_3532.method_15374(this.mob.method_36454() * ((float)Math.PI / 180F));
                    final double animationPosX = (radius * class_3532.method_15374((float) (Math.PI + angle)));
                    final double animationPosY = 0;
                    final double animationPosZ = (radius * class_3532.method_15362(angle));
                    targetEntity.method_24203(this.mob.method_23317() + cosYaw * math + animationPosX, this.mob.method_23318() + animationPosY,
                            this.mob.method_23321() + sinYaw * math + animationPosZ);
                }
            } else if(this.type == 7) {
                // Radius and height follow the timer to swing the held entity overhead. It is 2.25
                // ahead at ground level up to tick 5, 2.25 ahead and 0.25 up at 6, 0.2 ahead and
                // 2.2 up at 7, 2.25 behind and 2.5 up at 8, 2.05 up at 9, and back at ground level
                // from tick 10.
                float radius = (float)(this.mob.timer == 6 ? 2.25D : this.mob.timer == 7 ? 0.2D : this.mob.timer == 8 ? -2.25D : this.mob.timer > 8 ? -2.25D : 2.25D);
                final float math = 0.175F;
                final float angle = (0.01745329251F * this.mob.method_36454());
                final float cosYaw = class_3532.method_15362(this.mob.method_36454() * ((float)Math.PI / 180F));
                final float sinYaw = class_3532.method_15374(this.mob.method_36454() * ((float)Math.PI / 180F));
                final double animationPosX = (radius * class_3532.method_15374((float) (Math.PI + angle)));
                final double animationPosY = this.mob.timer == 6 ? 0.25D : this.mob.timer == 7 ? 2.2D : this.mob.timer == 8 ? 2.5D : this.mob.timer == 9 ? 2.05D : 0D;
                final double animationPosZ = (radius * class_3532.method_15362(angle));
                class_2338 blockPos = new class_2338((int) (this.mob.method_23317() + cosYaw * math + animationPosX),  (int) (this.mob.method_23318() + animationPosY),
                        (int) (this.mob.method_23321() + sinYaw * math + animationPosZ));
                // Moves the spot up one block at a time, at most 30 times, until method_22347
                // returns true for it.
                int i = 0;
                while (i < 30 && !this.mob.method_37908().method_22347(blockPos)) {
                    blockPos = blockPos.method_10069(0, 1, 0);
                    ++i;
                }
                if (this.target != null) {
                    this.target.method_5725(blockPos, 0F, 0F);
                    if(this.mob.timer == 10) {
                        this.mob.setNoDamages(inv);
                        // On tick 10 the held entity takes 1.35 times the attack damage attribute.
                        // If that call returns false, a second call sends the amount through
                        // getDamageAfterAbsorb, together with the target's method_6096 value and
                        // its field_23725 attribute.
                        if(!this.target.method_5643(this.mob.method_37908().method_48963().method_48812(this.mob),
                                (float)(this.mob.method_45325(class_5134.field_23721) * 1.35F)))
                            this.target.method_5643(this.mob.method_37908().method_48963().method_48812(this.mob),
                                    IllagerAdditionsMod.getDamageAfterAbsorb((float)(this.mob.method_45325(class_5134.field_23721) * 1.35F),
                                            this.target.method_6096(), (float)this.target.method_45325(class_5134.field_23725)));
                    }
                } else this.mob.timer = 16;
                // The lift runs with noDamages on until the slam on tick 10.
                if(this.mob.timer < 10) this.mob.setNoDamages(true);
                this.hasNext = false;
            } else {
                // Stages 8 to 12: a lunge on tick 3 and a hit on tick 5. hasNext chains up to 12,
                // so starting at 8 gives five strikes and starting at 10 gives three.
                if (this.mob.timer == 5) {
                    this.mob.method_5783(class_3417.field_14706, 1F, 1F);
                    CombatEvent.AreaAttack(this.mob,5,5,5, 5,170,0.65F,
                            0D, 0.5D,false);
                }
                this.moving(3);
                this.hasNext = this.type < 12;
            }
            // Adds 90° and a random spread of ±75° to the body yaw in field_6283.
            dodgeYaw = (float) Math.toRadians(this.mob.field_6283 % 360.0F + 90.0F + (this.mob.method_59922().method_43057() * 150.0F) - 75.0F);
        }
        private void moving(int i) {
            // On the given tick only, adds to the velocity the x and z distance to the target
            // divided by π; a target 3 blocks away on x adds about 0.95. The caller must have
            // checked already that a target exists.
            if (this.mob.timer == i) this.mob.method_18799(
                    this.mob.method_18798().method_1031((this.mob.method_5968().method_23317() - this.mob.method_23317()) / Math.PI, 0D,
                            (this.mob.method_5968().method_23321() - this.mob.method_23321()) / Math.PI));
        }
        @Override
        public void method_6270() {
            this.type = 1;
            // Together with the check in method_6264, this leaves a gap of at least 10 ticks
            // between combos.
            this.cooldown = this.mob.field_6012 + 10;
            this.mob.field_6011.method_12778(IS_MELEE, false);
            // Setting noDamages back here means a combo cut off during a wind-up never leaves the
            // mob invulnerable.
            this.mob.setNoDamages(this.inv);
            // If the target is still alive and either aiPower is 2 or more or field_5992 is false,
            // the mob is pushed one unit along −(cos dodgeYaw, sin dodgeYaw) with an upward
            // velocity of 0.1.
            if (this.mob.method_5968() != null && this.mob.method_5968().method_5805() && (this.mob.aiPower >= 2 || !this.mob.field_5992)) {
                final float speed = -1F;
                final class_243 move = this.mob.method_18798().method_1031(speed * Math.cos(this.dodgeYaw), 0, speed * Math.sin(this.dodgeYaw));
                this.mob.method_18800(move.field_1352, 0.1D, move.field_1350);
            }
        }
    }

    /**
     * Draw phase: for 10 ticks of the shared timer the mob stands still and faces the target, then
     * the weapon counts as drawn. It will not start while the mob is running.
     */
    static class PullOutWeaponGoal extends class_1352 {
        private final SpearmanMasterEntity mob;
        public PullOutWeaponGoal(SpearmanMasterEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
            this.mob = entity;
        }
        @Override
        public boolean method_6264() {
            return (this.mob.method_5968() != null) && (!this.mob.field_6011.method_12789(IS_PULLED_OUT_WEAPON)) && (!this.mob.field_6011.method_12789(IS_RUN));
        }
        @Override
        public boolean method_6267() {
            // Higher-priority goals cannot cut the draw short until the timer reaches 10.
            return this.mob.timer >= 10;}
        @Override
        public boolean method_6266() {
            return this.mob.timer < 10;
        }
        public void method_6269() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_PULLING_OUT_WEAPON, true);}
        public void method_6270() {
            // Resets the shared timer, so the next goal to run counts from zero.
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_PULLED_OUT_WEAPON, true);
            this.mob.field_6011.method_12778(IS_PULLING_OUT_WEAPON, false);}
        public void method_6268() {
            this.mob.method_5942().method_6340();
            this.mob.timer++;
            if (this.mob.method_5968() != null) {
                this.mob.method_5988().method_6226(this.mob.method_5968(), this.mob.method_5986(), this.mob.method_5978());
            }}
    }

    /**
     * Sheathe phase: with no target and the weapon drawn, a 1-in-35 roll at each start check
     * begins an 11-tick wait that ends by clearing IS_PULLED_OUT_WEAPON.
     */
    static class WithdrawWeaponGoal extends class_1352 {
        private final SpearmanMasterEntity mob;
        public WithdrawWeaponGoal(SpearmanMasterEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
            this.mob = entity;
        }
        @Override
        public boolean method_6264() {
            return (this.mob.method_5968() == null) && (this.mob.field_6011.method_12789(IS_PULLED_OUT_WEAPON)) && (this.mob.method_59922().method_43048(35) == 0);
        }
        @Override
        public boolean method_6266() {
            return this.mob.timer < 11;
        }
        public void method_6269() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_PULLING_OUT_WEAPON, true);
        }
        public void method_6270() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_PULLED_OUT_WEAPON, false);
            this.mob.field_6011.method_12778(IS_PULLING_OUT_WEAPON, false);
        }
        public void method_6268() {
            this.mob.method_5942().method_6340();
            this.mob.timer++;
            if (this.mob.method_5968() != null) {
                this.mob.method_5988().method_6226(this.mob.method_5968(), this.mob.method_5986(), this.mob.method_5978());
            }
        }
    }

    ///AI

    /**
     * 攻击AI
     * Attack AI
     */
    static class SpearmanMeleeGoal extends class_1366 {
        protected SpearmanMasterEntity spearmanEntity;
        protected boolean isRushTowardsTarget;
        protected boolean isDoHurtTarget;
        /**
         * Mirrors the running state published as IS_RUN.
         */
        protected boolean isRunning;
        protected int doHurtTargetType;
        protected int attackCooldown;
        private int delayCounter;

        public SpearmanMeleeGoal(SpearmanMasterEntity mob, double speed, boolean useLongMemory) {
            super(mob, speed, useLongMemory);
            this.spearmanEntity = mob;
            this.attackCooldown = 0;
        }
        @Override
        public boolean method_6264()
        {
            // Needing the drawn weapon means the draw phase always comes before the chase.
            return super.method_6264() && this.spearmanEntity.field_6011.method_12789(IS_PULLED_OUT_WEAPON);
        }
        @Override
        public void method_6269()
        {
            super.method_6269();
            this.spearmanEntity.timer = 0;
            this.isRushTowardsTarget = false;
            this.isDoHurtTarget = false;
            this.isRunning = false;
            this.doHurtTargetType = 0;
        }
        @Override
        public void method_6270()
        {
            super.method_6270();
            class_1324 speedAttribute = this.spearmanEntity.method_5996(class_5134.field_23719);
            this.spearmanEntity.timer = 0;
            this.isDoHurtTarget = false;
            this.isRunning = false;
            this.doHurtTargetType = 0;
            // Removes the run bonus by id, so the mob never keeps the extra speed after the chase
            // stops.
            speedAttribute.method_6200(SPEED_MODIFIER_RUN.comp_2447());
        }

        @Override
        public void method_6268()
        {
            class_1324 speedAttribute = this.spearmanEntity.method_5996(class_5134.field_23719);

            if (this.spearmanEntity.method_5968() != null) {
                // Written false on every chase tick, so the animation leaves attack poses as soon
                // as the combo hands back.
                this.spearmanEntity.field_6011.method_12778(IS_MELEE, false);
                if (attackCooldown <= 0)
                {
                    // The base tick handles pathing and calls method_6288 when the target is close
                    // enough.
                    super.method_6268();
                    // Beyond 9.5 blocks, at aiPower 2 or more, the run modifier is added. It is
                    // checked by id first so the same modifier is never added twice, and it is
                    // removed again once the target is within range.
                    if (this.spearmanEntity.method_5739(this.spearmanEntity.method_5968()) > 9.5 && this.spearmanEntity.aiPower >= 2)
                    {
                        if (!speedAttribute.method_6196(SPEED_MODIFIER_RUN.comp_2447()))
                        {
                            speedAttribute.method_26835(SPEED_MODIFIER_RUN);
                        }
                        isRunning = true;
                    } else {
                        if (speedAttribute.method_6196(SPEED_MODIFIER_RUN.comp_2447()))
                        {
                            speedAttribute.method_6200(SPEED_MODIFIER_RUN.comp_2447());
                        }
                        isRunning = false;
                    }
                    // Publishing this stops PullOutWeaponGoal from starting while the mob runs.
                    this.spearmanEntity.field_6011.method_12778(IS_RUN, isRunning);
                    if (!this.isRushTowardsTarget) this.isRushTowardsTarget = this.spearmanEntity.method_5739(this.spearmanEntity.method_5968()) < 8.5 && this.spearmanEntity.method_59922().method_43048(375) == 0;
                } else {
                    attackCooldown--;
                    final class_1309 targetEntity = this.spearmanEntity.method_5968();
                    this.spearmanEntity.method_5988().method_6226(targetEntity, this.spearmanEntity.method_5986(), this.spearmanEntity.method_5978());
                    if(--delayCounter <= 0) {
                        this.delayCounter = 8 +this.spearmanEntity.method_59922().method_43048(5);
                        if (this.spearmanEntity.method_5739(targetEntity) <= 5.1) {
                            this.spearmanEntity.method_5942().method_6337(
                                    targetEntity.method_23317() + targetEntity.method_59922().method_43048(1) *
                                            (targetEntity.method_59922().method_43056() ? 1.14D : -1.14D), targetEntity.method_23318(),
                                    targetEntity.method_23321() + targetEntity.method_59922().method_43048(1) *
                                            (targetEntity.method_59922().method_43056() ? 1.14D : -1.14D),
                                    1.15D - (this.spearmanEntity.method_5942().method_6345().method_21656() <= 2.5 ? 0.5D : 0));
                            this.delayCounter = 18 + this.spearmanEntity.method_59922().method_43048(12);
                        } else if (this.spearmanEntity.method_5739(targetEntity) >= 7.6) {
                            this.spearmanEntity.method_5942().method_6335(targetEntity, 1.1D);
                        }
                        if(this.spearmanEntity.method_5739(targetEntity) >= 5.5 && this.spearmanEntity.method_5739(targetEntity) <= 7.5) {
                            this.spearmanEntity.method_5942().method_6340();
                        }
                    }
                }
            }
        }

        @Override
        protected void method_6288(class_1309 enemy) {
            double distToEnemySqr = this.spearmanEntity.method_5858(enemy);
            // Raises the handoff when this mob's box overlaps the enemy's box grown by 3.5 on
            // every side, or by 4 horizontally and 2 vertically.
            if ((distToEnemySqr + 8 * 8 + (double)enemy.method_17681()) <= spearmanEntity.method_5739(enemy) || spearmanEntity.method_5829().method_994(enemy.method_5829().method_1014(3.5D)) ||
                    spearmanEntity.method_5829().method_994(enemy.method_5829().method_1009(4.0D, 2.0D, 4.0D))) {
                this.spearmanEntity.field_6011.method_12778(CAN_MELEE, true);
                // Resets the shared timer so DoHurtTargetGoal's stage ticks count from zero.
                this.spearmanEntity.timer = 0;
                this.isDoHurtTarget = true;
            }
        }
    }
    ///攻击AI

    ///声音
    @NotNull
    @Override
    public class_3414 method_20033() {
        return class_3417.field_19151;
    }
    @Override
    protected class_3414 method_5994() {
        return class_3417.field_14735;
    }
    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_14558;
    }
    @Override
    protected class_3414 method_6002() {
        return class_3417.field_14642;
    }
    ///声音

    /**
     * 生物生成时的装备
     * Equips the spear and guard armour on spawn
     */
    protected void populateDefaultEquipmentSlots(@NotNull class_1266 difficulty) {
        // Overwrites the main hand, head, chest and legs slots, replacing whatever was there.
        this.method_5673(class_1304.field_6173, new class_1799(ModItemsFabric.SPEAR));
        this.method_5673(class_1304.field_6169, new class_1799(ModItemsFabric.GUARD_HELMET));
        this.method_5673(class_1304.field_6174, new class_1799(ModItemsFabric.GUARD_CHESTPLATE));
        this.method_5673(class_1304.field_6172, new class_1799(ModItemsFabric.GUARD_LEGS));
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // Each synced key needs a default registered here before field_6011 can read or write it.
        // With these defaults a new entity starts with its weapon sheathed and no attack running.
        super.method_5693(builder);
        builder.method_56912(CAN_MELEE, false);
        builder.method_56912(IS_PULLED_OUT_WEAPON, false);
        builder.method_56912(IS_PULLING_OUT_WEAPON, false);
        builder.method_56912(IS_MELEE, false);
        builder.method_56912(MELEE_TYPE, 0);
        builder.method_56912(IS_RUN, false);
    }

    ///动画
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // A single controller that checks predicate on every update and has no transition ticks.
        data.add(new AnimationController(this, "controller", 0, this::predicate));
    }

    private <P extends GeoEntity> PlayState predicate(AnimationState<P> event) {
        event.getController().setAnimationSpeed(1D);
        final class_1297 entity = this; final class_243 velocity = entity.method_18798();
        // Horizontal speed only, so jumping and falling do not change the walk playback rate.
        float groundSpeed = class_3532.method_15355((float)(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350));
        if (this.field_6011.method_12789(IS_PULLED_OUT_WEAPON)) {
            if (this.field_6011.method_12789(IS_MELEE)) {
                // Stages 1 and 6 share the same attack animation.
                if (this.field_6011.method_12789(MELEE_TYPE) == 1) event.getController().setAnimation(RawAnimation.begin().thenLoop("attack"));
                else if (this.field_6011.method_12789(MELEE_TYPE) == 2) {
                    event.getController().setAnimationSpeed(1.5);
                    event.getController().setAnimation(RawAnimation.begin().thenLoop("attack2"));
                } else if (this.field_6011.method_12789(MELEE_TYPE) == 3) event.getController().setAnimation(RawAnimation.begin().thenLoop("attack3"));
                else if (this.field_6011.method_12789(MELEE_TYPE) == 4) event.getController().setAnimation(RawAnimation.begin().thenLoop("attack4"));
                else if (this.field_6011.method_12789(MELEE_TYPE) == 5) event.getController().setAnimation(RawAnimation.begin().thenLoop("attack5"));
                else if (this.field_6011.method_12789(MELEE_TYPE) == 6) event.getController().setAnimation(RawAnimation.begin().thenLoop("attack"));
                else if (this.field_6011.method_12789(MELEE_TYPE) == 7) event.getController().setAnimation(RawAnimation.begin().thenLoop("powerful_attack"));
                else {
                    event.getController().setAnimationSpeed(2);
                    // Stages above 7 alternate by parity: 9 and 11 play attack6, while 8, 10 and
                    // 12 play attack7.
                    event.getController().setAnimation(RawAnimation.begin().thenLoop(this.field_6011.method_12789(MELEE_TYPE) % 2 != 0 ? "attack6" : "attack7"));
                }
            }
            else if (this.field_6011.method_12789(IS_PULLING_OUT_WEAPON)) event.getController().setAnimation(RawAnimation.begin().thenLoop("no_target"));
            else if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) event.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));
            else {
                // Playback rate is horizontal speed × 20, clamped to 0.15–2.1; a ground speed of
                // 0.05 gives 1.0.
                event.getController().setAnimationSpeed(Math.max(Math.min(groundSpeed * 20F, 2.1D), 0.15D));
                event.getController().setAnimation(RawAnimation.begin().thenLoop("walk"));
            }
        } else {
            // With the weapon not yet drawn, the same flag means the draw phase, shown with
            // set_target.
            if (this.field_6011.method_12789(IS_PULLING_OUT_WEAPON)) event.getController().setAnimation(RawAnimation.begin().thenLoop("set_target"));
            else if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F)  event.getController().setAnimation(RawAnimation.begin().thenLoop("idle_no_target"));
            else {
                event.getController().setAnimationSpeed(Math.max(Math.min(groundSpeed * 20F, 2.1D), 0.15D));
                event.getController().setAnimation(RawAnimation.begin().thenLoop("walk_no_target"));
            }
        }
        // Once the mob is dead, the near-zero speed holds whatever pose was chosen above.
        if (!this.method_5805()) event.getController().setAnimationSpeed(0.00001);
        return PlayState.CONTINUE;
    }
    @Override
    public boolean method_5974(double distance) {
        return super.method_5974(distance);
    }

    ///动画
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return factory;
    }
}
