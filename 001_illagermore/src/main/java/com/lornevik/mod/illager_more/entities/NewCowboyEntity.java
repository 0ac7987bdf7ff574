/*
 * A gun-wielding illager mob with GeckoLib animations that keeps six rounds in bulletNum and
 * fights through a set of goals: draw the weapon, shoot, fire fast bursts at close range, run to
 * new spots, dash-roll sideways, reload and holster. The goals write boolean and integer keys in
 * the entity's synced data. The client-side animation predicates and the particle branch of
 * method_5773 read those keys. Every goal also counts the one shared timer field, resetting it
 * when it starts and when it stops, so each goal's tick counts only hold while no other goal is
 * changing that field. RunGoal hands over to DashRollGoal through canRoll, and ReloadGoal
 * refilling the magazine is what lets WithdrawWeaponGoal start.
 */
package com.lornevik.mod.illager_more.entities;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.config.IllagerAdditionsConfigFabric;
import com.lornevik.mod.illager_more.entities.ai.AvoidAndApproachTargetGoal;
import com.lornevik.mod.illager_more.entities.effects.AttackEffects;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;
import com.lornevik.mod.illager_more.init.ModItemsFabric;

import java.util.EnumSet;

import net.minecraft.class_11;
import net.minecraft.class_1266;
import net.minecraft.class_1282;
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
import net.minecraft.class_1376;
import net.minecraft.class_1379;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1408;
import net.minecraft.class_1439;
import net.minecraft.class_1543;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1811;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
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
import net.minecraft.class_3959;
import net.minecraft.class_3988;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5532;
import net.minecraft.class_7924;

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

public class NewCowboyEntity extends class_1543 implements GeoEntity {
    /**
     * Synced keys. The goals set the IS_* and ATTACK_FAST flags on the server, and predicate,
     * predicateRot and the firing check in method_5773 read them to choose animations and block
     * shooting.
     */
    public static final class_2940<Boolean> IS_RELOAD = class_2945.method_12791(NewCowboyEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_PULLOUT = class_2945.method_12791(NewCowboyEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_PULL_IN = class_2945.method_12791(NewCowboyEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_PULLED_OUT = class_2945.method_12791(NewCowboyEntity.class, class_2943.field_13323);
    /**
     * Shot cooldown counter: set after each shot in method_5773, lowered by one per call in
     * method_6007 down to 0. A new shot can only happen at 0, and predicateRot plays "shooting"
     * while it is above 0.
     */
    public static final class_2940<Integer> SHOOTING_TICK = class_2945.method_12791(NewCowboyEntity.class, class_2943.field_13327);
    /**
     * Set true by shooting() and cleared by the next firing-eligible tick, so the client particle
     * branch only sees it for a short window after a shot.
     */
    public static final class_2940<Boolean> SHOOT_MARK = class_2945.method_12791(NewCowboyEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_RUNNING = class_2945.method_12791(NewCowboyEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_DASH_ROLL = class_2945.method_12791(NewCowboyEntity.class, class_2943.field_13323);
    public static final class_2940<Boolean> ATTACK_FAST = class_2945.method_12791(NewCowboyEntity.class, class_2943.field_13323);
    /**
     * A fixed id lets DashRollGoal test whether the modifier is already applied and remove it by
     * id when the roll ends.
     */
    protected static final class_2960 MODIFIER_ID = class_2960.method_60655("illager_additions", "cowboy_knockback_resistance");
    // Knockback resistance applied while dash-rolling
    protected static final class_1322 MODIFIER = new class_1322(MODIFIER_ID, 1, class_1322.class_1323.field_6328);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * One counter shared by every goal below. Each goal sets it to 0 in method_6269 and
     * method_6270 and increments it in its own tick.
     */
    protected int timer = 0;
    /**
     * Age tick of the last firing attempt. ReloadGoal's idle case waits until 10 ticks have passed
     * since then.
     */
    protected int lastAttackTick = 0;
    /**
     * Written by RunGoal.method_6270 and read by DashRollGoal.method_6264. DashRollGoal clears it
     * again when it stops, so each run can lead to at most one roll.
     */
    protected boolean canRoll;
    /**
     * Result of checkCanAttacking from the previous eligible tick. A shot therefore needs one
     * evaluation that sets this flag and a later one that fires.
     */
    protected boolean canShoot;
    /**
     * Difficulty knob read from config once per mob. It sets the shot range (32 blocks at 1 or
     * below, 64 above), the shot cooldown, whether RunGoal may run (above 2), whether the chase
     * goal stops within 15 blocks (2 or below), and the start of the loot loop.
     */
    protected int aiStrength;
    /**
     * Rounds left, from 0 to 6. Shots in method_5773 and DoHurtTargetGoal.attack use it up, and
     * ReloadGoal.method_6270 sets it back to 6.
     */
    protected int bulletNum;

    public NewCowboyEntity(class_1299<? extends class_1543> entityType, class_1937 level) {
        super(entityType, level);
        this.field_6194 = 21;
        this.canRoll = false;
        this.canShoot = false;
        // Read here only, so a config change affects only mobs constructed afterwards.
        this.aiStrength = IllagerAdditionsConfigFabric.config.cowboy_ai_strength;
        this.bulletNum = 6;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(IS_DASH_ROLL, false);
        builder.method_56912(SHOOT_MARK, false);
        builder.method_56912(IS_RUNNING, false);
        builder.method_56912(ATTACK_FAST, false);
        builder.method_56912(SHOOTING_TICK, 0);
        builder.method_56912(IS_RELOAD, false);
        builder.method_56912(IS_PULLOUT, false);
        builder.method_56912(IS_PULL_IN, false);
        builder.method_56912(IS_PULLED_OUT, false);
    }

    @Override
    protected void method_6099(class_3218 serverLevel, class_1282 source, boolean recentlyHit) {
        if (source.method_5529() instanceof class_1657 p) {
            int lootingLevel = p.method_6047().method_58657().method_57536(
                    serverLevel.method_30349().method_46762(class_7924.field_41265).method_46747(class_1893.field_9110));
            // Two field_8687 stacks always drop before the random rolls.
            this.method_5775(new class_1799(class_1802.field_8687));
            this.method_5775(new class_1799(class_1802.field_8687));
            boolean b = false;
            // The range of i sets the number of rolls. With aiStrength 3 and looting 0, i runs
            // from -3 to 6, which is 10 rolls. With aiStrength 1 and looting 2, i runs from 1 to
            // 10, which is 10 rolls. Each roll drops field_8687 with chance 1/3, otherwise
            // field_8695 with chance 1/2 (also 1/3 overall), and drops nothing the remaining 1/3.
            for (int i = 3 - this.aiStrength * 2; i < 5 + 2 * (lootingLevel + 1); i++) {
                if (this.method_59922().method_43048(3) == 0) {
                    this.method_5775(new class_1799(class_1802.field_8687));
                    b = false;
                } else if (this.method_59922().method_43056()) {
                    this.method_5775(new class_1799(class_1802.field_8695));
                    b = false;
                }
                // Occasionally grant one extra roll, but never twice in a row
                if (this.method_59922().method_43048(6) == 0 && !b) {
                    // Setting b here and decrementing i repeats the current roll. Any roll that
                    // drops an item clears b again.
                    b = true;
                    i--;
                }
            }
        }
        // The default drops still run after the custom ones, for every damage source.
        super.method_6099(serverLevel, source, recentlyHit);
    }

    @Override
    @Nullable
    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 spawnType, @Nullable class_1315 spawnData) {
        // super runs first, so these four equipment slots overwrite anything it placed there.
        class_1315 data = super.method_5943(level, difficulty, spawnType, spawnData);
        this.method_5673(class_1304.field_6169, new class_1799(ModItemsFabric.COWBOY_HAT));
        this.method_5673(class_1304.field_6174, new class_1799(ModItemsFabric.COWBOY_ROBES));
        this.method_5673(class_1304.field_6172, new class_1799(ModItemsFabric.COWBOY_PANTS));
        this.method_5673(class_1304.field_6166, new class_1799(ModItemsFabric.COWBOY_SHOES));
        return data;
    }

    public static class_5132.class_5133 createAttributes() {
        // Starts from the class_1588 base attribute set and overrides four values with these
        // numbers.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23719, (double)0.275F)
                .method_26868(class_5134.field_23717, 48.0D)
                .method_26868(class_5134.field_23716, 28.0D)
                .method_26868(class_5134.field_23721, 1.25);
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        // Goals at priority 0 (class_1347, running, rolling) come before reload, draw and burst at
        // 1, holstering at 2, and the movement goals from 5 upward.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(0, new RunGoal(this));
        this.field_6201.method_6277(0, new DashRollGoal(this));
        this.field_6201.method_6277(1, new ReloadGoal(this));
        this.field_6201.method_6277(1, new PullOutWeaponGoal(this));
        this.field_6201.method_6277(1, new DoHurtTargetGoal(this));
        this.field_6201.method_6277(2, new WithdrawWeaponGoal(this));
        // The anonymous subclass replaces the inherited tick of AvoidAndApproachTargetGoal with
        // the logic below. It does nothing when there is no target.
        this.field_6201.method_6277(5, new AvoidAndApproachTargetGoal<class_1309>(this, class_1309.class, 8.5F, 0.675D, 1.1D, true) {
            @Override
            public void method_6268() {
                class_1309 livingentity = this.mob.method_5968();
                if (livingentity == null) {
                    return;
                }
                mob.method_5988().method_6226(livingentity, mob.method_5986(), mob.method_5978());
                // Weaker mobs (aiStrength 2 or below) stop moving once within 15 blocks of the
                // target and stand to shoot. Stronger ones keep closing in.
                if (mob.method_5739(livingentity) <= 15 && ((NewCowboyEntity) this.mob).aiStrength <= 2) {
                    this.mob.method_5942().method_6340();
                } else {
                    if (--this.delayCounter <= 0) {
                        // Re-pathing to the target happens every 4 to 10 ticks (4 plus nextInt(7))
                        // rather than every tick.
                        this.delayCounter = 4 + this.mob.method_59922().method_43048(7);
                        this.mob.method_5942().method_6335(livingentity, this.sprintSpeedModifier);
                    }
                }
            }
        });
        this.field_6201.method_6277(7, new class_1394(this, 1.0D, 0.0F));
        this.field_6201.method_6277(8, new class_1379(this, 0.6D));
        this.field_6201.method_6277(8, new class_1376(this));
        this.field_6201.method_6277(9, new class_1361(this, class_1657.class, 3.0F, 1.0F));
        this.field_6201.method_6277(10, new class_1361(this, class_1308.class, 8.0F));
        // Targeting: retaliate when hurt (with method_6318 on class_3763), then go after
        // class_1657, class_3988 and class_1439 entities.
        this.field_6185.method_6277(1, (new class_1399(this, class_3763.class)).method_6318());
        this.field_6185.method_6277(2, (new class_1400<>(this, class_1657.class, true)).method_6330(300));
        this.field_6185.method_6277(3, (new class_1400<>(this, class_3988.class, false)).method_6330(300));
        this.field_6185.method_6277(3, (new class_1400<>(this, class_1439.class, false)));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Client side: muzzle flash, bullet trail and smoke particles for a shot
        if (this.method_37908().method_8608() && this.field_6011.method_12789(SHOOT_MARK)) {
            for (int i = 0; i < 13; i++) {
                double yRot = this.field_6283;
                class_243 startPos = CombatEvent.getOffsetPos(this, 0.0D, 1.33D, 1.45D, (float) yRot);
                class_243 pos = CombatEvent.getOffsetPos(this, 0.0D, 1.33D, 2.25D, (float) yRot);
                // The burst velocity is half of startPos minus pos, plus gaussian spread. The
                // spread is wider sideways (0.85) than vertically (0.45).
                class_243 endPos = startPos.method_1019(pos.method_18805(-1, -1, -1));
                float f0 = (float)(endPos.field_1352 * 0.5D + this.method_59922().method_43059() * 0.85D);
                float f1 = (float)(endPos.field_1351 * 0.5D + this.method_59922().method_43059() * 0.45D);
                float f2 = (float)(endPos.field_1350 * 0.5D + this.method_59922().method_43059() * 0.85D);
                this.method_37908().method_8406(class_2398.field_11205, startPos.field_1352, startPos.field_1351, startPos.field_1350, f0, f1, f2);
            }
            // The trail length follows the firing range in checkCanAttacking: 32 blocks when
            // aiStrength is 1 or below, 64 otherwise. Two steps per block gives 64 or 128 points.
            int maxTime = 32 * (this.aiStrength <= 1 ? 1 : 2);
            for (int i = 0; i < maxTime * 2; i++) {
                double yRot = this.field_6241;
                // The aim drop is minus sin of the method_36455 angle (degrees converted to
                // radians) times the distance, so the trail tilts with the head's pitch.
                float y = 0.0f - class_3532.method_15374(this.method_36455() * ((float) Math.PI / 180F)) * ((float) i / 2.0f);
                class_243 startPos = CombatEvent.getOffsetPos(this, 0.0D, 1.33D + y, 1.45D + i / 2.0f, (float) yRot);
                // The field_11213 trail stops at the first point whose block fails both
                // method_26215 and method_22351, or at the first point within 0.15 of a living
                // entity other than this mob.
                if ((this.method_37908().method_8320(class_2338.method_49638(startPos)).method_26215() ||
                        this.method_37908().method_22351(class_2338.method_49638(startPos)))
                        && this.method_37908().method_8390(class_1309.class, new class_238(startPos, startPos).method_1014(0.15D), (p) -> p != this)
                        .isEmpty()) {
                    this.method_37908().method_8406(class_2398.field_11213, startPos.field_1352, startPos.field_1351, startPos.field_1350, 0.0, -0.05, 0.0);
                } else {
                    break;
                }
            }
            // A denser line at three steps per block (96 or 192 points). It ignores entities and
            // stops only at blocks.
            for (int i = 0; i < maxTime * 3; i++) {
                double yRot = this.field_6241;
                float y = 0.0f - class_3532.method_15374(this.method_36455() * ((float) Math.PI / 180F)) * ((float) i / 3.0f);
                class_243 startPos = CombatEvent.getOffsetPos(this, 0.0D, 1.33D + y, 1.45D + i / 3.0f, (float) yRot);
                if (this.method_37908().method_8320(class_2338.method_49638(startPos)).method_26215() ||
                        this.method_37908().method_22351(class_2338.method_49638(startPos))) {
                    this.method_37908().method_8466(class_2398.field_11251, false, startPos.field_1352, startPos.field_1351, startPos.field_1350, 0.0, 0.0, 0.0);
                } else {
                    break;
                }
            }
            for (int i = 0; i < 7; i++) {
                double yRot = this.field_6283;
                class_243 startPos = CombatEvent.getOffsetPos(this, 0.0D, 1.33D, 1.45D, (float) yRot);
                class_243 pos = CombatEvent.getOffsetPos(this, 0.0D, 1.33D, 1.85D, (float) yRot);
                class_243 endPos = startPos.method_1019(pos.method_18805(-1, -1, -1));
                float f0 = (float)(endPos.field_1352 * 0.5D + this.method_59922().method_43059() * 0.65D);
                float f1 = (float)(endPos.field_1351 * 0.5D + this.method_59922().method_43059() * 0.275D);
                float f2 = (float)(endPos.field_1350 * 0.5D + this.method_59922().method_43059() * 0.65D);
                this.method_37908().method_8406(class_2398.field_11203, startPos.field_1352, startPos.field_1351, startPos.field_1350, f0, f1, f2);
            }
        }
        // Firing needs the weapon drawn, at least one round, and no reload, burst or roll in
        // progress. Clearing SHOOT_MARK here ends the short particle window from the last shot.
        if (this.field_6011.method_12789(IS_PULLED_OUT) && this.bulletNum > 0 &&
                !this.field_6011.method_12789(IS_RELOAD) && !this.field_6011.method_12789(ATTACK_FAST) &&
                !this.field_6011.method_12789(IS_DASH_ROLL)) {
            this.field_6011.method_12778(SHOOT_MARK, false);
            class_1309 livingEntity = this.method_5968();
            if (livingEntity != null && this.method_5805()) {
                // Only when the cooldown has run out. A shot then also needs the canShoot flag
                // from the previous check, a 50% coin flip and method_6057 toward the target.
                if (this.field_6011.method_12789(SHOOTING_TICK) <= 0) {
                    this.lastAttackTick = this.field_6012;
                    this.method_5988().method_6226(livingEntity, this.method_5986(), this.method_5978());
                    if (this.canShoot && this.method_59922().method_43056() &&
                            this.method_6057(livingEntity)) {
                        this.bulletNum--;
                        this.canShoot = false;
                        // Cooldown of 10 - aiStrength/1.5, truncated: aiStrength 1 gives 9 ticks,
                        // 3 gives 8, 6 gives 6.
                        this.field_6011.method_12778(SHOOTING_TICK, (int) (10 - this.aiStrength / 1.5));
                        shooting();
                    }
                    // canShoot is recomputed on every eligible tick, whether or not a shot was
                    // fired.
                    this.canShoot = checkCanAttacking();
                }
            }
        }
    }

    @Override
    public void method_6007() {
        super.method_6007();
        if (this.field_6011.method_12789(SHOOTING_TICK) > 0) {
            this.field_6011.method_12778(SHOOTING_TICK, this.field_6011.method_12789(SHOOTING_TICK) - 1);
        }
    }

    /**
     * Walks 32 or 64 points one block apart straight ahead along field_6241 at height 1.33. Each
     * point gets a box 0.5 wide and 64 tall (±32), so height difference barely matters and blocks
     * are not checked. Each time the target is found in a box, b is replaced by a coin flip from
     * the target's own random. The last such box decides the result, and the result is false if
     * the target is in none of them.
     */
    protected boolean checkCanAttacking() {
        boolean b = false;
        for (int i = 0; i < 32 * (this.aiStrength <= 1 ? 1 : 2); i++) {
            class_243 pos = CombatEvent.getOffsetPos(this, 0.0D, 1.33D, 1.45D + i, this.field_6241);
            class_238 aabb = new class_238(pos.method_10216() - 0.25, pos.method_10214() - 32, pos.method_10215() - 0.25, pos.method_10216() + 0.25, pos.method_10214() + 32, pos.method_10215() + 0.25);
            float damages = 3.5f;
            for (class_1309 entityHit : this.method_37908().method_18467(class_1309.class, aabb)) {
                if (entityHit == this.method_5968()) {
                    b = entityHit.method_59922().method_43056();
                    break;
                }
            }
        }
        return b;
    }

    /**
     * Plays the shot sound, raises SHOOT_MARK for the clients, then checks 64 points one block
     * apart ahead along field_6241. The height drops by half the pitch slope per block. Each point
     * gets a 0.5-block cube.
     */
    protected void shooting() {
        this.method_43077(class_3417.field_15016);
        this.field_6011.method_12778(SHOOT_MARK, true);
        for (int i = 0; i < 64; i++) {
            float y = 0.0f - class_3532.method_15374(this.method_36455() * ((float) Math.PI / 180F)) * ((float) i / 2.0f);
            class_243 pos = CombatEvent.getOffsetPos(this, 0.0D, 1.33D + y, 1.45D + i, this.field_6241);
            class_238 aabb = new class_238(pos.method_10216() - 0.25, pos.method_10214() - 0.25, pos.method_10215() - 0.25, pos.method_10216() + 0.25, pos.method_10214() + 0.25, pos.method_10215() + 0.25);
            float damages = 3.5f;
            for (class_1309 entityHit : this.method_37908().method_18467(class_1309.class, aabb)) {
                // Damage resets to 3.5 at each point. The first non-ally in a box takes 3.5, the
                // second 1.5, and the rest are skipped. An entity covering several points gets
                // method_5643 called at each of them.
                if (entityHit.method_5722(this) || damages <= 0.0f) {
                    continue;
                }
                entityHit.method_5643(this.method_48923().method_48830(), damages);
                // Each entity hit has field_6008 set to 0, its velocity set to
                // class_243.field_1353, and is passed to method_6114.
                entityHit.field_6008 = 0;
                damages -= 2.0f;
                entityHit.method_18799(class_243.field_1353);
                this.method_6114(entityHit);
            }
        }
    }

    /**
     * Ignores all of its arguments and only puts a fresh cowboy hat in the head slot.
     */
    public void method_16484(class_3218 serverLevel, int tick, boolean force) {
        this.method_5673(class_1304.field_6169, new class_1799(ModItemsFabric.COWBOY_HAT));
    }

    @Override
    public boolean method_5722(class_1297 entity) {
        // Allies come from super. Apart from those, class_1543 living entities and class_3763
        // entities count as allies only when method_5781 returns null for both this mob and the
        // other entity. shooting() uses this check to skip entities.
        if (super.method_5722(entity)) {
            return true;
        } else if ((entity instanceof class_1309 && entity instanceof class_1543) || entity instanceof class_3763) {
            return this.method_5781() == null && entity.method_5781() == null;
        } else {
            return false;
        }
    }

    @NotNull
    @SuppressWarnings("deprecation")
    public class_3414 method_20033() {
        // The sound getters below always return the same fixed sound events.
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

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Two GeckoLib controllers run together: "controller" (2-tick transitions) picks body and
        // movement animations, and "r" (no transition) picks the overlay from reload, shooting and
        // roll state.
        controllers.add(new AnimationController<>(this, "controller", 2, this::predicate));
        controllers.add(new AnimationController<>(this, "r", 0, this::predicateRot));
    }

    protected boolean aBoolean() {
        // True only when a target exists, is alive and passes method_6057.
        return this.method_5968() != null && this.method_5968().method_5805() && this.method_6057(this.method_5968());
    }

    /**
     * The first flag that is set wins, in this order: drawing, holstering, reload, burst, roll,
     * then movement. Every branch loops its animation, so the goal that owns a flag must clear it
     * for the animation to change.
     */
    private <P extends GeoEntity> PlayState predicate(AnimationState<P> event) {
        event.getController().setAnimationSpeed(1);
        class_1297 livingEntity = this;
        class_243 velocity = livingEntity.method_18798();
        float groundSpeed = class_3532.method_15355((float) (velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350));
        if (this.field_6011.method_12789(IS_PULLOUT)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("pull_out"));
        } else if (this.field_6011.method_12789(IS_PULL_IN)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("pull_down"));
        } else if (this.field_6011.method_12789(IS_RELOAD)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("reload_bullet"));
        } else if (this.field_6011.method_12789(ATTACK_FAST)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("attack_fast"));
        } else if (this.field_6011.method_12789(IS_DASH_ROLL)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("roll"));
        } else {
            // Movement animation speed is horizontal speed × 20, kept between 0.15 and 2.1. For
            // example, 0.05 blocks per tick gives 1.0, and 0.2 gives 4.0, which is capped at 2.1.
            double animationSpeed1 = Math.max(Math.min(groundSpeed * 20, 2.1D), 0.15D);
            if (this.field_6011.method_12789(IS_RUNNING)) {
                event.getController().setAnimationSpeed(animationSpeed1);
                event.getController().setAnimation(RawAnimation.begin().thenLoop("run_and_attack"));
            } else if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
                event.getController().setAnimation(RawAnimation.begin().thenLoop(this.field_6011.method_12789(IS_PULLED_OUT) ? "idle_pulled_out_weapon" : "idle"));
            } else {
                event.getController().setAnimationSpeed(animationSpeed1);
                event.getController().setAnimation(RawAnimation.begin().thenLoop(this.field_6011.method_12789(IS_PULLED_OUT) ? "walk_pulled_out_weapon" : "walk"));
            }
        }
        return PlayState.CONTINUE;
    }

    /**
     * Overlay order: the reload pose comes first, then "shooting" while SHOOTING_TICK is above 0,
     * then the roll pose, then "new" as the default.
     */
    private <P extends GeoEntity> PlayState predicateRot(AnimationState<P> event) {
        event.getController().setAnimationSpeed(1);
        if (this.field_6011.method_12789(IS_RELOAD)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("rot4"));
        } else if (this.field_6011.method_12789(SHOOTING_TICK) > 0) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("shooting"));
        } else if (this.field_6011.method_12789(IS_DASH_ROLL)) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("rot"));
        } else {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("new"));
        }
        return PlayState.CONTINUE;
    }

    /**
     * Stands still for 20 ticks with sounds on ticks 2, 7 and 9, then refills the magazine to 6.
     * The refill sits in method_6270, so it happens however the goal ends.
     */
    static class ReloadGoal extends class_1352 {
        private final NewCowboyEntity mob;

        public ReloadGoal(NewCowboyEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405,
                    class_1352.class_4134.field_18407));
            this.mob = entity;
        }

        public boolean method_6264() {
            // A flat 1-in-5 refusal on every check, even when the magazine is empty.
            if (this.mob.method_59922().method_43048(5) == 0) {
                return false;
            }
            // Starts in three cases: (a) no live target, 20% chance, at least 10 ticks since
            // lastAttackTick and fewer than 6 rounds; (b) an empty magazine; (c) a live target
            // that fails method_6057 while fewer than 3 rounds remain.
            return ((this.mob.method_5968() == null || !this.mob.method_5968().method_5805()) &&
                    this.mob.method_59922().method_43057() <= 0.2F &&
                    this.mob.lastAttackTick + 10 <= this.mob.field_6012 &&
                    this.mob.bulletNum < 6) ||
                    this.mob.bulletNum <= 0 || (this.mob.method_5968() != null &&
                    this.mob.method_5968().method_5805() && !this.mob.method_6057(this.mob.method_5968()) && this.mob.bulletNum < 3);
        }

        @Override
        public boolean method_6266() {
            return this.mob.timer < 20;
        }

        @Override
        public void method_6269() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_RELOAD, true);
        }

        @Override
        public void method_6270() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_RELOAD, false);
            this.mob.bulletNum = 6;
        }

        @Override
        public void method_6268() {
            // Navigation is stopped on every tick, so the mob stays in place while reloading.
            this.mob.method_5942().method_6340();
            this.mob.timer++;
            if (this.mob.timer == 2) {
                this.mob.method_5783(class_3417.field_14945, 0.8F, 0.5F);
            }
            sound(7);
            sound(9);
        }

        /**
         * Plays the sound only on the tick whose timer value equals i.
         */
        protected void sound(int i) {
            if (this.mob.timer == i) {
                this.mob.method_5783(class_3417.field_14791, 0.7F, 0.6F);
            }
        }
    }

    /**
     * Repositioning for stronger mobs (aiStrength above 2). While the weapon is drawn and rounds
     * remain, it runs away from a close target or strafes to new spots at medium range. When it
     * ends, it may set canRoll.
     */
    static class RunGoal extends class_1352 {
        private final NewCowboyEntity mob;
        @Nullable
        protected class_11 path;
        protected final class_1408 pathNav;

        public RunGoal(NewCowboyEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405,
                    class_1352.class_4134.field_18407));
            this.mob = entity;
            this.pathNav = entity.method_5942();
        }

        public boolean method_6264() {
            // Starts when the live target is closer than 5.5 blocks or between 12 and 24 blocks
            // away.
            return this.mob.method_5968() != null && this.mob.method_5968().method_5805() &&
                    ((this.mob.method_5739(this.mob.method_5968()) > 12 && this.mob.method_5739(this.mob.method_5968()) < 24) ||
                            this.mob.method_5739(this.mob.method_5968()) < 5.5) &&
                    this.mob.field_6011.method_12789(IS_PULLED_OUT) &&
                    this.mob.bulletNum > 0 && this.mob.aiStrength > 2;
        }

        public boolean method_6267() {
            return this.mob.timer >= 120;
        }

        @Override
        public boolean method_6266() {
            // Any tick up to timer 40 passes the first part. After that, the first part holds only
            // while the current path is missing or done and the target passes method_6057 toward
            // the mob with either a class_1811 item under method_6115 or the mob inside
            // CombatEvent.getAreaEntity around the target. In every case it also needs a live
            // target, timer at most 260, rounds left and the weapon drawn.
            return ((this.path == null || this.path.method_46()) &&
                    (this.mob.method_5968() == null ||
                            (!this.mob.method_5968().method_5805()) ||
                            ((this.mob.method_5968().method_6057(this.mob)) &&
                                    (this.mob.method_5968().method_24520((itemStack) ->
                                            itemStack.method_7909() instanceof class_1811 &&
                            this.mob.method_5968().method_6115()) ||
                            CombatEvent.getAreaEntity(this.mob.method_5968(),
                                    64.0F, 66.0F, 24.0F, 66.0F, 60.0F).contains(this.mob)))) || this.mob.timer <= 40) &&
                    this.mob.method_5968() != null && this.mob.method_5968().method_5805() && this.mob.timer <= 260 &&
                    this.mob.bulletNum > 0 && this.mob.field_6011.method_12789(IS_PULLED_OUT);
        }

        @Override
        public void method_6269() {
            // The shared timer and path are reset and navigation stopped, so the first tick picks
            // a new destination.
            this.mob.timer = 0;
            this.path = null;
            this.mob.method_5942().method_6340();
            this.mob.field_6011.method_12778(IS_RUNNING, true);
        }

        @Override
        public void method_6270() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_RUNNING, false);
            this.mob.method_5942().method_6340();
            this.path = null;
            // The probe spot is 5 blocks ahead along the body yaw field_6283.
            class_243 vec3 = CombatEvent.getOffsetPos(this.mob, 0, 0.0D, 5.0D, this.mob.field_6283);
            class_1309 livingEntity = this.mob.method_5968();
            if (livingEntity != null && livingEntity.method_5805()) {
                // Roll when the spot ahead is closer to the target or hidden from it
                this.mob.canRoll = livingEntity.method_5649(vec3.field_1352, vec3.field_1351, vec3.field_1350) <
                        this.mob.method_5649(vec3.field_1352, vec3.field_1351, vec3.field_1350) || !hasLineOfSight(vec3, livingEntity);
            }
        }

        @Override
        public void method_6268() {
            class_1309 livingEntity = this.mob.method_5968();
            if (livingEntity != null && livingEntity.method_5805()) {
                this.mob.timer++;
                this.mob.method_5988().method_6226(livingEntity, this.mob.method_5986(), this.mob.method_5978());
                // A new destination is picked only when no path is active, and never on ticks
                // where the age is a multiple of 48.
                if ((this.path == null || this.path.method_46()) && this.mob.field_6012 % 48 != 0) {
                    this.path = null;
                    if (this.mob.method_5739(this.mob.method_5968()) < 5.5) {
                        // Too close: look for a spot farther from the target
                        int i = 0;
                        while (i < 30) {
                            // Up to 30 random spots from class_5532.method_31511 within 24/11 of
                            // the mob, taken with the target's position. A spot is accepted only
                            // if it is at least as far from the target as from the mob (compared
                            // as squared distances).
                            class_243 vec3 = class_5532.method_31511(this.mob, 24, 11, livingEntity.method_19538());
                            if (vec3 != null && livingEntity.method_5649(vec3.field_1352, vec3.field_1351, vec3.field_1350) >=
                                    this.mob.method_5649(vec3.field_1352, vec3.field_1351, vec3.field_1350)) {
                                if (hasLineOfSight(vec3, livingEntity)) {
                                    this.path = this.pathNav.method_6352(vec3.field_1352, vec3.field_1351, vec3.field_1350, 0);
                                } else {
                                    this.path = this.pathNav.method_6352(vec3.field_1352, vec3.field_1351, vec3.field_1350, 0);
                                }
                                break;
                            }
                            i++;
                        }
                        boolean avoidingTarget = this.path != null;
                        if (avoidingTarget) {
                            // Running away uses a speed factor of 1.875, faster than the strafing
                            // speed of 1.715 below.
                            this.mob.method_5942().method_6334(this.path, 1.875D);
                        }
                    } else {
                        // Strafe to a nearby spot at medium range from the target
                        int i = 0;
                        while (i < 30) {
                            // Up to 30 random spots near the mob itself (12/6). A spot must be at
                            // least 3.5 blocks from the mob and between 5.5 and 17 blocks from the
                            // target.
                            class_243 vec3 = class_5532.method_31511(this.mob, 12, 6, this.mob.method_19538());
                            if (vec3 != null && Math.sqrt(this.mob.method_5649(vec3.field_1352, vec3.field_1351, vec3.field_1350)) >= 3.5 &&
                                    Math.sqrt(this.mob.method_5968().method_5649(vec3.field_1352, vec3.field_1351, vec3.field_1350)) > 5.5 &&
                                    Math.sqrt(this.mob.method_5968().method_5649(vec3.field_1352, vec3.field_1351, vec3.field_1350)) < 17) {
                                if (hasLineOfSight(vec3, livingEntity)) {
                                    this.path = this.pathNav.method_6352(vec3.field_1352, vec3.field_1351, vec3.field_1350, 0);
                                } else {
                                    this.path = this.pathNav.method_6352(vec3.field_1352, vec3.field_1351, vec3.field_1350, 0);
                                }
                                break;
                            }
                            i++;
                        }
                        if (this.path == null) {
                            // Fallback when all 30 tries fail: the midpoint between the target and
                            // the mob, since (target + mob) × 0.5.
                            class_243 vec3 = this.mob.method_5968().method_19538().method_1019(this.mob.method_19538()).method_18805(0.5, 0.5, 0.5);
                            this.path = this.pathNav.method_6352(vec3.field_1352, vec3.field_1351, vec3.field_1350, 0);
                        }
                        boolean avoidingTarget = this.path != null;
                        if (avoidingTarget) {
                            this.mob.method_5942().method_6334(this.path, 1.715D);
                        }
                    }
                }
            }
        }

        /**
         * Casts a ray from the entity's eye height (method_23320) back to start, with mode
         * field_17558 and fluid setting field_1348. It returns true only when the result type is
         * field_1333, and returns false without casting at all for spots more than 128 blocks
         * away.
         */
        public static boolean hasLineOfSight(class_243 start, class_1309 entity) {
            class_243 vec3 = new class_243(entity.method_23317(), entity.method_23320(), entity.method_23321());
            if (start.method_1022(vec3) > 128.0) {
                return false;
            } else {
                return entity.method_37908().method_17742(new class_3959(vec3, start,
                        class_3959.class_3960.field_17558,
                        class_3959.class_242.field_1348, entity)).method_17783() == class_239.class_240.field_1333;
            }
        }

        protected void sound(int i) {
            if (this.mob.timer == i) {
                this.mob.method_5783(class_3417.field_14791, 0.7F, 0.6F);
            }
        }

    }

    /**
     * Puts the weapon away over 10 ticks once there is no live target and the magazine is full
     * (6), which in practice means after ReloadGoal has refilled it.
     */
    static class WithdrawWeaponGoal extends class_1352 {
        private final NewCowboyEntity mob;

        public WithdrawWeaponGoal(NewCowboyEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405,
                    class_1352.class_4134.field_18407));
            this.mob = entity;
        }

        public boolean method_6264() {
            return (this.mob.method_5968() == null || !this.mob.method_5968().method_5805()) &&
                    this.mob.field_6011.method_12789(IS_PULLED_OUT) && this.mob.bulletNum == 6;
        }

        @Override
        public boolean method_6266() {
            return this.mob.timer < 10;
        }

        @Override
        public void method_6269() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_PULL_IN, true);
        }

        @Override
        public void method_6270() {
            this.mob.timer = 0;
            // Both flags are cleared here, so IS_PULLED_OUT becomes false however the goal ends.
            this.mob.field_6011.method_12778(IS_PULLED_OUT, false);
            this.mob.field_6011.method_12778(IS_PULL_IN, false);
        }

        @Override
        public void method_6268() {
            this.mob.method_5942().method_6340();
            this.mob.timer++;
            if (this.mob.method_5968() != null) {
                this.mob.method_5988().method_6226(this.mob.method_5968(), this.mob.method_5986(), this.mob.method_5978());
            }
        }
    }

    /**
     * Draws the weapon over 10 ticks whenever a live target exists and it is not already drawn.
     * Shooting and every other weapon goal wait for IS_PULLED_OUT, which is set only in
     * method_6270.
     */
    static class PullOutWeaponGoal extends class_1352 {
        private final NewCowboyEntity mob;

        public PullOutWeaponGoal(NewCowboyEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405,
                    class_1352.class_4134.field_18407));
            this.mob = entity;
        }

        public boolean method_6264() {
            return this.mob.method_5968() != null && this.mob.method_5968().method_5805() &&
                    !this.mob.field_6011.method_12789(IS_PULLED_OUT);
        }

        public boolean method_6267() {
            // Returns true once 5 ticks of drawing have passed.
            return this.mob.timer >= 5;
        }

        @Override
        public boolean method_6266() {
            return this.mob.timer < 10;
        }

        @Override
        public void method_6269() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_PULLOUT, true);
        }

        @Override
        public void method_6270() {
            this.mob.timer = 0;
            // IS_PULLED_OUT is set in method_6270, so the weapon counts as drawn even if the goal
            // stops before tick 10.
            this.mob.field_6011.method_12778(IS_PULLED_OUT, true);
            this.mob.field_6011.method_12778(IS_PULLOUT, false);
        }

        @Override
        public void method_6268() {
            this.mob.method_5942().method_6340();
            this.mob.timer++;
            if (this.mob.method_5968() != null) {
                this.mob.method_5988().method_6226(this.mob.method_5968(), this.mob.method_5986(), this.mob.method_5978());
            }
        }
    }

    /**
     * Close-range burst: while ATTACK_FAST is set, method_5773 stops its normal shots, and this
     * goal fires rounds on fixed ticks. Unlike the other goals, its control set holds only two
     * flags.
     */
    static class DoHurtTargetGoal extends class_1352 {
        protected final NewCowboyEntity mob;
        protected int type;
        protected int cooldown;
        protected boolean canMoving;
        protected boolean hasNext;

        public DoHurtTargetGoal(NewCowboyEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        public boolean method_6264() {
            // Needs the live target within 7.5 blocks and passing method_6057, the weapon drawn,
            // the 120-tick cooldown over, and at least 3 rounds.
            return this.mob.method_5968() != null && this.mob.method_5968().method_5805() &&
                    this.mob.method_5739(this.mob.method_5968()) <= 7.5 &&
                    this.mob.method_6057(this.mob.method_5968()) &&
                    this.mob.field_6011.method_12789(IS_PULLED_OUT) && this.cooldown <= this.mob.field_6012 &&
                    this.mob.bulletNum >= 3;
        }

        @Override
        public boolean method_6266() {
            if (!this.hasNext) {
                // With hasNext false, the burst continues while isAttacking holds and a target
                // exists.
                return isAttacking() && this.mob.method_5968() != null;
            } else if (!isAttacking()) {
                this.mob.timer = 0;
                this.type++;
                if (this.mob.bulletNum <= 0) {
                    return false;
                }
                return this.mob.method_59922().method_43056() && this.mob.method_5968() != null &&
                        this.mob.method_5968().field_6235 > 0;
            } else {
                return this.mob.method_5968() != null;
            }
        }

        private boolean isAttacking() {
            // The tick limit is drawn again on every call: (10 or 25) + 1 - nextInt(3). For type 2
            // that is 24 to 26, so the burst lasts past the last shot at tick 19. An empty
            // magazine ends it early.
            return this.mob.timer < (this.type == 1 ? 10 : 25) + 1 -
                    this.mob.method_59922().method_43048(3) && this.mob.bulletNum > 0;
        }

        public boolean method_6267() {
            return this.mob.field_6235 > 0 && this.mob.method_5968() != null && this.mob.method_5739(this.mob.method_5968()) < 6;
        }

        @Override
        public void method_6269() {
            this.mob.timer = 0;
            // type 2 is always chosen at start, giving six shots on ticks 9, 11, 13, 15, 17 and
            // 19.
            this.type = 2;
            this.mob.field_6011.method_12778(ATTACK_FAST, true);
        }

        @Override
        public void method_6268() {
            this.mob.timer++;
            if (this.type == 1) {
                attack(2);
                this.hasNext = false;
                this.canMoving = false;
            } else if (this.type == 2) {
                attack(9);
                attack(11);
                attack(13);
                attack(15);
                attack(17);
                attack(19);
                this.hasNext = false;
            }
            if (this.mob.method_5968() == null) {
                this.hasNext = false;
            }
            if (!this.canMoving) {
                this.mob.method_5942().method_6340();
            }
            if (this.mob.method_5968() != null) {
                // Turns the mob to face the target's position with method_5702 on every tick of
                // the burst.
                this.mob.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
            }
        }

        /**
         * Fires only on tick i, and only if the target lies inside CombatEvent.getAreaEntity's
         * region around the mob. Each hit deals 3.5 damage from a method_48812 source, uses a
         * round, and spawns an AttackEffects entity 1.135 above the target.
         */
        private void attack(int i) {
            if (this.mob.timer == i) {
                if (this.mob.method_5968() == null) {
                    return;
                }
                if (CombatEvent.getAreaEntity(this.mob, 128.0F, 64.0F, 48.0F, 64.0F, 80.0F).contains(this.mob.method_5968())) {
                    this.mob.method_5968().method_5643(this.mob.method_37908().method_48963().method_48812(this.mob), 3.5f);
                    this.mob.bulletNum--;
                    // f is the horizontal distance to the target. y is the yaw from atan2(dx, dz)
                    // in degrees, and x is the pitch from atan2(dy, f).
                    float f = (float) Math.sqrt((this.mob.method_23317() - this.mob.method_5968().method_23317()) * (this.mob.method_23317() - this.mob.method_5968().method_23317()) + (this.mob.method_23321() - this.mob.method_5968().method_23321()) * (this.mob.method_23321() - this.mob.method_5968().method_23321()));
                    float y = (float)(Math.atan2(this.mob.method_23317() - this.mob.method_5968().method_23317(), this.mob.method_23321() - this.mob.method_5968().method_23321()) * (180D / Math.PI));
                    float x = (float)(class_3532.method_15349(this.mob.method_23318() - this.mob.method_5968().method_23318(), (double) f) * (180D / Math.PI));
                    AttackEffects e = AttackEffects.spawnAttackEffect(ModEntityTypesFabric.ATTACK_EFFECTS,
                            this.mob.method_37908(), 5, 90 * i, 1.1f, 1.4275F, 1,
                            this.mob.method_5739(this.mob.method_5968()));
                    e.method_29495(this.mob.method_5968().method_19538().method_1031(0.0, 1.135, 0.0));
                    e.setCaster(this.mob);
                    // Yaw gets +90 and pitch is negated, each with a random offset from -6 to 5
                    // (nextInt(12) - 6).
                    e.method_36456(class_3532.method_15393(y) + 90.0F + this.mob.method_59922().method_43048(12) - 6);
                    e.method_36457(-class_3532.method_15393(-x) + this.mob.method_59922().method_43048(12) - 6);
                    // The rotation just set is also copied into field_5982 and field_6004.
                    e.field_5982 = e.method_36454();
                    e.field_6004 = e.method_36455();
                    this.mob.method_37908().method_8649(e);
                    this.mob.method_43077(class_3417.field_15016);
                }
            }
        }

        @Override
        public void method_6270() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(ATTACK_FAST, false);
            // Blocks another burst for 120 ticks after any ending; method_6264 compares this
            // against the mob's age.
            this.cooldown = this.mob.field_6012 + 120;
        }
    }

    /**
     * A single sideways dash started by canRoll. It adds a knockback-resistance modifier for its
     * whole length and removes it when it stops.
     */
    static class DashRollGoal extends class_1352 {
        private final NewCowboyEntity mob;
        /**
         * Minimum roll length in ticks, checked by method_6266.
         */
        private static final int dodgeTimerTakesEffect = 9;
        private float dodgeYaw;

        public DashRollGoal(NewCowboyEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405,
                    class_1352.class_4134.field_18407));
            this.mob = entity;
        }

        public boolean method_6264() {
            return this.mob.canRoll && this.mob.field_6011.method_12789(IS_PULLED_OUT);
        }

        public boolean method_6267() {
            // Always returns false.
            return false;
        }

        @Override
        public boolean method_6266() {
            // The roll lasts at least 9 ticks, then goes on until the mob hits a horizontal wall,
            // stands on the ground or touches lava or water.
            return this.mob.timer < dodgeTimerTakesEffect || (!this.mob.field_5992 && !this.mob.method_24828() && !this.mob.method_5771() && !this.mob.method_5799());
        }

        @Override
        public void method_6269() {
            class_1324 modifiableattributeinstance = this.mob.method_5996(class_5134.field_23718);
            // Adding only when the id is absent keeps the modifier from being applied twice.
            if (!modifiableattributeinstance.method_6196(MODIFIER.comp_2447())) {
                modifiableattributeinstance.method_26835(MODIFIER);
            }
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_DASH_ROLL, true);
        }

        @Override
        public void method_6270() {
            class_1324 modifiableattributeinstance = this.mob.method_5996(class_5134.field_23718);
            // Removed by id and canRoll cleared, so the next roll needs RunGoal to end again.
            modifiableattributeinstance.method_6200(MODIFIER.comp_2447());
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_DASH_ROLL, false);
            this.mob.canRoll = false;
        }

        @Override
        public void method_6268() {
            this.mob.method_5942().method_6340();
            this.mob.timer++;
            if (this.mob.method_5968() != null) {
                this.mob.method_5988().method_6226(this.mob.method_5968(), this.mob.method_5986(), this.mob.method_5978());
            }
            // Pick a sideways direction, with some random spread
            if (this.mob.timer == 1) {
                // The direction is body yaw plus 90° plus a random -30° to +30°, converted to
                // radians. For example, body yaw 0 gives a heading between 60° and 120°.
                this.dodgeYaw = (float) Math.toRadians(this.mob.field_6283 % 360.0f + 90.0f + this.mob.method_59922().method_43057() * 60 - 30);
            }
            if (this.mob.timer == 6) {
                float speed = 2.5F;
                // A single push on tick 6: 2.5 × (cos, sin) of the heading is added to horizontal
                // velocity and vertical velocity is set to 0.1. For a heading of 90° the push is
                // (0, 2.5) in x and z.
                class_243 m = this.mob.method_18798().method_1031(speed * Math.cos(this.dodgeYaw), 0.0D, speed * Math.sin(this.dodgeYaw));
                this.mob.method_18800(m.field_1352, 0.1, m.field_1350);
            }
        }
    }

    /**
     * Returns the cache created once per entity in the field initializer.
     */
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
