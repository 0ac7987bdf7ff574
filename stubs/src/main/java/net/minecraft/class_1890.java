// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.enchantment.EnchantmentHelper.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1890 {
    /** fromNbt, 1.20 form: {id, lvl} compounds to enchantment -> level (unknown ids are skipped). */
    public static java.util.Map<class_1887, Integer> method_22445(class_2499 list) {
        Map<class_1887, Integer> map = new LinkedHashMap<>();
        for (class_2520 element : list) {
            if (!(element instanceof class_2487 tag)) continue;
            class_1887 enchantment = class_1893.byId(class_2960.method_60654(tag.method_10558("id")));
            // Levels are kept as stored here, while Minecraft's reader clamps them to 0 through
            // 255.
            if (enchantment != null) map.put(enchantment, tag.method_10550("lvl"));
        }
        return map;
    }
    public static int method_8226(class_1309 p0) { return mainHandLevel(p0, class_1893.field_9110); } // getLooting
    public static int method_8234(class_1309 p0) { return mainHandLevel(p0, class_1893.field_9131); } // getEfficiency
    private static int mainHandLevel(class_1309 entity, class_5321<class_1887> key) {
        return entity.method_6047().method_58657().getLevel(class_1893.VALUES.get(key));
    }
}
