/*
 * A shield entity that stays at its owner's position, cycles through four synced flags and is
 * animated through GeckoLib. Damage goes from m_6469_ into the m_21153_ override, which floors
 * health and sets IS_CRASHING once the value reaches 0.11 or less. Each m_8119_ call either spends
 * itself on hit particles or places the shield on the owner and advances the flag state machine.
 * getHand reads the same flags to pick an animation. setOwner must be called for the state machine
 * to run, and an ArchIllager owner past phase 2 ends it.
 */
package com.lornevik.mod.illager_more.entities.arch_illager;

import com.lornevik.mod.illager_more.CombatEvent;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class MagicShield extends Monster implements IAnimatable {
    /**
     * Returned by getFactory so GeckoLib can hold this entity's animation state.
     */
    AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * m_8119_ tests the flags in the order IS_APPEARING, IS_DISAPPEARING, IS_CRASHING,
     * IS_APPEARED, so while an earlier flag is set it masks the later ones.
     */
    protected static final EntityDataAccessor<Boolean> IS_CRASHING = SynchedEntityData.m_135353_(MagicShield.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Boolean> IS_DISAPPEARING = SynchedEntityData.m_135353_(MagicShield.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Boolean> IS_APPEARING = SynchedEntityData.m_135353_(MagicShield.class, EntityDataSerializers.f_135035_);
    protected static final EntityDataAccessor<Boolean> IS_APPEARED = SynchedEntityData.m_135353_(MagicShield.class, EntityDataSerializers.f_135035_);
    /**
     * Set only through setOwner; while it is null, m_8119_ skips the state machine and m_21153_
     * skips its health floor.
     */
    protected LivingEntity owner;

    public MagicShield(EntityType<? extends Monster> type, Level world)
    {
        super(type, world);
        markWhenHurt = false;
        this.renderAlpha = 0.0f;
        this.renderAlphaO = 0.0f;
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    protected void m_8099_() {

    }

    /**
     * Shared by the appearing and disappearing countdowns; each resets it to 0 when it finishes,
     * so the next countdown starts from zero.
     */
    protected int timer = 0;
    @Override
    protected void m_8097_()
    {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_CRASHING, false);
        this.f_19804_.m_135372_(IS_APPEARING, false);
        this.f_19804_.m_135372_(IS_APPEARED, false);
        this.f_19804_.m_135372_(IS_DISAPPEARING, false);
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6097_()
    {
        return false;
    }

    @Override
    protected void m_6138_()
    {
    }

    @Override
    public void m_147240_(double p_34288_, double p_34289_, double p_34290_)
    {
    }

    @Override
    public void m_7334_(Entity p_36607_)
    {
    }

    protected boolean markWhenHurt;
    /**
     * Kept after the particles fire; only markWhenHurt decides whether it is used again.
     */
    protected Vec3 hurtPosition;
    protected float renderAlpha;
    protected float renderAlphaO;

    // Looks from the owner's position, then restores the shield's own position
    @Override
    public void m_7618_(net.minecraft.commands.arguments.EntityAnchorArgument.Anchor anchor, Vec3 target)
    {
        Vec3 origin = this.m_20182_();
        if(this.getOwner() != null)
            this.m_20219_(this.getOwner().m_20182_());
        super.m_7618_(anchor, target);
        this.m_20219_(origin);
    }

    // Damage is applied directly to health; the hit itself is always reported as not taken
    @Override
    public boolean m_6469_(DamageSource source, float amount)
    {
        // Marks the tick for the hit particles in the next client tick; the particle branch and the
        // non-hit branch both clear this flag.
        markWhenHurt = true;
        // Falls back to the shield's own position when the source gives no position.
        this.hurtPosition = source.m_7270_();
        if(this.hurtPosition == null) this.hurtPosition = this.m_20182_();

        // Goes through the m_21153_ override, so the health floor and the crash trigger apply to
        // every hit.
        this.m_21153_(this.m_21223_() - amount);

        return false;
    }

    public void setOwner(LivingEntity owner)
    {
        this.owner = owner;
    }

    public LivingEntity getOwner()
    {
        return this.owner;
    }

    private void setUpRotation()
    {

        // With a nearest player present and an owner that is not a player, the shield faces that
        // player; otherwise it faces 18 along the owner's yaw, which needs a non-null owner.
        Player nearest = this.f_19853_.m_45930_(this, -1.0d);
        if(nearest != null && !(getOwner() instanceof Player)){
            var ent = nearest;
            m_7618_(EntityAnchorArgument.Anchor.EYES, ent.m_20182_()); //face to target
        }else{
            m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.getOffsetPos(this.getOwner(), 0, 0, 18, this.getOwner().m_146908_()));

        }


    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();

        // On the m_5776_ side after a hit, this call only spawns particles: no rotation,
        // repositioning or flag change happens until the next call.
        if(this.f_19853_.m_5776_() && this.hurtPosition != null && markWhenHurt)
        {
            Vec3 pos =this.hurtPosition;
            // 17 particles of one type and then 9 of another leave the hit point, with random
            // velocity parts scaled by 1.2 and 1.15.
            for(int i=0;i<17 ;i++)
            {
                double mx = this.f_19796_.m_188583_() * 1.2d;
                double my = this.f_19796_.m_188583_() * 1.2d;
                double mz = this.f_19796_.m_188583_() * 1.2d;
                this.f_19853_.m_7106_(ParticleTypes.f_123759_, pos.f_82479_, pos.f_82480_, pos.f_82481_, mx, my, mz);
            }
            for(int i=0;i<9 ;i++)
            {
                double mx = this.f_19796_.m_188583_() * 1.15d;
                double my = this.f_19796_.m_188583_() * 1.15d;
                double mz = this.f_19796_.m_188583_() * 1.15d;
                this.f_19853_.m_7106_(ParticleTypes.f_123810_, pos.f_82479_, pos.f_82480_, pos.f_82481_, mx, my, mz);
            }
            markWhenHurt = false;
        }else{

            markWhenHurt = false;

            // Runs before the owner null check below.
            setUpRotation();

            if(this.getOwner() != null)
            {
                // Re-anchors the shield on the owner on every call while an owner is set.
                this.m_20219_(this.getOwner().m_20182_());

                if(this.f_19804_.m_135370_(IS_APPEARING))
                {
                    timer++;
                    // Because the test is timer > 15, the flag clears on the 16th call in this
                    // state: counts 1 to 15 keep it, and at 16 the timer goes back to 0.
                    if(timer > 15)
                    {
                        timer= 0;
                        this.f_19804_.m_135381_(IS_APPEARING, false);
                        this.f_19804_.m_135381_(IS_APPEARED,true);
                    }
                }else if(this.f_19804_.m_135370_(IS_DISAPPEARING))
                {
                    timer++;
                    if(timer > 15)
                    {
                        timer= 0;
                        this.f_19804_.m_135381_(IS_DISAPPEARING, false);
                        // IS_APPEARED stays true through the whole disappearing countdown and is
                        // cleared only here, which sends the shield back to the hidden branch.
                        this.f_19804_.m_135381_(IS_APPEARED,false);
                    }

                }
                else if(this.f_19804_.m_135370_(IS_CRASHING))
                {
                    // Explosion of strength 2.8 at the owner's coordinates raised by 1, attributed
                    // to the owner and using BlockInteraction.NONE, followed by m_146870_ in the
                    // same call.
                    this.getOwner().f_19853_.m_46511_(getOwner(), this.getOwner().m_20185_(), this.getOwner().m_20186_() + 1, this.getOwner().m_20189_(),
                            2.8f, Explosion.BlockInteraction.NONE);
                    m_146870_();
                }else if(this.f_19804_.m_135370_(IS_APPEARED))
                {
                    Player nearest = this.f_19853_.m_45930_(this, -1.0d);
                    if(nearest != null){
                        var ent = nearest;
                        // The shield appears at distance 10 or less but disappears only at 12 or
                        // more, so at 11 neither rule fires and the current state holds.
                        if(this.m_20270_(ent) >= 12.0f){
                            this.f_19804_.m_135381_(IS_DISAPPEARING,true);
                        }
                    }

                    // When the owner's m_20145_ is true, disappearing starts whatever the player
                    // distance.
                    if(this.getOwner().m_20145_())
                    {
                        this.f_19804_.m_135381_(IS_DISAPPEARING,true);
                    }
                }else
                {
                    Player nearest = this.f_19853_.m_45930_(this, -1.0d);
                    if(nearest != null){
                        var ent = nearest;
                        if(this.m_20270_(ent) <= 10.0f){
                            this.f_19804_.m_135381_(IS_APPEARING,true);
                        }
                    }
                    // The owner's f_20916_ above zero also starts appearing, even with no player
                    // near.
                    if(this.getOwner().f_20916_ > 0){
                        this.f_19804_.m_135381_(IS_APPEARING,true);
                    }
                    // Checked last, so it overrides both triggers above within the same call.
                    if(this.getOwner().m_20145_())
                    {
                        this.f_19804_.m_135381_(IS_APPEARING,false);
                    }
                }
            }

        }

        // Runs on every call, after either branch above.
        if(getOwner() instanceof ArchIllager)
        {
            int getPhase = this.getOwner().m_20088_().m_135370_(ArchIllager.PHASE);
            if(getPhase > 2)
            {
                this.setOwner(null);
                m_146870_();
            }
        }

    }

    public double m_6049_() {
        return super.m_6049_();
    }

    @Override
    public void registerControllers(AnimationData animationData) {
        // A controller named base, with transition length 0, leaves each choice of animation to
        // getHand.
        animationData.addAnimationController(new AnimationController(this, "base", 0.0F, this::getHand));
    }
    /**
     * Uses the same flag order as m_8119_, but IS_CRASHING has no animation of its own: it shows
     * idle3 if IS_APPEARED is still set and idle4 otherwise.
     */
    private <P extends IAnimatable>PlayState getHand(AnimationEvent<P> event) {

        if (this.f_19804_.m_135370_(IS_APPEARING)) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("idle"));
        }else if (this.f_19804_.m_135370_(IS_DISAPPEARING)) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("idle2"));
        }
        else if (this.f_19804_.m_135370_(IS_APPEARED)) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("idle3"));
        }else{
            event.getController().setAnimation(new AnimationBuilder().addAnimation("idle4"));
        }


        return PlayState.CONTINUE;
    }

    public AnimationFactory getFactory() { return this.factory; }

    @Override
    public void m_21153_(float health) {
        // With an owner whose m_6084_ is true, health is floored at 0.1, except when the owner is
        // an ArchIllager above phase 2.
        if(getOwner() != null) {
            if (getOwner() instanceof ArchIllager) {
                int stage = this.getOwner().m_20088_().m_135370_(ArchIllager.PHASE);
                if (stage <= 2) {
                    health = this.getOwner().m_6084_() ? Math.max(0.1f, health) : health;
                }
            } else {
                health = this.getOwner().m_6084_() ? Math.max(0.1f, health) : health;
            }
        }
        // Example: health 5 and a hit of 7 give -2, which a live owner floors to 0.1; that is at
        // most 0.11, so the crash sound plays, IS_CRASHING is set and 0.1 is stored. Without the
        // floor, -2 is still replaced by 0.1, so super only ever gets a value above 0.11 or
        // exactly 0.1.
        if(health <= 0.11)
        {
            this.m_216990_(SoundEvents.f_12556_);
            this.f_19804_.m_135381_(IS_CRASHING, true);
            health=0.1f;
        }else{
            // Any value above 0.11 plays this other sound, so each call of this method plays
            // exactly one of the two sounds.
            this.m_216990_(SoundEvents.f_12555_);
        }
        super.m_21153_(health);
    }
}
