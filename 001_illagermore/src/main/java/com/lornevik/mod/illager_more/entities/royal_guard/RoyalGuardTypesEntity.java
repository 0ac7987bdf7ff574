package com.lornevik.mod.illager_more.entities.royal_guard;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;

/**
 * Shared shield behaviour for guard mobs. Implementors store a shield cooldown and decide how the
 * shield is disabled. The default methods wear down a raised shield, disable it against axe hits
 * and pick a hurt sound from the shield state; canUseShield defaults to false.
 */
public interface RoyalGuardTypesEntity {
    int getShieldCooldownTime();

    void setShieldCooldownTime(int time);

    void disableShield(boolean guaranteeDisable);

    default boolean canUseShield() {
        return false;
    }

    /**
     * Only a raised shield item and hits of at least 3 count. Wear is 1 plus the floored damage,
     * so 4.7 costs 5 durability, and it is applied only on the server. When the item is used up,
     * the hand that held it is emptied, the item use stops and a break sound plays.
     */
    default void shieldHurt(float amount, class_1309 livingEntity) {
        if (livingEntity.method_6030().method_7909() instanceof class_1819 && amount >= 3.0f) {
            int i = 1 + class_3532.method_15375(amount);
            class_1268 hand = livingEntity.method_6058();
            if (livingEntity.method_37908() instanceof class_3218 serverLevel) {
                livingEntity.method_6030().method_7970(i, livingEntity, hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
            }
            if (livingEntity.method_6030().method_7960()) {
                if (hand == class_1268.field_5808) {
                    livingEntity.method_5673(class_1304.field_6173, class_1799.field_8037);
                } else {
                    livingEntity.method_5673(class_1304.field_6171, class_1799.field_8037);
                }
                livingEntity.method_6021();
                livingEntity.method_5783(class_3417.field_15239, 0.8f, 0.8f + livingEntity.method_37908().field_9229.method_43057() * 0.4f);
            }
        }

    }

    /**
     * An axe in the attacker's main hand forces disableShield(true); any other weapon leaves the
     * shield alone.
     */
    default void breakShield(class_1309 livingEntity, class_1309 from) {
        class_1799 attackerWeapon = from.method_6047();
        class_1799 blockingItem = livingEntity.method_6030();
        boolean canDisable = attackerWeapon.method_7909() instanceof class_1743;
        if (canDisable) {
            this.disableShield(true);
        }
    }

    /**
     * Plays nothing unless the entity implements this interface. A cooldown of exactly 100 plays
     * the break sound and blocking plays the block sound, each at a pitch between 0.8 and 1.2. Any
     * other hit plays the supplied sound at the entity's own pitch.
     */
    default void hurtSound(class_1282 damageSource, class_1309 livingEntity, class_3414 soundEvents) {
        if (livingEntity instanceof RoyalGuardTypesEntity manSoldier) {
            if (manSoldier.getShieldCooldownTime() == 100) {
                livingEntity.method_5783(class_3417.field_15239, 1.0f, 0.8f + livingEntity.method_37908().field_9229.method_43057() * 0.4f);
            } else if (livingEntity.method_6039()) {
                livingEntity.method_5783(class_3417.field_15150, 1.0f, 0.8f + livingEntity.method_37908().field_9229.method_43057() * 0.4f);
            } else {
                livingEntity.method_5783(soundEvents, 1.0f, livingEntity.method_6017());
            }
        }
    }

}
