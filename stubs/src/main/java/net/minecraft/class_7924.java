// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.registry.RegistryKeys.
package net.minecraft;

public class class_7924 {
    public static final class_5321<class_2378<class_1887>> field_41265 = of("enchantment"); // ENCHANTMENT
    public static final class_5321<class_2378<class_8110>> field_42534 = of("damage_type"); // DAMAGE_TYPE
    public static final class_5321<class_2378<Object>> field_41252 = of("banner_pattern"); // BANNER_PATTERN (no pattern class here)
    public static final class_5321<class_2378<class_3414>> field_41225 = of("sound_event"); // SOUND_EVENT
    public static final class_5321<class_2378<class_1291>> field_41208 = of("mob_effect"); // STATUS_EFFECT
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = of("entity_type"); // ENTITY_TYPE
    public static final class_5321<class_2378<class_1792>> field_41197 = of("item"); // ITEM
    public static final class_5321<class_2378<class_1761>> field_44688 = of("creative_mode_tab"); // ITEM_GROUP
    public static final class_5321<class_2378<class_1320>> field_41251 = of("attribute"); // ATTRIBUTE
    public static final class_5321<class_2378<class_2248>> field_41254 = of("block"); // BLOCK
    public static final class_5321<class_2378<class_3611>> field_41270 = of("fluid"); // FLUID
    public static final class_5321<class_2378<class_1959>> field_41236 = of("worldgen/biome"); // BIOME

    private static <T> class_5321<class_2378<T>> of(String id) { return class_5321.method_29180(class_2960.method_60656(id)); }
}
