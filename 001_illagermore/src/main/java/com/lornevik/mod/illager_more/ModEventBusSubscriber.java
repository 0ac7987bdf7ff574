/*
 * Game-bus handlers that add katana and shogun behaviour to other mobs. Every PathfinderMob that
 * joins a level gets a UsingKatanaGoal. Damage dealt by a ShogunEntity is scaled by a config
 * multiplier. A mob whose m_21211_ stack holds a KatanaItem cancels hits that pass three source
 * checks. Griefing by NewSamuraiEntity is denied unless the config allows it.
 */
package com.lornevik.mod.illager_more;

import com.lornevik.mod.illager_more.config.IllagerAdditionsConfig;
import com.lornevik.mod.illager_more.entities.NewSamuraiEntity;
import com.lornevik.mod.illager_more.entities.ShogunEntity;
import com.lornevik.mod.illager_more.entities.ai.UsingKatanaGoal;
import com.lornevik.mod.illager_more.items.KatanaItem;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * With no bus given, these static handlers register on the Forge game bus.
 */
@Mod.EventBusSubscriber(modid = IllagerAdditions.MODID)
public class ModEventBusSubscriber {
    /**
     * HIGHEST priority lets the goal be added before other listeners see the joining entity.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDie(EntityJoinLevelEvent event) {
        Entity source = event.getEntity();
        if (source instanceof PathfinderMob) {
            PathfinderMob mob = (PathfinderMob)source;
            // The goal is added with argument 0 each time the mob joins a level.
            mob.f_21345_.m_25352_(0, new UsingKatanaGoal(mob));
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onHit(LivingHurtEvent event) {
        Entity source = event.getEntity();

        // The multiplier is applied before the block check, so a hit that is later blocked still
        // has its amount scaled first.
        if (event.getSource().m_7639_() instanceof ShogunEntity) {
            // For example, 4 damage with a multiplier of 1.5 becomes 6.0.
            event.setAmount((float)((double)event.getAmount() * (Double) IllagerAdditionsConfig.shogun_attack_multiply.get()));
        }

        // A mob using a katana blocks ordinary hits
        if (source instanceof PathfinderMob) {
            PathfinderMob mob = (PathfinderMob)source;
            // All three source checks must return false; any source that passes one of them
            // bypasses the katana block.
            if (!event.getSource().m_19376_() && !event.getSource().m_19372_() && !event.getSource().m_146707_() && mob.m_21211_().m_41720_() instanceof KatanaItem) {
                KatanaItem katanaItem = (KatanaItem)mob.m_21211_().m_41720_();
                mob.m_5810_();
                mob.f_20916_ = 0;
                mob.f_19864_ = true;
                mob.f_19853_.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_12600_, mob.m_5720_(), 1.0F, 1.5F);
                // Cancelling the event stops the damage from being applied, and lower-priority
                // listeners that don't accept cancelled events never see it.
                event.setCanceled(true);
            }
        }

    }

    @SubscribeEvent
    public static void onBreakingBlock(EntityMobGriefingEvent event) {
        Entity source = event.getEntity();
        // Only NewSamuraiEntity is checked, yet the allow_shogun_griefing config key decides it.
        // For any other entity, or when that key is true, the result stays at its default.
        if (source instanceof NewSamuraiEntity && !(Boolean)IllagerAdditionsConfig.allow_shogun_griefing.get()) {
            event.setResult(Event.Result.DENY);
        }

    }
}
