/*
 * Runs the mod's projectiles in a server world and checks what each one does to the player, who
 * stands at 0.5 64 0.5. The summon helper places a caster. The launch helper positions the
 * projectile, sets its motion and owner, and adds it to the world. The stepUntilRemoved helper
 * ticks the world until that entity is gone and returns the tick count, which the assertions
 * compare against exact numbers. Each test calls Main.start anew before it summons anything.
 */
package com.lornevik.mod.illager_more.entities.projectile;

import java.util.List;

import com.lornevik.mod.illager_more.entities.VoidBeamEntity;
import com.lornevik.mod.illager_more.entities.effects.HandAttackEffects;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1668;
import net.minecraft.class_243;
import net.minecraft.class_8111;
import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProjectilesTest {
    /** A mob of the given type, far enough from the player (at 0.5 64 0.5) to leave it alone. */
    private static class_1309 summon(Main main, String id, int x) {
        main.execute("summon illager_additions:" + id + " " + x + " 64 0");
        // The newest entity is taken to be the one just summoned, so this depends on the summon
        // command adding its mob at the end of the world's entity list.
        return (class_1309) main.world.getEntities().get(main.world.getEntities().size() - 1);
    }

    private static List<class_1297> all(Main main, class_1299<?> type) {
        return main.world.getEntities().stream().filter(e -> e.method_5864() == type).toList();
    }

    /** Launches the projectile from (x, 64.5, 0.5), owned by owner; marks drift slowly toward the player. */
    private static <T extends class_1668> T launch(Main main, T projectile, class_1309 owner, double x) {
        projectile.method_29495(new class_243(x, 64.5, 0.5));
        // Bullets keep the motion their constructor set from the direction passed in. Every other
        // projectile gets a slow drift of -0.05 a tick in x, toward the player at x 0.5.
        if (!(projectile instanceof BulletProjectile)) projectile.method_18799(new class_243(-0.05, 0, 0));
        // The tests later expect this owner back as the caster of the void beam and of the ground
        // strike.
        projectile.method_7432(owner);
        main.world.method_8649(projectile);
        return projectile;
    }

    /** Steps until the entity is gone (at most max ticks); returns the ticks taken, or -1. */
    private static int stepUntilRemoved(Main main, class_1297 entity, int max) {
        // Counting starts at 1, so a removal on the first step returns 1 and a removal never
        // returns 0. Callers can therefore use > 0 to mean removed within max.
        for (int t = 1; t <= max; t++) {
            main.step(1);
            if (entity.method_31481()) return t;
        }
        return -1;
    }

    @Test
    void bulletFliesPastTheShootersAllyHurtsThePlayerAndIsGone() {
        Main main = Main.start();
        class_1309 cowboy = summon(main, "cowboy", 20);
        class_1309 ally = summon(main, "monk", 12);
        BulletProjectile bullet = new BulletProjectile(ModEntityTypesFabric.BULLET, cowboy, new class_243(-1, 0, 0), main.world);
        launch(main, bullet, cowboy, 14.5);
        // The bullet is launched at x 14.5 heading toward -x. It must cross the monk at x 12 and
        // reach the player within 11 ticks.
        assertTrue(stepUntilRemoved(main, bullet, 11) > 0);
        // The hit must cost exactly 11, leaving 9 of the player's 20 health.
        assertEquals(20 - 11, main.player.method_6032());
        assertEquals(ally.method_6063(), ally.method_6032());
        assertTrue(main.player.method_6081().method_49708(class_8111.field_42348));
    }

    @Test
    void bulletThatHitsNoEntityEndsOnTheGroundOrAtTwelveTicks() {
        Main main = Main.start();
        class_1309 cowboy = summon(main, "cowboy", 40);
        BulletProjectile down = new BulletProjectile(ModEntityTypesFabric.BULLET, cowboy, new class_243(0, -1, 0), main.world);
        launch(main, down, cowboy, 20.5);
        // Aimed straight down from y 64.5, the bullet must hit the ground within 5 ticks.
        assertTrue(stepUntilRemoved(main, down, 5) > 0);
        BulletProjectile up = new BulletProjectile(ModEntityTypesFabric.BULLET, cowboy, new class_243(0, 1, 0), main.world);
        launch(main, up, cowboy, 20.5);
        // Aimed straight up, it meets nothing, and it must be removed on tick 12 exactly.
        assertEquals(12, stepUntilRemoved(main, up, 20));
    }

    @Test
    void blastionerMarkTouchHurtsAndCallsAVoidBeamThatHurtsUntilItFades() {
        Main main = Main.start();
        class_1309 blastioner = summon(main, "beamloger", 90);
        BlastionerMarkProjectile mark = launch(main, new BlastionerMarkProjectile(ModEntityTypesFabric.BLASTIONER_MARK, main.world), blastioner, 6.5);
        int touched = stepUntilRemoved(main, mark, 40);
        // Touches in its first 10 ticks don't count; this one lands after them.
        assertTrue(touched > 10, "touched at " + touched);
        // The mark's touch costs exactly 1 health, taking the player from 20 to 19.
        assertEquals(19, main.player.method_6032());
        VoidBeamEntity beam = (VoidBeamEntity) all(main, ModEntityTypesFabric.VOID_BEAM).get(0);
        // The beam must stand on the player's block, not on the mark's or the caster's.
        assertEquals(main.player.method_24515(), beam.method_24515());
        assertSame(blastioner, beam.getCaster());
        // The count starts after the mark is gone, so the beam must last 32 ticks from then.
        assertEquals(32, stepUntilRemoved(main, beam, 40));
        // Hurt on 19 of its ticks, each for a share of the player's health that its width sets.
        assertEquals(19 - 19 * (float) (Math.sqrt(20) * 0.255 * 0.6 * 0.645), main.player.method_6032(), 1e-3);
        // By the time the beam is gone, the effect's method_5578 value on the player must be 4.
        assertEquals(4, main.player.method_6112(class_1294.field_5909).method_5578());
    }

    @Test
    void monkMarkTouchHurtsAndCallsAGroundStrike() {
        Main main = Main.start();
        class_1309 monk = summon(main, "monk", 90);
        MonkMarkProjectile mark = launch(main, new MonkMarkProjectile(ModEntityTypesFabric.MONK_MARK, main.world), monk, 6.5);
        assertTrue(stepUntilRemoved(main, mark, 40) > 10);
        // The monk mark's own touch costs exactly 0.25.
        assertEquals(20 - 0.25F, main.player.method_6032());
        HandAttackEffects strike = (HandAttackEffects) all(main, ModEntityTypesFabric.HAND_ATTACK).get(0);
        assertSame(monk, strike.getCaster());
        assertTrue(stepUntilRemoved(main, strike, 60) > 0);
        // The strike must take at least 4.8 more, so health ends at 14.95 or below.
        assertTrue(main.player.method_6032() <= 20 - 0.25F - 4.8F, "health " + main.player.method_6032());
    }

    @Test
    void blastionerProjectilePassesThroughAndIsGoneNearItsPoint() {
        Main main = Main.start();
        class_1309 blastioner = summon(main, "beamloger", 90);
        BlastionerProjectile shot = new BlastionerProjectile(ModEntityTypesFabric.BLASTIONER_PROJECTILE, main.world);
        class_243 point = new class_243(-6, 65, 0.5);
        // The target point lies at x -6, past the player at x 0.5 on the same line.
        shot.settPos(point);
        launch(main, shot, blastioner, 6.5);
        int gone = stepUntilRemoved(main, shot, 45);
        assertTrue(gone > 10 && gone <= 40, "gone at " + gone);
        assertTrue(shot.method_23317() < 0.5, "stopped short at " + shot.method_19538());
        // The shot is removed after tick 10 at an x below the player's, so it went past the
        // player. Full health shows it passed through without hurting.
        assertEquals(20, main.player.method_6032());
    }
}
