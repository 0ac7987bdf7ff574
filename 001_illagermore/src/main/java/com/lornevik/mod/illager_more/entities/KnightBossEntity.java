/*
 * Defines a class_1543 boss that also implements GeckoLib's GeoEntity, holding three synced data
 * keys, phase and timer fields, and a teammate list. method_5693 defines the key defaults and
 * resets the plain fields. method_5643 decides from phaseSwitchingTimer and phase whether to reach
 * super at all. A static helper turns class_1665 projectiles found in a cone in front of an
 * entity. Nine nested goal classes are added by registerAttackGoal, and a nested
 * KnightBossHorseEntity repeats the boss's base goal setup with its own animation cache.
 */
package com.lornevik.mod.illager_more.entities;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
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
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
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
import software.bernie.geckolib.util.GeckoLibUtil;

public class KnightBossEntity extends class_1543 implements GeoEntity {
    /**
     * All three keys are registered through class_2945.method_12791 against
     * KnightBossEntity.class. The first holds a Boolean and the other two hold Integers, and
     * method_5693 gives each one a default.
     */
    protected static final class_2940<Boolean> IS_PLAYING_ANIMATION = class_2945.method_12791(KnightBossEntity.class, class_2943.field_13323);
    protected static final class_2940<Integer> MELEE_TYPE = class_2945.method_12791(KnightBossEntity.class, class_2943.field_13327);
    protected static final class_2940<Integer> SKILL_TYPE = class_2945.method_12791(KnightBossEntity.class, class_2943.field_13327);
    /**
     * Both method_5693 and method_5943 set this to -1. method_5643 branches on the values 0 to 4,
     * and -1 or any other value falls through to super.
     */
    protected int phase;
    protected int timer;
    protected int skillTimer;
    /**
     * Read by method_5643: any value above 0 makes it return false before phase is checked. timer
     * and skillTimer are only zeroed in method_5693.
     */
    protected int phaseSwitchingTimer;
    /**
     * Only assigned in method_5693, so addTeammates and getTeammates depend on that method having
     * run. ArrayList accepts duplicates and null, and add does not check for either.
     */
    protected List<class_3763> teammatesList;
    /**
     * Created once per instance by GeckoLibUtil.createInstanceCache and handed out by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    protected KnightBossEntity(class_1299<? extends class_1543> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 50;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // super runs before this class adds its three keys, with defaults false, 0 and 0. The
        // plain fields are reset in the same call, which is the only place teammatesList gets a
        // list.
        super.method_5693(builder);
        builder.method_56912(IS_PLAYING_ANIMATION, false);
        builder.method_56912(MELEE_TYPE, 0);
        builder.method_56912(SKILL_TYPE, 0);
        this.phase = -1;
        this.timer = 0;
        this.skillTimer = 0;
        this.phaseSwitchingTimer = 0;
        this.teammatesList = new ArrayList<>();
    }

    @Override
    public void method_5652(@NotNull class_2487 compound) {
        super.method_5652(compound);
    }

    @Override
    public void method_5749(@NotNull class_2487 compound) {
        super.method_5749(compound);
    }

    /**
     * Follows the same chained-builder pattern as createAttributes in the other entity classes,
     * with six class_5134 values set on class_1588.method_26918().
     */
    public static class_5132.class_5133 setCustomAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 300.00D)
                .method_26868(class_5134.field_23724, 10.0D)
                .method_26868(class_5134.field_23725, 4.0D)
                .method_26868(class_5134.field_23719, 0.28375D)
                .method_26868(class_5134.field_23718, 1.0D)
                .method_26868(class_5134.field_23721, 1.0D);
    }

    @Nullable
    @Override
    public class_1315 method_5943(@NotNull class_5425 pLevel, @NotNull class_1266 pDifficulty, @NotNull class_3730 mobSpawnType, @Nullable class_1315 spawnData) {
        // phase is reset to -1 again here, whatever method_5693 left in it; the spawn arguments
        // are then passed unchanged to super.
        this.phase = -1;
        if(mobSpawnType != class_3730.field_16462 && mobSpawnType != class_3730.field_16469 && mobSpawnType != class_3730.field_16467 && mobSpawnType != class_3730.field_16465){

        }
        return super.method_5943(pLevel, pDifficulty, mobSpawnType, spawnData);
    }

    @Override
    protected void method_5959() {
        // super.method_5959 registers its goals first, then this class adds its own six to
        // field_6201 and four to field_6185. registerAttackGoal is called last.
        super.method_5959();
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(7, new class_1394(this, 1.0D, 0.0F));
        this.field_6201.method_6277(8, new class_1379(this, 0.6D));
        this.field_6201.method_6277(8, new class_1376(this));
        this.field_6201.method_6277(9, new class_1361(this, class_1657.class, 3.0F, 1.0F));
        this.field_6201.method_6277(10, new class_1361(this, class_1308.class, 8.0F));
        this.field_6185.method_6277(1, (new class_1399(this, class_3763.class)).method_6318());
        this.field_6185.method_6277(2, (new class_1400<>(this, class_1657.class, true)).method_6330(300));
        this.field_6185.method_6277(3, (new class_1400<>(this, class_3988.class, false)).method_6330(300));
        this.field_6185.method_6277(3, new class_1400<>(this, class_1439.class, false));
        this.registerAttackGoal();
    }

    /**
     * Adds one instance of each of the nine nested goal classes under the numbers 0, 1 and 2.
     * PhaseSwitchGoal shares 0 with the class_1347 goal from method_5959. The method is protected,
     * so a subclass can override it to supply a different set.
     */
    protected void registerAttackGoal() {
        this.field_6201.method_6277(0, new KnightBossEntity.PhaseSwitchGoal(this));
        this.field_6201.method_6277(1, new KnightBossEntity.DeadGoal(this));
        this.field_6201.method_6277(1, new KnightBossEntity.DoHurtTargetGoal(this));
        this.field_6201.method_6277(1, new KnightBossEntity.UseSkillToHurtTargetGoal(this));
        this.field_6201.method_6277(2, new KnightBossEntity.ObserveTargetGoal(this));
        this.field_6201.method_6277(2, new KnightBossEntity.ObserveTargetWithHorseGoal(this));
        this.field_6201.method_6277(2, new KnightBossEntity.AttackWithHorseGoal(this));
        this.field_6201.method_6277(2, new KnightBossEntity.AttackGoal(this));
        this.field_6201.method_6277(2, new KnightBossEntity.FullStrengthGoal(this));
    }

    /**
     * Returns false whenever phaseSwitchingTimer is above 0. With the timer at 0 or below, phases
     * 0, 1 and 4 also return false, while 2, 3 and every other value reach super.method_5643 with
     * the same source and amount. Examples: phase -1 and timer 0 return the super result, phase 1
     * and timer 0 return false, and phase 2 and timer 5 return false.
     */
    @Override
    public boolean method_5643(@NotNull class_1282 source, float amount) {
        if (phaseSwitchingTimer <= 0) {
            if(this.phase == 0){
                return false;
            } else if(this.phase == 1) {
                return false;
            } else if(this.phase == 2) {

            } else if(this.phase == 3) {

            } else if(this.phase == 4) {
                return false;
            }
            return super.method_5643(source, amount);
        }
        return false;
    }

    /**
     * Returns false unconditionally without consulting super.
     */
    public boolean method_5862() {
        return false;
    }

    /**
     * Same as in HammerLeaperEntity: always false, and super is never called.
     */
    public boolean method_5747(float v, float v1, class_1282 damageSource) {
        return false;
    }

    // Removes the boss on the first death tick instead of playing the death animation
    protected void method_6108() {
        // field_6213 is incremented before the check, so the block runs only on the call that
        // moves it from 0 to 1; later calls just keep counting. It also needs
        // method_37908().method_8608() to be false.
        field_6213++;
        if (field_6213 == 1 && !method_37908().method_8608()) {
            // Sends byte 60 for this entity through method_8421 before method_5650 removes it with
            // class_5529.field_26998.
            method_37908().method_8421(this, ((byte)60));
            this.method_5650(class_1297.class_5529.field_26998);
        }
    }

    /**
     * Collects class_1676 entities inside the entity's box grown by X, Y and Z, then keeps those
     * within range and inside a cone deltaAngle wide around field_6283. Distance uses only the
     * method_23321 and method_23317 offsets, so the Y offset matters only through the box.
     */
    public static void DestroyProjectiles(@NotNull class_1309 entity, float range, float X, float Y, float Z, float deltaAngle) {
        for (class_1676 entityHit : entity.method_37908().method_18467(class_1676.class, entity.method_5829().method_1009(X, Y, Z))) {
            // atan2 of the two offsets is turned into degrees, shifted by -90 and reduced with %.
            // Example: offsets 1 and 0 give atan2 90 degrees, minus 90, which is 0.
            float entityHitAngle = (float) ((Math.atan2((entityHit.method_23321() - entity.method_23321()), (entityHit.method_23317() - entity.method_23317())) * (180 / Math.PI) - 90) % 360);
            float entityAttackingAngle = entity.field_6283 % 360;
            // Java's % keeps the sign of the left operand, so -90 % 360 stays -90; adding 360
            // moves it to 270. Both angles then lie in [0, 360).
            if (entityHitAngle < 0) {
                entityHitAngle += 360;
            }
            if (entityAttackingAngle < 0) {
                entityAttackingAngle += 360;
            }
            // Because both angles lie in [0, 360), the difference lies in (-360, 360). Example: a
            // hit angle of 350 and a facing of 5 give 345, which passes with deltaAngle 40 because
            // 345 >= 340.
            float entityRelativeAngle = entityHitAngle - entityAttackingAngle;
            float entityHitDistance = (float) Math.sqrt((entityHit.method_23321() - entity.method_23321()) * (entityHit.method_23321() - entity.method_23321()) + (entityHit.method_23317() - entity.method_23317()) * (entityHit.method_23317() - entity.method_23317()));
            // The second group catches that wrap-around case within range: a difference within half
            // the cone of ±360 also counts as in front. Example: with deltaAngle 60, -340 passes
            // because -340 <= -330.
            if (entityHitDistance <= range && ((entityRelativeAngle <= deltaAngle / 2 && entityRelativeAngle >= -deltaAngle / 2) || (entityRelativeAngle >= (360 - (deltaAngle / 2)) || entityRelativeAngle <= (-360 + (deltaAngle / 2))))) {
                // Only class_1665 instances are changed. The vector from method_18798 goes through
                // method_1021(-0.1D) and is set back with method_18799, and the value from
                // method_36454 and field_5982 each get 180 added.
                if (entityHit instanceof class_1665) {
                    entityHit.method_18799(entityHit.method_18798().method_1021(-0.1D));
                    entityHit.method_36456(entityHit.method_36454() + 180.0F);
                    entityHit.field_5982 += 180.0F;
                }
            }
        }
    }

    public void addTeammates(class_3763 raider){
        // Appends with no check for duplicates or null.
        this.teammatesList.add(raider);
    }

    public List<class_3763> getTeammates(){
        // Returns the stored list itself, so changes made by the caller affect this boss's list.
        return this.teammatesList;
    }

    /**
     * Registers no controllers on data, so the cache holds no animations from this class.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * The body is empty; the wave and flag arguments are ignored.
     */
    public void method_16484(class_3218 serverLevel, int wave, boolean unusedFalse) {
    }

    /**
     * Returns null, where HammerLeaperEntity returns a class_3417 constant for the same method.
     */
    public class_3414 method_20033() {
        return null;
    }

    /**
     * Passes field_18406 and field_18405 to method_6265 at construction. method_6264 always
     * returns false and method_6266 defers to super, and the other eight goal classes below have
     * the same shape.
     */
    static class PhaseSwitchGoal extends class_1352 {
        /**
         * Set once in the constructor to the boss that registered the goal.
         */
        protected final KnightBossEntity mob;

        public PhaseSwitchGoal(KnightBossEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        public boolean method_6264() {
            return false;
        }

        @Override
        public boolean method_6266() {
            return super.method_6266();
        }
    }

    /**
     * Added under number 2 by registerAttackGoal, one of four goals sharing that number.
     */
    static class ObserveTargetGoal extends class_1352 {
        protected final KnightBossEntity mob;

        public ObserveTargetGoal(KnightBossEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        /**
         * Always false, the same as every other nested goal here.
         */
        public boolean method_6264() {
            return false;
        }

        @Override
        public boolean method_6266() {
            return super.method_6266();
        }
    }

    /**
     * Added under number 2 alongside ObserveTargetGoal, AttackWithHorseGoal and AttackGoal.
     */
    static class ObserveTargetWithHorseGoal extends class_1352 {
        protected final KnightBossEntity mob;

        public ObserveTargetWithHorseGoal(KnightBossEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        public boolean method_6264() {
            return false;
        }

        @Override
        public boolean method_6266() {
            return super.method_6266();
        }

    }

    /**
     * Added under number 2; its constructor passes the same two flags as every sibling goal.
     */
    static class AttackWithHorseGoal extends class_1352 {
        protected final KnightBossEntity mob;

        public AttackWithHorseGoal(KnightBossEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        public boolean method_6264() {
            return false;
        }

        @Override
        public boolean method_6266() {
            return super.method_6266();
        }
    }

    /**
     * Added under number 2, after AttackWithHorseGoal and before FullStrengthGoal.
     */
    static class AttackGoal extends class_1352 {
        protected final KnightBossEntity mob;

        public AttackGoal(KnightBossEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        public boolean method_6264() {
            return false;
        }

        @Override
        public boolean method_6266() {
            return super.method_6266();
        }
    }

    /**
     * The last goal registerAttackGoal adds, under number 2.
     */
    static class FullStrengthGoal extends class_1352 {
        protected final KnightBossEntity mob;

        public FullStrengthGoal(KnightBossEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        public boolean method_6264() {
            return false;
        }

        @Override
        public boolean method_6266() {
            return super.method_6266();
        }
    }

    /**
     * Added under number 1, sharing it with DoHurtTargetGoal and UseSkillToHurtTargetGoal.
     */
    static class DeadGoal extends class_1352 {
        protected final KnightBossEntity mob;

        public DeadGoal(KnightBossEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        public boolean method_6264() {
            return false;
        }

        @Override
        public boolean method_6266() {
            return super.method_6266();
        }
    }

    /**
     * Added under number 1 after DeadGoal.
     */
    static class DoHurtTargetGoal extends class_1352 {
        protected final KnightBossEntity mob;

        public DoHurtTargetGoal(KnightBossEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        public boolean method_6264() {
            return false;
        }

        @Override
        public boolean method_6266() {
            return super.method_6266();
        }
    }

    /**
     * Added under number 1; it is the last of the three goals at that number.
     */
    static class UseSkillToHurtTargetGoal extends class_1352 {
        protected final KnightBossEntity mob;

        public UseSkillToHurtTargetGoal(KnightBossEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        public boolean method_6264() {
            return false;
        }

        @Override
        public boolean method_6266() {
            return super.method_6266();
        }
    }

    /**
     * A nested class_3763 subclass with its own GeckoLib cache and a protected constructor, so
     * only its package, subclasses and enclosing class can create it. Its method_5959 repeats the
     * boss's base goals but never calls registerAttackGoal.
     */
    public static class KnightBossHorseEntity extends class_3763 implements GeoEntity {
        private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

        protected KnightBossHorseEntity(class_1299<? extends class_3763> type, class_1937 level) {
            super(type, level);
        }

        @Nullable
        @Override
        public class_1315 method_5943(class_5425 pLevel, class_1266 pDifficulty, class_3730 mobSpawnType, @Nullable class_1315 spawnData) {
            // Passes all four spawn arguments to super unchanged and sets no fields, unlike the
            // boss's method_5943, which resets phase.
            return super.method_5943(pLevel, pDifficulty, mobSpawnType, spawnData);
        }

        @Override
        public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

        }

        @Override
        public AnimatableInstanceCache getAnimatableInstanceCache() {
            return this.cache;
        }

        /**
         * The body is empty, so the wave and flag arguments do nothing here.
         */
        public void method_16484(class_3218 serverLevel, int wave, boolean unusedFalse) {
        }

        public class_3414 method_20033() {
            // Returns null, the same as the boss's method_20033.
            return null;
        }

        /**
         * Returns false unconditionally.
         */
        public boolean method_16481() {
            return false;
        }

        @Override
        protected void method_5959() {
            // super.method_5959 runs first, then the same six field_6201 and four field_6185
            // entries as the boss are added, with the same numbers.
            super.method_5959();
            this.field_6201.method_6277(0, new class_1347(this));
            this.field_6201.method_6277(7, new class_1394(this, 1.0D, 0.0F));
            this.field_6201.method_6277(8, new class_1379(this, 0.6D));
            this.field_6201.method_6277(8, new class_1376(this));
            this.field_6201.method_6277(9, new class_1361(this, class_1657.class, 3.0F, 1.0F));
            this.field_6201.method_6277(10, new class_1361(this, class_1308.class, 8.0F));
            this.field_6185.method_6277(1, (new class_1399(this, class_3763.class)).method_6318());
            this.field_6185.method_6277(2, (new class_1400<>(this, class_1657.class, true)).method_6330(300));
            this.field_6185.method_6277(3, (new class_1400<>(this, class_3988.class, false)).method_6330(300));
            this.field_6185.method_6277(3, new class_1400<>(this, class_1439.class, false));
        }
    }
}
