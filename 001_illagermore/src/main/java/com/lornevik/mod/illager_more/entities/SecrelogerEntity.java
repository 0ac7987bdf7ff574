/*
 * Defines a spellcasting illager mob whose shield absorbs hits and slows nearby non-living
 * entities until it runs out, and which attacks by spawning evoker fangs in rings or in three long
 * rows. Damage and the per-tick slowing both draw on the shared shieldHealth field. The attack
 * goal sets the synced IS_ATTACK flag when it starts and clears it when it stops, and the
 * animation predicate reads that flag to choose between casting, idle and walk animations. Fang
 * placement goes through createSpellEntity, which searches downward for a floor before spawning
 * each fang.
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

public class SecrelogerEntity extends SpellcasterIllager implements IAnimatable {
    /**
     * Synced boolean read by the animation predicate. It is registered with a default of false in
     * m_8097_, and only the attack goal's start and stop methods change it.
     */
    public static final EntityDataAccessor<Boolean> IS_ATTACK = SynchedEntityData.m_135353_(SecrelogerEntity.class, EntityDataSerializers.f_135035_);
    AnimationFactory factory = GeckoLibUtil.createFactory(this);
    protected int timer = 0;
    /**
     * Starts at 30 and only ever goes down, both from blocked damage and from slowed entities. It
     * can go below zero, and nothing in this class refills it.
     */
    protected float shieldHealth = 30.0F;
    protected int MemoryTimeAfterTargetDisappears;

    public SecrelogerEntity(EntityType<? extends SpellcasterIllager> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 26;
    }

    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_ATTACK, false);
    }

    /**
     * While shieldHealth is positive, the whole hit is subtracted from the shield and the method
     * returns false without calling super, so health is untouched. For example, shield 30 and a
     * hit of 8 leaves 22. A hit of 40 leaves -10, and no part of that hit reaches health; only
     * later hits do.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        // The shield absorbs all damage except from the out-of-world source while it lasts
        if (this.shieldHealth > 0.0F && source != DamageSource.f_19317_) {
            this.shieldHealth -= amount;
            this.m_5496_(SoundEvents.f_12557_, 1.0F, 1.75F);
            return false;
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Runs every tick after the parent's logic. Slowing and shield drain apply to every non-living
     * entity in range, whatever the current shieldHealth is.
     */
    public void m_8107_() {
        super.m_8107_();

        // Slow down nearby non-living entities (projectiles etc.), draining the shield by their speed
        for (var entity : this.f_19853_.m_45976_(Entity.class, this.m_20191_().m_82400_(4.0))) {
            if (!(entity instanceof LivingEntity)) {
                Vec3 vec3 = entity.m_20184_();
                // d is the entity's full 3D speed per tick. The shield loses d * 3.1 each tick. An
                // entity moving 3.0 per tick costs 9.3, and after being scaled to 0.9 it costs
                // 2.79 the next tick.
                double d = Math.sqrt(vec3.m_7096_() * vec3.m_7096_() + vec3.m_7098_() * vec3.m_7098_() + vec3.m_7094_() * vec3.m_7094_());
                this.shieldHealth = (float)((double)this.shieldHealth - d * 3.1);
                entity.m_20256_(vec3.m_82542_(0.3, 0.3, 0.3));
                if (entity instanceof AbstractHurtingProjectile hurtingProjectile) {
                    // These three fields are scaled as well as the motion vector, so an
                    // AbstractHurtingProjectile is slowed by the same 0.3 factor.
                    hurtingProjectile.f_36813_ *= 0.3;
                    hurtingProjectile.f_36814_ *= 0.3;
                    hurtingProjectile.f_36815_ *= 0.3;
                }

                // Once the scaled speed times 20 is at most 0.15, which means d is at most 0.025,
                // the entity is stopped outright. This ends the endless geometric shrinking, and
                // the projectile's extra fields are zeroed too.
                if (d * 0.3 * 20.0 <= 0.15) {
                    entity.m_20256_(Vec3.f_82478_);
                    if (entity instanceof AbstractHurtingProjectile hurtingProjectile1) {
                        hurtingProjectile1.f_36813_ = 0.0;
                        hurtingProjectile1.f_36814_ = 0.0;
                        hurtingProjectile1.f_36815_ = 0.0;
                    }
                }
            }
        }
    }

    /**
     * Lower numbers run first. The casting goal at 1 outranks movement at 3 and the attack spell
     * at 4. Target selection starts from retaliation, then players, villagers and iron golems.
     */
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SecrelogerEntity.SecrelogerEntityCastingSpellGoal());
        this.f_21345_.m_25352_(3, new AvoidAndApproachTargetGoal<>(
               this,LivingEntity.class,8.5F,0.675D,0.71D,true));

        this.f_21345_.m_25352_(4,new SecrelogerEntity.SecrelogerEntityAttackSpellGoal());
        this.f_21345_.m_25352_(8, new RandomStrollGoal(this, 0.6));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        // Retaliates against attackers. The Raider class passed here and the m_26044_ call decide
        // which allies are excluded or alerted.
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this, new Class[]{Raider.class})).m_26044_(new Class[0]));
        this.f_21346_.m_25352_(2, (new NearestAttackableTargetGoal(this, Player.class, true))
                .m_26146_(300));
        this.f_21346_.m_25352_(3, (new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false))
                .m_26146_(300));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, false));
    }

    public static AttributeSupplier.Builder createEntityAttributes() {
        // Starts from Monster's base attribute builder and overrides four attributes with the
        // fixed values shown.
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.45).m_22268_(Attributes.f_22277_, 48.0).m_22268_(Attributes.f_22284_, 4.0).m_22268_(Attributes.f_22276_, 40.0);
    }

    /**
     * Scans from block height y down to floor(groundY) - 1 for the first block whose top face is
     * solid. It then spawns one EvokerFangs just above that block. If no floor is found, nothing
     * is spawned. For example, with y = 65.0 and groundY = 64.0, the floors checked are at heights
     * 64, 63 and 62.
     */
    protected void createSpellEntity(double x, double z, double groundY, double y, float yaw, int delay) {
        BlockPos blockpos = new BlockPos(x, y, z);
        boolean found = false;
        double fangOffset = 0.0;

        do {
            BlockPos blockpos1 = blockpos.m_7495_();
            BlockState belowState = this.f_19853_.m_8055_(blockpos1);
            if (belowState.m_60783_(this.f_19853_, blockpos1, Direction.UP)) {
                // When the spawn block itself is not air, the fang is raised by the top of that
                // block's collision shape. A shape whose top is 0.5 lifts the fang half a block,
                // so it sits on the surface rather than inside it.
                if (!this.f_19853_.m_46859_(blockpos)) {
                    BlockState blockState = this.f_19853_.m_8055_(blockpos);
                    VoxelShape voxelshape = blockState.m_60812_(this.f_19853_, blockpos);
                    if (!voxelshape.m_83281_()) {
                        fangOffset = voxelshape.m_83297_(Direction.Axis.Y);
                    }
                }

                found = true;
                break;
            }

            blockpos = blockpos.m_7495_();
        } while (blockpos.m_123342_() >= Mth.m_14107_(groundY) - 1);

        if (found) {
            this.f_19853_.m_7967_(new EvokerFangs(this.f_19853_, x, (double)blockpos.m_123342_() + fangOffset, z, yaw, delay, this));
        }

    }

    /**
     * Decides which entities this mob treats as friendly. A Vex with a non-null m_34026_ is judged
     * by recursing on that entity. A living entity of MobType f_21643_ counts only when neither
     * side has a team (m_5647_ is null). Anything else is friendly only if the parent says so.
     */
    public boolean m_7307_(@NotNull Entity entity) {
        if (entity == this) {
            return true;
        } else if (super.m_7307_(entity)) {
            return true;
        } else if (entity instanceof Vex vex && vex.m_34026_() != null) {
            return this.m_7307_(vex.m_34026_());
        } else if (entity instanceof LivingEntity && ((LivingEntity)entity).m_6336_() == MobType.f_21643_) {
            return this.m_5647_() == null && entity.m_5647_() == null;
        } else {
            return false;
        }

    }

    protected SoundEvent m_7894_() {
        return SoundEvents.f_11862_;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_11861_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_11864_;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11866_;
    }

    public void m_7895_(int amount, boolean flag) {
    }

    public float m_6100_() {
        // Subtracts one random draw from another, scales the result by 0.2 and adds 0.78. With
        // draws in [0,1), the result lies between 0.58 and 0.98.
        return (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 0.78F;
    }

    public SoundEvent m_7930_() {
        return SoundEvents.f_11863_;
    }

    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController(this, "controller", 2.0F, this::predicate));
    }

    /**
     * Checked in priority order: the casting flag first, then limb swing within ±0.15 for idle,
     * and otherwise walk. The speed is reset to 1.0 at the start so that idle and casting do not
     * inherit the last walk speed.
     */
    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        event.getController().setAnimationSpeed(1.0);
        LivingEntity livingEntity = this;
        Vec3 velocity = livingEntity.m_20184_();
        // Only horizontal x and z velocity counts, so falling or jumping does not speed up the
        // walk animation.
        float groundSpeed = Mth.m_14116_((float)(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_));
        if ((Boolean)this.f_19804_.m_135370_(IS_ATTACK)) {
            event.getController().setAnimation((new AnimationBuilder()).addAnimation("evoker_casting_attack_spell", ILoopType.EDefaultLoopTypes.LOOP));
        } else if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
            event.getController().setAnimation((new AnimationBuilder()).addAnimation("idle", ILoopType.EDefaultLoopTypes.LOOP));
        } else {
            // Converts per-tick ground speed to per-second and clamps it to [0.15, 2.1]. For
            // example, 0.05 per tick gives 1.0, and 0.2 per tick would give 4.0 but is capped at
            // 2.1.
            event.getController().setAnimationSpeed(Math.max(Math.min((double)(groundSpeed * 20.0F), 2.1), 0.15));
            event.getController().setAnimation((new AnimationBuilder()).addAnimation("walk", ILoopType.EDefaultLoopTypes.LOOP));
        }

        return PlayState.CONTINUE;
    }

    public AnimationFactory getFactory() {
        return this.factory;
    }

    /**
     * Replaces the parent goal's tick so that, while a spell is being cast, the mob only keeps its
     * look control aimed at the current target.
     */
    class SecrelogerEntityCastingSpellGoal extends SpellcasterIllager.SpellcasterCastingSpellGoal {
        SecrelogerEntityCastingSpellGoal() {
            super(SecrelogerEntity.this);
        }

        public void m_8037_() {
            // Guards against a null target, since the target can be cleared while the goal is
            // still running.
            if (SecrelogerEntity.this.m_5448_() != null) {
                SecrelogerEntity.this.m_21563_().m_24960_(SecrelogerEntity.this.m_5448_(),
                        (float)SecrelogerEntity.this.m_8085_(), (float)SecrelogerEntity.this.m_8132_());
            }

        }
    }

    protected class SecrelogerEntityAttackSpellGoal extends SpellcasterIllager.SpellcasterUseSpellGoal {
        protected SecrelogerEntityAttackSpellGoal() {
            super(SecrelogerEntity.this);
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

        public boolean m_8036_() {
            return super.m_8036_();
        }

        /**
         * Calls super first so the parent's start logic runs, then raises IS_ATTACK so clients
         * play the casting animation. m_8041_ clears the flag again when the goal stops.
         */
        public void m_8056_() {
            super.m_8056_();
            SecrelogerEntity.this.f_19804_.m_135381_(SecrelogerEntity.IS_ATTACK, true);
        }

        public void m_8041_() {
            super.m_8041_();
            SecrelogerEntity.this.f_19804_.m_135381_(SecrelogerEntity.IS_ATTACK, false);
        }

        /**
         * Places 5 + ring * 3 fangs on a circle of radius 1.5 + ring around the caster, stepping
         * 0.4π (72 degrees) each time from yaw. Because five steps make a full turn, ring 2's
         * eleven fangs fall on only five spots. Fang i = 5 lands on the same spot as i = 0.
         */
        protected void spellEffect(float yaw, double minY, double maxY, int ring, int delay) {
            for(int i = 0; i < 5 + ring * 3; ++i) {
                float angle = yaw + (float)i * 3.1415927F * 0.4F;
                SecrelogerEntity.this.createSpellEntity(
                        SecrelogerEntity.this.m_20185_() + (double)Mth.m_14089_(angle) * (1.5 + (double)ring),
                        SecrelogerEntity.this.m_20189_() + (double)Mth.m_14031_(angle) * (1.5 + (double)ring), minY, maxY,
                        angle, delay);
            }
        }

        /**
         * Uses the lower of the two heights as the floor limit and the higher plus one as the
         * start of the search, so fangs find ground at either combatant's level. yaw is the
         * horizontal angle from the caster to the target.
         */
        protected void m_8130_() {
            LivingEntity target = SecrelogerEntity.this.m_5448_();
            double minY = Math.min(target.m_20186_(), SecrelogerEntity.this.m_20186_());
            double maxY = Math.max(target.m_20186_(), SecrelogerEntity.this.m_20186_()) + 1.0;
            float yaw = (float) Mth.m_14136_(target.m_20189_() - SecrelogerEntity.this.m_20189_(), target.m_20185_() - SecrelogerEntity.this.m_20185_());
            Vec3 vec3;
            // Close targets, with m_20280_ under 9.0, get expanding rings. The delays 0, 3, 6 and
            // 11 make the inner rings strike first, and ring 2 is placed twice, at delays 6 and
            // 11.
            if (SecrelogerEntity.this.m_20280_(target) < 9.0) {
                this.spellEffect(yaw, minY, maxY, 0, 0);
                this.spellEffect(yaw, minY, maxY, 1, 3);
                this.spellEffect(yaw, minY, maxY, 2, 6);
                this.spellEffect(yaw, minY, maxY, 2, 11);
                this.spellEffect(yaw, minY, maxY, 3, 11);
                this.spellEffect(yaw, minY, maxY, 4, 11);
                this.spellEffect(yaw, minY, maxY, 5, 11);
            } else {
                // Farther targets get three rows of 32 fangs. Each row calls
                // CombatEvent.getOffsetPos with second argument 0, 3 or -3 and fourth argument i +
                // 1, using the caster's m_6080_ value. Only x and z of each result are used, and a
                // delay of i makes each step strike one tick after the previous one.
                for(int i = 0; i < 32; ++i) {
                    vec3 = CombatEvent.getOffsetPos(SecrelogerEntity.this,0,0,i + 1, SecrelogerEntity.this.m_6080_());
                    // Every fang in a row takes the target yaw rather than the row's own
                    // direction.
                    SecrelogerEntity.this.createSpellEntity(vec3.m_7096_(), vec3.m_7094_(), minY, maxY, yaw, i);

                    vec3 = CombatEvent.getOffsetPos(SecrelogerEntity.this,3,0,i + 1, SecrelogerEntity.this.m_6080_());
                    SecrelogerEntity.this.createSpellEntity(vec3.m_7096_(), vec3.m_7094_(), minY, maxY, yaw, i);

                    vec3 = CombatEvent.getOffsetPos(SecrelogerEntity.this,-3,0,i + 1, SecrelogerEntity.this.m_6080_());
                    SecrelogerEntity.this.createSpellEntity(vec3.m_7096_(), vec3.m_7094_(), minY, maxY, yaw, i);
                }
            }

        }

        protected SoundEvent m_7030_() {
            return SoundEvents.f_11867_;
        }

        protected SpellcasterIllager.@NotNull IllagerSpell m_7269_() {
            return IllagerSpell.FANGS;
        }
    }

    /**
     * Repeats the attack goal's fang pattern and timing values, with two differences: the ring
     * pattern switches on below 12.0 instead of 9.0, and IS_ATTACK is never touched.
     */
    protected class SecrelogerEntitySummonSpellGoal extends SpellcasterIllager.SpellcasterUseSpellGoal {
        protected SecrelogerEntitySummonSpellGoal() {
            super(SecrelogerEntity.this);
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

        public boolean m_8036_() {
            return super.m_8036_();
        }

        protected void spellEffect(float yaw, double minY, double maxY, int ring, int delay) {
            for(int i = 0; i < 5 + ring * 3; ++i) {
                float angle = yaw + (float)i * 3.1415927F * 0.4F;
                SecrelogerEntity.this.createSpellEntity(
                        SecrelogerEntity.this.m_20185_() + (double)Mth.m_14089_(angle) * (1.5 + (double)ring),
                        SecrelogerEntity.this.m_20189_() + (double)Mth.m_14031_(angle) * (1.5 + (double)ring), minY, maxY,
                        angle, delay);
            }
        }

        protected void m_8130_() {
            LivingEntity target = SecrelogerEntity.this.m_5448_();
            double minY = Math.min(target.m_20186_(), SecrelogerEntity.this.m_20186_());
            double maxY = Math.max(target.m_20186_(), SecrelogerEntity.this.m_20186_()) + 1.0;
            float yaw = (float) Mth.m_14136_(target.m_20189_() - SecrelogerEntity.this.m_20189_(), target.m_20185_() - SecrelogerEntity.this.m_20185_());
            Vec3 vec3;
            // Uses the wider 12.0 cutoff. The rings and three-row layouts that follow are
            // identical to the attack goal's.
            if (SecrelogerEntity.this.m_20280_(target) < 12.0) {
                this.spellEffect(yaw, minY, maxY, 0, 0);
                this.spellEffect(yaw, minY, maxY, 1, 3);
                this.spellEffect(yaw, minY, maxY, 2, 6);
                this.spellEffect(yaw, minY, maxY, 2, 11);
                this.spellEffect(yaw, minY, maxY, 3, 11);
                this.spellEffect(yaw, minY, maxY, 4, 11);
                this.spellEffect(yaw, minY, maxY, 5, 11);
            } else {
                for(int i = 0; i < 32; ++i) {
                    vec3 = CombatEvent.getOffsetPos(SecrelogerEntity.this,0,0,i + 1, SecrelogerEntity.this.m_6080_());
                    SecrelogerEntity.this.createSpellEntity(vec3.m_7096_(), vec3.m_7094_(), minY, maxY, yaw, i);

                    vec3 = CombatEvent.getOffsetPos(SecrelogerEntity.this,3,0,i + 1, SecrelogerEntity.this.m_6080_());
                    SecrelogerEntity.this.createSpellEntity(vec3.m_7096_(), vec3.m_7094_(), minY, maxY, yaw, i);

                    vec3 = CombatEvent.getOffsetPos(SecrelogerEntity.this,-3,0,i + 1, SecrelogerEntity.this.m_6080_());
                    SecrelogerEntity.this.createSpellEntity(vec3.m_7096_(), vec3.m_7094_(), minY, maxY, yaw, i);
                }
            }

        }

        protected SoundEvent m_7030_() {
            return SoundEvents.f_11867_;
        }

        /**
         * Reports the same FANGS spell as the attack goal.
         */
        protected SpellcasterIllager.@NotNull IllagerSpell m_7269_() {
            return IllagerSpell.FANGS;
        }
    }
}
