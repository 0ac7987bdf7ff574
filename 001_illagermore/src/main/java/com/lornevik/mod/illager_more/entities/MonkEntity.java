/*
 * Defines a raid-capable mob that fights a target at three ranges and withdraws to heal when hurt.
 * Its goals are chosen by distance bands: a close hand strike (ATTACK_TYPE 2), a mid-range wind-up
 * pose (1), and a long-range volley of mark projectiles (3). When health is low or it has gone
 * unhurt for a while, it meditates (6). Each attack goal sets the synced IS_MELEE flag on start
 * and clears it on stop, which keeps the others from starting until it finishes. The goals share
 * one tick counter, `timer`, and the animation predicate reads ATTACK_TYPE to choose the clip
 * clients play.
 */
package com.lornevik.mod.illager_more.entities;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.entities.effects.HandAttackEffects;
import com.lornevik.mod.illager_more.entities.projectile.MonkMarkProjectile;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;
import com.lornevik.mod.illager_more.init.ModSoundsFabric;

import java.util.EnumSet;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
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
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3763;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class MonkEntity extends class_1543 implements GeoEntity {
    /**
     * Synced flag raised while any attack or meditation goal runs; applyAttacking reads it to stop
     * a second goal from starting, and method_5773 and the animation predicate read it too.
     */
    private static final class_2940<Boolean> IS_MELEE = class_2945.method_12791(MonkEntity.class, class_2943.field_13323);
    /**
     * Synced code picking the animation clip: 1 wind-up, 2 hand strike, 3 mark volley, 4 shield
     * summon, 5 geo attack, 6 regeneration. The goals here write only 1, 2, 3 and 6.
     */
    private static final class_2940<Integer> ATTACK_TYPE = class_2945.method_12791(MonkEntity.class, class_2943.field_13327);
    AnimatableInstanceCache factory = GeckoLibUtil.createInstanceCache(this);
    /**
     * Tick counter shared by every inner goal. Each goal zeroes it on start and stop, and counts
     * its animation windows and action ticks against it.
     */
    protected int timer;
    public float color;
    public double lastMoveAnimationSpeed;
    /**
     * Tick count of the last successful hit taken. It starts at -999 so a freshly spawned mob
     * already meets MeditateGoal's 60-tick quiet rule.
     */
    public int lastDamageTick = -999;

    public MonkEntity(class_1299<? extends class_1543> type, class_1937 worldIn) {
        super(type, worldIn);
        this.field_6194 = 45;
        this.timer = 0;
        this.color = 0.0f;
        this.lastMoveAnimationSpeed = 0.0;
    }

    public float getMaxUpStep() {
        return 1.25f;
    }

    @Override
    protected float method_6107() {
        return 1.6f;
    }

    @Override
    public int method_20240() {
        return 8;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(IS_MELEE, Boolean.valueOf(false));
        builder.method_56912(ATTACK_TYPE, Integer.valueOf(0));
    }

    @Override
    public void method_5773() {
        class_243 vec3 = this.method_18798();
        if (!this.method_24828() && (!this.isMeleeAttacking() || this.field_6011.method_12789(ATTACK_TYPE).intValue() != 4)) {
            vec3 = vec3.method_18805(0.76, 1.0, 0.76);
            vec3 = new class_243(vec3.method_10216(), -Math.abs(vec3.method_10214()), vec3.method_10215());
        }
        this.method_18799(vec3);
        super.method_5773();
    }

    @Override
    public void method_6007() {
        super.method_6007();
        // When blocked horizontally, break nearby soft blocks above the mob's feet
        if (this.field_5976 && this.method_37908().method_8450().method_8355(class_1928.field_19388)) {
            boolean flag = false;
            // Widens the bounding box by 2.25 on every side to get candidate positions. The
            // distance test below then narrows them to blocks whose centres lie within 1.5 of the
            // mob.
            class_238 aabb = this.method_5829().method_1014(2.25);
            for (class_2338 blockpos : class_2338.method_10094(class_3532.method_15357(aabb.field_1323), class_3532.method_15357(aabb.field_1322), class_3532.method_15357(aabb.field_1321), class_3532.method_15357(aabb.field_1320), class_3532.method_15357(aabb.field_1325), class_3532.method_15357(aabb.field_1324))) {
                class_2680 blockstate = this.method_37908().method_8320(blockpos);
                // The non-short-circuit `&` means every condition is evaluated. A block qualifies
                // only if it lacks the class_3481.field_17753 tag, sits above the mob's y, lies
                // within 1.5, and has a hardness above 0 and no more than 1.8. Zero hardness is
                // excluded, and so are negative values.
                if (!blockstate.method_26164(class_3481.field_17753) & blockpos.method_10264() > this.method_23318() & Math.sqrt(this.method_5707(class_243.method_24953(blockpos))) < 1.5 & blockstate.method_26204().method_36555() <= 1.8 & blockstate.method_26204().method_36555() > 0.0f) {
                    // `|| flag` keeps the result true once any block breaks. method_8651 is called
                    // for every candidate whatever the earlier outcome.
                    flag = this.method_37908().method_8651(blockpos, true, (class_1297)this) || flag;
                }
            }
            if (!flag && this.method_24828()) {
                this.method_6043();
            }
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        boolean result = super.method_5643(source, amount);
        if (result) {
            this.lastDamageTick = this.field_6012;
        }
        return result;
    }

    public boolean isMeleeAttacking() {
        return this.field_6011.method_12789(IS_MELEE);
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // One controller with a 3-tick transition; the predicate chooses every clip.
        data.add(new AnimationController<MonkEntity>(this, "controller", 3, this::predicate));
    }

    @NotNull
    public class_3414 method_20033() {
        return ModSoundsFabric.MONK_IDLE;
    }

    @Override
    public float method_6017() {
        return -0.5f;
    }

    protected class_3414 method_5994() {
        return ModSoundsFabric.MONK_IDLE;
    }

    protected class_3414 method_6002() {
        return ModSoundsFabric.MONK_DEATH;
    }

    protected class_3414 method_6011(@NotNull class_1282 damageSource) {
        return ModSoundsFabric.MONK_HURT;
    }

    /**
     * Runs on each animation frame and resets the speed to 1.0 first, so the speed a previous
     * branch set does not carry over.
     */
    private PlayState predicate(AnimationState event) {
        event.getController().setAnimationSpeed(1.0);
        class_243 velocity = this.method_18798();
        // Horizontal speed only, so falling or jumping does not speed up the walk cycle.
        float groundSpeed = class_3532.method_15355((float)(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350));
        if (this.isMeleeAttacking()) {
            // Each attack code maps to one clip and speed. Every clip plays once except
            // regeneration, which loops until IS_MELEE clears.
            if (this.field_6011.method_12789(ATTACK_TYPE).intValue() == 1) {
                event.getController().setAnimation(RawAnimation.begin().thenPlay("pre_attack"));
            } else if (this.field_6011.method_12789(ATTACK_TYPE).intValue() == 2) {
                event.getController().setAnimationSpeed(0.68);
                event.getController().setAnimation(RawAnimation.begin().thenPlay("attack"));
            } else if (this.field_6011.method_12789(ATTACK_TYPE).intValue() == 3) {
                event.getController().setAnimationSpeed(0.8);
                event.getController().setAnimation(RawAnimation.begin().thenPlay("summon_attack"));
            } else if (this.field_6011.method_12789(ATTACK_TYPE).intValue() == 4) {
                event.getController().setAnimationSpeed(0.75);
                event.getController().setAnimation(RawAnimation.begin().thenPlay("summon_shield"));
            } else if (this.field_6011.method_12789(ATTACK_TYPE).intValue() == 5) {
                event.getController().setAnimation(RawAnimation.begin().thenPlay("geo_attack"));
            } else if (this.field_6011.method_12789(ATTACK_TYPE).intValue() == 6) {
                event.getController().setAnimation(RawAnimation.begin().thenLoop("regeneration"));
            }
        } else if (event.getLimbSwingAmount() > -0.2 && event.getLimbSwingAmount() < 0.2) {
            event.getController().setAnimationSpeed(1.0);
            event.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));
        } else {
            // Scales the walk cycle by speed in blocks per tick, clamped to [0.15, 2.15]. A speed
            // of 0.05 gives 1.0, and 0.2 gives 4.0, which clamps to 2.15.
            event.getController().setAnimationSpeed(class_3532.method_15350(groundSpeed * 20.0f, 0.15, 2.15));
            event.getController().setAnimation(RawAnimation.begin().thenLoop("walk"));
        }
        return PlayState.CONTINUE;
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        this.field_6201.method_6277(0, (class_1352)new class_1347(this));
        this.field_6201.method_6277(0, (class_1352)new DoHurtTargetGoal(this));
        this.field_6201.method_6277(0, (class_1352)new PrepareDoHurtTargetGoal(this));
        this.field_6201.method_6277(1, (class_1352)new AttackTargetGoal(this));
        this.field_6201.method_6277(2, (class_1352)new MeditateGoal(this));
        this.field_6201.method_6277(4, (class_1352)new GuardAttackGoal(this, 0.71, true));
        this.field_6201.method_6277(7, (class_1352)new class_1394(this, 0.6, 0.0f));
        this.field_6201.method_6277(8, (class_1352)new class_1379(this, 0.6));
        this.field_6201.method_6277(8, (class_1352)new class_1376(this));
        this.field_6201.method_6277(9, (class_1352)new class_1361(this, class_1657.class, 3.0f, 1.0f));
        this.field_6201.method_6277(10, (class_1352)new class_1361(this, class_1308.class, 8.0f));
        // Target selectors: a retaliation goal built with class_3763 and method_6318, then players
        // with method_6330(300), then class_1439 mobs.
        this.field_6185.method_6277(1, new class_1399(this, new Class[] { class_3763.class }).method_6318(new Class[0]));
        this.field_6185.method_6277(2, new class_1400((class_1588)this, class_1657.class, true).method_6330(300));
        this.field_6185.method_6277(3, new class_1400((class_1588)this, class_1439.class, false));
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.factory;
    }

    /**
     * Starts from class_1588's base attribute set and overrides six attributes with fixed values.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918().method_26868(class_5134.field_23716, 40.0).method_26868(class_5134.field_23719, 0.385).method_26868(class_5134.field_23718, 0.75).method_26868(class_5134.field_23721, 10.0).method_26868(class_5134.field_23722, 0.9).method_26868(class_5134.field_23717, 68.0);
    }

    @NotNull
    public class_3419 method_5634() {
        return class_3419.field_15251;
    }

    /**
     * Both raid hooks do nothing here: the first ignores its arguments and the second always
     * returns false.
     */
    public void method_16484(class_3218 serverLevel, int value, boolean enabled) {
    }

    public boolean method_16485() {
        return false;
    }

    @Override
    public boolean method_5722(@NotNull class_1297 entityIn) {
        if (super.method_5722(entityIn)) {
            return true;
        }
        if (entityIn instanceof class_1309 && (entityIn instanceof class_1543 || entityIn instanceof class_3763)) {
            return this.method_5781() == null && entityIn.method_5781() == null;
        }
        return false;
    }

    /**
     * True only while no goal holds IS_MELEE. All three attack goals require it to start, so
     * attacks never overlap.
     */
    protected boolean applyAttacking() {
        return !this.field_6011.method_12789(IS_MELEE);
    }

    /**
     * Mid-range wind-up: it holds the mob still, facing its target, while the target stays in a
     * band just beyond strike reach. It sets ATTACK_TYPE 1.
     */
    static class PrepareDoHurtTargetGoal
    extends class_1352 {
        protected final MonkEntity mob;
        protected int type;
        protected int lastTimeAttack;
        protected boolean hasNext;

        public PrepareDoHurtTargetGoal(MonkEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        /**
         * The band to start is above 4.9 + target width and up to 8.4. A target 1 wide must be
         * between 5.9 (exclusive) and 8.4 blocks away.
         */
        @Override
        public boolean method_6264() {
            return this.mob.method_5968() != null && this.mob.method_5739(this.mob.method_5968()) <= 8.4 && this.mob.method_5739(this.mob.method_5968()) > 4.9 + (double)this.mob.method_5968().method_17681() && this.mob.applyAttacking() && this.mob.method_5968().method_5805() && this.mob.field_6012 > this.lastTimeAttack;
        }

        /**
         * Keeps running while the target is alive and at least 4.9 + width but no more than 8.4
         * away. It does not depend on the timer, so the pose lasts as long as the target stays in
         * the band.
         */
        @Override
        public boolean method_6266() {
            return this.mob.method_5968() != null && this.mob.method_5968().method_5805() & this.mob.method_5739(this.mob.method_5968()) >= 4.9 + (double)this.mob.method_5968().method_17681() && this.mob.method_5739(this.mob.method_5968()) <= 8.4;
        }

        protected boolean isAttacking() {
            return this.mob.timer < this.getAnimationTick();
        }

        protected int getAnimationTick() {
            return 10;
        }

        @Override
        public void method_6269() {
            this.mob.timer = 0;
            this.type = 1;
            this.mob.method_5841().method_12778(MonkEntity.IS_MELEE, true);
            this.mob.method_5841().method_12778(MonkEntity.ATTACK_TYPE, this.type);
        }

        @Override
        public void method_6268() {
            ++this.mob.timer;
            this.mob.method_5942().method_6340();
            if (this.mob.method_5968() != null) {
                this.mob.method_5988().method_35111(this.mob.method_5968());
            }
            this.mob.method_5841().method_12778(MonkEntity.ATTACK_TYPE, this.type);
        }

        @Override
        public void method_6270() {
            // A one-tick cooldown: canStart needs the age to exceed this, so the goal can restart
            // two ticks after stopping.
            this.lastTimeAttack = this.mob.field_6012 + 1;
            this.mob.timer = 0;
            this.mob.method_5841().method_12778(MonkEntity.IS_MELEE, false);
            this.mob.method_19540(this.mob.method_5968() != null && this.mob.method_5968().method_5805());
        }
    }

    /**
     * Heals 1 health every 20 ticks while standing still. When it began below half health with a
     * target, it instead flees straight away from that target while healing. It sets ATTACK_TYPE
     * 6.
     */
    static class MeditateGoal
    extends class_1352 {
        protected final MonkEntity mob;
        private int healTimer;
        private int startTick;
        private boolean fleeing;
        private float healedSinceLastHeart;

        public MeditateGoal(MonkEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
            this.mob = entity;
        }

        @Override
        public boolean method_6264() {
            if (this.mob.isMeleeAttacking()) {
                return false;
            }
            float healthPercent;
            healthPercent = this.mob.method_6032() / this.mob.method_6063();
            // At below 50% health with a target it starts at once in fleeing mode. For example, 19
            // of 40 gives 0.475.
            if (healthPercent < 0.5f && this.mob.method_5968() != null) {
                fleeing = true;
                return true;
            }
            // Otherwise it needs some missing health and 60 ticks with no hit taken.
            if (this.mob.method_6032() < this.mob.method_6063() && this.mob.field_6012 - this.mob.lastDamageTick >= 60) {
                fleeing = false;
                return true;
            }
            return false;
        }

        @Override
        public boolean method_6266() {
            // Ends as soon as a hit lands after the start tick. A hit on the start tick itself
            // does not stop it, because the test is strictly greater.
            if (this.mob.lastDamageTick > this.startTick) {
                return false;
            }
            if (this.mob.method_6032() >= this.mob.method_6063()) {
                return false;
            }
            return true;
        }

        /**
         * Ticks every game tick, so the 20-tick heal cadence counts real ticks.
         */
        @Override
        public boolean method_38846() {
            return true;
        }

        @Override
        public void method_6269() {
            this.mob.timer = 0;
            this.healTimer = 0;
            this.healedSinceLastHeart = 0.0f;
            this.startTick = this.mob.field_6012;
            this.mob.method_5841().method_12778(MonkEntity.IS_MELEE, true);
            this.mob.method_5841().method_12778(MonkEntity.ATTACK_TYPE, 6);
        }

        @Override
        public void method_6268() {
            ++this.mob.timer;
            ++this.healTimer;
            // At 20, 40, 60… ticks it heals 1. Every second heal spawns one particle at 80% of the
            // mob's height, on the server only.
            if (this.healTimer % 20 == 0) {
                this.mob.method_6025(1.0f);
                this.healedSinceLastHeart += 1.0f;
                if (this.healedSinceLastHeart >= 2.0f) {
                    this.healedSinceLastHeart -= 2.0f;
                    if (this.mob.method_37908() instanceof class_3218) {
                        class_3218 serverLevel = (class_3218)this.mob.method_37908();
                        double px = this.mob.method_23317();
                        double py = this.mob.method_23318() + (double)this.mob.method_17682() * 0.8;
                        double pz = this.mob.method_23321();
                        serverLevel.method_14199(class_2398.field_11201, px, py, pz, 1, (double)this.mob.method_17681() * 0.3, 0.2, (double)this.mob.method_17681() * 0.3, 0.0);
                    }
                }
            }
            if (this.fleeing && this.mob.method_5968() != null) {
                // Re-paths when navigation has gone idle, or every 20 ticks, to keep up with a
                // moving target.
                if (this.mob.method_5942().method_6357() || this.healTimer % 20 == 0) {
                    class_1309 target = this.mob.method_5968();
                    double dx2 = this.mob.method_23317() - target.method_23317();
                    double dz2 = this.mob.method_23321() - target.method_23321();
                    double dist2 = Math.sqrt(dx2 * dx2 + dz2 * dz2);
                    // Aims 16 blocks further along the horizontal line from the target through the
                    // mob. Mob at x10 z0 with target at x7 z4 gives direction (0.6, -0.8), so the
                    // goal is x19.6 z-12.8. A zero distance is skipped to avoid dividing by zero.
                    if (dist2 > 0.0) {
                        double nx = dx2 / dist2;
                        double nz = dz2 / dist2;
                        double fleeDist = 16.0;
                        this.mob.method_5942().method_6337(this.mob.method_23317() + nx * fleeDist, this.mob.method_23318(), this.mob.method_23321() + nz * fleeDist, 1.0);
                    }
                }
            } else {
                this.mob.method_5942().method_6340();
            }
            // Re-sends type 6 each tick so the regeneration loop stays selected.
            this.mob.method_5841().method_12778(MonkEntity.ATTACK_TYPE, 6);
        }

        @Override
        public void method_6270() {
            this.mob.timer = 0;
            this.mob.method_5841().method_12778(MonkEntity.IS_MELEE, false);
            this.mob.method_19540(this.mob.method_5968() != null && this.mob.method_5968().method_5805());
        }
    }

    /**
     * Chases the target at the given speed but halts pathing once within 13.25 + target width. Its
     * strike hook is empty, so the goal only positions the mob at range for the other goals.
     */
    static class GuardAttackGoal
    extends class_1366 {
        private final double speedModifier;

        public GuardAttackGoal(MonkEntity entity, double speed, boolean trackSight) {
            super(entity, speed, trackSight);
            this.speedModifier = speed;
        }

        @Override
        protected void method_6288(@NotNull class_1309 enemy) {
        }

        @Override
        public void method_6269() {
            super.method_6269();
        }

        @Override
        public void method_6268() {
            if (this.field_6503.method_5968() == null) {
                return;
            }
            this.field_6503.method_5988().method_35111(this.field_6503.method_5968());
            this.field_6503.method_5942().method_6335((class_1297)this.field_6503.method_5968(), this.speedModifier);
            // With a target 1 wide the mob stops closing at 14.25 blocks. Pathing still restarts
            // every tick when the target moves beyond that.
            if (this.field_6503.method_5968().method_5739((class_1297)this.field_6503) <= 13.25 + (double)this.field_6503.method_5968().method_17681()) {
                this.field_6503.method_5942().method_6340();
            }
            this.method_6288(this.field_6503.method_5968().method_5739((class_1297)this.field_6503) > 9.25 && this.field_6503.method_6065() != null ? this.field_6503.method_6065() : this.field_6503.method_5968());
        }
    }

    /**
     * Long-range volley: over a 35-tick animation it launches mark projectiles at random ground
     * spots around the mob, then enters a 65-tick cooldown. It sets ATTACK_TYPE 3.
     */
    static class AttackTargetGoal
    extends class_1352 {
        protected final MonkEntity mob;
        protected int type;
        protected int lastTimeAttack;
        protected boolean hasNext;

        public AttackTargetGoal(MonkEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        @Override
        public boolean method_6264() {
            return this.mob.method_5968() != null && this.mob.method_5739(this.mob.method_5968()) >= 8.3 + (double)this.mob.method_5968().method_17681() && this.mob.method_5739(this.mob.method_5968()) <= 16.3 + (double)this.mob.method_5968().method_17681() && this.mob.applyAttacking() && this.mob.method_5968().method_5805() && this.mob.field_6012 > this.lastTimeAttack;
        }

        @Override
        public boolean method_6266() {
            if (!this.hasNext) {
                return this.isAttacking();
            }
            if (!this.isAttacking()) {
                this.mob.timer = 0;
                ++this.type;
                return this.mob.method_5968() != null && this.mob.method_5968().field_6235 > 0;
            }
            return true;
        }

        protected boolean isAttacking() {
            return this.mob.timer < this.getAnimationTick();
        }

        protected int getAnimationTick() {
            return 35;
        }

        /**
         * Cannot be interrupted once started, so the full animation and all launches complete.
         */
        @Override
        public boolean method_6267() {
            return false;
        }

        @Override
        public void method_6269() {
            this.mob.timer = 0;
            this.type = 3;
            this.mob.method_5841().method_12778(MonkEntity.IS_MELEE, true);
            this.mob.method_43077(class_3417.field_14545);
            this.mob.method_5841().method_12778(MonkEntity.ATTACK_TYPE, this.type);
        }

        @Override
        public void method_6268() {
            ++this.mob.timer;
            this.attack(this.mob.timer);
            if (this.mob.timer == 3) {
                this.mob.method_5783(class_3417.field_14738, 1.0f, 1.0f);
            }
            if (this.mob.timer == 14) {
                this.mob.method_5783(ModSoundsFabric.MONK_ATTACK, 3.1f, -0.6f);
            }
            this.mob.method_5942().method_6340();
            if (this.mob.method_5968() != null) {
                this.mob.method_5988().method_35111(this.mob.method_5968());
            }
            this.mob.method_5841().method_12778(MonkEntity.ATTACK_TYPE, this.type);
        }

        protected void attack(int i) {
            // Launches on ticks 14 through 18, 1 to 3 marks per tick, for 5 to 15 marks per
            // volley.
            if (i >= 14 && i <= 18) {
                this.mob.method_5968();
                int max = this.mob.method_59922().method_43048(3) + 1;
                for (int o = 0; o < max; ++o) {
                    MonkMarkProjectile mark = new MonkMarkProjectile(ModEntityTypesFabric.MONK_MARK, this.mob.method_37908());
                    // nextInt(25) gives 0..24, and truncation toward zero maps -12.5..11.5 to
                    // offsets -12..11. Both 12 and 13 yield 0, so a zero offset is twice as likely
                    // as any other.
                    class_2338 blockPos = this.mob.method_24515().method_10069((int)(-12.5 + (double)this.mob.method_59922().method_43048(25)), 0, (int)(-12.5 + (double)this.mob.method_59922().method_43048(25)));
                    // Nudge the target position up out of solid blocks or down through air
                    for (int u = 0; u < 30; ++u) {
                        if (!this.mob.method_37908().method_22347(blockPos)) {
                            blockPos = blockPos.method_10069(0, 1, 0);
                            continue;
                        }
                        blockPos = blockPos.method_10069(0, -1, 0);
                    }
                    // After 30 up or down steps the position sits next to the air/non-air
                    // boundary, on whichever side the last step left it.
                    mark.settPos(blockPos);
                    class_243 pos = CombatEvent.getOffsetPos(this.mob, 0.0, 1.0, 0.0, this.mob.field_6283);
                    mark.method_29495(pos);
                    // Launched from 1 block above the mob with an upward push of 1.25 and a random
                    // Gaussian sideways drift. The mob is set as the mark's owner.
                    class_243 vec3 = new class_243(this.mob.method_59922().method_43059(), 1.25, this.mob.method_59922().method_43059());
                    mark.method_18799(vec3);
                    mark.method_7432((class_1309)this.mob);
                    this.mob.method_37908().method_8649((class_1297)mark);
                }
            }
        }

        @Override
        public void method_6270() {
            // The cooldown means no new volley for about 65 ticks after it ends.
            this.lastTimeAttack = this.mob.field_6012 + 65;
            this.mob.timer = 0;
            this.mob.method_5841().method_12778(MonkEntity.IS_MELEE, false);
            this.mob.method_19540(this.mob.method_5968() != null && this.mob.method_5968().method_5805());
        }
    }

    /**
     * Close hand strike: an 11-tick animation that, on tick 6, spawns one HandAttackEffects in
     * front of the mob aimed along its facing. It sets ATTACK_TYPE 2.
     */
    static class DoHurtTargetGoal
    extends class_1352 {
        protected final MonkEntity mob;
        protected int type;
        protected int lastTimeAttack;
        protected boolean hasNext;

        public DoHurtTargetGoal(MonkEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        @Override
        public boolean method_6264() {
            return this.mob.method_5968() != null && this.mob.method_5739(this.mob.method_5968()) <= 5.2 + this.mob.method_5968().method_18798().method_37267() / 1.5 && this.mob.applyAttacking() && this.mob.method_5968().method_5805() && this.mob.field_6012 > this.lastTimeAttack;
        }

        @Override
        public boolean method_6266() {
            if (!this.hasNext) {
                return this.isAttacking();
            }
            if (!this.isAttacking()) {
                this.mob.timer = 0;
                ++this.type;
                return this.mob.method_5968() != null && this.mob.method_5968().field_6235 > 0;
            }
            return true;
        }

        protected boolean isAttacking() {
            return this.mob.timer < this.getAnimationTick();
        }

        /**
         * 11 ticks of animation, with the effect spawned on tick 6, so the timer must reach 6
         * before the goal can end.
         */
        protected int getAnimationTick() {
            return 11;
        }

        protected int getAnimationActionTick() {
            return 6;
        }

        @Override
        public boolean method_6267() {
            return false;
        }

        @Override
        public void method_6269() {
            this.mob.timer = 0;
            this.type = 2;
            this.mob.method_5841().method_12778(MonkEntity.IS_MELEE, true);
            this.mob.method_5841().method_12778(MonkEntity.ATTACK_TYPE, this.type);
        }

        @Override
        public void method_6268() {
            ++this.mob.timer;
            this.attack(this.getAnimationActionTick());
            if (this.mob.timer == 1) {
                this.mob.method_43077(ModSoundsFabric.HAND_ATTACK);
            }
            if (this.mob.timer == 2) {
                this.mob.method_5783(ModSoundsFabric.MONK_ATTACK, 3.1f, -0.6f);
            }
            this.mob.method_5942().method_6340();
            if (this.mob.method_5968() != null) {
                this.mob.method_5988().method_35111(this.mob.method_5968());
            }
            this.mob.method_5841().method_12778(MonkEntity.ATTACK_TYPE, this.type);
        }

        protected void attack(int i) {
            if (this.mob.timer == i) {
                // The angle r*r*45 - 22.5 with r in [0,1) lies in [-22.5, 22.5), skewed low. r =
                // 0.5 gives -11.25.
                HandAttackEffects handAttackEffects = HandAttackEffects.spawnAttackEffects(this.mob.method_37908(), 1, this.mob.field_5974.method_43057() * this.mob.field_5974.method_43057() * 45.0f - 22.5f, 1.8f);
                handAttackEffects.method_29495(CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, 1.2, this.mob.method_5791()));
                handAttackEffects.setCaster((class_1309)this.mob);
                // Placed 1.2 ahead of the head and turned toward a point 12.2 ahead, so it travels
                // along the mob's facing.
                handAttackEffects.method_5702(class_2183.class_2184.field_9851, CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, 12.2, this.mob.method_5791()));
                this.mob.method_37908().method_8649((class_1297)handAttackEffects);
            }
        }

        @Override
        public void method_6270() {
            // A one-tick cooldown, matching the wind-up goal, so strikes can chain quickly while
            // the target stays in reach.
            this.lastTimeAttack = this.mob.field_6012 + 1;
            this.mob.timer = 0;
            this.mob.method_5841().method_12778(MonkEntity.IS_MELEE, false);
            this.mob.method_19540(this.mob.method_5968() != null && this.mob.method_5968().method_5805());
        }
    }
}
