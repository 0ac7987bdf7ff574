package com.lornevik.mod.illager_more.entities;

import com.lornevik.mod.illager_more.entities.projectile.BulletProjectile;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;
import com.lornevik.mod.illager_more.init.ModItemsFabric;
import com.lornevik.mod.illager_more.items.KatanaItem;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_3532;
import net.minecraft.class_5134;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SamuraiFightTest {
    /** Summons the mob on the player's line (the player stands at 0.5 64 0.5). */
    @SuppressWarnings("unchecked")
    private static <T extends NewSamuraiEntity> T summon(Main main, String id, double x) {
        main.execute("summon illager_additions:" + id + " " + x + " 64 0.5");
        return (T) main.single("@e[type=illager_additions:" + id + "]");
    }

    private static <V> V get(class_1309 mob, class_2940<V> data) {
        return mob.method_5841().method_12789(data);
    }

    /** What the mob's main controller plays now, as its render prints it. */
    private static String animation(Main main, NewSamuraiEntity mob) {
        Matcher animation = Pattern.compile("\n  animation controller=\\w+ ([\\w.]+)").matcher(main.execute("render " + mob.method_5628()));
        return animation.find() ? animation.group(1) : null;
    }

    private static void tickUntil(Main main, int ticks, BooleanSupplier done) {
        for (int i = 0; i < ticks && !done.getAsBoolean(); i++) main.execute("tick step 1");
        assertTrue(done.getAsBoolean(), "not within " + ticks + " ticks");
    }

    @Test
    void samuraiDrawsCutsAndDodgesThePlayer() {
        Main main = Main.start();
        main.execute("effect give @p minecraft:resistance 60 3");
        NewSamuraiEntity samurai = summon(main, "samurai", 3.0);
        assertTrue(samurai.method_6047().method_7909() instanceof KatanaItem);
        assertEquals(ModItemsFabric.SAMURAI_HELMET, samurai.method_6118(class_1304.field_6169).method_7909());
        tickUntil(main, 400, () -> get(samurai, NewSamuraiEntity.IS_PULLING_OUT_WEAPON));
        assertEquals("pull_out_weapon", animation(main, samurai));
        // Until the katana is out it runs at its target.
        tickUntil(main, 5, () -> samurai.method_5996(class_5134.field_23719).method_6196(NewSamuraiEntity.SPEED_MODIFIER_RUN.comp_2447()));
        // The player steps up while it draws (it may have wandered off before seeing the player).
        main.player.method_5808(samurai.method_23317() - 2, 64, samurai.method_23321(), 0, 0);
        tickUntil(main, 40, () -> get(samurai, NewSamuraiEntity.IS_MELEE));
        assertEquals("attacks", animation(main, samurai));
        tickUntil(main, 20, () -> main.player.method_6032() < 20.0F);
        // After its swings it dodges; while the dodge carries it through the air hits miss.
        tickUntil(main, 900, () -> get(samurai, NewSamuraiEntity.IS_DODGE) && !samurai.method_24828());
        float health = samurai.method_6032();
        main.execute("damage " + samurai.method_5628() + " 5 by @p");
        assertEquals(health, samurai.method_6032());
        assertEquals(0, get(samurai, NewSamuraiEntity.PARRY_TICK));
        assertEquals("dodge", animation(main, samurai));
    }

    @Test
    void shogunParriesEveryHitUntilItsParryTimerPassesEightThenLetsOneThrough() {
        Main main = Main.start();
        ShogunEntity shogun = summon(main, "shogun", 20.5); // beyond dash range: a dash would dodge the hits
        float health = shogun.method_6032();
        for (int parries = 1; parries <= 9; parries++) {
            String hit = main.execute("damage " + shogun.method_5628() + " 5 by @p");
            assertTrue(hit.contains("[sound] minecraft:entity.zombie.attack_iron_door"), hit);
            assertEquals(parries, get(shogun, NewSamuraiEntity.PARRY_TIMER));
            if (parries == 1) {
                // Inside the parry window hits from anything but a player are shrugged off uncounted.
                assertTrue(main.execute("damage " + shogun.method_5628() + " 5 minecraft:mob_attack").contains("had no effect"));
                assertEquals(1, get(shogun, NewSamuraiEntity.PARRY_TIMER));
            }
            main.execute("tick step 1");
            assertEquals(new String[] {"parry", "parry1", "parry2", "parry3"}[(parries + 3) % 4], animation(main, shogun));
        }
        assertEquals(health, shogun.method_6032());
        assertEquals(21, get(shogun, NewSamuraiEntity.PARRY_COOLDOWN));
        String last = main.execute("damage " + shogun.method_5628() + " 5 by @p");
        assertTrue(shogun.method_6032() < health, last);
    }

    @Test
    void aParriedHitPastTheThresholdGoesThroughWithAFifthOfWhatItPassesTwentyEightBy() {
        Main main = Main.start();
        NewSamuraiEntity samurai = summon(main, "samurai", 20.5);
        samurai.powerUp(); // its parry roll always passes; the threshold is (28 + 0..2) * 4
        float health = samurai.method_6032();
        String hit = main.execute("damage " + samurai.method_5628() + " 130 by @p");
        assertTrue(hit.contains("[sound] minecraft:entity.zombie.attack_iron_door"), hit);
        assertTrue(samurai.method_6032() < health && samurai.method_6032() >= health - 20.4F, hit);
    }

    @Test
    void shogunRapidAssaultLeapsAtAFarTargetAndCutsIt() {
        Main main = Main.start();
        ShogunEntity shogun = summon(main, "shogun", 25.5);
        // Given the player at once, before a stroll can take it out of the leap's reach (18 blocks x 1.2); it may draw first.
        shogun.method_5980(main.player);
        tickUntil(main, 100, () -> get(shogun, ShogunEntity.IS_ASSAULT));
        assertEquals("run_attack", animation(main, shogun));
        double before = shogun.method_23317();
        tickUntil(main, 3, () -> shogun.method_23317() < before - 15);
        assertTrue(main.player.method_6032() < 20.0F);
    }

    @Test
    void shogunBatsAnIncomingShotBackAsItsOwn() {
        Main main = Main.start();
        ShogunEntity shogun = summon(main, "shogun", 6.5);
        // Shots are batted only in front of its body: wait until it has turned to the player (yaw 90).
        tickUntil(main, 600, () -> shogun.method_5968() == main.player && Math.abs(class_3532.method_15393(shogun.field_6283 - 90)) < 30);
        BulletProjectile shot = new BulletProjectile(ModEntityTypesFabric.BULLET, main.player, new class_243(1, 0, 0), main.world);
        shot.method_5808(shogun.method_23317() - 6, 64.8, shogun.method_23321(), 0, 0); // on its line, wherever it strolled
        shot.method_18799(new class_243(0.05, 0, 0));
        main.world.method_8649(shot);
        tickUntil(main, 8, shot::method_31481);
        assertTrue(get(shogun, NewSamuraiEntity.IS_DESTROY_PROJECTILES));
        assertTrue(shogun.getReboundedProjectiles().stream().anyMatch(p -> p != shot && p.method_24921() == shogun));
    }

    @Test
    void samuraiGuardsWithItsKatanaUntilItsUseTicksRunOut() {
        Main main = Main.start();
        NewSamuraiEntity samurai = summon(main, "samurai", 3.9);
        KatanaItem katana = (KatanaItem) samurai.method_6047().method_7909();
        tickUntil(main, 400, () -> get(samurai, NewSamuraiEntity.IS_PULLING_OUT_WEAPON));
        main.player.method_5808(samurai.method_23317() - 3.4, 64, samurai.method_23321(), 0, 0);
        tickUntil(main, 40, () -> samurai.method_6030().method_7909() == katana);
        // A guarded hit does nothing and drops the guard, which the goal takes up again.
        String hit = main.execute("damage " + samurai.method_5628() + " 5");
        assertTrue(hit.contains("Damage had no effect") && hit.contains("entity.zombie.attack_iron_door"), hit);
        assertFalse(samurai.method_6115());
        tickUntil(main, 4, samurai::method_6115);
        // The guard lasts while its use ticks (2 a tick) stay at 14 or less; then a target in reach gets cut.
        tickUntil(main, 10, () -> katana.usingTick.getOrDefault(samurai, 0) > 14);
        main.player.method_5808(samurai.method_23317() - 2.5, 64, samurai.method_23321(), 0, 0);
        tickUntil(main, 4, () -> get(samurai, NewSamuraiEntity.IS_MELEE));
    }
}
