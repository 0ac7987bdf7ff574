/*
 * Adds configured numbers of the mod's mobs to each new raid wave. After every raid tick on a
 * server level, illagerAdditions_onRaidTick compares the raid's current wave with the last one
 * handled. When the wave number rises, it calls illagerAdditions_spawnCustomWave once for that
 * wave. That method builds a list of types from the config's per-wave count lists, choosing the
 * hard or normal lists by difficulty. It then finds one anchor position and creates, places, sets
 * up and joins each mob to the raid at that wave.
 */
package com.lornevik.mod.illager_more.mixin;

import com.lornevik.mod.illager_more.IllagerAdditionsMod;
import com.lornevik.mod.illager_more.config.IllagerAdditionsConfigFabric;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1267;
import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_3763;
import net.minecraft.class_3765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to handle custom raid mob spawning during raids.
 */
@Mixin(class_3765.class)
public abstract class RaidMixin {

    /**
     * Highest wave already given custom raiders; reset to 0 when the raid reports the checked
     * state so a later raid starts fresh. Starts at -1 so the first tick adopts the raid's
     * current wave, which keeps a reloaded raid from repeating a wave.
     */
    @Unique
    private int illagerAdditions_lastProcessedWave = -1;

    /**
     * Runs at the end of each raid tick, after the raid has updated its own wave state.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void illagerAdditions_onRaidTick(CallbackInfo ci) {
        class_3765 raid = (class_3765) (Object) this;
        // Raids whose level is not a class_3218 are ignored; the pattern binding also supplies the
        // level used for spawning.
        if (!(raid.method_16831() instanceof class_3218 serverLevel)) return;

        if (raid.method_20022()) {
            illagerAdditions_lastProcessedWave = 0;
            return;
        }

        int currentWave = raid.method_16490();
        if (illagerAdditions_lastProcessedWave < 0) {
            illagerAdditions_lastProcessedWave = currentWave;
        }
        // If the last handled wave is 2 and the current wave is 3, wave 3 spawns once, and later
        // ticks still at wave 3 do nothing. Wave 0 never spawns.
        if (currentWave > 0 && currentWave > illagerAdditions_lastProcessedWave) {
            // The wave is recorded before spawning, so a wave left empty by the config, or with no
            // spawn position, is not retried on later ticks.
            illagerAdditions_lastProcessedWave = currentWave;
            illagerAdditions_spawnCustomWave(raid, serverLevel, currentWave);
        }
    }

    @Unique
    private void illagerAdditions_spawnCustomWave(class_3765 raid, class_3218 level, int wave) {
        // Waves count from 1 and the count lists from 0, so wave 1 reads index 0, and waves above
        // 8 get nothing.
        int waveIndex = wave - 1;
        if (waveIndex < 0 || waveIndex >= 8) return;

        IllagerAdditionsConfigFabric.ConfigData config = IllagerAdditionsConfigFabric.config;
        // Only the difficulty class_1267.field_5807 selects the *Hard count lists; all other
        // difficulties use the normal lists.
        boolean isHard = level.method_8407() == class_1267.field_5807;

        List<class_1299<? extends class_3763>> toSpawn = new ArrayList<>();

        // Each enabled type adds its count for this wave, and the order of these blocks is the
        // order in which mobs are created. long_axeman_raid_spawning switches two types at once.
        if (config.samurai_raid_spawning) {
            illagerAdditions_addForWave(toSpawn,
                    (class_1299<? extends class_3763>) (class_1299) ModEntityTypesFabric.HARD_SAMURAI,
                    isHard ? config.samuraiWaveCountsHard : config.samuraiWaveCounts, waveIndex);
        }
        if (config.shogun_raid_spawning) {
            illagerAdditions_addForWave(toSpawn,
                    (class_1299<? extends class_3763>) (class_1299) ModEntityTypesFabric.SHOGUN,
                    isHard ? config.shogunWaveCountsHard : config.shogunWaveCounts, waveIndex);
        }
        if (config.guard_raid_spawning) {
            illagerAdditions_addForWave(toSpawn,
                    (class_1299<? extends class_3763>) (class_1299) ModEntityTypesFabric.SPEARMAN,
                    isHard ? config.guardWaveCountsHard : config.guardWaveCounts, waveIndex);
        }
        if (config.blastioner_raid_spawning) {
            illagerAdditions_addForWave(toSpawn,
                    (class_1299<? extends class_3763>) (class_1299) ModEntityTypesFabric.BLASTIONER,
                    isHard ? config.blastionerWaveCountsHard : config.blastionerWaveCounts, waveIndex);
        }
        if (config.long_axeman_raid_spawning) {
            illagerAdditions_addForWave(toSpawn,
                    (class_1299<? extends class_3763>) (class_1299) ModEntityTypesFabric.ROYAL_GUARD_SPEAR,
                    isHard ? config.longAxemanWaveCountsHard : config.longAxemanWaveCounts, waveIndex);
            illagerAdditions_addForWave(toSpawn,
                    (class_1299<? extends class_3763>) (class_1299) ModEntityTypesFabric.ROYAL_GUARD_SHIELD,
                    isHard ? config.royalGuardWaveCountsHard : config.royalGuardWaveCounts, waveIndex);
        }
        if (config.redstone_golem_raid_spawning) {
            illagerAdditions_addForWave(toSpawn, ModEntityTypesFabric.REDSTONE_GOLEM,
                    isHard ? config.redstoneGolemWaveCountsHard : config.redstoneGolemWaveCounts, waveIndex);
        }
        if (config.monk_raid_spawning) {
            illagerAdditions_addForWave(toSpawn,
                    (class_1299<? extends class_3763>) (class_1299) ModEntityTypesFabric.MONK,
                    isHard ? config.monkWaveCountsHard : config.monkWaveCounts, waveIndex);
        }

        // If nothing is enabled or every count is zero, no spawn position is searched.
        if (toSpawn.isEmpty()) return;

        class_2338 spawnPos = illagerAdditions_findWaveSpawnPos(raid, level);
        // With no position the whole wave is skipped; its number is already recorded, so it is not
        // tried again.
        if (spawnPos == null) return;

        int spawned = 0;
        for (class_1299<? extends class_3763> raiderType : toSpawn) {
            class_3763 raider = (class_3763) raiderType.method_5883(level);
            if (raider == null) continue;

            // Offsets range from -2 up to, but not including, 2 blocks around the centre of
            // spawnPos. For example, spawnPos x = 100 and a draw of 0.75 give x = 100 + 0.5 + 1.0
            // = 101.5.
            double offsetX = (IllagerAdditionsMod.RANDOM.nextDouble() - 0.5) * 4.0;
            double offsetZ = (IllagerAdditionsMod.RANDOM.nextDouble() - 0.5) * 4.0;
            double x = spawnPos.method_10263() + 0.5 + offsetX;
            double z = spawnPos.method_10260() + 0.5 + offsetZ;
            // Reads the surface height at the truncated x and z; since (int) rounds toward zero, x
            // = -3.5 reads column -3. The mob is then set 0.1 above that height.
            int y = level.method_8624(
                    class_2902.class_2903.field_13203, (int) x, (int) z);

            raider.method_5814(x, y + 0.1, z);
            raider.method_16480(true);

            // Every mob's difficulty is taken at spawnPos, not at its own offset spot.
            var difficulty = level.method_8404(spawnPos);
            raider.method_5943(level, difficulty,
                    class_3730.field_16467, null);

            // Joins the raider to this wave; as a new raider the raid also places it at spawnPos, sets
            // it up, gives its wave bonus and spawns it, so it is then moved back to its own spot.
            raid.method_16516(wave, raider, spawnPos, false);
            raider.method_5814(x, y + 0.1, z);
            spawned++;
        }

        // Logged only when at least one mob was created.
        if (spawned > 0) {
            IllagerAdditionsMod.LOGGER.info(
                    "Added {} custom raiders to raid wave {}", spawned, wave);
        }
    }

    @Unique
    private void illagerAdditions_addForWave(
            List<class_1299<? extends class_3763>> list,
            class_1299<? extends class_3763> type,
            List<Integer> waveCounts,
            int waveIndex) {
        // A count list shorter than the wave index adds nothing, and so does a count of 0 or less;
        // counts [0, 1, 2] at index 2 add two copies of type.
        if (waveIndex < waveCounts.size()) {
            int count = waveCounts.get(waveIndex);
            for (int i = 0; i < count; i++) {
                list.add(type);
            }
        }
    }

    @Unique
    private class_2338 illagerAdditions_findWaveSpawnPos(class_3765 raid, class_3218 level) {
        // Copied into a list so that the last element, in the raid collection's iteration order,
        // can be taken.
        List<class_3763> allRaiders = new ArrayList<>(raid.method_35213());
        if (!allRaiders.isEmpty()) {
            class_3763 latestRaider = allRaiders.get(allRaiders.size() - 1);
            class_2338 raiderPos = latestRaider.method_24515();
            // Uses that raider's x and z with the surface height there, ignoring the raider's own
            // y.
            int y = level.method_8624(
                    class_2902.class_2903.field_13203,
                    raiderPos.method_10263(), raiderPos.method_10260());
            return new class_2338(raiderPos.method_10263(), y, raiderPos.method_10260());
        }

        // With no raiders, up to 20 random points on a ring 40 to 59 blocks from method_16495 are
        // tried; for example, angle 0 with distance 45 gives x = centre x + 45 and z = centre z.
        class_2338 center = raid.method_16495();
        for (int attempts = 0; attempts < 20; attempts++) {
            double angle = IllagerAdditionsMod.RANDOM.nextDouble() * Math.PI * 2;
            int distance = 40 + IllagerAdditionsMod.RANDOM.nextInt(20);
            int x = center.method_10263() + (int)(Math.cos(angle) * distance);
            int z = center.method_10260() + (int)(Math.sin(angle) * distance);
            int y = level.method_8624(
                    class_2902.class_2903.field_13203, x, z);
            class_2338 pos = new class_2338(x, y, z);
            // A point is accepted when method_51367 holds for the block below it; if all 20
            // attempts fail, null makes the caller skip the wave.
            if (level.method_8320(pos.method_10074()).method_51367()) {
                return pos;
            }
        }
        return null;
    }
}
