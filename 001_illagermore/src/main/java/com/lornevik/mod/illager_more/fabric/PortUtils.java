/*
 * Stateless static helpers that each read only the objects passed in. getPotentialBonusSpawns
 * picks a bound for class_5819.method_43048 from the class_3765.class_3766 raider type, the
 * class_1267 difficulty and the wave number, and returns 0 for any raider type it does not name.
 */
package com.lornevik.mod.illager_more.fabric;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.class_1266;
import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_3765;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

public class PortUtils {
    /**
     * Only the item of the method_6047() stack is tested: field_5808 when the predicate passes,
     * otherwise field_5810.
     */
    public static class_1268 getWeaponHoldingHand(class_1309 livingEntity, Predicate<class_1792> itemPredicate){
        return itemPredicate.test(livingEntity.method_6047().method_7909()) ? class_1268.field_5808 : class_1268.field_5810;
    }

    /**
     * With a non-null entity the level argument is ignored, and game rule field_19388 is read from
     * entity.method_37908() instead.
     */
    public static boolean getMobGriefingEvent(class_1937 level, @Nullable class_1297 entity) {
        if (entity == null) {
            return level.method_8450().method_8355(class_1928.field_19388);
        } else {
            return entity.method_37908().method_8450().method_8355(class_1928.field_19388);
        }
    }

    public static Map<class_1887, Integer> getAllEnchantments(class_1799 stack) {
        return class_1890.method_22445(stack.method_7921());
    }

    public static int getPotentialBonusSpawns(class_3765.class_3766 raiderType, class_5819 szRandom, int szWave, class_1266 szDifficulty, boolean shouldSpawnBonusGroup) {
        class_1267 difficulty = szDifficulty.method_5454();
        boolean easyDifficulty = difficulty == class_1267.field_5805;
        boolean hardDifficulty = difficulty == class_1267.field_5802;
        int amount;
        if (raiderType == class_3765.class_3766.field_16635) {
            // For example, wave 3 on a non-easy difficulty gives method_43048(2), while wave 4,
            // any wave up to 2, and easy all give 0.
            if (!easyDifficulty && szWave > 2 && szWave != 4) {
                amount = 1;
                return szRandom.method_43048(amount + 1);
            }

            return 0;
        } else if (raiderType != class_3765.class_3766.field_16633 && raiderType != class_3765.class_3766.field_16631) {
            if (raiderType != class_3765.class_3766.field_16630) {
                return 0;
            } else {
                // A draw happens only when the difficulty is not easy and shouldSpawnBonusGroup
                // holds, and it is then method_43048(2).
                amount = !easyDifficulty && shouldSpawnBonusGroup ? 1 : 0;
                return amount > 0 ? szRandom.method_43048(amount + 1) : 0;
            }
        } else {
            // Easy draws twice: the first result becomes amount, and a zero first draw returns 0
            // with no second draw. Hard uses bound 2, and every other difficulty uses bound 3.
            if (easyDifficulty) {
                amount = szRandom.method_43048(2);
            } else if (hardDifficulty) {
                amount = 1;
            } else {
                amount = 2;
            }

            return amount > 0 ? szRandom.method_43048(amount + 1) : 0;
        }
    }
}
