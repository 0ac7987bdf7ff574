/*
 * A short-lived animated mob that counts its own ticks. On exactly tick 60 it walks a list of
 * mobs. For each mob that is a Raider, it picks a nearby column, searches vertically for a
 * position and adds that mob to the level. From tick 180 on it discards itself. It refuses every
 * damage source but one, and its single GeckoLib controller loops one animation for its whole
 * life.
 */
package com.lornevik.mod.illager_more.entities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class ArchIllagerSummoner extends Mob implements IAnimatable {
    AnimationFactory factory = GeckoLibUtil.createFactory(this);
    public ArchIllagerSummoner(EntityType<? extends Mob> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource p_70097_1_, float p_70097_2_) {
        // The comparison is by reference, so only that exact DamageSource instance reaches the
        // inherited handling. Every other source is refused and false is returned.
        if (p_70097_1_ == DamageSource.f_19317_)
            return super.m_6469_(p_70097_1_, p_70097_2_);
        else return false;
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    // places the summoned raiders once, then removes itself after three seconds
    @Override
    public void m_8119_() {
        super.m_8119_();
        // This is an equality test, not a range, so the block runs only on the tick where the
        // counter reads exactly 60.
        if (f_19797_ == 1 * 60) {
            int i = 0;
            List<Mob> mobs = new ArrayList<>();
            for (Mob royalGuard : mobs) {
                if (royalGuard instanceof Raider raider) {
                    // The horizontal offset is -12.5 plus m_188503_(25) on each axis. For results
                    // 0 to 24 that spans -12.5 to 11.5. The height starts at this mob's own.
                    BlockPos blockPos = m_20183_().m_7637_(-12.5f + f_19796_.m_188503_(25), 0, -12.5f + f_19796_.m_188503_(25));
                    // There are thirty fixed steps. Each step moves up while m_46859_ is false and
                    // down once it is true, so the position hovers at the first height where the
                    // test holds. Example: if the test first holds three blocks up, three climbs
                    // are followed by 27 alternating steps. Since 27 is odd, the loop ends one
                    // block below that height, and the +1 below puts the mob back on it.
                    for (int u = 0; u < 30; u++) {
                        if (!f_19853_.m_46859_(blockPos)) {
                            blockPos = blockPos.m_7918_(0, 1, 0);
                        } else blockPos = blockPos.m_7918_(0, -1, 0);
                    }
                    royalGuard.m_21530_();
                    royalGuard.m_20035_(blockPos.m_7918_(0, 1, 0), 0, 0);
                    // The ServerLevelAccessor cast on the next line runs only when m_5776_ is
                    // false.
                    if (!f_19853_.m_5776_())
                        royalGuard.m_6518_((ServerLevelAccessor)  f_19853_, f_19853_.m_6436_(blockPos), MobSpawnType.MOB_SUMMONED, null, null);
                    f_19853_.m_7967_(royalGuard);
                }
            }
        }

        // This is checked on every tick from 180 on, so removal does not depend on the counter
        // landing on 180 exactly.
        if (f_19797_ >= 3 * 60) {
            this.m_142687_(Entity.RemovalReason.DISCARDED);
        }
    }

    //animation shit
    @Override
    public void registerControllers(AnimationData data) {
        // A transition length of 0 starts the looping animation without blending.
        data.addAnimationController(new AnimationController<>(this, "controller", 0, this::predicate));
    }
    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        event.getController().animationSpeed = 1.0D;
        event.getController().setAnimation(new AnimationBuilder().addAnimation("spawn_mob", true));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }
}
