/*
 * Runs a hostile mob with GeckoLib animation and two timed attack goals that share one tick
 * counter, `timer`, stored on the entity. When a goal starts, it sets its synced flag (IS_ATTACK
 * or IS_SKILL), zeroes `timer`, and then plays sounds, aims, spawns projectiles and deals damage
 * on fixed tick counts until `timer` passes its limit; on stop it clears the flag and zeroes
 * `timer` again. The flags choose the animation in predicate and gate the early return in
 * method_5643. BEAM_LONG and the `beamWeight` field carry the beam length that AttackGoal measures
 * to the hit scan and to the particle loop in method_5773.
 */
package com.lornevik.mod.illager_more.entities;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.entities.ai.AvoidAndApproachTargetGoal;
import com.lornevik.mod.illager_more.entities.effects.AttackEffects;
import com.lornevik.mod.illager_more.entities.projectile.BlastionerMarkProjectile;
import com.lornevik.mod.illager_more.entities.projectile.BlastionerProjectile;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;
import com.lornevik.mod.illager_more.init.ModItemsFabric;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1266;
import net.minecraft.class_1280;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1310;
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
import net.minecraft.class_1802;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2577;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_3763;
import net.minecraft.class_3988;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BlastionerEntity extends class_1543 implements GeoEntity {
    /**
     * Synced flag that is true from AttackGoal's method_6269 until its method_6270; it selects the
     * "attack" animation and, together with timer, gates method_5643.
     */
    protected static final class_2940<Boolean> IS_ATTACK = class_2945.method_12791(BlastionerEntity.class, class_2943.field_13323);
    protected static final class_2940<Boolean> IS_SKILL = class_2945.method_12791(BlastionerEntity.class, class_2943.field_13323);
    /**
     * Synced count of beam steps, written only through setBeamWeight together with the beamWeight
     * field.
     */
    protected static final class_2940<Integer> BEAM_LONG = class_2945.method_12791(BlastionerEntity.class, class_2943.field_13327);

    /**
     * Shared tick counter. Each goal zeroes it on start and stop and adds one at the top of every
     * method_6268 call, so its meaning depends on which of the two flags is set.
     */
    protected int timer;
    /**
     * Unsynced copy of the beam length, set by setBeamWeight; the particle loop in method_5773 and
     * AttackGoal's projectile and hit code read this field, not BEAM_LONG.
     */
    protected int beamWeight;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public BlastionerEntity(class_1299<? extends class_1543> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 40;
        this.field_5985 = true;
    }

    @Override
    public class_1544 method_6990() {
        return class_1544.field_21512;
    }

    @Override public boolean method_5643(class_1282 source, float amount) {
        // During AttackGoal ticks 51 to 141, or Attack2Goal ticks 43 to 101, the call returns
        // false before super is reached.
        if (this.timer > 50 && this.field_6011.method_12789(IS_ATTACK)) return false;
        if (this.timer > 42 && this.field_6011.method_12789(IS_SKILL)) return false;
        return super.method_5643(source, amount);
    }

    @Override
    public boolean method_5722(class_1297 entity) {
        // Because && binds tighter than ||, the middle branch covers a class_1309 whose
        // method_6046 is class_1310.field_6291, or any class_3763. It returns true only when both
        // this mob and the other entity have a null method_5781.
        if(super.method_5722(entity)) {
            return true;
        } else if (entity instanceof class_1309 && ((class_1309)entity).method_6046() == class_1310.field_6291 || entity instanceof class_3763) {
            return this.method_5781() == null && entity.method_5781() == null;
        } else {
            return false;
        }
    }

    protected class_3414 method_5994(){
        return class_3417.field_14644;
    }

    protected class_3414 method_6002(){
        return class_3417.field_15153;
    }

    @Override
    protected class_3414 method_6011(class_1282 source){
        return class_3417.field_15223;
    }

    public class_3414 method_20033() {
        return class_3417.field_14644;
    }

    @Override
    public void method_16484(class_3218 serverLevel, int id, boolean flag) {
    }

    @Override
    protected void method_6099(class_3218 serverLevel, class_1282 source, boolean allowDrops) {
        // Drops happen only when the source's method_5529 is a class_1657. Two stacks are always
        // added, then 3 + 2 * class_1890.method_8226(player) coin flips add one stack each. For
        // example, a result of 1 gives 5 flips, so 2 to 7 stacks in total.
        if(source.method_5529() instanceof class_1657){
            class_1657 player = (class_1657)source.method_5529();
            this.method_5775(new class_1799(class_1802.field_8687));
            this.method_5775(new class_1799(class_1802.field_8687));

            for (int i = 0; i < 3 + 2 * class_1890.method_8226(player); ++i)
                if (this.method_6051().method_43056()) this.method_5775(new class_1799(class_1802.field_8687));
        }

        super.method_6099(serverLevel, source, allowDrops);
    }

    public void method_5773() {
        // This branch runs only where method_8608 is true, and only for timer 81 to 119, the same
        // window as the beam hits. Each step sits at 1.25 + l + 3 ahead along field_6283, two
        // blocks further than the hit boxes. Each step gets two field_11207 particles spread ±0.75
        // on x and z. On a coin flip it also gets one field_11203 particle whose offset runs only
        // from 0 to 1.5.
        if(this.method_37908().method_8608()) if (this.timer > 80 && this.timer <= 119) {
            for (int l = 0; l < this.beamWeight; l++) {
                class_243 pos = CombatEvent.getOffsetPos(this,0.0D,0.0D,1.25 + (l + 3),this.field_6283);
                for(int i = 0; i < 2; ++i) {
                    this.method_37908().method_8406(class_2398.field_11207, (-0.75 + this.method_6051().method_43058() * 1.5) + pos.field_1352, this.method_23319(), (-0.75 + this.method_6051().method_43058() * 1.5) + pos.field_1350, (double) 0.0F, (double) 0.0F, (double) 0.0F);
                }
                if (this.method_6051().method_43056()) {
                    for(int i = 0; i < 1; ++i) {
                        this.method_37908().method_8406(class_2398.field_11203, ((this.method_6051().method_43058() * 1.5)) + pos.field_1352, this.method_23319(), ((this.method_6051().method_43058() * 1.5)) + pos.field_1350, (double) 0.0F, (double) 0.0F, (double) 0.0F);
                    }
                }
            }
        }
        super.method_5773();
    }

    @Nullable
    @Override
    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 spawnData) {
        // Armor is placed before method_5984 runs. Every slot then gets method_5946 with 0.0F, so
        // the value also covers the four pieces just placed.
        this.populateDefaultEquipmentSlots();
        this.method_5984(level, this.field_5974, difficulty);

        for (class_1304 equipmentslot : class_1304.values()) {
            this.method_5946(equipmentslot, 0.0F);
        }

        return super.method_5943(level, difficulty, spawnReason, spawnData);
    }

    protected void populateDefaultEquipmentSlots() {
        this.method_5673(class_1304.field_6169, new class_1799(ModItemsFabric.BLASTIONER_HELMET));
        this.method_5673(class_1304.field_6174, new class_1799(ModItemsFabric.BLASTIONER_CHESTPLATE));
        this.method_5673(class_1304.field_6172, new class_1799(ModItemsFabric.BLASTIONER_LEGGINGS));
        this.method_5673(class_1304.field_6166, new class_1799(ModItemsFabric.BLASTIONER_BOOTS));

    }

    /**
     * Sets four attribute values on top of the class_1588.method_26918 builder; entity
     * registration needs this builder.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23719, (double)0.325F)
                .method_26868(class_5134.field_23717, 50.0D)
                .method_26868(class_5134.field_23716, 25.0D)
                .method_26868(class_5134.field_23721,  1.5D);
    }

    /**
     * Reads the synced BEAM_LONG value, while the goals and method_5773 read the beamWeight field.
     */
    public Integer getBeamWeight() {
        return this.field_6011.method_12789(BlastionerEntity.BEAM_LONG);

    }

    public void setBeamPos(class_2338 beamPos) {
    }

    /**
     * AttackGoal calls this on every step of its scan, so both stores end at the final value of
     * that scan.
     */
    public void setBeamWeight(int beamWeight) {
        this.field_6011.method_12778(BlastionerEntity.BEAM_LONG, beamWeight);
        this.beamWeight = beamWeight;
    }


    public boolean isAttacking() {
        return (boolean) this.field_6011.method_12789(BlastionerEntity.IS_ATTACK);
    }

    public boolean isUsingSkill() {
        return (boolean) this.field_6011.method_12789(BlastionerEntity.IS_SKILL);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // Super must register its own entries first; the three defaults here (false, false, 0) are
        // the values read before any goal runs.
        super.method_5693(builder);
        builder.method_56912(BlastionerEntity.IS_ATTACK, false);
        builder.method_56912(BlastionerEntity.IS_SKILL, false);
        builder.method_56912(BlastionerEntity.BEAM_LONG, 0);
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        // AttackGoal (2) and Attack2Goal (3) have the same start checks and claim the same two
        // control flags, so when both are off cooldown their priority numbers decide which one
        // runs.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(2, new AttackGoal(this));
        this.field_6201.method_6277(3, new Attack2Goal(this));
        this.field_6201.method_6277(5, new AvoidAndApproachTargetGoal<>(this, class_1309.class, 13.5F, 0.775D, 1.1D,true));
        this.field_6201.method_6277(7, new class_1394(this, 1.0D,0.0F));
        this.field_6201.method_6277(8, new class_1379(this, 0.6D));
        this.field_6201.method_6277(8, new class_1376(this));
        this.field_6201.method_6277(9, new class_1361(this, class_1657.class, 3.0F, 1.0F));
        this.field_6201.method_6277(10, new class_1361(this, class_1308.class, 8.0F));
        this.field_6185.method_6277(1, (new class_1399(this, class_3763.class)).method_6318());
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true).method_6330(300));
        this.field_6185.method_6277(3, new class_1400<>(this, class_3988.class, false).method_6330(300));
        this.field_6185.method_6277(3, new class_1400<>(this, class_1439.class, false));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // One controller with a 7-tick transition; predicate picks its animation each frame.
        data.add(new AnimationController<>(this, "controller", 7, this::predicate));

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    private <P extends GeoEntity> PlayState predicate(AnimationState<P> event) {
        // The speed is reset to 1.0 on every call so that the scaled walk speed set below does not
        // carry over to the other animations.
        event.getController().setAnimationSpeed(1.0D);
        class_243 velocity = this.method_18798();
        // Only x and z are used, so falling or jumping does not change the walk speed.
        float groundSpeed = class_3532.method_15355((float) (velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350));

        // The attack flags are checked first, so a moving mob plays "attack" or "attack2" instead
        // of "walk".
        if (this.field_6011.method_12789(IS_ATTACK)) {
            event.setAnimation(RawAnimation.begin().thenLoop("attack"));
        } else if (this.field_6011.method_12789(IS_SKILL)) {
            event.setAnimation(RawAnimation.begin().thenLoop("attack2"));
        } else {
            if ((event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F)){
                event.setAnimation(RawAnimation.begin().thenLoop("idle"));
            } else {
                // Walk speed is groundSpeed * 20, clamped to 0.15 to 2.1. A horizontal speed of
                // 0.05 per tick plays at 1.0; 0.2 would give 4.0, which is clamped to 2.1.
                event.getController().setAnimationSpeed(Math.max(Math.min(groundSpeed*20.0F, 2.1D) ,0.15D)  );
                event.setAnimation(RawAnimation.begin().thenLoop("walk"));
            }
        }
        return PlayState.CONTINUE;
    }

    /**
     * Beam attack. The mob faces the target on ticks 1 to 41 and plays sounds on ticks 42, 60 and
     * 79. Projectiles burst on ticks 71 to 109, the beam effect spawns on tick 79, and the beam
     * hits on ticks 81 to 119. The goal stops after tick 141.
     */
    static class AttackGoal extends class_1352 {
        protected final BlastionerEntity mob;
        protected int cooldown;
        protected int projectileInt;
        /**
         * Entities already struck in the current tick. It is emptied at the start of each hit
         * tick, so overlapping boxes hit an entity at most once per tick, but it is hit again on
         * every tick of the window.
         */
        protected List<class_1309> HitList = new ArrayList<>();

        public AttackGoal(BlastionerEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
            this.cooldown = 0;
            this.projectileInt=0;
        }

        public boolean method_6267() {
            return false;
        }

        public boolean method_6264() {
            // method_5858 is compared with 6.0 directly, with no square root. The cooldown is
            // compared against field_6012.
            return this.mob.field_6012 >= this.cooldown && this.mob.method_5968() != null && this.mob.method_5968().method_5805() && this.mob.method_6057(this.mob.method_5968()) && this.mob.method_5858(this.mob.method_5968()) > 6.0D;
        }

        @Override
        public boolean method_6266() {
            // timer goes up at the start of method_6268, so the last tick run is the one that
            // brings it to 141.
            return this.mob.timer <= 140;
        }


        @Override
        public void method_6269() {
            super.method_6269();
            this.mob.field_6011.method_12778(BlastionerEntity.IS_ATTACK, true);
            this.mob.method_5783(class_3417.field_15193, 1.0F, 1.0F);
            // The cooldown counts from the start, so the 570 ticks include the roughly 141 ticks
            // of the attack itself.
            this.cooldown = this.mob.field_6012 + 570;
            this.projectileInt=0;
            this.mob.timer = 0;
            this.HitList = new ArrayList<>();
        }

        @Override
        public void method_6268() {
            super.method_6268();
            this.mob.timer++;
            this.mob.method_5942().method_6340();

            // Extend the beam until it hits a solid, non-replaceable block
            for (int l = 0; l < 32; l++) {
                // Steps l = 0 to 31 sit at 1.25 + l + 1 ahead. setBeamWeight(l) runs on every
                // step, so an open path leaves 31. A stop at step l leaves l - 1; for example, a
                // block stop at l = 0 gives -1, and then the later loops over beamWeight run zero
                // times.
                class_243 pos = CombatEvent.getOffsetPos(this.mob,0.0D,0.0D,1.25 + (l + 1),this.mob.field_6283);
                class_2338 blockPos = new class_2338(class_3532.method_15357(pos.method_10216()), class_3532.method_15357(pos.method_10214()), class_3532.method_15357(pos.method_10215()));

                this.mob.setBeamWeight(l);
                this.mob.setBeamPos(blockPos);
                class_2680 block = this.mob.method_37908().method_8320(blockPos);
                // The scan stops on a block that fails method_22347 and passes method_26225, is
                // not tagged field_15503 or field_29823, and is not a class_2577.
                if (!this.mob.method_37908().method_22347(blockPos) && block.method_26225() && !block.method_26164(class_3481.field_15503) && !block.method_26164(class_3481.field_29823) && !(block.method_26204() instanceof class_2577)) {
                    this.mob.setBeamWeight(l - 1);
                    break;
                }
            }
            // From tick 42 on, or whenever there is no target, method_18799 gets
            // class_243.field_1353 on every tick instead of turning toward the target.
            if (this.mob.method_5968() != null && this.mob.timer < 42) {
                this.mob.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
            } else {
                this.mob.method_18799(class_243.field_1353);
            }
            // On ticks 71 to 109 a coin flip starts a burst, with at most 10 bursts per attack.
            // method_43048(5) + 1 gives 1 to 5 projectiles per burst, so an attack fires 0 to 50.
            if (this.mob.timer > 70 && this.mob.timer <= 109) if (this.mob.method_6051().method_43056() && this.projectileInt < 10) {
                this.projectileInt++;
                int max = this.mob.method_6051().method_43048(5) + 1;
                for (int i = 0; i < max; ++i) {
                    BlastionerProjectile mark = new BlastionerProjectile(ModEntityTypesFabric.BLASTIONER_PROJECTILE, this.mob.method_37908());
                    // The target point is the beam's far end at height 1.075, 1.25 + beamWeight
                    // ahead. The spawn point is 1.25 ahead at the mob's base height.
                    class_243 blockPos = CombatEvent.getOffsetPos(this.mob,0.0D,1.075,1.25 + this.mob.beamWeight,this.mob.field_6283);
                    mark.settPos(blockPos);
                    class_243 pos = CombatEvent.getOffsetPos(this.mob,0.0D,0.0D,1.25,this.mob.field_6283);
                    mark.method_29495(pos);
                    // Gaussian velocity scaled by 1/20 on x and z and 1/15 on y, so shots scatter
                    // only slightly.
                    class_243 vec3 = new class_243(this.mob.method_6051().method_43059() / 20.0D, this.mob.method_6051().method_43059() / 15.0D, this.mob.method_6051().method_43059() / 20.0D);
                    mark.method_18799(vec3);
                    mark.method_7432(this.mob);
                    this.mob.method_37908().method_8649(mark);

                }
            }
            // Spawned only where field_9236 is false, with beamWeight as its last argument. It
            // sits 0.5 ahead at height 1.075, turned to the mob's method_36454.
            if (this.mob.timer == 79) if (!this.mob.method_37908().field_9236) {
                AttackEffects beamEffect = AttackEffects.spawnAttackEffect(ModEntityTypesFabric.ATTACK_EFFECTS, this.mob.method_37908(), 5, 0.0F, 1.0F, 1.0F, 1, this.mob.beamWeight);
                class_243 beamStartPos = CombatEvent.getOffsetPos(this.mob, 0.0D, 1.075D, 0.5D, this.mob.field_6283);
                beamEffect.method_5808(beamStartPos.field_1352, beamStartPos.field_1351, beamStartPos.field_1350, this.mob.method_36454(), 0.0F);
                beamEffect.setCaster(this.mob);
                this.mob.method_37908().method_8649(beamEffect);
            }
            // Hit boxes are 1.5 by 0.85 by 1.5, centered 1.25 + l + 1 ahead. method_1014(0.65)
            // grows each side, so the tested box is 2.8 wide and 2.15 tall.
            if (this.mob.timer > 80 && this.mob.timer < 120) {
                this.HitList = new ArrayList<>();
                for (int l = 0; l < this.mob.beamWeight; l++) {
                    class_243 pos = CombatEvent.getOffsetPos(this.mob, 0.0D,0.0D,1.25 +  (l + 1), this.mob.field_6283);
                    class_238 aabb = new class_238(pos.method_10216() - 0.75, pos.method_10214(), pos.method_10215() - 0.75, pos.method_10216() + 0.75, pos.method_10214() + 0.85D, pos.method_10215() + 0.75);

                    for (class_1309 entityHit : this.mob.method_37908().method_18467(class_1309.class, aabb.method_1014(0.65D))) {
                        // The test calls method_5722 on the hit entity with this mob as argument,
                        // so the hit entity's own method_5722 decides whether it is skipped.
                        if (!entityHit.method_5722(this.mob) && !this.HitList.contains(entityHit)) {
                            entityHit.field_6008 = 0;
                            this.HitList.add(entityHit);
                            // The raw value is min(2.575 + roll * 2.575, sqrt(method_6063) * 0.355
                            // / (method_17681 / 0.85)), which class_1280.method_5496 then reduces
                            // by armor terms, with a floor of 0.32. For method_6063 = 20 and
                            // method_17681 = 0.6: 4.472 * 0.355 = 1.588, divided by 0.706 gives
                            // 2.249. That is below 2.575, so the roll never matters.
                            entityHit.method_5643(this.mob.method_37908().method_48963().method_48831(), Math.max(0.32F, class_1280.method_5496((float) Math.min(2.575F + this.mob.method_6051().method_43057() * 2.575F, Math.sqrt(entityHit.method_6063()) * 0.355F / (entityHit.method_17681() / 0.85F)), (float) entityHit.method_6096() * 2.10F, (float) entityHit.method_26825(class_5134.field_23725) * 1.5F)));
                            entityHit.method_18799(class_243.field_1353);
                            // All three 80-tick effects (amplifiers 6, 4, 5) are applied again on
                            // every hit tick, so they last about 80 ticks past the last hit.
                            entityHit.method_6092(new class_1293(class_1294.field_5909,80,6));
                            entityHit.method_6092(new class_1293(class_1294.field_5911,80,4));
                            entityHit.method_6092(new class_1293(class_1294.field_5901,80,5));

                        }
                    }
                }
            } else if (this.mob.timer == 79) {
                // These sound ticks (79, 60, 42) are all outside the 81 to 119 window, so this
                // else chain still reaches them.
                this.mob.method_43077(class_3417.field_38060);
            } else if (this.mob.timer == 60) { this.mob.method_43077(class_3417.field_14738);
            } else if (this.mob.timer == 42) { this.mob.method_43077(class_3417.field_14908); }
        }

        @Override public void method_6270() {
            super.method_6270();
            // Resetting here and in method_6269 means an interrupted attack does not leave its
            // burst count or its flag behind.
            this.HitList = new ArrayList<>();
            this.projectileInt=0;
            this.mob.field_6011.method_12778(BlastionerEntity.IS_ATTACK, false);
            this.mob.timer = 0;
        }

        public boolean method_38846() {
            return true;
        }
    }

    /**
     * Mark barrage. The mob faces the target on ticks 1 to 41 and plays sounds on ticks 42 and 55.
     * It scatters marks around itself on tick 68, adds random bursts on ticks 68 to 72, and stops
     * after tick 101. The cooldown is 228 ticks from the start.
     */
    static class Attack2Goal extends class_1352 {
        protected final BlastionerEntity mob;
        protected int cooldown;
        /**
         * Counts bursts in the 68 to 72 window, with at most 6; the loop on tick 68 also reads it.
         */
        protected int projectileInt;

        public Attack2Goal(BlastionerEntity entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
            this.cooldown = 0;
        }

        public boolean method_6267() {
            return false;
        }

        public boolean method_6264() {
            return this.mob.field_6012 >= this.cooldown && this.mob.method_5968() != null && this.mob.method_5968().method_5805() && this.mob.method_6057(this.mob.method_5968()) && this.mob.method_5858(this.mob.method_5968()) > 6.0D;
        }

        @Override public boolean method_6266() {
            // The goal ends on the tick that brings timer to 101.
            return this.mob.timer <= 100;
        }

        @Override
        public void method_6269() {
            super.method_6269();
            this.mob.field_6011.method_12778(BlastionerEntity.IS_SKILL, true);
            this.mob.method_5783(class_3417.field_15193, 1.0F, 1.0F);
            this.cooldown = this.mob.field_6012 + 228;
            this.mob.timer = 0;
            this.projectileInt = 0;
        }

        @Override public void method_6268() {
            super.method_6268();
            this.mob.timer++;
            class_1309 target = this.mob.method_5968();
            if (this.mob.method_5968() != null && this.mob.timer < 42) {
                this.mob.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
            }
            this.mob.method_5942().method_6340();
            // projectileInt is still 0 here, because method_6269 zeroes it and the burst block
            // below runs later in the same tick. This loop therefore always makes 6 groups of 1 to
            // 3 marks, which is 6 to 18 marks.
            if (this.mob.timer == 68) for (int o = 0; o < 6 - this.projectileInt; ++o) {
                int max = this.mob.method_6051().method_43048(3) + 1;
                for (int i = 0; i < max; ++i) {
                    BlastionerMarkProjectile mark = new BlastionerMarkProjectile(ModEntityTypesFabric.BLASTIONER_MARK, this.mob.method_37908());
                    // (int)(-12.5 + n) with n from 0 to 24 truncates toward zero. n = 0 gives -12,
                    // n = 12 and n = 13 both give 0, and n = 24 gives 11, so offsets run from -12
                    // to 11 and 0 is twice as likely as any other.
                    class_2338 blockPos = this.mob.method_24515().method_10069((int) (-12.5 + this.mob.field_5974.method_43048(25)), 0, (int) (-12.5 + this.mob.field_5974.method_43048(25)));
                    // Each of the 30 steps moves up if the position fails method_22347 and down
                    // otherwise, with no early exit. Once it reaches a boundary it alternates
                    // between the two positions there, and the 30th step picks the one passed to
                    // settPos.
                    for (int u = 0; u < 30; ++u) {
                        if (!this.mob.method_37908().method_22347(blockPos)) {
                            blockPos = blockPos.method_10069(0, 1, 0);
                        } else {
                            blockPos = blockPos.method_10069(0, -1, 0);
                        }
                    }
                    mark.settPos(blockPos);
                    class_243 pos = CombatEvent.getOffsetPos(this.mob,0.0D,0.0D,1.25,this.mob.field_6283);
                    mark.method_29495(pos);

                    // Gaussian x and z with a fixed upward 1.25, so marks leave in a random
                    // direction from 1.25 ahead of the mob.
                    class_243 vec3 = new class_243(this.mob.method_6051().method_43059(), 1.25D, this.mob.method_6051().method_43059());
                    mark.method_18799(vec3);

                    mark.method_7432(this.mob);
                    this.mob.method_37908().method_8649(mark);
                }
            }
            // On ticks 68 to 72 a coin flip starts a burst of 1 to 3 marks, with at most 6 bursts.
            // On tick 68 they spread around the mob; from tick 69 on they spread around the target
            // and fall back to the mob's position when there is no target.
            if (this.mob.timer > 67 && this.mob.timer <= 72 ) {
                if (this.mob.method_6051().method_43056() && this.projectileInt < 6) {
                    this.projectileInt++;
                    int max = this.mob.method_6051().method_43048(3) + 1;
                    for (int i = 0; i < max; ++i) {
                        if (this.mob.timer > 68) {
                            BlastionerMarkProjectile mark = new BlastionerMarkProjectile(ModEntityTypesFabric.BLASTIONER_MARK, this.mob.method_37908());
                            class_2338 blockPos;
                            if (target != null) {
                                // (int)(-6.5 + n) with n from 0 to 12 gives offsets -6 to 5 around
                                // the target, again with 0 twice as likely. These marks launch
                                // with a y speed of 1.5 instead of 1.25.
                                blockPos = target.method_24515().method_10069((int)(-6.5 + this.mob.field_5974.method_43048(13)), 0, (int) (-6.5 + this.mob.field_5974.method_43048(13)));
                            } else {
                                blockPos = this.mob.method_24515().method_10069((int) (-12.5 + this.mob.field_5974.method_43048(25)), 0, (int) (-12.5 + this.mob.field_5974.method_43048(25)));
                            }
                            for (int u = 0; u < 30; ++u) {
                                if (!this.mob.method_37908().method_22347(blockPos)) {
                                    blockPos = blockPos.method_10069(0, 1, 0);
                                } else {
                                    blockPos = blockPos.method_10069(0, -1, 0);
                                }
                            }
                            mark.settPos(blockPos);
                            class_243 pos = CombatEvent.getOffsetPos(this.mob,0.0D,0.0D,1.25,this.mob.field_6283);
                            mark.method_29495(pos);

                            class_243 vec3 = new class_243(this.mob.method_6051().method_43059(), 1.5D, this.mob.method_6051().method_43059());
                            mark.method_18799(vec3);
                            mark.method_7432(this.mob);
                            this.mob.method_37908().method_8649(mark);

                        } else {
                            BlastionerMarkProjectile mark = new BlastionerMarkProjectile(ModEntityTypesFabric.BLASTIONER_MARK, this.mob.method_37908());
                            class_2338 blockPos = this.mob.method_24515().method_10069((int) (-12.5 + this.mob.field_5974.method_43048(25)), 0, (int) (-12.5 + this.mob.field_5974.method_43048(25)));
                            for (int u = 0; u < 30; ++u) {
                                if (!this.mob.method_37908().method_22347(blockPos)) {
                                    blockPos = blockPos.method_10069(0, 1, 0);
                                } else {
                                    blockPos = blockPos.method_10069(0, -1, 0);
                                }
                            }
                            mark.settPos(blockPos);
                            class_243 pos = CombatEvent.getOffsetPos(this.mob,0.0D,0.0D,1.25,this.mob.field_6283);
                            mark.method_29495(pos);

                            class_243 vec3 = new class_243(this.mob.method_6051().method_43059(), 1.25D, this.mob.method_6051().method_43059());
                            mark.method_18799(vec3);

                            mark.method_7432(this.mob);
                            this.mob.method_37908().method_8649(mark);
                        }
                    }
                }
            } else if (this.mob.timer == 64) {
            } else if (this.mob.timer == 55) { this.mob.method_5783(class_3417.field_14738, 1.0F, 1.0F);
            } else if (this.mob.timer == 42) { this.mob.method_5783(class_3417.field_14908, 1.0F, 1.0F); }
        }

        @Override public void method_6270() {
            super.method_6270();
            // method_6270 clears the flag and zeroes timer and projectileInt.
            this.mob.field_6011.method_12778(BlastionerEntity.IS_SKILL, false);
            this.mob.timer = 0;
            this.projectileInt=0;
        }

        public boolean method_38846() {
            return true;
        }
    }

}
