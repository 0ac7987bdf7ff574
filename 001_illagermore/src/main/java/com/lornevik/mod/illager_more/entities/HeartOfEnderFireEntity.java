/*
 * A GeckoLib-animated entity that, on each server-side call of m_6075_, moves toward the surface,
 * hurts overlapping living entities other than its caster and the caster's allies, and discards
 * itself once its synced LIFE_TICKS counter reaches 100. The counter is defined in m_8097_ and
 * advanced only by the non-m_5776_ branch, so the other branch only spawns particles. The caster
 * is held both as a reference and as a UUID, so getCaster can look it up again in a ServerLevel
 * when only the UUID is known. Damage scales with how many fires overlap, so stacked fires hit
 * harder.
 */
package com.lornevik.mod.illager_more.entities;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class HeartOfEnderFireEntity extends Entity implements IAnimatable {
    AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * Counts the non-m_5776_ calls of m_6075_, starting at 0 from m_8097_; the thresholds 4, 20,
     * 80 and 100 in m_6075_ are measured in these calls.
     */
    public static final EntityDataAccessor<Integer> LIFE_TICKS = SynchedEntityData.m_135353_(HeartOfEnderFireEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Defaults to true in m_8097_; setColour, setNonColour and hasColour read and write it.
     */
    public static final EntityDataAccessor<Boolean> HAS_COLOUR = SynchedEntityData.m_135353_(HeartOfEnderFireEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Cached caster; it can be null while casterUuid is set, until getCaster resolves it on a
     * ServerLevel.
     */
    private LivingEntity caster;
    @Nullable private UUID casterUuid;


    public HeartOfEnderFireEntity(EntityType<?> entityType, Level world) {
        super((EntityType<? extends HeartOfEnderFireEntity>) entityType, world);
        this.f_19811_ = true;
    }

    /**
     * Returns a fire with HAS_COLOUR set to true; position and caster are left for the caller to
     * set.
     */
    public static HeartOfEnderFireEntity getHeartOfEnderFireEntity(EntityType<?> entity, Level world, float dir) {
        HeartOfEnderFireEntity ork = new HeartOfEnderFireEntity(entity, world);
        ork.setColour();
        return ork;
    }

    @Override
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController<>(this, "shoot", 0, this::predicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    /**
     * Loops the idle animation at normal speed, whatever the entity's state.
     */
    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        event.getController().animationSpeed = 1.0D;
        event.getController().setAnimation(new AnimationBuilder().addAnimation("idle", true));
        return PlayState.CONTINUE;
    }
    @Override
    public void m_146922_(float p_146922_) {
        super.m_146922_(p_146922_);
        this.f_19859_ = p_146922_;
    }
    public void setColour(){
        this.f_19804_.m_135381_(HAS_COLOUR, true);
    }
    public void setNonColour(){
        this.f_19804_.m_135381_(HAS_COLOUR, false);
    }
    public boolean hasColour(){
        return this.f_19804_.m_135370_(HAS_COLOUR);
    }

    @Override
    public boolean m_6060_() {
        return false;
    }
    @Override
    public void m_6075_() {
        // Keep the fire resting on the surface: step up out of solid blocks, drop down over air
        Vec3 vec3 = Vec3.m_82512_(this.m_20097_());
        // Moves at most one block per call, so a fire that starts several blocks off the surface
        // takes several calls to settle.
        if (!this.f_19853_.m_46859_(new BlockPos(vec3)) && this.f_19853_.m_8055_(new BlockPos(vec3)).m_60767_().m_76337_())
            vec3 = vec3.m_82520_(0, 1, 0);
        else if(this.f_19853_.m_46859_(new BlockPos(vec3.m_82520_(0, -1, 0)))){
            vec3 = vec3.m_82520_(0, -1, 0);
        }
        this.m_20219_(vec3);
        if (this.f_19853_.m_5776_()) {
            if (this.f_19853_.m_5776_() && this.f_19796_.m_188503_(4) == 0) {
                    this.f_19853_.m_7106_(ParticleTypes.f_123762_, this.m_20208_(1), this.m_20187_(), this.m_20246_(1), 0, 0, 0);
            }
        } else {
            // Plays when LIFE_TICKS is 20, 40, 60, 80 and also 100, because this check runs before
            // the removal check on the same call.
            if (this.f_19804_.m_135370_(LIFE_TICKS) > 4 && this.f_19804_.m_135370_(LIFE_TICKS) % 20 == 0) {
                m_5496_(SoundEvents.f_11936_, 1.0f, 1.0f);
            }
            // The damage window covers counts 4 through 79, which is 76 calls.
            if (this.f_19804_.m_135370_(LIFE_TICKS) >= 4 && this.f_19804_.m_135370_(LIFE_TICKS) < 80) {
                List<Entity> entity = f_19853_.m_45933_(this, this.m_20191_());
                for (Entity living : entity) {
                    // Skips entities failing m_6097_ or m_6084_, the caster itself, entities the
                    // caster reports through m_7307_, and anything that is not a LivingEntity. A
                    // null caster turns off only the two caster checks.
                    if (living.m_6097_() && living.m_6084_() &&  !(getCaster() == living) &&
                            !(getCaster() != null && getCaster().m_7307_(living)) && living instanceof LivingEntity livingEntity) {
                        // Entities with f_19802_ above 10, or for which m_20159_ is true, are
                        // passed over on this call but can still be hit on a later call inside the
                        // window.
                        boolean isBlocked = livingEntity.f_19802_>10;
                        if (livingEntity.m_20159_())
                            isBlocked = true;
                        if (!isBlocked){
                            // Damage grows with the number of overlapping fires
                            float heat = living.f_19853_.m_45976_(this.getClass(), this.m_20191_().m_82400_(0.1D)).size()*0.95F;
                            // Example: four overlapping fires give 4 * 0.95 = 3.8. Seven give
                            // 6.65, which is capped to 6.4.
                            heat = Math.min(6.4F, heat);
                            boolean succ =  living.m_6469_(DamageSource.f_19320_, heat);
                            // Only heat of 3 or more applies the effect. For 3.8 the duration is
                            // 120 + (int) 8.55 = 128 and the amplifier is (int) (1.3 / 0.95) = 1.
                            // At the 6.4 cap these become 134 and 4.
                            if (heat >= 3 && living instanceof LivingEntity)
                                ((LivingEntity) living).m_7292_(new MobEffectInstance(MobEffects.f_19615_, 120 + (int) (heat * 2.25F), (int) Math.max(0F, (heat - 2.5F) / 0.95F)));
                            // The sound plays only when the m_6469_ call returned true.
                            if (succ)
                                m_5496_(SoundEvents.f_11937_, 1.0f, 1.0f);
                        }
                    }
                }
            }
            // Removal happens once the count reaches 100, and the increment below still runs on
            // that same call.
            if (this.f_19804_.m_135370_(LIFE_TICKS) >= 100) {
                this.m_142687_(RemovalReason.DISCARDED);
            }
            this.f_19804_.m_135381_(LIFE_TICKS, this.f_19804_.m_135370_(LIFE_TICKS) + 1);
        }
    }
    @Override
    public boolean m_6094_() {
        return false;
    }

    /**
     * Accepts only DamageSource.f_19317_. For any other source super is never called and false is
     * returned.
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
        this.f_19804_.m_135372_(HAS_COLOUR, true);
    }

    @Override
    protected void m_7378_(CompoundTag p_20052_) {

    }

    @Override
    protected void m_7380_(CompoundTag p_20139_) {

    }

    /**
     * Resolves the caster lazily from casterUuid on a ServerLevel and caches it. On other levels
     * it returns only what setCaster stored, which may be null.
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
     * Sets the caster of this fire.
     */
    public void setCaster(@Nullable LivingEntity caster) {
        this.caster = caster;
        this.casterUuid = caster == null ? null : caster.m_20148_();
    }

    @NotNull
    @Override
    public Packet<?> m_5654_() {
        return new ClientboundAddEntityPacket(this, this.m_19879_());
    }

}
