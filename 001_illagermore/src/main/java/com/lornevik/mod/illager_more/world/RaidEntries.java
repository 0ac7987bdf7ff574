/*
 * Adds the mod's raiders to the vanilla raid wave table, each one gated by a config toggle. The
 * per-wave spawn counts come from config lists, which getIntList turns into fixed eight-slot
 * arrays. Config values must be readable before initWaveMemberEntries runs.
 */
package com.lornevik.mod.illager_more.world;

import com.lornevik.mod.illager_more.config.IllagerAdditionsConfig;
import com.lornevik.mod.illager_more.init.ModEntityTypes;

import java.util.List;

import net.minecraft.world.entity.raid.Raid;

public class RaidEntries {

    /**
     * Each create call adds a new RaiderType constant under the given name. A disabled toggle
     * means that type never joins raids.
     */
    public static void initWaveMemberEntries() {

        if (IllagerAdditionsConfig.shogun_raid_spawning.get())
            Raid.RaiderType.create("shogun", ModEntityTypes.SHOGUN.get(), getIntList(IllagerAdditionsConfig.shogunWaveCounts.get()));

        if (IllagerAdditionsConfig.samurai_raid_spawning.get())
         Raid.RaiderType.create("samurai", ModEntityTypes.HARD_SAMURAI.get(), getIntList(IllagerAdditionsConfig.samuraiWaveCounts.get()));

        if (IllagerAdditionsConfig.guard_raid_spawning.get())
         Raid.RaiderType.create("zaaaaguard", ModEntityTypes.SPEARMAN.get(), getIntList(IllagerAdditionsConfig.guardWaveCounts.get()));

        if (IllagerAdditionsConfig.blastioner_raid_spawning.get())
         Raid.RaiderType.create("blastioner", ModEntityTypes.BLASTIONER.get(), getIntList(IllagerAdditionsConfig.blastionerWaveCounts.get()));

        // This one toggle enables two raider types at once, each with its own count list.
        if (IllagerAdditionsConfig.long_axeman_raid_spawning.get()) {
         Raid.RaiderType.create("royal_longaxe_guard", ModEntityTypes.ROYAL_GUARD_SPEAR.get(), getIntList(IllagerAdditionsConfig.longAxemanWaveCounts.get()));

         Raid.RaiderType.create("royal_shield_guard", ModEntityTypes.ROYAL_GUARD_SHIELD.get(), getIntList(IllagerAdditionsConfig.royalGuardWaveCounts.get()));

        }

        if (IllagerAdditionsConfig.cowboy_raid_spawning.get())
         Raid.RaiderType.create("cowboy", ModEntityTypes.COWBOY.get(), getIntList(IllagerAdditionsConfig.cowboyWaveCounts.get()));

        
        if (IllagerAdditionsConfig.redstone_golem_raid_spawning.get())
        Raid.RaiderType.create("red_stone_golem_spawn_ia", ModEntityTypes.REDSTONE_GOLEM.get(), getIntList(IllagerAdditionsConfig.redstoneGolemWaveCounts.get()));
    }

    // Converts the configured per-wave counts (eight waves) into the array Raid.RaiderType expects
    public static int[] getIntList(List<? extends Integer> list) {
        // This takes the first eight entries in order, so [0,1,1,2,2,3,3,4,5] becomes
        // {0,1,1,2,2,3,3,4}. Fewer than eight entries throws IndexOutOfBoundsException, and a null
        // entry fails when it is unboxed.
        return new int[] { list.get(0), list.get(1), list.get(2), list.get(3), list.get(4), list.get(5), list.get(6),
                list.get(7) };

    }
}
