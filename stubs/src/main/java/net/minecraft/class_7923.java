// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.registry.Registries.
package net.minecraft;

/** The game registries; the vanilla constant classes (class_3417, class_1802, ...) register into them as they load. */
public class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378.Simple<>(class_7924.field_41225); // SOUND_EVENT
    public static final class_2378<class_1291> field_41174 = new class_2378.Simple<>(class_7924.field_41208); // STATUS_EFFECT
    public static final class_7922<class_1299<?>> field_41177 = new class_7922.Defaulted<>(class_7924.field_41266, class_2960.method_60656("pig")); // ENTITY_TYPE
    public static final class_7922<class_1792> field_41178 = new class_7922.Defaulted<>(class_7924.field_41197, class_2960.method_60656("air")); // ITEM
    public static final class_2378<class_1761> field_44687 = new class_2378.Simple<>(class_7924.field_44688); // ITEM_GROUP
    public static final class_2378<class_1320> field_41190 = new class_2378.Simple<>(class_7924.field_41251); // ATTRIBUTE
    static { Object items = class_1802.field_8162; } // the vanilla items are in ITEM once it is used (vanilla's bootstrap)
}
