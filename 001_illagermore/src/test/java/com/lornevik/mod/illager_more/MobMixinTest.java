/*
 * Checks on a started game that mobs of type field_6105 finalized with spawn type field_16462 or
 * field_16465 come out with method_5947 true, while one finalized with field_16459 does not.
 */
package com.lornevik.mod.illager_more;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_3730;
import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MobMixinTest {
    /**
     * Creates the mob in the server world, then finalizes it with the world's method_8404 value at
     * the mob's block position, the given spawn type and null extra data.
     */
    private static class_1308 finalized(Main main, class_3730 spawnType) {
        class_1308 mob = (class_1308) class_1299.field_6105.method_5883(main.world);
        mob.method_5943(main.world, main.world.method_8404(mob.method_24515()), spawnType, null);
        return mob;
    }

    @Test
    void commandAndSpawnEggMobsPersistAndTheGameRuleKeepsOthers() {
        Main main = Main.start();
        assertTrue(finalized(main, class_3730.field_16462).method_5947());
        assertTrue(finalized(main, class_3730.field_16465).method_5947());
        class_1308 natural = finalized(main, class_3730.field_16459);
        assertFalse(natural.method_5947());
        assertFalse(natural.method_17326());
        // The same mob, untouched, flips for method_17326 only after the doMobSpawning rule is
        // turned off, so that value is read from the game rule when asked, not fixed at spawn.
        main.execute("gamerule doMobSpawning false");
        assertTrue(natural.method_17326());
    }
}
