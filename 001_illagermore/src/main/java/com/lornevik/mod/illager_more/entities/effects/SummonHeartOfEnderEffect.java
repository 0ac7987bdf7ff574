/*
 * A short-lived effect entity that counts ticks in a synced LIFE_TICKS value, holds a caster in
 * place and, at a fixed tick, turns into a HeartOfEnder that the caster rides. On the client
 * branch it only draws particles. On the server branch it settles onto the ground, pins the caster
 * to its spot, and knocks back nearby living entities on every call. It plays a sound at tick 138,
 * spawns and sets up the summoned entity at tick 143, and removes itself once the counter passes
 * 150. spawnSummonEffect must be used to set spawnEntity, and setCaster or a resolvable casterUuid
 * must be in place for the caster steps to run.
 */
package com.lornevik.mod.illager_more.entities.effects;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.entities.ArchIllager;
import com.lornevik.mod.illager_more.entities.HeartOfEnder;
import com.lornevik.mod.illager_more.entities.ai.ArchIllagerTargetGoal;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.network.NetworkHooks;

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

public class SummonHeartOfEnderEffect extends Entity implements IAnimatable {
    AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * Synced integer counter, defined as 0 in m_8097_ and raised by one per server tick, so the
     * client can time its particle burst from the same value.
     */
    public static final EntityDataAccessor<Integer> LIFE_TICKS;
    @Nullable
    public EntityType<?> spawnEntity;
    /**
     * Cached result of getCaster; may stay null, in which case all caster, knockback and mount
     * steps are skipped.
     */
    private LivingEntity caster;
    private UUID casterUuid;

    public SummonHeartOfEnderEffect(EntityType<?> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_19811_ = true;
        spawnEntity = null;
    }

    /**
     * Factory that sets spawnEntity; the plain constructor leaves it null, so such an effect
     * neither plays the tick-138 sound nor spawns anything.
     */
    public static SummonHeartOfEnderEffect spawnSummonEffect(EntityType<?> entityType, Level level, EntityType<?> summonEntity) {
        SummonHeartOfEnderEffect result = new SummonHeartOfEnderEffect(entityType, level);
        result.spawnEntity = summonEntity;
        return result;
    }

    @Override
    public void registerControllers(AnimationData animationData) {
        animationData.addAnimationController(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    protected float m_6380_(@NotNull Pose pPose, EntityDimensions pSize) {
        // Eye height is 35% of the dimensions' f_20378_, e.g. 2.0 gives 0.7.
        return pSize.f_20378_ * 0.35F;
    }

    @Override
    public AnimationFactory getFactory() {
        return factory;
    }

    /**
     * Always plays the "death" animation once, whatever the event state.
     */
    private <P extends SummonHeartOfEnderEffect> PlayState predicate(AnimationEvent<P> event) {
        event.getController().animationSpeed = 1;
        event.getController().setAnimation(new AnimationBuilder().addAnimation("death", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
        return PlayState.CONTINUE;
    }

    public void m_6075_() {
        // This branch is the client side: the else branch casts f_19853_ to ServerLevel, and only
        // it advances LIFE_TICKS.
        if (f_19853_.m_5776_()) {
            // One burst of 128 particles at the same tick the server spawns the entity, spread
            // with a Gaussian velocity scaled by 2.15 around a point 0.6 above the effect.
            if (f_19804_.m_135370_(LIFE_TICKS) == 143) {
                Vec3 pos = m_20182_().m_82520_(0.0, 0.6, 0.0);
                for (int i = 0; i < 128; ++i) {
                    double d1 = f_19796_.m_188583_() * (double) 2.15;
                    double d2 = f_19796_.m_188583_() * (double) 2.15;
                    double d3 = f_19796_.m_188583_() * (double) 2.15;
                    f_19853_.m_7106_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_, pos.f_82481_, d1, d2, d3);
                }
            }
            f_19853_.m_7106_(ParticleTypes.f_123760_,m_20208_(1),m_20187_(),m_20262_(1),0, 0, 0);
        }else{
            // Snap onto the ground: step up out of solid blocks, drop down over air
            Vec3 vec3d = this.m_20182_().m_82549_(Vec3.f_82478_);
            // Moves at most one block per call, so an effect buried or floating several blocks
            // away takes several ticks to settle.
            if (!this.f_19853_.m_46859_(new BlockPos(vec3d)) && this.f_19853_.m_8055_(new BlockPos(vec3d)).m_60767_().m_76337_()){
                vec3d = vec3d.m_82520_(0.0D, 1.0D, 0.0D);
            } else if (this.f_19853_.m_46859_(new BlockPos(vec3d.m_82520_(0.0D, -1.0D, 0.0D)))) {
                vec3d = vec3d.m_82520_(0.0D, -1.0D, 0.0D);
            }
            this.m_20219_(vec3d);
            // The caster is teleported to the effect and its motion zeroed on every tick, so it
            // cannot walk away while the summon plays.
            if (getCaster() != null) {
                getCaster().m_20219_(vec3d);
                getCaster().m_20256_(Vec3.f_82478_);
                // Scans living entities within 5.23 of the caster's bounding box. The caster
                // itself, any HeartOfEnder and any entity failing the caster's m_142582_ check are
                // left alone.
                for (LivingEntity entity : getCaster().f_19853_.m_45976_(LivingEntity.class, getCaster().m_20191_().m_82400_(5.23))) {
                    if (!getCaster().m_142582_(entity) || entity == getCaster())
                        continue;
                    if(!(entity instanceof HeartOfEnder)) {
                        attackAndKnockback(entity);
                    }
                }
            }
            // The check comes before the increment, so removal happens on the call that sees 151.
            if(f_19804_.m_135370_(LIFE_TICKS) > 150){
                this.m_142687_(Entity.RemovalReason.DISCARDED);
            }
            // Spawn the summoned Heart of Ender and mount the caster on it
            if (f_19804_.m_135370_(LIFE_TICKS) == 143 && spawnEntity != null) {
                ServerLevel serverLevel = (ServerLevel) f_19853_;
                Entity entity = spawnEntity.m_20615_(f_19853_);
                if (entity instanceof HeartOfEnder heartOfEnder) {
                    heartOfEnder.m_20219_(m_20182_());
                    heartOfEnder.m_21530_();
                    heartOfEnder.m_8032_();
                    heartOfEnder.m_6518_((ServerLevelAccessor) f_19853_, f_19853_.m_6436_(m_20183_()),
                            MobSpawnType.MOB_SUMMONED, (SpawnGroupData) null, (CompoundTag) null);
                    serverLevel.m_47205_(heartOfEnder);
                    // Faces the new entity toward a point 5.35 ahead of this effect along its
                    // current yaw.
                    heartOfEnder.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.getOffsetPos(this,0,0, 5.35, m_146908_()));
                    if (getCaster() instanceof Mob mob) {
                        heartOfEnder.setCaster(getCaster());
                        heartOfEnder.m_6710_(mob.m_5448_());
                        // The follow-up setup only runs when the caster is a Mob, because the
                        // target is copied from mob.m_5448_().
                        heartOfEnder.m_21051_(Attributes.f_22277_).m_22100_(128);
                        // The caster is put on the new entity via m_20329_, so the summon carries
                        // the caster from here on.
                        caster.m_20329_(heartOfEnder);
                        if (getCaster() instanceof ArchIllager archIllager) {
                            heartOfEnder.f_21346_.m_25352_(1, new ArchIllagerTargetGoal<>(archIllager, heartOfEnder, LivingEntity.class, true));
                            // Puts the summon on the same scoreboard team as the ArchIllager,
                            // looking the team up by name. If no team with that name exists yet on
                            // the server scoreboard, one is created first.
                            if (archIllager.m_5647_() != null) {
                                Scoreboard scoreboard = serverLevel.m_6188_();
                                PlayerTeam teamScore = scoreboard.m_83500_(archIllager.m_5647_().m_5758_());
                                if (teamScore != null) {
                                    scoreboard.m_6546_(heartOfEnder.m_20149_(), teamScore);
                                } else {
                                    teamScore = scoreboard.m_83492_(archIllager.m_5647_().m_5758_());
                                    scoreboard.m_6546_(heartOfEnder.m_20149_(), teamScore);
                                }
                            }
                        }
                    }
                }
            }
            if(f_19804_.m_135370_(LIFE_TICKS) == 138 && spawnEntity != null) {
                this.m_216990_(SoundEvents.f_11852_);
            }
            // Advances the shared counter; being synced data, the new value also reaches the
            // client.
            f_19804_.m_135381_(LIFE_TICKS, f_19804_.m_135370_(LIFE_TICKS) + 1);
        }
    }

    /**
     * Pushes the target horizontally away from this effect. With knockback resistance 0.2, the
     * base is 0.8. An offset of (3, 4) gives distance 3²+4²=25, so x = 3/25·4.86·0.45·0.8 ≈ 0.21
     * and z ≈ 0.28. The upward push is 0.415 when m_20096_ holds, else 0.05.
     */
    private void attackAndKnockback(Entity target) {
        double baseKnockback = 1.35f;
        if (target instanceof LivingEntity living) {
            baseKnockback = 1.0f - living.m_21051_(Attributes.f_22278_).m_22135_();
        }
        // Floors the factor at 0.45, so a resistance of 0.7 (base 0.3) still yields 0.45. Entities
        // that are not LivingEntity keep 1.35.
        baseKnockback = Math.max(0.45, baseKnockback);
        double deltaX = target.m_20185_() - this.m_20185_();
        double deltaZ = target.m_20189_() - this.m_20189_();
        // The 0.001 floor stops a division by zero when the target stands exactly on the effect's
        // x and z.
        double distance = Math.max(deltaX * deltaX + deltaZ * deltaZ, 0.001);
        target.m_5997_(deltaX / distance * 4.86 * 0.45 * baseKnockback, target.m_20096_() ? 0.415 : 0.05, deltaZ / distance * 4.86 * 0.45 * baseKnockback);
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6051_() {
        return false;
    }

    /**
     * Only damage from DamageSource.f_19317_ is passed to the default handling; every other source
     * is refused with false.
     */
    public boolean m_6469_(DamageSource p_19946_, float p_19947_) {
        if (p_19946_ == DamageSource.f_19317_) {
            return super.m_6469_(p_19946_, p_19947_);
        } else return false;
    }

    public boolean m_6097_() {
        return false;
    }

    protected void m_8097_() {
        this.f_19804_.m_135372_(LIFE_TICKS, 0);
    }

    protected void m_7378_(CompoundTag pCompound) {}

    protected void m_7380_(CompoundTag pCompound) {}


    @Nullable
    public LivingEntity getCaster() {
        // Lazily resolves the caster from casterUuid through the server level and caches it. On
        // the client, or without a UUID, it returns whatever setCaster stored.
        if (caster == null && this.casterUuid != null && this.f_19853_ instanceof ServerLevel) {
            Entity entity = ((ServerLevel) f_19853_).m_8791_(this.casterUuid);
            if (entity instanceof LivingEntity) {
                this.caster = (LivingEntity) entity;
            }
        }
        return caster;
    }

    public boolean m_6060_() {
        return super.m_6060_();
    }

    /**
     * Sets only the cached reference; casterUuid is left unchanged.
     */
    public void setCaster(@Nullable LivingEntity caster){
        this.caster = caster;
    }

    /**
     * Uses Forge's spawn packet so the client builds this custom entity type on spawn.
     */
    public Packet<?> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
    static {
        // Registers LIFE_TICKS as an integer data accessor for this class, which m_8097_ then
        // fills with its starting value of 0.
        LIFE_TICKS = SynchedEntityData.m_135353_(SummonHeartOfEnderEffect.class, EntityDataSerializers.f_135028_);
    }
}
