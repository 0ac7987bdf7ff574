/*
 * A ground spike entity that waits out a synced delay, then counts up a synced life counter each
 * update: it keeps snapping itself onto the terrain surface, plays a sound at the first counted
 * update, hits and launches nearby living entities once at count 21, and is removed at count 66.
 * The caster is held as a live reference plus a UUID; only the UUID and the counters are written
 * to NBT, and getCaster re-resolves the reference from the UUID on the server. GeckoLib drives a
 * single looping idle animation.
 */
package com.lornevik.mod.illager_more.entities.arch_illager;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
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

public class BlackStabEntity extends Entity implements IAnimatable {
    AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * These values live in synced entity data, and the client-side code reads them for canRender
     * and for particle timing.
     */
    public static final EntityDataAccessor<Integer> LIFE_TICKS = SynchedEntityData.m_135353_(BlackStabEntity.class,
           EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Integer> DELAY_TICKS = SynchedEntityData.m_135353_(BlackStabEntity.class,
           EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Integer> HIGH = SynchedEntityData.m_135353_(BlackStabEntity.class,
           EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Float> RANDOM = SynchedEntityData.m_135353_(BlackStabEntity.class,
           EntityDataSerializers.f_135029_);
    /**
     * Cached caster; null after loading from NBT until getCaster finds the entity by casterUuid.
     */
    private LivingEntity caster;
    private UUID casterUuid;

    public BlackStabEntity(EntityType<?> type, Level world) {
        super(type, world);
        this.f_19811_ = true;
    }

    /**
     * Builds a stab with its delay, yaw, caster, HIGH value and position set, but does not add it
     * to the level; the caller must do that.
     */
    public static BlackStabEntity spawnBlackStab(EntityType<?> type, Level world, Vec3 pos, float yaw, int delay, int high, LivingEntity caster) {
        BlackStabEntity blackStab1 = new BlackStabEntity(type, world);
        blackStab1.f_19804_.m_135381_(DELAY_TICKS, delay);
        blackStab1.m_146922_(yaw);
        blackStab1.setCaster(caster);
        blackStab1.setHigh(high);
        blackStab1.m_146884_(pos);
        return blackStab1;
    }

    /**
     * Delegates to the superclass first, then calls m_146926_(0.0F), so whatever value the
     * superclass set there is replaced by 0.
     */
    public void m_7618_(EntityAnchorArgument.Anchor ancher, Vec3 vec3) {
        super.m_7618_(ancher, vec3);
        this.m_146926_(0.0F);
    }

    public void setHigh(int high) {
        f_19804_.m_135381_(HIGH, high);
    }

    public int getHigh() {
        return f_19804_.m_135370_(HIGH);
    }

    public float getRandom_value() {
        return f_19804_.m_135370_(RANDOM);
    }

    @Override
    public void registerControllers(AnimationData animationData) {
        animationData.addAnimationController(new AnimationController(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    private <P extends BlackStabEntity> PlayState predicate(AnimationEvent<P> event) {
        event.getController().setAnimation(new AnimationBuilder().addAnimation("idle", ILoopType.EDefaultLoopTypes.LOOP));
        return PlayState.CONTINUE;
}

    /**
     * True once the delay counter has reached zero or gone below.
     */
    public boolean canRender(){
        return f_19804_.m_135370_(DELAY_TICKS) <= 0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
            // Moves the stab by at most one block per update toward a surface: up one if the block
            // at its position fails m_46859_ and its material passes m_76337_, otherwise down one
            // if the block below passes m_46859_.
            Vec3 vec31 = Vec3.m_82512_(this.m_20097_());
            if (!this.f_19853_.m_46859_(new BlockPos(vec31)) && f_19853_.m_8055_(new BlockPos(vec31)).m_60767_().m_76337_())
            {
                vec31 = vec31.m_82520_(0.0, 1.0, 0.0);
            }
            else {
                if (this.f_19853_.m_46859_(new BlockPos(vec31.m_82520_(0.0, -1.0, 0.0)))){
                    vec31 = vec31.m_82520_(0.0, -1.0, 0.0);
                }
            }
            this.m_20219_(vec31);
        // While DELAY_TICKS is positive only the countdown runs; LIFE_TICKS starts rising on the
        // update after it reaches 0, so a delay of 5 puts the strike on the 26th update.
        if (this.f_19804_.m_135370_(DELAY_TICKS) > 0) {
            this.f_19804_.m_135381_(DELAY_TICKS, this.f_19804_.m_135370_(DELAY_TICKS) - 1);
        } else {
            this.f_19804_.m_135381_(LIFE_TICKS, this.f_19804_.m_135370_(LIFE_TICKS) + 1);
            if (this.f_19804_.m_135370_(LIFE_TICKS) == 1) {
                this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12019_, this.m_5720_(), 1.0F, this.f_19796_.m_188501_() * 0.2F + 0.85F);
            }
            // Count 21 is the strike: the sound packets go out and damage is dealt on this single
            // update only.
            if (this.f_19804_.m_135370_(LIFE_TICKS) == 21) {
                if (getCaster() != null){
                // Each entity returned by m_45955_ for an 11-block inflated box gets its own
                // sound, placed 13 blocks from that player along the horizontal line toward the
                // stab; e.g. player at x 0, z 0 and stab at x 5, z 0 gives d0 5 and a sound at x
                // 13, z 0.
                f_19853_.m_45955_(TargetingConditions.m_148353_(), getCaster(), m_20191_().m_82400_(11.0)).forEach(
                        (player) -> {
                            Vec3 vec32 = player.m_20182_();
                            Vec3 vec33 = this.m_20182_();
                            double d0 = Math.sqrt((vec33.f_82479_ - vec32.f_82479_) * (vec33.f_82479_ - vec32.f_82479_) + (vec33.f_82481_ - vec32.f_82481_) * (vec33.f_82481_ - vec32.f_82481_));
                            double d1 = vec32.f_82479_ + 13 / d0 * (vec33.f_82479_ - vec32.f_82479_);
                            double d2 = vec32.f_82481_ + 13 / d0 * (vec33.f_82481_ - vec32.f_82481_);
                            ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSoundPacket(SoundEvents.f_12555_, SoundSource.HOSTILE, d1, player.m_20186_(), d2, 11.0F, 1.0F, player.m_217043_().m_188505_()));
                        });
            }
                // The hit box is the entity's bounds widened by 0.385 horizontally and 0.315
                // vertically; each living entity inside goes through dealDamageTo.
                AABB aabb = this.m_20191_().m_82377_(0.385, 0.315, 0.385);
                for(LivingEntity livingentity : this.f_19853_.m_45976_(LivingEntity.class, aabb)) {
                    this.dealDamageTo(livingentity);
                }

        }
        // This sits inside the post-delay branch, so m_146870_ is called 66 counted updates after
        // the delay ends.
        if (this.f_19804_.m_135370_(LIFE_TICKS) >= 66) {
            this.m_146870_();
        }
        // Client-side particles: 25 block particles burst upward at count 21, then two more
        // particles on every update after count 25 until removal.
        if (this.f_19853_.f_46443_) {
            if (this.f_19804_.m_135370_(LIFE_TICKS) == 21) {
                for (int i = 0; i < 25; i++) {
                    double d0 = this.m_20185_() + (this.f_19796_.m_188500_() * 2.0D - 1.0D) * (double) this.m_20205_() * 0.5D;
                    double d1 = this.m_20186_() + 0.05D + this.f_19796_.m_188500_() * 3;
                    double d2 = this.m_20189_() + (this.f_19796_.m_188500_() * 2.0D - 1.0D) * (double) this.m_20205_() * 0.5D;
                    double d3 = (this.f_19796_.m_188500_() * 2.0D - 1.0D) * 0.3D;
                    double d4 = 0.3D + this.f_19796_.m_188500_() * 0.3D * 3;
                    double d5 = (this.f_19796_.m_188500_() * 2.0D - 1.0D) * 0.3D;
                    this.f_19853_.m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50080_.m_49966_()), d0, d1, d2, d3, d4 + 1, d5);
                }
            } else if (this.f_19804_.m_135370_(LIFE_TICKS) > 25) {
                for (int i = 0; i < 2; i++) {
                    double d0 = this.m_20185_() + (this.f_19796_.m_188500_() * 2.0D - 1.0D) * (double) this.m_20205_() * 0.5D;
                    double d1 = this.m_20186_() + 0.05D + this.f_19796_.m_188500_() * 3;
                    double d2 = this.m_20189_() + (this.f_19796_.m_188500_() * 2.0D - 1.0D) * (double) this.m_20205_() * 0.5D;
                    this.f_19853_.m_7106_(ParticleTypes.f_123762_, d0, d1 + 1, d2, 0.0D, 0.0D, 0.0D);
                }
            }
        }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Only the UUID is restored; the caster reference stays null until getCaster resolves it.
        if (tag.m_128403_("Owner")) {
            this.casterUuid = tag.m_128342_("Owner");
        }
        this.f_19804_.m_135381_(LIFE_TICKS, tag.m_128451_("LifeTicks"));
        this.f_19804_.m_135381_(DELAY_TICKS, tag.m_128451_("DelayTicks"));
        this.f_19804_.m_135381_(HIGH, tag.m_128451_("High"));
        this.f_19804_.m_135381_(RANDOM, tag.m_128457_("RandomValue"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.casterUuid != null) {
            tag.m_128362_("Owner", casterUuid);
        }
        tag.m_128405_("LifeTicks", this.f_19804_.m_135370_(LIFE_TICKS));
        tag.m_128405_("DelayTicks", this.f_19804_.m_135370_(DELAY_TICKS));
        tag.m_128405_("High", this.f_19804_.m_135370_(HIGH));
        tag.m_128350_("RandomValue", this.f_19804_.m_135370_(RANDOM));
    }

    /**
     * Skips targets that fail m_6084_, have m_20147_ set, or are the caster itself. Deals 9
     * damage, attributed to this stab and the caster when one is known, and applies knockback only
     * if m_6469_ reports the hit landed.
     */
    protected void dealDamageTo(LivingEntity livingEntity) {
        LivingEntity owner = this.getCaster();
        if (livingEntity.m_6084_() && !livingEntity.m_20147_() && livingEntity != owner) {
            float damage = 9.0F;
            DamageSource source = owner != null ? DamageSource.m_19340_(this, owner) : DamageSource.f_19318_;
            //施法者的盟友（非其当前目标）只受少量伤害
            if (owner instanceof Mob && ((Mob)owner).m_7307_(livingEntity) && ((Mob)owner).m_5448_() != livingEntity){
                damage = 2.1F;
            }
            if (livingEntity.m_6469_(source, damage)) {
                this.attackAndKnockback(livingEntity);
            }
        }
    }

    /**
     * Pushes the target away from the stab horizontally with 1.737 times resistance, where
     * resistance is 1 minus the target's f_22278_ attribute (0.6 for a non-living target), plus a
     * vertical push of 1.315 when m_20096_ holds and 0.85 otherwise. Example: resistance 1, dx 3,
     * dz 4 gives distance 5 and horizontal pushes of about 1.042 and 1.390.
     */
    protected void attackAndKnockback(Entity target) {
        double resistance = 0.6;
        if (target instanceof LivingEntity) {
            resistance = 1.0D - ((LivingEntity)target).m_21133_(Attributes.f_22278_);
        }
            double dx = target.m_20185_() - this.m_20185_();
            double dz = target.m_20189_() - this.m_20189_();
            double distance = dx * dx + dz * dz;
            // A target almost exactly above the stab, with squared distance under 0.001, gets no
            // push at all, which avoids dividing by a near-zero distance.
            if (!(distance < 0.001D)){
                distance = Math.sqrt(distance);
            double     power  = 1.7369999999999999D * resistance;
            double     powerY;
            if (target.m_20096_())
            {
                powerY = 1.315 * 1.0;
            }
            else
            {
                powerY = 0.85;
            }
        target.m_5997_(dx / distance * power, powerY, dz / distance * power);
        }
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6051_() {
        return false;
    }

    /**
     * Every damage source except DamageSource.f_19317_ is ignored; that one is passed to the
     * superclass.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source == DamageSource.f_19317_) {
            return super.m_6469_(source, amount);
        }
        return false;
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    /**
     * RANDOM gets a fresh random float when the entity is created; loading from NBT later
     * overwrites it with the saved value.
     */
    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(LIFE_TICKS, 0);
        this.f_19804_.m_135372_(DELAY_TICKS, 0);
        this.f_19804_.m_135372_(HIGH, 0);
        this.f_19804_.m_135372_(RANDOM, this.f_19796_.m_188501_());
    }
    @Nullable
    public LivingEntity getCaster() {
        // The lookup runs only on a ServerLevel and only while the cached reference is null, so on
        // the client this stays null unless setCaster was called there.
        if (this.caster == null && this.casterUuid != null && this.f_19853_ instanceof ServerLevel) {
            Entity entity = ((ServerLevel)this.f_19853_).m_8791_(this.casterUuid);
            if (entity instanceof LivingEntity) {
                this.caster = (LivingEntity)entity;
                this.casterUuid = entity.m_20148_();
            }
        }
        return this.caster;
    }

    @Override
    public boolean m_6060_() {
        return super.m_6060_();
    }

    /**
     * Keeps the UUID in step with the reference, clearing both on null.
     */
    public void setCaster(@Nullable LivingEntity caster) {
        this.caster = caster;
        this.casterUuid = caster == null ? null : caster.m_20148_();
    }

    @NotNull
    @Override
    public Packet<?> m_5654_() {
        // Forge's spawning packet lets the client construct this custom entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
