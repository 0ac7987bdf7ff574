package com.lornevik.mod.illager_more.entities;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lornevik.mod.illager_more.config.IllagerAdditionsConfigFabric;
import com.lornevik.mod.illager_more.entities.ai.ArchIllagerTargetGoal;
import com.lornevik.mod.illager_more.entities.arch_illager.ArchIllager;
import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.HeartOfEnder;
import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.HeartOfEnderBeamEntity;
import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.HeartOfEnderFireEntity;
import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.HeartOfEnderHeadEntity;
import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.SummonHeartOfEnderEffect;
import com.lornevik.mod.illager_more.entities.arch_illager.projectile.MagicCubeExplodeProjectile;
import com.lornevik.mod.illager_more.entities.arch_illager.projectile.MagicCubeProjectile;
import com.lornevik.mod.illager_more.entities.arch_illager.projectile.MagicTeleportProjectile;
import com.lornevik.mod.illager_more.entities.effects.MagicShieldEffects;
import com.lornevik.mod.illager_more.entities.effects.SummonEffect;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_5134;
import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

class ArchIllagerTest {
    /**
     * A box 400 blocks across and 200 high around the origin, wide enough for everything the fight
     * spawns around the boss.
     */
    private static final class_238 AROUND = new class_238(-200, 0, -200, 200, 200, 200);

    private static ArchIllager boss(Main main) {
        main.execute("summon illager_additions:arch_illager 12.5 64 0.5");
        return (ArchIllager) main.single("@e[type=illager_additions:arch_illager]");
    }

    /** Resistance V: the boss and its allies cannot wear the player down during a long fight. */
    private static void untouchable(Main main) {
        // Amplifier 4 is level V, for 100000 seconds.
        main.execute("effect give @p resistance 100000 4");
    }

    /** Runs body under a default config changed by edit, then puts the loaded config back. */
    private static void withConfig(Consumer<IllagerAdditionsConfigFabric.ConfigData> edit, Runnable body) {
        Main.start(); // the first start in the JVM loads the config
        IllagerAdditionsConfigFabric.ConfigData saved = IllagerAdditionsConfigFabric.config;
        // A fresh ConfigData holds the defaults, so each run starts from the defaults plus edit
        // and not from what the file held.
        IllagerAdditionsConfigFabric.config = new IllagerAdditionsConfigFabric.ConfigData();
        edit.accept(IllagerAdditionsConfigFabric.config);
        try {
            body.run();
        } finally {
            // Put back even when body fails, so later tests see the loaded config.
            IllagerAdditionsConfigFabric.config = saved;
        }
    }

    private static int phase(ArchIllager boss) {
        return boss.method_5841().method_12789(ArchIllager.PHASE);
    }

    private static <T extends class_1297> List<T> all(Main main, Class<T> type) {
        return main.world.method_18467(type, AROUND);
    }

    /**
     * done is checked only after each step, so a condition already true before the first step
     * still costs one tick.
     */
    private static boolean reached(Main main, int max, BooleanSupplier done) {
        for (int t = 0; t < max; t++) {
            main.step(1);
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    /** Steps until done; fails past max ticks. */
    private static void stepUntil(Main main, int max, BooleanSupplier done) {
        assertTrue(reached(main, max, done), "not within " + max + " ticks");
    }

    /** The player hits the boss (for 100 unless told otherwise) every 11 ticks, past its hurt cooldown, until done; fails past the hits given. */
    private static void fightUntil(Main main, int hits, BooleanSupplier done) {
        fightUntil(main, hits, 100, done);
    }

    private static void fightUntil(Main main, int hits, int amount, BooleanSupplier done) {
        for (int i = 0; i < hits; i++) {
            main.execute("damage @e[type=illager_additions:arch_illager] " + amount + " by @p");
            // done is checked right after the hit, so a hit that finishes the condition ends the
            // fight without the 11-tick wait.
            if (done.getAsBoolean() || reached(main, 11, done)) return;
        }
        fail("not within " + hits + " hits");
    }

    /** Fights into phase 3, clears everything else away, and waits for the heart of ender the boss then rides. */
    private static HeartOfEnder heart(Main main, ArchIllager boss) {
        untouchable(main);
        fightUntil(main, 400, () -> phase(boss) == 3);
        // Removes allies and projectiles left from the earlier phases, so they don't get in the
        // way of the heart checks.
        main.world.getEntities().stream().filter(e -> e != boss && e != main.player).forEach(class_1297::method_31472);
        stepUntil(main, 500, () -> boss.method_5854() instanceof HeartOfEnder);
        return (HeartOfEnder) boss.method_5854();
    }

    @Test
    void staffVolleyCubeHurtsThePlayer() {
        Main main = Main.start();
        ArchIllager boss = boss(main);
        stepUntil(main, 400, () -> main.player.method_6081() != null);
        assertInstanceOf(MagicCubeProjectile.class, main.player.method_6081().method_5526());
        assertSame(boss, main.player.method_6081().method_5529());
        // The burst deals 4.8 + 2.2 x the difficulty id (normal: 2).
        assertEquals(20.0F - 9.2F, main.player.method_6032(), 1.0E-4F);
    }

    @Test
    void aiStrengthFromTheConfigSetsTheVolleySize() {
        for (int strength : new int[] {1, 3}) {
            withConfig(config -> config.arch_illager_ai_strength = strength, () -> {
                Main main = Main.start();
                ArchIllager boss = boss(main);
                assertEquals(strength, boss.aiStrength);
                stepUntil(main, 400, () -> !all(main, MagicCubeProjectile.class).isEmpty());
                // Phase 1 fires one cube up to strength 2 and three above it.
                assertEquals(strength > 2 ? 3 : 1, all(main, MagicCubeProjectile.class).size());
            });
        }
    }

    @Test
    void shieldTakesTheBossesHitsUntilItCrashes() {
        Main main = Main.start();
        ArchIllager boss = boss(main);
        stepUntil(main, 300, () -> !all(main, MagicShieldEffects.class).isEmpty());
        MagicShieldEffects shield = all(main, MagicShieldEffects.class).get(0);
        assertSame(boss, shield.getOwner());
        float health = boss.method_6032();
        main.execute("damage " + boss.method_5628() + " 10 by @p");
        assertEquals(health, boss.method_6032());
        // The boss first divides the hit by (2 + 0.15 x 1 recent hit) x 0.5; the shield takes the rest.
        assertEquals(20.0F - 10.0F / 1.075F, shield.method_6032(), 1.0E-3F);

        main.execute("damage " + boss.method_5628() + " 100 by @p");
        assertEquals(health, boss.method_6032());
        assertTrue(shield.method_5841().method_12789(MagicShieldEffects.IS_CRASHING));
        // The crashing shield is gone within 5 ticks; 10 more ticks pass before the boss can be
        // hurt again.
        stepUntil(main, 5, shield::method_31481);
        main.step(10);
        assertTrue(main.execute("damage " + boss.method_5628() + " 10 by @p").contains("Damaged "));
        assertTrue(boss.method_6032() < health);
    }

    @Test
    void crossbowLineSummonsFromTheConfiguredPoolAndAdditions() {
        withConfig(config -> {
            config.arch_illager_summon_blacklist = List.of("minecraft:pillager");
            config.arch_illager_summon_archer_addition_list = List.of("minecraft:witch");
        }, () -> {
            Main main = Main.start();
            untouchable(main);
            ArchIllager boss = boss(main);
            // Three volleys raise the counter to 3, where the crossbow line is the first summon that can start.
            stepUntil(main, 900, () -> !all(main, SummonEffect.class).isEmpty());
            List<SummonEffect> effects = all(main, SummonEffect.class);
            // Six effects, all of one entity type and cast by the boss.
            assertEquals(6, effects.size());
            for (SummonEffect effect : effects) {
                assertSame(class_1299.field_6145, effect.spawnEntity);
                assertSame(boss, effect.getCaster());
            }
            stepUntil(main, 20, () -> boss.spawnedEntityList.size() == 6);
            for (class_1309 raider : boss.spawnedEntityList) {
                assertSame(class_1299.field_6145, raider.method_5864());
                assertTrue(boss.method_5722(raider));
                // Each raider is allied to the boss, has that attribute at base 128, and carries
                // the boss's target goal.
                assertEquals(128.0, raider.method_5996(class_5134.field_23717).method_6201());
                assertTrue(((class_1308) raider).field_6185.method_35115().stream().anyMatch(g -> g.method_19058() instanceof ArchIllagerTargetGoal));
            }
            stepUntil(main, 20, () -> all(main, SummonEffect.class).isEmpty());
        });
    }

    @Test
    void hurtBossVanishesHealsFromHitsAndTeleports() {
        Main main = Main.start();
        untouchable(main);
        ArchIllager boss = boss(main);
        // Light hits keep it in phase 1; each leaves it hurt for 10 ticks, with a one-in-six chance a tick to vanish.
        fightUntil(main, 60, 5, () -> !all(main, MagicTeleportProjectile.class).isEmpty());
        // Both flags are set while the boss is vanished; the second clears when it comes back.
        assertTrue(boss.method_5767() && boss.method_5655());
        float health = boss.method_6032();
        main.execute("damage " + boss.method_5628() + " 10 by @p");
        // While vanished a hit heals 30% of its amount instead.
        assertEquals(health + 3.0F, boss.method_6032(), 1.0E-4F);
        // 11 ticks after vanishing it comes back up to 16 blocks away; a short hop may land within a block, so it gets 5 tries.
        for (int vanished = 1; ; vanished++) {
            class_243 from = boss.method_19538();
            stepUntil(main, 12, () -> !boss.method_5767());
            assertFalse(boss.method_5655());
            if (boss.method_19538().method_1022(from) > 1.0) break;
            assertTrue(vanished < 5, "came back where it vanished 5 times");
            fightUntil(main, 60, 5, boss::method_5767);
        }
    }

    @Test
    void switchGoalTakesPhaseOneToTwoBelow55Percent() {
        Main main = Main.start();
        untouchable(main);
        ArchIllager boss = boss(main);
        fightUntil(main, 60, boss::isPhaseSwitching);
        assertEquals(1, phase(boss));
        // 180 × 0.55 = 99, so the switch starts only below 99 health.
        assertTrue(boss.method_6032() < 180.0F * 0.55F);
        stepUntil(main, 17, () -> phase(boss) == 2);
        assertFalse(boss.isPhaseSwitching());
    }

    @Test
    void chargeAfterSixVolleysPowersAWideVolley() {
        Main main = Main.start();
        untouchable(main);
        ArchIllager boss = boss(main);
        // Once the summons are capped, six volleys lift the counter past 5 and the charge turns the boss invisible.
        stepUntil(main, 3000, () -> boss.method_6059(class_1294.field_5905));
        List<MagicCubeProjectile> before = all(main, MagicCubeProjectile.class);
        stepUntil(main, 600, () -> !all(main, MagicCubeProjectile.class).stream().allMatch(before::contains));
        // The powered volley fans out five cubes instead of one.
        assertEquals(5, all(main, MagicCubeProjectile.class).stream().filter(c -> !before.contains(c)).count());
    }

    @Test
    void lethalHitBringsTheHeartOfEnderThenPhaseFour() {
        Main main = Main.start();
        ArchIllager boss = boss(main);
        untouchable(main);
        fightUntil(main, 400, () -> phase(boss) == 3);
        // The phase-3 switch (once the running attack ends) raises the maximum by half and brings the heart's summoner.
        stepUntil(main, 200, () -> !all(main, SummonHeartOfEnderEffect.class).isEmpty());
        // 180 × 1.5 = 270.
        assertEquals(270.0, boss.method_6063(), 1.0E-4);
        stepUntil(main, 300, () -> boss.method_5854() instanceof HeartOfEnder);
        assertSame(boss, ((HeartOfEnder) boss.method_5854()).getCaster());
        stepUntil(main, 20, () -> phase(boss) == 4);
        // Phase 4 starts at the full raised maximum.
        assertEquals(270.0F, boss.method_6032());
    }

    @Test
    void heartOfEnderVolleyHeadsAndBeamsHurtThePlayer() {
        withConfig(config -> config.arch_illager_ai_strength = 3, () -> {
            Main main = Main.start();
            ArchIllager boss = boss(main);
            HeartOfEnder heart = heart(main, boss);
            // A player that stands firm 12 blocks away, with health for a long fight.
            main.player.method_6016(class_1294.field_5907);
            main.player.method_5996(class_5134.field_23718).method_6192(1.0);
            main.player.method_5996(class_5134.field_23716).method_6192(1000);
            main.player.method_6033(1000);
            // Places the player 12 blocks along x from the heart.
            main.player.method_5808(heart.method_23317() + 12, 64, heart.method_23321(), 0, 0);
            // Its volley: cubes that burst on the player; ender fire burns under the heart.
            stepUntil(main, 1200, () -> main.player.method_6065() == heart
                    && main.player.method_6081().method_5526() instanceof MagicCubeExplodeProjectile);
            assertFalse(all(main, HeartOfEnderFireEntity.class).isEmpty());
            // Above strength 2 heads and beams come around the player with each volley; a beam that sweeps over it slows it
            // (beams fall at random spots, so one volley's may all miss).
            stepUntil(main, 1200, () -> all(main, HeartOfEnderHeadEntity.class).stream()
                    .anyMatch(h -> !(h instanceof HeartOfEnderBeamEntity) && h.getTarget() == main.player));
            stepUntil(main, 600, () -> !all(main, HeartOfEnderBeamEntity.class).isEmpty());
            stepUntil(main, 1200, () -> main.player.method_6059(class_1294.field_5909));
        });
    }

    @Test
    void phaseFiveEndsInDeathCrownDropAndTheHeartsCollapse() {
        Main main = Main.start();
        ArchIllager boss = boss(main);
        HeartOfEnder heart = heart(main, boss);
        fightUntil(main, 300, () -> phase(boss) == 5);
        // Phase 5 holds the boss at 1 health.
        assertEquals(1.0F, boss.method_6032());
        // The heart's death goal waits for its running attack (a charge takes up to 140 ticks) to end.
        stepUntil(main, 600, heart::isDie);
        // The boss can die only after the heart has begun to die.
        fightUntil(main, 10, () -> !boss.method_5805());
        String drops = main.execute("data get entity @e[type=minecraft:item]");
        assertTrue(drops.contains("Item: {id: \"illager_additions:crown\"") && drops.contains("Item: {id: \"illager_additions:royal_robe\""), drops);
        // Its death runs 146 ticks of a timer that a forced attack running then may set back once.
        stepUntil(main, 400, heart::method_31481);
        // 8 orbs of 2200 and 16 of 350.
        Matcher orb = Pattern.compile("Value: (\\d+)").matcher(main.execute("data get entity @e[type=minecraft:experience_orb]"));
        int experience = 0;
        while (orb.find()) experience += Integer.parseInt(orb.group(1));
        // 8 × 2200 + 16 × 350 = 17600 + 5600 = 23200.
        assertEquals(23200, experience);
    }
}
