/*
 * Builds and registers every item of the mod under the "illager_additions" namespace, one per
 * static field, so each item is created and registered when the class is first initialised. Armor
 * pieces pair a material constant from class_1740 with a slot constant from class_1738.class_8051.
 * Spawn eggs wrap entity types from ModEntityTypesFabric. Weapons get attribute modifiers from a
 * tool material, a damage value and a speed value. Calling register() triggers all of that static
 * setup before its body runs; the body then prepares the spawn eggs, builds a creative tab listing
 * part of the items, and registers the tab.
 */
package com.lornevik.mod.illager_more.init;

import com.lornevik.mod.illager_more.IllagerAdditionsMod;
import com.lornevik.mod.illager_more.items.BlastionerClothesItem;
import com.lornevik.mod.illager_more.items.CowboyArmorItem;
import com.lornevik.mod.illager_more.items.CrownItem;
import com.lornevik.mod.illager_more.items.CustomSpawnEggItem;
import com.lornevik.mod.illager_more.items.EnchanterClothesItem;
import com.lornevik.mod.illager_more.items.GuardArmorItem;
import com.lornevik.mod.illager_more.items.HammerLeaperArmorItem;
import com.lornevik.mod.illager_more.items.KatanaItem;
import com.lornevik.mod.illager_more.items.RoyalGuardShieldItem;
import com.lornevik.mod.illager_more.items.SamuraiArmorItem;
import com.lornevik.mod.illager_more.items.SamuraiClothesItem;
import com.lornevik.mod.illager_more.items.ShogunArmorItem;
import com.lornevik.mod.illager_more.items.royal_guard.RoyalGuardShieldArmorItem;
import com.lornevik.mod.illager_more.items.royal_guard.RoyalGuardShieldSpearArmorItem;
import com.lornevik.mod.illager_more.items.royal_guard.RoyalGuardSpearArmorItem;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1743;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Java runs these static initialisers top to bottom, so registration happens in field order, and a
 * field whose initialiser reads another field of this class must be declared below it.
 */
public class ModItemsFabric {

    /**
     * CROWN and ROYAL_ROBE share CrownItem but differ in material constant, in slot constant and
     * in the value given to method_7895 (648 against 428); both also pass the same class_1814
     * constant to method_7894, which no other item here sets.
     */
    public static final class_1792 CROWN = registerItem("crown", new CrownItem(class_1740.field_7895, class_1738.class_8051.field_41934, new class_1792.class_1793().method_7895(648).method_7894(class_1814.field_8904)));
    public static final class_1792 ROYAL_ROBE = registerItem("royal_robe", new CrownItem(class_1740.field_7897, class_1738.class_8051.field_41935, new class_1792.class_1793().method_7895(428).method_7894(class_1814.field_8904)));

    /**
     * Across this file field_41934 is used for every helmet and hat, field_41935 for chest pieces
     * and robes, field_41936 for leggings and pants, and field_41937 for boots and shoes. Each
     * piece also gets its own new class_1792.class_1793 settings object.
     */
    public static final class_1792 SHOGUN_HELMET = registerItem("shogun_helmet", new ShogunArmorItem(class_1740.field_7892, class_1738.class_8051.field_41934, new class_1792.class_1793()));
    public static final class_1792 SHOGUN_CHESTPLATE = registerItem("shogun_chestplate", new ShogunArmorItem(class_1740.field_7892, class_1738.class_8051.field_41935, new class_1792.class_1793()));

    public static final class_1792 SAMURAI_HELMET = registerItem("samurai_helmet", new SamuraiArmorItem(class_1740.field_7892, class_1738.class_8051.field_41934, new class_1792.class_1793()));
    public static final class_1792 SAMURAI_CHESTPLATE = registerItem("samurai_chestplate", new SamuraiArmorItem(class_1740.field_7892, class_1738.class_8051.field_41935, new class_1792.class_1793()));
    public static final class_1792 SAMURAI_LEGGINGS = registerItem("samurai_leggings", new SamuraiArmorItem(class_1740.field_7892, class_1738.class_8051.field_41936, new class_1792.class_1793()));
    public static final class_1792 SAMURAI_BOOTS = registerItem("samurai_boots", new SamuraiArmorItem(class_1740.field_7892, class_1738.class_8051.field_41937, new class_1792.class_1793()));

    /**
     * These fields are named BLASTIONER but registered under "beamloger_..." paths; the registered
     * path, not the Java field name, is the item's id, so anything that looks the item up by id
     * must use the "beamloger" name.
     */
    public static final class_1792 BLASTIONER_HELMET = registerItem("beamloger_helmet", new BlastionerClothesItem(class_1740.field_7897, class_1738.class_8051.field_41934, new class_1792.class_1793()));
    public static final class_1792 BLASTIONER_CHESTPLATE = registerItem("beamloger_chestplate", new BlastionerClothesItem(class_1740.field_7897, class_1738.class_8051.field_41935, new class_1792.class_1793()));
    public static final class_1792 BLASTIONER_LEGGINGS = registerItem("beamloger_leggings", new BlastionerClothesItem(class_1740.field_7897, class_1738.class_8051.field_41936, new class_1792.class_1793()));
    public static final class_1792 BLASTIONER_BOOTS = registerItem("beamloger_boots", new BlastionerClothesItem(class_1740.field_7897, class_1738.class_8051.field_41937, new class_1792.class_1793()));

    /**
     * Registered as "enchanter_hat" although the field is named ENCHANTER_HELMET; only the head
     * and chest slots exist for this set.
     */
    public static final class_1792 ENCHANTER_HELMET = registerItem("enchanter_hat", new EnchanterClothesItem(class_1740.field_7897, class_1738.class_8051.field_41934, new class_1792.class_1793()));
    public static final class_1792 ENCHANTER_CHESTPLATE = registerItem("enchanter_chestplate", new EnchanterClothesItem(class_1740.field_7897, class_1738.class_8051.field_41935, new class_1792.class_1793()));

    public static final class_1792 HAMMER_LEAPER_HELMET = registerItem("hammer_leaper_helmet", new HammerLeaperArmorItem(class_1740.field_7897, class_1738.class_8051.field_41934, new class_1792.class_1793()));
    public static final class_1792 HAMMER_LEAPER_CHESTPLATE = registerItem("hammer_leaper_chestplate", new HammerLeaperArmorItem(class_1740.field_7897, class_1738.class_8051.field_41935, new class_1792.class_1793()));
    public static final class_1792 HAMMER_LEAPER_LEGGINGS = registerItem("hammer_leaper_leggings", new HammerLeaperArmorItem(class_1740.field_7897, class_1738.class_8051.field_41936, new class_1792.class_1793()));
    public static final class_1792 HAMMER_LEAPER_BOOTS = registerItem("hammer_leaper_boots", new HammerLeaperArmorItem(class_1740.field_7897, class_1738.class_8051.field_41937, new class_1792.class_1793()));

    /**
     * The three guard pieces each use a different material constant (field_7897, field_7892,
     * field_7887), so their protection comes from three different materials; there are no guard
     * boots.
     */
    public static final class_1792 GUARD_HELMET = registerItem("guard_helmet", new GuardArmorItem(class_1740.field_7897, class_1738.class_8051.field_41934, new class_1792.class_1793()));
    public static final class_1792 GUARD_CHESTPLATE = registerItem("guard_chestplate", new GuardArmorItem(class_1740.field_7892, class_1738.class_8051.field_41935, new class_1792.class_1793()));
    public static final class_1792 GUARD_LEGS = registerItem("guard_legs", new GuardArmorItem(class_1740.field_7887, class_1738.class_8051.field_41936, new class_1792.class_1793()));

    /**
     * Three of the four spearman pieces use field_7892, while the leggings use field_7897. The ids
     * say "spearman" while the field names say "SPEAR".
     */
    public static final class_1792 ROYAL_GUARD_SPEAR_HELMET = registerItem("royal_guard_spearman_helmet", new RoyalGuardSpearArmorItem(class_1740.field_7892, class_1738.class_8051.field_41934, new class_1792.class_1793()));
    public static final class_1792 ROYAL_GUARD_SPEAR_CHESTPLATE = registerItem("royal_guard_spearman_chestplate", new RoyalGuardSpearArmorItem(class_1740.field_7892, class_1738.class_8051.field_41935, new class_1792.class_1793()));
    public static final class_1792 ROYAL_GUARD_SPEAR_LEGGINGS = registerItem("royal_guard_spearman_leggings", new RoyalGuardSpearArmorItem(class_1740.field_7897, class_1738.class_8051.field_41936, new class_1792.class_1793()));
    public static final class_1792 ROYAL_GUARD_SPEAR_BOOTS = registerItem("royal_guard_spearman_boots", new RoyalGuardSpearArmorItem(class_1740.field_7892, class_1738.class_8051.field_41937, new class_1792.class_1793()));

    /**
     * This set has a helmet, chestplate and boots but no leggings item.
     */
    public static final class_1792 ROYAL_GUARD_SHIELD_HELMET = registerItem("royal_guard_shield_helmet", new RoyalGuardShieldArmorItem(class_1740.field_7892, class_1738.class_8051.field_41934, new class_1792.class_1793()));
    public static final class_1792 ROYAL_GUARD_SHIELD_CHESTPLATE = registerItem("royal_guard_shield_chestplate", new RoyalGuardShieldArmorItem(class_1740.field_7892, class_1738.class_8051.field_41935, new class_1792.class_1793()));
    public static final class_1792 ROYAL_GUARD_SHIELD_BOOTS = registerItem("royal_guard_shield_boots", new RoyalGuardShieldArmorItem(class_1740.field_7892, class_1738.class_8051.field_41937, new class_1792.class_1793()));

    /**
     * The TOWER_GUARD fields register under "elite_guard_shield_..." ids. Helmet and boots use
     * field_7895, the chestplate field_7892 and the leggings field_7897.
     */
    public static final class_1792 TOWER_GUARD_SHIELD_HELMET = registerItem("elite_guard_shield_helmet", new RoyalGuardShieldSpearArmorItem(class_1740.field_7895, class_1738.class_8051.field_41934, new class_1792.class_1793()));
    public static final class_1792 TOWER_GUARD_SHIELD_CHESTPLATE = registerItem("elite_guard_shield_chestplate", new RoyalGuardShieldSpearArmorItem(class_1740.field_7892, class_1738.class_8051.field_41935, new class_1792.class_1793()));
    public static final class_1792 TOWER_GUARD_SHIELD_LEGS = registerItem("elite_guard_shield_leggings", new RoyalGuardShieldSpearArmorItem(class_1740.field_7897, class_1738.class_8051.field_41936, new class_1792.class_1793()));
    public static final class_1792 TOWER_GUARD_SHIELD_BOOTS = registerItem("elite_guard_shield_boots", new RoyalGuardShieldSpearArmorItem(class_1740.field_7895, class_1738.class_8051.field_41937, new class_1792.class_1793()));

    /**
     * The last constructor argument splits the clothes into two sets: false for these three plain
     * items, true for the three R_ fields below, whose ids start with "red_".
     */
    public static final class_1792 SAMURAI_ROBES = registerItem("samurai_robes", new SamuraiClothesItem(class_1740.field_7897, class_1738.class_8051.field_41935, new class_1792.class_1793(), false));
    public static final class_1792 SAMURAI_PANTS = registerItem("samurai_pants", new SamuraiClothesItem(class_1740.field_7897, class_1738.class_8051.field_41936, new class_1792.class_1793(), false));
    public static final class_1792 SAMURAI_SHOES = registerItem("samurai_shoes", new SamuraiClothesItem(class_1740.field_7897, class_1738.class_8051.field_41937, new class_1792.class_1793(), false));
    public static final class_1792 R_SAMURAI_ROBES = registerItem("red_samurai_robes", new SamuraiClothesItem(class_1740.field_7897, class_1738.class_8051.field_41935, new class_1792.class_1793(), true));
    public static final class_1792 R_SAMURAI_PANTS = registerItem("red_samurai_pants", new SamuraiClothesItem(class_1740.field_7897, class_1738.class_8051.field_41936, new class_1792.class_1793(), true));
    public static final class_1792 R_SAMURAI_SHOES = registerItem("red_samurai_shoes", new SamuraiClothesItem(class_1740.field_7897, class_1738.class_8051.field_41937, new class_1792.class_1793(), true));

    /**
     * All four cowboy pieces share one material constant and cover all four slots.
     */
    public static final class_1792 COWBOY_HAT = registerItem("cowboy_hat", new CowboyArmorItem(class_1740.field_7897, class_1738.class_8051.field_41934, new class_1792.class_1793()));
    public static final class_1792 COWBOY_ROBES = registerItem("cowboy_robes", new CowboyArmorItem(class_1740.field_7897, class_1738.class_8051.field_41935, new class_1792.class_1793()));
    public static final class_1792 COWBOY_PANTS = registerItem("cowboy_pants", new CowboyArmorItem(class_1740.field_7897, class_1738.class_8051.field_41936, new class_1792.class_1793()));
    public static final class_1792 COWBOY_SHOES = registerItem("cowboy_shoes", new CowboyArmorItem(class_1740.field_7897, class_1738.class_8051.field_41937, new class_1792.class_1793()));

    //Spawn Eggs
    public static final class_1792 BLASTIONER_SPAWN_EGG = registerItem("beamloger_spawn_egg", new CustomSpawnEggItem(ModEntityTypesFabric.BLASTIONER, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));
    /**
     * Reading a ModEntityTypesFabric field here initialises that class first if needed, so each
     * entity type exists before its egg is constructed. Every egg passes 0xFFFFFF for both int
     * arguments and plain settings.
     */
    public static final class_1792 ARCANA_WARDEER_SPAWN_EGG = registerItem("arcana_wardeer_spawn_egg", new CustomSpawnEggItem(ModEntityTypesFabric.ARCANA_WARDEER, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));
    public static final class_1792 REDSTONE_GOLEM_SPAWN_EGG = registerItem("redstone_golem_spawn_egg", new CustomSpawnEggItem(ModEntityTypesFabric.REDSTONE_GOLEM, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));
    public static final class_1792 COWBOY_SPAWN_EGG = registerItem("cowboy_spawn_egg", new CustomSpawnEggItem(ModEntityTypesFabric.COWBOY, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));
    public static final class_1792 SAMURAI_SPAWN_EGG = registerItem("samurai_spawn_egg", new CustomSpawnEggItem(ModEntityTypesFabric.SAMURAI, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));
    public static final class_1792 HARD_SAMURAI_SPAWN_EGG = registerItem("hard_samurai_spawn_egg", new CustomSpawnEggItem(ModEntityTypesFabric.HARD_SAMURAI, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));
    public static final class_1792 SHOGUN_SPAWN_EGG = registerItem("shogun_spawn_egg", new CustomSpawnEggItem(ModEntityTypesFabric.SHOGUN, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));
    public static final class_1792 SPEARMAN_SPAWN_EGG = registerItem("spearman_spawn_egg", new CustomSpawnEggItem(ModEntityTypesFabric.SPEARMAN, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));

    /**
     * GUARD_SPAWN_EGG is registered as "royal_guard_spear_spawn_egg" and wraps ROYAL_GUARD_SPEAR;
     * the field name is shorter than the id.
     */
    public static final class_1792 GUARD_SPAWN_EGG = registerItem("royal_guard_spear_spawn_egg", new CustomSpawnEggItem(ModEntityTypesFabric.ROYAL_GUARD_SPEAR, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));
    public static final class_1792 GUARD_SHIELD_SPAWN_EGG = registerItem("royal_guard_shield_spawn_egg", new CustomSpawnEggItem(ModEntityTypesFabric.ROYAL_GUARD_SHIELD, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));
    public static final class_1792 ELITE_GUARD_SPAWN_EGG = registerItem("elite_guard_spawn_egg", new CustomSpawnEggItem(ModEntityTypesFabric.ELITE_GUARD, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));

    public static final class_1792 ARCH_ILLAGER_SPAWN_EGG = registerItem("arch_illager_spawn_egg", new CustomSpawnEggItem(ModEntityTypesFabric.ARCH_ILLAGER, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));
    public static final class_1792 MONK_SPAWN_EGG = registerItem("monk_spawn_egg", new CustomSpawnEggItem(ModEntityTypesFabric.MONK, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));

    //Weapons
    public static final class_1792 SPEAR = registerItem("spear", new class_1829(class_1834.field_8923, new class_1792.class_1793().method_57348(
            class_1829.method_57394(class_1834.field_8923,4, -2.4f))));
    /**
     * Each weapon's modifiers come from a static helper of its item class, fed the same tool
     * material as the item. class_1829.method_57394 takes an int damage and
     * class_1743.method_57346 a float damage, each followed by a float speed. The speed is added
     * to the player's base attack speed of 4.0, so -3.1f gives 0.9, against 1.6 for the plain
     * spear's -2.4f.
     */
    public static final class_1792 ELITE_SPEAR = registerItem("elite_guard_spear", new class_1829(class_1834.field_8930, new class_1792.class_1793().method_57348(
            class_1829.method_57394(class_1834.field_8930,4, -3.1f))));
    /**
     * Unlike the other two spears this one is a class_1743 built with the float-damage helper
     * (5f), with speed -2.8f giving 4.0 - 2.8 = 1.2.
     */
    public static final class_1792 ROYAL_GUARD_SPEAR = registerItem("royal_guard_spear", new class_1743(class_1834.field_8923, new class_1792.class_1793().method_57348(
            class_1743.method_57346(class_1834.field_8923,5f, -2.8f))));

    /**
     * KatanaItem takes modifiers from the class_1829 helper: int damage 3 and speed -2.0f, which
     * gives 4.0 - 2.0 = 2.0, the fastest weapon in this file.
     */
    public static final class_1792 KATANA = registerItem("katana", new KatanaItem(class_1834.field_8923,(new class_1792.class_1793()).method_57348(
            class_1829.method_57394(class_1834.field_8923,3, -2.0f))));
    /**
     * Same class and helper as ROYAL_GUARD_SPEAR but with a different material constant and a
     * lower float damage of 3.5f at the same speed.
     */
    public static final class_1792 MACE = registerItem("mace", new class_1743(class_1834.field_8930, (new class_1792.class_1793()).method_57348(
            class_1743.method_57346(class_1834.field_8930,3.5f, -2.8f))));
    /**
     * Registered as "master_katana". It keeps KATANA's base damage of 3 but uses another material
     * constant, so the material supplies the difference, and its speed of -2.8f gives 1.2.
     */
    public static final class_1792 POWERFUL_KATANA = registerItem("master_katana", new KatanaItem(class_1834.field_22033,(new class_1792.class_1793()).method_57348(
            class_1829.method_57394(class_1834.field_22033,3, -2.8f))));

    //Shields
    public static final class_1792 ROYAL_GUARD_SHIELD = registerItem("royal_guard_shield", new RoyalGuardShieldItem(new class_1792.class_1793().method_7895(436)));
    /**
     * The shields differ only in the value passed to method_7895: 436, 31, 627 and 212. This one
     * is registered as "elite_guard_shield", not under its field name.
     */
    public static final class_1792 TOWER_GUARD_SHIELD = registerItem("elite_guard_shield", new RoyalGuardShieldItem(new class_1792.class_1793().method_7895(31)));
    public static final class_1792 ROYAL_GUARD_LEADER_SHIELD = registerItem("royal_guard_leader_shield", new RoyalGuardShieldItem(new class_1792.class_1793().method_7895(627)));
    public static final class_1792 GUARD_SHIELD = registerItem("guard_shield", new RoyalGuardShieldItem(new class_1792.class_1793().method_7895(212)));



    /**
     * Registers the item in class_7923.field_41178 under "illager_additions:" plus the given name
     * and returns the same instance. That return lets each field be declared and registered in one
     * expression. For example, registerItem("katana", …) makes the id "illager_additions:katana".
     */
    private static class_1792 registerItem(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("illager_additions", name), item);
    }


    /**
     * The first call loads the class, so every field above has been constructed and registered
     * before the log line runs.
     */
    public static void register() {
        IllagerAdditionsMod.LOGGER.info("Registering items for illager_additions");
        // The egg fields are already set at this point because static initialisation finishes
        // before this method body starts.
        CustomSpawnEggItem.initSpawnEggs();

        // The tab uses a new stack of KATANA as its icon and takes its title from the translation
        // key "itemGroup.illager_additions.main". The lambda passed to method_47317 is stored and
        // called when the tab's contents are collected, not at build time.
        class_1761 MOD_TAB = FabricItemGroup.builder()
                .method_47320(() -> new class_1799(KATANA))
                .method_47321(class_2561.method_43471("itemGroup.illager_additions.main"))
                .method_47317((displayContext, entries) -> {
                    // Items show in the tab in the order they are added. Registered items left out
                    // of this list, such as the samurai, enchanter and hammer leaper armor, the
                    // royal guard shield and elite guard armor, and both sets of samurai clothes,
                    // do not appear in this tab.
                    entries.method_45421(CROWN);
                    entries.method_45421(ROYAL_ROBE);
                    entries.method_45421(SHOGUN_HELMET);
                    entries.method_45421(SHOGUN_CHESTPLATE);

                    entries.method_45421(GUARD_HELMET);
                    entries.method_45421(GUARD_CHESTPLATE);
                    entries.method_45421(GUARD_LEGS);

                    entries.method_45421(COWBOY_HAT);
                    entries.method_45421(COWBOY_ROBES);
                    entries.method_45421(COWBOY_PANTS);
                    entries.method_45421(COWBOY_SHOES);

                    entries.method_45421(BLASTIONER_HELMET);
                    entries.method_45421(BLASTIONER_CHESTPLATE);
                    entries.method_45421(BLASTIONER_LEGGINGS);
                    entries.method_45421(BLASTIONER_BOOTS);

                    entries.method_45421(ROYAL_GUARD_SPEAR_HELMET);
                    entries.method_45421(ROYAL_GUARD_SPEAR_CHESTPLATE);
                    entries.method_45421(ROYAL_GUARD_SPEAR_LEGGINGS);
                    entries.method_45421(ROYAL_GUARD_SPEAR_BOOTS);

                    // Weapons follow the armor and come before the shields, so that is their order
                    // in the tab.
                    entries.method_45421(SPEAR);
                    entries.method_45421(ELITE_SPEAR);
                    entries.method_45421(ROYAL_GUARD_SPEAR);

                    entries.method_45421(KATANA);
                    entries.method_45421(MACE);
                    entries.method_45421(POWERFUL_KATANA);

                    entries.method_45421(ROYAL_GUARD_SHIELD);
                    entries.method_45421(TOWER_GUARD_SHIELD);
                    entries.method_45421(ROYAL_GUARD_LEADER_SHIELD);
                    entries.method_45421(GUARD_SHIELD);

                    // Spawn eggs are listed last, in a different order from their field
                    // declarations.
                    entries.method_45421(BLASTIONER_SPAWN_EGG);
                    entries.method_45421(ARCANA_WARDEER_SPAWN_EGG);
                    entries.method_45421(REDSTONE_GOLEM_SPAWN_EGG);
                    entries.method_45421(COWBOY_SPAWN_EGG);
                    entries.method_45421(SAMURAI_SPAWN_EGG);

                    entries.method_45421(HARD_SAMURAI_SPAWN_EGG);
                    entries.method_45421(SHOGUN_SPAWN_EGG);
                    entries.method_45421(SPEARMAN_SPAWN_EGG);
                    entries.method_45421(GUARD_SPAWN_EGG);
                    entries.method_45421(GUARD_SHIELD_SPAWN_EGG);

                    entries.method_45421(ELITE_GUARD_SPAWN_EGG);
                    entries.method_45421(ARCH_ILLAGER_SPAWN_EGG);
                    entries.method_45421(MONK_SPAWN_EGG);
                })
                .method_47324();

        // A built tab only shows once it is registered, here in class_7923.field_44687 under
        // "illager_additions:main".
        class_2378.method_10230(class_7923.field_44687, class_2960.method_60655("illager_additions", "main"), MOD_TAB);
    }

}
