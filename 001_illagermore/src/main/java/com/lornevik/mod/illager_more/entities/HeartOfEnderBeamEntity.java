/*
 * Runs a beam effect driven by the LIFE_TICKS counter in the synched data of f_19804_, and only
 * does so while the f_46443_ flag of f_19853_ is false. Each pass of m_6075_ adjusts the height by
 * at most one block and plays sounds at fixed counts. While the count is between 24 and 76 it
 * damages living entities along a 64-step line, and while it is below 40 it also spawns
 * BlastionerProjectile instances. It discards itself once the count reaches 86 and increments the
 * counter at the end of every pass.
 */
package com.lornevik.mod.illager_more.entities;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.entities.projectile.BlastionerProjectile;
import com.lornevik.mod.illager_more.init.ModEntityTypes;
import com.lornevik.mod.illager_more.init.ModSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class HeartOfEnderBeamEntity extends HeartOfEnderHeadEntity {
    /**
     * Shared through getFactory.
     */
    AnimationFactory factory = GeckoLibUtil.createFactory(this);

    public HeartOfEnderBeamEntity(EntityType<? extends HeartOfEnderBeamEntity> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    @Override
    public void m_6075_() {
        if (!this.f_19853_.f_46443_) {
            Vec3 vec = this.m_20182_().m_82549_(Vec3.f_82478_);
            // Moves up one block when the two block tests at vec both hold; otherwise moves down
            // one block if the m_46859_ test holds for the block below.
            if (!this.f_19853_.m_46859_(new BlockPos(vec)) && this.f_19853_.m_8055_(new BlockPos(vec)).m_60767_().m_76337_()) {
                vec = vec.m_82520_(0, 1, 0);
            }
            else if (this.f_19853_.m_46859_(new BlockPos(vec.m_82520_(0, -1, 0)))) {
                vec = vec.m_82520_(0, -1, 0);
            }
            this.m_20219_(vec);
            if ((int)this.f_19804_.m_135370_(LIFE_TICKS) == 0) m_5496_(SoundEvents.f_215748_,2,1);
            // The loop sound below plays at counts 40, 60 and 80, because the count must be above
            // 24 and divisible by 20.
            if ((int)this.f_19804_.m_135370_(LIFE_TICKS) == 81) m_5496_(SoundEvents.f_215748_,2,1);
            // Sends the shoot sound to each player matched within 32 of this box through their own
            // connection, so each player's sound is placed at that player's height.
            if ((int)this.f_19804_.m_135370_(LIFE_TICKS) == 24 && getCaster() != null) {
                this.f_19853_.m_45955_(TargetingConditions.m_148353_(), this.getCaster(),
                        this.m_20191_().m_82400_(32))
                        .forEach(player -> {
                            Vec3 playerPos = player.m_20182_();
                            Vec3 casterPos = this.m_20182_();
                            // Horizontal distance only, ignoring y.
                            double dist = Math.sqrt((casterPos.f_82479_ - playerPos.f_82479_)*(casterPos.f_82479_ - playerPos.f_82479_)
                                    +(casterPos.f_82481_ - playerPos.f_82481_)*(casterPos.f_82481_ - playerPos.f_82481_));
                            // Puts the sound 13 blocks from the player along the horizontal line
                            // toward this entity. For example, with the player at x=0, z=0 and
                            // this entity at x=20, z=0, dist is 20 and x becomes 0 + 13/20·20 =
                            // 13.
                            double x = playerPos.f_82479_ + (13/dist)*(casterPos.f_82479_ -playerPos.f_82479_);
                            double z = playerPos.f_82481_ + (13/dist)*(casterPos.f_82481_ -playerPos.f_82481_);
                            ((ServerPlayer)player).f_8906_.m_9829_(
                                    new ClientboundSoundPacket(ModSounds.HEART_BEAM_SHOOT.get(), SoundSource.NEUTRAL,
                                            x,
                                            player.m_20186_(),
                                            z,
                                            32F, 1F,
                                            player.m_217043_().m_188505_()));
                        }
                );
            }
            if ((int) this.f_19804_.m_135370_(LIFE_TICKS) > 24 && (int) this.f_19804_.m_135370_(LIFE_TICKS) % 20 == 0) {
                m_5496_(ModSounds.HEART_BEAM_LOOP.get(), 2, 1);
            }
            if ((int) this.f_19804_.m_135370_(LIFE_TICKS) >= 24 && (int) this.f_19804_.m_135370_(LIFE_TICKS) <= 76) {
                // Holds entities already struck this pass. The 64 boxes overlap, so without it one
                // entity could be struck many times in a single pass.
                List<Entity> HitList = new ArrayList<>();
                for(int i = 0; i < 64; i++){
                    // The yaw gets 0 added when yaw % 180 is within 0.5 of 90 or -90, and 180
                    // added otherwise. For example, yaw 90 adds 0 and yaw 0 adds 180; Java's %
                    // keeps the sign, so -90 also adds 0.
                    Vec3 pos = CombatEvent.getOffsetPos(this, 0, 0, i, this.m_146908_() +
                            ((this.m_146908_() % 180 >= 89.5 && this.m_146908_() % 180 <= 90.5 ||
                                          this.m_146908_() % 180 <= -89.5 && this.m_146908_() % 180 >= -90.5) ? 0 : 180));
                    // After the 0.65 inflation each box spans 2.8 wide on x and z and 2.15 tall,
                    // from 0.65 below pos to 1.5 above it.
                    AABB aabb = new AABB(pos.m_7096_()-0.75, pos.m_7098_(), pos.m_7094_() - 0.75,
                            pos.m_7096_() + 0.75, pos.m_7098_()+0.85, pos.m_7094_() + 0.75);
                    for(LivingEntity entityHit : this.f_19853_
                            .m_45976_(LivingEntity.class, aabb.m_82400_(0.65))) {
                         if ((this.getCaster() == null || !entityHit.m_7307_(this.getCaster())) && !HitList.contains(entityHit)){
                             entityHit.f_19802_ = 0;
                             HitList.add(entityHit);
                             float hp = entityHit.m_21223_();
                             // Entities with more than 40 max health take 2.6; all others take
                             // 1.6.
                             float damage = (entityHit.m_21233_() > 40F) ? 2.6F : 1.6F;
                             entityHit.m_6469_(DamageSource.f_19319_, damage);
                             // If the first hit took away less than half the damage (under 0.8 for
                             // a 1.6 hit), a second hit of 85% is applied with another source.
                             // f_19802_ is set to 0 again before that call.
                             if(entityHit.m_21223_() > hp - damage/2f) {
                                 entityHit.f_19802_ = 0;
                                 entityHit.m_6469_(DamageSource.f_19318_.m_238403_().m_19380_(), damage*0.85f);
                             }
                             entityHit.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 0));
                        }
                    }
                }
                // The loop bound calls m_188503_(4) again on every iteration, so the count of
                // projectiles varies from pass to pass.
                if((int) this.f_19804_.m_135370_(LIFE_TICKS) < 40)
                for(int sprayBullet =0; sprayBullet < this.f_19796_.m_188503_(4);
                    sprayBullet++){
                    BlastionerProjectile mark = new BlastionerProjectile(ModEntityTypes.BLASTIONER_PROJECTILE.get(), this.f_19853_);
                    Vec3 startPos = CombatEvent.getOffsetPos(this, 0, 1.075, 33.25, this.m_146908_() +
                            ((this.m_146908_() % 180 >= 89.5 && this.m_146908_() % 180 <= 90.5 ||
                                   this.m_146908_() % 180 <= -89.5 && this.m_146908_() % 180 >= -90.5) ? 0 : 180));
                    // The projectile is given startPos 33.25 ahead and 1.075 up, while its own
                    // position is set 1.25 ahead.
                    mark.settPos(startPos);
                    Vec3 pos = CombatEvent.getOffsetPos(this, 0, 0, 1.25, this.m_146908_() +
                            ((this.m_146908_() % 180 >= 89.5 && this.m_146908_() % 180 <= 90.5 ||
                                   this.m_146908_() % 180 <= -89.5 && this.m_146908_() % 180 >= -90.5) ? 0 : 180));
                    mark.m_20219_(pos);
                    // Each velocity component is a random draw scaled down: horizontal parts
                    // divided by 20, the vertical part by 15.
                    Vec3 velocity = new Vec3(this.f_19796_.m_188583_() / 20f, this.f_19796_.m_188583_() / 15f, this.f_19796_.m_188583_() / 20f);
                    mark.m_20256_(velocity);
                    mark.m_5602_(this);
                    this.f_19853_.m_7967_(mark);
                }
            }
            // The counter is still incremented after discarding, because the increment below runs
            // on every pass.
            if((int) this.f_19804_.m_135370_(LIFE_TICKS) >= 86){
                this.m_142687_(RemovalReason.DISCARDED);
            }
            this.f_19804_.m_135381_(LIFE_TICKS, (int) this.f_19804_.m_135370_(LIFE_TICKS) + 1);
        }
    }

    @Override
    public @NotNull Packet<?> m_5654_() {
        return super.m_5654_();
    }
}
