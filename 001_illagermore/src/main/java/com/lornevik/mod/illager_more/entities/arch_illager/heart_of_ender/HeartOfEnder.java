/*
 * Runs a summoned combat entity tied to a caster: hits it takes are forwarded to that caster,
 * method_6033 always passes method_6063() to super, and any server tick with no resolvable caster
 * discards it. Its attacks follow attackCounter: DoHurtTargetGoal volleys at 0 and 4, the stroll
 * goal at 1 and 3, the AttackGoal beam at 2 and ChargeAttackGoal at 5, while DieGoal starts once
 * the caster's method_6032 is 1.1 or less. Every goal shares the one timer field, which the server
 * tick copies into TIMER for the client's beam particles. The server tick also picks targets
 * itself and forces a volley when a held target goes unattacked.
 */
package com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.entities.arch_illager.ArchIllager;
import com.lornevik.mod.illager_more.entities.arch_illager.projectile.MagicCubeExplodeProjectile;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;
import com.lornevik.mod.illager_more.init.ModSoundsFabric;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1379;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1439;
import net.minecraft.class_1543;
import net.minecraft.class_1588;
import net.minecraft.class_1617;
import net.minecraft.class_1634;
import net.minecraft.class_1657;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2577;
import net.minecraft.class_2596;
import net.minecraft.class_2680;
import net.minecraft.class_2767;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_3763;
import net.minecraft.class_3988;
import net.minecraft.class_4051;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5712;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8111;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class HeartOfEnder extends class_1617 implements GeoEntity {
    private static final Logger LOGGER = LoggerFactory.getLogger("HeartOfEnder");
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Synced values, given defaults in method_5693 and written only from server code. predicate
     * reads IS_DIE, IS_ATTACK, ATTACK_TYPE and HAS_EFFECT to choose an animation, and the client
     * branch of method_5773 reads IS_ATTACK, ATTACK_TYPE and TIMER to draw the beam. ATTACK_TYPE
     * is set to 1 by volleys, 2 by the beam, and 3 then 4 by the two ChargeAttackGoal phases.
     */
    protected static final class_2940<Boolean> IS_DIE = class_2945.method_12791(HeartOfEnder.class, class_2943.field_13323);
    protected static final class_2940<Boolean> IS_ATTACK = class_2945.method_12791(HeartOfEnder.class, class_2943.field_13323);
    protected static final class_2940<Boolean> HAS_EFFECT = class_2945.method_12791(HeartOfEnder.class, class_2943.field_13323);
    protected static final class_2940<Integer> ATTACK_TYPE = class_2945.method_12791(HeartOfEnder.class, class_2943.field_13327);
    protected static final class_2940<Integer> TIMER = class_2945.method_12791(HeartOfEnder.class, class_2943.field_13327);
    protected boolean canUsingLaser;
    protected boolean canTeleport;
    protected boolean isPowered;
    /**
     * Phase index that gates which attack goal may start: 0 and 4 allow DoHurtTargetGoal, 1 and 3
     * the stroll goal, 2 AttackGoal and 5 ChargeAttackGoal. The first three each add 1 when they
     * stop, so a full run goes 0, 1, 2, 3, 4, 5. ChargeAttackGoal sets it back to 0 when it
     * reappears, the forced volley wraps values above 5 to 0, and method_5773 zeroes it after a
     * long gap in attackCooldown.
     */
    protected int attackCounter;
    /**
     * Counts down by 1 every tick in method_5773 with no lower bound. Apart from the constructor,
     * only DoHurtTargetGoal.method_6270 and the end of a forced volley set it, to 40, and both the
     * volley goal and the forced volley need it at 0 or below to start. Once it falls under -200,
     * a nonzero attackCounter resets to 0. Starting from 40, that takes 241 ticks.
     */
    private int attackCooldown;
    /**
     * Shared tick count for whichever attack or death sequence is running. Each goal zeroes it on
     * start and stop and adds 1 in its tick, and every scheduled spawn compares against it. The
     * forced volley in method_5773 advances it too, and the server tick copies it into TIMER.
     */
    protected int timer;
    private class_1309 caster;
    /**
     * Persisted link to the caster. The caster field is only a cache rebuilt from this UUID by
     * getCaster, so after loading it stays null until the first lookup succeeds.
     */
    private UUID casterUuid;
    /**
     * Ticks for which a live target has been held. It resets when the target is lost, when the
     * scan picks a new one, when a forced volley ends and when a stroll phase is skipped. Once it
     * passes 80 while no attack is flagged and attackCooldown is at most 0, a forced volley
     * starts.
     */
    private int ticksSinceTargetAcquired;

    /**
     * Starts with attackCounter 0 and attackCooldown 0, so DoHurtTargetGoal is the first goal
     * eligible. Its wrapper in method_5959 also waits until field_6012 exceeds 16.
     */
    public HeartOfEnder(class_1299<? extends class_1617> entityType, class_1937 level) {
        super(entityType, level);
        this.field_5985 = true;
        this.timer = 0;
        this.attackCooldown = 0;
        this.attackCounter = 0;
        this.canUsingLaser = false;
        this.canTeleport = false;
        this.isPowered = false;
    }

    /**
     * These getters read the synced values rather than server-only fields, so they give the same
     * answer on the client, where predicate runs.
     */
    public boolean isDie() {
        return this.field_6011.method_12789(IS_DIE);
    }

    public boolean isAttack() {
        return this.field_6011.method_12789(IS_ATTACK);
    }

    public boolean hasEffect() {
        return this.field_6011.method_12789(HAS_EFFECT);
    }

    public int getAttackType() {
        return this.field_6011.method_12789(ATTACK_TYPE);
    }

    /**
     * One GeckoLib controller with a 3-tick transition. predicate chooses the animation and
     * playback speed each time the controller asks.
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(new AnimationController(this, "controller", 3, this::predicate));
    }

    /**
     * Checks run in a fixed order: the death flag comes before everything, then an active attack,
     * then movement. Within an attack, ATTACK_TYPE 1 plays attack and 2 plays summon. Type 3 plays
     * summon_heads only while HAS_EFFECT is set, and any type other than 1 or 2 plays apparition
     * once HAS_EFFECT is clear.
     */
    private PlayState predicate(AnimationState<HeartOfEnder> state) {
        if (this.isDie()) {
            state.setControllerSpeed(0.8F);
            return state.setAndContinue(RawAnimation.begin().then("animation.arch_vessel.defeat", Animation.LoopType.LOOP));
        } else if (this.isAttack()) {
            if (this.getAttackType() == 1) {
                state.setControllerSpeed(0.7F);
                return state.setAndContinue(RawAnimation.begin().then("animation.arch_vessel.attack", Animation.LoopType.LOOP));
            } else if (this.getAttackType() == 2) {
                state.setControllerSpeed(0.666F);
                return state.setAndContinue(RawAnimation.begin().then("animation.arch_vessel.summon", Animation.LoopType.LOOP));
            } else if (this.getAttackType() == 3 && this.hasEffect()) {
                state.setControllerSpeed(0.9F);
                return state.setAndContinue(RawAnimation.begin().then("animation.arch_vessel.summon_heads", Animation.LoopType.LOOP));
            } else if (!this.hasEffect()) {
                state.setControllerSpeed(0.7F);
                return state.setAndContinue(RawAnimation.begin().then("animation.arch_vessel.apparition", Animation.LoopType.LOOP));
            }
        }
        // groundSpeed is the length of the velocity's field_1352 and field_1350 parts per tick.
        // Walking needs 0.15 or more, and the playback speed is groundSpeed × 20 × 0.18 clamped to
        // 0.15..2.1: 0.3 gives 1.08, and 0.6 gives 2.16, capped to 2.1. The 0.15 floor never
        // applies here, because the branch already guarantees at least 0.54.
        class_243 velocity = this.method_18798();
        float groundSpeed = class_3532.method_15355((float)(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350));
        if (groundSpeed >= 0.15F) {
            state.setControllerSpeed(Math.max(Math.min(groundSpeed * 20.0F * 0.18F, 2.1F), 0.15F));
            return state.setAndContinue(RawAnimation.begin().then("animation.arch_vessel.walk", Animation.LoopType.LOOP));
        }
        state.setControllerSpeed(1.0F);
        return state.setAndContinue(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
    }

    /**
     * Only the caster UUID is added to what super writes. With no caster set nothing extra is
     * written, so a reloaded entity has no caster and is discarded on its first server tick.
     */
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (this.casterUuid != null) {
            nbt.method_25927("ArchIllagerUUID", this.casterUuid);
        }
    }

    /**
     * Restores only the UUID; caster stays null until getCaster finds a loaded entity with that
     * UUID. If no such entity is found on a server tick, method_5773 discards this one.
     */
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("ArchIllagerUUID")) {
            this.casterUuid = nbt.method_25926("ArchIllagerUUID");
        }
    }

    /**
     * The defaults describe a resting state: not attacking, not dying, no effect, type 0 and TIMER
     * 0.
     */
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(IS_ATTACK, false);
        builder.method_56912(IS_DIE, false);
        builder.method_56912(HAS_EFFECT, false);
        builder.method_56912(ATTACK_TYPE, 0);
        builder.method_56912(TIMER, 0);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23719, 0.32F)
                .method_26868(class_5134.field_23717, 96.0D)
                .method_26868(class_5134.field_23716, 300.0D);
    }

    /**
     * Resolves the cached caster lazily through method_14190 with the saved UUID, and only on a
     * class_3218 level. If the entity is missing or isn't a class_1309, caster stays null and the
     * lookup repeats on the next call. Once found, the cached reference is returned without any
     * further lookup.
     */
    @Nullable
    public class_1309 getCaster() {
        if (this.caster == null && this.casterUuid != null && this.method_37908() instanceof class_3218) {
            class_1297 entity = ((class_3218) this.method_37908()).method_14190(this.casterUuid);
            if (entity instanceof class_1309) {
                this.caster = (class_1309) entity;
            }
        }
        return this.caster;
    }

    /**
     * Sets the reference and the UUID together, so the UUID saved to NBT names the same entity.
     * caster must not be null, because method_5667 is called on it.
     */
    public void setCaster(class_1309 caster) {
        this.caster = caster;
        this.casterUuid = caster.method_5667();
    }

    public boolean method_5863() {
        return true;
    }

    public boolean method_5732() {
        return true;
    }

    public boolean method_5810() {
        return false;
    }

    @Nullable
    public class_1309 method_5642() {
        return null;
    }

    /**
     * On the client this changes nothing and returns false. On the server the hit is forwarded,
     * the attacker may become the target, the hit fields are set and method_48760 is called. It
     * returns true without calling super, so none of super's damage handling runs for this entity.
     */
    public boolean method_5643(class_1282 source, float amount) {
        if (this.method_37908().method_8608()) {
            return false;
        }
        class_1309 caster = this.getCaster();
        // The same source and amount go to the caster's method_5643, but only when the caster is
        // non-null and method_5805 holds, so harm dealt here lands on the caster.
        if (caster != null && caster.method_5805()) {
            caster.method_5643(source, amount);
        }
        // A class_1309 attacker that method_5722 doesn't count as an ally is passed to
        // method_6015. It becomes the target only when there is none, so an existing target is
        // kept.
        if ((source.method_5529() instanceof class_1309 attacker) && !this.method_5722(attacker)) {
            this.method_6015(attacker);
            if (this.method_5968() == null) {
                this.method_5980(attacker);
            }
        }
        // These are the two fields that method_5711 sets to 10 for event id 2. field_6008 is
        // zeroed, as hitEntity also does for the entities it damages.
        this.field_6235 = 10;
        this.field_6254 = 10;
        this.field_6008 = 0;
        if (this.method_37908() instanceof class_3218 serverLevel) {
            serverLevel.method_48760(this, source);
        }
        return true;
    }

    /**
     * Event id 2 sets field_6254 and then field_6235 to 10, matching what method_5643 sets on the
     * server. Other ids go to super.
     */
    public void method_5711(byte id) {
        if (id == 2) {
            this.field_6254 = 10;
            this.field_6235 = this.field_6254;
        } else {
            super.method_5711(id);
        }
    }

    /**
     * The argument is ignored: super always receives method_6063(), so any health set through this
     * method ends at that value.
     */
    public void method_6033(float health) {
        super.method_6033(this.method_6063());
    }

    /**
     * Goes straight to method_31472, the same call the server tick uses to discard this entity,
     * without running super.
     */
    public void method_5768() {
        this.method_31472();
    }

    /**
     * Empty override, so calls with any three values have no effect.
     */
    public void method_6005(double x, double y, double z) {}

    public boolean method_5862() {
        return false;
    }

    @Override
    public boolean method_5722(@NotNull class_1297 entity) {
        if (entity == null) return false;
        if (entity == this) return true;
        if (super.method_5722(entity)) return true;
        // If method_7182 returns null, the recursive call reaches the first check and returns
        // false; if it returns this entity, the self check returns true.
        if ((Object) entity instanceof class_1634 owner) return this.method_5722(owner.method_7182());
        if (entity instanceof class_1309) {
            if (entity instanceof class_1543) return this.method_5781() == null && entity.method_5781() == null;
        }
        return false;
    }

    /**
     * Stays 0 while no forced volley is running. A volley sets it to 1 to start, and each server
     * tick then raises it until it reaches 18.
     */
    private int forceAttackTicks = 0;

    /**
     * Fires three MagicCubeExplodeProjectile shots, but only on the server tick whose
     * forceAttackTicks equals tickNum and only with a target. This matches
     * DoHurtTargetGoal.attack, except that no target means no shots. Each shot spawns at
     * getOffsetPos(0, 6.5, 2.5). Its velocity is the offset point minus this position, and each
     * offset part takes its own draw from method_43057.
     */
    private void forceAttack(int tickNum) {
        if (this.forceAttackTicks == tickNum && this.method_5968() != null) {
            for (int shot = 0; shot < 3; ++shot) {
                MagicCubeExplodeProjectile newProjectile = ModEntityTypesFabric.ORB3.method_5883(this.method_5770());
                if (newProjectile != null) {
                    // baseZ grows with method_5739 to the target: at 20 it is 0.9 × 20 / 20 = 0.9,
                    // and at 40 it is 1.8. A draw of 0.4 then gives 0.9 + 0.1 = 1.0 for the third
                    // offset. The first offset is 0.5 − r and the second is 0.25 + 0.45 × r, each
                    // with its own draw.
                    double baseZ = 0.9 * (double)(this.method_5739(this.method_5968()) / 20.0F);
                    newProjectile.method_18799(CombatEvent.getOffsetPos(this, 0.5 - 1.0F * this.method_59922().method_43057(), 0.25 + 0.45 * this.method_59922().method_43057(), baseZ + 0.25 * this.method_59922().method_43057(), this.method_5791()).method_1019(this.method_19538().method_18805(-1.0, -1.0, -1.0)));
                    newProjectile.method_7432(this);
                    newProjectile.method_29495(CombatEvent.getOffsetPos(this, 0.0, 6.5, 2.5, this.method_5791()));
                    this.method_5770().method_8649(newProjectile);
                }
            }
        }
    }

    protected boolean teleport() {
        if (!this.method_37908().method_8608() && this.method_5805()) {
            double range = 48.0;
            double x = this.method_23317() + (this.field_5974.method_43058() - 0.5) * range;
            double y = this.method_23318() + (this.field_5974.method_43048((int)(range / 2.0)) - range);
            double z = this.method_23321() + (this.field_5974.method_43058() - 0.5) * range;
            return this.teleport(x, y, z);
        }
        return false;
    }

    /**
     * Aims 16 blocks from the current spot toward the target, because the normalized direction
     * from target to this entity is subtracted. Random jitter is added: the first and third parts
     * get ±4 from (method_43058 − 0.5) × 8, and the second gets method_43048(16) − 8, so −8 to 7.
     * Example: a target 30 blocks away along one axis gives a spot about 14 blocks from it before
     * jitter. One try can fail, so callers loop up to 64 times.
     */
    boolean teleportTowards(class_1297 target) {
        class_243 direction = new class_243(this.method_23317() - target.method_23317(), this.method_23323(0.5) - target.method_23320(), this.method_23321() - target.method_23321());
        direction = direction.method_1029();
        double distance = 16.0;
        double x = this.method_23317() + (this.field_5974.method_43058() - 0.5) * 8.0 - direction.field_1352 * distance;
        double y = this.method_23318() + (double)(this.field_5974.method_43048(16) - 8) - direction.field_1351 * distance;
        double z = this.method_23321() + (this.field_5974.method_43058() - 0.5) * 8.0 - direction.field_1350 * distance;
        return this.teleport(x, y, z);
    }

    /**
     * Accepts the spot only if the block found at or below it satisfies method_51366 and holds no
     * field_15517 fluid. The entity is then moved to the original x, y and z through method_6082,
     * not to the scanned block.
     */
    private boolean teleport(double x, double y, double z) {
        class_2338.class_2339 mutablePos = new class_2338.class_2339(x, y, z);

        // Walks down one block at a time until method_51366 holds or method_31607 is reached. A
        // column with no such block stops at the bottom, and the spot is accepted only if the
        // block there satisfies method_51366.
        while (mutablePos.method_10264() > this.method_37908().method_31607() && !this.method_37908().method_8320(mutablePos).method_51366()) {
            mutablePos.method_10098(class_2350.field_11033);
        }
        class_2680 blockstate = this.method_37908().method_8320(mutablePos);
        boolean isAir = blockstate.method_51366();
        boolean isInLiquid = blockstate.method_26227().method_15767(class_3486.field_15517);
        if (isAir && !isInLiquid) {
            class_243 startPos = this.method_19538();
            // method_6082 can still refuse the spot. Only on success are the field_39446 event at
            // startPos and the two field_14879 sounds emitted, and the sounds are skipped when
            // method_5701 holds.
            boolean teleported = this.method_6082(x, y, z, true);
            if (teleported) {
                this.method_37908().method_32888(class_5712.field_39446, startPos, class_5712.class_7397.method_43285(this));
                if (!this.method_5701()) {
                    this.method_37908().method_43128(null, this.field_6014, this.field_6036, this.field_5969, class_3417.field_14879, this.method_5634(), 1.0F, 1.0F);
                    this.method_5783(class_3417.field_14879, 1.0F, 1.0F);
                }
            }
            return teleported;
        }
        return false;
    }

    public boolean method_5974(double distance) {
        return false;
    }

    protected boolean method_23734() {
        return false;
    }

    /**
     * field_6201 gets the attack goals and field_6185 the targeting goals. DieGoal and class_1347
     * share priority 0. The wrappers below make each attackCounter value enable exactly one of the
     * attack or stroll goals, so their order comes from the counter rather than from priority.
     */
    protected void method_5959() {
        this.field_6201.method_6277(0, new DieGoal(this));
        this.field_6201.method_6277(0, new class_1347(this));
        // Starts only at attackCounter 5; the goal itself puts the counter back to 0 when the
        // entity reappears.
        this.field_6201.method_6277(1, new ChargeAttackGoal(this) {
            public boolean method_6264() {
                return this.mob.attackCounter == 5 && super.method_6264();
            }
        });
        // Adds two conditions to DoHurtTargetGoal.method_6264: field_6012 above 16, and
        // attackCounter 0 or 4. The base check still runs on every call, and every 20 ticks the
        // whole decision is logged.
        this.field_6201.method_6277(2, new DoHurtTargetGoal(this) {
            public boolean method_6264() {
                boolean counterOk = this.mob.attackCounter == 0 || this.mob.attackCounter == 4;
                boolean baseOk = super.method_6264();
                boolean result = this.mob.field_6012 > 16 && counterOk && baseOk;
                if (this.mob.field_6012 % 20 == 0) {
                    LOGGER.info("[HoE DoHurt.canUse] result={} tickCount={} counter={} counterOk={} baseOk={} target={} cooldown={} casting={} noAi={}",
                            result, this.mob.field_6012, this.mob.attackCounter, counterOk, baseOk,
                            this.mob.method_5968() != null ? this.mob.method_5968().method_5477().getString() : "null",
                            this.mob.attackCooldown, this.mob.method_7137(), this.mob.method_5987());
                }
                return result;
            }

        });
        // Replaces AttackGoal.method_6264 entirely. Only attackCounter 2, a target that passes
        // method_5805, and field_6012 at or past cooldown are checked here; the base method's
        // method_6057 and method_5858 > 6 tests do not apply.
        this.field_6201.method_6277(3, new AttackGoal(this) {
            public boolean method_6264() {
                boolean counterOk = this.mob.attackCounter == 2;
                boolean hasTarget = this.mob.method_5968() != null && this.mob.method_5968().method_5805();
                boolean cooldownOk = this.mob.field_6012 >= this.cooldown;
                boolean result = counterOk && hasTarget && cooldownOk;
                if (this.mob.field_6012 % 20 == 0 && counterOk) {
                    LOGGER.info("[HoE Beam.canUse] result={} counter={} hasTarget={} cooldownOk={} tickCount={} beamCooldown={}",
                            result, this.mob.attackCounter, hasTarget, cooldownOk, this.mob.field_6012, this.cooldown);
                }
                return result;
            }

            // AttackGoal.method_6270 leaves attackCounter alone, so this wrapper moves it from 2
            // to 3 and the stroll goal comes next.
            public void method_6270() {
                super.method_6270();
                ++this.mob.attackCounter;
            }
        });
        // Stroll phase, active at attackCounter 1 or 3, moving at speed 1.15. It walks up to three
        // short legs to points chosen by method_6302 around its own position, then raises
        // attackCounter by 1 when it stops.
        this.field_6201.method_6277(2, new class_1379(this, 1.15) {
            private int counter;

            // The point is stored before attackCounter is tested, so even a failed start check
            // overwrites field_6563, field_6562 and field_6561. counter is cleared on every start
            // check.
            public boolean method_6264() {
                this.counter = 0;
                class_243 targetPos = this.method_6302();
                if (targetPos != null) {
                    this.field_6563 = targetPos.field_1352;
                    this.field_6562 = targetPos.field_1351;
                    this.field_6561 = targetPos.field_1350;
                    return HeartOfEnder.this.attackCounter == 1 || HeartOfEnder.this.attackCounter == 3;
                } else {
                    return false;
                }
            }

            // Two coin flips from method_43056 choose the offset from the current position. flipX
            // true alone gives (7.5, 0, 0) and flipZ true alone gives (0, 0, 7.5). Both false give
            // (−7.5, 0, −7.5), and both true give (0, 0, 0), the current spot.
            @Nullable
            protected class_243 method_6302() {
                class_243 base = null;
                float offset = 7.5F;
                boolean flipX = this.field_6566.method_59922().method_43056();
                boolean flipZ = this.field_6566.method_59922().method_43056();
                base = new class_243(!flipZ ? (flipX ? (double)offset : (double)(-offset)) : (double)0.0F, 0.0, !flipX ? (flipZ ? (double)offset : (double)(-offset)) : (double)0.0F);
                return this.field_6566.method_19538().method_1019(base);
            }

            // When navigation reports method_6357 and fewer than two extra legs have been taken, a
            // new point is chosen and the goal goes on. Otherwise it runs only while method_6357
            // is false, so there is at most one first leg plus two more.
            public boolean method_6266() {
                if (this.field_6566.method_5942().method_6357() && this.counter < 2) {
                    class_243 targetPos = this.method_6302();
                    if (targetPos != null) {
                        ++this.counter;
                        this.field_6563 = targetPos.field_1352;
                        this.field_6562 = targetPos.field_1351;
                        this.field_6561 = targetPos.field_1350;
                        return true;
                    }
                }

                return !this.field_6566.method_5942().method_6357();
            }

            // Re-issues method_6337 to the stored point at field_6567 every tick before super's
            // tick, so navigation keeps heading there.
            public void method_6268() {
                this.field_6566.method_5942().method_6337(this.field_6563, this.field_6562, this.field_6561, this.field_6567);
                super.method_6268();
            }

            // Advances the counter from 1 to 2, or from 3 to 4.
            public void method_6270() {
                super.method_6270();
                ++HeartOfEnder.this.attackCounter;
            }

            public boolean method_38846() {
                return true;
            }

            public boolean method_6267() {
                return false;
            }
        });
        // These goals only feed the target; the scan in method_5773 can also set one whenever
        // there is no live target.
        this.field_6185.method_6277(1, (new class_1399(this, new Class[]{class_3763.class})).method_6318(new Class[0]));
        this.field_6185.method_6277(2, (new class_1400(this, class_1657.class, true)).method_6330(300));
        this.field_6185.method_6277(3, (new class_1400(this, class_3988.class, false)).method_6330(300));
        this.field_6185.method_6277(3, new class_1400(this, class_1439.class, false));
    }

    public boolean method_16485() {
        return false;
    }

    /**
     * Both sides run super, the attackCooldown countdown and the counter reset. The client then
     * only draws particles. The server syncs TIMER, checks the caster, scans for targets, runs the
     * forced-volley fallback, logs, and keeps a fire entity at its position.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        // Example: after a volley sets attackCooldown to 40, a nonzero attackCounter falls back to
        // 0 if no further volley sets it again within 241 ticks.
        --this.attackCooldown;
        if (this.attackCooldown < -200 && this.attackCounter != 0) {
            this.attackCounter = 0;
        }

        if (this.method_37908().method_8608()) {
            // Particles appear only while IS_ATTACK is set with ATTACK_TYPE 2, the values
            // AttackGoal sets when it starts.
            if (this.field_6011.method_12789(IS_ATTACK) && this.field_6011.method_12789(ATTACK_TYPE) == 2) {
                for (int i = 0; i < 128; ++i) {
                    // The client redraws the beam on the same two 128-block lines that AttackGoal
                    // damages, using synced TIMER instead of the server timer. The angle is
                    // min(135, 2.1774194 × max(TIMER − 12, 0)) degrees added to head yaw. For
                    // example, TIMER 43 gives 67.5 degrees, and the cap of 135 is reached at
                    // TIMER 74.
                    class_243 pos = CombatEvent.getOffsetPos(this, 0.0, 0.0, (double)(-64 + i), this.method_5791() + Math.min(135.0F, 2.1774194F * (float) Math.max(this.field_6011.method_12789(TIMER) - 12, 0)));
                    class_238 aabb = new class_238(pos.method_10216() - 0.65, pos.method_10214(), pos.method_10215() - 0.65, pos.method_10216() + 0.65, pos.method_10214() + 0.65, pos.method_10215() + 0.65);
                    // For each of the 128 points, a field_11203 particle appears with chance 1 in
                    // 8 and a field_11207 particle with chance 1 in 5, about 16 and 26 per line
                    // per tick. They are scattered by method_43059 times 1.9 sideways and 1.83
                    // upward, from 0.65 above the box centre.
                    if (this.method_37908().method_8608() && this.field_5974.method_43048(8) == 0) {
                        this.method_37908().method_8406(class_2398.field_11203, aabb.method_1005().method_10216() + this.field_5974.method_43059() * 1.8999999761581421, aabb.method_1005().method_10214() + 0.65 + this.field_5974.method_43059() * 1.8300000429153442, aabb.method_1005().method_10215() + this.field_5974.method_43059() * 1.8999999761581421, (double)0.0F, (double)0.0F, (double)0.0F);
                    }

                    if (this.method_37908().method_8608() && this.field_5974.method_43048(5) == 0) {
                        this.method_37908().method_8406(class_2398.field_11207, aabb.method_1005().method_10216() + this.field_5974.method_43059() * 1.8999999761581421, aabb.method_1005().method_10214() + 0.65 + this.field_5974.method_43059() * 1.8300000429153442, aabb.method_1005().method_10215() + this.field_5974.method_43059() * 1.8999999761581421, (double)0.0F, (double)0.0F, (double)0.0F);
                    }
                }

                for (int i = 0; i < 128; ++i) {
                    // Uses the same angle as AttackGoal's second damage line, which also lacks
                    // Math.max, so for TIMER under 12 the angle is negative: TIMER 6 gives −13.06
                    // degrees. The factor 2.1774194 is 135 / 62, spread over the 62 ticks from
                    // TIMER 12 to 74.
                    class_243 pos = CombatEvent.getOffsetPos(this, (double)(-64 + i), 0.0, 0.0, this.method_5791() + Math.min(135.0F, 2.1774194F * (float) (this.field_6011.method_12789(TIMER) - 12)));
                    class_238 aabb = new class_238(pos.method_10216() - 0.65, pos.method_10214(), pos.method_10215() - 0.65, pos.method_10216() + 0.65, pos.method_10214() + 0.65, pos.method_10215() + 0.65);
                    if (this.method_37908().method_8608() && this.field_5974.method_43048(9) == 0) {
                        this.method_37908().method_8406(class_2398.field_11203, aabb.method_1005().method_10216() + this.field_5974.method_43059() * 1.8999999761581421, aabb.method_1005().method_10214() + 0.65 + this.field_5974.method_43059() * 1.8300000429153442, aabb.method_1005().method_10215() + this.field_5974.method_43059() * 1.8999999761581421, (double)0.0F, (double)0.0F, (double)0.0F);
                    }

                    if (this.method_37908().method_8608() && this.field_5974.method_43048(5) == 0) {
                        this.method_37908().method_8406(class_2398.field_11207, aabb.method_1005().method_10216() + this.field_5974.method_43059() * 1.8999999761581421, aabb.method_1005().method_10214() + 0.65 + this.field_5974.method_43059() * 1.8300000429153442, aabb.method_1005().method_10215() + this.field_5974.method_43059() * 1.8999999761581421, (double)0.0F, (double)0.0F, (double)0.0F);
                    }
                }
            }
        } else {
            // Written on every server tick, whether or not a goal is running, so clients always
            // receive the current timer.
            this.field_6011.method_12778(TIMER, this.timer);

            // With no caster, the entity is removed and the rest of the tick is skipped. getCaster
            // returns null both before any UUID is set and while the saved UUID matches no entity.
            if (this.getCaster() == null) {
                LOGGER.warn("[HoE] No caster found, discarding entity at tick {}", this.field_6012);
                this.method_31472();
                return;
            }
            // Re-applied every tick: whenever the caster's method_5765 is false, the caster calls
            // method_5804 with this entity. ChargeAttackGoal later searches this entity's
            // method_5685() list for an ArchIllager.
            if (!this.getCaster().method_5765()) {
                this.getCaster().method_5804(this);
            }

            // Target acquisition: scan for the nearest valid target independently of GoalSelector
            if (this.method_5968() == null || !this.method_5968().method_5805() || this.field_6012 % 40 == 0) {
                // Candidates lie within 96 of the bounding box. They must not be this entity, its
                // caster or an ally by method_5722; they must pass method_5805 and method_33190
                // and fail method_7325; and a class_1657 must also fail method_7337.
                class_1309 prevTarget = this.method_5968();
                List<class_1309> nearby = this.method_37908().method_8390(
                        class_1309.class,
                        this.method_5829().method_1014(96.0),
                        e -> e != this
                                && e != getCaster()
                                && !this.method_5722(e)
                                && e.method_5805()
                                && !e.method_7325()
                                && (!(e instanceof class_1657 p) || !p.method_7337())
                                && e.method_33190()
                );
                // Candidates are sorted by method_5858, the squared distance (the log takes its
                // Math.sqrt), and the nearest is taken. It replaces only a null or dead target, so
                // the 40-tick rescan never switches away from a live one, and on a switch
                // ticksSinceTargetAcquired resets.
                if (!nearby.isEmpty()) {
                    nearby.sort(Comparator.comparingDouble(this::method_5858));
                    class_1309 best = nearby.get(0);
                    if (prevTarget == null || !prevTarget.method_5805()) {
                        this.method_5980(best);
                        ticksSinceTargetAcquired = 0;
                        LOGGER.info("[HoE] Target acquired: {} at dist {}", best.method_5477().getString(), String.format("%.1f", Math.sqrt(this.method_5858(best))));
                    }
                } else if (this.field_6012 % 100 == 0) {
                    LOGGER.info("[HoE] No valid targets found in range at tick {}", this.field_6012);
                }
            }

            // Track how many ticks we've had a target but haven't attacked
            if (this.method_5968() != null && this.method_5968().method_5805()) {
                ticksSinceTargetAcquired++;
            } else {
                ticksSinceTargetAcquired = 0;
            }

            // Forced attack: driven by forceAttackTicks counter (set when stuck too long)
            if (this.forceAttackTicks > 0) {
                this.forceAttackTicks++;
                this.timer++;
                if (this.method_5968() != null) {
                    this.method_5702(class_2183.class_2184.field_9851, this.method_5968().method_19538());
                }
                forceAttack(3);
                forceAttack(5);
                forceAttack(6);
                forceAttack(8);
                forceAttack(9);
                forceAttack(11);
                forceAttack(12);
                forceAttack(14);
                forceAttack(15);
                forceAttack(17);
                // The ending mirrors DoHurtTargetGoal.method_6270: timer 0, attackCooldown 40,
                // attackCounter up by 1 and IS_ATTACK cleared. It also wraps 6 back to 0.
                if (this.forceAttackTicks >= 18) {
                    LOGGER.info("[HoE] Forced attack complete, counter {} -> {}", this.attackCounter, this.attackCounter + 1);
                    this.forceAttackTicks = 0;
                    this.timer = 0;
                    this.attackCooldown = 40;
                    this.attackCounter++;
                    if (this.attackCounter > 5) this.attackCounter = 0;
                    // Skip the stroll phase after a forced attack
                    if (this.attackCounter == 1 || this.attackCounter == 3) {
                        LOGGER.info("[HoE] Skipping stroll phase, counter {} -> {}", this.attackCounter, this.attackCounter + 1);
                        this.attackCounter++;
                    }
                    this.field_6011.method_12778(IS_ATTACK, false);
                    ticksSinceTargetAcquired = 0;
                }
            } else if (this.method_5968() != null && !(this.field_6011.method_12789(IS_ATTACK)) && !this.isDie()
                    && ticksSinceTargetAcquired > 80 && this.attackCooldown <= 0) {
                // If goal system has been stuck for >4 seconds, trigger forced attack
                if (this.attackCounter != 1 && this.attackCounter != 3) {
                    LOGGER.warn("[HoE] Goal system failed to attack for {} ticks! Forcing attack. counter={} noAi={} casting={}",
                            ticksSinceTargetAcquired, this.attackCounter, this.method_5987(), this.method_7137());
                    this.forceAttackTicks = 1;
                    this.timer = 0;
                    this.field_6011.method_12778(IS_ATTACK, true);
                    this.field_6011.method_12778(ATTACK_TYPE, 1);
                } else {
                    LOGGER.info("[HoE] Skipping stroll phase at counter {}", this.attackCounter);
                    this.attackCounter++;
                    ticksSinceTargetAcquired = 0;
                }
            }

            // Periodic debug log
            if (this.field_6012 % 100 == 0) {
                LOGGER.info("[HoE] tick={} target={} atkCounter={} atkCooldown={} isAttack={} casting={} noAi={} forceAtk={} ticksSinceTarget={}",
                        this.field_6012,
                        this.method_5968() != null ? this.method_5968().method_5477().getString() : "null",
                        this.attackCounter, this.attackCooldown, this.field_6011.method_12789(IS_ATTACK),
                        this.method_7137(), this.method_5987(), this.forceAttackTicks, this.ticksSinceTargetAcquired);
            }

            // Each server tick looks for a HeartOfEnderFireEntity within 0.625 of this position
            // and spawns one there if none is found, giving it this entity's caster. Moving out of
            // that box around every existing fire leaves a new one behind.
            if (this.method_37908().method_18467(HeartOfEnderFireEntity.class, new class_238(this.method_19538(), this.method_19538()).method_1014(0.625)).isEmpty()) {
                HeartOfEnderFireEntity fire = HeartOfEnderFireEntity.getHeartOfEnderFireEntity(ModEntityTypesFabric.ENDER_FIRE, this.method_37908(), 0.0F);
                fire.method_36456(0.0F);
                fire.setNonColour();
                fire.method_29495(this.method_19538());
                fire.setCaster(this.getCaster());
                this.method_37908().method_8649(fire);
            }
        }

    }

    @Nullable
    @Override
    protected class_3414 method_5994() {
        return ModSoundsFabric.HEART_IDLE;
    }

    @Nullable
    @Override
    protected class_3414 method_6011(@NotNull class_1282 source) {
        return ModSoundsFabric.HEART_HURT;
    }

    @Nullable
    @Override
    protected class_3414 method_6002() {
        return ModSoundsFabric.HEART_OF_ENDER_DEATH;
    }

    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        this.method_5783(ModSoundsFabric.HEART_STEP, 0.15F, 1.0F);
    }

    @NotNull
    @Override
    protected class_3414 method_7142() {
        return ModSoundsFabric.ARCH_ILLAGER_SPELL;
    }

    public void method_16484(class_3218 serverLevel, int ticks, boolean active) {

    }

    @NotNull
    @Override
    public class_3414 method_20033() {
        return ModSoundsFabric.ARCH_ILLAGER_CELEBRATE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Disappear-and-summon attack in two phases, held in type. Phase 3 runs timer 1 to 11 with
     * HAS_EFFECT set; then timer resets and phase 4 runs until timer reaches 58, and at timer 49
     * the entity reappears near the target. Spawns in each phase are tied to exact timer values,
     * and some need an ArchIllager passenger with a higher aiStrength.
     */
    static class ChargeAttackGoal extends class_1352 {
        protected final HeartOfEnder mob;
        protected int type;
        protected boolean canMoving;
        protected boolean hasNext;
        public ChargeAttackGoal(HeartOfEnder entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        /**
         * Needs only a target and method_7137 false. The attackCounter 5 condition comes from the
         * wrapper in method_5959.
         */
        public boolean method_6264() {
            return this.mob.method_5968() != null && !this.mob.method_7137();
        }

        /**
         * hasNext starts false, so the goal simply continues while timer is below 58. Phase 3
         * never gets that far, because timer is reset at 11.
         */
        public boolean method_6266() {
            if (!this.hasNext) {
                return this.isAttacking();
            } else if (!this.isAttacking()) {
                this.mob.timer = 0;
                this.mob.method_43077(this.mob.method_7142());
                ++this.type;
                return this.mob.method_5968() != null && this.mob.method_5968().field_6235 > 0;
            } else {
                return true;
            }
        }

        protected boolean isAttacking() {
            return this.mob.timer < 58;
        }

        /**
         * Returns true only while field_6235, the field method_5643 sets to 10, is positive and
         * the target is closer than 6 by method_5739.
         */
        public boolean method_6267() {
            return this.mob.field_6235 > 0 && this.mob.method_5968() != null && this.mob.method_5739(this.mob.method_5968()) < 6.0F;
        }

        /**
         * Begins phase 3: timer 0, with HAS_EFFECT and IS_ATTACK on so that clients play
         * summon_heads. Each class_1657 within 64 receives the HEART_DISAPPEAR sound.
         */
        public void method_6269() {
            this.mob.timer = 0;
            this.type = 3;
            this.mob.field_6011.method_12778(HAS_EFFECT, true);
            this.mob.field_6011.method_12778(IS_ATTACK, true);
            List<class_1657> players1 = this.mob.method_37908().method_18464(class_4051.method_36626(), this.mob, this.mob.method_5829().method_1014(64.0));
            players1.forEach((playerEntity) -> {
                class_243 playerPos = playerEntity.method_19538();
                class_243 mobPos = mob.method_19538();
                // The sound is placed on the flat line from the player toward this entity, 13
                // blocks from the player at the player's height, and sent in a class_2767 packet
                // at volume 64. A player 52 blocks away hears it 13 blocks off in the right
                // direction. At 6.5 blocks the factor 13 / dist is 2, so the point lies 6.5 blocks
                // beyond the entity. Every sound sent below uses the same placement.
                double dist = Math.sqrt((mobPos.field_1352 - playerPos.field_1352) * (mobPos.field_1352 - playerPos.field_1352) + (mobPos.field_1350 - playerPos.field_1350) * (mobPos.field_1350 - playerPos.field_1350));
                double soundX = playerPos.field_1352 + (13.0 / dist) * (mobPos.field_1352 - playerPos.field_1352);
                double soundZ = playerPos.field_1350 + (13.0 / dist) * (mobPos.field_1350 - playerPos.field_1350);
                ((class_3222) playerEntity).field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(ModSoundsFabric.HEART_DISAPPEAR), class_3419.field_15254, soundX, playerEntity.method_23318(), soundZ, 64.0F, 1.0F, playerEntity.method_59922().method_43055()));
            });
        }

        /**
         * timer rises first, so every schedule below compares against the already-incremented
         * value.
         */
        public void method_6268() {
            ++this.mob.timer;
            // At timer 6 in phase 3, each entity in method_5685() gets method_5684(true) and
            // method_5648(true). At 11, this entity gets the same and phase 4 begins with timer
            // back at 0. At timer 49 this entity's two flags are cleared; method_6270 clears
            // method_5684 on it again and both flags on each passenger.
            if (this.mob.timer == 6 && this.type == 3) this.mob.method_5685().forEach((mob1) -> {
                mob1.method_5684(true);
                mob1.method_5648(true);
            });

            if (this.mob.timer == 11 && this.type == 3) {
                this.mob.timer = 0;
                this.type = 4;
                this.mob.method_5684(true);
                this.mob.method_5648(true);
            }

            // Phase 3 extras, run once per ArchIllager passenger with aiStrength above 2.
            // HeartOfEnderHeadEntity spawns at timer 3 with offset (0, 0, −5.5), at 4 with (0, 0,
            // 7.5), and on a coin flip at 6 with (2.5, 0, 5.5) from this position. Each is turned
            // toward the target and has this entity as caster.
            this.mob.method_5685().forEach((arch) -> {
                if (this.type == 3 && this.mob.method_5968() != null && arch instanceof ArchIllager archIllager && archIllager.aiStrength > 2) {
                    if (this.mob.timer == 4) {
                        HeartOfEnderHeadEntity voidBeam1 = new HeartOfEnderHeadEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD_SHOOT, this.mob.method_37908());
                        class_243 pos1 = this.mob.method_19538().method_1031(0.0, 0.0, 7.5);
                        voidBeam1.method_5808(pos1.field_1352, pos1.field_1351, pos1.field_1350, 0.0F, 0.0F);
                        voidBeam1.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                        voidBeam1.setCaster(this.mob);
                        this.mob.method_37908().method_8649(voidBeam1);

                    }

                    if (this.mob.timer == 3) {
                        HeartOfEnderHeadEntity voidBeam1 = new HeartOfEnderHeadEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD_SHOOT, this.mob.method_37908());
                        class_243 pos1 = this.mob.method_19538().method_1031(0.0, 0.0, -5.5);
                        voidBeam1.method_5808(pos1.field_1352, pos1.field_1351, pos1.field_1350, 0.0F, 0.0F);
                        voidBeam1.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                        voidBeam1.setCaster(this.mob);
                        this.mob.method_37908().method_8649(voidBeam1);

                    }

                    if (this.mob.timer == 6 && this.mob.method_59922().method_43056()) {
                        HeartOfEnderHeadEntity voidBeam1 = new HeartOfEnderHeadEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD_SHOOT, this.mob.method_37908());
                        class_243 pos1 = this.mob.method_19538().method_1031(2.5, 0.0, 5.5);
                        voidBeam1.method_5808(pos1.field_1352, pos1.field_1351, pos1.field_1350, 0.0F, 0.0F);
                        voidBeam1.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                        voidBeam1.setCaster(this.mob);
                        this.mob.method_37908().method_8649(voidBeam1);
                    }
                }

            });

            // The main phase-4 spawns need only a target. HeartOfEnderBeamEntity appears at timer
            // 15, 18, 21 and 24 around the target, with yaws 0, 180, 270 and 90. Their caster is
            // this entity's caster, unlike the passenger-gated spawns, which use this entity.
            if (this.mob.method_5968() != null) {
                if (this.mob.timer == 15 && this.type == 4) {
                    HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD, this.mob.method_37908());
                    class_243 pos = this.mob.method_5968().method_19538().method_1031(0.0, 0.0, 8.0);
                    voidBeam.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, 0.0F, 0.0F);
                    voidBeam.method_36456(0.0F);
                    voidBeam.setCaster(this.mob.getCaster());
                    this.mob.method_37908().method_8649(voidBeam);
                }

                if (this.mob.timer == 18 && this.type == 4) {
                    HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD, this.mob.method_37908());
                    voidBeam.method_5725(this.mob.method_5968().method_24515().method_10069(-3, 0, -8), 0.0F, 0.0F);
                    voidBeam.method_36456(180.0F);
                    voidBeam.setCaster(this.mob.getCaster());
                    this.mob.method_37908().method_8649(voidBeam);
                }

                if (this.mob.timer == 24 && this.type == 4) {
                    HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD, this.mob.method_37908());
                    voidBeam.method_5725(this.mob.method_5968().method_24515().method_10069(12, 0, -2), 0.0F, 0.0F);
                    voidBeam.method_36456(90.0F);
                    voidBeam.setCaster(this.mob.getCaster());
                    this.mob.method_37908().method_8649(voidBeam);
                }

                if (this.mob.timer == 21 && this.type == 4) {
                    HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD, this.mob.method_37908());
                    voidBeam.method_5725(this.mob.method_5968().method_24515().method_10069(-9, 0, -3), 0.0F, 0.0F);
                    voidBeam.method_36456(270.0F);
                    // method_33574 then shifts this beam a further 3 along the third axis, from
                    // the −3 offset to −6.
                    voidBeam.method_33574(voidBeam.method_19538().method_1031(0.0, 0.0, -3.0));
                    voidBeam.setCaster(this.mob.getCaster());
                    this.mob.method_37908().method_8649(voidBeam);
                }

                // Phase-4 extras per ArchIllager passenger with aiStrength above 3. Heads spawn at
                // timer 10, 13, 14 and 16, aimed at the target. Beams spawn at 22, 27 and, on a
                // coin flip, 26. All sit at fixed offsets from the target's block and have this
                // entity as caster.
                this.mob.method_5685().forEach((arch) -> {
                    if (this.type == 4 && arch instanceof ArchIllager archIllager && archIllager.aiStrength > 3) {
                        if (this.mob.timer == 22) {
                            HeartOfEnderBeamEntity voidBeam1 = new HeartOfEnderBeamEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD, this.mob.method_37908());
                            voidBeam1.method_5725(this.mob.method_5968().method_24515().method_10069(6, 0, 15), 0.0F, 0.0F);
                            voidBeam1.method_36456(0.0F);
                            voidBeam1.setCaster(this.mob);
                            this.mob.method_37908().method_8649(voidBeam1);
                        }

                        if (this.mob.timer == 26 && this.mob.method_59922().method_43056()) {
                            HeartOfEnderBeamEntity voidBeam1 = new HeartOfEnderBeamEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD, this.mob.method_37908());
                            voidBeam1.method_5725(this.mob.method_5968().method_24515().method_10069(4, 0, -15), 0.0F, 0.0F);
                            voidBeam1.method_36456(180.0F);
                            voidBeam1.setCaster(this.mob);
                            this.mob.method_37908().method_8649(voidBeam1);
                        }

                        if (this.mob.timer == 27) {
                            HeartOfEnderBeamEntity voidBeam1 = new HeartOfEnderBeamEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD, this.mob.method_5770());
                            voidBeam1.method_5725(this.mob.method_5968().method_24515().method_10069(14, 0, 0), 0.0F, 0.0F);
                            voidBeam1.method_36456(90.0F);
                            voidBeam1.setCaster(this.mob);
                            this.mob.method_5770().method_8649(voidBeam1);
                        }

                        if (this.mob.timer == 10) {
                            HeartOfEnderHeadEntity voidBeam1 = new HeartOfEnderHeadEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD_SHOOT, this.mob.method_5770());
                            voidBeam1.method_5725(this.mob.method_5968().method_24515().method_10069(19, 0, 9), 0.0F, 0.0F);
                            voidBeam1.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                            voidBeam1.setCaster(this.mob);
                            this.mob.method_5770().method_8649(voidBeam1);
                        }

                        if (this.mob.timer == 16) {
                            HeartOfEnderHeadEntity voidBeam1 = new HeartOfEnderHeadEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD_SHOOT, this.mob.method_5770());
                            voidBeam1.method_5725(this.mob.method_5968().method_24515().method_10069(-17, 0, 2), 0.0F, 0.0F);
                            voidBeam1.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                            voidBeam1.setCaster(this.mob);
                            this.mob.method_5770().method_8649(voidBeam1);
                        }

                        if (this.mob.timer == 13) {
                            HeartOfEnderHeadEntity voidBeam1 = new HeartOfEnderHeadEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD_SHOOT, this.mob.method_5770());
                            voidBeam1.method_5725(this.mob.method_5968().method_24515().method_10069(7, 0, -18), 0.0F, 0.0F);
                            voidBeam1.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                            voidBeam1.setCaster(this.mob);
                            this.mob.method_5770().method_8649(voidBeam1);
                        }

                        if (this.mob.timer == 14) {
                            HeartOfEnderHeadEntity voidBeam1 = new HeartOfEnderHeadEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD_SHOOT, this.mob.method_5770());
                            voidBeam1.method_5725(this.mob.method_5968().method_24515().method_10069(-9, 0, 18), 0.0F, 0.0F);
                            voidBeam1.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                            voidBeam1.setCaster(this.mob);
                            this.mob.method_5770().method_8649(voidBeam1);
                        }
                    }
                });
            }

            // Runs once per charge, because HAS_EFFECT is checked and then cleared, so only timer
            // 49 of phase 4 gets here. Players hear HEART_APPEAR, this entity's two flags clear,
            // and clients switch to the apparition animation.
            if (this.mob.timer >= 49 && this.type == 4 && this.mob.field_6011.method_12789(HAS_EFFECT)) {
                List<class_1657> players = this.mob.method_5770().method_18464(class_4051.method_36626(), this.mob, this.mob.method_5829().method_1014(64.0));
                players.forEach((playerEntity) -> {
                    class_243 playerPos = playerEntity.method_19538();
                    class_243 mobPos = mob.method_19538();
                    double dist = Math.sqrt((mobPos.field_1352 - playerPos.field_1352) * (mobPos.field_1352 - playerPos.field_1352) + (mobPos.field_1350 - playerPos.field_1350) * (mobPos.field_1350 - playerPos.field_1350));
                    double soundX = playerPos.field_1352 + (13.0 / dist) * (mobPos.field_1352 - playerPos.field_1352);
                    double soundZ = playerPos.field_1350 + (13.0 / dist) * (mobPos.field_1350 - playerPos.field_1350);
                    ((class_3222) playerEntity).field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(ModSoundsFabric.HEART_APPEAR), class_3419.field_15254, soundX, playerEntity.method_23318(), soundZ, 64.0F, 1.0F, playerEntity.method_59922().method_43055()));
                });
                this.mob.field_6011.method_12778(HAS_EFFECT, false);
                this.mob.method_5684(false);
                this.mob.method_5648(false);
                // Up to 64 teleportTowards tries, stopping at the first success. With no target
                // the entity aims at itself; the horizontal direction is then zero, so only the
                // random jitter and the second direction part move it.
                if (this.mob.method_5968() != null) {
                    for(int i = 0; i < 64; ++i) {
                        if (this.mob.teleportTowards(this.mob.method_5968())) {
                            break;
                        }
                    }
                } else {
                    for(int i = 0; i < 64; ++i) {
                        if (this.mob.teleportTowards(this.mob)) {
                            break;
                        }
                    }
                }
                // Zeroed here rather than in method_6270, so DoHurtTargetGoal is eligible next
                // even while this goal keeps running to timer 58.
                this.mob.attackCounter = 0;
            }

            // canMoving is false unless set, so navigation is halted every tick and only
            // method_5702 turns the entity toward the target.
            if (!this.canMoving) {
                this.mob.method_5942().method_6340();
            }

            if (this.mob.method_5968() != null) {
                this.mob.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                if (this.canMoving) {
                    this.mob.method_5942().method_6335(this.mob.method_5968(), 1.0);
                }
            }
            // Writing type every tick is what moves clients from summon_heads to the type 4
            // animations.
            this.mob.field_6011.method_12778(ATTACK_TYPE, this.type);
        }

        /**
         * Cleanup runs however the goal ends: timer 0, IS_ATTACK off, method_19540 set from
         * whether the target is alive, a field_14879 sound, and method_5684 and method_5648
         * cleared on every passenger.
         */
        public void method_6270() {
            this.mob.timer = 0;
            this.mob.method_5684(false);
            this.mob.field_6011.method_12778(IS_ATTACK, false);
            this.mob.method_19540(this.mob.method_5968() != null && this.mob.method_5968().method_5805());
            this.mob.method_43077(class_3417.field_14879);
            this.mob.method_5685().forEach((mob1) -> {
                mob1.method_5684(false);
                mob1.method_5648(false);
            });
        }
    }

    /**
     * Death sequence, started when the caster is nearly dead. It runs 146 ticks with navigation
     * halted while clients play the defeat animation, then discards this entity, causes an
     * explosion and drops orbs. The forced-volley path checks isDie, so it leaves timer alone
     * during this time.
     */
    static class DieGoal extends class_1352 {
        private final HeartOfEnder mob;

        public DieGoal(HeartOfEnder entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
            this.mob = entity;
        }

        /**
         * Starts only with a resolvable caster whose method_6032 is 1.1 or less, and only while
         * this entity isn't method_31481. Because method_5643 forwards hits to the caster, damage
         * to this entity counts toward that threshold.
         */
        public boolean method_6264() {
            return this.mob.getCaster() != null && this.mob.getCaster().method_6032() <= 1.1F && !this.mob.method_31481();
        }

        public boolean method_6267() {
            return false;
        }

        /**
         * timer counts up to 146 in method_6268, and the goal stops on the check after it reaches
         * 146.
         */
        public boolean method_6266() {
            return this.mob.timer < 146;
        }

        /**
         * Sets IS_DIE and spawns a SummonHeartOfEnderEffect at this position with this entity as
         * caster. It also zeroes attackCounter and sends HEART_DIE and ARCH_ILLAGER_DEATH to each
         * class_1657 within 64, using the same 13-block placement as the other sounds.
         */
        public void method_6269() {
            this.mob.timer = 0;
            this.mob.field_6011.method_12778(IS_DIE, true);
            SummonHeartOfEnderEffect summonEffect = SummonHeartOfEnderEffect.spawnSummonEffect(ModEntityTypesFabric.ENDER_SUMMONER, this.mob.method_5770(), null);
            summonEffect.method_29495(this.mob.method_19538());
            summonEffect.setCaster(this.mob);
            this.mob.method_5770().method_8649(summonEffect);
            this.mob.attackCounter = 0;
            List<class_1657> players1 = this.mob.method_5770().method_18464(class_4051.method_36626(), this.mob, this.mob.method_5829().method_1014(64.0));
            players1.forEach((playerEntity) -> {
                class_243 playerPos = playerEntity.method_19538();
                class_243 mobPos = mob.method_19538();
                double dist = Math.sqrt((mobPos.field_1352 - playerPos.field_1352) * (mobPos.field_1352 - playerPos.field_1352) + (mobPos.field_1350 - playerPos.field_1350) * (mobPos.field_1350 - playerPos.field_1350));
                double soundX = playerPos.field_1352 + (13.0 / dist) * (mobPos.field_1352 - playerPos.field_1352);
                double soundZ = playerPos.field_1350 + (13.0 / dist) * (mobPos.field_1350 - playerPos.field_1350);
                ((class_3222) playerEntity).field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(ModSoundsFabric.HEART_DIE), class_3419.field_15254, soundX, playerEntity.method_23318(), soundZ, 64.0F, 1.0F, playerEntity.method_59922().method_43055()));
            });
            List<class_1657> players3 = this.mob.method_5770().method_18464(class_4051.method_36626(), this.mob, this.mob.method_5829().method_1014(64.0)) ;
            players3.forEach((playerEntity) -> {
                class_243 playerPos = playerEntity.method_19538();
                class_243 mobPos = mob.method_19538();
                double dist = Math.sqrt((mobPos.field_1352 - playerPos.field_1352) * (mobPos.field_1352 - playerPos.field_1352) + (mobPos.field_1350 - playerPos.field_1350) * (mobPos.field_1350 - playerPos.field_1350));
                double soundX = playerPos.field_1352 + (13.0 / dist) * (mobPos.field_1352 - playerPos.field_1352);
                double soundZ = playerPos.field_1350 + (13.0 / dist) * (mobPos.field_1350 - playerPos.field_1350);
                ((class_3222) playerEntity).field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(ModSoundsFabric.ARCH_ILLAGER_DEATH), class_3419.field_15254, soundX, playerEntity.method_23318(), soundZ, 64.0F, 1.0F, playerEntity.method_59922().method_43055()));
            });
        }

        /**
         * Order: the entity is discarded first; then method_8437 causes an explosion one block
         * above it with strength argument 7.8 and field_40888; then the orbs drop.
         */
        public void method_6270() {
            this.mob.timer = 0;
            this.mob.method_31472();
            this.mob.method_5770().method_8450().method_8355(class_1928.field_19388);
            class_1937.class_7867 interaction = class_1937.class_7867.field_40888;
            this.mob.method_5770().method_8437(this.mob, this.mob.method_23317(), this.mob.method_23318() + (double)1.0F, this.mob.method_23321(), 7.8F, interaction);

            // Orbs go through class_1303.method_31493 only on a class_3218 level and while
            // method_41330 is false. Eight of 2200 are placed at (0, 10.4, 6.0) turned by i × 45
            // degrees, then sixteen of 350 at (0, 18.4, 11.5) turned by i × 22.5, for a total of
            // 23200 across the two rings.
            for(int i = 0; i < 8; ++i) {
                if (this.mob.method_5770() instanceof class_3218 && !this.mob.method_41330()) {
                    class_1303.method_31493((class_3218)this.mob.method_5770(), CombatEvent.getOffsetPos(this.mob, 0.0, 10.4, 6.0, i * 45), 2200);
                }
            }
            for(int i = 0; i < 16; ++i) {
                if (this.mob.method_5770() instanceof class_3218 && !this.mob.method_41330()) {
                    class_1303.method_31493((class_3218)this.mob.method_5770(), CombatEvent.getOffsetPos(this.mob, 0.0, 18.4, 11.5, i * 22.5F), 350);
                }
            }
        }

        /**
         * Each tick halts navigation and counts timer toward 146.
         */
        public void method_6268() {
            this.mob.method_5942().method_6340();
            this.mob.timer++;
        }

        public boolean method_38846() {
            return true;
        }
    }

    /**
     * Volley attack: three MagicCubeExplodeProjectile shots on each scheduled timer value. Extra
     * beams and heads spawn around the target when the caster is an ArchIllager with aiStrength
     * above 2. The goal runs while timer is under 16, then sets attackCooldown to 40 and advances
     * attackCounter.
     */
    static class DoHurtTargetGoal extends class_1352 {
        protected final HeartOfEnder mob;
        protected int type;
        protected int cooldownticks;
        protected boolean canMoving;
        protected boolean hasNext;

        public DoHurtTargetGoal(HeartOfEnder entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        /**
         * cooldownticks is field_6012 plus getCooldownTime(), which is 0, so it only blocks a
         * restart on the same tick the goal started. Otherwise the goal needs attackCooldown at 0
         * or below, a target, and attackCounter at most 5; the wrapper in method_5959 narrows the
         * counter to 0 or 4.
         */
        public boolean method_6264() {
            if (this.cooldownticks >= this.mob.field_6012) {
                return false;
            } else {
                return this.mob.attackCooldown <= 0 && this.mob.method_5968() != null && this.mob.attackCounter <= 5;
            }
        }

        public int getCooldownTime() {
            return 0;
        }

        /**
         * hasNext starts false, so the goal continues while timer is below getAnimationTick(),
         * which is 16, and ends on the check after timer reaches 16.
         */
        public boolean method_6266() {
            if (!this.hasNext) {
                return this.isAttacking();
            } else if (!this.isAttacking()) {
                this.mob.timer = 0;
                ++this.type;
                return this.mob.method_5968() != null && this.mob.method_5968().field_6235 > 0;
            } else {
                return true;
            }
        }

        protected boolean isAttacking() {
            return this.mob.timer < this.getAnimationTick();
        }

        protected int getAnimationTick() {
            return 16;
        }

        public boolean method_6267() {
            return false;
        }

        /**
         * Starts with type 1, so clients play the attack animation, and each class_1657 within 64
         * hears HEART_ATTACK placed 13 blocks toward this entity.
         */
        public void method_6269() {
            this.mob.timer = 0;
            this.cooldownticks = this.mob.field_6012 + this.getCooldownTime();
            this.type = 1;
            this.mob.field_6011.method_12778(IS_ATTACK, true);
            List<class_1657> players = this.mob.method_5770().method_18464(class_4051.method_36626(), this.mob, this.mob.method_5829().method_1014(64.0));
            players.forEach((playerEntity) -> {
                class_243 playerPos = playerEntity.method_19538();
                class_243 mobPos = mob.method_19538();
                double dist = Math.sqrt((mobPos.field_1352 - playerPos.field_1352) * (mobPos.field_1352 - playerPos.field_1352) + (mobPos.field_1350 - playerPos.field_1350) * (mobPos.field_1350 - playerPos.field_1350));
                double soundX = playerPos.field_1352 + (13.0 / dist) * (mobPos.field_1352 - playerPos.field_1352);
                double soundZ = playerPos.field_1350 + (13.0 / dist) * (mobPos.field_1350 - playerPos.field_1350);
                ((class_3222) playerEntity).field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(ModSoundsFabric.HEART_ATTACK), class_3419.field_15254, soundX, playerEntity.method_23318(), soundZ, 64.0F, 1.0F, playerEntity.method_59922().method_43055()));
            });
        }

        /**
         * timer rises before the attack checks, so attack(3) fires on the goal's third tick.
         */
        public void method_6268() {
            ++this.mob.timer;
            this.attack(3);
            this.attack(5);
            this.attack(6);
            this.attack(8);
            this.attack(9);
            this.attack(11);
            this.attack(12);
            this.attack(14);
            this.attack(15);
            this.attack(17);
            if (!this.canMoving) {
                this.mob.method_5942().method_6340();
            }

            if (this.mob.method_5968() != null) {
                this.mob.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                if (this.canMoving) {
                    this.mob.method_5942().method_6335(this.mob.method_5968(), 1.0);
                }

                // With an ArchIllager caster whose aiStrength is above 2, HeartOfEnderBeamEntity
                // spawns at timer 6, 8 and, on a coin flip, 10. They sit at fixed offsets from the
                // target's block with yaws 90, 0 and 180, and this entity is their caster.
                if (this.mob.getCaster() instanceof ArchIllager archIllager && archIllager.aiStrength > 2) {
                    if (this.mob.timer == 8) {
                        HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD, this.mob.method_5770());
                        voidBeam.method_5725(this.mob.method_5968().method_24515().method_10069(0, 0, 15), 0.0F, 0.0F);
                        voidBeam.method_36456(0.0F);
                        voidBeam.setCaster(this.mob);
                        this.mob.method_5770().method_8649(voidBeam);
                    }

                    if (this.mob.timer == 10 && this.mob.method_59922().method_43056()) {
                        HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD, this.mob.method_5770());
                        voidBeam.method_5725(this.mob.method_5968().method_24515().method_10069(4, 0, -15), 0.0F, 0.0F);
                        voidBeam.method_36456(180.0F);
                        voidBeam.setCaster(this.mob);
                        this.mob.method_5770().method_8649(voidBeam);
                    }

                    if (this.mob.timer == 6) {
                        HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD, this.mob.method_5770());
                        voidBeam.method_5725(this.mob.method_5968().method_24515().method_10069(14, 0, 0), 0.0F, 0.0F);
                        voidBeam.method_36456(90.0F);
                        voidBeam.setCaster(this.mob);
                        this.mob.method_5770().method_8649(voidBeam);
                    }
                }

                // Under the same condition, HeartOfEnderHeadEntity spawns aimed at the target at
                // timer 3, 4 and 17, and on a coin flip at 15.
                if (this.mob.getCaster() instanceof ArchIllager archIllager && archIllager.aiStrength > 2) {
                    if (this.mob.timer == 4) {
                        HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD_SHOOT, this.mob.method_5770());
                        voidBeam.method_5725(this.mob.method_5968().method_24515().method_10069(19, 0, 9), 0.0F, 0.0F);
                        voidBeam.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                        voidBeam.setCaster(this.mob);
                        this.mob.method_5770().method_8649(voidBeam);
                    }

                    if (this.mob.timer == 17) {
                        HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD_SHOOT, this.mob.method_5770());
                        voidBeam.method_5725(this.mob.method_5968().method_24515().method_10069(-19, 0, 9), 0.0F, 0.0F);
                        voidBeam.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                        voidBeam.setCaster(this.mob);
                        this.mob.method_5770().method_8649(voidBeam);
                    }

                    if (this.mob.timer == 3) {
                        HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD_SHOOT, this.mob.method_5770());
                        voidBeam.method_5725(this.mob.method_5968().method_24515().method_10069(9, 0, 17), 0.0F, 0.0F);
                        voidBeam.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                        voidBeam.setCaster(this.mob);
                        this.mob.method_5770().method_8649(voidBeam);
                    }

                    if (this.mob.timer == 15 && this.mob.method_59922().method_43056()) {
                        HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD_SHOOT, this.mob.method_5770());
                        voidBeam.method_5725(this.mob.method_5968().method_24515().method_10069(-12, 0, 16), 0.0F, 0.0F);
                        voidBeam.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                        voidBeam.setCaster(this.mob);
                        this.mob.method_5770().method_8649(voidBeam);
                    }
                }
            }

            // ATTACK_TYPE follows type on every tick, and type stays 1 in this goal.
            this.mob.field_6011.method_12778(ATTACK_TYPE, this.type);
        }

        /**
         * Three shots on the tick whose timer equals tick. Velocity and spawn point are built as
         * in forceAttack.
         */
        protected void attack(int tick) {
            if (this.mob.timer == tick) {
                for(int shot = 0; shot < 3; ++shot) {
                    MagicCubeExplodeProjectile newProjectile = ModEntityTypesFabric.ORB3.method_5883(this.mob.method_5770());
                    if (newProjectile != null) {
                        // Without a target, baseZ uses 1.0 in place of distance / 20, giving 0.9,
                        // so the shots still leave with a third part of 0.9 to 1.15.
                        double baseZ = 0.9 * (double)(this.mob.method_5968() != null ? this.mob.method_5739(this.mob.method_5968()) / 20.0F : 1.0F);
                        newProjectile.method_18799(CombatEvent.getOffsetPos(this.mob, 0.5 - 1.0F * this.mob.method_59922().method_43057(), 0.25 + 0.45 * this.mob.method_59922().method_43057(), baseZ + 0.25 * this.mob.method_59922().method_43057(), this.mob.method_5791()).method_1019(this.mob.method_19538().method_18805(-1.0, -1.0, -1.0)));
                        newProjectile.method_7432(this.mob);
                        newProjectile.method_29495(CombatEvent.getOffsetPos(this.mob, 0.0, 6.5, 2.5, this.mob.method_5791()));
                        this.mob.method_5770().method_8649(newProjectile);
                    }
                }
            }

        }

        /**
         * Setting attackCooldown to 40 keeps this goal from restarting for 40 ticks, and while
         * volleys keep coming it keeps attackCooldown above the −200 reset in method_5773.
         */
        public void method_6270() {
            this.mob.timer = 0;
            this.mob.attackCooldown = 40;
            ++this.mob.attackCounter;
            this.mob.field_6011.method_12778(IS_ATTACK, false);
            this.mob.method_19540(this.mob.method_5968() != null && this.mob.method_5968().method_5805());
        }
    }

    /**
     * Beam sweep: two 128-point damage lines turn with timer while the entity stands still. Each
     * non-allied class_1309 is hit at most once per tick.
     */
    static class AttackGoal extends class_1352 {
        protected final HeartOfEnder mob;
        protected int cooldown;
        protected int projectileInt;
        protected List<class_1309> HitList = new ArrayList();

        public AttackGoal(HeartOfEnder entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
            this.cooldown = 0;
            this.projectileInt = 0;
        }

        public boolean method_6267() {
            return false;
        }

        /**
         * This base start test is replaced by the wrapper in the goal that method_5959 registers.
         */
        public boolean method_6264() {
            return this.mob.field_6012 >= this.cooldown && this.mob.method_5968() != null && this.mob.method_5968().method_5805() && this.mob.method_6057(this.mob.method_5968()) && this.mob.method_5858(this.mob.method_5968()) > 6.0;
        }

        /**
         * timer <= 100, so the goal stops on the check after timer reaches 101. Damage covers
         * timer 7 to 94 within that span.
         */
        public boolean method_6266() {
            return this.mob.timer <= 100;
        }

        /**
         * Sets cooldown to field_6012 + 120, so the next beam can't start within 120 ticks of this
         * one starting.
         */
        public void method_6269() {
            super.method_6269();
            this.mob.field_6011.method_12778(IS_ATTACK, true);
            this.mob.field_6011.method_12778(ATTACK_TYPE, 2);
            this.cooldown = this.mob.field_6012 + 120;
            this.projectileInt = 0;
            this.mob.timer = 0;
            this.HitList = new ArrayList();
        }

        /**
         * timer rises before anything else and navigation is halted each tick, so the schedules
         * below use the new timer value.
         */
        public void method_6268() {
            super.method_6268();
            ++this.mob.timer;
            this.mob.method_5942().method_6340();

            for(int l = 0; l < 32; ++l) {
                class_243 pos = CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, 1.25 + (double)(l + 1), this.mob.field_6283);
                class_2338 blockPos = new class_2338(class_3532.method_15357(pos.method_10216()), class_3532.method_15357(pos.method_10214()), class_3532.method_15357(pos.method_10215()));
                class_2680 block = this.mob.method_5770().method_8320(blockPos);
                if (!this.mob.method_5770().method_22347(blockPos) && block.method_26225() && !block.method_26164(class_3481.field_15503) && !block.method_26164(class_3481.field_29823) && !((Object) block.method_26204() instanceof class_2577)) {
                    break;
                }
            }

            // Velocity becomes (0, −|v|, 0), where v is the second part of method_18798(). Upward
            // motion of 0.3 becomes 0.3 downward, and the other two parts are set to zero.
            this.mob.method_18799(class_243.field_1353.method_1031(0.0, -Math.abs(this.mob.method_18798().method_10214()), 0.0));
            if (this.mob.timer == 6) {
                List<class_1657> players = this.mob.method_5770().method_18464(class_4051.method_36626(), this.mob, this.mob.method_5829().method_1014(64.0));
                players.forEach((playerEntity) -> {
                    class_243 playerPos = playerEntity.method_19538();
                    class_243 mobPos = this.mob.method_19538();
                    double dist = Math.sqrt((mobPos.field_1352 - playerPos.field_1352) * (mobPos.field_1352 - playerPos.field_1352) + (mobPos.field_1350 - playerPos.field_1350) * (mobPos.field_1350 - playerPos.field_1350));
                    double soundX = playerPos.field_1352 + (13.0 / dist) * (mobPos.field_1352 - playerPos.field_1352);
                    double soundZ = playerPos.field_1350 + (13.0 / dist) * (mobPos.field_1350 - playerPos.field_1350);
                    ((class_3222) playerEntity).field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(ModSoundsFabric.HEART_ATTACK), class_3419.field_15254, soundX, playerEntity.method_23318(), soundZ, 64.0F, 1.0F, playerEntity.method_59922().method_43055()));
                });
            }

            if (this.mob.timer > 6 && this.mob.timer < 95) {
                // Between timer 7 and 94, the loop sound plays whenever timer + 6 is a multiple of
                // 20, that is, at 14, 34, 54, 74 and 94.
                if ((this.mob.timer + 6) % 20 == 0) {
                    List<class_1657> players = this.mob.method_5770().method_18464(class_4051.method_36626(), this.mob, this.mob.method_5829().method_1014(64.0));
                    players.forEach((playerEntity) -> {
                        class_243 playerPos = playerEntity.method_19538();
                        class_243 mobPos = this.mob.method_19538();
                        double dist = Math.sqrt((mobPos.field_1352 - playerPos.field_1352) * (mobPos.field_1352 - playerPos.field_1352) + (mobPos.field_1350 - playerPos.field_1350) * (mobPos.field_1350 - playerPos.field_1350));
                        double soundX = playerPos.field_1352 + (13.0 / dist) * (mobPos.field_1352 - playerPos.field_1352);
                        double soundZ = playerPos.field_1350 + (13.0 / dist) * (mobPos.field_1350 - playerPos.field_1350);
                        ((class_3222) playerEntity).field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(ModSoundsFabric.HEART_BEAM_LOOP), class_3419.field_15254, soundX, playerEntity.method_23318(), soundZ, 64.0F, 1.0F, playerEntity.method_59922().method_43055()));
                    });
                }
                // HitList is cleared every tick. It only stops an entity from being hit twice
                // within one tick, whether by both lines or by neighbouring boxes, so the same
                // entity is hit again on the next tick.
                this.HitList = new ArrayList();
                for(int l = 0; l < 128; ++l) {
                    // Each point's box is 1.3 wide and 0.65 tall; the query expands it by 0.65 on
                    // every side, to 2.6 wide and 1.95 tall. The angle added to head yaw grows by
                    // 135 / 62 degrees per tick after timer 12, so timer 30 gives 18 × 2.1774194 =
                    // 39.19 degrees.
                    class_243 pos = CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, (double)(-64 + l), this.mob.method_5791() + Math.min(135.0F, 2.1774194F * (float) Math.max(this.mob.timer - 12, 0)));
                    class_238 aabb = new class_238(pos.method_10216() - 0.65, pos.method_10214(), pos.method_10215() - 0.65, pos.method_10216() + 0.65, pos.method_10214() + 0.65, pos.method_10215() + 0.65);

                    for(class_1309 entityHit : this.mob.method_5770().method_18467(class_1309.class, aabb.method_1014(0.65))) {
                        if (!entityHit.method_5722(this.mob) && !this.HitList.contains(entityHit)) {
                            this.hitEntity(entityHit);
                        }
                    }
                }

                for(int l = 0; l < 128; ++l) {
                    class_243 pos = CombatEvent.getOffsetPos(this.mob, (double)(-64 + l), 0.0, 0.0, this.mob.method_5791() + Math.min(135.0F, 2.1774194F * (float)(this.mob.timer - 12)));
                    class_238 aabb = new class_238(pos.method_10216() - 0.65, pos.method_10214(), pos.method_10215() - 0.65, pos.method_10216() + 0.65, pos.method_10214() + 0.65, pos.method_10215() + 0.65);

                    for(class_1309 entityHit : this.mob.method_5770().method_18467(class_1309.class, aabb.method_1014(0.65))) {
                        if (!entityHit.method_5722(this.mob) && !this.HitList.contains(entityHit)) {
                            this.hitEntity(entityHit);
                        }
                    }
                }
            }

        }

        /**
         * field_6008 is zeroed first, as method_5643 does for this entity. The health before the
         * hit is kept so the second check can measure how much the first hit removed.
         */
        private void hitEntity(class_1309 entityHit) {
            entityHit.field_6008 = 0;
            this.HitList.add(entityHit);
            float hp = entityHit.method_6032();
            // 4.4 damage for targets whose method_6063 exceeds 40, otherwise 1.8.
            float damage = entityHit.method_6063() > 40.0F ? 4.4F : 1.8F;
            entityHit.method_5643(new class_1282(((class_2378)this.mob.method_5770().method_30349().method_33310(class_7924.field_42534).get()).method_40290(class_8111.field_42349), this.mob), damage);
            // A second hit, with the field_42348 source, follows only if the first removed less
            // than half the damage. For damage 4.4 and health 20, remaining health above 17.8
            // triggers it.
            if (entityHit.method_6032() > hp - damage / 2.0F) {
                entityHit.method_5643(new class_1282(((class_2378)this.mob.method_5770().method_30349().method_33310(class_7924.field_42534).get()).method_40290(class_8111.field_42348), this.mob), damage);
            }

        }

        /**
         * Clears HitList, projectileInt, IS_ATTACK and timer. attackCounter is advanced only by
         * the wrapper registered in method_5959.
         */
        public void method_6270() {
            super.method_6270();
            this.HitList = new ArrayList();
            this.projectileInt = 0;
            this.mob.field_6011.method_12778(IS_ATTACK, false);
            this.mob.timer = 0;
        }

        public boolean method_38846() {
            return true;
        }
    }

}
