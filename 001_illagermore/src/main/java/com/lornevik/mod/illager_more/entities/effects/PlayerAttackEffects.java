/*
 * Player version of AttackEffects: spawnAttackEffect fills the synced values and marks CLASSES as
 * 1. method_5670 deals the hit when LIFE_TICKS is exactly 5 and the caster is a class_1657.
 */
package com.lornevik.mod.illager_more.entities.effects;

import com.lornevik.mod.illager_more.CombatEvent;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3417;
import net.minecraft.class_5134;
import net.minecraft.class_8111;

public class PlayerAttackEffects extends AttackEffects{
    public PlayerAttackEffects(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
    }

    public static PlayerAttackEffects spawnAttackEffect(class_1299<?> entityType, class_1937 level, int typeId, float zRot, float size, float size2) {
        PlayerAttackEffects effects = new PlayerAttackEffects(entityType, level);
        // Note the argument order: size goes to THICKNESS and size2 goes to SIZE.
        effects.field_6011.method_12778(Z_ROT, zRot);
        effects.field_6011.method_12778(THICKNESS, size);
        effects.field_6011.method_12778(SIZE, size2);
        effects.field_6011.method_12778(CLASSES, 1);
        effects.field_6011.method_12778(TYPE, typeId);
        return effects;
    }

    @Override
    public void method_5670() {
        super.method_5670();
        // 增加伤害判定
        if (this.field_6011.method_12789(LIFE_TICKS) == 5) {
            // Each entity returned by CombatEvent.getAreaEntity around the player has field_6008
            // zeroed. It then takes damage from a class_8111.field_42320 source credited to the
            // player, equal to the player's field_23721 attribute value.
            if (this.getCaster() instanceof class_1657 player) {
                player.method_5783(class_3417.field_14706, 1f, 1.2f);
                List<class_1309> entities = CombatEvent.getAreaEntity(this.getCaster(), 4.5f, 5.0f, 2.2f, 5.0f, 220.0f);
                for (class_1309 livingentity : entities) {
                    livingentity.field_6008 = 0;
                    livingentity.method_5643(this.method_48923().method_48796(class_8111.field_42320, player), (float)player.method_5996(class_5134.field_23721).method_6194());
                }
            }
        }
    }
}
