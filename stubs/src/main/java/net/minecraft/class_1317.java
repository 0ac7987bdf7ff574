// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.SpawnRestriction.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/**
 * Per entity type: where it spawns, the heightmap, and the predicate a spawn must pass (once a type). Nothing spawns
 * naturally on the stand-in, so no predicate is consulted.
 */
public class class_1317 {
    private static final Set<class_1299<?>> REGISTERED = new HashSet<>();

    public static <T extends class_1308> void method_20637(class_1299<T> type, class_9168 location, class_2902.class_2903 heightmap, class_1317.class_4306<T> predicate) { // register
        // Location, heightmap and predicate are discarded; Minecraft keeps them.
        if (!REGISTERED.add(type)) throw new IllegalStateException("Restriction already registered for " + type);
    }

    public enum class_1319 implements class_9168 {
        field_6317, field_19350; // ON_GROUND, NO_RESTRICTIONS
    }
    public interface class_4306<T extends class_1297> {
        boolean test(class_1299<T> type, class_5425 world, class_3730 reason, class_2338 pos, class_5819 random);
    }
}
