// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.predicate.entity.EntityPredicate.
package net.minecraft;

public class class_2048 {
    public static final com.mojang.serialization.Codec<class_5258> field_47250 = new com.mojang.serialization.Codec<>() { // LOOT_CONTEXT_PREDICATE_CODEC
    };
}
