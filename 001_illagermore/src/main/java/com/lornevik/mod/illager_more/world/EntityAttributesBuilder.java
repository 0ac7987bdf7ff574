/*
 * Gives the mod's custom mobs their attribute sets when Forge builds entity attributes. Forge
 * calls the one static handler, marked for the mod event bus, with an
 * EntityAttributeCreationEvent. The handler pairs each registered entity type, read from
 * ModEntityTypes, with the attribute set made by that entity class's own factory.
 */
package com.lornevik.mod.illager_more.world;

import com.lornevik.mod.illager_more.entities.ArchIllager;
import com.lornevik.mod.illager_more.entities.BlastionerEntity;
import com.lornevik.mod.illager_more.entities.HardSamuraiEntity;
import com.lornevik.mod.illager_more.entities.HeartOfEnder;
import com.lornevik.mod.illager_more.entities.NewCowboyEntity;
import com.lornevik.mod.illager_more.entities.RedstoneGolemEntity;
import com.lornevik.mod.illager_more.entities.SamuraiEntity;
import com.lornevik.mod.illager_more.entities.SecrelogerEntity;
import com.lornevik.mod.illager_more.entities.ShogunEntity;
import com.lornevik.mod.illager_more.entities.royal_guard.RoyalGuardEntities;
import com.lornevik.mod.illager_more.init.ModEntityTypes;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The class is found by its annotation, and the handler is static, so no instance is ever made.
 */
@Mod.EventBusSubscriber(modid = "illager_additions", bus = Mod.EventBusSubscriber.Bus.MOD)
public class EntityAttributesBuilder {

    @SubscribeEvent
    public static void initEntityTypeAttributes(EntityAttributeCreationEvent event) {
        // Each line has the same shape. The registry object is resolved with get(), and the
        // factory's result is passed through m_22265_ before it is stored.
        event.put(ModEntityTypes.ARCH_ILLAGER.get(), ArchIllager.createAttributes().m_22265_());
        event.put(ModEntityTypes.HEART_OF_ENDER.get(), HeartOfEnder.createAttributes().m_22265_());
        event.put(ModEntityTypes.COWBOY.get(), NewCowboyEntity.createAttributes().m_22265_());
        event.put(ModEntityTypes.HARD_SAMURAI.get(), HardSamuraiEntity.createAttributes().m_22265_());
        event.put(ModEntityTypes.SAMURAI.get(), SamuraiEntity.createAttributes().m_22265_());
        event.put(ModEntityTypes.SHOGUN.get(), ShogunEntity.createAttributes().m_22265_());
        event.put(ModEntityTypes.SPEARMAN.get(), RoyalGuardEntities.GuardShieldSpear.createAttributes().m_22265_());
        event.put(ModEntityTypes.BLASTIONER.get(), BlastionerEntity.createAttributes().m_22265_());
        // This one factory is createEntityAttributes rather than createAttributes.
        event.put(ModEntityTypes.SECRELOGER.get(), SecrelogerEntity.createEntityAttributes().m_22265_());
        // Each of the four RoyalGuardEntities nested classes supplies its own attributes, even
        // where two of them share a family.
        event.put(ModEntityTypes.ELITE_GUARD.get(), RoyalGuardEntities.RoyalGuardShieldSpear.createAttributes().m_22265_());
        event.put(ModEntityTypes.ROYAL_GUARD_SPEAR.get(), RoyalGuardEntities.RoyalGuardSpear.createAttributes().m_22265_());
        event.put(ModEntityTypes.ROYAL_GUARD_SHIELD.get(), RoyalGuardEntities.RoyalGuardShield.createAttributes().m_22265_());
        event.put(ModEntityTypes.REDSTONE_GOLEM.get(), RedstoneGolemEntity.createAttributes().m_22265_());
    }
}
