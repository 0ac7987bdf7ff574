/*
 * Swaps some data markers in structure template pieces for mod mobs, at the head of
 * handleDataMarker. A "Warrior" marker has a 1-in-5 chance, and a "Mage" marker a 1-in-4 chance,
 * to spawn a weighted pick from its own mob list. Each spawned mob gets method_5971, is centred on
 * the marker block and finalized as field_16474, then gets a PatrolGoal at priority 6 and is added
 * to the level. The marker block is then overwritten and the original method cancelled. If the
 * chance roll fails or creation returns null, the original marker handling runs unchanged.
 */
package com.lornevik.mod.illager_more.mixin;

import com.lornevik.mod.illager_more.entities.ai.PatrolGoal;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;

import net.minecraft.class_1299;
import net.minecraft.class_1314;
import net.minecraft.class_1315;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3341;
import net.minecraft.class_3470;
import net.minecraft.class_3471;
import net.minecraft.class_3485;
import net.minecraft.class_3492;
import net.minecraft.class_3730;
import net.minecraft.class_3763;
import net.minecraft.class_3773;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3471.class_3480.class)
public abstract class MansionTemplateMixin extends class_3470 {

    public MansionTemplateMixin(class_3773 structurePieceType, int i, class_3485 structureTemplateManager, class_2960 resourceLocation, String string, class_3492 structurePlaceSettings, class_2338 blockPos) {
        super(structurePieceType, i, structureTemplateManager, resourceLocation, string, structurePlaceSettings, blockPos);
    }

    @Unique
    private class_1299<? extends class_1314> illagerAdditions_pickWarriorMob(class_5819 random) {
        // Thresholds are cumulative out of 100: 40 SPEARMAN, 30 SAMURAI, 15 HARD_SAMURAI, 10
        // COWBOY and 5 ROYAL_GUARD_SHIELD. A roll of 72 fails < 70, passes < 85 and gives
        // HARD_SAMURAI.
        int roll = random.method_43048(100);
        if (roll < 40) return ModEntityTypesFabric.SPEARMAN;
        if (roll < 70) return ModEntityTypesFabric.SAMURAI;
        if (roll < 85) return ModEntityTypesFabric.HARD_SAMURAI;
        if (roll < 95) return ModEntityTypesFabric.COWBOY;
        return ModEntityTypesFabric.ROYAL_GUARD_SHIELD;
    }

    @Unique
    private class_1299<? extends class_1314> illagerAdditions_pickMageMob(class_5819 random) {
        // Cumulative out of 100: 35 SPEARMAN, 25 HARD_SAMURAI, 20 ROYAL_GUARD_SPEAR, 15 BLASTIONER
        // and 5 ARCANA_WARDEER.
        int roll = random.method_43048(100);
        if (roll < 35) return ModEntityTypesFabric.SPEARMAN;
        if (roll < 60) return ModEntityTypesFabric.HARD_SAMURAI;
        if (roll < 80) return ModEntityTypesFabric.ROYAL_GUARD_SPEAR;
        if (roll < 95) return ModEntityTypesFabric.BLASTIONER;
        return ModEntityTypesFabric.ARCANA_WARDEER;
    }

    /**
     * Cancels only after a successful spawn, so the default marker handling is replaced only in
     * that case.
     */
    @Inject(at = @At("HEAD"), method = "handleDataMarker", cancellable = true)
    private void entitySpawn(String s, class_2338 blockPos, class_5425 serverLevelAccessor, class_5819 randomSource, class_3341 boundingBox, CallbackInfo callbackInfo) {
        // The chance roll and the pick use separate draws from method_8409's random, not the
        // randomSource passed in.
        if (s.equals("Warrior") && serverLevelAccessor.method_8409().method_43048(5) == 0) {
            class_1299<? extends class_1314> entityType = illagerAdditions_pickWarriorMob(serverLevelAccessor.method_8409());
            class_1314 spawn = entityType.method_5883(serverLevelAccessor.method_8410());
            if (spawn != null) {
                // Set before finalizing; MobMixin also calls method_5971 during finalizeSpawn for
                // two other spawn types.
                spawn.method_5971();
                // The +0.5 centres the mob on the block in x and z, while y stays at the block's
                // base.
                spawn.method_5808(blockPos.method_10263() + 0.5D, blockPos.method_10264(), blockPos.method_10260() + 0.5D, 0.0F, 0.0F);
                spawn.method_5943(serverLevelAccessor, serverLevelAccessor.method_8404(spawn.method_24515()), class_3730.field_16474, (class_1315) null);
                // The goal gets arguments 0.9, class_3763 and true at priority 6, in both branches
                // alike.
                spawn.field_6201.method_6277(6, new PatrolGoal<>(spawn, 0.9D, class_3763.class, true));
                serverLevelAccessor.method_30771(spawn);
                // The marker block is replaced with field_10124's default state using flag 2, so
                // the marker does not stay in the world.
                serverLevelAccessor.method_8652(blockPos, class_2246.field_10124.method_9564(), 2);
                callbackInfo.cancel();
            }
        }
        // Same steps as the Warrior branch but with a 1-in-4 chance and the mage list; a change to
        // one branch usually needs the same change here.
        if (s.equals("Mage") && serverLevelAccessor.method_8409().method_43048(4) == 0) {
            class_1299<? extends class_1314> entityType = illagerAdditions_pickMageMob(serverLevelAccessor.method_8409());
            class_1314 spawn = entityType.method_5883(serverLevelAccessor.method_8410());
            if (spawn != null) {
                spawn.method_5971();
                spawn.method_5808(blockPos.method_10263() + 0.5D, blockPos.method_10264(), blockPos.method_10260() + 0.5D, 0.0F, 0.0F);
                spawn.method_5943(serverLevelAccessor, serverLevelAccessor.method_8404(spawn.method_24515()), class_3730.field_16474, (class_1315) null);
                spawn.field_6201.method_6277(6, new PatrolGoal<>(spawn, 0.9D, class_3763.class, true));
                serverLevelAccessor.method_30771(spawn);
                serverLevelAccessor.method_8652(blockPos, class_2246.field_10124.method_9564(), 2);
                callbackInfo.cancel();
            }
        }
    }
}
