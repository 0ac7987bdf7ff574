/*
 * Registers spawn rules for four of the mod's entity types. Each registration passes the same
 * field_6317 and field_13203 settings and the same predicate, canIllagerSpawn. That predicate adds
 * a height limit on top of the stock class_1308 check.
 */
package com.lornevik.mod.illager_more.world;

import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1317;
import net.minecraft.class_1543;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3730;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

public class EntitySpawnPlacement {

    public static void initSpawnPlacements() {
        class_1317.method_20637(ModEntityTypesFabric.SAMURAI,
                class_1317.class_1319.field_6317,
                class_2902.class_2903.field_13203,
                EntitySpawnPlacement::canIllagerSpawn);
        class_1317.method_20637(ModEntityTypesFabric.SPEARMAN,
                class_1317.class_1319.field_6317,
                class_2902.class_2903.field_13203,
                EntitySpawnPlacement::canIllagerSpawn);
        class_1317.method_20637(ModEntityTypesFabric.ROYAL_GUARD_SPEAR,
                class_1317.class_1319.field_6317,
                class_2902.class_2903.field_13203,
                EntitySpawnPlacement::canIllagerSpawn);
        class_1317.method_20637(ModEntityTypesFabric.ROYAL_GUARD_SHIELD,
                class_1317.class_1319.field_6317,
                class_2902.class_2903.field_13203,
                EntitySpawnPlacement::canIllagerSpawn);
    }

    /**
     * Both conditions must hold: method_20636 must accept the spot, and either the reason is
     * field_16469 or the position's method_10264 value is above 60. At exactly 60, only
     * field_16469 spawns pass.
     */
    public static boolean canIllagerSpawn(class_1299<? extends class_1543> entityType,
                                          class_5425 world, class_3730 spawnReason,
                                          class_2338 blockPos, class_5819 rand) {
        return class_1308.method_20636(entityType, world, spawnReason, blockPos, rand) &&
                (spawnReason == class_3730.field_16469 || blockPos.method_10264() > 60);
    }
}
