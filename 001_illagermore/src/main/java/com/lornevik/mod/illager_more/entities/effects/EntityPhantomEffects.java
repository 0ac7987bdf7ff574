/*
 * A non-living visual entity animated with GeckoLib. Its life counter, alpha and variant live in
 * synced entity data so clients see them. Each tick advances the counter, fades alpha from counter
 * value 5 and discards the entity once the counter passes 10. The animation predicate reads the
 * variant to choose a looping animation. It can hold a LivingEntity caster by reference and UUID,
 * re-resolving the reference from the UUID on the server, and it spawns on clients through Forge's
 * entity spawning packet.
 */
package com.lornevik.mod.illager_more.entities.effects;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class EntityPhantomEffects extends Entity implements IAnimatable {
    AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * LIFE_TICKS counts the ticks lived, TYPE selects the animation variant and ALPHA holds the
     * fade value. Their defaults of 0, 0 and 1.0 are defined in m_8097_.
     */
    public static final EntityDataAccessor<Integer> LIFE_TICKS = SynchedEntityData.m_135353_(EntityPhantomEffects.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Integer> TYPE = SynchedEntityData.m_135353_(EntityPhantomEffects.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Float> ALPHA = SynchedEntityData.m_135353_(EntityPhantomEffects.class, EntityDataSerializers.f_135029_);

    /**
     * caster is a cached reference, and casterUuid is what allows it to be found again when the
     * cache is empty.
     */
    private LivingEntity caster;
    private UUID casterUuid;

    public EntityPhantomEffects(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Builds the entity but does not add it to the level. ALPHA and TYPE are overwritten, while
     * LIFE_TICKS keeps its default of 0. No caster or position is set here.
     */
    public static EntityPhantomEffects spawnAttackEffects(EntityType<?> entityType, Level level, int type, float alpha)
    {
        EntityPhantomEffects effect = new EntityPhantomEffects(entityType, level);
        effect.f_19804_.m_135381_(ALPHA, alpha);
        effect.f_19804_.m_135381_(TYPE, type);
        return effect;
    }

    @Override
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        // A speed of 0.15 plays each animation at well under a sixth of normal pace. TYPE values
        // other than 1 and 2, including the default 0, set no animation.
        event.getController().animationSpeed = 0.15D;
        if (f_19804_.m_135370_(TYPE) == 1) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("phantom_1", true));
        } else if (f_19804_.m_135370_(TYPE) == 2) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("phantom_2", true));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void m_8119_() {
        // Removal is flagged first, but the rest of the tick still runs, so alpha drops and the
        // counter advances once more on that same tick.
        if (f_19804_.m_135370_(LIFE_TICKS) > 10) {
            this.m_142687_(Entity.RemovalReason.DISCARDED);
        }

        // fades out during the second half of its life
        if (getLifeTick() >= 5) {
            // Example from alpha 1.0: decrements at counter values 5 through 11 give 0.88, 0.76,
            // 0.64, 0.52, 0.40, 0.28 and about 0.16, the last on the tick where removal is
            // flagged. There is no lower clamp, so a smaller starting alpha can go negative.
            setAlpha((float) (getAlpha() - 0.12f));
        }

        // The counter is incremented last, so the checks above see the value from before this
        // tick, and the first tick sees 0.
        f_19804_.m_135381_(LIFE_TICKS, f_19804_.m_135370_(LIFE_TICKS) + 1);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource p_70097_1_, float p_70097_2_) {
        if (p_70097_1_ == DamageSource.f_19317_)
            return super.m_6469_(p_70097_1_, p_70097_2_);
        else return false;
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(LIFE_TICKS, 0);
        f_19804_.m_135372_(ALPHA, 1f);
        f_19804_.m_135372_(TYPE, 0);
    }
    @Override
    protected void m_7378_(CompoundTag compound) { }
    @Override
    protected void m_7380_(CompoundTag compound) { }

    @Nullable
    public LivingEntity getCaster()
    {
        // Resolves only on a ServerLevel and only while the cached reference is null, then caches
        // the result. On the client, or when the UUID finds nothing or a non-living entity, the
        // method returns whatever caster already holds, which may be null.
        if (caster == null && casterUuid != null && f_19853_ instanceof ServerLevel) {
            Entity entity = ((ServerLevel) f_19853_).m_8791_(casterUuid);

            if (entity instanceof LivingEntity) {
                caster = (LivingEntity) entity;
            }
        }
        return caster;
    }

    @Override
    public boolean m_6060_() {
        return super.m_6060_();
    }

    public void setCaster(@Nullable LivingEntity caster)
    {
        this.caster = caster;
        // Both fields are set together so the cache and the UUID agree, and passing null clears
        // both.
        this.casterUuid = caster == null ? null : caster.m_20148_();
    }

    public int getTypes() {
        return f_19804_.m_135370_(TYPE);
    }

    /**
     * The int counter is widened to float on return.
     */
    public float getLifeTick() {
        return f_19804_.m_135370_(LIFE_TICKS);
    }

    public void setLifeTick(int lifeTick) {
        f_19804_.m_135381_(LIFE_TICKS, lifeTick);
    }

    public float getAlpha() {
        return f_19804_.m_135370_(ALPHA);
    }

    public void setAlpha(float alpha) {
        f_19804_.m_135381_(ALPHA, alpha);
    }


    @Override
    public Packet<?> m_5654_() {
        // Forge's spawning packet tells the client to create an entity of this type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
