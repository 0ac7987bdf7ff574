// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.world.GameRules.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Only three boolean rules, unlike Minecraft's GameRules, which has many more, integer rules among
 * them.
 */
public class class_1928 {
    public static class_1928.class_4313<class_4310> field_19388 = new class_4313<>("doMobGriefing", true); // DO_MOB_GRIEFING
    public static class_1928.class_4313<class_4310> field_19390 = new class_4313<>("doMobSpawning", true); // DO_MOB_SPAWNING
    public static class_1928.class_4313<class_4310> field_19422 = new class_4313<>("disableRaids", false); // DISABLE_RAIDS

    private final Map<class_4313<?>, class_4310> rules = new HashMap<>();

    public boolean method_8355(class_1928.class_4313 p0) { return rule(p0).value; } // getBoolean

    /** Sets a boolean rule (what {@code /gamerule <name> <value>} does). */
    public void set(class_4313<class_4310> key, boolean value) { rule(key).value = value; }

    private class_4310 rule(class_4313<?> key) {
        return rules.computeIfAbsent(key, k -> new class_4310(k.defaultValue));
    }

    public static class_4313<class_4310> byName(String name) {
        for (class_4313<class_4310> key : java.util.List.of(field_19388, field_19390, field_19422)) {
            if (key.name.equals(name)) return key;
        }
        return null;
    }

    public static class class_4310 extends class_1928.class_4315<class_1928.class_4310> {
        boolean value;
        class_4310(boolean value) { this.value = value; }
    }
    public static class class_4313<T extends class_1928.class_4315<T>> {
        final String name;
        final boolean defaultValue;
        class_4313(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
        @Override public String toString() { return name; }
    }
    public static abstract class class_4315<T extends class_1928.class_4315<T>> {
    }
}
