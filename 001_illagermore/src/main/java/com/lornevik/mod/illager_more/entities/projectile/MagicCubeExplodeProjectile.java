/*
 * A GeckoLib-animated projectile that flies until a synced IS_ATTACK flag turns on, then bursts
 * into particles and a sound, and runs m_146870_ 18 calls later. If its owner is a LivingEntity,
 * the burst also spawns ender fire on and around itself. m_8119_ does all the work. While flying
 * it emits trail particles and damages nearby living entities. It sets IS_ATTACK on a hit, when it
 * comes within 0.6 of the block below, or once f_19797_ reaches 150, and predicate reads the same
 * flag to pick the animation. The power vector is saved under "power" and sent in the spawn
 * packet, and the receiver rescales it to length 0.1.
 */
package com.lornevik.mod.illager_more.entities.projectile;

import com.lornevik.mod.illager_more.entities.HeartOfEnderFireEntity;
import com.lornevik.mod.illager_more.init.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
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

public class MagicCubeExplodeProjectile extends Projectile implements IAnimatable {
    AnimationFactory factory = GeckoLibUtil.createFactory(this, true);
    /**
     * Synced flag that switches the cube from flying to bursting; m_8097_ registers it as false,
     * m_8119_ only ever sets it to true, and predicate reads it each animation pass.
     */
    public static final EntityDataAccessor<Boolean> IS_ATTACK = SynchedEntityData.m_135353_(MagicCubeExplodeProjectile.class, EntityDataSerializers.f_135035_);
    protected Vec3 pos;
    /**
     * Counts calls to m_8119_ made while IS_ATTACK is set; m_7380_ does not write it.
     */
    public int timer;
    /**
     * Power vector, filled from the spawn packet in m_141965_ and stored under "power" by m_7380_
     * and m_7378_.
     */
    public double xPower;
    public double yPower;
    public double zPower;

    public MagicCubeExplodeProjectile(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
		this.f_19811_ = true;
    }

    @Override
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return factory;
    }


    /**
     * While IS_ATTACK is set the looping "idle2" animation plays at 1.5x speed, otherwise "idle"
     * at normal speed; the controller always continues.
     */
    private <P extends MagicCubeExplodeProjectile> PlayState predicate(AnimationEvent<P> event) {
        if (event.getAnimatable().f_19804_.m_135370_(IS_ATTACK)) {
            event.getController().setAnimationSpeed(1.5D);

            event.getController().setAnimation(new AnimationBuilder().addAnimation("idle2", ILoopType.EDefaultLoopTypes.LOOP));
        } else {
            event.getController().setAnimationSpeed(1.0D);

            event.getController().setAnimation(new AnimationBuilder().addAnimation("idle", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(IS_ATTACK,false);
    }

	@Override
	protected void m_6532_(@NotNull HitResult result) {
		super.m_6532_(result);
	}

	@Override
	protected void m_5790_(EntityHitResult result) {
		super.m_5790_(result);

		// No damage is dealt to an entity for which m_7307_ with the owner is true; with no owner
		// every hit entity is damaged.
		if (this.m_37282_() != null && result.m_82443_().m_7307_(this.m_37282_()))
			return;

		// Damage is 4.8 plus 2.2 times the value m_19028_ gives for the level's m_46791_; for a
		// value of 2 that is 4.8 + 4.4 = 9.2.
		result.m_82443_().m_6469_(DamageSource.f_19319_, 4.8F + this.f_19853_.m_46791_().m_19028_() * 2.2f);
	}

    @Override
    public boolean m_6783_(double distance) {
        // The threshold scales with m_82309_ of the bounding box: a value of 1.0 gives 4 * 64 =
        // 256, so distance must be under 65536; a NaN value falls back to 4 before the same
        // scaling.
        double d0 = this.m_20191_().m_82309_() * 4.0D;
        if (Double.isNaN(d0)) {
            d0 = 4.0D;
        }

        d0 *= 64.0D;
        return distance < d0 * d0;
    }

    @Override
    public void m_8119_() {
		Entity entity = this.m_37282_();
		// After f_19797_ reaches 150 the cube bursts even without a hit, which caps how long it
		// can fly.
		if (this.f_19797_ >= 150) {
			this.f_19804_.m_135381_(IS_ATTACK,true);
		}
		if (this.f_19804_.m_135370_(IS_ATTACK)) {
			// Once bursting, each call only advances timer: the effects run on the first such
			// call, m_146870_ runs from the 18th on, and the early return skips all movement so
			// the cube stays where it burst.
			timer += 1;
			if (timer == 1) {
				Vec3 vec = this.m_20182_();
				// Burst particles start at the cube's position with random per-axis speeds scaled
				// by 0.2 for the first kind and 0.15 for the second.
				for (int j = 0; j < 64; ++j) {
					double dx = this.f_19796_.m_188583_() * 0.2;
					double dy = this.f_19796_.m_188583_() * 0.2;
					double dz = this.f_19796_.m_188583_() * 0.2;
					this.f_19853_.m_7106_(ParticleTypes.f_123759_, vec.f_82479_, vec.f_82480_, vec.f_82481_, dx, dy, dz);
				}
				for (int j = 0; j < 40; ++j) {
					double dx = this.f_19796_.m_188583_() * 0.15;
					double dy = this.f_19796_.m_188583_() * 0.15;
					double dz = this.f_19796_.m_188583_() * 0.15;
					this.f_19853_.m_7106_(ParticleTypes.f_123810_, vec.f_82479_, vec.f_82480_, vec.f_82481_, dx, dy, dz);
				}
				// spawnEnderFire casts the owner to LivingEntity, so fire is only spawned when that
				// cast can succeed.
				if (entity instanceof LivingEntity) {
					// ender fire on the impact point and the four horizontal neighbours
					Vec3 pos = this.m_20182_();
					spawnEnderFire(pos);
					spawnEnderFire(pos.m_82520_(1, 0, 0));
					spawnEnderFire(pos.m_82520_(-1, 0, 0));
					spawnEnderFire(pos.m_82520_(0, 0, -1));
					spawnEnderFire(pos.m_82520_(0, 0, 1));
				}

				this.m_216990_(SoundEvents.f_12558_);
			}
			if (timer >= 18) {
				m_146870_();
			}
			return;
		}

		// Four trail particles per flying call, emitted half a block below the position.
		Vec3 pos = this.m_20182_().m_82520_(0, -0.5, 0);
		for (int j = 0; j < 4; ++j) {
			double dx = this.f_19796_.m_188583_() * 0.15;
			double dy = this.f_19796_.m_188583_() * 0.15;
			double dz = this.f_19796_.m_188583_() * 0.15;
			this.f_19853_.m_7106_(ParticleTypes.f_123760_, pos.f_82479_, pos.f_82480_, pos.f_82481_, dx, dy, dz);
		}

		// Contact damage and the block check run only when neither m_5776_ nor f_19803_ is true.
		if (!this.f_19853_.m_5776_() && !this.f_19803_) {
			// Every living entity in the bounding box grown by 0.5 is hit in the same call, since
			// the loop keeps going after IS_ATTACK is set; the owner and entities rejected by
			// m_5603_ are skipped.
			for (LivingEntity livingEntity : this.f_19853_.m_45976_(LivingEntity.class, this.m_20191_().m_82400_(0.5))) {
				if (!this.m_5603_(livingEntity) || entity == livingEntity) continue;
				livingEntity.f_19802_ = 0;
				// f_19802_ is cleared just before the hit; damage is 2.8 plus 1.2 times the
				// m_19028_ value, so a value of 3 gives 6.4.
				livingEntity.m_6469_(DamageSource.m_19367_(this, this.m_37282_()), 2.8F + this.f_19853_.m_46791_().m_19028_() * 1.2f);
				this.f_19804_.m_135381_(IS_ATTACK,true);
			}

			// detonate when touching the block below
			BlockPos pos2 = this.m_20183_().m_7918_(0, -1, 0);
			BlockState blockState = this.f_19853_.m_8055_(pos2);
			VoxelShape voxelShape = blockState.m_60812_(this.f_19853_, pos2);
			if (!voxelShape.m_83281_()) {
				Vec3 center = this.m_20182_();
				for (AABB aabb : voxelShape.m_83299_()) {
					// Each part of the block's shape is grown by 0.6 and moved to pos2; for a full
					// cube whose top is at height Y it spans Y-1.6 to Y+0.6, so the cube bursts
					// once its center drops below 0.6 above that top.
					if (!aabb.m_82400_(0.6).m_82338_(pos2).m_82390_(center)) continue;
					this.f_19804_.m_135381_(IS_ATTACK,true);
					break;
				}
			}
		}

		// Removal happens when f_46443_ is false and either the owner exists with m_213877_ true
		// or m_46805_ fails for the current block position.
		if (!this.f_19853_.f_46443_ && (entity != null && entity.m_213877_() || !this.f_19853_.m_46805_(this.m_20183_()))) {
			this.m_146870_();
			return;
		}
	 	super.m_8119_();

        // shouldBurn returns false here, so this branch runs only if a subclass overrides it.
        if (this.shouldBurn()) {
            this.m_20254_(1);
        }

        this.m_20101_();

        Vec3 motion = this.m_20184_();

        // The target position comes from the velocity read before it is reassigned below, and
        // m_6034_ applies it at the end of the call.
        double x = this.m_20185_() + motion.f_82479_;
        double y = this.m_20186_() + motion.f_82480_;
        double z = this.m_20189_() + motion.f_82481_;
        ProjectileUtil.m_37284_(this, 0.2F);
        float inertia = this.getInertia();
        this.m_20256_(motion.m_82520_((double)this.xPower, (double)this.yPower, (double)this.zPower).m_82490_((double)inertia));
        this.m_20256_(motion.m_82520_(0, -0.1, 0));
        this.m_6034_(x, y, z);
    }

	/**
	 * Spawns one HeartOfEnderFireEntity at pos with m_146922_ set to 0, calls setColour, and makes
	 * the owner its caster through an unchecked cast to LivingEntity.
	 */
	private void spawnEnderFire(Vec3 pos) {
		HeartOfEnderFireEntity enderFire = new HeartOfEnderFireEntity(ModEntityTypes.ENDER_FIRE.get(), this.f_19853_);
		enderFire.m_146922_(0.0F);
		enderFire.m_20219_(pos);
		enderFire.setColour();
		enderFire.setCaster((LivingEntity) this.m_37282_());
		this.f_19853_.m_7967_(enderFire);
	}

	@Override
    protected boolean m_5603_(@NotNull Entity entity) {
        // Targets must pass the parent check, must not have f_19794_ set, and must not be m_7307_
        // with the owner; with no owner only the first two conditions apply.
        return super.m_5603_(entity) && !entity.f_19794_ && (this.m_37282_() == null || !this.m_37282_().m_7307_(entity));
    }

    protected boolean shouldBurn() {
        return false;
    }

    protected float getInertia() {
        return 0.65f;
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128365_("power", this.m_20063_(this.xPower, this.yPower, this.zPower));
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Powers are restored only from a list tag (type 9) of doubles (type 6) with exactly three
        // entries; anything else leaves them at their current values.
        if (compound.m_128425_("power", 9)) {
            ListTag listTag = compound.m_128437_("power", 6);
            if (listTag.size() == 3) {
                this.xPower = listTag.m_128772_(0);
                this.yPower = listTag.m_128772_(1);
                this.zPower = listTag.m_128772_(2);
            }
        }
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public float m_6143_() {
        return 1.0F;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public float m_213856_() {
        return 1.0F;
    }

    @Override
    public void m_141965_(@NotNull ClientboundAddEntityPacket clientboundAddEntityPacket) {
        super.m_141965_(clientboundAddEntityPacket);
        double xa = clientboundAddEntityPacket.m_131503_();
        double ya = clientboundAddEntityPacket.m_131504_();
        double za = clientboundAddEntityPacket.m_131505_();
        // The packet velocity is rescaled to length 0.1: (3, 0, 4) has length 5 and becomes (0.06,
        // 0, 0.08); a zero vector leaves the powers unchanged.
        double length = Math.sqrt(xa * xa + ya * ya + za * za);
        if (length != 0.0) {
            this.xPower = xa / length * 0.1;
            this.yPower = ya / length * 0.1;
            this.zPower = za / length * 0.1;
        }
    }

    @Override
    public @NotNull Packet<?> m_5654_() {
        this.m_37282_();
        int i = this.m_19879_();
        // The power vector travels as the packet's velocity, and its data int is this entity's own
        // m_19879_ value, held in i.
        return new ClientboundAddEntityPacket(this.m_19879_(), this.m_20148_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146909_(), this.m_146908_(), this.m_6095_(), i, new Vec3(this.xPower, this.yPower, this.zPower), 0.0);
    }
}
