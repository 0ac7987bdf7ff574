/*
 * Defines a bullet projectile built on AbstractHurtingProjectile and animated through GeckoLib,
 * with a single controller that loops an "idle" animation. Most behaviour splits on
 * f_19853_.m_5776_(). When that is true, the bullet only emits particles: a trail each update, a
 * burst around a struck living entity, or block-state particles at a block impact. When it is
 * false, a hit on a living entity applies 11 damage through m_6469_ and discards the bullet, and a
 * block hit just discards it. m_6075_ also discards it once f_19797_ exceeds 15.
 */
package com.lornevik.mod.illager_more.entities.projectile;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class BulletProjectile extends AbstractHurtingProjectile implements IAnimatable {

    /**
     * Each bullet gets its own GeckoLib factory, created with this bullet as owner and returned by
     * getFactory.
     */
    AnimationFactory factory = GeckoLibUtil.createFactory(this);


    /**
     * Each constructor forwards its arguments unchanged to the matching superclass constructor.
     */
    public BulletProjectile(EntityType<? extends BulletProjectile> type, double x, double y, double z, double xPower, double yPower, double zPower, Level level) {
        super(type, x, y, z, xPower, yPower, zPower, level);
    }

    public BulletProjectile(EntityType<? extends BulletProjectile> type, LivingEntity shooter, double xPower, double yPower, double zPower, Level level) {
        super(type, shooter, xPower, yPower, zPower, level);
    }

    public BulletProjectile(EntityType<? extends BulletProjectile> type, Level level) {
        super(type, level);
    }



    @Override
    protected float m_6884_() {
        return 3.9f;
    }

    @Override
    public void registerControllers(AnimationData animationData) {
        // Registers one controller named "controller" with 0 as its transition length, and
        // predicate chooses its animation.
        animationData.addAnimationController(new AnimationController(this,"controller",0,this::predicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    /**
     * The controller calls this for each animation update, and it resets the speed to 1 and
     * requests the looping "idle" animation. Returning CONTINUE keeps that animation playing.
     */
    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        event.getController().animationSpeed = 1.0f;
        event.getController().setAnimation(new AnimationBuilder().addAnimation("idle", true));
        return PlayState.CONTINUE;
    }

    @Override
    protected Entity.MovementEmission m_142319_() {
        return Entity.MovementEmission.NONE;
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    public void m_8119_() {
        // The trail particle sits 0.0975 above the entity's position with zero velocity and is
        // spawned before the superclass update runs.
        if (this.f_19853_.m_5776_()) {
            this.f_19853_.m_7106_(ParticleTypes.f_123797_, this.m_20185_(), this.m_20186_() + 0.0975f, this.m_20189_(), 0.0, 0.0, 0.0);
        }
        super.m_8119_();
    }

    // Short-lived projectile: removed once it is older than 15 ticks
    @Override
    public void m_6075_() {
        if (this.f_19797_ > 15) {
            this.m_142687_(Entity.RemovalReason.DISCARDED);
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {

        if (this.f_19853_.m_5776_()) {
            // A null m_37282_() always passes this check; otherwise a target for which
            // m_37282_().m_7307_ returns true gets no particles.
            if (result.m_82443_() instanceof LivingEntity && (this.m_37282_() == null || !this.m_37282_().m_7307_(result.m_82443_()))) {
                // The bound m_188503_(9) + 5 is evaluated again at every loop test, so a new draw
                // is made on each iteration instead of once.
                for (int i = 0; i < f_19796_.m_188503_(9) + 5; ++i) {
                    // Offsets from Mth.m_216283_ range from -0.7 to 0.7 horizontally and from 0 to
                    // m_20206_() + 0.7 vertically, measured from the target.
                    double d0 = result.m_82443_().m_20185_() + Mth.m_216283_(this.f_19853_.m_213780_(), (-0.7f), 0.7f);
                    double d1 = result.m_82443_().m_20186_() + Mth.m_216283_(this.f_19853_.m_213780_(), 0.0f, result.m_82443_().m_20206_() + 0.7f);
                    double d2 = result.m_82443_().m_20189_() + Mth.m_216283_(this.f_19853_.m_213780_(), (-0.7f), 0.7f);
                    this.f_19853_.m_7106_(ParticleTypes.f_123808_, d0, d1, d2, 0.0, 0.0, 0.0);
                }
            }
        } else if (result.m_82443_() instanceof LivingEntity) {
            LivingEntity entity = (LivingEntity) result.m_82443_();
            if (this.m_37282_() == null || !this.m_37282_().m_7307_(result.m_82443_())) {
                // f_19802_ is cleared right before m_6469_, so that call sees the field at 0 on
                // every hit.
                entity.f_19802_ = 0;
                // With a shooter, the source is built from it and then m_19366_() is applied;
                // without one, f_19318_ gets the same m_19366_() call.
                entity.m_6469_((this.m_37282_() != null ? DamageSource.m_19370_((LivingEntity)this.m_37282_()).m_19366_() : DamageSource.f_19318_.m_19366_()), 11);
                entity.m_20256_(Vec3.f_82478_);
                // The bullet is discarded only when the shooter check passes, so an excluded hit
                // leaves it in flight.
                this.m_142687_(Entity.RemovalReason.DISCARDED);
            }
        }
    }


    @Override
    protected void m_8060_(BlockHitResult result) {
        if (this.f_19853_.m_5776_()) {
            for (int i = 0; i < f_19796_.m_188503_(9) + 5; ++i) {
                double d0 = (double)this.m_20185_() + Mth.m_216283_(this.f_19853_.m_213780_(), (-0.7f), 0.7f);
                // Unlike the entity burst, the height is the bullet's own m_20186_() with no
                // random offset.
                double d1 = (double)this.m_20186_();
                double d2 = (double)this.m_20189_() + Mth.m_216283_(this.f_19853_.m_213780_(), (-0.7f), 0.7f);
                // Each particle carries the block state that m_8055_ returns for the hit position.
                this.f_19853_.m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, this.f_19853_.m_8055_(result.m_82425_())), d0, d1, d2, 0.0, 0.0, 0.0);
            }
        } else {
            // Every block hit on this branch discards the bullet immediately.
            this.m_142687_(Entity.RemovalReason.DISCARDED);
        }
    }

    @Override
    public Packet<?> m_5654_() {
        // Forge's NetworkHooks builds the spawn packet for this entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
