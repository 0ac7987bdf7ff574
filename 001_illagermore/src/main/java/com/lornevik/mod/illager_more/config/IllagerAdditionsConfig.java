/*
 * Declares the mod's Forge configuration as a single spec, built once when the class loads,
 * holding gameplay toggles, difficulty numbers, summon lists and per-wave raid counts. The static
 * block registers each entry on one shared builder in order, and each entry's handle is kept in a
 * public static final field for other code to read. The entries fall into a "Config" section for
 * combat and summoning, top-level raid spawning switches, and a nested section of wave count
 * lists. SPEC is built last, once every entry is defined.
 */
package com.lornevik.mod.illager_more.config;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Holds only static state, so the whole config exists once per class loader and is filled by the
 * static initializer below.
 */
public final class IllagerAdditionsConfig {
    /**
     * Shared with the static block. Each define call records an entry in whatever section is
     * currently pushed, so the order of calls decides the file layout.
     */
    public static final ForgeConfigSpec.Builder BUILDER ;
    /**
     * The finished spec produced from BUILDER. The ConfigValue fields below are handles into it.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Defined with a Boolean default, so the entry holds a true or false value.
     */
    public static final ForgeConfigSpec.ConfigValue<Boolean> allow_shogun_griefing;
    public static final ForgeConfigSpec.ConfigValue<Boolean> arch_illager_only_raider;

    public static final ForgeConfigSpec.ConfigValue<Boolean> samurai_raid_spawning;
    public static final ForgeConfigSpec.ConfigValue<Boolean> redstone_golem_raid_spawning;
    public static final ForgeConfigSpec.ConfigValue<Boolean> special_samurai_raid_spawning;
    public static final ForgeConfigSpec.ConfigValue<Boolean> shogun_raid_spawning;
    public static final ForgeConfigSpec.ConfigValue<Boolean> cowboy_raid_spawning;
    public static final ForgeConfigSpec.ConfigValue<Boolean> guard_raid_spawning;
    public static final ForgeConfigSpec.ConfigValue<Boolean> blastioner_raid_spawning;
    public static final ForgeConfigSpec.ConfigValue<Boolean> long_axeman_raid_spawning;

    /**
     * AI strength values come from define with an Integer default and no range, so the builder
     * accepts any integer, not only the 0 to 3 listed in the entry text.
     */
    public static final ForgeConfigSpec.ConfigValue<Integer> samurai_ai_strength;
    public static final ForgeConfigSpec.ConfigValue<Integer> guard_ai_strength;
    public static final ForgeConfigSpec.ConfigValue<Integer> cowboy_ai_strength;
    public static final ForgeConfigSpec.ConfigValue<Integer> arch_illager_ai_strength;
    public static final ForgeConfigSpec.ConfigValue<Integer> shogun_ai_strength;

    /**
     * The D literal default of 0.625 makes this a Double entry. No range is given, so any double
     * value passes.
     */
    public static final ForgeConfigSpec.ConfigValue<Double> shogun_attack_multiply;

    /**
     * Holds entity ID strings. Lists.newArrayList gives each default its own mutable list.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> arch_illager_summon_blacklist;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> arch_illager_summon_warrior_addition_list;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> arch_illager_summon_archer_addition_list;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> arch_illager_summon_mage_addition_list;
    /**
     * Each wave count list is declared with Integer elements, and its validator accepts an element
     * only if it is an Integer.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> samuraiWaveCounts;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> shogunWaveCounts;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> guardWaveCounts;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> redstoneGolemWaveCounts;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> blastionerWaveCounts;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> longAxemanWaveCounts;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> royalGuardWaveCounts;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> cowboyWaveCounts;

    static {

        // Every field is final and is assigned exactly once in this block. The definitions must
        // all run before build at the end.
        BUILDER = new ForgeConfigSpec.Builder();
        // Entries defined between this push and the pop below are stored under the "Config"
        // section.
        BUILDER.push("Config");
        BUILDER.comment("Combat Configurations");
        allow_shogun_griefing = BUILDER
                .comment("Controls whether the Shogun takes Griefing Action, usually set to false")
                .define("shogun_griefing", false);
        arch_illager_only_raider = BUILDER
                .comment("Controls whether the Arch-Illager only summon entity that has register Raider class, usually set to true")
                .define("arch_illager_only_summon_raider", true);
        // By default the blacklist holds three IDs from this mod's own namespace. The other IDs
        // named in the entry text are only examples.
        arch_illager_summon_blacklist = BUILDER
                .comment("Disable mobs that the arch-illager can summon (You can get the entity list that can summon by Arch-illager form game log) . \nYou can enter \"disable_all\" to disable all entity for arch-illager summoning, and make that the Arch-illager only summon vanilla mobs.\nTo do so, enter the namespace ID of the mob, like \"minecraft:pillager\".")
                .define("arch_illager_summon_blacklist", Lists.newArrayList("illager_additions:cowboy", "illager_additions:royal_guard_spearman", "illager_additions:shogun"));
        arch_illager_summon_warrior_addition_list = BUILDER
                .comment("When arch-illager try to summon the warrior, all object from this list would add to the entity list for arch-illager summoning . \nTo do so, enter the namespace ID of the mob, like \"minecraft:vindicator\".\n>>>This list will skip config \"arch_illager_summon_blacklist\" to work<<<")
                .define("arch_illager_summon_warrior_addition_list", Lists.newArrayList(
                        "minecraft:vindicator"
                ));
        arch_illager_summon_archer_addition_list = BUILDER
                .comment("When arch-illager try to summon the archer, all object from this list would add to the entity list for arch-illager summoning . \nTo do so, enter the namespace ID of the mob, like \"minecraft:pillager\".\n>>>This list will skip config \"arch_illager_summon_blacklist\" to work<<<")
                .define("arch_illager_summon_archer_addition_list", Lists.newArrayList(
                        "minecraft:pillager"
                ));
        arch_illager_summon_mage_addition_list = BUILDER
                .comment("When arch-illager try to summon the mage, all object from this list would add to the entity list for arch-illager summoning . \nTo do so, enter the namespace ID of the mob, like \"minecraft:evoker\".\n>>>This list will skip config \"arch_illager_summon_blacklist\" to work<<<")
                .define("arch_illager_summon_mage_addition_list", Lists.newArrayList(
                        "minecraft:evoker"
                ));
        arch_illager_ai_strength = BUILDER
                .comment("Controls the Arch-illager ai strength, usually set to 1 \n0 = easy, 1 = normal, 2 = hard, 3 = hardest")
                .define("arch_illager_ai_strength", 1);
        // For example, a stored 1.5 is returned as a Double of 1.5. The listed difficulty steps
        // are guidance only and are not checked.
        shogun_attack_multiply = BUILDER
                .comment("Controls the Shogun Attack Damage Multiplier, usually set to 1 \n0.35 = easy, 0.7 = normal, 1.5 = hard, 1.9 = hardest")
                .define("shogun_attack_multiply", 0.625D);
        samurai_ai_strength = BUILDER
                .comment("Controls the Samurai ai strength, usually set to 1 \n0 = easy, 1 = normal, 2 = hard, 3 = hardest")
                .define("samurai_ai_strength", 1);
        shogun_ai_strength = BUILDER
                .comment("Controls the Shogun ai strength, usually set to 1 \n0 = easy, 1 = normal, 2 = hard, 3 = hardest")
                .define("shogun_ai_strength", 1);
        cowboy_ai_strength = BUILDER
                .comment("Controls the Cowboy ai strength, usually set to 1 \n0 = easy, 1 = normal, 2 = hard, 3 = hardest")
                .define("cowboy_ai_strength", 1);
        guard_ai_strength = BUILDER
                .comment("Controls the Guard ai strength, usually set to 1 \n0 = easy, 1 = normal, 2 = hard, 3 = hardest")
                .define("guard_ai_strength", 1);
        // Closes "Config", so the raid spawning switches that follow are placed at the top level
        // of the file.
        BUILDER.pop();

        BUILDER.comment("Raids Configurations");
        shogun_raid_spawning = BUILDER.comment("Controls whether the Shogun spawns in raids, usually set to true").define("shogun_raid_Spawning", true);
        samurai_raid_spawning = BUILDER.comment("Controls whether the Samurai spawns in raids, usually set to true").define("samurai_raid_Spawning", true);
        redstone_golem_raid_spawning = BUILDER.comment("Controls whether the Redstone Golem spawns in raids, usually set to true").define("redstone_golem_raid_Spawning", true);
        special_samurai_raid_spawning = BUILDER.comment("Controls whether the special Samurai spawns in raids, usually set to true").define("special_samurai_raid_Spawning", true);
        guard_raid_spawning = BUILDER.comment("Controls whether the Guard spawns in raids, usually set to true").define("guard_raid_Spawning", true);
        blastioner_raid_spawning = BUILDER.comment("Controls whether the Blastioner spawns in raids, usually set to true").define("blastioner_raid_Spawning", true);
        // This field is stored under the key "royal_guards_raid_Spawning" and defaults to true.
        // Code reading it must use this field, whatever the key is called.
        long_axeman_raid_spawning = BUILDER.comment("Controls whether the Royal Guards spawns in raids, usually set to false").define("royal_guards_raid_Spawning", true);
        // Cowboy raid spawning defaults to false. All other raid switches in this group default to
        // true.
        cowboy_raid_spawning = BUILDER.comment("Controls whether the Cowboy spawns in raids, usually set to true").define("cowboy_raid_Spawning", false);

        // Opens the nested section that holds the eight wave count lists below.
        BUILDER.push("Raid Wave Member Configuration").comment("    Requires a list of no more and less than 8 integers, each corresponding to its respective wave.\n");

        // By the section's own description, index i is the count for wave i plus one. With this
        // default, the Shogun appears once, in the eighth wave only.
        shogunWaveCounts = BUILDER.defineList("shogun_wave_count", Arrays.asList(0,0,0,0,0,0,0,1), s -> s instanceof Integer);
        // Tracing the default list 0,1,2,0,1,1,0,3: wave 1 gets none, wave 2 gets one, wave 3 gets
        // two, and the final wave gets three samurai.
        samuraiWaveCounts = BUILDER.defineList("samurai_wave_counts", Arrays.asList(0,1,2,0,1,1,0,3), s -> s instanceof Integer);
        guardWaveCounts = BUILDER.defineList("guard_wave_counts", Arrays.asList(0,3,0,1,1,1,2,2), s -> s instanceof Integer);
        redstoneGolemWaveCounts = BUILDER.defineList("redstone_golem_wave_counts", Arrays.asList(0,0,0,0,0,0,0,1), s -> s instanceof Integer);
        blastionerWaveCounts = BUILDER.defineList("blastioner_wave_counts", Arrays.asList(0,0,0,0,0,1,0,1), s -> s instanceof Integer);
        // The longAxeman field maps to the key "royal_guards_wave_counts", so the key name does
        // not follow the field name.
        longAxemanWaveCounts = BUILDER.defineList("royal_guards_wave_counts", Arrays.asList(0,1,0,0,1,0,1,1), s -> s instanceof Integer);
        // The royalGuard field uses a separate key, "royal_guard_with_shield_wave_counts". Its
        // default has the largest counts in the group, for example four in the eighth wave.
        royalGuardWaveCounts = BUILDER.defineList("royal_guard_with_shield_wave_counts", Arrays.asList(0,0,2,3,2,2,0,4), s -> s instanceof Integer);
        // The validator tests only each element's type. It does not check how many elements the
        // list has, so the eight-entry length is held by the defaults shown here.
        cowboyWaveCounts = BUILDER.defineList("cowboy_wave_counts", Arrays.asList(0,0,1,0,1,0,0,1), s -> s instanceof Integer);

        // Freezes every entry defined above into the spec. Entries defined after this line would
        // not be part of SPEC.
        SPEC = BUILDER.build();
    }
}
