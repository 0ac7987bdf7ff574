/*
 * Starts a fresh server in most tests and checks, through commands and direct calls, how incoming
 * damage is changed. It covers a config multiplier on shogun hits, katana parries, and the magic
 * shield that absorption spawns, which takes hits after armor and resistance. It also covers
 * raiders turning on whoever hits a crowned entity, and the area attack's arc, range and side
 * effects. The mob helper turns the "#id" in the summon output into a selector for main.single.
 * The shogun test changes the shared static config and puts the old value back in a finally block,
 * so later tests see it unchanged.
 */
package com.lornevik.mod.illager_more;

import com.lornevik.mod.illager_more.config.IllagerAdditionsConfigFabric;
import com.lornevik.mod.illager_more.entities.ai.UsingKatanaGoal;
import com.lornevik.mod.illager_more.entities.effects.MagicShieldEffects;
import com.lornevik.mod.illager_more.init.ModItemsFabric;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1400;
import net.minecraft.class_1799;
import net.minecraft.class_1893;
import net.minecraft.class_4135;
import net.minecraft.class_5134;
import net.minecraft.class_7924;
import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DamageHandlersTest {
    /**
     * Takes the output from the first '#' up to the next space, so the selector handed to
     * main.single keeps its '#'. If either character is missing, indexOf gives -1 and substring
     * throws.
     */
    private static class_1308 mob(Main main, String type, String pos) {
        String out = main.execute("summon " + type + " " + pos);
        return (class_1308) main.single(out.substring(out.indexOf('#'), out.indexOf(' ', out.indexOf('#'))));
    }

    /** The shield that the absorption effect puts on the owner (amplifier 4: 16 health). */
    private static MagicShieldEffects shielded(Main main, class_1308 owner) {
        // Every test that uses this helper gives absorption at amplifier 4, and the shield must
        // already be up at 16 when the command returns, before any tick.
        main.execute("effect give " + owner.method_5628() + " minecraft:absorption 30 4");
        MagicShieldEffects shield = (MagicShieldEffects) main.single("@e[type=illager_additions:magic_shield]");
        // Checks that the one magic shield found belongs to this owner and not to some other
        // entity.
        assertSame(owner, shield.getOwner());
        assertEquals(16.0F, shield.method_6032());
        return shield;
    }

    /**
     * A pillager wears no armor, so once the multiplier of 0.5 halves the hit, only the shield
     * changes: 6 × 0.5 = 3, and 16 − 3 = 13. The owner keeps its 24.
     */
    @Test
    void shogunHitIsScaledByTheConfigBeforeTheShieldTakesIt() {
        Main main = Main.start();
        class_1308 owner = mob(main, "minecraft:pillager", "4 64 0");
        MagicShieldEffects shield = shielded(main, owner);
        mob(main, "illager_additions:shogun", "7 64 0");
        // The config is a static object shared by every test in the JVM, so the old value is saved
        // here and restored in finally even if the command throws.
        double multiply = IllagerAdditionsConfigFabric.config.shogun_attack_multiply;
        try {
            IllagerAdditionsConfigFabric.config.shogun_attack_multiply = 0.5;
            main.execute("damage " + owner.method_5628() + " 6 by @e[type=illager_additions:shogun]");
        } finally {
            IllagerAdditionsConfigFabric.config.shogun_attack_multiply = multiply;
        }
        assertEquals(13.0F, shield.method_6032(), 1e-4);
        assertEquals(24.0F, owner.method_6032());
    }

    /**
     * The mob is made to use its main-hand item, and field_6235 is set to 5. The test then checks
     * that a parry reports the iron-door sound, leaves health at 24, ends the use and sets
     * field_6235 back to 0.
     */
    @Test
    void mobUsingAKatanaParriesOrdinaryHitsButNotFallOrExplosion() {
        Main main = Main.start();
        class_1308 mob = mob(main, "minecraft:pillager", "3 64 0");
        main.execute("item replace entity " + mob.method_5628() + " weapon.mainhand with illager_additions:katana");
        mob.method_6019(class_1268.field_5808);
        mob.field_6235 = 5;
        String out = main.execute("damage " + mob.method_5628() + " 5 by @p");
        assertTrue(out.contains("[sound] minecraft:entity.zombie.attack_iron_door"), out);
        assertEquals(24.0F, mob.method_6032());
        assertFalse(mob.method_6115());
        assertEquals(0, mob.field_6235);

        // Fall and explosion damage must still get through while the katana is in use. Before each
        // hit, field_6008 is cleared and the use restarted, so both types start from the same
        // state.
        for (String type : new String[] {"minecraft:fall", "minecraft:explosion"}) {
            float before = mob.method_6032();
            mob.field_6008 = 0;
            mob.method_6019(class_1268.field_5808);
            main.execute("damage " + mob.method_5628() + " 3 " + type);
            assertTrue(mob.method_6032() < before, type);
        }
    }

    @Test
    void raidersWithNoLiveTargetTurnOnWhoeverHitsACrownedEntity() {
        Main main = Main.start();
        // Summoning a player prints its selector as the second space-separated word, which is why
        // this test does not use the mob helper here.
        class_1309 king = (class_1309) main.single(main.execute("summon minecraft:player 3 64 0").split(" ")[1]);
        main.execute("item replace entity " + king.method_5628() + " armor.head with illager_additions:crown");
        main.execute("item replace entity " + king.method_5628() + " armor.chest with illager_additions:royal_robe");
        class_1308 idle = mob(main, "minecraft:pillager", "10 64 0");
        class_1308 busy = mob(main, "minecraft:vindicator", "10 64 5");
        class_1308 golem = mob(main, "minecraft:iron_golem", "20 64 0");
        // The vindicator already has a living target, so it should keep the golem. The pillager
        // has none, so it should take the attacker through both method_5968 and method_6065.
        busy.method_5980(golem);

        main.execute("damage " + king.method_5628() + " 2 by @p");
        assertSame(main.player, idle.method_5968());
        assertSame(main.player, idle.method_6065());
        assertSame(golem, busy.method_5968());
    }

    /**
     * The reverse case: here the crowned player is the attacker, and the raider should turn on the
     * golem it struck.
     */
    @Test
    void raidersTurnOnTheMobACrownedPlayerHits() {
        Main main = Main.start();
        main.execute("item replace entity @p armor.head with illager_additions:crown");
        main.execute("item replace entity @p armor.chest with illager_additions:royal_robe");
        class_1308 raider = mob(main, "minecraft:pillager", "10 64 0");
        class_1308 golem = mob(main, "minecraft:iron_golem", "5 64 0");
        main.execute("damage " + golem.method_5628() + " 2 by @p");
        assertSame(golem, raider.method_5968());
    }

    @Test
    void shieldTakesTheHitAfterArmorAndResistanceAndKeepsTheOwnersHealth() {
        Main main = Main.start();
        class_1308 owner = mob(main, "minecraft:pillager", "4 64 0");
        main.execute("item replace entity " + owner.method_5628() + " armor.chest with illager_additions:samurai_chestplate");
        main.execute("effect give " + owner.method_5628() + " minecraft:resistance 30 1");
        MagicShieldEffects shield = shielded(main, owner);

        // the chestplate's 6 armor counts as max(6 - 10 / 2, 6 * 0.2) = 1.2 points; resistance II leaves 15 / 25
        main.execute("damage " + owner.method_5628() + " 10 by @p");
        // 10 × (1 − 1.2/25) × 0.6 = 5.712, which leaves the shield at 10.288 while the owner stays
        // at 24. The shield's hitTime is set to 20.
        assertEquals(16.0F - 10.0F * (1.0F - 1.2F / 25.0F) * 0.6F, shield.method_6032(), 1e-4);
        assertEquals(20, shield.hitTime);
        assertEquals(24.0F, owner.method_6032());

        // The tick step must run without a command failure. After it, a fall hit lowers the
        // owner's health and leaves the shield's value as it was.
        String ticked = main.execute("tick step 5");
        assertFalse(ticked.contains("Command failed"), ticked);
        float kept = shield.method_6032();
        main.execute("damage " + owner.method_5628() + " 3 minecraft:fall");
        assertTrue(owner.method_6032() < 24.0F);
        assertEquals(kept, shield.method_6032());
    }

    /**
     * With resistance at amplifier 4, a 10-point hit leaves the shield at the 10 it was set to.
     * The hit still sets hitTime to 20.
     */
    @Test
    void resistanceOfAmplifierFourOrMoreLeavesTheShieldAsItIs() {
        Main main = Main.start();
        class_1308 owner = mob(main, "minecraft:pillager", "4 64 0");
        main.execute("effect give " + owner.method_5628() + " minecraft:resistance 30 4");
        MagicShieldEffects shield = shielded(main, owner);
        shield.method_6033(10.0F);
        main.execute("damage " + owner.method_5628() + " 10 by @p");
        assertEquals(10.0F, shield.method_6032());
        assertEquals(20, shield.hitTime);
    }

    /**
     * This calls the static formula with (damage, armor, toughness) and needs no server. Each case
     * hits a different branch of the bound on the armor points.
     */
    @Test
    void armorAbsorptionIsBoundedByAFifthOfTheArmorAndByTwenty() {
        // damage 10, armor 20, toughness 8: 20 - 10 / 4 = 17.5 points -> 3
        assertEquals(3.0F, IllagerAdditionsMod.getDamageAfterAbsorb(10.0F, 20.0F, 8.0F), 1e-5);
        // 5 - 40 / 2 is below 5 * 0.2, so 1 point counts
        assertEquals(40.0F * 24.0F / 25.0F, IllagerAdditionsMod.getDamageAfterAbsorb(40.0F, 5.0F, 0.0F), 1e-4);
        // 30 - 1 / 2 is above 20, so 20 points count
        assertEquals(0.2F, IllagerAdditionsMod.getDamageAfterAbsorb(1.0F, 30.0F, 0.0F), 1e-5);
    }

    @Test
    void loadingAddsTheKatanaGoalAndBreaksTheEntitysOwnShields() {
        Main main = Main.start();
        class_1308 mob = mob(main, "minecraft:pillager", "4 64 0");
        // Priority 0 is checked exactly, so the katana goal must be added ahead of every other
        // goal in field_6201.
        assertTrue(mob.field_6201.method_35115().stream().anyMatch(g -> g.method_19057() == 0 && g.method_19058() instanceof UsingKatanaGoal));

        // The owner is created but not yet in the world when the shield is given to it. Adding it
        // afterwards is what should drop the shield below 0.11 and set IS_CRASHING.
        class_1308 owner = (class_1308) mob.method_5864().method_5883(main.world);
        owner.method_5808(8.5, 64, 0.5, 0, 0);
        main.execute("summon illager_additions:magic_shield 8 64 0");
        MagicShieldEffects shield = (MagicShieldEffects) main.single("@e[type=illager_additions:magic_shield]");
        shield.setOwner(owner);
        main.world.method_8649(owner);
        assertTrue(shield.method_6032() < 0.11F);
        assertTrue(shield.method_5841().method_12789(MagicShieldEffects.IS_CRASHING));
    }

    @Test
    void raidersDropAPlayerWearingTheCrownAsTarget() {
        Main main = Main.start();
        class_1308 raider = mob(main, "minecraft:pillager", "6 64 0");
        // A pillager normally carries a class_1400 goal in field_6185; here none of them may be
        // one.
        assertFalse(raider.field_6185.method_35115().stream().map(class_4135::method_19058).anyMatch(g -> g instanceof class_1400));
        main.execute("item replace entity @p armor.head with illager_additions:crown");
        // Forty ticks give the target goal several looks while the player wears the crown, yet the
        // raider must stay without a target.
        main.execute("tick step 40");
        assertNull(raider.method_5968());

        main.execute("item replace entity @p armor.head with minecraft:air");
        // Its target goal looks on one tick in ten.
        for (int i = 0; i < 300 && raider.method_5968() == null; i++) main.execute("tick step 1");
        assertSame(main.player, raider.method_5968(), "no target within 300 ticks");
    }

    @Test
    void areaAttackDamagesBurnsAndPushesWhatIsInTheArcOnly() {
        Main main = Main.start();
        class_1308 attacker = mob(main, "minecraft:vindicator", "0 64 2");
        class_1308 behind = mob(main, "minecraft:iron_golem", "0 64 5");
        // The attacker is placed so that the player, at z 0.5, lies inside the 170° arc. The
        // golem, at z 5, lies behind it.
        attacker.method_5808(0.5, 64, 2.5, 180.0F, 0.0F);
        attacker.method_5847(180.0F);
        attacker.method_5980(main.player);
        class_1799 katana = new class_1799(ModItemsFabric.KATANA);
        // The katana gets level 1 of the enchantment looked up in the registry. The test expects
        // the player to end up burning.
        katana.method_7978(main.world.method_30349().method_46762(class_7924.field_41265).method_46747(class_1893.field_9124), 1);
        attacker.method_5673(class_1304.field_6173, katana);

        CombatEvent.AreaAttack(attacker, 5, 5, 5, 5, 170, 1.0F, 0.2, 0.0, false);
        // The player starts at 20 and loses exactly the attacker's attribute value. It must also
        // be set on fire and pushed upward by at least 0.2, while the golem behind keeps 100.
        assertEquals(20.0F - (float) attacker.method_45325(class_5134.field_23721), main.player.method_6032(), 1e-4);
        assertTrue(main.player.method_5809());
        assertTrue(main.player.method_18798().field_1351 >= 0.2);
        assertEquals(100.0F, behind.method_6032());
    }

    @Test
    void areaAttackKeepsItsRangeAcrossNorthAndDoesNotRaiseItsHitOnANonTargetUpClose() {
        Main main = Main.start();
        class_1308 attacker = mob(main, "minecraft:vindicator", "0 64 0");
        // From the attacker at 0.5 64 0.5, the golem sits 4.5 blocks off along z and 0.4 along x.
        class_1308 beyond = mob(main, "minecraft:iron_golem", "0.1 64 5.0");
        attacker.method_5847(355.0F); // facing just west of +z, the golem just east of it: the angle wraps
        CombatEvent.AreaAttack(attacker, 3, 5, 5, 5, 170, 1.0F, 0.0, 0.0, false);
        assertEquals(100.0F, beyond.method_6032()); // 4.5 blocks off, past the range of 3

        beyond.method_5808(0.5, 64, 1.35, 0.0F, 0.0F); // 0.85 from the attacker, not its target
        CombatEvent.AreaAttack(attacker, 3, 5, 5, 5, 170, 1.0F, 0.0, 0.0, false);
        // The close golem loses exactly the attribute value, so being near but not the attacker's
        // target does not raise the hit.
        assertEquals(100.0F - (float) attacker.method_45325(class_5134.field_23721), beyond.method_6032(), 1e-4);
    }
}
