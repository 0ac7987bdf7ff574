// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.registry.Registry.
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public interface class_2378<T> extends Iterable<T> {
    class_5321<? extends class_2378<T>> method_30517(); // getKey
    /** Registers the value under the key (the engine's add; a key is registered once). */
    class_6880.class_6883<T> add(class_5321<T> key, T value);
    T method_10223(class_2960 id); // get
    class_2960 method_10221(T value); // getId
    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key); // getEntry
    Stream<class_6880.class_6883<T>> method_40270(); // streamEntries
    default Optional<T> method_17966(class_2960 id) { return method_40264(class_5321.method_29179(method_30517(), id)).map(class_6880::comp_349); } // getOrEmpty
    default Stream<T> method_10220() { return method_40270().map(class_6880::comp_349); } // stream
    default Iterator<T> iterator() { return method_10220().iterator(); }
    default class_6880.class_6883<T> method_40290(class_5321<T> key) { // entryOf
        return method_40264(key).orElseThrow(() -> new IllegalStateException("Missing key in " + method_30517() + ": " + key));
    }
    /** The reference the value is registered under, or a direct entry for an unregistered value. */
    class_6880<T> method_47983(T value); // getEntry
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) { // register
        registry.add(class_5321.method_29179(registry.method_30517(), id), entry);
        return entry;
    }
    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T entry) { // registerReference
        return registry.add(class_5321.method_29179(registry.method_30517(), id), entry);
    }

    /** The map-backed registry the game registries and the dynamic registries use. */
    class Simple<T> implements class_2378<T>, class_7225.class_7226<T> {
        private final class_5321<? extends class_2378<T>> key;
        private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
        private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
        public Simple(class_5321<? extends class_2378<T>> key) { this.key = key; }
        public class_5321<? extends class_2378<T>> method_30517() { return key; }
        /**
         * Never frozen, so entries can be added at any time, unlike Minecraft, which throws once a
         * registry is frozen.
         */
        public synchronized class_6880.class_6883<T> add(class_5321<T> entryKey, T value) {
            if (byId.containsKey(entryKey.method_29177())) throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry");
            if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
            class_6880.class_6883<T> ref = new class_6880.class_6883<>(entryKey, value);
            byId.put(entryKey.method_29177(), ref);
            byValue.put(value, ref);
            return ref;
        }
        public synchronized T method_10223(class_2960 id) { class_6880.class_6883<T> r = byId.get(id); return r == null ? null : r.comp_349(); }
        public synchronized class_2960 method_10221(T value) { class_6880.class_6883<T> r = byValue.get(value); return r == null ? null : r.method_40237().method_29177(); }
        public synchronized Optional<class_6880.class_6883<T>> method_40264(class_5321<T> entryKey) { return Optional.ofNullable(byId.get(entryKey.method_29177())); }
        public synchronized Stream<class_6880.class_6883<T>> method_40270() { return new ArrayList<>(byId.values()).stream(); }
        public synchronized class_6880<T> method_47983(T value) { class_6880.class_6883<T> r = byValue.get(value); return r != null ? r : class_6880.method_40223(value); }
        public Optional<class_6880.class_6883<T>> method_46746(class_5321<T> entryKey) { return method_40264(entryKey); }
        @Override public String toString() { return "Registry[" + key.method_29177() + "]"; }
    }
}
