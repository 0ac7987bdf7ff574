// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.data.DataTracker.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/** An entity's synced values by id. */
public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();
    private final class_1297 owner;
    private final Map<Integer, Entry<?>> entries = new TreeMap<>();

    private class_2945(class_1297 owner) { this.owner = owner; }

    /** A new id for the owner class: one past the last id of the class itself or its nearest registering superclass. */
    public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) { // registerData
        synchronized (LAST_IDS) {
            int id = 0;
            for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
                Integer last = LAST_IDS.get(c);
                if (last != null) { id = last + 1; break; }
            }
            // This stub sets no upper limit on ids; the game throws once an id passes 254.
            LAST_IDS.put(owner, id);
            return handler.method_12717(id);
        }
    }

    public <T> T method_12789(class_2940<T> key) { return entry(key).value; } // get
    public <T> void method_12778(class_2940<T> key, T value) { // set
        Entry<T> e = entry(key);
        // This stub only stores the value; the game also calls the entity's tracked-data hook and
        // marks the entry and tracker dirty for syncing.
        if (!Objects.equals(e.value, value)) e.value = value;
    }

    @SuppressWarnings("unchecked")
    private <T> Entry<T> entry(class_2940<T> key) {
        Entry<?> e = entries.get(key.method_12713());
        if (e == null) throw new IllegalArgumentException("Tracked data " + key + " is not registered for " + (owner == null ? "?" : owner.getClass().getName()));
        return (Entry<T>) e;
    }

    private static final class Entry<T> {
        T value;
        Entry(T value) { this.value = value; }
    }

    public static class class_9222 {
        private final class_2945 tracker;
        public class_9222(class_1297 entity) { this.tracker = new class_2945(entity); }
        public <T> class_9222 method_56912(class_2940<T> key, T value) { // add
            if (tracker.entries.containsKey(key.method_12713())) throw new IllegalArgumentException("Duplicate id value for " + key.method_12713() + "!");
            tracker.entries.put(key.method_12713(), new Entry<>(value));
            return this;
        }
        /** The tracker this builder filled. */
        public class_2945 method_56911() { return tracker; } // build
    }
}
