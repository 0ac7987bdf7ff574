/*
 * Drives a sword-fighting mob built on class_1543 and animated through GeckoLib. Its goals, the
 * per-call method_6007 and the damage handler method_5643 coordinate only through the Boolean and
 * Integer keys declared at the top, stored in field_6011. Goals raise action flags such as
 * IS_MELEE or IS_DASH and set cooldowns. method_6007 counts those cooldowns down through
 * CooldownReduction and TickReduction, method_5643 reads the same flags to refuse or pass on
 * damage, and the three animation controllers choose clips from them. Most goals also share the
 * entity's timer field, zeroing it when they begin and end, while DestroyProjectiles is the
 * routine every swing uses to send projectiles back.
 */
package com.lornevik.mod.illager_more.entities;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.config.IllagerAdditionsConfigFabric;
import com.lornevik.mod.illager_more.entities.ai.AvoidAndApproachTargetGoal;
import com.lornevik.mod.illager_more.entities.effects.AttackEffects;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;
import com.lornevik.mod.illager_more.init.ModItemsFabric;
import com.lornevik.mod.illager_more.init.ModSoundsFabric;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_11;
import net.minecraft.class_1266;
import net.minecraft.class_1267;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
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
import net.minecraft.class_1665;
import net.minecraft.class_1668;
import net.minecraft.class_1676;
import net.minecraft.class_1685;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_3763;
import net.minecraft.class_3765;
import net.minecraft.class_3857;
import net.minecraft.class_3988;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8103;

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

public class NewSamuraiEntity extends class_1543 implements GeoEntity {

    /**
     * Lookup key for the speed modifiers: method_6007 tests for, adds and removes them through
     * this id rather than by object.
     */
    private static final class_2960 SPEED_MODIFIER_RUNNING_ID = class_2960.method_60655("illager_additions", "samurai_speed_run");
    /**
     * Adds 0.075 with operation field_6328. method_6007 keeps it applied while the weapon is
     * sheathed and the entity has either a target or a raid from method_16478.
     */
    public static final class_1322 SPEED_MODIFIER_RUN = new class_1322(NewSamuraiEntity.SPEED_MODIFIER_RUNNING_ID, 0.075, class_1322.class_1323.field_6328);

    /**
     * Adds 1.575 with the same operation. method_6007 applies it only while method_5799 is true
     * and aiStrength is 3 or more.
     */
    public static final class_1322 SPEED_MODIFIER_WALK_IN_WATER = new class_1322(NewSamuraiEntity.SPEED_MODIFIER_RUNNING_ID, 1.575, class_1322.class_1323.field_6328);

    protected static final class_2960 MODIFIER_ID = class_2960.method_60655("illager_additions", "samurai_knockback_resistance");
    /**
     * Added to attribute class_5134.field_23718 when DodgeGoal, DodgeRollGoal or DashGoal starts,
     * and removed by its id when each of them stops.
     */
    protected static final class_1322 MODIFIER = new class_1322(MODIFIER_ID, 1.0D, class_1322.class_1323.field_6328);

    /**
     * Set by PullOutWeaponGoal when it stops, by DestroyProjectileGoal when it starts, and by
     * method_6007 whenever PARRY_TICK is positive. Only WithdrawWeaponGoal clears it, and nearly
     * every combat goal requires it to be true.
     */
    public static final class_2940<Boolean> IS_PULLED_OUT_WEAPON = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_PULLING_OUT_WEAPON = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_WITHDRAW_WEAPON = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13323);
    /**
     * Starts false and is set back to false when DoHurtTargetGoal starts. While true,
     * DoHurtTargetGoal may start without its distance check.
     */
    public static final class_2940<Boolean> CAN_MELEE = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13323);
    /**
     * Raised by JumpGoal once the two hitboxes come within 3 blocks. This ends JumpGoal without
     * its 50-tick cooldown and lets JumpDoHurtTargetGoal start, which clears it again.
     */
    public static final class_2940<Boolean> CAN_JUMP_MELEE = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13323);
    /**
     * True for as long as DoHurtTargetGoal runs. method_5643 uses it to choose between the
     * mid-swing parry branch and the ordinary parry branch.
     */
    public static final class_2940<Boolean> IS_MELEE = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_MELEE_FAST = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_DESTROY_PROJECTILES = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_DODGE = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13323);
    /**
     * Written when DoHurtTargetGoal stops, as whether DODGE_COOLDOWN is still positive. It is
     * consumed and cleared by DodgeRollGoal, so a roll is offered only when the plain dodge is
     * still cooling down.
     */
    public static final class_2940<Boolean> CAN_DODGE_ROLL = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_DODGE_ROLL = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_PARRY = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_JUMP = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_JUMP_ATTACK = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_DASH = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_RUN = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13323);
    /**
     * Parry window counter. method_5643 sets it to 15 or 16 and TickReduction lowers it by one per
     * method_6007 call. While it is 12 or more, method_5643 refuses every damage call not sourced
     * from a class_1657, apart from the tag-excluded kinds.
     */
    public static final class_2940<Integer> PARRY_TICK = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13327);
    public static final class_2940<Integer> DODGE_TICK = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13327);
    public static final class_2940<Integer> DASH_TICK = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13327);
    public static final class_2940<Integer> BLOCK_TICK = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13327);
    /**
     * Set to 18 or 22 after parries that push PARRY_TIMER near maxParryTimes. No parry can start
     * until it has counted down to 0.
     */
    public static final class_2940<Integer> PARRY_COOLDOWN = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13327);
    public static final class_2940<Integer> DODGE_COOLDOWN = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13327);
    public static final class_2940<Integer> MELEE_COOLDOWN = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13327);
    /**
     * Running count of recent parries, compared against maxParryTimes before each new parry.
     * method_6007 decays it once haveNotParryTimes runs out. Its value modulo 4 also picks which
     * of the four parry clips predicate plays.
     */
    public static final class_2940<Integer> PARRY_TIMER = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13327);
    public static final class_2940<Integer> DESTROY_PROJECTILES_COOLDOWN = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13327);
    public static final class_2940<Integer> DASH_COOLDOWN = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13327);
    public static final class_2940<Integer> JUMP_COOLDOWN = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13327);
    /**
     * Mirrors DoHurtTargetGoal.type on every tick so predicate can choose among attacks, attacks2
     * and attacks3.
     */
    public static final class_2940<Integer> MELEE_TYPE = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13327);
    /**
     * Cycles through 0 to 3, advanced each time DestroyProjectileGoal stops. It picks the swing
     * rotation and clip, and method_6007 resets it to 0 every 60th tick unless a swing is under
     * way.
     */
    public static final class_2940<Integer> DESTROY_PROJECTILES_TYPE = class_2945.method_12791(NewSamuraiEntity.class, class_2943.field_13327);

    /**
     * Action counter shared by DoHurtTargetGoal, JumpDoHurtTargetGoal and the dodge, roll, dash,
     * jump, draw and withdraw goals. Each of them sets it to 0 on start and stop and increments it
     * once per tick. method_5643 also reads it, refusing damage during a dash or roll once it
     * passes 4.
     */
    protected int timer;
    /**
     * Set to 2 by DoHurtTargetGoal between combo strikes and counted down to zero by
     * TickReduction.
     */
    protected int noDamagesTimer;
    /**
     * A parry can only happen while PARRY_TIMER is at most this value. It also sets the thresholds
     * for the parry cooldowns and the DestroyProjectileGoal cooldown of 10 - maxParryTimes. It
     * starts at 4 and powerUp raises it to 8.
     */
    protected int maxParryTimes;
    /**
     * Floor for the random bound used by the ordinary parry roll. A parry needs
     * method_43048(bound) to return 0, so a floor of 1 makes that roll always succeed.
     */
    protected int parryChanges;
    /**
     * Set to 100 on each parry and decremented on every method_6007 call. PARRY_TIMER only decays
     * once it has reached 0 or below.
     */
    protected int haveNotParryTimes;
    /**
     * Tick value of field_6012 after which WithdrawWeaponGoal may sheathe the weapon. It is pushed
     * 40 ticks ahead on every call that still has a target.
     */
    protected int MemoryTimeAfterTargetDisappears;
    /**
     * Projectiles that DestroyProjectiles must not send back. It holds the copies it spawns,
     * everything near the entity when method_5943 runs, and everything near it during dodges,
     * rolls and dashes.
     */
    protected List<class_1676> reboundedProjectiles;
    /**
     * Read from IllagerAdditionsConfigFabric when the entity is constructed, written to and read
     * from NBT under AIStrength, and forced to 4 by powerUp. Most thresholds scale with it,
     * including attack reach, repath delays, the parry odds and whether the dash, jump and
     * projectile goals are allowed at all.
     */
    public int aiStrength;

    public void setRed(boolean red) {
        isRed = red;
    }

    public boolean isRed() {
        return isRed;
    }
    /**
     * Recomputed on every method_6007 call as whether the main-hand item carries
     * class_1893.field_9124 above level 0. canContinueAttack reads it on an opposing
     * NewSamuraiEntity.
     */
    protected boolean isRed;

    /**
     * Fields set here are defaults only: method_5749 replaces aiStrength with the stored
     * AIStrength value when it runs, and powerUp can later overwrite the parry limits.
     */
    public NewSamuraiEntity(class_1299<? extends class_1543> entityType, class_1937 world) {
        super(entityType, world);
        this.timer = 0;
        this.maxParryTimes = 4;
        this.parryChanges = 4;
        this.noDamagesTimer = 0;
        this.haveNotParryTimes = 0;
        this.MemoryTimeAfterTargetDisappears = 0;
        this.reboundedProjectiles = new ArrayList<>();
        this.aiStrength = IllagerAdditionsConfigFabric.config.samurai_ai_strength;
        this.field_6194 = 6;
    }

    /**
     * Drops only when method_5529 of the damage source is a class_1657. One class_1802.field_8687
     * stack always drops. For HARD_SAMURAI, the loop adds one more per coin flip, running j from 3
     * - aiStrength up to 4 + 2*i, where i is the player's main-hand level of
     * class_1893.field_9110. Example: aiStrength 2 and level 1 give j = 1 to 5, which is five
     * flips.
     */
    protected void method_6099(class_3218 serverLevel, class_1282 damageSource, boolean hitByPlayer) {
        if (damageSource.method_5529() instanceof class_1657 player) {
            this.method_5775(new class_1799(class_1802.field_8687));
            int i = player.method_6047().method_58657().method_57536(serverLevel.method_30349().method_46762(class_7924.field_41265).method_46747(class_1893.field_9110));
            if (this.method_5864() == ModEntityTypesFabric.HARD_SAMURAI) {
                for(int j = 3 - aiStrength; j < 4 + 2 * i; ++j) {
                    if (this.method_59922().method_43056()) {
                        this.method_5775(new class_1799(class_1802.field_8687));
                    }
                }
            }
        }

        super.method_6099(serverLevel, damageSource, hitByPlayer);
    }

    @Override
    public boolean method_5655() {
        return super.method_5655();
    }

    public List<class_1676> getReboundedProjectiles() {
        return reboundedProjectiles;
    }

    public int getTimer() {
        return timer;
    }

    public class_1543.class_1544 method_6990() {
        return class_1543.class_1544.field_21512;
    }

    public boolean method_5747(float distance, float damageMultiplier, class_1282 damageSource) {
        return false;
    }

    /**
     * Stores aiStrength under the same AIStrength key that method_5749 reads back, so a power-up
     * or config-derived value is kept with the entity's data.
     */
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("AIStrength", this.aiStrength);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        this.aiStrength = nbt.method_10550("AIStrength");
    }

    @Nullable
    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 spawnData) {
        this.method_5964(this.field_5974, difficulty);
        // Every class_1676 inside the bounding box grown by 128, 64 and 128 is recorded, so
        // DestroyProjectiles never sends those back later.
        this.reboundedProjectiles.addAll(this.method_37908().method_18467(class_1676.class, this.method_5829().method_1009(128.0D, 64.0D, 128.0D)));
        this.method_5984(level, this.field_5974, difficulty);
        return super.method_5943(level, difficulty, spawnReason, spawnData);
    }

    /**
     * Called from method_16484 for the special raid variant. With aiStrength 4 the ordinary parry
     * bound becomes max(0 / 3.5, 1) = 1, so that roll always succeeds. maxParryTimes 8 unlocks the
     * mid-swing parry branch and shortens the DestroyProjectileGoal cooldown to 10 - 8 = 2.
     */
    protected void powerUp() {
        this.aiStrength = 4;
        this.parryChanges = 1;
        this.maxParryTimes = 8;
    }

    /**
     * The dash and roll value takes priority over the dodge value when both flags happen to be
     * set.
     */
    public float method_55693() {
        return (this.field_6011.method_12789(IS_DASH) || this.field_6011.method_12789(IS_DODGE_ROLL)) ? 0.675F : (this.field_6011.method_12789(IS_DODGE) ? 0.875F : 1.0F);
    }

    /**
     * Gives the full samurai armour set with drop chance 0 in all four slots. It then scales
     * attributes field_23716 and field_23721 by 1.23076923077, and passes the new field_23716
     * value to method_6033 so the two stay equal.
     */
    protected void method_5964(class_5819 random, @NotNull class_1266 difficulty) {
        class_1799 katana = null;

        // The katana is only prepared outside a raid. Inside one, method_16484 supplies the
        // main-hand item instead.
        if (this.method_16478() == null) {
            katana = new class_1799(ModItemsFabric.KATANA);
        }

        this.method_5673(class_1304.field_6169, new class_1799(ModItemsFabric.SAMURAI_HELMET));
        this.method_5673(class_1304.field_6174, new class_1799(ModItemsFabric.SAMURAI_CHESTPLATE));
        this.method_5673(class_1304.field_6172, new class_1799(ModItemsFabric.SAMURAI_LEGGINGS));
        this.method_5673(class_1304.field_6166, new class_1799(ModItemsFabric.SAMURAI_BOOTS));
        this.method_5946(class_1304.field_6169, 0.0F);
        this.method_5946(class_1304.field_6174, 0.0F);
        this.method_5946(class_1304.field_6172, 0.0F);
        this.method_5946(class_1304.field_6166, 0.0F);
        // Example with the createAttributes bases: field_23716 goes from 30 to about 36.92, and
        // field_23721 from 2.2 to about 2.71.
        this.method_5996(class_5134.field_23716).method_6192(this.method_45326(class_5134.field_23716) * 1.23076923077);
        this.method_5996(class_5134.field_23721).method_6192(this.method_45326(class_5134.field_23721) * 1.23076923077);
        this.method_6033((float)this.method_45325(class_5134.field_23716));
        if (katana != null) {
            this.method_5673(class_1304.field_6173, katana);
        }
    }

    /**
     * The super goals come first, then the local movement and look goals at priorities 7 to 10,
     * then the target selectors. registerAttackGoal is called last, which adds the combat goals on
     * top.
     */
    protected void method_5959() {
        super.method_5959();
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(7, new class_1394(this, 1.0D, 0.0F));
        this.field_6201.method_6277(8, new class_1379(this, 0.6));
        this.field_6201.method_6277(8, new class_1376(this));
        this.field_6201.method_6277(9, new class_1361(this, class_1657.class, 3.0F, 1.0F));
        this.field_6201.method_6277(10, new class_1361(this, class_1308.class, 8.0F));
        // Priority 1 is class_1399 constructed with class_3763, followed by class_1400 selectors
        // for class_1657 and class_3988 (both with method_6330(300)) and a plain selector for
        // class_1439.
        this.field_6185.method_6277(1, (new class_1399(this, new Class[]{class_3763.class})).method_6318(new Class[0]));
        this.field_6185.method_6277(2, (new class_1400(this, class_1657.class, true)).method_6330(300));
        this.field_6185.method_6277(3, (new class_1400(this, class_3988.class, false)).method_6330(300));
        this.field_6185.method_6277(3, new class_1400(this, class_1439.class, false));
        this.registerAttackGoal();
    }

    /**
     * Looks up dungeons_gear:dark_katana by id in class_7923.field_41178 and compares it with the
     * main-hand stack. When this is true, the attack effects are spawned with variant 3 instead of
     * 1.
     */
    public boolean isHeldingDarkKatana() {
        return this.method_6047().method_31574(class_7923.field_41178.method_10223(class_2960.method_60655("dungeons_gear", "dark_katana")));
    }

    /**
     * Five goals share priority 0. DoHurtTargetGoal and JumpDoHurtTargetGoal declare two flags
     * through method_6265 and the movement goals declare three, while DestroyProjectileGoal
     * declares none, so it can run alongside them.
     */
    protected void registerAttackGoal() {
        this.field_6201.method_6277(0, new DoHurtTargetGoal(this));
        this.field_6201.method_6277(0, new JumpDoHurtTargetGoal(this));
        this.field_6201.method_6277(0, new DestroyProjectileGoal(this));
        this.field_6201.method_6277(0, new PullOutWeaponGoal(this));
        this.field_6201.method_6277(0, new JumpGoal(this));
        this.field_6201.method_6277(1, new WithdrawWeaponGoal(this));
        this.field_6201.method_6277(1, new DodgeGoal(this));
        this.field_6201.method_6277(1, new DodgeRollGoal(this));
        this.field_6201.method_6277(2, new DashGoal(this));
        // Avoids class_1309 within 9.5 at speeds 0.85 and 1.25. The inner class only lets it run
        // while MELEE_COOLDOWN is positive, that is, in the gap after a swing.
        this.field_6201.method_6277(4, new NewSamuraiEntity.SamuraiAvoidEntityGoal(this, class_1309.class, 9.5F, 0.85, 1.25, true));
        // Priority 5 places this chase goal behind every action goal above it.
        this.field_6201.method_6277(5, new NewSamuraiEntity.SamuraiAttackGoal(this, 1.2D, true));
    }

    public void method_6007() {
        // At aiStrength 4 or more, the base of class_5134.field_47761 is reset to 1.0 on every
        // call.
        if (this.aiStrength >= 4) {
            this.method_5996(class_5134.field_47761).method_6192(1.0D);
        }

        if (this.field_6011.method_12789(PARRY_TICK) > 0) {
            // The movement freeze applies while PARRY_TICK is above 11, which covers the first
            // four calls after a parry sets it to 15. During that time x and z come from
            // class_243.field_1353, y is forced to minus its own absolute value, and navigation
            // stops. Dodge, roll, dash, jump and jump attack are left alone.
            if (this.field_6011.method_12789(PARRY_TICK) > 11 && !this.field_6011.method_12789(IS_DODGE) && !this.field_6011.method_12789(IS_DODGE_ROLL) && !this.field_6011.method_12789(IS_DASH) && !this.field_6011.method_12789(IS_JUMP) && !this.field_6011.method_12789(IS_JUMP_ATTACK)) {
                this.method_18799(new class_243(class_243.field_1353.method_10216(), -Math.abs(this.method_18798().method_10214()), class_243.field_1353.method_10215()));
                this.method_5942().method_6340();
            }

            // Any active parry draws the weapon, so a parry can bypass PullOutWeaponGoal.
            this.field_6011.method_12778(IS_PULLED_OUT_WEAPON, true);
        }

        // Resetting the type every 60th tick makes the next projectile swing start again from type
        // 0, unless a swing is running.
        if (this.field_6012 % 60 == 0 && !this.field_6011.method_12789(IS_DESTROY_PROJECTILES)) {
            this.field_6011.method_12778(DESTROY_PROJECTILES_TYPE, 0);
        }

        this.setRed(this.method_6047().method_58657().method_57536(this.method_37908().method_30349().method_46762(class_7924.field_41265).method_46747(class_1893.field_9124)) > 0);
        class_1309 entity = this.method_5968();
        class_1324 modifiableattributeinstance = this.method_5996(class_5134.field_23719);
        // Refreshing this on every call with a target means the weapon can only be withdrawn once
        // 40 ticks have passed without one.
        if (entity != null) {
            this.MemoryTimeAfterTargetDisappears = this.field_6012 + 40;
        }

        // The run modifier is kept while the weapon is sheathed and there is either a target or a
        // raid. Once the weapon is drawn, or neither holds, it is removed by id.
        if (entity != null && !this.field_6011.method_12789(IS_PULLED_OUT_WEAPON)) {
            if (!modifiableattributeinstance.method_6196(SPEED_MODIFIER_RUN.comp_2447())) {
                modifiableattributeinstance.method_26835(SPEED_MODIFIER_RUN);
            }
        } else if (this.method_16478() != null && !this.field_6011.method_12789(IS_PULLED_OUT_WEAPON)) {
            if (!modifiableattributeinstance.method_6196(SPEED_MODIFIER_RUN.comp_2447())) {
                modifiableattributeinstance.method_26835(SPEED_MODIFIER_RUN);
            }
        } else {
            modifiableattributeinstance.method_6200(SPEED_MODIFIER_RUN.comp_2447());
        }

        // The water modifier shares its id with the run modifier. The has-modifier checks
        // therefore treat them as one slot, and the removal below clears only the water modifier.
        if (this.method_5799() && this.aiStrength >= 3) {
            if (!modifiableattributeinstance.method_6196(SPEED_MODIFIER_WALK_IN_WATER.comp_2447())) {
                modifiableattributeinstance.method_26835(SPEED_MODIFIER_WALK_IN_WATER);
            }
        } else if (SPEED_MODIFIER_WALK_IN_WATER.equals(modifiableattributeinstance.method_6199(SPEED_MODIFIER_WALK_IN_WATER.comp_2447()))) {
            modifiableattributeinstance.method_6200(SPEED_MODIFIER_WALK_IN_WATER.comp_2447());
        }

        // The search uses this.getClass(), so which samurai within 20 blocks are recruited depends
        // on the runtime class. Each one is given this entity's target only if
        // samurai.method_5985().method_6369(entity) holds, it counts as an ally via method_5722,
        // it is not this entity, and its own target is missing or not alive.
        for(NewSamuraiEntity samurai : this.method_37908().method_18467(this.getClass(), this.method_5829().method_1014(20.0D))) {
            if (entity != null && samurai.method_5985().method_6369(entity) && samurai.method_5722(this) && samurai != this && (samurai.method_5968() == null || samurai.method_5968() != null && !samurai.method_5968().method_5805())) {
                samurai.method_5980(entity);
            }
        }

        // A target that method_5722 treats as an ally, or that is this entity itself, is dropped
        // immediately.
        if (this.method_5968() != null && (this.method_5968().method_5722(this) || this.method_5968() == this)) {
            this.method_5980((class_1309)null);
        }

        // Once haveNotParryTimes has run out, PARRY_TIMER decays on every call as max(v / 2 - 1,
        // 0). Example: 6 becomes 2, then 0.
        if (--this.haveNotParryTimes <= 0) {
            this.field_6011.method_12778(PARRY_TIMER, Math.max(this.field_6011.method_12789(PARRY_TIMER) / 2 - 1, 0));
        }

        // The counters drop after the super call, so a cooldown of 8 set by a goal lasts eight
        // method_6007 calls.
        super.method_6007();
        this.CooldownReduction();
        this.TickReduction();
    }

    public boolean method_5643(class_1282 type, float damages) {
        boolean canBlock = false;

        // Damage carrying any of the listed class_8103 tags skips all parry and evasion logic and
        // goes straight to the super handler with the full amount.
        if (!type.method_48789(class_8103.field_42241) && !type.method_48789(class_8103.field_42249) && !type.method_48789(class_8103.field_42246) && !type.method_48789(class_8103.field_42248) && !type.method_48789(class_8103.field_42247) && !type.method_48789(class_8103.field_42241)) {
            // First branch: while the parry window is still at 12 or more, every damage call not
            // sourced from a class_1657 is refused outright. With 15 that lasts four calls, and
            // with 16 it lasts five.
            if (this.field_6011.method_12789(PARRY_TICK) >= 12 && !(type.method_5529() instanceof class_1657)) {
                // The retarget pattern used here and after each parry works like this. If there is
                // no live target and the attacker is a class_1309 that method_18395 accepts, the
                // attacker becomes the target through method_5980. If there is a live target, an
                // acceptable attacker is only passed to method_6015.
                if (this.method_5968() != null && (this.method_5968() == null || this.method_5968().method_5805()) || !(type.method_5529() instanceof class_1309) || !this.method_18395((class_1309)type.method_5529())) {
                    if (type.method_5529() instanceof class_1309 && this.method_18395((class_1309)type.method_5529())) {
                        this.method_6015((class_1309)type.method_5529());
                    }
                } else {
                    this.method_5980((class_1309)type.method_5529());
                }

                return false;
            } else {
                // The evasion immunities do not apply to sources tagged field_42247. Otherwise
                // damage is refused during a dodge while method_24828 is false, and during a dash
                // or roll once timer is past 4.
                if (!type.method_48789(class_8103.field_42247)) {
                    if (!this.method_24828() && this.field_6011.method_12789(IS_DODGE)) {
                        return false;
                    }

                    if (this.field_6011.method_12789(IS_DASH) && this.timer > 4) {
                        return false;
                    }

                    if (this.field_6011.method_12789(IS_DODGE_ROLL) && this.timer > 4) {
                        return false;
                    }
                }

                // Only the ordinary parry branch checks canBlock, so parries there cannot happen
                // during a jump or jump attack.
                canBlock = !this.method_5841().method_12789(IS_JUMP) && !this.method_5841().method_12789(IS_JUMP_ATTACK);
                // The mid-swing branch applies when IS_MELEE is true, the parry cooldown is over,
                // the source is not a class_1657, and PARRY_TIMER is within maxParryTimes.
                if (this.field_6011.method_12789(PARRY_COOLDOWN) <= 0 && this.field_6011.method_12789(IS_MELEE) && !(type.method_5529() instanceof class_1657) && this.field_6011.method_12789(PARRY_TIMER) <= this.maxParryTimes) {
                    // The parry chance is 0.85 for a ShogunEntity whose hitMobMap count for the
                    // attacker is above 19, and 0.6 otherwise. With maxParryTimes at 6 or less the
                    // damage always passes on, so with the default of 4 only a powered-up entity
                    // ever parries mid-swing.
                    if (!(this.method_59922().method_43058() <= (this instanceof ShogunEntity shogun && type.method_5529() instanceof class_1309 livingEntity && shogun.hitMobMap.get(livingEntity) != null && shogun.hitMobMap.get(livingEntity) > 19 ? 0.85 : 0.6)) || this.maxParryTimes <= 6) {
                        return super.method_5643(type, damages);
                    }

                    this.haveNotParryTimes = 100;
                    // A mid-swing parry raises PARRY_TIMER by 1 to 4, using method_43048(4) + 1.
                    this.field_6011.method_12778(PARRY_TIMER, this.field_6011.method_12789(PARRY_TIMER) + this.method_59922().method_43048(4) + 1);
                    this.field_6011.method_12778(PARRY_TICK, 15);
                    // With maxParryTimes 8 the threshold is 8 / 1.87666, about 4.26, so a
                    // PARRY_TIMER of 5 or more starts the 18-tick cooldown.
                    if ((double)this.field_6011.method_12789(PARRY_TIMER) >= (double)this.maxParryTimes / 1.87666) {
                        this.field_6011.method_12778(PARRY_COOLDOWN, 18);
                    }

                    this.method_5783(class_3417.field_14670, 1.0F, 1.5F);
                    if (this.method_5968() != null && (this.method_5968() == null || this.method_5968().method_5805()) || !(type.method_5529() instanceof class_1309) || !this.method_18395((class_1309)type.method_5529())) {
                        if (type.method_5529() instanceof class_1309 && this.method_18395((class_1309)type.method_5529())) {
                            this.method_6015((class_1309)type.method_5529());
                        }
                    } else {
                        this.method_5980((class_1309)type.method_5529());
                    }

                    return false;
                } else {
                    // The ordinary parry needs method_43048(max((4 - aiStrength)^2 / 3.5,
                    // parryChanges)) to return 0. Example: aiStrength 2 gives max(4 / 3.5, 4) = 4,
                    // a 1 in 4 chance, while aiStrength 0 gives (int)4.57 = 4 as well. It also
                    // needs the cooldown over, canBlock true, PARRY_TIMER within the cap, and no
                    // swing under way.
                    if (this.method_59922().method_43048((int)Math.max((4 - this.aiStrength) * (4 - this.aiStrength) / 3.5, (double)this.parryChanges)) != 0 || !(this.field_6011.method_12789(PARRY_COOLDOWN) <= 0) || !canBlock || !(this.field_6011.method_12789(PARRY_TIMER) <= this.maxParryTimes) || this.field_6011.method_12789(IS_MELEE)) {
                        return super.method_5643(type, damages);
                    }

                    this.haveNotParryTimes = 100;
                    this.field_6011.method_12778(PARRY_TICK, 16);
                    // Neither 4 nor 8, the only values set in this class, exceeds 10, so the
                    // offset is 2 here. Example: with a cap of 8, PARRY_TIMER 6 or more, checked
                    // before this parry's increment, starts the 22-tick cooldown.
                    boolean longParryWindow = this.maxParryTimes > 10;
                    if (this.field_6011.method_12789(PARRY_TIMER) >= this.maxParryTimes - (longParryWindow ? 4 : 2)) {
                        this.field_6011.method_12778(PARRY_COOLDOWN, 22);
                    }

                    // For field_42247 sources, about 82.5% of parries, those where method_43057
                    // exceeds 0.175, reset PARRY_TIMER to maxParryTimes % 4 + 1. That is 1 for
                    // both 4 and 8. The rest add 1, the same as every other source.
                    if (type.method_48789(class_8103.field_42247) && !(this.method_59922().method_43057() <= 0.175)) {
                        this.field_6011.method_12778(PARRY_TIMER, this.maxParryTimes % 4 + 1);
                    } else if (type.method_48789(class_8103.field_42247)) {
                        this.field_6011.method_12778(PARRY_TIMER, this.field_6011.method_12789(PARRY_TIMER) + 1);
                    } else {
                        this.field_6011.method_12778(PARRY_TIMER, this.field_6011.method_12789(PARRY_TIMER) + 1);
                    }

                    this.method_5783(class_3417.field_14670, 1.0F, 1.5F);
                    if (this.method_5968() != null && (this.method_5968() == null || this.method_5968().method_5805()) || !(type.method_5529() instanceof class_1309) || !this.method_18395((class_1309)type.method_5529())) {
                        if (type.method_5529() instanceof class_1309 && this.method_18395((class_1309)type.method_5529())) {
                            this.method_6015((class_1309)type.method_5529());
                        }
                    } else {
                        this.method_5980((class_1309)type.method_5529());
                    }

                    // A parried hit of at least (28 + 0..2) * aiStrength still reaches the base
                    // handler, with (damages - 28) * 0.2 passed as the amount. Example: a 40-damage
                    // hit is passed on as 2.4.
                    if (damages >= (float)(28 + this.method_59922().method_43048(3)) * this.aiStrength) {
                        return super.method_5643(type, (damages - 28.0F) * 0.2F);
                    }

                    return false;
                }
            }
        } else {
            return super.method_5643(type, damages);
        }
    }

    /**
     * Equips a raid member. The first roll succeeds when method_43048(88 - 28 * method_5461())
     * returns 0: a method_5461 value of 2 gives 1 in 32 and a value of 3 gives 1 in 4. It then
     * gives the full armour set and the same 1.23076923077 scaling as method_5964, and clears
     * defaultGear.
     */
    public void method_16484(class_3218 serverLevel, int wave, boolean isCaptain) {
        boolean defaultGear = true;
        class_1799 katana = new class_1799(ModItemsFabric.KATANA);
        if (this.method_59922().method_43048(88 - 28 * this.method_37908().method_8407().method_5461()) == 0) {
            defaultGear = false;
            this.method_5673(class_1304.field_6169, new class_1799(ModItemsFabric.SAMURAI_HELMET));
            this.method_5673(class_1304.field_6174, new class_1799(ModItemsFabric.SAMURAI_CHESTPLATE));
            this.method_5673(class_1304.field_6172, new class_1799(ModItemsFabric.SAMURAI_LEGGINGS));
            this.method_5673(class_1304.field_6166, new class_1799(ModItemsFabric.SAMURAI_BOOTS));
            this.method_5996(class_5134.field_23716).method_6192(this.method_45326(class_5134.field_23716) * 1.23076923077);
            this.method_5996(class_5134.field_23721).method_6192(this.method_45326(class_5134.field_23721) * 1.23076923077);
            this.method_6033((float)this.method_45325(class_5134.field_23716));
            if (this.method_16478() == null) {
                this.method_5673(class_1304.field_6173, new class_1799(ModItemsFabric.KATANA));
            }
        }

        class_3765 raid = this.method_16478();
        // The katana's enchantment level is 2, or 3 once the wave is past
        // raid.method_20016(class_1267.field_5805).
        int enchantmentLevel = 2;
        if (raid != null && wave > raid.method_20016(class_1267.field_5805)) {
            enchantmentLevel = 3;
        }

        // With no raid, only the plain katana is equipped, and the enchanting and variant steps
        // below are skipped.
        if (raid == null) {
            this.method_5673(class_1304.field_6173, katana);
            return;
        }

        // This roll is compared with raid.method_20025() and only adds class_1893.field_9118 at
        // enchantmentLevel.
        boolean applyEnchant = this.field_5974.method_43057() <= raid.method_20025();
        if (applyEnchant) {
            class_7225.class_7226<class_1887> enchReg = this.method_37908().method_30349().method_46762(class_7924.field_41265);
            katana.method_7978(enchReg.method_46747(class_1893.field_9118), enchantmentLevel);
        }

        // The special variant needs a second, independent roll, defaultGear still true, a wave
        // past method_20016(class_1267.field_5802), and a method_5461 value of at least 3. Because
        // defaultGear is false after the armour branch, the two attribute scalings never both
        // apply, even though each multiplies the value read by method_45326.
        applyEnchant = this.field_5974.method_43057() <= raid.method_20025() && defaultGear && (raid.method_20016(class_1267.field_5802) < wave && this.method_37908().method_8407().method_5461() >= 3);
        if (applyEnchant && IllagerAdditionsConfigFabric.config.special_samurai_raid_spawning) {
            // Only 35% of the qualifying entities get powerUp, the class_1893.field_9124
            // enchantment at level 2 and the R_ robes, pants and shoes, while the helmet slot is
            // left untouched. Every qualifying entity, powered up or not, gets the attribute
            // scaling that follows.
            if (this.field_5974.method_43057() <= 0.35) {
                this.powerUp();
                class_7225.class_7226<class_1887> enchReg2 = this.method_37908().method_30349().method_46762(class_7924.field_41265);
                katana.method_7978(enchReg2.method_46747(class_1893.field_9124), 2);
                this.method_5673(class_1304.field_6174, new class_1799(ModItemsFabric.R_SAMURAI_ROBES));
                this.method_5673(class_1304.field_6172, new class_1799(ModItemsFabric.R_SAMURAI_PANTS));
                this.method_5673(class_1304.field_6166, new class_1799(ModItemsFabric.R_SAMURAI_SHOES));
                defaultGear = false;
            }

            // method_6063 below 30 selects the factor 1.23076923077, and anything from 30 upward
            // selects 1.25.
            if (this.method_6063() < 30.0F) {
                this.method_5996(class_5134.field_23716).method_6192(this.method_45326(class_5134.field_23716) * 1.23076923077);
                this.method_5996(class_5134.field_23721).method_6192(this.method_45326(class_5134.field_23721) * 1.23076923077);
            } else {
                this.method_5996(class_5134.field_23716).method_6192(this.method_45326(class_5134.field_23716) * 1.25F);
                this.method_5996(class_5134.field_23721).method_6192(this.method_45326(class_5134.field_23721) * 1.25F);
            }

            this.method_6033((float)this.method_45325(class_5134.field_23716));
        }

        if (defaultGear) {
            this.method_5673(class_1304.field_6174, new class_1799(ModItemsFabric.SAMURAI_ROBES));
            this.method_5673(class_1304.field_6172, new class_1799(ModItemsFabric.SAMURAI_PANTS));
            this.method_5673(class_1304.field_6166, new class_1799(ModItemsFabric.SAMURAI_SHOES));
        }

        // Both enchanting calls take their class_1266 from method_8404 at method_24515.
        // method_30758 runs for each slot whose method_46643 is true.
        class_1266 difficultyForEnchant = this.method_37908().method_8404(this.method_24515());
        this.method_30759(serverLevel, this.method_59922(), difficultyForEnchant);

        for(class_1304 equipmentslot : class_1304.values()) {
            if (equipmentslot.method_46643()) {
                this.method_30758(serverLevel, this.method_59922(), equipmentslot, difficultyForEnchant);
            }
        }

        // The katana is equipped last, so it replaces any main-hand item set by the armour branch,
        // with its enchantments already applied.
        this.method_5673(class_1304.field_6173, katana);
    }

    // Replaces moving projectiles inside the given arc with copies owned by the samurai, sent back along its facing
    public static void DestroyProjectiles(@NotNull NewSamuraiEntity samuraiEntity, float range, float X, float Y, float Z, float arc) {
        boolean hitAny = false;
        int i = 0;

        // The search box is the entity's box grown by X, Y and Z. Horizontal distance r is then
        // checked separately against range.
        for(class_1676 projectile : samuraiEntity.method_37908().method_18467(class_1676.class, samuraiEntity.method_5829().method_1009((double)X, (double)Y, (double)Z))) {
            // f is the bearing of the projectile in degrees, shifted by -90 and wrapped into 0 to
            // 360 to compare with field_6283. Example: a projectile directly along +z from the
            // entity gives atan2 = 90, so f = 0.
            float f = (float)((Math.atan2(projectile.method_23321() - samuraiEntity.method_23321(), projectile.method_23317() - samuraiEntity.method_23317()) * (180.0 / Math.PI) - 90.0) % 360.0);
            float f1 = samuraiEntity.field_6283 % 360.0F;
            if (f < 0.0F) {
                f += 360.0F;
            }

            if (f1 < 0.0F) {
                f1 += 360.0F;
            }

            float relative = f - f1;
            float r = (float)Math.sqrt((projectile.method_23321() - samuraiEntity.method_23321()) * (projectile.method_23321() - samuraiEntity.method_23321()) + (projectile.method_23317() - samuraiEntity.method_23317()) * (projectile.method_23317() - samuraiEntity.method_23317()));
            class_243 vector3d = projectile.method_18798();
            float n = class_3532.method_15355((float)(vector3d.field_1352 * vector3d.field_1352 + vector3d.field_1350 * vector3d.field_1350));
            // Within range, the angle test accepts relative yaw within ±arc/2 or the
            // wrapped-around band beyond ±(360 - arc/2), for example beyond ±275 when arc is
            // 170. Projectiles are also skipped when already rebounded,
            // when horizontal speed * 20 is 0.3 or less, when they are not one of the two accepted
            // projectile kinds, or when they are removed or owned by an ally. Nearly stopped
            // arrows are skipped, as are the two excluded projectile classes. At most 6 are
            // handled per call, and the whole check does nothing on every fifth tick.
            if (!(r <= range) || (!(relative <= arc / 2.0F) || !(relative >= -arc / 2.0F)) && !(relative >= 360.0F - arc / 2.0F) && !(relative <= -360.0F + arc / 2.0F) || samuraiEntity.reboundedProjectiles.contains(projectile) || n * 20.0F <= 0.3F || !(projectile instanceof class_1668 || projectile instanceof class_1665) || projectile.field_5960 || i >= 6 || projectile.method_31481() || projectile.method_24921() != null && projectile.method_24921().method_5722(samuraiEntity) || projectile instanceof class_1665 arrow && arrow.method_18798().method_1027() < 0.01 || projectile instanceof class_3857 || projectile instanceof class_1685 || samuraiEntity.field_6012 % 5 == 0) {
                continue;
            }

            // Instead of turning the old projectile around, a new entity of the same type is
            // created. It keeps the old UUID via method_5826 and the old position, and takes the
            // samurai as its owner through method_7432.
            class_1676 newProjectile = (class_1676)projectile.method_5864().method_5883(samuraiEntity.method_37908());
            UUID uuid = projectile.method_5667();
            if (newProjectile != null) {
                newProjectile.method_5826(uuid);
                newProjectile.method_7432(samuraiEntity);
                double d0 = Math.sqrt(projectile.method_18798().method_10216() * projectile.method_18798().method_10216() + projectile.method_18798().method_10214() * projectile.method_18798().method_10214() + projectile.method_18798().method_10215() * projectile.method_18798().method_10215());
                // The copy is launched along method_5791 at 1.5 times the original 3D speed, with
                // 0.1 passed as the second argument. Example: an incoming speed of 2.0 is sent
                // back at 3.0.
                newProjectile.method_18799(CombatEvent.deltaMovement(0.0, 0.1, d0 * 1.5, samuraiEntity.method_5791()));
                newProjectile.method_29495(projectile.method_19538());
                if (newProjectile instanceof class_1665 arrow1) {
                    // class_1665 copies get method_7448() + 3 passed to method_7438.
                    arrow1.method_7438(arrow1.method_7448() + 3.0);
                }

                // The original is discarded before the copy is added. Recording the copy in
                // reboundedProjectiles stops this samurai from sending its own projectile back
                // again.
                projectile.method_31472();
                samuraiEntity.method_37908().method_8649(newProjectile);
                samuraiEntity.reboundedProjectiles.add(newProjectile);
                ++i;
                hitAny = true;
            }
        }

        // The sound plays once per call, however many projectiles were sent back.
        if (hitAny) {
            samuraiEntity.method_5783(class_3417.field_14670, 1.0F, 1.5F);
        }

    }

    public static class_5132.class_5133 createAttributes() {
        // The field_23716 value of 30 and the field_23721 value of 2.2 are the bases that
        // method_5964 and method_16484 later multiply.
        return class_1588.method_26918().method_26868(class_5134.field_23719, (double)0.28F).method_26868(class_5134.field_23722, (double)0.85F).method_26868(class_5134.field_23717, 32.0D).method_26868(class_5134.field_23716, 30.0D).method_26868(class_5134.field_23721, 2.2D);
    }

    public int method_5748() {
        return 600;
    }

    public @NotNull class_3414 method_20033() {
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
     * The extra sound at volume 0.75 plays only when all four armour slots hold the plain SAMURAI_
     * pieces, so the robe sets never trigger it.
     */
    protected void method_5712(@NotNull class_2338 pos, @NotNull class_2680 state) {
        if (this.method_6118(class_1304.field_6169).method_7909().equals(ModItemsFabric.SAMURAI_HELMET) && this.method_6118(class_1304.field_6174).method_7909().equals(ModItemsFabric.SAMURAI_CHESTPLATE) && this.method_6118(class_1304.field_6172).method_7909().equals(ModItemsFabric.SAMURAI_LEGGINGS) && this.method_6118(class_1304.field_6166).method_7909().equals(ModItemsFabric.SAMURAI_BOOTS)) {
            this.method_5783(class_3417.field_14761.comp_349(), 0.75F, 1.0F);
        }

    }

    AnimatableInstanceCache factory = GeckoLibUtil.createInstanceCache(this);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController(this, "controller", 2, this::predicate));
        data.add(new AnimationController(this, "move", 2, this::moving));
        data.add(new AnimationController(this, "rot", 0, this::rot));
    }

    /**
     * The checks run in priority order: parry, then drawing, then withdrawing. After that, unless
     * jumping, come melee, roll, dodge, dash, projectile swing, method_20034 and idle. During
     * either jump flag this controller shows only an idle clip, and moving plays the jump clips.
     */
    private PlayState predicate(AnimationState event) {
        event.getController().setAnimationSpeed(1.0);
        class_1297 livingEntity = this;
        class_243 vector3d = livingEntity.method_18798();
        float n = class_3532.method_15355((float)(vector3d.field_1352 * vector3d.field_1352 + vector3d.field_1350 * vector3d.field_1350));
        if (this.field_6011.method_12789(PARRY_TICK) > 0) {
            // The parry clip is PARRY_TIMER % 4, where 1, 2, 3 and 0 map to parry, parry1, parry2
            // and parry3. Example: PARRY_TIMER 5 plays parry.
            event.getController().setAnimation(RawAnimation.begin().thenLoop(this.field_6011.method_12789(PARRY_TIMER) % 4 == 1 ? "parry" : (this.field_6011.method_12789(PARRY_TIMER) % 4 == 2 ? "parry1" : (this.field_6011.method_12789(PARRY_TIMER) % 4 == 3 ? "parry2" : "parry3"))));
        } else if (this.field_6011.method_12789(IS_PULLING_OUT_WEAPON)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("pull_out_weapon"));
        } else if (this.field_6011.method_12789(IS_WITHDRAW_WEAPON)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("withdraw_weapon"));
        } else if (!this.field_6011.method_12789(IS_JUMP) && !this.field_6011.method_12789(IS_JUMP_ATTACK)) {
            if (this.field_6011.method_12789(IS_MELEE)) {
                event.getController().setAnimation(RawAnimation.begin().thenLoop(this.field_6011.method_12789(MELEE_TYPE) == 0 ? "attacks" : (this.field_6011.method_12789(MELEE_TYPE) == 1 ? "attacks2" : "attacks3")));
            } else if (this.field_6011.method_12789(IS_DODGE_ROLL)) {
                event.getController().setAnimation(RawAnimation.begin().thenLoop("roll2"));
            } else if (this.field_6011.method_12789(IS_DODGE)) {
                event.getController().setAnimation(RawAnimation.begin().thenLoop("dodge"));
            } else if (this.field_6011.method_12789(IS_DASH)) {
                event.getController().setAnimation(RawAnimation.begin().thenLoop("roll"));
            } else if (this.field_6011.method_12789(IS_JUMP)) {
                event.getController().setAnimation(RawAnimation.begin().thenLoop("block"));
            } else if (this.field_6011.method_12789(IS_DESTROY_PROJECTILES)) {
                // Type 1, 2 and 3 map to melee_attack_type_2, 3 and 4. Type 0, 4 and any other
                // value play destroy_projectile.
                event.getController().setAnimation(RawAnimation.begin().thenLoop(this.field_6011.method_12789(DESTROY_PROJECTILES_TYPE) != 0 && this.field_6011.method_12789(DESTROY_PROJECTILES_TYPE) != 4 ? (this.field_6011.method_12789(DESTROY_PROJECTILES_TYPE) == 1 ? "melee_attack_type_2" : (this.field_6011.method_12789(DESTROY_PROJECTILES_TYPE) == 2 ? "melee_attack_type_3" : (this.field_6011.method_12789(DESTROY_PROJECTILES_TYPE) == 3 ? "melee_attack_type_4" : "destroy_projectile"))) : "destroy_projectile"));
            } else if (this.method_20034()) {
                event.getController().setAnimation(RawAnimation.begin().thenLoop("celebrate"));
            } else {
                event.getController().setAnimation(RawAnimation.begin().thenLoop(this.field_6011.method_12789(IS_PULLED_OUT_WEAPON) ? "idle_pulled_out_weapon" : "idle"));
            }
        } else {
            event.getController().setAnimation(RawAnimation.begin().thenLoop(this.field_6011.method_12789(IS_PULLED_OUT_WEAPON) ? "idle_pulled_out_weapon" : "idle"));
        }

        return PlayState.CONTINUE;
    }

    /**
     * The jump attack outranks the jump. The walk clips need a limb swing magnitude of at least
     * 0.15 and no dodge, dash or roll. Otherwise the clip named null plays.
     */
    private PlayState moving(AnimationState event) {
        event.getController().setAnimationSpeed(1.0);
        class_1297 livingEntity = this;
        class_243 vector3d = livingEntity.method_18798();
        float n = class_3532.method_15355((float)(vector3d.field_1352 * vector3d.field_1352 + vector3d.field_1350 * vector3d.field_1350));
        boolean shouldPlayWalkAnimation = !this.field_6011.method_12789(IS_DODGE) && !this.field_6011.method_12789(IS_DASH) && !this.field_6011.method_12789(IS_DODGE_ROLL);
        if (this.field_6011.method_12789(IS_JUMP_ATTACK)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("jump_end"));
        } else if (this.field_6011.method_12789(IS_JUMP)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("jump"));
        } else if (((double)event.getLimbSwingAmount() <= -0.15F || (double)event.getLimbSwingAmount() >= 0.15F) && shouldPlayWalkAnimation) {
            // Playback speed is 20 times the horizontal speed, clamped to the range 0.15 to 2.1.
            // Example: 0.05 per tick plays at 1.0.
            event.getController().setAnimationSpeed(Math.max(Math.min(n * 20.0F, 2.1), 0.15));
            event.getController().setAnimation(RawAnimation.begin().thenLoop(this.field_6011.method_12789(IS_PULLED_OUT_WEAPON) ? "walk_pulled_out_weapon" : "walk"));
        } else {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("null"));
        }

        return PlayState.CONTINUE;
    }

    private PlayState rot(AnimationState event) {
        event.getController().setAnimationSpeed(1.0);
        // A roll outranks a dash. With neither flag set, the clip named null plays.
        if (this.field_6011.method_12789(IS_DODGE_ROLL)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("rot2"));
        } else if (this.field_6011.method_12789(IS_DASH)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("rot"));
        } else {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("null"));
        }

        return PlayState.CONTINUE;
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.factory;
    }

    /**
     * Every key declared above gets its default here. All flags start false and all counters start
     * at 0, so a new entity begins sheathed, with no cooldown and no parry window.
     */
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(CAN_MELEE, false);
        builder.method_56912(CAN_DODGE_ROLL, false);
        builder.method_56912(CAN_JUMP_MELEE, false);
        builder.method_56912(IS_MELEE, false);
        builder.method_56912(IS_MELEE_FAST, false);
        builder.method_56912(IS_DASH, false);
        builder.method_56912(IS_JUMP, false);
        builder.method_56912(IS_JUMP_ATTACK, false);
        builder.method_56912(IS_DODGE, false);
        builder.method_56912(IS_DODGE_ROLL, false);
        builder.method_56912(IS_PARRY, false);
        builder.method_56912(IS_RUN, false);
        builder.method_56912(IS_DESTROY_PROJECTILES, false);
        builder.method_56912(IS_PULLED_OUT_WEAPON, false);
        builder.method_56912(IS_PULLING_OUT_WEAPON, false);
        builder.method_56912(IS_WITHDRAW_WEAPON, false);
        builder.method_56912(DASH_TICK, 0);
        builder.method_56912(DODGE_TICK, 0);
        builder.method_56912(PARRY_TICK, 0);
        builder.method_56912(BLOCK_TICK, 0);
        builder.method_56912(DASH_COOLDOWN, 0);
        builder.method_56912(PARRY_COOLDOWN, 0);
        builder.method_56912(PARRY_TIMER, 0);
        builder.method_56912(DODGE_COOLDOWN, 0);
        builder.method_56912(MELEE_COOLDOWN, 0);
        builder.method_56912(JUMP_COOLDOWN, 0);
        builder.method_56912(DESTROY_PROJECTILES_COOLDOWN, 0);
        builder.method_56912(MELEE_TYPE, 0);
        builder.method_56912(DESTROY_PROJECTILES_TYPE, 0);
    }

    /**
     * Each cooldown drops by one per call and stops at 0.
     */
    protected void CooldownReduction() {
        if (this.field_6011.method_12789(DASH_COOLDOWN) > 0) {
            this.field_6011.method_12778(DASH_COOLDOWN, this.field_6011.method_12789(DASH_COOLDOWN) - 1);
        }

        if (this.field_6011.method_12789(PARRY_COOLDOWN) > 0) {
            this.field_6011.method_12778(PARRY_COOLDOWN, this.field_6011.method_12789(PARRY_COOLDOWN) - 1);
        }

        if (this.field_6011.method_12789(DODGE_COOLDOWN) > 0) {
            this.field_6011.method_12778(DODGE_COOLDOWN, this.field_6011.method_12789(DODGE_COOLDOWN) - 1);
        }

        if (this.field_6011.method_12789(MELEE_COOLDOWN) > 0) {
            this.field_6011.method_12778(MELEE_COOLDOWN, this.field_6011.method_12789(MELEE_COOLDOWN) - 1);
        }

        if (this.field_6011.method_12789(JUMP_COOLDOWN) > 0) {
            this.field_6011.method_12778(JUMP_COOLDOWN, this.field_6011.method_12789(JUMP_COOLDOWN) - 1);
        }

        if (this.field_6011.method_12789(DESTROY_PROJECTILES_COOLDOWN) > 0) {
            this.field_6011.method_12778(DESTROY_PROJECTILES_COOLDOWN, this.field_6011.method_12789(DESTROY_PROJECTILES_COOLDOWN) - 1);
        }
    }

    /**
     * These action-length counters, plus noDamagesTimer, count down the same way. Because
     * PARRY_TICK counts down here, the parry window and the movement freeze in method_6007 end by
     * themselves.
     */
    protected void TickReduction() {
        if (this.noDamagesTimer > 0) {
            --this.noDamagesTimer;
        }

        if (this.field_6011.method_12789(DASH_TICK) > 0) {
            this.field_6011.method_12778(DASH_TICK, this.field_6011.method_12789(DASH_TICK) - 1);
        }

        if (this.field_6011.method_12789(PARRY_TICK) > 0) {
            this.field_6011.method_12778(PARRY_TICK, this.field_6011.method_12789(PARRY_TICK) - 1);
        }

        if (this.field_6011.method_12789(DODGE_TICK) > 0) {
            this.field_6011.method_12778(DODGE_TICK, this.field_6011.method_12789(DODGE_TICK) - 1);
        }

        if (this.field_6011.method_12789(BLOCK_TICK) > 0) {
            this.field_6011.method_12778(BLOCK_TICK, this.field_6011.method_12789(BLOCK_TICK) - 1);
        }

    }

    public boolean method_16485() {
        return true;
    }

    /**
     * On top of the super result, any class_1543 counts as an ally when both this entity and the
     * target have a null method_5781.
     */
    public boolean method_5722(class_1297 target) {
        if (super.method_5722(target)) {
            return true;
        } else if (target instanceof class_1309 && target instanceof class_1543) {
            return this.method_5781() == null && target.method_5781() == null;
        } else {
            return false;
        }
    }

    /**
     * Adds a MELEE_COOLDOWN > 0 requirement to both the method_6264 and method_6266 checks of
     * AvoidAndApproachTargetGoal. The goal therefore runs only in the 8-tick gap after a swing,
     * and stops as soon as DashGoal zeroes that cooldown.
     */
    class SamuraiAvoidEntityGoal extends AvoidAndApproachTargetGoal<class_1309> {
        public SamuraiAvoidEntityGoal(class_1314 enchanterIn, Class entityClassToAvoidIn, float avoidDistanceIn, double farSpeedIn, double nearSpeedIn, boolean followingTargetEvenIfNotSeen) {
            super(enchanterIn, entityClassToAvoidIn, avoidDistanceIn, farSpeedIn, nearSpeedIn, followingTargetEvenIfNotSeen);
        }

        public boolean method_6267() {
            return true;
        }

        public boolean method_6266() {
            return super.method_6266() && NewSamuraiEntity.this.field_6011.method_12789(MELEE_COOLDOWN) > 0;
        }

        public boolean method_6264() {
            return super.method_6264() && NewSamuraiEntity.this.field_6011.method_12789(MELEE_COOLDOWN) > 0;
        }
    }

    @Override
    public boolean method_16481() {
        // Adds the requirement that method_5781 is null on top of the super check.
        return super.method_16481() && this.method_5781() == null;
    }

    /**
     * DoHurtTargetGoal divides its combo timings by this value and truncates. Example: a 12-tick
     * strike at 1.15 lasts (int)(12 / 1.15) = 10 ticks.
     */
    protected float getAttackSpeed() {
        if (this.aiStrength >= 3) {
            return 1.15F;
        }
        return 1.0F;
    }

    /**
     * With the weapon drawn, class_1366 does the work. With it sheathed, the goal looks at the
     * target, repaths on its own delay, and lets method_6288 choose the target.
     */
    static class SamuraiAttackGoal extends class_1366 {
        protected final NewSamuraiEntity mobEntity;
        private int delayCounter;

        public SamuraiAttackGoal(NewSamuraiEntity entity, double speed, boolean followingTargetEvenIfNotSeen) {
            super(entity, speed, followingTargetEvenIfNotSeen);
            this.mobEntity = entity;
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
            if (this.mobEntity.method_5968() == null) {
                return;
            }
            if (this.mobEntity.field_6011.method_12789(IS_PULLED_OUT_WEAPON)) {
                super.method_6268();
            } else {
                this.mobEntity.field_6206.method_6226(this.mobEntity.method_5968(), this.mobEntity.method_5986(), this.mobEntity.method_5978());
                class_11 path = this.mobEntity.method_5942().method_6345();
                // A repath happens when delayCounter reaches 0 and either there is no path or its
                // end node is more than 5.5 away. The next delay is (9 or 10) * (5 - aiStrength)
                // and the speed is 1.15 + 0.035 * aiStrength. Example: aiStrength 2 waits 27 or 30
                // ticks and runs at 1.22.
                if (--this.delayCounter <= 0 && (path == null || Math.sqrt(this.field_6503.method_5707(class_243.method_24953(path.method_48()))) > 5.5)) {
                    this.delayCounter = (9 + this.mobEntity.method_59922().method_43048(2)) * (5 - (this.mobEntity.aiStrength));
                    this.mobEntity.method_5942().method_6335(this.mobEntity.method_5968(), 1.15 + 0.035 * this.mobEntity.aiStrength);
                }

                // When the target is farther than 5.25 and method_6065 is set, method_6065 is
                // offered instead of the target.
                this.method_6288(this.mobEntity.method_5968().method_5739(this.mobEntity) > (double)5.25F && this.mobEntity.method_6065() != null ? this.mobEntity.method_6065() : this.mobEntity.method_5968());
            }
        }

        protected void method_6288(@NotNull class_1309 enemy) {
            // Considering target hitboxes
            boolean shogunBoost = this.field_6503 instanceof ShogunEntity shogun && shogun.shogunAiStrength >= 6;
            boolean strongAi = mobEntity.aiStrength >= 4;
            // The enemy becomes the target only when every one of these holds. It must be at least
            // sqrt(2.5 + width^2) times the factor away, or its box must meet the grown box. The
            // weapon must be drawn, method_43048(max((4 - aiStrength)^2, 1)) must be at most 2.5,
            // and the enemy must not already be the target. Example: a width of 0.6 gives 1.69,
            // and aiStrength 2 passes the roll 3 times in 4.
            if ((Math.sqrt((double)2.5F + (double)(enemy.method_17681() * enemy.method_17681())) * (shogunBoost ? 3.5D : (strongAi ? 1.5D : 1.0D)) <= this.mobEntity.method_5739(enemy) || this.mobEntity.method_5829().method_994(enemy.method_5829().method_1009((0.5 * (shogunBoost ? 6.1D : (strongAi ? 4.15D : 1.2D))), (0.15D + (shogunBoost ? 3D : (strongAi ? 1.5D : 0D))), (0.5 * (shogunBoost ? 6.1D : (strongAi ? 4.15D : 1.2D)))))) && this.mobEntity.field_6011.method_12789(IS_PULLED_OUT_WEAPON) && this.mobEntity.method_59922().method_43048(Math.max((4 - this.mobEntity.aiStrength) * (4 - this.mobEntity.aiStrength), 1)) <= (double)2.5F && enemy != this.mobEntity.method_5968()) {
                this.mobEntity.method_5980(enemy);
            }

        }
    }

    /**
     * A melee combo. The first strike is type 0, then types 1 and 2 alternate while method_6266
     * keeps extending the combo. Each strike spawns a slash effect, then applies
     * CombatEvent.AreaAttack and DestroyProjectiles a few ticks later.
     */
    static class DoHurtTargetGoal extends class_1352 {
        protected final NewSamuraiEntity mob;
        protected int type;
        private int delayCounter;
        protected int parry;
        protected static final int horizontalChop = 0;
        protected static final int chopFromBottomUp = 1;
        protected static final int obliqueChop = 2;
        protected boolean canMoving;
        protected boolean hasNext;

        public DoHurtTargetGoal(NewSamuraiEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        public boolean method_6264() {
            // shogunBoost here needs shogunAiStrength of at least 6, while attack uses more than
            // 6.
            boolean shogunBoost = this.mob instanceof ShogunEntity shogun && shogun.shogunAiStrength >= 6;
            boolean strongAi = this.mob.aiStrength >= 4;
            boolean mediumAi = this.mob instanceof ShogunEntity shogun && shogun.shogunAiStrength >= 2;
            // The reach is 2.75 plus a bonus plus half the target's width. The bonus is 5.5 for
            // shogunBoost, 3.0 at aiStrength 4 or more, and 1.5 for a ShogunEntity at 2 or more.
            // Example: aiStrength 4 against a 0.6-wide target reaches 6.05.
            return this.mob.method_5968() != null && (this.mob.field_6011.method_12789(CAN_MELEE) || this.mob.method_5739(this.mob.method_5968()) <= (double)2.75F + (shogunBoost ? (double)5.5F : (strongAi ? (double)3.0F : (mediumAi ? (double)1.5F : (double)0.0F))) + (double)(this.mob.method_5968().method_17681() / 2.0F)) && this.mob.method_5968().method_5805() && this.mob.field_6011.method_12789(IS_PULLED_OUT_WEAPON) && this.mob.field_6011.method_12789(MELEE_COOLDOWN) <= 0;
        }

        public boolean method_6266() {
            // Once the current strike's time runs out with hasNext set, the combo resets timer,
            // moves to the next type, and continues only under these conditions: canContinueAttack
            // passes, no parry changed PARRY_TIMER since the combo started, and field_6235 is not
            // positive.
            if (!this.hasNext) {
                return this.isAttacking() && this.mob.method_5968() != null;
            } else if (!this.isAttacking()) {
                this.mob.timer = 0;
                this.mob.noDamagesTimer = 2;
                if (this.type != 2) {
                    ++this.type;
                } else {
                    this.type = 1;
                }

                return this.mob.method_5968() != null && this.canContinueAttack(this.mob.method_5968()) && this.mob.field_6011.method_12789(PARRY_TIMER) == this.parry && this.mob.field_6235 <= 0;
            } else {
                return true;
            }
        }

        /**
         * The strike length is (base - 0..2 + max(4 - aiStrength, 1) - 1) / getAttackSpeed, with a
         * base of 7, 12 or 10 for types 0, 1 and 2. Example: type 1 at aiStrength 2 lasts 11 to 13
         * ticks. The random part is drawn again on every call.
         */
        boolean isAttacking() {
            return this.mob.timer < (int)(((this.type == 0 ? 7 : (this.type == 1 ? 12 : 10)) - this.mob.method_59922().method_43048(3) + (Math.max(4 - this.mob.aiStrength, 1) - 1)) / this.mob.getAttackSpeed());
        }

        protected boolean canContinueAttack(class_1309 target) {
            // The combo continues on a 35% roll. It also continues for a ShogunEntity against a
            // SamuraiEntity or against a non-red NewSamuraiEntity, or at aiStrength 4 or more on a
            // further 45% roll.
            return this.mob.field_5974.method_43057() <= 0.35F || target instanceof SamuraiEntity && mob instanceof ShogunEntity || target instanceof NewSamuraiEntity samurai && (!samurai.isRed() && this.mob instanceof ShogunEntity) || (this.mob.aiStrength >= 4 && this.mob.field_5974.method_43057() <= 0.45F);
        }

        public boolean method_6267() {
            return this.mob.field_6235 > 0 && this.mob.method_5968() != null;
        }

        public void method_6269() {
            this.mob.timer = 0;
            this.type = 0;
            // The PARRY_TIMER value recorded here is what method_6266 compares against to end the
            // combo after a parry.
            this.parry = this.mob.field_6011.method_12789(PARRY_TIMER);
            this.canMoving = true;
            this.mob.field_6011.method_12778(IS_MELEE, true);
            this.mob.field_6011.method_12778(CAN_MELEE, false);
            this.mob.field_6011.method_12778(MELEE_TYPE, 0);
        }

        public void method_6268() {
            ++this.mob.timer;
            // Clearing PARRY_TICK every tick closes any parry window, so method_5643 cannot take
            // its first branch while swinging.
            this.mob.field_6011.method_12778(PARRY_TICK, 0);
            if (this.type == 0) {
                // Strike ticks are 3, 8 and 4 divided by the attack speed. At 1.15 these become 2,
                // 6 and 3.
                this.attack((int)((float)3 / this.mob.getAttackSpeed()));
                this.hasNext = true;
            } else if (this.type == 1) {
                this.attack((int)((float)8 / this.mob.getAttackSpeed()));
                this.hasNext = true;
            } else if (this.type == 2) {
                this.attack((int)((float)4 / this.mob.getAttackSpeed()));
                this.hasNext = true;
            }

            if (this.mob.method_5968() == null) {
                this.hasNext = false;
            }

            // After a strike, navigation stays stopped until delayCounter runs out. The entity
            // then chases at min(2.1, (1.525 + 0.075 * aiStrength) * getAttackSpeed). Example:
            // aiStrength 4 gives 1.825 * 1.15 = 2.099.
            if (!this.canMoving) {
                this.mob.method_5942().method_6340();
                if (--this.delayCounter <= 0) {
                    this.canMoving = true;
                    this.delayCounter = 0;
                    if (this.mob.method_5968() != null) {
                        this.mob.method_5942().method_6335(this.mob.method_5968(), Math.min(2.1, (1.525 + (this.mob.aiStrength) * 0.075) * this.mob.getAttackSpeed()));
                    }
                }
            }

            if (this.mob.method_5968() != null) {
                this.mob.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                // Both repath blocks decrement the same delayCounter, so during the stopped phase
                // it can fall by two per tick.
                if ((this.mob.method_5968().method_5739(this.mob) < 3.0F || this.mob.aiStrength >= 2) && --this.delayCounter <= 0) {
                    this.delayCounter = 0;
                    if (this.mob.method_5968() != null) {
                        this.mob.method_5942().method_6335(this.mob.method_5968(), Math.min(2.1, (1.525 + (this.mob.aiStrength) * 0.075) * this.mob.getAttackSpeed()));
                    }
                }
            }

            this.mob.field_6011.method_12778(MELEE_TYPE, this.type);
        }

        protected void attack(int i) {
            i = Math.max(1, i);
            // The slash effect appears on tick 1, 5 or 3 for types 0, 1 and 2, before the damage
            // tick i.
            if (this.mob.timer == 1 + (this.type == 1 ? 4 : (this.type == 2 ? 2 : 0))) {
                this.canMoving = true;
                float rot = this.type == 0 ? 15.0F : (this.type == 1 ? -195.0F : 15.0F);
                boolean shogunBoost = this.mob instanceof ShogunEntity shogun && shogun.shogunAiStrength > 6;
                boolean strongAi = mob.aiStrength >= 4;
                AttackEffects e = AttackEffects.spawnAttackEffects(ModEntityTypesFabric.ATTACK_EFFECTS, this.mob.method_37908(), 1, rot, 1.1F, shogunBoost ? 4.5F : (strongAi ? 3.8F : 2.0F), this.mob.isHeldingDarkKatana() ? 3 : 1);
                e.method_29495(CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, 1.335D + (shogunBoost ?  2 : 0), this.mob.field_6283));
                e.setCaster(this.mob);
                e.method_5702(class_2183.class_2184.field_9851, CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, 5.335D, this.mob.field_6283));
                this.mob.method_37908().method_8649(e);
            }

            if (this.mob.timer == i) {
                boolean shogunBoost = this.mob instanceof ShogunEntity shogun && shogun.shogunAiStrength > 6;
                boolean strongAi = mob.aiStrength >= 4;
                this.mob.method_5783(class_3417.field_14706, 1.0F, 1.2F);
                // The reach is 4.7, plus 4 at aiStrength 4 or more, or plus 5 for shogunBoost.
                // DestroyProjectiles uses the same reach and a 170-degree arc.
                float range = 4.7F + (shogunBoost ? 5F : (strongAi ? 4F : 0F));
                CombatEvent.AreaAttack(this.mob, range, 15.0F, .6F + (shogunBoost ? 2 : (strongAi ? 1 : 0)), 15.0F, 170.0F, 1.21470F + (shogunBoost ? 2.1F : (strongAi ? .4F : 0F)), 0.15 + (shogunBoost ? 0.25 : (strongAi ? 0.05 : 0.0)), 0.0, false);
                NewSamuraiEntity.DestroyProjectiles(this.mob, range, 8.0F, .6F + (shogunBoost ? 2 : 0), 8.0F, 170.0F);
                this.canMoving = false;
                // The movement pause after the hit lasts 1 to 3 ticks.
                this.delayCounter = 1 + this.mob.method_59922().method_43048(3);
            }

        }

        public void method_6270() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_MELEE, false);
            // A roll is offered only if DODGE_COOLDOWN is still positive when the combo ends.
            this.mob.field_6011.method_12778(CAN_DODGE_ROLL, this.mob.field_6011.method_12789(DODGE_COOLDOWN) > 0);
            this.mob.field_6011.method_12778(MELEE_COOLDOWN, 8);
        }
    }

    /**
     * Keeps its own timer instead of the entity's shared one, so it can run alongside the
     * timer-driven goals. It lasts four ticks.
     */
    static class DestroyProjectileGoal extends class_1352 {
        private static final int attackTimerTakesEffect = 1;
        private static final int attackTimerEnd = 10;
        private final NewSamuraiEntity mob;
        private int timer;

        public DestroyProjectileGoal(NewSamuraiEntity entity) {
            this.mob = entity;
        }

        public boolean method_6264() {
            boolean hasTarget = false;

            // The search area is a zero-size box 3.5 ahead of the entity, grown by 7 and lifted by
            // 3.5.
            for(class_1676 entityHit : this.mob.method_37908().method_18467(class_1676.class, (new class_238(CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, (double)3.5F, this.mob.field_6283), CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, (double)3.5F, this.mob.field_6283))).method_1014(7.0).method_989(0.0, (double)3.5F, 0.0))) {
                if (entityHit == null) {
                    continue;
                }

                float f = (float)((class_3532.method_15349(entityHit.method_23321() - this.mob.method_23321(), entityHit.method_23317() - this.mob.method_23317()) * (180.0 / Math.PI) - 90.0) % 360.0);
                float f1 = this.mob.field_6283 % 360.0F;
                if (f < 0.0F) {
                    f += 360.0F;
                }

                if (f1 < 0.0F) {
                    f1 += 360.0F;
                }

                class_243 vector3d = entityHit.method_18798();
                float n = class_3532.method_15355((float)(vector3d.field_1352 * vector3d.field_1352 + vector3d.field_1350 * vector3d.field_1350));
                float relative = f - f1;
                float r = (float)Math.sqrt((entityHit.method_23321() - this.mob.method_23321()) * (entityHit.method_23321() - this.mob.method_23321()) + (entityHit.method_23317() - this.mob.method_23317()) * (entityHit.method_23317() - this.mob.method_23317()));
                // A projectile is kept if it is within 6.25 horizontally with a relative yaw
                // inside ±112.5, or if its relative yaw lies beyond ±247.5. It is skipped when it
                // is this entity's own projectile, when its owner is an ally in either direction
                // and is not the current target, or when 20 times its horizontal speed is 0.55 or
                // less.
                if ((!(r <= 6.25F) || !(relative <= 112.5F) || !(relative >= -112.5F)) && !(relative >= 247.5F) && !(relative <= -247.5F) || entityHit.method_24921() == this.mob || entityHit.method_24921() != null && (entityHit.method_24921().method_5722(this.mob) || this.mob.method_5722(entityHit.method_24921())) && entityHit.method_24921() != this.mob.method_5968() || (n * 20F <= 0.55F)) continue;

                // class_1665 projectiles also need a squared speed of at least 0.01, class_1668
                // projectiles need nothing further, and other kinds are ignored. The loop stops at
                // the first projectile accepted.
                if (entityHit instanceof class_1665 arrow) {
                    if (!(arrow.method_18798().method_1027() >= 0.01)) continue;
                    hasTarget = true;
                } else if (entityHit instanceof class_1668) {
                    hasTarget = true;
                }else continue;

                break;
            }

            // The goal also needs the cooldown over, no dash, dodge or roll running, and
            // aiStrength above 2.
            return hasTarget && this.mob.field_6011.method_12789(DESTROY_PROJECTILES_COOLDOWN) <= 0 && !this.mob.field_6011.method_12789(IS_DASH) && !this.mob.field_6011.method_12789(IS_DODGE) && !this.mob.field_6011.method_12789(IS_DODGE_ROLL) && this.mob.field_6011.method_12789(DESTROY_PROJECTILES_COOLDOWN) <= 0 && this.mob.aiStrength > 2;
        }

        public boolean method_6266() {
            return this.timer < 4;
        }

        public boolean method_6267() {
            return false;
        }

        public boolean method_38846() {
            return true;
        }

        public void method_6269() {
            this.timer = 0;
            this.mob.field_6011.method_12778(IS_DESTROY_PROJECTILES, true);
            this.mob.field_6011.method_12778(IS_PULLED_OUT_WEAPON, true);
            int type = this.mob.field_6011.method_12789(DESTROY_PROJECTILES_TYPE);
            // The effect rotation follows DESTROY_PROJECTILES_TYPE: 0 gives -195, 1 gives -90, 2
            // gives 45 and 3 gives 90.
            float rot = type == 0 ? -195.0F : (type == 1 ? -90.0F : (type == 2 ? 45.0F : (type == 3 ? 90.0F : -195.0F)));
            AttackEffects e = AttackEffects.spawnAttackEffects(ModEntityTypesFabric.ATTACK_EFFECTS, this.mob.method_37908(), 1, rot, 1.1F, 2.0F, this.mob.isHeldingDarkKatana() ? 3 : 1);
            e.method_29495(CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, 1.335D, this.mob.field_6283));
            e.setCaster(this.mob);
            e.method_5702(class_2183.class_2184.field_9851, CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, 5.335D, this.mob.field_6283));
            this.mob.method_37908().method_8649(e);
        }

        public void method_6268() {
            ++this.timer;
            if (this.mob.method_5968() != null) {
                this.mob.method_5988().method_6226(this.mob.method_5968(), this.mob.method_5986(), this.mob.method_5978());
            }

            if (this.timer == 2) {
                // On tick 2 the goal runs a full 360-degree CombatEvent.AreaAttack.
                // DestroyProjectiles then runs on every tick with a range of 7.5 and a 265-degree
                // arc.
                CombatEvent.AreaAttack(this.mob, 5.0F, 5.0F, 5.0F, 5.0F, 360.0F, 0.26667F, 0.0, 1.0, false);
                this.mob.method_5783(class_3417.field_14706, 1.0F, 1.2F);
            }

            NewSamuraiEntity.DestroyProjectiles(this.mob, 7.5F, 7.0F, 0.75F, 7.0F, 265.0F);
        }

        public void method_6270() {
            this.timer = 0;
            this.mob.field_6011.method_12778(IS_DESTROY_PROJECTILES, false);
            // The cooldown is 10 - maxParryTimes: 6 by default and 2 after powerUp. The type then
            // advances through 0 to 3 using modulo 4.
            this.mob.field_6011.method_12778(DESTROY_PROJECTILES_COOLDOWN, 10 - this.mob.maxParryTimes);
            this.mob.field_6011.method_12778(DESTROY_PROJECTILES_TYPE, this.mob.field_6011.method_12789(DESTROY_PROJECTILES_TYPE) + 1);
            this.mob.field_6011.method_12778(DESTROY_PROJECTILES_TYPE, this.mob.field_6011.method_12789(DESTROY_PROJECTILES_TYPE) % 4);
        }
    }

    /**
     * A sidestep with a knockback modifier. It turns to a random side of field_6283 and pushes
     * sideways on tick 6 if field_5992, method_5771 or method_5799 holds then.
     */
    static class DodgeGoal extends class_1352 {
        protected final NewSamuraiEntity mob;
        private static final int dodgeTimerTakesEffect = 6;
        protected float dodgeYaw;

        public DodgeGoal(NewSamuraiEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
            this.mob = entity;
        }

        public boolean method_6264() {
            // The dodge starts with the weapon drawn and DODGE_COOLDOWN over, when either a swing
            // cooldown is active with the target within 9.8, or the target is within 9.5 while
            // field_6235 is positive.
            return (this.mob.field_6011.method_12789(MELEE_COOLDOWN) > 0 && this.mob.method_5968() != null && this.mob.method_5739(this.mob.method_5968()) <= 9.8D || this.mob.method_5968() != null && this.mob.method_5739(this.mob.method_5968()) <= 9.5D && this.mob.field_6235 > 0) && this.mob.field_6011.method_12789(DODGE_COOLDOWN) <= 0 && this.mob.field_6011.method_12789(IS_PULLED_OUT_WEAPON);
        }

        public boolean method_6267() {
            return false;
        }

        public boolean method_6266() {
            // The dodge runs at least 8 ticks, and up to 14 while field_5992, method_5771 and
            // method_5799 are all false.
            return this.mob.timer < 8 || !this.mob.field_5992 && !this.mob.method_5771() && !this.mob.method_5799() && this.mob.timer < 14;
        }

        public void method_6269() {
            class_1324 modifiableattributeinstance = this.mob.method_5996(class_5134.field_23718);
            if (!modifiableattributeinstance.method_6196(NewSamuraiEntity.MODIFIER.comp_2447())) {
                modifiableattributeinstance.method_26835(NewSamuraiEntity.MODIFIER);
            }

            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_DODGE, true);
        }

        public void method_6270() {
            class_1324 modifiableattributeinstance = this.mob.method_5996(class_5134.field_23718);
            modifiableattributeinstance.method_6200(NewSamuraiEntity.MODIFIER.comp_2447());
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_DODGE, false);
            // Ending a dodge also blocks dashes for 35 ticks.
            this.mob.field_6011.method_12778(DODGE_COOLDOWN, 30);
            this.mob.field_6011.method_12778(DASH_COOLDOWN, 35);
            this.mob.field_6011.method_12778(DODGE_TICK, 8);
        }

        public void method_6268() {
            this.mob.method_5942().method_6340();
            ++this.mob.timer;
            if (!this.mob.field_5992) {
                // Projectiles within 4.5 are recorded so they are not sent back later.
                this.mob.reboundedProjectiles.addAll(this.mob.method_37908().method_18467(class_1676.class, this.mob.method_5829().method_1014(4.5)));
            }

            if (this.mob.method_5968() != null) {
                this.mob.method_5988().method_6226(this.mob.method_5968(), this.mob.method_5986(), this.mob.method_5978());
            }

            if (this.mob.timer == 1) {
                // The direction is field_6283 + 90, plus or minus up to 75 degrees, in radians.
                // Example: a yaw of 0 with a roll of 0.5 gives 90 degrees, π/2.
                this.dodgeYaw = (float)Math.toRadians((double)(this.mob.field_6283 % 360.0F + 90.0F + this.mob.method_59922().method_43057() * 150.0F - 75.0F));
            }

            if (this.mob.timer == 6 && (this.mob.field_5992 || this.mob.method_5771() || this.mob.method_5799())) {
                // The push is added to the current motion and y is set to 0.6. Example: at π/2
                // with speed -2.25, z changes by -2.25 and x by 0.
                float speed = mob.aiStrength >= 4 ? -3f : -2.25f;
                class_243 m = this.mob.method_18798().method_1031((double)speed * Math.cos(this.dodgeYaw), (double)0.0F, (double)speed * Math.sin(this.dodgeYaw));
                this.mob.method_18800(m.field_1352, 0.6, m.field_1350);
            }

        }
    }

    /**
     * A roll offered by DoHurtTargetGoal through CAN_DODGE_ROLL. It spreads ±30 degrees around
     * field_6283 + 90 and pushes on tick 6 whatever the ground state. Stopping clears
     * CAN_DODGE_ROLL, so each offer gives at most one roll.
     */
    static class DodgeRollGoal extends class_1352 {
        final NewSamuraiEntity mob;
        private static final int dodgeTimerTakesEffect = 9;
        private float dodgeYaw;

        public DodgeRollGoal(NewSamuraiEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
            this.mob = entity;
        }

        public boolean method_6264() {
            return this.mob.field_6011.method_12789(CAN_DODGE_ROLL) && this.mob.aiStrength > 1 && this.mob.field_6011.method_12789(IS_PULLED_OUT_WEAPON);
        }

        public boolean method_6267() {
            return false;
        }

        public boolean method_6266() {
            // The roll lasts at least 9 ticks, then ends as soon as field_5992, method_5771 or
            // method_5799 is true.
            return this.mob.timer < 9 || !this.mob.field_5992 && !this.mob.method_5771() && !this.mob.method_5799();
        }

        public void method_6269() {
            class_1324 modifiableattributeinstance = this.mob.method_5996(class_5134.field_23718);
            if (!modifiableattributeinstance.method_6196(NewSamuraiEntity.MODIFIER.comp_2447())) {
                modifiableattributeinstance.method_26835(NewSamuraiEntity.MODIFIER);
            }

            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_DODGE_ROLL, true);
        }

        public void method_6270() {
            class_1324 modifiableattributeinstance = this.mob.method_5996(class_5134.field_23718);
            modifiableattributeinstance.method_6200(NewSamuraiEntity.MODIFIER.comp_2447());
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_DODGE_ROLL, false);
            this.mob.field_6011.method_12778(CAN_DODGE_ROLL, false);
            this.mob.field_6011.method_12778(DASH_COOLDOWN, 35);
        }

        public void method_6268() {
            this.mob.method_5942().method_6340();
            ++this.mob.timer;
            this.mob.reboundedProjectiles.addAll(this.mob.method_37908().method_18467(class_1676.class, this.mob.method_5829().method_1014((double)3.0F)));
            if (this.mob.method_5968() != null) {
                this.mob.method_5988().method_6226(this.mob.method_5968(), this.mob.method_5986(), this.mob.method_5978());
            }

            if (this.mob.timer == 1) {
                this.dodgeYaw = (float)Math.toRadians((double)(this.mob.field_6283 % 360.0F + 90.0F + this.mob.method_59922().method_43057() * 60.0F - 30.0F));
            }

            if (this.mob.timer == 6) {
                float speed = -2.5F;
                class_243 m = this.mob.method_18798().method_1031((double)speed * Math.cos(this.dodgeYaw), (double)0.0F, (double)speed * Math.sin(this.dodgeYaw));
                this.mob.method_18800(m.field_1352, 0.1, m.field_1350);
            }

        }
    }

    /**
     * A short lunge along method_5791. The entity faces the target for ticks 1 to 3, then its x
     * and z motion is set on tick 4.
     */
    static class DashGoal extends class_1352 {
        private final NewSamuraiEntity mob;
        private static final int dodgeTimerTakesEffect = 6;

        public DashGoal(NewSamuraiEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
            this.mob = entity;
        }

        public boolean method_6264() {
            // At aiStrength 2, each check has a 1 in 41 chance. Above 2 the dash needs no roll.
            // Target distance must be 12 or less, unless method_5771 or method_5799 holds.
            return this.mob.method_5968() != null && this.mob.method_5968().method_5805() && (this.mob.aiStrength > 2 || this.mob.aiStrength >= 2 && this.mob.method_59922().method_43048(41) == 0) && (this.mob.method_5739(this.mob.method_5968()) <= 12.0F || this.mob.method_5771() || this.mob.method_5799()) && this.mob.field_6011.method_12789(DASH_COOLDOWN) <= 0 && this.mob.field_6011.method_12789(IS_PULLED_OUT_WEAPON);
        }

        public boolean method_6267() {
            return false;
        }

        public boolean method_6266() {
            return this.mob.timer < 8 || !this.mob.field_5992 && !this.mob.method_5771() && !this.mob.method_5799();
        }

        public void method_6269() {
            class_1324 modifiableattributeinstance = this.mob.method_5996(class_5134.field_23718);
            if (!modifiableattributeinstance.method_6196(NewSamuraiEntity.MODIFIER.comp_2447())) {
                modifiableattributeinstance.method_26835(NewSamuraiEntity.MODIFIER);
            }

            this.mob.field_6011.method_12778(IS_DASH, true);
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(DASH_TICK, 8);
        }

        public void method_6270() {
            this.mob.timer = 0;
            class_1324 modifiableattributeinstance = this.mob.method_5996(class_5134.field_23718);
            modifiableattributeinstance.method_6200(NewSamuraiEntity.MODIFIER.comp_2447());
            this.mob.field_6011.method_12778(IS_DASH, false);
            this.mob.field_6011.method_12778(DASH_COOLDOWN, 70);
            // Clearing MELEE_COOLDOWN lets DoHurtTargetGoal start straight after the dash.
            this.mob.field_6011.method_12778(MELEE_COOLDOWN, 0);
            this.mob.field_6011.method_12778(DASH_TICK, 0);
        }

        public void method_6268() {
            this.mob.method_5942().method_6340();
            ++this.mob.timer;
            this.mob.reboundedProjectiles.addAll(this.mob.method_37908().method_18467(class_1676.class, this.mob.method_5829().method_1014((double)3.5F)));
            if (this.mob.timer <= 3 && this.mob.method_5968() != null) {
                this.mob.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
            }

            if (this.mob.timer == 4 && this.mob.method_5968() != null) {
                float speed = 2.5F;
                // Subtracting the entity's position from CombatEvent.getOffsetPos leaves only the
                // 2.5 offset, which becomes the new x and z motion.
                class_243 m = CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, (double)speed, this.mob.method_5791()).method_1019(this.mob.method_19538().method_18805(-1.0,-1.0,-1.0));
                this.mob.method_18800(m.field_1352, 0.1, m.field_1350);
            }

        }
    }

    static class PullOutWeaponGoal extends class_1352 {
        private final NewSamuraiEntity mob;

        public PullOutWeaponGoal(NewSamuraiEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
            this.mob = entity;
        }

        public boolean method_6264() {
            // Drawing starts with a live target, the weapon sheathed, and the target within 8.15 +
            // aiStrength. At aiStrength 2 or more there is also a 1 in 8 chance per check at any
            // distance.
            return this.mob.method_5968() != null && this.mob.method_5968().method_5805() && !this.mob.field_6011.method_12789(IS_PULLED_OUT_WEAPON) && (this.mob.method_5739(this.mob.method_5968()) <= 8.15 + (double)this.mob.aiStrength || this.mob.aiStrength >= 2 && this.mob.method_59922().method_43048(8) == 0);
        }

        public boolean method_6267() {
            // The goal can be interrupted from tick 19 on while a target exists. method_6270 still
            // marks the weapon drawn when that happens.
            return this.mob.timer >= 19 && this.mob.method_5968() != null;
        }

        public boolean method_6266() {
            return this.mob.timer < 30;
        }

        public void method_6269() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_PULLING_OUT_WEAPON, true);
        }

        public void method_6270() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_PULLED_OUT_WEAPON, true);
            this.mob.field_6011.method_12778(IS_PULLING_OUT_WEAPON, false);
        }

        public void method_6268() {
            this.mob.method_5942().method_6340();
            ++this.mob.timer;
            if (this.mob.method_5968() != null) {
                this.mob.method_5988().method_6226(this.mob.method_5968(), this.mob.method_5986(), this.mob.method_5978());
            }

            // Only a ShogunEntity plays the extra sound, on tick 8 of drawing.
            if (this.mob instanceof ShogunEntity shogun && this.mob.timer == 8) {
                this.mob.method_43077(ModSoundsFabric.VINDICATOR_ATTACK);
            }

        }

        public boolean method_38846() {
            return true;
        }
    }

    static class WithdrawWeaponGoal extends class_1352 {
        private final NewSamuraiEntity mob;

        public WithdrawWeaponGoal(NewSamuraiEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
            this.mob = entity;
        }

        public boolean method_6264() {
            // The weapon is sheathed only with no live target, the weapon drawn, and field_6012
            // past MemoryTimeAfterTargetDisappears.
            return (this.mob.method_5968() == null || !this.mob.method_5968().method_5805()) && this.mob.field_6011.method_12789(IS_PULLED_OUT_WEAPON) && this.mob.MemoryTimeAfterTargetDisappears <= this.mob.field_6012;
        }

        public boolean method_6267() {
            // A new target can interrupt the 54-tick withdrawal. method_6270 still clears
            // IS_PULLED_OUT_WEAPON, so PullOutWeaponGoal must draw the weapon again.
            return this.mob.method_5968() != null;
        }

        public boolean method_6266() {
            return this.mob.timer < 54;
        }

        public void method_6269() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_WITHDRAW_WEAPON, true);
        }

        public void method_6270() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_PULLED_OUT_WEAPON, false);
            this.mob.field_6011.method_12778(IS_WITHDRAW_WEAPON, false);
        }

        public void method_6268() {
            this.mob.method_5942().method_6340();
            ++this.mob.timer;
            if (this.mob.method_5968() != null) {
                this.mob.method_5988().method_6226(this.mob.method_5968(), this.mob.method_5986(), this.mob.method_5978());
            }

        }

        public boolean method_38846() {
            return true;
        }
    }

    /**
     * A leap toward a target placed higher up. It stops early once the hitboxes come close,
     * handing over to JumpDoHurtTargetGoal through CAN_JUMP_MELEE.
     */
    static class JumpGoal extends class_1352 {
        protected final NewSamuraiEntity mob;
        private static final int dodgeTimerTakesEffect = 6;

        public JumpGoal(NewSamuraiEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
            this.mob = entity;
        }

        public boolean method_6264() {
            // Besides the live target, aiStrength 2 or more and a distance of 18 or less, the
            // target's method_23318 must be no lower than this entity's method_23323(2.0).
            return this.mob.method_5968() != null && this.mob.method_5968().method_5805() && this.mob.aiStrength >= 2 && this.mob.method_5739(this.mob.method_5968()) <= 18.0F && this.mob.method_23323((double)2.0F) <= this.mob.method_5968().method_23318() && this.mob.field_6011.method_12789(JUMP_COOLDOWN) <= 0 && this.mob.field_6011.method_12789(IS_PULLED_OUT_WEAPON);
        }

        public boolean method_6267() {
            return false;
        }

        public boolean method_6266() {
            // Raising CAN_JUMP_MELEE ends the jump straight away, and method_6270 then skips the
            // 50-tick cooldown.
            return (this.mob.timer < 8 || !this.mob.field_5992 && !this.mob.method_5771() && !this.mob.method_5799()) && !this.mob.field_6011.method_12789(CAN_JUMP_MELEE);
        }

        public void method_6269() {
            this.mob.field_6011.method_12778(IS_JUMP, true);
            this.mob.timer = 0;
        }

        public void method_6270() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_JUMP, false);
            if (!this.mob.field_6011.method_12789(CAN_JUMP_MELEE)) {
                this.mob.field_6011.method_12778(JUMP_COOLDOWN, 50);
            }

        }

        public void method_6268() {
            this.mob.method_5942().method_6340();
            ++this.mob.timer;
            if (this.mob.method_5968() != null) {
                this.mob.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                if (this.mob.method_5829().method_994(this.mob.method_5968().method_5829().method_1014((double)3.0F))) {
                    this.mob.field_6011.method_12778(CAN_JUMP_MELEE, true);
                }
            }

            if (this.mob.timer == 4 && (this.mob.field_5992 || this.mob.method_5771() || this.mob.method_5799()) && this.mob.method_5968() != null) {
                class_243 m = this.mob.method_18798().method_1031(this.mob.method_5968().method_23317() - this.mob.method_23317(), (double)0.0F, this.mob.method_5968().method_23321() - this.mob.method_23321()).method_1021(0.5);
                // Horizontal motion is (current motion + offset to the target) * 0.5. Vertical
                // motion is sqrt of the height gap clamped to 0.738 to 11.8, times 0.5. Example: a
                // gap of 4 gives 1.0, and any gap of 0.738 or less gives about 0.43.
                this.mob.method_18800(m.field_1352, Math.sqrt(Math.max(Math.min(this.mob.method_5968().method_23318() - this.mob.method_23318(), 11.8), 0.738)) * 0.5, m.field_1350);
            }

            // Breaks soft blocks around the jump path when mob griefing is enabled
            if (this.mob.method_5805() && this.mob.method_37908().method_8450().method_8355(class_1928.field_19388)) {
                // k covers 0 to 3 and l gives lateral offsets -3 to 1. Each point is grown by 0.1
                // up to 3.1 in steps of 0.5. A block is broken only if it is above this entity's y
                // - 1, is not air, is outside tag field_17753, and has method_36555 above 0 and at
                // most 5.
                for(int k = 0; k <= (double)3.5F; ++k) {
                    for(int l = 0; l < 5; ++l) {
                        class_243 v = CombatEvent.getOffsetPos(this.mob, (double)(l - 3), this.mob.method_18798().method_10214() - (double)1.0F, 2.5 - (double)k, this.mob.method_5791());
                        class_238 aabb = new class_238(v, v);

                        for(int m = 0; m <= 6; ++m) {
                            class_238 axisalignedbbb = aabb.method_1009(0.1 + (double)m * 0.5, 0.1 + (double)m * 0.5, 0.1 + (double)m * 0.5);

                            for(class_2338 blockpos : class_2338.method_29715(axisalignedbbb).toList()) {
                                class_2680 blockState = this.mob.method_37908().method_8320(blockpos);
                                if (blockpos.method_10264() > this.mob.method_23318() - 1.0 && !blockState.method_26215() && !blockState.method_26164(class_3481.field_17753) && blockState.method_26204().method_36555() <= 5.0F && blockState.method_26204().method_36555() > 0.0F) {
                                    this.mob.method_37908().method_8651(blockpos, false, this.mob);
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * A downward slash. It hops toward the target on start, spawns the effect on tick 1 and
     * strikes on tick 5, ending after 8 ticks with a 100-tick jump cooldown.
     */
    static class JumpDoHurtTargetGoal extends class_1352 {
        protected final NewSamuraiEntity mob;
        protected int type;
        protected static final int horizontalChop = 0;
        protected boolean canMoving;
        protected class_1297 sEffect;

        public JumpDoHurtTargetGoal(NewSamuraiEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        public boolean method_6264() {
            // It starts after JumpGoal raises CAN_JUMP_MELEE. A ShogunEntity above
            // shogunAiStrength 2 can also start it directly when the target is 1 to 2 blocks
            // higher, within 5.5, has field_6235 positive, and the jump cooldown is over.
            return this.mob.method_5968() != null && this.mob.method_5968().method_5805() && (this.mob.field_6011.method_12789(CAN_JUMP_MELEE) || this.mob.method_5968().method_23318() > this.mob.method_23318() + (double)1.0F && this.mob.method_5968().method_23318() < this.mob.method_23318() + (double)2.0F && this.mob.method_5968().field_6235 > 0 && this.mob.method_5739(this.mob.method_5968()) <= (double)5.5F && this.mob.field_6011.method_12789(JUMP_COOLDOWN) <= 0 && this.mob instanceof ShogunEntity shogun && shogun.shogunAiStrength > 2) && this.mob.field_6011.method_12789(IS_PULLED_OUT_WEAPON);
        }

        public boolean method_6266() {
            return this.mob.timer < 8;
        }

        public boolean method_6267() {
            return false;
        }

        public void method_6269() {
            this.mob.timer = 0;
            this.type = 0;
            this.canMoving = true;
            this.mob.field_6011.method_12778(IS_JUMP_ATTACK, true);
            this.mob.field_6011.method_12778(CAN_JUMP_MELEE, false);
            // Each horizontal offset is clamped to ±1.3, added to the current motion and scaled by
            // 0.5375. Example: a motionless entity with the target 3 blocks away along x gets 1.3
            // * 0.5375 ≈ 0.70, with y set to 0.533333.
            class_243 m = this.mob.method_18798().method_1031(Math.max(Math.min(this.mob.method_5968().method_23317() - this.mob.method_23317(), 1.3), -1.3), (double)0.0F, Math.max(Math.min(this.mob.method_5968().method_23321() - this.mob.method_23321(), 1.3), -1.3)).method_1021(0.5375);
            this.mob.method_18800(m.field_1352, 0.533333, m.field_1350);
        }

        public void method_6268() {
            this.mob.method_5942().method_6340();
            ++this.mob.timer;
            // attack runs before sEffect is used below, so on tick 1 the new effect is already
            // assigned when it is repositioned.
            this.attack();
            if (this.mob.method_5968() != null) {
                this.mob.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                // The effect is moved on every tick so it stays 1.335 ahead of the entity and
                // faces a point 12.335 ahead.
                this.sEffect.method_5702(class_2183.class_2184.field_9851, CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, 12.335D, this.mob.field_6283));
                this.sEffect.method_29495(CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, 1.335D, this.mob.field_6283));
            }

        }

        private void attack() {
            if (this.mob.timer == 1 + (this.type == 1 ? 4 : (this.type == 2 ? 2 : 0))) {
                float rot = 90.0F;
                boolean shogunBoost = this.mob instanceof ShogunEntity shogun && shogun.shogunAiStrength > 6;
                AttackEffects e = AttackEffects.spawnAttackEffects(ModEntityTypesFabric.ATTACK_EFFECTS, this.mob.method_37908(), 1, rot, 1.1F, shogunBoost ? 4.5F : 2.0F, this.mob.isHeldingDarkKatana() ? 3 : 1);
                e.method_29495(CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, 1.335D + (shogunBoost ?  2 : 0), this.mob.field_6283));
                e.setCaster(this.mob);
                e.method_5702(class_2183.class_2184.field_9851, CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, 5.335D, this.mob.field_6283));
                this.mob.method_37908().method_8649(e);
                this.sEffect = e;
            }

            if (this.mob.timer == 5) {
                this.mob.method_5783(class_3417.field_14706, 1.0F, 1.2F);
                boolean shogunBoost = this.mob instanceof ShogunEntity shogun && shogun.shogunAiStrength > 6;
                // The strike reaches 4.5, or 8.5 for shogunBoost, across a 170-degree arc.
                // DestroyProjectiles then runs with a range of 5 and a 225-degree arc.
                CombatEvent.AreaAttack(this.mob, 4.5F + (shogunBoost ? 4 : 0), 8.0F, .8F + (shogunBoost ? 1 : 0), 8.0F, 170.0F, 1.26667F + (shogunBoost ? 1.8F : 0.0F), 0.35 + (shogunBoost ? 0.25 : 0.0), 0.0, false);
                NewSamuraiEntity.DestroyProjectiles(this.mob, 5.0F, 3.0F, 5.0F, 5.0F, 225.0F);
                this.canMoving = false;
            }

        }

        public void method_6270() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_JUMP_ATTACK, false);
            this.mob.field_6011.method_12778(JUMP_COOLDOWN, 100);
            // A MELEE_COOLDOWN of 8 opens the same avoidance and dodge window that
            // DoHurtTargetGoal leaves after a swing.
            this.mob.field_6011.method_12778(MELEE_COOLDOWN, 8);
        }
    }
}
