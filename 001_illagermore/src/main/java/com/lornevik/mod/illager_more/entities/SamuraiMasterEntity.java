/*
 * An illager animated with GeckoLib. A static builder supplies its base attributes, and fixed
 * sound events replace the inherited voice and step sounds. One animation controller forwards
 * keyframe events to three listeners, and the sound listener plays a sound whenever a "parry"
 * keyframe fires. The class also returns false from m_142535_ whatever its arguments and leaves
 * m_7895_ empty.
 */
package com.lornevik.mod.illager_more.entities;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.CustomInstructionKeyframeEvent;
import software.bernie.geckolib3.core.event.ParticleKeyFrameEvent;
import software.bernie.geckolib3.core.event.SoundKeyframeEvent;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class SamuraiMasterEntity extends AbstractIllager implements IAnimatable {
    public AnimationFactory factory = GeckoLibUtil.createFactory(this);

    /**
     * Protected, so only this package and subclasses can call it directly.
     */
    protected SamuraiMasterEntity(EntityType<? extends AbstractIllager> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Starts from Monster.m_33035_() and layers four attribute values on top, in order 0.265, 64,
     * 50 and 3.5. The result is returned as an unbuilt builder.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22279_, 0.265F)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22276_, 50.0D)
                .m_22268_(Attributes.f_22281_, 3.5F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    /**
     * Sets no animation itself and only returns CONTINUE, so the controller is never given an
     * animation here.
     */
    private <E extends SamuraiMasterEntity & IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimationData data) {
        // The transition length of 5 means animation changes blend over five ticks. All three
        // listeners attach to this one controller.
        AnimationController<SamuraiMasterEntity> controller = new AnimationController<>(this, "controller", 5, this::predicate);
        controller.registerCustomInstructionListener(this::customListener);
        controller.registerSoundListener(this::soundListener);
        controller.registerParticleListener(this::particleListener);
        data.addAnimationController(controller);
    }

    private <T extends SamuraiMasterEntity & IAnimatable> void customListener(CustomInstructionKeyframeEvent<T> event) {
        if (event.instructions.equals("hit")) {
        }
    }

    private <E extends SamuraiMasterEntity & IAnimatable> void particleListener(ParticleKeyFrameEvent<E> event) {
        Vec3 pos = Vec3.f_82478_;
        if (event.effect.equals("hit")) {

        }
    }

    private <E extends SamuraiMasterEntity & IAnimatable> void soundListener(SoundKeyframeEvent<E> event) {
        // Keyframe names are matched exactly with equals, so case matters. The sound plays from
        // the event's entity at volume 1.0 and pitch 1.5.
        if (event.sound.equals("parry")) {
            event.getEntity().m_5496_(SoundEvents.f_12600_, 1.0F, 1.5F);
        }
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    @Override
    public boolean m_142535_(float p_147185_, float p_147186_, DamageSource p_147187_) {
        return false;
    }

    @Override
    public void m_7895_(int p_33720_, boolean p_33721_) {
    }

    /**
     * Each sound getter here and below returns one fixed SoundEvent regardless of state. m_7975_
     * ignores which DamageSource it receives.
     */
    @Nonnull
    @Override
    public SoundEvent m_7930_() {
        return SoundEvents.f_12577_;
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12576_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12578_;
    }

    @Override
    protected SoundEvent m_7975_(@Nonnull DamageSource p_33034_) {
        return SoundEvents.f_12579_;
    }

    @Override
    protected void m_7355_(@Nonnull BlockPos pPos, @Nonnull BlockState pState) {
        // Ignores both the position and the block state, and always plays f_11676_ at volume 0.75
        // and pitch 1.2.
        this.m_5496_(SoundEvents.f_11676_, 0.75F, 1.2F);
    }
}
