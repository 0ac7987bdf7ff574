/*
 * Holds the mod's settings as one static ConfigData object that Gson maps to and from a
 * pretty-printed JSON file in Fabric's config directory. load() reads that file, or creates it
 * from the field initializers; save() writes the current object back; get() loads on first use.
 * Every static accessor reads through get(), so whichever runs first triggers the file read, and
 * possibly a write, before it returns.
 */
package com.lornevik.mod.illager_more.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.lornevik.mod.illager_more.IllagerAdditionsMod;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public class IllagerAdditionsConfigFabric {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved against FabricLoader's config directory in both load() and save(), so the two
     * always touch the same file.
     */
    private static final String CONFIG_FILE = "illager-additions.json";

    /**
     * Gson matches JSON keys to these field names, so renaming a field makes an existing file's
     * value for it be ignored. A key that is absent from the file keeps its initializer value,
     * because Gson first builds the object through the implicit no-arg constructor.
     */
    public static class ConfigData {
        public boolean allow_shogun_griefing = false;
        public boolean allow_arch_illager_summon_spellcaster = false;
        public boolean arch_illager_only_raider = true;

        // Summon raid events config
        public boolean samurai_raid_spawning = true;
        public boolean arcana_wardeer_raid_spawning = true;
        public boolean redstone_golem_raid_spawning = true;
        public boolean special_samurai_raid_spawning = true; 
        public boolean shogun_raid_spawning = true;
        public boolean cowboy_raid_spawning = false;
        public boolean guard_raid_spawning = true;
        public boolean blastioner_raid_spawning = true;
        public boolean long_axeman_raid_spawning = true;
        public boolean monk_raid_spawning = true;

        public int samurai_ai_strength = 1;
        public int guard_ai_strength = 1;
        public int cowboy_ai_strength = 1;
        public int arch_illager_ai_strength = 1;
        public int shogun_ai_strength = 1;
        /**
         * Evaluates to 0.625, since (double) 1 / 1.6 divides in double arithmetic.
         */
        public double shogun_attack_multiply = (double) 1 / 1.6;
        /**
         * Arrays.asList gives fixed-size lists for the defaults, while lists read from the file
         * are whatever Gson creates. Code that adds to these lists can therefore behave
         * differently before and after a load.
         */
        public List<String> arch_illager_summon_blacklist = Arrays.asList(
            "illager_additions:cowboy",
            "illager_additions:royal_guard_spearman",
            "illager_additions:shogun",
            "illager_additions:monk",
            "illager_additions:redstone_golem",
            "illager_additions:heart_of_ender"
        );

        public List<String> arch_illager_summon_warrior_addition_list = Arrays.asList(
            "minecraft:vindicator",
            "illager_additions:spearman"
        );

        public List<String> arch_illager_summon_archer_addition_list = Arrays.asList(
            "minecraft:pillager"
        );

        public List<String> arch_illager_summon_mage_addition_list = Arrays.asList(
            "minecraft:evoker",
            "minecraft:evoker"
        );

        // Summon raid waves config
        public List<Integer> samuraiWaveCounts       = Arrays.asList(0, 0, 0, 0, 1, 1, 1, 2);
        public List<Integer> shogunWaveCounts        = Arrays.asList(0, 0, 0, 0, 0, 0, 0, 1);
        public List<Integer> arcanaWardeerWaveCounts = Arrays.asList(0, 0, 0, 0, 0, 0, 1, 1);
        public List<Integer> guardWaveCounts         = Arrays.asList(0, 0, 1, 1, 1, 2, 2, 2);
        public List<Integer> redstoneGolemWaveCounts = Arrays.asList(0, 0, 0, 0, 0, 0, 0, 1);
        public List<Integer> blastionerWaveCounts    = Arrays.asList(0, 0, 0, 0, 1, 1, 1, 1);
        public List<Integer> longAxemanWaveCounts    = Arrays.asList(0, 0, 0, 0, 0, 1, 1, 1);
        public List<Integer> royalGuardWaveCounts    = Arrays.asList(0, 0, 0, 0, 0, 0, 1, 1);
        public List<Integer> cowboyWaveCounts        = Arrays.asList(0, 0, 0, 0, 0, 0, 0, 0);
        public List<Integer> monkWaveCounts          = Arrays.asList(0, 0, 0, 0, 0, 0, 0, 1);

        /**
         * The Hard lists pair by name with the lists above, and each also holds eight integers by
         * default.
         */
        public List<Integer> samuraiWaveCountsHard       = Arrays.asList(0, 0, 0, 1, 1, 2, 2, 3);
        public List<Integer> shogunWaveCountsHard        = Arrays.asList(0, 0, 0, 0, 0, 0, 1, 1);
        public List<Integer> arcanaWardeerWaveCountsHard = Arrays.asList(0, 0, 0, 0, 0, 1, 1, 2);
        public List<Integer> guardWaveCountsHard         = Arrays.asList(0, 0, 1, 1, 2, 2, 3, 3);
        public List<Integer> redstoneGolemWaveCountsHard = Arrays.asList(0, 0, 0, 0, 0, 0, 1, 1);
        public List<Integer> blastionerWaveCountsHard    = Arrays.asList(0, 0, 0, 0, 1, 1, 2, 2);
        public List<Integer> longAxemanWaveCountsHard    = Arrays.asList(0, 0, 0, 0, 1, 1, 2, 2);
        public List<Integer> royalGuardWaveCountsHard    = Arrays.asList(0, 0, 0, 0, 0, 1, 1, 2);
        public List<Integer> cowboyWaveCountsHard        = Arrays.asList(0, 0, 0, 0, 0, 0, 0, 0);
        public List<Integer> monkWaveCountsHard          = Arrays.asList(0, 0, 0, 0, 0, 0, 1, 2);
    }

    /**
     * Null until load() or get() first runs. It is public, so callers can also read or replace it
     * directly without going through get().
     */
    public static ConfigData config;

    /**
     * Reads the JSON file into the static config, writing a default file when it is absent or
     * unreadable; an empty file makes Gson return null, which falls back to the defaults.
     */
    public static void load() {
        File configFile = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE).toFile();

        if (configFile.exists()) {
            try (FileReader reader = new FileReader(configFile)) {
                // fromJson returns null for an empty file, which is handled just below. A value of
                // the wrong type raises a JsonParseException subtype and sends the whole file to
                // the catch branch.
                config = GSON.fromJson(reader, ConfigData.class);
                if (config == null) {
                    config = new ConfigData();
                }
                IllagerAdditionsMod.LOGGER.info("Loaded config from " + CONFIG_FILE);
            } catch (IOException | JsonParseException e) {
                // Read errors and malformed JSON both fall back to the defaults here.
                IllagerAdditionsMod.LOGGER.error("Failed to load config: " + e.getMessage());
                config = new ConfigData();
                // Writes the defaults over the file that failed to parse, so its previous contents
                // are replaced rather than kept.
                save();
            }
        } else {
            config = new ConfigData();
            save();
            IllagerAdditionsMod.LOGGER.info("Created default config at " + CONFIG_FILE);
        }
    }

    /**
     * Serialises whatever config holds at that moment. FileWriter truncates the existing file
     * first, and an IOException is only logged, leaving the in-memory config unchanged.
     */
    public static void save() {
        File configFile = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE).toFile();
        try (FileWriter writer = new FileWriter(configFile)) {
            GSON.toJson(config, writer);
        } catch (IOException e) {
            IllagerAdditionsMod.LOGGER.error("Failed to save config: " + e.getMessage());
        }
    }

    /**
     * The first call runs load(); later calls return the same object until load() is run again.
     */
    public static ConfigData get() {
        if (config == null) {
            load();
        }
        return config;
    }

    /**
     * Each accessor reads one field through get(), so calling any of them first triggers the load.
     */
    public static boolean allowShogunGriefing()             { return get().allow_shogun_griefing; }
    public static boolean allowArchIllagerSummonSpellcaster() { return get().allow_arch_illager_summon_spellcaster; }
    public static boolean archIllagerOnlyRaider()           { return get().arch_illager_only_raider; }
    public static int     getSamuraiAiStrength()            { return get().samurai_ai_strength; }
    public static int     getArchIllagerAiStrength()        { return get().arch_illager_ai_strength; }
    public static int     getShogunAiStrength()             { return get().shogun_ai_strength; }
    public static double  getShogunAttackMultiply()         { return get().shogun_attack_multiply; }
    public static List<String> getArchIllagerSummonBlacklist() { return get().arch_illager_summon_blacklist; }

    // Raid event spawning getters
    public static boolean isSamuraiRaidSpawningEnabled()        { return get().samurai_raid_spawning; }
    public static boolean isShogunRaidSpawningEnabled()         { return get().shogun_raid_spawning; }
    public static boolean isRedstoneGolemRaidSpawningEnabled()  { return get().redstone_golem_raid_spawning; }
}
