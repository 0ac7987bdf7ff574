/*
 * A GeckoLib-animated projectile that flies until a synced IS_ATTACK flag turns on, then bursts
 * into particles and a sound and runs m_146870_ 18 calls later. m_8119_ drives it. While flying it
 * emits trail particles and damages nearby living entities. It sets IS_ATTACK on a hit, when its
 * center lies inside the shape of the block it occupies, or once f_19797_ reaches 150, and
 * predicate reads the same flag to choose the animation. Each flying call moves it by its current
 * velocity, then sets the velocity to that velocity plus the xPower/yPower/zPower vector scaled by
 * getInertia. The power vector is saved under "power" and sent in the spawn packet, and the
 * receiver rescales it to length 0.1.
 */
package com.lornevik.mod.illager_more.entities.projectile;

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

public class MagicCubeProjectile extends Projectile implements IAnimatable {
    AnimationFactory factory = GeckoLibUtil.createFactory(this, true);
    /**
     * Synced burst flag: registered as false in m_8097_, only ever set to true by m_8119_, and
     * read by predicate to switch animations.
     */
    public static final EntityDataAccessor<Boolean> IS_ATTACK = SynchedEntityData.m_135353_(MagicCubeProjectile.class, EntityDataSerializers.f_135035_);
    protected Vec3 pos;
    /**
     * Counts calls to m_8119_ made while IS_ATTACK is set; it is not written by m_7380_.
     */
    public int timer;
    public double xPower;
    public double yPower;
    public double zPower;

    public MagicCubeProjectile(EntityType<? extends Projectile> entityType, Level level) {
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
     * IS_ATTACK selects the looping "idle2" animation at 1.5x speed, otherwise "idle" at normal
     * speed; the controller always continues.
     */
    private <P extends MagicCubeProjectile> PlayState predicate(AnimationEvent<P> event) {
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
    public boolean m_6783_(double distance) {
        // A bounding box whose m_82309_ is 0.5 gives 2 * 64 = 128, so distance must be under
        // 16384; a NaN value falls back to 4 before scaling.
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
		// Past 150 on f_19797_ the cube bursts even if it never hit anything.
		if (this.f_19797_ >= 150) {
			this.f_19804_.m_135381_(IS_ATTACK,true);
		}
		if (this.f_19804_.m_135370_(IS_ATTACK)) {
			// While bursting only timer advances: the effects fire on the first call, m_146870_
			// runs from the 18th on, and returning early keeps the cube from moving.
			timer += 1;
			if (timer == 1) {
				Vec3 vec = this.m_20182_();
				// The burst here is smaller than in MagicCubeExplodeProjectile: 24 particles with
				// speeds scaled by 0.2 and 10 scaled by 0.15, and no ender fire.
				for (int j = 0; j < 24; ++j) {
					double dx = this.f_19796_.m_188583_() * 0.2;
					double dy = this.f_19796_.m_188583_() * 0.2;
					double dz = this.f_19796_.m_188583_() * 0.2;
					this.f_19853_.m_7106_(ParticleTypes.f_123759_, vec.f_82479_, vec.f_82480_, vec.f_82481_, dx, dy, dz);
				}
				for (int j = 0; j < 10; ++j) {
					double dx = this.f_19796_.m_188583_() * 0.15;
					double dy = this.f_19796_.m_188583_() * 0.15;
					double dz = this.f_19796_.m_188583_() * 0.15;
					this.f_19853_.m_7106_(ParticleTypes.f_123810_, vec.f_82479_, vec.f_82480_, vec.f_82481_, dx, dy, dz);
				}
				this.m_216990_(SoundEvents.f_12558_);
			}
			if (timer >= 18) {
				m_146870_();
			}
			return;
		}

		// Four trail particles per flying call, half a block below the position.
		Vec3 vec31 = this.m_20182_().m_82520_(0,-0.5,0);
		for (int i = 0; i < 4; ++i) {
			double dx = this.f_19796_.m_188583_() * 0.15;
			double dy = this.f_19796_.m_188583_() * 0.15;
			double dz = this.f_19796_.m_188583_() * 0.15;
			this.f_19853_.m_7106_(ParticleTypes.f_123760_, vec31.f_82479_, vec31.f_82480_, vec31.f_82481_, dx, dy, dz);
		}

		if (!this.f_19853_.m_5776_() && !this.f_19803_) {
			// All living entities in the bounding box grown by 0.5 are hit in one call, skipping
			// the owner and those m_5603_ rejects, because the loop does not stop after setting
			// IS_ATTACK.
			for (LivingEntity livingEntity : this.f_19853_.m_45976_(LivingEntity.class, this.m_20191_().m_82400_(0.5))) {
				if (!this.m_5603_(livingEntity) || entity == livingEntity) continue;
				livingEntity.f_19802_ = 0;
				// f_19802_ is cleared before the hit; damage is 4.8 plus 2.2 times the m_19028_
				// value of m_46791_, so a value of 1 gives 7.0.
				livingEntity.m_6469_(DamageSource.m_19367_(this, this.m_37282_()), 4.8F + this.f_19853_.m_46791_().m_19028_() * 2.2f);
				this.f_19804_.m_135381_(IS_ATTACK,true);
			}
			// detonate when inside a solid block
			BlockPos blockPos = this.m_20183_();
			BlockState blockState = this.f_19853_.m_8055_(blockPos);
			VoxelShape voxelShape = blockState.m_60812_(this.f_19853_, blockPos);
			if (!voxelShape.m_83281_()) {
				Vec3 center = this.m_20182_();
				for (AABB aabb : voxelShape.m_83299_()) {
					// The shape parts are moved to the cube's own block position but not grown, so
					// it bursts only when its center is inside the solid part of the block it
					// occupies.
					if (!aabb.m_82338_(blockPos).m_82390_(center)) continue;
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

        // shouldBurn returns false here, so only an override can enable this branch.
        if (this.shouldBurn()) {
            this.m_20254_(1);
        }

        this.m_20101_();

        Vec3 motion = this.m_20184_();

        // The move uses the velocity from before the update below, so power added this call first
        // affects position on the next call.
        double x = this.m_20185_() + motion.f_82479_;
        double y = this.m_20186_() + motion.f_82480_;
        double z = this.m_20189_() + motion.f_82481_;
        ProjectileUtil.m_37284_(this, 0.2F);
        float inertia = this.getInertia();
        // With getInertia at 1.0 the new velocity is old velocity plus power; velocity (0, 0, 0.5)
        // and power (0, 0, 0.1) give (0, 0, 0.6), so the cube speeds up every call.
        this.m_20256_(motion.m_82520_((double)this.xPower, (double)this.yPower, (double)this.zPower).m_82490_((double)inertia));
        this.m_6034_(x, y, z);
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        // Targets must pass the parent check, must not have f_19794_ set, and must not be m_7307_
        // with the owner, unless there is no owner.
        return super.m_5603_(entity) && !entity.f_19794_ && (this.m_37282_() == null || !this.m_37282_().m_7307_(entity));
    }

    protected boolean shouldBurn() {
        return false;
    }

    protected float getInertia() {
        return 1.0F;
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128365_("power", this.m_20063_(this.xPower, this.yPower, this.zPower));
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Only a list tag (type 9) of doubles (type 6) holding exactly three values restores the
        // powers; otherwise they keep their current values.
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
        // The packet velocity is rescaled to length 0.1: (0, 3, 4) has length 5 and becomes (0,
        // 0.06, 0.08); a zero vector leaves the powers unchanged.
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
        // The packet carries the power vector as its velocity and this entity's m_19879_ value,
        // held in i, as its data int.
        return new ClientboundAddEntityPacket(this.m_19879_(), this.m_20148_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146909_(), this.m_146908_(), this.m_6095_(), i, new Vec3(this.xPower, this.yPower, this.zPower), 0.0);
    }
}
