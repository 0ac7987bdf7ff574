/*
 * A GeckoLib-animated attack entity that runs a fixed server-side script keyed on its synced
 * LIFE_TICKS counter. It moves toward the surface and plays a sound on its first call. At 24 it
 * sends a positional step sound to nearby players; at 24, 27 and 29 it fires pairs of ORB3
 * projectiles; at 25 it may throw BlastionerMark projectiles; at 35 it discards itself. On every
 * call, before the f_46443_ check, it faces TargetPos, which setTarget records from the target's
 * position. setCaster copies a Mob caster's current target, so one call sets both the projectile
 * owner and the aim point. Caster and target are kept as cached references plus UUIDs that
 * getCaster and getTarget resolve again in a ServerLevel.
 */
package com.lornevik.mod.illager_more.entities;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.config.IllagerAdditionsConfig;
import com.lornevik.mod.illager_more.entities.projectile.BlastionerMarkProjectile;
import com.lornevik.mod.illager_more.entities.projectile.MagicCubeExplodeProjectile;
import com.lornevik.mod.illager_more.init.ModEntityTypes;
import com.lornevik.mod.illager_more.init.ModSounds;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class HeartOfEnderHeadEntity extends Entity implements IAnimatable {
    /**
     * The point the head turns toward on each m_6075_ call. setTarget takes it as a snapshot, so
     * it does not follow a moving target.
     */
    private Vec3 TargetPos;
    /**
     * The stored entity type, compared in predicate to choose between two animation names.
     */
    protected final EntityType<?> f_19847_;
    AnimationFactory factory = GeckoLibUtil.createFactory(this, true);
    public static final EntityDataAccessor<Integer> LIFE_TICKS = SynchedEntityData.m_135353_(HeartOfEnderHeadEntity.class, EntityDataSerializers.f_135028_);
    private LivingEntity caster;
    @Nullable private UUID casterUuid;
    private LivingEntity target;
    @Nullable private UUID targetUuid;


    public HeartOfEnderHeadEntity(EntityType<? extends HeartOfEnderHeadEntity> entityType, Level world) {
        super(entityType, world);
        this.f_19847_ = entityType;
        this.TargetPos = null;
    }

    public void setTargetPos(Vec3 targetPos) {
        this.TargetPos = targetPos;
    }
    /**
     * After the superclass call, 90 is added to the value from m_146908_ and 0 is passed to
     * m_146926_. The projectile code subtracts 90 from m_146908_ again when it builds launch
     * velocities.
     */
    @Override
    public void m_7618_(EntityAnchorArgument.Anchor p_20007_, Vec3 p_20008_) {
        super.m_7618_(p_20007_, p_20008_);
        this.m_146922_(this.m_146908_()+90);
        this.m_146926_(0);
    }
    @Override
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController<>(this, "shoot", 0, this::predicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        // Entities of type HEART_OF_ENDER_HEAD play animation.arch_vessel_head.attack; any other
        // type built with this class plays the same name with a 2 suffix.
        String s = f_19847_==ModEntityTypes.HEART_OF_ENDER_HEAD.get()?"":"2";
        event.getController().animationSpeed = 1.0D;
        event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.arch_vessel_head.attack" + s, true));
        return PlayState.CONTINUE;
    }

    @Override
    public void m_6075_() {
        // Aiming runs before super and outside the f_46443_ check. A null TargetPos leaves the
        // facing unchanged.
        if (this.TargetPos != null){
            this.m_7618_(EntityAnchorArgument.Anchor.EYES, this.TargetPos);
        }
        super.m_6075_();
        if (!this.f_19853_.f_46443_) {
            // Keep the head resting on the surface: step up out of solid blocks, drop down over air
            Vec3 vec3 = this.m_20182_().m_82549_(Vec3.f_82478_);
            if (!this.f_19853_.m_46859_(new BlockPos(vec3)) && this.f_19853_.m_8055_(new BlockPos(vec3)).m_60767_().m_76337_())
                vec3 = vec3.m_82520_(0, 1, 0);
            else if(this.f_19853_.m_46859_(new BlockPos(vec3.m_82520_(0, -1, 0)))){
                vec3 = vec3.m_82520_(0, -1, 0);
            }
            this.m_20219_(vec3);
            // Runs on the first server call only, since LIFE_TICKS starts at 0 and is incremented
            // at the end of each such call.
            if(this.f_19804_.m_135370_(LIFE_TICKS) == 0){
                m_5496_(SoundEvents.f_215748_, 2.0F, 1.0F);
            }
            // Skipped entirely when getCaster is null. The caster is also passed to m_45955_,
            // together with the head's box grown by 32.
            if(this.f_19804_.m_135370_(LIFE_TICKS) == 24&&getCaster()!=null) {
                this.f_19853_.m_45955_(TargetingConditions.m_148353_(),this.getCaster(),this.m_20191_().m_82400_(32.0D)).forEach(player -> {
                            // Play the step sound 13 blocks from each player, in the direction of the head
                            Vec3 player1 = player.m_20182_();
                            Vec3 player2 = this.m_20182_();
                            // a2D is the horizontal distance between player and head, and the
                            // sound uses the player's own height. Example: with the head 26 blocks
                            // east, the point is 13 blocks east. With the head 5 blocks east, the
                            // point is still 13 blocks east, beyond the head.
                            double a2D = Math.sqrt(((player2.f_82479_ - player1.f_82479_) * (player2.f_82479_ - player1.f_82479_) + (player2.f_82481_ - player1.f_82481_) * (player2.f_82481_ - player1.f_82481_)));
                            double x = player1.f_82479_ + 13 / a2D * (player2.f_82479_ - player1.f_82479_);
                            double z = player1.f_82481_ + 13 / a2D * (player2.f_82481_ - player1.f_82481_);
                            ((ServerPlayer)player).f_8906_.m_9829_(new ClientboundSoundPacket(ModSounds.HEART_STEP.get(), SoundSource.NEUTRAL, x, player.m_20186_(), z,32, 1.0F, player.m_217043_().m_188505_()));

                        }
                );
            }
            // attack fires only when LIFE_TICKS equals its argument, so across counts 24 to 30
            // volleys go out only at 24, 27 and 29.
            if(this.f_19804_.m_135370_(LIFE_TICKS)>= 24&&this.f_19804_.m_135370_(LIFE_TICKS)<=30) {
                attack(24);
                attack(27);
                attack(29);
                // At count 25, and only when arch_illager_ai_strength exceeds 4, marks are thrown.
                // The loop bound 1 + f_19796_.m_188503_(3) is evaluated again on every iteration,
                // not once.
                if(this.f_19804_.m_135370_(LIFE_TICKS)==25&&IllagerAdditionsConfig.arch_illager_ai_strength.get()>4)
                    for(int o = 0; o<(1+this.f_19796_.m_188503_(3)); ++o) {
                        BlockPos blockPos;
                        LivingEntity livingentity = this.getTarget();
                        BlastionerMarkProjectile mark = new BlastionerMarkProjectile(ModEntityTypes.BLASTIONER_MARK.get(), this.f_19853_);
                        if (livingentity!=null){
                            // The x and z offsets are -12.5 plus f_19796_.m_188503_(25). They are
                            // applied around the target when getTarget returns one, and around the
                            // head otherwise.
                            double d1 = -12.5 + this.f_19796_.m_188503_(25);
                            double e1 = -12.5 + this.f_19796_.m_188503_(25);
                            blockPos = livingentity.m_20183_().m_7637_(d1, 0, e1);
                        } else {
                            double d1 = -12.5 + this.f_19796_.m_188503_(25);
                            double e1 = -12.5 + this.f_19796_.m_188503_(25);
                            blockPos = this.m_20183_().m_7637_(d1, 0, e1);
                        }
                        // Each of the 30 steps moves blockPos up one while m_46859_ is false and
                        // down one while it is true. Where that boundary lies within reach, the
                        // block ends up hopping across it, and the final block goes to settPos.
                        for(int u = 0;u<30;++u) {
                            if (!this.f_19853_.m_46859_(blockPos))
                                blockPos = blockPos.m_7918_(0, 1, 0);
                            else
                                blockPos = blockPos.m_7918_(0, -1, 0);
                        }
                        mark.settPos(blockPos);
                        // The mark starts at the position from CombatEvent.getOffsetPos. It is
                        // launched with a velocity built from the head's m_146908_ minus 90.
                        Vec3 pos = CombatEvent.getOffsetPos(this, 0, 0, 1.25, this.m_146908_());
                        mark.m_20219_(pos);

                        Vec3 vec32 = CombatEvent.deltaMovement(0.5 - 1.4 * this.f_19796_.m_188501_(), 0.775 + 0.15 * this.f_19796_.m_188501_(), 0.6 + 0.25 * this.f_19796_.m_188501_(), this.m_146908_() - 90);
                        mark.m_20256_(vec32);
                        // The owner is set only when a caster is known.
                        if (getCaster() != null)
                            mark.m_5602_(getCaster());
                        this.f_19853_.m_7967_(mark);
                    }
            }
            // Discards at 35; the increment below still runs on that call.
            if(this.f_19804_.m_135370_(LIFE_TICKS)>=35){
                this.m_142687_(RemovalReason.DISCARDED);
            }
            this.f_19804_.m_135381_(LIFE_TICKS, this.f_19804_.m_135370_(LIFE_TICKS) + 1);
        }
    }
    /**
     * Takes a fixed count and does nothing unless LIFE_TICKS equals it, which limits each volley
     * to a single call.
     */
    protected void attack(int tick){
        if(this.f_19804_.m_135370_(LIFE_TICKS) == tick){
            for(int o = 0; o<2; ++o) {
                MagicCubeExplodeProjectile newProjectile = ModEntityTypes.ORB3.get().m_20615_(this.f_19853_);
                // m_20615_ can return null, in which case that projectile is skipped.
                if (newProjectile != null) {
                    // Speed scales with distance to the target. It is 0.9 with no target, and 0.9
                    // * 40 / 20 = 1.8 for a target 40 blocks away, before 0.25 * m_188501_() is
                    // added.
                    double speed = (0.9 * (getTarget()==null?1:this.m_20270_(getTarget())/20));
                    Vec3 playerSpeed = CombatEvent.deltaMovement(0.5 - 1.0F*this.f_19796_.m_188501_(), 0.675 + 0.45*this.f_19796_.m_188501_(), (speed + 0.25*this.f_19796_.m_188501_()), this.m_146908_()-90);
                    newProjectile.m_20256_(playerSpeed);
                    newProjectile.m_5602_(this.getCaster());
                    newProjectile.m_20219_(CombatEvent.getOffsetPos(this,0,0.85,0.8, this.m_6080_()));
                    this.f_19853_.m_7967_(newProjectile);
                }
            }
        }
    }
    @Override
    public boolean m_6094_() {
        return false;
    }

    /**
     * Only DamageSource.f_19317_ reaches super; any other source returns false.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        return  source == DamageSource.f_19317_ && super.m_6469_(source, amount);
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(LIFE_TICKS, 0);
    }

    @Override
    protected void m_7378_(CompoundTag p_20052_) {

    }

    @Override
    protected void m_7380_(CompoundTag p_20139_) {

    }

    /**
     * Resolves casterUuid through the ServerLevel when the cached reference is null, and caches a
     * LivingEntity result. getTarget does the same with targetUuid.
     */
    @Nullable
    public LivingEntity getCaster() {
        if (this.caster == null && this.casterUuid != null && this.f_19853_ instanceof ServerLevel) {
            Entity entity = ((ServerLevel)this.f_19853_).m_8791_(this.casterUuid);
            if (entity instanceof LivingEntity) {
                this.caster = (LivingEntity)entity;
            }
        }

        return this.caster;
    }

    /**
     * Sets the caster of this head; a mob caster also hands over its current target.
     */
    public void setCaster(@Nullable LivingEntity caster) {
        this.caster = caster;
        this.casterUuid = caster == null ? null : caster.m_20148_();
        // Only a Mob caster supplies a target. For other casters, target and TargetPos keep their
        // previous values.
        if (caster instanceof Mob) {
            this.setTarget(((Mob)caster).m_5448_());
        }

    }
    @Nullable
    public LivingEntity getTarget() {
        if (this.target == null && this.targetUuid != null && this.f_19853_ instanceof ServerLevel) {
            Entity entity = ((ServerLevel)this.f_19853_).m_8791_(this.targetUuid);
            if (entity instanceof LivingEntity) {
                this.target = (LivingEntity)entity;
                // The UUID written here is that of the entity just found by targetUuid.
                targetUuid = entity.m_20148_();
            }
        }

        return this.target;
    }

    /**
     * Sets the target and aims the head at its current position.
     */
    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
        this.targetUuid = target == null ? null : target.m_20148_();
        // A null target clears the reference and UUID but leaves TargetPos as it was, so the head
        // keeps facing the last recorded point.
        if (target != null){
            this.setTargetPos(target.m_20182_());
        }
    }

    @NotNull
    @Override
    public Packet<?> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

}
