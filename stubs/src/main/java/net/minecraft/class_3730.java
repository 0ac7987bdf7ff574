// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.SpawnReason.
package net.minecraft;

public enum class_3730 {
    // NATURAL, SPAWNER, STRUCTURE, MOB_SUMMONED, EVENT, SPAWN_EGG, COMMAND, PATROL
    field_16459, field_16469, field_16474, field_16471, field_16467, field_16465, field_16462, field_16527;
}
