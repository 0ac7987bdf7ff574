package com.lornevik.mod.illager_more.entities;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lornevik.mod.illager_more.config.IllagerAdditionsConfigFabric;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5134;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.GeoEntity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

class RangedIllagersTest {
    private static <T extends class_1297> T summon(Main main, String id, int x) {
        // The selector below matches every mob of this type, so a test summons only one of each.
        main.execute("summon illager_additions:" + id + " " + x + " 64 0");
        @SuppressWarnings("unchecked")
        T mob = (T) main.single("@e[type=illager_additions:" + id + "]");
        return mob;
    }

    private static List<class_1297> all(Main main, class_1299<?> type) {
        // Entity types are compared by identity over every entity in the world.
        return main.world.getEntities().stream().filter(e -> e.method_5864() == type).toList();
    }

    /** What each of the mob's animation controllers plays now, as "controller:animation", as its render prints them. */
    private static Set<String> animations(Main main, GeoEntity mob) {
        Set<String> playing = new HashSet<>();
        // Only the part before the first armor or item section counts, so their animations are not
        // taken as the mob's.
        String drawn = main.execute("render " + ((class_1297) mob).method_5628()).split("\n  (armor|item) ")[0];
        // E.g. "\n  animation r=x shooting" gives "r:shooting".
        Matcher animation = Pattern.compile("\n  animation (\\w+)=\\w+ ([\\w.]+)").matcher(drawn);
        while (animation.find()) playing.add(animation.group(1) + ":" + animation.group(2));
        return playing;
    }

    /** Ticks one at a time until the condition holds, collecting the animations played; fails past max ticks, else returns the ticks taken. */
    private static int stepUntil(Main main, GeoEntity mob, Set<String> seen, int max, Predicate<Main> done) {
        // t starts at 1, so the returned count is the number of ticks stepped; the condition is
        // checked only after a step.
        for (int t = 1; t <= max; t++) {
            main.step(1);
            seen.addAll(animations(main, mob));
            if (done.test(main)) return t;
        }
        // fail always throws; its generic return type lets this line compile.
        return fail("not within " + max + " ticks; animations seen: " + seen);
    }

    @Test
    void cowboyDrawsAndShootsThePlayerFromRange() {
        Main main = Main.start();
        NewCowboyEntity cowboy = summon(main, "cowboy", 12);
        cowboy.method_5980(main.player); // at once, before a stroll brings it into fast-fire range (7.5)
        Set<String> seen = new HashSet<>();
        // The player starts at 20, so any landed hit passes this.
        stepUntil(main, cowboy, seen, 600, m -> m.player.method_6032() < 20);
        assertTrue(seen.contains("controller:pull_out") && seen.contains("r:shooting"), seen.toString());
        assertTrue(cowboy.method_5841().method_12789(NewCowboyEntity.IS_PULLED_OUT));
        // Out of fast-fire range the hit comes from the gun's sweep, which names no attacker.
        assertEquals(null, main.player.method_6081().method_5529());
    }

    @Test
    void cowboyFastFiresAtCloseRangeThenReloads() {
        Main main = Main.start();
        // Resistance at amplifier 4 cancels all damage, so damage is detected through the damage
        // source instead of health.
        main.execute("effect give @p minecraft:resistance 100 4");
        NewCowboyEntity cowboy = summon(main, "cowboy", 6);
        cowboy.method_5980(main.player); // at once, before a stroll takes it out of fast-fire range (7.5)
        Set<String> seen = new HashSet<>();
        stepUntil(main, cowboy, seen, 80, m -> m.player.method_6081() != null);
        assertTrue(seen.contains("controller:attack_fast"), seen.toString());
        assertSame(cowboy, main.player.method_6081().method_5529());
        assertFalse(all(main, ModEntityTypesFabric.ATTACK_EFFECTS).isEmpty());
        // Six shots empty the gun, so a reload follows.
        stepUntil(main, cowboy, seen, 80, m -> cowboy.method_5841().method_12789(NewCowboyEntity.IS_RELOAD));
        assertTrue(animations(main, cowboy).contains("controller:reload_bullet"));
    }

    @Test
    void strongCowboyRunsThenDashRollsWithKnockbackResistance() {
        int strength = IllagerAdditionsConfigFabric.config.cowboy_ai_strength;
        // Set before the summon, as the mob takes the strength when it spawns; it keeps strength 3
        // after the restore.
        IllagerAdditionsConfigFabric.config.cowboy_ai_strength = 3;
        Main main = Main.start();
        main.execute("effect give @p minecraft:resistance 100 4");
        NewCowboyEntity cowboy;
        try {
            cowboy = summon(main, "cowboy", 4);
        } finally {
            IllagerAdditionsConfigFabric.config.cowboy_ai_strength = strength;
        }
        Set<String> seen = new HashSet<>();
        stepUntil(main, cowboy, seen, 1500, m -> cowboy.method_5841().method_12789(NewCowboyEntity.IS_DASH_ROLL));
        assertTrue(seen.contains("controller:run_and_attack"), seen.toString());
        // 1.0 during the roll, back to 0.0 once it ends.
        assertEquals(1.0, cowboy.method_26825(class_5134.field_23718));
        stepUntil(main, cowboy, seen, 100, m -> !cowboy.method_5841().method_12789(NewCowboyEntity.IS_DASH_ROLL));
        assertEquals(0.0, cowboy.method_26825(class_5134.field_23718));
    }

    @Test
    void blastionerBeamsThePlayerThenCallsVoidBeams() {
        Main main = Main.start();
        main.execute("effect give @p minecraft:resistance 100 4");
        BlastionerEntity blastioner = summon(main, "beamloger", 8);
        // At once: its beam keeps the body's heading, which lags the head, so from a stroll off the player's line it may miss.
        blastioner.method_5980(main.player);
        Set<String> seen = new HashSet<>();
        stepUntil(main, blastioner, seen, 300, m -> blastioner.timer > 60);
        assertTrue(blastioner.isAttacking() && seen.contains("controller:attack"), seen.toString());
        // Late in the beam the blastioner shrugs off hits.
        main.execute("damage " + blastioner.method_5628() + " 5");
        // Still at its maximum after taking 5.
        assertEquals(blastioner.method_6063(), blastioner.method_6032());
        stepUntil(main, blastioner, seen, 80, m -> m.player.method_6059(class_1294.field_5909));
        assertEquals(6, main.player.method_6112(class_1294.field_5909).method_5578());
        // Sparks fly along the beam on a coin flip each tick up to its tick 109.
        stepUntil(main, blastioner, seen, 30, m -> !all(m, ModEntityTypesFabric.BLASTIONER_PROJECTILE).isEmpty());
        // Then the mark barrage, whose marks call void beams down.
        stepUntil(main, blastioner, seen, 600, m -> !all(m, ModEntityTypesFabric.VOID_BEAM).isEmpty());
        assertTrue(seen.contains("controller:attack2"), seen.toString());
    }

    @Test
    void monkStrikesThePlayerUpClose() {
        Main main = Main.start();
        MonkEntity monk = summon(main, "monk", 3);
        // At once: a monk that strolls to 5.5 to 8.4 blocks off before it sees the player stays there in its wind-up.
        monk.method_5980(main.player);
        Set<String> seen = new HashSet<>();
        stepUntil(main, monk, seen, 120, m -> m.player.method_6032() < 20);
        // With no resistance, 20 - 4.8 = 15.2: exactly one strike landed.
        assertEquals(20 - 4.8F, main.player.method_6032(), 1e-4);
        assertTrue(seen.contains("controller:attack"), seen.toString());
        // The strike pushes the player away.
        stepUntil(main, monk, seen, 10, m -> m.player.method_23317() < 0);
    }

    @Test
    void monkCallsMarksAtRange() {
        Main main = Main.start();
        main.execute("effect give @p minecraft:resistance 100 4");
        MonkEntity monk = summon(main, "monk", 12);
        monk.method_5980(main.player); // at once, as above
        Set<String> seen = new HashSet<>();
        stepUntil(main, monk, seen, 600, m -> !all(m, ModEntityTypesFabric.MONK_MARK).isEmpty());
        assertTrue(seen.contains("controller:summon_attack"), seen.toString());
        // A mark that comes to the player calls a ground strike there (one that does not is gone after 160 ticks).
        stepUntil(main, monk, seen, 600, m -> !all(m, ModEntityTypesFabric.HAND_ATTACK).isEmpty());
    }

    @Test
    void monkMeditatesBackToHealthAndAHitBreaksIt() {
        Main main = Main.start();
        // At x 120 there is no player in sight, so the hit below is the only thing that starts the
        // meditation.
        MonkEntity monk = summon(main, "monk", 120);
        main.execute("damage " + monk.method_5628() + " 10");
        Set<String> seen = new HashSet<>();
        int start = stepUntil(main, monk, seen, 100, m -> monk.isMeleeAttacking());
        // Meditation starts about 60 ticks after the hit, give or take 2.
        assertEquals(60, start, 2);
        assertTrue(animations(main, monk).contains("controller:regeneration"));
        main.step(40);
        // One health every 20 ticks.
        assertEquals(32, monk.method_6032());
        main.execute("damage " + monk.method_5628() + " 1");
        // Two ticks let the hit's effect show.
        main.step(2);
        assertFalse(monk.isMeleeAttacking());
    }
}
