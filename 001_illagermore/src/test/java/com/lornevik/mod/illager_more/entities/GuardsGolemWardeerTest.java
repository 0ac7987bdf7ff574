/*
 * Checks guards, the redstone golem, the arcana wardeer and its clones, the royal guard's shield
 * and the golem mine on a started server: each test summons mobs by command, steps ticks one at a
 * time and asserts on health, targets, tracked data and command output. `summon` turns the
 * command's reply into a selector for `Main.single`. `stepUntil` and `hitBy` form the usual wait:
 * tick until the player's last damage source names the mob under test. Tests that need a long
 * fight first raise the player's health through `toughPlayer`.
 */
package com.lornevik.mod.illager_more.entities;

import java.util.List;
import java.util.function.BooleanSupplier;

import com.lornevik.mod.illager_more.entities.effects.MagicShieldEffects;
import com.lornevik.mod.illager_more.entities.projectile.RedstoneGolemMineProjectile;
import com.lornevik.mod.illager_more.entities.royal_guard.RoyalGuardEntities;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;
import com.lornevik.mod.illager_more.init.ModItemsFabric;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_5134;
import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

class GuardsGolemWardeerTest {
    /** A server whose player can take many hits, so a fight runs until the mob under test lands one. */
    private static Main toughPlayer() {
        Main main = Main.start();
        // The maximum is raised before health is set, so the 1000 is not clamped to the old
        // maximum.
        main.player.method_5996(class_5134.field_23716).method_6192(1000);
        main.player.method_6033(1000);
        return main;
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_1297> T summon(Main main, String id, String at) {
        String out = main.execute("summon illager_additions:" + id + " " + at);
        // Takes the text between the first '#' of the reply and the next space as the selector; a
        // reply "Summoned #7 guard" gives "7". The cast is unchecked, so a wrong target type only
        // fails where the caller assigns the result.
        return (T) main.single(out.substring(out.indexOf('#') + 1, out.indexOf(' ', out.indexOf('#'))));
    }

    /** Steps until done; fails past max ticks. */
    private static void stepUntil(Main main, int max, BooleanSupplier done) {
        // Each pass steps a tick before testing, so a condition that already holds still costs one
        // tick.
        for (int t = 0; t < max; t++) {
            main.step(1);
            if (done.getAsBoolean()) return;
        }
        fail("not within " + max + " ticks");
    }

    private static boolean hitBy(Main main, class_1297 attacker) {
        // The source is checked for null first, since no hit has been taken before the first one
        // lands.
        return main.player.method_6081() != null && main.player.method_6081().method_5529() == attacker;
    }

    @ParameterizedTest
    @ValueSource(strings = {"guard 4.5 64 0.5", "arcana_guard 4.5 64 0.5", "elite_guard 4.5 64 0.5", "royal_guard 4.5 64 0.5", "redstone_golem 14.5 64 0.5"})
    void mobFindsThePlayerAndItsAttackLands(String summon) {
        Main main = toughPlayer();
        // The limit of 2 keeps the coordinates together as one string after the id.
        String[] args = summon.split(" ", 2);
        class_1308 mob = summon(main, args[0], args[1]);
        // The mob must both land a hit and, checked next, hold the player as its target.
        stepUntil(main, 600, () -> hitBy(main, mob));
        assertSame(main.player, mob.method_5968());
        assertTrue(main.player.method_6032() < 1000);
    }

    @Test
    void wardeerCastsItsShieldAndItsFangsLand() {
        Main main = toughPlayer();
        ArcanaWardeerEntity wardeer = summon(main, "arcana_wardeer", "6.5 64 0.5");
        // The teleport spell comes first, then the shield spell puts a magic shield on it.
        stepUntil(main, 900, () -> main.world.method_18467(MagicShieldEffects.class, wardeer.method_5829().method_1014(1))
                .stream().anyMatch(s -> s.getOwner() == wardeer));
        stepUntil(main, 1500, () -> hitBy(main, wardeer));
    }

    @Test
    void wardeerClonesCarryItsStateUpToTheCapOfSix() {
        Main main = Main.start();
        ArcanaWardeerEntity wardeer = summon(main, "arcana_wardeer", "6.5 64 0.5");
        main.execute("item replace entity " + wardeer.method_5628() + " weapon.mainhand with illager_additions:mace");
        // The odd health value and the mace in hand let the later checks tell carried-over state
        // apart from defaults.
        wardeer.method_6033(37.0F);
        wardeer.method_5980(main.player);
        // Waits for attack type 3, then 20 more ticks, before the four existing clones are placed
        // next to it.
        stepUntil(main, 40, () -> wardeer.method_5841().method_12789(ArcanaWardeerEntity.ATTACK_TYPE) == 3);
        main.step(20);
        // Four clones already stand near it when its clone ticks (25 to 31, three of them certain) come.
        List<class_1297> old = List.of(summon(main, "arcana_wardeer_clone", "7 64 3"), summon(main, "arcana_wardeer_clone", "7 64 -2"),
                summon(main, "arcana_wardeer_clone", "9 64 3"), summon(main, "arcana_wardeer_clone", "9 64 -2"));
        main.step(15);
        // Six in the box means two new clones beside the four placed ones; the loop checks only
        // the new ones.
        List<ArcanaWardeerCloneEntity> clones = main.world.method_18467(ArcanaWardeerCloneEntity.class, wardeer.method_5829().method_1014(48));
        assertEquals(6, clones.size());
        for (ArcanaWardeerCloneEntity clone : clones) {
            if (old.contains(clone)) continue;
            assertSame(ModEntityTypesFabric.ARCANA_WARDEER_CLONE, clone.method_5864());
            assertSame(ModItemsFabric.MACE, clone.method_6047().method_7909());
            assertEquals(37.0F, clone.method_6032());
            assertSame(main.player, clone.method_5968());
        }
    }

    @Test
    void royalGuardShieldBlocksHitsUntilAnAxeDisablesIt() {
        Main main = Main.start();
        RoyalGuardEntities.RoyalGuardShield guard = summon(main, "royal_guard", "0.5 64 4.5");
        guard.method_5980(main.player);
        // It raises the shield at once, the player being within 7 blocks; a hit from where its head faces is blocked.
        stepUntil(main, 40, guard::method_6039);
        // Puts the player 4 blocks out along the head's facing: x minus sin, z plus cos, so yaw 0
        // sets the player at z plus 4.
        double head = Math.toRadians(guard.method_5791());
        main.player.method_5814(guard.method_23317() - Math.sin(head) * 4, 64, guard.method_23321() + Math.cos(head) * 4);
        String blocked = main.execute("damage " + guard.method_5628() + " 10 by @p");
        assertTrue(blocked.contains("minecraft:item.shield.block"), blocked);
        // The guard's health is unchanged by the blocked hit; the following assert checks the
        // durability cost instead.
        assertEquals(38.0F, guard.method_6032());
        // A blocked hit of 10 costs the shield 1 + 10 durability.
        assertEquals(11, guard.method_6079().method_7919());

        // With the mace in the player's hand, the next hit breaks the raised shield instead of
        // being blocked.
        main.execute("item replace entity @p weapon.mainhand with illager_additions:mace");
        main.step(15);
        assertTrue(guard.method_6039());
        String broken = main.execute("damage " + guard.method_5628() + " 10 by @p");
        assertTrue(broken.contains("minecraft:item.shield.break"), broken);
        // The breaking hit is still absorbed, so health stays at 38.
        assertEquals(38.0F, guard.method_6032());
        assertFalse(guard.method_6115());
        main.step(40);
        // The guard is past the break and still cooling down, yet not using an item.
        assertTrue(guard.getShieldCooldownTime() > 0);
        assertFalse(guard.method_6115(), "the shield goes up again during its cooldown");
    }

    @Test
    void golemMineGoesOffOnThePlayerButSparesTheGolemsAllies() {
        Main main = Main.start();
        // The golem stands 60 blocks off, so only a mine, not its own attack, can hurt the player.
        RedstoneGolemEntity golem = summon(main, "redstone_golem", "60 64 0.5");
        class_1309 ally = summon(main, "elite_guard", "0.5 64 12.5");
        RedstoneGolemMineProjectile underPlayer = summon(main, "redstone_golem_mine", "0.5 64 0.5");
        RedstoneGolemMineProjectile underAlly = summon(main, "redstone_golem_mine", "0.5 64 12.5");
        // Both mines get the golem as owner; this owner is what lets the mine tell the golem's
        // ally apart from the player.
        underPlayer.method_7432(golem);
        underAlly.method_7432(golem);
        // A mine looks for contact from its second tick on.
        main.step(2);
        // 4.8 + 2.2 x the difficulty id (normal: 2).
        assertEquals(20.0F - 9.2F, main.player.method_6032(), 1.0E-4F);
        assertSame(golem, main.player.method_6081().method_5529());
        assertTrue(underPlayer.method_5841().method_12789(RedstoneGolemMineProjectile.IS_ATTACK));
        assertFalse(underAlly.method_5841().method_12789(RedstoneGolemMineProjectile.IS_ATTACK));
        assertEquals(40.0F, ally.method_6032());
        // Twenty ticks after placing, the triggered mine is removed and the idle one under the
        // ally stays.
        main.step(18);
        assertTrue(underPlayer.method_31481());
        assertFalse(underAlly.method_31481());
    }
}
