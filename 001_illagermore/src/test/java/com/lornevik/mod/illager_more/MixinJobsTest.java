/*
 * Runs a fresh server in each test to check behaviour the mod adds to vanilla code paths. Raid
 * waves gain mod raiders from config count lists, using the hard lists on hard difficulty. Mansion
 * markers become persistent, patrolling mod mobs. Outpost and natural pillager spawns can bring
 * companions. The file also checks how samurai and shogun hits, the katana guard, the absorption
 * shield and raider retaliation are handled. Helpers read entity ids from command output, push a
 * raid forward by clearing its raiders tick by tick, and spawn pillagers by hand until new raiders
 * appear.
 */
package com.lornevik.mod.illager_more;

import com.lornevik.mod.illager_more.config.IllagerAdditionsConfigFabric;
import com.lornevik.mod.illager_more.entities.ai.PatrolGoal;
import com.lornevik.mod.illager_more.entities.effects.MagicShieldEffects;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1604;
import net.minecraft.class_243;
import net.minecraft.class_3417;
import net.minecraft.class_3730;
import net.minecraft.class_3763;
import net.minecraft.class_3765;
import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class MixinJobsTest {
    private static class_1308 summon(Main main, String id, int x) {
        String out = main.execute("summon " + id + " " + x + " 64 0");
        // (?s) lets the regex span multi-line output, and the whole output is replaced by the
        // captured id. If the output does not begin with "Summoned #", it comes back unchanged and
        // parseInt throws NumberFormatException.
        return (class_1308) main.world.method_8469(Integer.parseInt(out.replaceAll("(?s)^Summoned #(\\d+).*", "$1")));
    }

    private static boolean patrols(class_1308 mob, int priority) {
        // Only a PatrolGoal at exactly this priority counts, so a patrol added at another priority
        // fails the check.
        return mob.field_6201.method_35115().stream().anyMatch(g -> g.method_19057() == priority && g.method_19058() instanceof PatrolGoal);
    }

    /** Starts a raid and clears each wave until the given wave has spawned (the tick it spawns). */
    private static class_3765 raidAtWave(Main main, int wave) {
        main.execute("raid start");
        class_3765 raid = main.world.method_19502(main.player.method_24515());
        // Each pass discards every current raider and steps one tick so the raid can spawn its
        // next wave. The loop stops on the tick the wave count reaches the target, before that
        // wave is cleared.
        while (raid.method_16490() < wave) {
            raid.method_35213().forEach(class_1297::method_31472);
            main.execute("tick step 1");
        }
        return raid;
    }

    private static List<class_3763> ofType(class_3765 raid, class_1299<?> type) {
        // Matches the exact entity type, so a subclass type does not count.
        return raid.method_35213().stream().filter(r -> r.method_5864() == type).toList();
    }

    @Test
    void aRaidWaveGetsItsModRaidersJoinedAndSpreadAroundTheLatestRaider() {
        Main main = Main.start();
        class_3765 raid = raidAtWave(main, 3);
        List<class_3763> guards = ofType(raid, ModEntityTypesFabric.SPEARMAN);
        // Wave 3 reads index 2, because the config count lists are indexed from zero.
        assertEquals(IllagerAdditionsConfigFabric.config.guardWaveCounts.get(2), guards.size());
        // The first pillager of the wave marks where the wave spawned. Each guard must land within
        // 2 blocks of it on x and z at y 64.1, but not exactly on it.
        class_243 spot = ofType(raid, class_1299.field_6105).get(0).method_19538();
        for (class_3763 guard : guards) {
            assertSame(raid, guard.method_16478());
            assertEquals(3, guard.method_16486());
            assertTrue(main.world.getEntities().contains(guard));
            assertEquals(64.1, guard.method_23318(), 1e-9);
            assertTrue(Math.abs(guard.method_23317() - spot.field_1352) <= 2 && Math.abs(guard.method_23321() - spot.field_1350) <= 2);
            assertFalse(guard.method_23317() == spot.field_1352 && guard.method_23321() == spot.field_1350, "left on the wave's spawn point");
        }
    }

    @Test
    void aHardRaidTakesTheHardCountLists() {
        Main main = Main.start();
        main.execute("difficulty hard");
        IllagerAdditionsConfigFabric.ConfigData config = IllagerAdditionsConfigFabric.config;
        // The normal and hard lists must differ at index 3, or the count check below could not
        // tell which list the raid used.
        assertNotEquals(config.samuraiWaveCounts.get(3), config.samuraiWaveCountsHard.get(3));
        class_3765 raid = raidAtWave(main, 4);
        assertEquals(config.samuraiWaveCountsHard.get(3), ofType(raid, ModEntityTypesFabric.HARD_SAMURAI).size());
        assertEquals(config.guardWaveCountsHard.get(3), ofType(raid, ModEntityTypesFabric.SPEARMAN).size());
    }

    @Test
    void mansionMarkersTurnIntoPersistentPatrollingModMobsOnTheMarker() {
        Main main = Main.start();
        Set<class_1299<?>> warriors = Set.of(ModEntityTypesFabric.SPEARMAN, ModEntityTypesFabric.SAMURAI, ModEntityTypesFabric.HARD_SAMURAI,
                ModEntityTypesFabric.COWBOY, ModEntityTypesFabric.ROYAL_GUARD_SHIELD);
        Set<class_1299<?>> mages = Set.of(ModEntityTypesFabric.SPEARMAN, ModEntityTypesFabric.HARD_SAMURAI, ModEntityTypesFabric.ROYAL_GUARD_SPEAR,
                ModEntityTypesFabric.BLASTIONER, ModEntityTypesFabric.ARCANA_WARDEER);
        Pattern line = Pattern.compile("marker \"(\\w+)\" at (-?\\d+) (-?\\d+) (-?\\d+) -> illager_additions:\\w+ #(\\d+)");
        Set<String> replaced = new HashSet<>();
        // Mansions are placed 40 blocks apart along x, up to 40 times, until both a Warrior and a
        // Mage marker have been replaced.
        for (int i = 0; replaced.size() < 2 && i < 40; i++) {
            Matcher m = line.matcher(main.execute("place structure minecraft:mansion " + i * 40 + " 64 0"));
            while (m.find()) {
                class_1308 mob = (class_1308) main.world.method_8469(Integer.parseInt(m.group(5)));
                // Groups 1–5 are the marker name, its x y z, and the new mob's id. Any name other
                // than "Warrior" checks against the mage set. Spearman and hard samurai appear in
                // both sets.
                assertTrue((m.group(1).equals("Warrior") ? warriors : mages).contains(mob.method_5864()), m.group());
                assertTrue(mob.method_5947());
                assertTrue(patrols(mob, 6));
                // The mob must stand centred on the marker's block: x + 0.5, y, z + 0.5.
                assertEquals(new class_243(Integer.parseInt(m.group(2)) + 0.5, Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)) + 0.5), mob.method_19538());
                replaced.add(m.group(1));
            }
        }
        assertEquals(Set.of("Warrior", "Mage"), replaced);
    }

    private static List<class_3763> companions(Main main) {
        // Counts every raider in the world except pillagers, so mod companions and the guards
        // summoned below are included.
        return main.world.getEntities().stream().filter(e -> e instanceof class_3763 r && r.method_5864() != class_1299.field_6105).map(e -> (class_3763) e).toList();
    }

    /** Spawns pillagers at 0.5 64 0.5 for the reason until one brings companions (those), or none in the tries. */
    private static List<class_3763> spawnPillagersUntilCompanion(Main main, class_3730 reason, int tries) {
        // The count is taken first, so that only raiders added during this call are returned
        // through subList.
        int before = companions(main).size();
        for (int i = 0; i < tries; i++) {
            class_1604 pillager = class_1299.field_6105.method_5883(main.world);
            pillager.method_5808(0.5, 65, 0.5, 0.0F, 0.0F); // a block over the ground, as on a step
            // Spawn data is passed as null. Initialising with the given spawn reason is the step
            // where companions may appear.
            pillager.method_5943(main.world, main.world.method_8404(pillager.method_24515()), reason, null);
            main.world.method_8649(pillager);
            List<class_3763> companions = companions(main);
            if (companions.size() > before) return companions.subList(before, companions.size());
        }
        return List.of();
    }

    @Test
    void anOutpostPillagerBringsPersistentCompanionsUntilEightAreNear() {
        Main main = Main.start();
        class_3763 companion = spawnPillagersUntilCompanion(main, class_3730.field_16474, 300).get(0);
        assertTrue(Set.of(ModEntityTypesFabric.SPEARMAN, ModEntityTypesFabric.SAMURAI, ModEntityTypesFabric.HARD_SAMURAI, ModEntityTypesFabric.ROYAL_GUARD_SHIELD,
                ModEntityTypesFabric.BLASTIONER, ModEntityTypesFabric.ARCANA_WARDEER).contains(companion.method_5864()));
        assertTrue(companion.method_5947());
        assertTrue(patrols(companion, 4));
        assertTrue(Math.abs(companion.method_23317() - 0.5) <= 2 && Math.abs(companion.method_23321() - 0.5) <= 2);
        assertEquals(64.5, companion.method_23318()); // the centre of the first air block over the ground
        // Seven guards plus the companion already spawned make eight non-pillager raiders nearby.
        // After that, 100 more outpost spawns must bring none.
        for (int i = 0; i < 7; i++) summon(main, "illager_additions:guard", 3);
        assertTrue(spawnPillagersUntilCompanion(main, class_3730.field_16474, 100).isEmpty());
    }

    @Test
    void aNaturalPillagerMayBringAnExtraCompanionButACommandOneNever() {
        Main main = Main.start();
        // Fifty pillagers spawned for the first reason must bring no companion. For the second
        // reason, one should appear within 100 tries, not be persistent, and patrol at priority 4.
        assertTrue(spawnPillagersUntilCompanion(main, class_3730.field_16462, 50).isEmpty());
        class_3763 companion = spawnPillagersUntilCompanion(main, class_3730.field_16459, 100).get(0);
        assertTrue(Set.of(ModEntityTypesFabric.SPEARMAN, ModEntityTypesFabric.HARD_SAMURAI).contains(companion.method_5864()));
        assertFalse(companion.method_5947());
        assertTrue(patrols(companion, 4));
    }

    @Test
    void aSamuraisDirectHitOnAPlayerIsRerouted() {
        Main main = Main.start();
        main.execute("difficulty hard");
        class_1308 samurai = summon(main, "illager_additions:new_samurai", 3);
        class_1308 vindicator = summon(main, "minecraft:vindicator", -3);
        main.execute("damage @p 4 by " + vindicator.method_5628());
        // On hard, the player's own damage step scales a mob hit by 1.5: 4 × 1.5 = 6, so 20 − 6 =
        // 14.
        assertEquals(14.0F, main.player.method_6032()); // the player's own hurt scales a hard mob hit by 1.5
        // field_6008 is cleared so the second hit is applied right away.
        main.player.field_6008 = 0;
        main.execute("damage @p 4 arrow by " + samurai.method_5628());
        // 4 × 1.5 = 6 again, so 14 − 6 = 8. The rerouted hit's source reports "mob" as its message
        // id.
        assertEquals(8.0F, main.player.method_6032()); // the rerouted hit goes through the player's own hurt too
        assertTrue(main.player.method_6081().method_5525().equals("mob"));
    }

    @Test
    void aShogunsHitOnAMobOrAPlayerIsScaledByTheConfigBeforeArmor() {
        Main main = Main.start();
        class_1308 vindicator = summon(main, "minecraft:vindicator", 3);
        summon(main, "illager_additions:shogun", 5);
        main.execute("damage " + vindicator.method_5628() + " 8 by @e[type=illager_additions:shogun]");
        // Both targets lose 8 × the configured multiplier, so the scaling comes before anything
        // else changes the hit.
        assertEquals(24.0F - 8 * (float) IllagerAdditionsConfigFabric.config.shogun_attack_multiply, vindicator.method_6032(), 1e-4);
        main.execute("damage @p 8 by @e[type=illager_additions:shogun]");
        assertEquals(20.0F - 8 * (float) IllagerAdditionsConfigFabric.config.shogun_attack_multiply, main.player.method_6032(), 1e-4);
    }

    @Test
    void aPlayerUsingAKatanaBlocksAHitWithKnockBackAndSound() {
        Main main = Main.start();
        class_1308 vindicator = summon(main, "minecraft:vindicator", -3);
        // The vindicator stands at x −3, west of the player, who is raising the katana.
        vindicator.field_5982 = 90.0F; // facing -x
        main.execute("item replace entity @p weapon.mainhand with illager_additions:katana");
        main.execute("use hold");
        assertTrue(main.execute("damage @p 6 by " + vindicator.method_5628()).contains("Damage had no effect"));
        assertEquals(20.0F, main.player.method_6032());
        class_243 push = main.player.method_18798();
        // The blocked 6-point hit pushes the player −6 / 3 × 0.45 = −0.9 along x, lifts it by 0.1
        // and leaves z at 0. The block sound plays at the player's x.
        assertEquals(-6.0 / 3.0 * 0.45, push.field_1352, 1e-4);
        assertEquals(0.1, push.field_1351, 1e-6);
        assertEquals(0.0, push.field_1350, 1e-4);
        assertTrue(main.world.sounds.stream().anyMatch(s -> s.sound() == class_3417.field_14670 && s.x() == main.player.method_23317()));
        assertTrue(main.execute("kill @p").contains("Killed")); // the guard doesn't hold off the void's damage
    }

    @Test
    void absorptionGivesAndGrowsAShieldThatKeepsItsOwnerAtOneHealth() {
        Main main = Main.start();
        class_1308 vindicator = summon(main, "minecraft:vindicator", 3);
        main.execute("effect give " + vindicator.method_5628() + " minecraft:absorption 30 0");
        MagicShieldEffects shield = (MagicShieldEffects) main.single("@e[type=illager_additions:magic_shield]");
        assertSame(vindicator, shield.getOwner());
        // Amplifier 0 gives a shield with a maximum of 8, and the vindicator itself does not keep
        // the effect.
        assertEquals(8.0F, shield.method_6063());
        assertFalse(vindicator.method_6059(class_1294.field_5898));
        // Giving amplifier 1 must grow the same shield to 12, both maximum and current, rather
        // than summon a second one.
        main.execute("effect give " + vindicator.method_5628() + " minecraft:absorption 30 1");
        assertSame(shield, main.single("@e[type=illager_additions:magic_shield]"));
        assertEquals(12.0F, shield.method_6063());
        assertEquals(12.0F, shield.method_6032());
        // A 50-point fall would kill the vindicator, but with the shield up it is left at exactly
        // 1.
        main.execute("damage " + vindicator.method_5628() + " 50 fall");
        assertEquals(1.0F, vindicator.method_6032());
        main.execute("effect give @p minecraft:absorption 30 0");
        // A player is not a mob, so it gets the effect in the normal way.
        assertTrue(main.player.method_6059(class_1294.field_5898));
    }

    @Test
    void aRaiderTurnsOnWhoeverHitsItTwiceInARowButNotOnAllies() {
        Main main = Main.start();
        class_1308 vindicator = summon(main, "minecraft:vindicator", 3);
        class_1308 golem = summon(main, "minecraft:iron_golem", 8);
        class_1308 pillager = summon(main, "minecraft:pillager", -3);
        // The vindicator starts aimed at the player. The hit amounts 1 to 5 come from the golem,
        // the player, the golem and the pillager twice.
        vindicator.method_5980(main.player);
        int amount = 0;
        for (String by : new String[] {"" + golem.method_5628(), "@p", "" + golem.method_5628(), "" + pillager.method_5628(), "" + pillager.method_5628()}) {
            main.execute("damage " + vindicator.method_5628() + " " + ++amount + " by " + by);
        }
        // The pillager is an ally, so its hits do not count, and no other attacker has yet struck
        // twice in a row. The target therefore stays on the player.
        assertSame(main.player, vindicator.method_5968());
        // Leaving out the pillager's hits, this golem hit comes straight after the golem's
        // previous one, so the vindicator now turns on the golem.
        main.execute("damage " + vindicator.method_5628() + " " + ++amount + " by " + golem.method_5628());
        assertSame(golem, vindicator.method_5968());
    }
}
