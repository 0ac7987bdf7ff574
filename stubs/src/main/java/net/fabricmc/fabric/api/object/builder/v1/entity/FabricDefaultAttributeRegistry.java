// Stand-in for Fabric API: default attributes of modded living entity types, read by the Minecraft stand-in.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;

public final class FabricDefaultAttributeRegistry {
    private static final Map<class_1299<?>, class_5132> DEFAULTS = new ConcurrentHashMap<>();

    private FabricDefaultAttributeRegistry() {
    }

    /** Builds the container now and keeps it as the type's defaults; a later call for the same type replaces it. */
    public static void register(class_1299<? extends class_1309> type, class_5132.class_5133 builder) {
        DEFAULTS.put(type, builder.method_26866());
    }

    /** The defaults registered for the type, or null when none were. */
    public static class_5132 get(class_1299<?> type) {
        return DEFAULTS.get(type);
    }
}
