/*
 * Bootstraps the illager_additions mod. Forge calls the constructor when the mod loads; it
 * attaches GeckoLib, the entity, effect, item and sound registers and the common TOML config to
 * the mod event bus. Later, commonSetup queues raid wave entries and spawn placement setup as
 * deferred work.
 */
package com.lornevik.mod.illager_more;

import com.lornevik.mod.illager_more.config.IllagerAdditionsConfig;
import com.lornevik.mod.illager_more.init.ModEntityTypes;
import com.lornevik.mod.illager_more.init.ModItems;
import com.lornevik.mod.illager_more.init.ModMobEffect;
import com.lornevik.mod.illager_more.init.ModSounds;
import com.lornevik.mod.illager_more.world.EntitySpawnPlacement;
import com.lornevik.mod.illager_more.world.RaidEntries;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import software.bernie.example.GeckoLibMod;
import software.bernie.geckolib3.GeckoLib;

@Mod("illager_additions")
@Mod.EventBusSubscriber(modid = IllagerAdditions.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class IllagerAdditions {
    public static final Logger LOGGER = LogManager.getLogger();
    public static final String MODID = "illager_additions";
    public IllagerAdditions() {
        MinecraftForge.EVENT_BUS.register(this);
        final IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // commonSetup runs only after registration, so the entity types it refers to already
        // exist.
        modEventBus.addListener(this::commonSetup);

        // GeckoLib is initialized before the entity types are registered.
        GeckoLib.initialize();
        GeckoLibMod.DISABLE_IN_DEV = true;
        // Each register is only attached here; its entries are created when the mod bus fires
        // registration.
        ModEntityTypes.ENTITY_TYPES.register(modEventBus);
        ModMobEffect.MOB_EFFECTS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);

        // The common config is written to and read from illager-additions-common.toml.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, IllagerAdditionsConfig.SPEC, "illager-additions-common.toml");
        FMLJavaModLoadingContext.get().getModEventBus();
    }
    public void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers each task to the main thread, because common setup itself runs in
        // parallel with other mods.
        event.enqueueWork(RaidEntries::initWaveMemberEntries);
        event.enqueueWork(EntitySpawnPlacement::initSpawnPlacements);
    }

}
