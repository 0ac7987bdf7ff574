/*
 * Adds extra mob spawning to the setup of the mixin target: when method_5943 runs for an entity of
 * type class_1299.field_6105, it may create one of the mod's mobs next to it. It then sets that
 * mob up, gives it a PatrolGoal and adds it to the level before the normal setup finishes. The
 * branch marked as an outpost spawn picks from a weighted table and stops once enough of the mod's
 * types are counted nearby. Most other spawn reasons pick a HARD_SAMURAI or SPEARMAN, with a
 * chance that grows with the value method_5461 returns. Both branches find a spot with the same
 * short vertical search.
 */
package com.lornevik.mod.illager_more.mixin;

import com.lornevik.mod.illager_more.entities.ai.PatrolGoal;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;

import java.util.Set;

import net.minecraft.class_1266;
import net.minecraft.class_1299;
import net.minecraft.class_1315;
import net.minecraft.class_1543;
import net.minecraft.class_1604;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3730;
import net.minecraft.class_3763;
import net.minecraft.class_5425;
import net.minecraft.class_5819;
import net.minecraft.class_6908;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Mixin to handle pillager outpost spawning and extra custom illager spawns
 * alongside pillagers.
 */
@Mixin(class_1604.class)
public abstract class PillagerMixin extends class_1543 {

    /**
     * Outpost companions are only added while fewer than this many of the mod's types are counted
     * nearby: a count of 7 still allows one more, and 8 stops it.
     */
    @Unique
    private static final int ILLAGER_ADDITIONS_OUTPOST_CAP = 8;
    /**
     * Distance by which the counting area is built out around the entity's block position.
     */
    @Unique
    private static final double ILLAGER_ADDITIONS_CHECK_RADIUS = 48.0;

    /**
     * Needed only so the mixin can extend class_1543; the raw cast hands the wildcard entity type
     * to the parent constructor.
     */
    protected PillagerMixin(class_1299<? extends class_1543> entityType,
            class_1937 level) {
        super((class_1299) entityType, level);
    }

    /**
     * Cached set of the mod's types that count toward the outpost cap; it stays null until
     * illagerAdditions_getTypes first runs.
     */
    @Unique
    private static Set<class_1299<?>> illagerAdditions_types;

    @Unique
    private static Set<class_1299<?>> illagerAdditions_getTypes() {
        // Built on first use, so the ModEntityTypesFabric fields only have to be set by the first
        // count; Set.of rejects null and duplicate elements, so a type that is unset at that point
        // throws here.
        if (illagerAdditions_types == null) {
            illagerAdditions_types = Set.of(
                    ModEntityTypesFabric.SAMURAI,
                    ModEntityTypesFabric.HARD_SAMURAI,
                    ModEntityTypesFabric.SPEARMAN,
                    ModEntityTypesFabric.COWBOY,
                    ModEntityTypesFabric.BLASTIONER,
                    ModEntityTypesFabric.ARCANA_WARDEER,
                    ModEntityTypesFabric.ROYAL_GUARD_SHIELD,
                    ModEntityTypesFabric.ROYAL_GUARD_SPEAR,
                    ModEntityTypesFabric.SHOGUN
            );
        }
        return illagerAdditions_types;
    }

    @Unique
    private int illagerAdditions_countNearbyCustomIllagers() {
        class_238 area = new class_238(method_24515()).method_1014(ILLAGER_ADDITIONS_CHECK_RADIUS);
        // Counts every class_3763 in the area whose exact type is in the set, so SHOGUN and
        // ROYAL_GUARD_SPEAR count toward the cap even though the outpost table never picks them.
        return method_37908().method_8390(
                class_3763.class,
                area,
                e -> illagerAdditions_getTypes().contains(e.method_5864())
        ).size();
    }

    @Unique
    private class_1299<? extends class_3763> illagerAdditions_pickOutpostMob(
            class_5819 random, boolean isBadlands) {
        // One roll from 0 to 99 is checked against cumulative bounds: 0-29 SPEARMAN (30%), 30-54
        // SAMURAI (25%), 55-69 HARD_SAMURAI (15%), 70-79 COWBOY or SPEARMAN depending on
        // isBadlands (10%), 80-87 ROYAL_GUARD_SHIELD (8%), 88-94 BLASTIONER (7%), 95-99
        // ARCANA_WARDEER (5%). With isBadlands false, a roll of 72 gives SPEARMAN, so SPEARMAN's
        // share becomes 40%.
        int roll = random.method_43048(100);
        if (roll < 30) return (class_1299<? extends class_3763>) (class_1299) ModEntityTypesFabric.SPEARMAN;
        if (roll < 55) return (class_1299<? extends class_3763>) (class_1299) ModEntityTypesFabric.SAMURAI;
        if (roll < 70) return (class_1299<? extends class_3763>) (class_1299) ModEntityTypesFabric.HARD_SAMURAI;
        if (roll < 80) return isBadlands
                ? (class_1299<? extends class_3763>) (class_1299) ModEntityTypesFabric.COWBOY
                : (class_1299<? extends class_3763>) (class_1299) ModEntityTypesFabric.SPEARMAN;
        if (roll < 88) return (class_1299<? extends class_3763>) (class_1299) ModEntityTypesFabric.ROYAL_GUARD_SHIELD;
        if (roll < 95) return (class_1299<? extends class_3763>) (class_1299) ModEntityTypesFabric.BLASTIONER;
        return ModEntityTypesFabric.ARCANA_WARDEER;
    }

    @Override
    @Nullable
    public class_1315 method_5943(class_5425 level, class_1266 difficulty,
            class_3730 spawnReason, @Nullable class_1315 spawnData) {
        // These two setup calls run before the type check, so they apply to every entity that
        // reaches this override, including those that return at the next branch.
        this.method_5964(this.field_5974, difficulty);
        this.method_5984(level, this.field_5974, difficulty);

        // Only the exact type class_1299.field_6105 gets companions; any other type goes straight
        // to the parent setup.
        if (method_5864() != class_1299.field_6105) {
            return super.method_5943(level, difficulty, spawnReason, spawnData);
        }

        if (spawnReason == class_3730.field_16474) {
            // Outpost spawn
            if (this.field_5974.method_43048(7) == 0) {
                if (illagerAdditions_countNearbyCustomIllagers() < ILLAGER_ADDITIONS_OUTPOST_CAP) {
                    boolean isBadlands = level.method_23753(method_24515())
                            .method_40220(class_6908.field_36513);
                    class_1299<? extends class_3763> entityType =
                            illagerAdditions_pickOutpostMob(field_5974, isBadlands);

                    // If method_5883 gives null, no companion is added and setup simply continues.
                    class_3763 mob = (class_3763) entityType.method_5883(method_37908());
                    if (mob != null) {
                        // The horizontal offset is -2.5 plus 0 to 4, so it ranges from -2.5 to 1.5
                        // blocks; method_49638 turns that into a block position at the entity's
                        // own height.
                        class_2338 blockPos = class_2338.method_49638(
                                method_19538().method_1031(
                                        -2.5 + method_59922().method_43048(5), 0,
                                        -2.5 + method_59922().method_43048(5)));

                        // Move up/down to find valid spawn position
                        for (int u = 0; u < 16; u++) {
                            // The search takes at most 16 steps. A non-empty block moves it up, an
                            // empty block above an empty one moves it down, and an empty block
                            // resting on a non-empty one ends it. Starting two blocks above flat
                            // ground, it steps down once and stops.
                            if (!method_37908().method_22347(blockPos)) {
                                blockPos = blockPos.method_10069(0, 1, 0);
                            } else if (method_37908().method_22347(blockPos.method_10069(0, -1, 0))) {
                                blockPos = blockPos.method_10069(0, -1, 0);
                            } else {
                                break;
                            }
                        }

                        // The mob is prepared, put on the centre of the found block and set up
                        // with the same outpost reason before it is added to the level.
                        mob.method_5971();
                        mob.method_33574(class_243.method_24953(blockPos));
                        mob.method_5943(level, difficulty, class_3730.field_16474, null);

                        // Companions from both branches get the same PatrolGoal, with arguments
                        // 1.05 and class_3763, registered under the value 4 in field_6201.
                        mob.field_6201.method_6277(4, new PatrolGoal<>(
                                mob, 1.05D, class_3763.class, true));

                        // Added last, so the mob enters the level already placed and set up.
                        level.method_30771(mob);
                    }
                }
            }
        } else if (spawnReason != class_3730.field_16462
                && spawnReason != class_3730.field_16465
                && spawnReason != class_3730.field_16469
                && spawnReason != class_3730.field_16471
                && spawnReason != class_3730.field_16467) {
            // Extra custom illager spawned alongside a regular pillager
            if (this.field_5974.method_43048(
                    (int) (11.0 / (level.method_8407().method_5461() * 1.8))) == 0) {

                // The chance above uses the bound (int)(11.0 / (v * 1.8)), where v comes from
                // method_5461. v=1 gives 6 (1 in 6), v=2 gives 3 and v=3 gives 2. For v=0 the
                // division gives Infinity, which the cast turns into Integer.MAX_VALUE.
                class_3763 mob;
                // Both coin flips must be true, so HARD_SAMURAI comes 1 time in 4 and SPEARMAN 3
                // times in 4.
                if (this.field_5974.method_43056() && this.field_5974.method_43056()) {
                    mob = (class_3763) ModEntityTypesFabric.HARD_SAMURAI.method_5883(method_37908());
                } else {
                    mob = (class_3763) ModEntityTypesFabric.SPEARMAN.method_5883(method_37908());
                }

                if (mob == null) {
                    // A failed creation ends the call with the normal setup and no companion.
                    return super.method_5943(level, difficulty, spawnReason, spawnData);
                }

                // Here each offset is cast to int, which truncates toward zero: -2.5, -1.5, -0.5,
                // 0.5 and 1.5 become -2, -1, 0, 0 and 1, so 0 is twice as likely as the other
                // offsets.
                class_2338 blockPos = class_2338.method_49638(
                        method_19538().method_1031(
                                (int) (-2.5 + method_59922().method_43048(5)), 0,
                                (int) (-2.5 + method_59922().method_43048(5))));

                for (int u = 0; u < 16; u++) {
                    if (!method_37908().method_22347(blockPos)) {
                        blockPos = blockPos.method_10069(0, 1, 0);
                    } else if (method_37908().method_22347(blockPos.method_10069(0, -1, 0))) {
                        blockPos = blockPos.method_10069(0, -1, 0);
                    } else {
                        break;
                    }
                }

                mob.method_33574(class_243.method_24953(blockPos));

                // For reason field_16527, method_16218 is called first and the reason is passed
                // through; every other allowed reason sets the companion up as field_16459. Both
                // paths pass on this entity's spawnData.
                if (spawnReason == class_3730.field_16527) {
                    mob.method_16218();
                    mob.method_5943(level, difficulty, class_3730.field_16527, spawnData);
                } else {
                    mob.method_5943(level, difficulty, class_3730.field_16459, spawnData);
                }

                mob.field_6201.method_6277(4, new PatrolGoal<>(
                        mob, 1.05D, class_3763.class, true));

                level.method_30771(mob);
            }
        }

        // Every path ends in the parent setup for this entity, whether or not a companion was
        // added.
        return super.method_5943(level, difficulty, spawnReason, spawnData);
    }
}
