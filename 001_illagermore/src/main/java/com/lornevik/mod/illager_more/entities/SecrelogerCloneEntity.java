/*
 * Defines a spellcasting illager mob animated through GeckoLib, with a damage-absorbing shield and
 * fang spell attacks. The shield value is drained by damage it absorbs and by the speed of nearby
 * non-living entities, which it also slows on each update. While the shield is above zero, it
 * swallows damage from any source but one. The goals registered at setup choose targets and cast
 * spells. The attack spell goal sets a synced IS_ATTACK flag when it starts and clears it when it
 * stops, and the animation predicate reads that flag to pick the casting loop. Both spell goals
 * place fangs through createSpellEntity, which searches downward for a floor inside a height band
 * taken from the caster and the target.
 */
package com.lornevik.mod.illager_more.entities;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.entities.ai.AvoidAndApproachTargetGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class SecrelogerCloneEntity extends SpellcasterIllager implements IAnimatable {
    /**
     * Synced boolean that is registered false in m_8097_, set only by the attack spell goal's
     * start and stop methods, and read by predicate to choose the casting animation.
     */
    public static final EntityDataAccessor<Boolean> IS_ATTACK = SynchedEntityData.m_135353_(SecrelogerCloneEntity.class, EntityDataSerializers.f_135035_);

    AnimationFactory factory = GeckoLibUtil.createFactory(this);

    protected int timer = 0;
    /**
     * Shared pool drained by absorbed hits in m_6469_ and by fast nearby entities in m_8107_.
     * Nothing shown here adds to it, and it can drop below zero.
     */
    protected float shieldHealth = 30f;
    protected int MemoryTimeAfterTargetDisappears;

    public SecrelogerCloneEntity(EntityType<? extends SpellcasterIllager> entityType, Level level) {
        super(entityType, level);
        f_21364_ = 26;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_ATTACK, false);
    }

    /**
     * The hit that takes the shield past zero is still fully absorbed. For example, from 30 a hit
     * of 12 leaves 18, a hit of 20 leaves -2 and returns false, and only the next hit reaches
     * super.
     */
    @Override
    public boolean m_6469_(DamageSource damageSource, float amount) {
        // The shield absorbs all damage except falling out of the world
        if (shieldHealth > 0 && damageSource != DamageSource.f_19317_) {
            shieldHealth -= amount;
            m_5496_(SoundEvents.f_12557_, 1.0F, 1.75F);
            return false;
        } else {
            return super.m_6469_(damageSource, amount);
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Slow down nearby non-living entities such as projectiles, draining the shield by their speed
        for (Entity entity : f_19853_.m_45976_(Entity.class, this.m_20191_().m_82400_(4.0D))) {
            if (entity instanceof LivingEntity) {
                continue;
            }
            Vec3 vec3 = entity.m_20184_();
            // Full 3D speed of the entity, which is used both for the shield cost and for the stop
            // test below.
            double x = Math.sqrt((vec3.m_7096_() * vec3.m_7096_()) + (vec3.m_7098_() * vec3.m_7098_()) + (vec3.m_7094_() * vec3.m_7094_()));
            // A projectile moving at 1.5 costs 4.65 shield points on each pass. This is charged
            // even after the shield is already empty.
            this.shieldHealth = (float) (this.shieldHealth - x * 3.1);
            // Scaling runs again on every update while the entity stays inside the 4-block
            // inflated box, so a slow projectile loses 70% of its speed each time.
            entity.m_20256_(vec3.m_82542_(0.3, 0.3, 0.3));
            // These projectiles also carry three extra motion fields, scaled here by the same
            // factor so that they don't speed the projectile back up.
            if (entity instanceof AbstractHurtingProjectile abstractHurtingProjectile) {
                abstractHurtingProjectile.f_36813_ *= 0.3;
                abstractHurtingProjectile.f_36814_ *= 0.3;
                abstractHurtingProjectile.f_36815_ *= 0.3;
            }
            // The threshold compares the post-scale speed times 20 against 0.15, which means an
            // original speed at or below 0.025 is halted. For example, 0.02 gives 0.02 × 0.3 × 20
            // = 0.12, and the entity is stopped.
            if (x * 0.3 * 20 <= 0.15) {
                entity.m_20256_(Vec3.f_82478_);
                if (entity instanceof AbstractHurtingProjectile abstractHurtingProjectile) {
                    abstractHurtingProjectile.f_36813_ = 0;
                    abstractHurtingProjectile.f_36814_ = 0;
                    abstractHurtingProjectile.f_36815_ = 0;
                }
            }
        }
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SecrelogerEntityCastingSpellGoal());
        this.f_21345_.m_25352_(3, new AvoidAndApproachTargetGoal<>(this, LivingEntity.class, 8.5f, 0.675, 0.71, true));
        this.f_21345_.m_25352_(4, new SecrelogerCloneEntity.SecrelogerEntityAttackSpellGoal());
        this.f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0f, 1.0f));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        // Retaliates against whatever hurt it, excluding Raider attackers, and the m_26044_ call
        // is chained onto that goal.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[]{Raider.class}).m_26044_());
        this.f_21346_.m_25352_(2, (new NearestAttackableTargetGoal<>(this, Player.class, true)).m_26146_(300));
        this.f_21346_.m_25352_(3, (new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false)).m_26146_(300));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, false));
    }

    /**
     * Starts from the base monster set and overrides four attributes with the listed values.
     */
    public static AttributeSupplier.Builder createEntityAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22279_, 0.45D)
                .m_22268_(Attributes.f_22277_, 48D)
                .m_22268_(Attributes.f_22284_, 4d)
                .m_22268_(Attributes.f_22276_, 40d);
    }

    /**
     * Spawns at most one EvokerFangs at column (x, z), owned by this mob, with the given rotation
     * and warmup delay. If no floor is found in the band, nothing spawns.
     */
    protected void createSpellEntity(double x, double z, double minY, double maxY, float rotation, int warmupDelay) {
        BlockPos blockpos = new BlockPos(x, maxY, z);
        boolean flag = false;
        double d0 = 0.0D;
        // Starts at the maxY block and steps down one block per pass, testing the block beneath
        // the current position.
        do {
            BlockPos blockpos1 = blockpos.m_7495_();
            BlockState blockstate = this.f_19853_.m_8055_(blockpos1);
            // A hit requires the block below to pass the upward-face check.
            if (blockstate.m_60783_(this.f_19853_, blockpos1, Direction.UP)) {
                // When the current block fails the m_46859_ check, the top of its shape becomes
                // d0. This lifts the spawn height from the block's y to y plus the shape's height.
                if (!this.f_19853_.m_46859_(blockpos)) {
                    BlockState blockstate1 = this.f_19853_.m_8055_(blockpos);
                    VoxelShape voxelshape = blockstate1.m_60812_(this.f_19853_, blockpos);
                    if (!voxelshape.m_83281_()) {
                        d0 = voxelshape.m_83297_(Direction.Axis.Y);
                    }
                }
                flag = true;
                break;
            }
            blockpos = blockpos.m_7495_();
        } while (blockpos.m_123342_() >= Mth.m_14107_(minY) - 1);
        if (flag) {
            this.f_19853_.m_7967_(new EvokerFangs(this.f_19853_, x, (double) blockpos.m_123342_() + d0, z, rotation, warmupDelay, this));
        }
    }

    /**
     * Returns true for itself, for anything super accepts, and for a Vex whose m_34026_ is
     * non-null and passes this same check. A living entity of MobType.f_21643_ passes only when
     * both sides have a null m_5647_.
     */
    @Override
    public boolean m_7307_(@NotNull Entity entity) {
        if (entity == this) {
            return true;
        } else if (super.m_7307_(entity)) {
            return true;
        } else if (entity instanceof Vex && ((Vex) entity).m_34026_() != null) {
            return this.m_7307_(((Vex) entity).m_34026_());
        } else if (entity instanceof LivingEntity && ((LivingEntity) entity).m_6336_() == MobType.f_21643_) {
            return this.m_5647_() == null && entity.m_5647_() == null;
        } else {
            return false;
        }
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_11861_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_11864_;
    }

    protected SoundEvent m_7975_(DamageSource damageSource) {
        return SoundEvents.f_11866_;
    }


    protected SoundEvent m_7894_() {
        return SoundEvents.f_11862_;
    }


    public void m_7895_(int wave, boolean unused) {
    }

    @Override
    public float m_6100_() {
        // The difference of two draws is centred on zero. If each draw lies in [0, 1), the result
        // falls between 0.58 and 0.98.
        return (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 0.78F;
    }

    public SoundEvent m_7930_() {
        return SoundEvents.f_11863_;
    }


    @Override
    public void registerControllers(AnimationData animationData) {
        animationData.addAnimationController(new AnimationController(this, "controller",
                2, this::predicate));
    }

    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        // Speed is reset on every call so that the casting and idle loops don't keep the scaled
        // walk speed from a previous frame.
        event.getController().setAnimationSpeed(1d);
        var entity = (LivingEntity) this;
        var entitySpeed = entity.m_20184_();
        // Horizontal speed from the first and third velocity components only, so falling does not
        // speed up the walk loop.
        var playSpeed = Mth.m_14116_((float) (entitySpeed.f_82479_ * entitySpeed.f_82479_ + entitySpeed.f_82481_ * entitySpeed.f_82481_));
        if (this.f_19804_.m_135370_(IS_ATTACK)) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("evoker_casting_attack_spell", ILoopType.EDefaultLoopTypes.LOOP));
        } else if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("idle",
                    ILoopType.EDefaultLoopTypes.LOOP));
        } else {
            // Speed is scaled by 20 and clamped to the range 0.15 to 2.1. For example, 0.05 gives
            // 1.0, 0.2 is capped at 2.1, and 0.005 is raised to 0.15.
            event.getController().setAnimationSpeed(Math.max(Math.min(playSpeed * 20, 2.1), 0.15));
            event.getController().setAnimation(new AnimationBuilder().addAnimation("walk",
                    ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }


    /**
     * While the parent goal runs, keeps the look control aimed at the current target, or does
     * nothing when there is no target.
     */
    class SecrelogerEntityCastingSpellGoal extends SpellcasterCastingSpellGoal {
        SecrelogerEntityCastingSpellGoal() {
        }

        @Override
        public void m_8037_() {
            if (SecrelogerCloneEntity.this.m_5448_() != null) {
                SecrelogerCloneEntity.this.m_21563_().m_24960_(SecrelogerCloneEntity.this.m_5448_(), SecrelogerCloneEntity.this.m_8085_(), SecrelogerCloneEntity.this.m_8132_());
            }
        }
    }

    /**
     * Fang attack that raises IS_ATTACK for as long as it runs. The next three methods return the
     * fixed values 34, 90 and 19 read by the parent goal.
     */
    protected class SecrelogerEntityAttackSpellGoal extends SpellcasterUseSpellGoal {
        protected SecrelogerEntityAttackSpellGoal() {
            super();
        }

        protected int m_8089_() {
            return 34;
        }

        protected int m_8067_() {
            return 90;
        }

        protected int m_8069_() {
            return 19;
        }

        @Override
        public boolean m_8036_() {
            return super.m_8036_();
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            SecrelogerCloneEntity.this.f_19804_.m_135381_(IS_ATTACK, true);
        }

        @Override
        public void m_8041_() {
            super.m_8041_();
            SecrelogerCloneEntity.this.f_19804_.m_135381_(IS_ATTACK, false);
        }


        /**
         * Places one ring of 5 + 3x fangs at radius 1.5 + x around the caster, all with the same
         * warmup time.
         */
        protected void spellEffect(float angle, double minY, double maxY, int x, int time) {
            for (int i2 = 0; i2 < 5 + 3 * x ; ++i2) {
                // The 0.4π step is 72°, so angles repeat after every five fangs. A ring of 8 (x =
                // 1) uses only five distinct directions, and three positions are spawned twice.
                float f1 = angle + (float) i2 * (float) Math.PI * 0.4F;
                SecrelogerCloneEntity.this.createSpellEntity(SecrelogerCloneEntity.this.m_20185_() + (double) Mth.m_14089_(f1) * (1.5D + x), SecrelogerCloneEntity.this.m_20189_() + (double) Mth.m_14031_(f1) * (1.5D + x), minY, maxY, f1, time);
            }
        }

        /**
         * Expects m_5448_ to be non-null here. The height band runs from the lower of the two feet
         * up to one block above the higher.
         */
        protected void m_8130_() {
            LivingEntity livingentity = SecrelogerCloneEntity.this.m_5448_();
            double d0 = Math.min(livingentity.m_20186_(), SecrelogerCloneEntity.this.m_20186_());
            double d1 = Math.max(livingentity.m_20186_(), SecrelogerCloneEntity.this.m_20186_()) + 1.0D;
            // Angle from the m_14136_ call on the z and x offsets to the target, used as the
            // rotation of every fang.
            float rotDis = (float) Mth.m_14136_(livingentity.m_20189_() - SecrelogerCloneEntity.this.m_20189_(), livingentity.m_20185_() - SecrelogerCloneEntity.this.m_20185_());
            // At or beyond a distance value of 9, the attack is a travelling line. Closer in, it
            // is a burst of rings.
            if (SecrelogerCloneEntity.this.m_20280_(livingentity) >= 9d) {
                // Each of the 32 steps moves one block further out along m_6080_ and uses the step
                // index as the delay, so the line spreads outward over time. That makes 96 spawn
                // attempts in all.
                for (int l = 0; l < 32; ++l) {
                    Vec3 vec3 = CombatEvent.getOffsetPos(SecrelogerCloneEntity.this, 0, 0, l + 1, SecrelogerCloneEntity.this.m_6080_());
                    SecrelogerCloneEntity.this.createSpellEntity(vec3.m_7096_(), vec3.m_7094_(), d0, d1, rotDis, l);
                    // The two side fangs use ±sin(l × 5) × 3.2 in the offset slot the centre fang
                    // leaves at 0. For example, l = 1 gives about ∓3.07, and the value swings
                    // irregularly from step to step.
                    vec3 = CombatEvent.getOffsetPos(SecrelogerCloneEntity.this, Math.sin(l * 5) * 3.2, 0, l + 1, SecrelogerCloneEntity.this.m_6080_());
                    SecrelogerCloneEntity.this.createSpellEntity(vec3.m_7096_(), vec3.m_7094_(), d0, d1, rotDis, l);
                    vec3 = CombatEvent.getOffsetPos(SecrelogerCloneEntity.this, Math.sin(l * 5) * -3.2, 0, l + 1, SecrelogerCloneEntity.this.m_6080_());
                    SecrelogerCloneEntity.this.createSpellEntity(vec3.m_7096_(), vec3.m_7094_(), d0, d1, rotDis, l);
                }

            } else {
                // Seven rings with radii 1.5 to 6.5, and the x = 2 ring is cast at both delays 6
                // and 11. Counted together, this makes 5 + 8 + 11 + 11 + 14 + 17 + 20 = 86
                // attempts.
                spellEffect(rotDis, d0, d1, 0, 0);
                spellEffect(rotDis, d0, d1, 1, 3);
                spellEffect(rotDis, d0, d1, 2, 6);
                spellEffect(rotDis, d0, d1, 2, 11);
                spellEffect(rotDis, d0, d1, 3, 11);
                spellEffect(rotDis, d0, d1, 4, 11);
                spellEffect(rotDis, d0, d1, 5, 11);
            }

        }

        @Override
        protected SoundEvent m_7030_() {
            return SoundEvents.f_11867_;
        }

        @NotNull
        protected SpellcasterIllager.IllagerSpell m_7269_() {
            return IllagerSpell.FANGS;
        }
    }

    /**
     * Uses the same fixed values, fang rings and sound as the attack goal's close branch. It has
     * no distance check and never touches IS_ATTACK, so no casting animation is signalled.
     */
    protected class SecrelogerEntitySummonSpellGoal extends SpellcasterIllager.SpellcasterUseSpellGoal {
        protected SecrelogerEntitySummonSpellGoal() {
            super();
        }

        protected int m_8089_() {
            return 34;
        }

        protected int m_8067_() {
            return 90;
        }

        protected int m_8069_() {
            return 19;
        }

        @Override
        public boolean m_8036_() {
            return super.m_8036_();
        }

        protected void spellEffect(float angle, double minY, double maxY, int x, int time) {
            for (int i2 = 0; i2 < 5 + 3 * x ; ++i2) {
                float f1 = angle + (float) i2 * (float) Math.PI * 0.4F;
                SecrelogerCloneEntity.this.createSpellEntity(SecrelogerCloneEntity.this.m_20185_() + (double) Mth.m_14089_(f1) * (1.5D + x), SecrelogerCloneEntity.this.m_20189_() + (double) Mth.m_14031_(f1) * (1.5D + x), minY, maxY, f1, time);
            }
        }

        /**
         * As in the attack goal, m_5448_ must be non-null. The seven rings are always cast,
         * whatever the target's distance.
         */
        protected void m_8130_() {
            var livingentity = SecrelogerCloneEntity.this.m_5448_();
            var d0 = Math.min(livingentity.m_20186_(), SecrelogerCloneEntity.this.m_20186_());
            var d1 = Math.max(livingentity.m_20186_(), SecrelogerCloneEntity.this.m_20186_()) + 1.0D;
            var rotDis = (float) Mth.m_14136_(livingentity.m_20189_() - SecrelogerCloneEntity.this.m_20189_(), livingentity.m_20185_() - SecrelogerCloneEntity.this.m_20185_());
            spellEffect(rotDis, d0, d1, 0, 0);
            spellEffect(rotDis, d0, d1, 1, 3);
            spellEffect(rotDis, d0, d1, 2, 6);
            spellEffect(rotDis, d0, d1, 2, 11);
            spellEffect(rotDis, d0, d1, 3, 11);
            spellEffect(rotDis, d0, d1, 4, 11);
            spellEffect(rotDis, d0, d1, 5, 11);
        }

        @Override
        protected SoundEvent m_7030_() {
            return SoundEvents.f_11867_;
        }

        @NotNull
        protected IllagerSpell m_7269_() {
            return IllagerSpell.FANGS;
        }
    }
}
