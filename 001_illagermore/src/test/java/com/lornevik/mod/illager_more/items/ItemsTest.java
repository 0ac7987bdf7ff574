/*
 * Exercises the mod's items through a client Main. It covers the katana's guard and parry
 * counting, how the crown keeps raiders off and how the arch illager drops it, armor rendering and
 * armor values, and spawn eggs. The summon helper pulls the new entity out of the command's reply,
 * and modItems reads the item registry for entries in the illager_additions namespace. The katana
 * tests read KatanaItem's per-entity maps, parryTimes and usingTick, between ticks to follow the
 * counts.
 */
package com.lornevik.mod.illager_more.items;

import com.lornevik.mod.illager_more.entities.arch_illager.ArchIllager;
import com.lornevik.mod.illager_more.init.ModItemsFabric;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3417;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ItemsTest {
    private static class_1297 summon(Main main, String what) {
        String out = main.execute("summon " + what);
        // The entity reference is cut from the first '#' up to the next space. A reply without '#'
        // makes indexOf return -1, and substring then throws.
        return main.single(out.substring(out.indexOf('#'), out.indexOf(' ', out.indexOf('#'))));
    }

    private static <T> List<T> modItems(Class<T> type) {
        // Walks the whole item registry and keeps ids in the mod's namespace. It then keeps only
        // instances of type, cast to it.
        return class_7923.field_41178.method_10220().filter(item -> id(item).startsWith("illager_additions:"))
                .filter(type::isInstance).map(type::cast).toList();
    }

    private static String id(class_1792 item) {
        return class_7923.field_41178.method_10221(item).toString();
    }

    @Test
    void katanaParriesForThePlayerAndTheGuardEndsAfterFourParries() {
        Main main = Main.start();
        KatanaItem katana = (KatanaItem) ModItemsFabric.KATANA;
        main.execute("item replace entity @p weapon.mainhand with illager_additions:katana");
        main.execute("use hold");
        assertTrue(main.execute("render @p").contains("right_arm (0 0 0)"));
        main.execute("tick step 25");
        assertFalse(main.execute("render @p").contains("right_arm (0 0 0)")); // the PARRY pose after 5 ticks of use
        // Twenty-five ticks into use, the guard must swallow the hit completely.
        assertTrue(main.execute("damage @p 4").contains("Damage had no effect"));
        main.execute("tick step 1");
        assertEquals(3, katana.parryTimes.get(main.player)); // held over 20 ticks: a perfect parry
        // A successful parry ends the player's use of the item.
        assertFalse(main.player.method_6115());
        main.execute("tick step 30"); // the use counter decays from 52 to 22
        main.execute("use hold");
        main.execute("tick step 2");
        main.execute("damage @p 4");
        main.execute("tick step 1");
        assertEquals(4, katana.parryTimes.get(main.player)); // 28: a plain parry
        class_1799 stack = main.player.method_6047();
        // A fifth use with the count at 4 breaks the guard on the next tick. The sound plays, the
        // count resets, the stack takes 45 damage, two effects are applied and the katana goes on
        // cooldown. The following use then passes without starting.
        main.execute("use hold");
        assertTrue(main.execute("tick step 1").contains("[sound] " + class_3417.field_15239));
        assertEquals(0, katana.parryTimes.get(main.player));
        assertEquals(45, stack.method_7919());
        assertTrue(main.player.method_6059(class_1294.field_5909) && main.player.method_6059(class_1294.field_5901));
        assertTrue(main.player.method_7357().method_7904(katana));
        assertTrue(main.execute("use hold").contains("PASS"));
        assertFalse(main.player.method_6115());
        // Health is still 20, so neither parried hit got through.
        assertEquals(20.0F, main.player.method_6032());
    }

    @Test
    void katanaEarlyHitsCountNothingTheCountDecaysAndCreativeGuardsEndFree() {
        Main main = Main.start();
        KatanaItem katana = (KatanaItem) ModItemsFabric.POWERFUL_KATANA;
        main.execute("item replace entity @p weapon.mainhand with illager_additions:master_katana");
        main.execute("use hold");
        main.execute("tick step 3");
        main.execute("damage @p 4");
        main.execute("tick step 1");
        // A hit only 3 ticks into use counts no parry, and usingTick is also 0.
        assertEquals(0, katana.parryTimes.get(main.player));
        assertEquals(0, katana.usingTick.get(main.player));
        // Even so, the guard stays up after that early hit.
        assertTrue(main.player.method_6115());
        main.execute("tick step 9");
        main.execute("damage @p 4");
        main.execute("tick step 1");
        // At 13 ticks into use (3 + 1 + 9), a hit counts one parry.
        assertEquals(1, katana.parryTimes.get(main.player));
        // Stepping as many ticks as usingTick holds must bring the parry count back to 0.
        main.execute("tick step " + katana.usingTick.get(main.player));
        assertEquals(0, katana.parryTimes.get(main.player));

        main.execute("gamemode creative");
        katana.parryTimes.put(main.player, 4);
        // These values are seeded by hand: 4 parries and 30 use ticks, the state that broke the
        // survival guard in the previous test.
        katana.usingTick.put(main.player, 30);
        main.execute("use hold");
        main.execute("tick step 1");
        assertEquals(0, katana.parryTimes.get(main.player));
        assertTrue(main.player.method_6115()); // only a survival guard is broken off
        // The creative guard ends with no damage to the stack and no cooldown.
        assertEquals(0, main.player.method_6047().method_7919());
        assertFalse(main.player.method_7357().method_7904(katana));
    }

    @Test
    void raidersLeaveACrownedPlayerAloneUntilItHitsThemAndTheArchIllagerDropsTheCrown() {
        Main main = Main.start();
        // A vindicator summoned without the crown first shows that the player can be targeted at
        // all.
        class_1308 plain = (class_1308) summon(main, "minecraft:vindicator 0.5 64 6");
        for (int i = 0; i < 400 && plain.method_5968() == null; i++) main.execute("tick step 1"); // a 1 in 10 look each tick
        assertEquals(main.player, plain.method_5968(), "no target within 400 ticks");
        main.execute("kill " + plain.method_5628());

        main.execute("item replace entity @p armor.head with illager_additions:crown");
        class_1308 raider = (class_1308) summon(main, "minecraft:pillager 0.5 64 6");
        main.execute("tick step 100");
        // With the crown worn, the pillager must still have no target after 100 ticks.
        assertEquals(null, raider.method_5968());
        main.execute("damage " + raider.method_5628() + " 2 by @p");
        main.execute("tick step 5");
        // Hitting the pillager makes it target the player within 5 ticks.
        assertEquals(main.player, raider.method_5968());

        ArchIllager boss = (ArchIllager) summon(main, "illager_additions:arch_illager 0.5 64 -8");
        boss.method_5841().method_12778(ArchIllager.PHASE, 5); // past its last phase: the next deadly hit kills it
        // Runs up to 10 rounds of 1000 damage, stopping once the boss is dead.
        for (int i = 0; i < 10 && boss.method_5805(); i++) {
            main.execute("damage " + boss.method_5628() + " 1000 by @p");
            main.execute("tick step 20");
        }
        String drops = main.execute("data get entity @e[type=minecraft:item]");
        // Both the crown and the royal robe must be among the dropped items.
        assertTrue(drops.contains("Item: {id: \"illager_additions:crown\"") && drops.contains("Item: {id: \"illager_additions:royal_robe\""), drops);
    }

    @Test
    void eachKindOfModArmorDrawsThroughItsGeoRenderer() {
        Map<Class<?>, class_1738> kinds = new LinkedHashMap<>();
        // Keeps one piece per armor class. putIfAbsent keeps the first piece seen in registry
        // order, and the LinkedHashMap keeps that order.
        modItems(class_1738.class).forEach(piece -> kinds.putIfAbsent(piece.getClass(), piece));
        for (class_1738 piece : kinds.values()) {
            // Each piece gets its own Main.start before it is equipped and rendered.
            Main main = Main.start();
            // The slot name comes from the piece's method_7685().method_5923().
            main.execute("item replace entity @p armor." + piece.method_7685().method_5923() + " with " + id(piece));
            String drawn = main.execute("render @p");
            // The render must list the piece by its id and must not show a vanilla model.
            assertTrue(drawn.contains("armor 1 " + id(piece)) && !drawn.contains("model=vanilla"), drawn);
        }
    }

    @Test
    void aWornModArmorPieceGivesThePlayerItsMaterialsArmor() {
        Main main = Main.start();
        main.execute("item replace entity @p armor.chest with illager_additions:samurai_chestplate");
        assertEquals(6, main.player.method_6096()); // an iron chestplate's armor
    }

    @Test
    void aSpawnEggUsedOnTheGroundSpawnsItsMobOnTop() {
        Main main = Main.start();
        main.execute("item replace entity @p weapon.mainhand with illager_additions:cowboy_spawn_egg");
        String used = main.execute("use on 3 63 3");
        // Used on the block at y 63, the egg must put a cowboy on top, centred at 3.5 64.0 3.5.
        assertTrue(used.contains(" illager_additions:cowboy at 3.5 64.0 3.5"), used);
        assertTrue(main.player.method_6047().method_7960());
        // The hand is left empty, and the spawned cowboy must answer true to method_5947.
        assertTrue(((class_1308) main.single("@e[type=illager_additions:cowboy]")).method_5947());
    }
}
