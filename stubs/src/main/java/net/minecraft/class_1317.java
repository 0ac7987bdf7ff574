// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.SpawnRestriction.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Per entity type: where it spawns, the heightmap, and the predicate a spawn must pass. */
public class class_1317 {
    private record Entry(class_9168 location, class_2902.class_2903 heightmap, class_1317.class_4306<?> predicate) { }
    private static final Map<class_1299<?>, Entry> RESTRICTIONS = new HashMap<>();

    public static <T extends class_1308> void method_20637(class_1299<T> type, class_9168 location, class_2902.class_2903 heightmap, class_1317.class_4306<T> predicate) { // register
        if (RESTRICTIONS.putIfAbsent(type, new Entry(location, heightmap, predicate)) != null) throw new IllegalStateException("Restriction already registered for " + type);
    }

    /** Whether the type may spawn there for that reason (a type without a restriction always may). */
    @SuppressWarnings("unchecked")
    public static <T extends class_1297> boolean method_20638(class_1299<T> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random) { // canSpawn
        Entry entry = RESTRICTIONS.get(type);
        return entry == null || ((class_4306<T>) entry.predicate).test(type, world, reason, pos, random);
    }

    public enum class_1319 implements class_9168 {
        field_6317, field_19350; // ON_GROUND, NO_RESTRICTIONS
    }
    public interface class_4306<T extends class_1297> {
        boolean test(class_1299<T> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random);
    }
}
