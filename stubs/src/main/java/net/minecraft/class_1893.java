// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.enchantment.Enchantments.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1893 {
    /** The enchantments by key; the dynamic registry (class_7924.field_41265) is filled from here. */
    public static final Map<class_5321<class_1887>, class_1887> VALUES = new LinkedHashMap<>();
    public static final class_5321<class_1887> field_9118 = of("sharpness"); // SHARPNESS
    public static final class_5321<class_1887> field_9121 = of("knockback"); // KNOCKBACK
    public static final class_5321<class_1887> field_9124 = of("fire_aspect"); // FIRE_ASPECT
    public static final class_5321<class_1887> field_9110 = of("looting"); // LOOTING
    public static final class_5321<class_1887> field_9131 = of("efficiency"); // EFFICIENCY

    private static class_5321<class_1887> of(String id) {
        class_2960 identifier = class_2960.method_60655("minecraft", id);
        class_5321<class_1887> key = class_5321.method_29179(class_7924.field_41265, identifier);
        VALUES.put(key, new class_1887(identifier));
        return key;
    }
    /** Engine: the enchantment with this id, or null. */
    public static class_1887 byId(class_2960 id) {
        for (class_1887 e : VALUES.values()) if (e.id().equals(id)) return e;
        return null;
    }
}
