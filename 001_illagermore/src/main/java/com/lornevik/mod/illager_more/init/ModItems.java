/*
 * Declares a set of items and one tab in the "illager_additions" namespace as static constants,
 * each made by handing an ID string and a supplier lambda to one of two FakeDeferredRegister
 * instances. Fields are initialized in declaration order when the class loads, so ITEMS and TABS
 * exist before any register call below uses them. The lambdas, not the field initializers, build
 * the objects, and they reach other constants (ModEntityTypes entries, and the items shown in the
 * tab) only when they run. Other code reads the results through each FakeRegistryObject's get().
 */
package com.lornevik.mod.illager_more.init;

import com.lornevik.mod.illager_more.fabric.FakeDeferredRegister;
import com.lornevik.mod.illager_more.fabric.FakeForgeSpawnEggItem;
import com.lornevik.mod.illager_more.fabric.FakeRegistryObject;
import com.lornevik.mod.illager_more.items.BlastionerClothesItem;
import com.lornevik.mod.illager_more.items.CowboyArmorItem;
import com.lornevik.mod.illager_more.items.GuardArmorItem;
import com.lornevik.mod.illager_more.items.HammerLeaperArmorItem;
import com.lornevik.mod.illager_more.items.KatanaItem;
import com.lornevik.mod.illager_more.items.SamuraiArmorItem;
import com.lornevik.mod.illager_more.items.SamuraiClothesItem;
import com.lornevik.mod.illager_more.items.ShogunArmorItem;
import com.lornevik.mod.illager_more.items.royal_guard.RoyalGuardSpearArmorItem;

import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1743;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

public class ModItems
{
    /**
     * Item register bound to the registry given as class_7923.field_41178 and the namespace
     * "illager_additions". Each item field below comes from its register(id, supplier). The same
     * namespace string appears in ModSounds and as the tab's ID.
     */
    public static final FakeDeferredRegister<class_1792> ITEMS = FakeDeferredRegister.create((class_2378) class_7923.field_41178, "illager_additions");
    /**
     * Second register, used only for the tab. It is built with the same namespace but without the
     * raw class_2378 cast used for ITEMS.
     */
    public static final FakeDeferredRegister<class_1761> TABS = FakeDeferredRegister.create(class_7923.field_44687, "illager_additions");
    //=================EMPIRE ARMOR=======================
    public static final FakeRegistryObject<class_1792> SHOGUN_HELMET = ITEMS.register("shogun_helmet", () -> new ShogunArmorItem(class_1740.field_7892, class_1738.class_8051.field_41934, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> SHOGUN_CHESTPLATE = ITEMS.register("shogun_chestplate", () -> new ShogunArmorItem(class_1740.field_7892, class_1738.class_8051.field_41935, new class_1792.class_1793()));
    /**
     * The samurai armor pieces share the class_1740.field_7892 constant with the shogun set. They
     * differ from it only in the item class and the slots covered.
     */
    public static final FakeRegistryObject<class_1792> SAMURAI_HELMET = ITEMS.register("samurai_helmet", () -> new SamuraiArmorItem(class_1740.field_7892, class_1738.class_8051.field_41934, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> SAMURAI_CHESTPLATE = ITEMS.register("samurai_chestplate", () -> new SamuraiArmorItem(class_1740.field_7892, class_1738.class_8051.field_41935, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> SAMURAI_LEGGINGS = ITEMS.register("samurai_leggings", () -> new SamuraiArmorItem(class_1740.field_7892, class_1738.class_8051.field_41936, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> SAMURAI_BOOTS = ITEMS.register("samurai_boots", () -> new SamuraiArmorItem(class_1740.field_7892, class_1738.class_8051.field_41937, new class_1792.class_1793()));
    //==============BLASTIONER=====================
    public static final FakeRegistryObject<class_1792> BLASTIONER_HELMET = ITEMS.register("beamloger_helmet", () -> new BlastionerClothesItem(class_1740.field_7897, class_1738.class_8051.field_41934, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> BLASTIONER_CHESTPLATE = ITEMS.register("beamloger_chestplate", () -> new BlastionerClothesItem(class_1740.field_7897, class_1738.class_8051.field_41935, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> BLASTIONER_LEGGINGS = ITEMS.register("beamloger_leggings", () -> new BlastionerClothesItem(class_1740.field_7897, class_1738.class_8051.field_41936, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> BLASTIONER_BOOTS = ITEMS.register("beamloger_boots", () -> new BlastionerClothesItem(class_1740.field_7897, class_1738.class_8051.field_41937, new class_1792.class_1793()));
    //=============HAMMER LEAPER ARMOR=====================
    public static final FakeRegistryObject<class_1792> HAMMER_LEAPER_HELMET = ITEMS.register("hammer_leaper_helmet", () -> new HammerLeaperArmorItem(class_1740.field_7897, class_1738.class_8051.field_41934, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> HAMMER_LEAPER_CHESTPLATE = ITEMS.register("hammer_leaper_chestplate", () -> new HammerLeaperArmorItem(class_1740.field_7897, class_1738.class_8051.field_41935, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> HAMMER_LEAPER_LEGGINGS = ITEMS.register("hammer_leaper_leggings", () -> new HammerLeaperArmorItem(class_1740.field_7897, class_1738.class_8051.field_41936, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> HAMMER_LEAPER_BOOTS = ITEMS.register("hammer_leaper_boots", () -> new HammerLeaperArmorItem(class_1740.field_7897, class_1738.class_8051.field_41937, new class_1792.class_1793()));
    //================GUARD ARMOR========================
    public static final FakeRegistryObject<class_1792> GUARD_HELMET = ITEMS.register("guard_helmet", () -> new GuardArmorItem(class_1740.field_7892, class_1738.class_8051.field_41934, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> GUARD_CHESTPLATE = ITEMS.register("guard_chestplate", () -> new GuardArmorItem(class_1740.field_7892, class_1738.class_8051.field_41935, new class_1792.class_1793()));
    /**
     * The ID is "guard_legs", not "guard_leggings". This piece passes class_1740.field_7887 where
     * the other two guard pieces pass field_7892.
     */
    public static final FakeRegistryObject<class_1792> GUARD_LEGGINGS = ITEMS.register("guard_legs", () -> new GuardArmorItem(class_1740.field_7887, class_1738.class_8051.field_41936, new class_1792.class_1793()));
    //==================ROYAL GUARD ARMOR==========================
    public static final FakeRegistryObject<class_1792> ROYAL_GUARD_SPEAR_HELMET = ITEMS.register("royal_guard_spearman_helmet", () -> new RoyalGuardSpearArmorItem(class_1740.field_7892, class_1738.class_8051.field_41934, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> ROYAL_GUARD_SPEAR_CHESTPLATE = ITEMS.register("royal_guard_spearman_chestplate", () -> new RoyalGuardSpearArmorItem(class_1740.field_7892, class_1738.class_8051.field_41935, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> ROYAL_GUARD_SPEAR_LEGGINGS = ITEMS.register("royal_guard_spearman_leggings", () -> new RoyalGuardSpearArmorItem(class_1740.field_7892, class_1738.class_8051.field_41936, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> ROYAL_GUARD_SPEAR_BOOTS = ITEMS.register("royal_guard_spearman_boots", () -> new RoyalGuardSpearArmorItem(class_1740.field_7892, class_1738.class_8051.field_41937, new class_1792.class_1793()));
    //===================SAMURAI CLOTHES===========================
    public static final FakeRegistryObject<class_1792> SAMURAI_ROBES = ITEMS.register("samurai_robes", () -> new SamuraiClothesItem(class_1740.field_7897, class_1738.class_8051.field_41935, new class_1792.class_1793(), false));
    public static final FakeRegistryObject<class_1792> SAMURAI_PANTS = ITEMS.register("samurai_pants", () -> new SamuraiClothesItem(class_1740.field_7897, class_1738.class_8051.field_41936, new class_1792.class_1793(), false));
    public static final FakeRegistryObject<class_1792> SAMURAI_SHOES = ITEMS.register("samurai_shoes", () -> new SamuraiClothesItem(class_1740.field_7897, class_1738.class_8051.field_41937, new class_1792.class_1793(), false));
    public static final FakeRegistryObject<class_1792> R_SAMURAI_ROBES = ITEMS.register("red_samurai_robes", () -> new SamuraiClothesItem(class_1740.field_7897, class_1738.class_8051.field_41935, new class_1792.class_1793(), true));
    public static final FakeRegistryObject<class_1792> R_SAMURAI_PANTS = ITEMS.register("red_samurai_pants", () -> new SamuraiClothesItem(class_1740.field_7897, class_1738.class_8051.field_41936, new class_1792.class_1793(), true));
    public static final FakeRegistryObject<class_1792> R_SAMURAI_SHOES = ITEMS.register("red_samurai_shoes", () -> new SamuraiClothesItem(class_1740.field_7897, class_1738.class_8051.field_41937, new class_1792.class_1793(), true));
    //=============COWBOY ARMOR==============
    public static final FakeRegistryObject<class_1792> COWBOY_HAT = ITEMS.register("cowboy_hat", () -> new CowboyArmorItem(class_1740.field_7897, class_1738.class_8051.field_41934, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> COWBOY_ROBES = ITEMS.register("cowboy_robes", () -> new CowboyArmorItem(class_1740.field_7897, class_1738.class_8051.field_41935, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> COWBOY_PANTS = ITEMS.register("cowboy_pants", () -> new CowboyArmorItem(class_1740.field_7897, class_1738.class_8051.field_41936, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> COWBOY_SHOES = ITEMS.register("cowboy_shoes", () -> new CowboyArmorItem(class_1740.field_7897, class_1738.class_8051.field_41937, new class_1792.class_1793()));
    //========WEAPONS================
    public static final FakeRegistryObject<class_1829> SPEAR = ITEMS.register("spear", () -> new class_1829(class_1834.field_8923, 4, -2.4f, new class_1792.class_1793()));
    /**
     * Declared as FakeRegistryObject<class_1743>, so get() hands back that class without a cast.
     * Unlike the two class_1829 weapons, it passes both numbers as floats, 5.0F and -2.8F.
     */
    public static final FakeRegistryObject<class_1743> ROYAL_GUARD_SPEAR = ITEMS.register("royal_guard_spear", () -> new class_1743(class_1834.field_8923, 5.0F, -2.8F, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1829> KATANA = ITEMS.register("katana", () -> new class_1829(class_1834.field_8923, 3, -2.0F, new class_1792.class_1793()));
    /**
     * The master katana takes its numbers through the settings instead of the constructor.
     * class_1829.method_57394(field_22033, 3, -1.8f) produces a value that method_57348 attaches
     * to the class_1792.class_1793 object. KatanaItem also receives field_22033 as its first
     * argument, so the same constant appears in both places. Its ID is "master_katana", and the
     * field is typed KatanaItem.
     */
    public static final FakeRegistryObject<KatanaItem> POWERFUL_KATANA = ITEMS.register("master_katana", () -> new KatanaItem(class_1834.field_22033, new class_1792.class_1793().method_57348(class_1829.method_57394(class_1834.field_22033, 3, -1.8f))));
    //================SPAWN EGGS=============
    public static final FakeRegistryObject<class_1792> BLASTIONER_SPAWN_EGG = ITEMS.register("beamloger_spawn_egg",
                                                                    () -> new FakeForgeSpawnEggItem(ModEntityTypes.BLASTIONER, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> COWBOY_SPAWN_EGG = ITEMS.register("cowboy_spawn_egg",
            () -> new FakeForgeSpawnEggItem(ModEntityTypes.COWBOY, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));
    /**
     * Points at ModEntityTypes.HARD_SAMURAI, while the ID is "samurai_spawn_egg".
     */
    public static final FakeRegistryObject<class_1792> SAMURAI_SPAWN_EGG = ITEMS.register("samurai_spawn_egg",
            () -> new FakeForgeSpawnEggItem(ModEntityTypes.HARD_SAMURAI, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> SHOGUN_SPAWN_EGG = ITEMS.register("shogun_spawn_egg",
            () -> new FakeForgeSpawnEggItem(ModEntityTypes.SHOGUN, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));
    public static final FakeRegistryObject<class_1792> SPEARMAN_SPAWN_EGG = ITEMS.register("spearman_spawn_egg",
            () -> new FakeForgeSpawnEggItem(ModEntityTypes.SPEARMAN, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));

    /**
     * The field is GUARD_SPAWN_EGG, the ID is "royal_guard_spawn_egg", and the entity is
     * ModEntityTypes.ROYAL_GUARD_SPEAR. SPEARMAN_SPAWN_EGG above uses the separate SPEARMAN type.
     */
    public static final FakeRegistryObject<class_1792> GUARD_SPAWN_EGG = ITEMS.register("royal_guard_spawn_egg",
            () -> new FakeForgeSpawnEggItem(ModEntityTypes.ROYAL_GUARD_SPEAR, 0xFFFFFF, 0xFFFFFF, new class_1792.class_1793()));
    //=====================CREATIVE TAB=====================
    public static final FakeRegistryObject<class_1761> GECKOLIB_TAB =
        TABS.register("illager_additions", () -> class_1761.method_47307(class_1761.class_7915.field_41049, 0)
                                                        .method_47320(() -> new class_1799(POWERFUL_KATANA.get()))
                                                        .method_47321(class_2561.method_43471("Illager Additions"))
                                                        .method_47317((params, output) -> {
                                                            // Entries are added in exactly this order: the four
                                                            // weapons, then the armor and clothing pieces, then
                                                            // the six spawn eggs. A registered item appears in
                                                            // this tab only if it is added here.
                                                            output.method_45421(POWERFUL_KATANA.get());
                                                            output.method_45421(KATANA.get());
                                                            output.method_45421(SPEAR.get());
                                                            output.method_45421(ROYAL_GUARD_SPEAR.get());

                                                            // Within a set the calls are not in slot order; for
                                                            // example, the samurai boots come before the
                                                            // chestplate, helmet and leggings. The order of
                                                            // these calls sets where each entry sits.
                                                            output.method_45421(SAMURAI_BOOTS.get());
                                                            output.method_45421(SAMURAI_CHESTPLATE.get());
                                                            output.method_45421(SAMURAI_HELMET.get());
                                                            output.method_45421(SAMURAI_LEGGINGS.get());
                                                            output.method_45421(SAMURAI_PANTS.get());
                                                            output.method_45421(SAMURAI_SHOES.get());
                                                            output.method_45421(SAMURAI_ROBES.get());
                                                            output.method_45421(R_SAMURAI_PANTS.get());
                                                            output.method_45421(R_SAMURAI_SHOES.get());
                                                            output.method_45421(R_SAMURAI_ROBES.get());
                                                            output.method_45421(SHOGUN_HELMET.get());
                                                            output.method_45421(SHOGUN_CHESTPLATE.get());
                                                            output.method_45421(GUARD_LEGGINGS.get());
                                                            output.method_45421(GUARD_CHESTPLATE.get());
                                                            output.method_45421(GUARD_HELMET.get());
                                                            output.method_45421(BLASTIONER_BOOTS.get());
                                                            output.method_45421(BLASTIONER_CHESTPLATE.get());
                                                            output.method_45421(BLASTIONER_HELMET.get());
                                                            output.method_45421(BLASTIONER_LEGGINGS.get());
                                                            output.method_45421(ROYAL_GUARD_SPEAR_BOOTS.get());
                                                            output.method_45421(ROYAL_GUARD_SPEAR_CHESTPLATE.get());
                                                            output.method_45421(ROYAL_GUARD_SPEAR_HELMET.get());
                                                            output.method_45421(ROYAL_GUARD_SPEAR_LEGGINGS.get());
                                                            output.method_45421(COWBOY_HAT.get());
                                                            output.method_45421(COWBOY_PANTS.get());
                                                            output.method_45421(COWBOY_ROBES.get());
                                                            output.method_45421(COWBOY_SHOES.get());
                                                            // The egg order here differs from registration
                                                            // order: samurai and spearman come before
                                                            // blastioner.
                                                            output.method_45421(SAMURAI_SPAWN_EGG.get());
                                                            output.method_45421(SPEARMAN_SPAWN_EGG.get());
                                                            output.method_45421(BLASTIONER_SPAWN_EGG.get());
                                                            output.method_45421(COWBOY_SPAWN_EGG.get());
                                                            output.method_45421(SHOGUN_SPAWN_EGG.get());
                                                            output.method_45421(GUARD_SPAWN_EGG.get());
                                                        })
                                                     .method_47324());
}
