// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.registry.entry.RegistryEntry.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349(); // value
    Optional<class_5321<T>> method_40230(); // getKey
    /**
     * Reads the tag's fixed ids, where Minecraft reads the tags bound to the entry.
     */
    default boolean method_40220(class_6862<T> tag) { return method_40230().map(k -> tag.contains(k.method_29177())).orElse(false); } // isIn
    default boolean method_40225(class_5321<T> key) { return method_40230().map(key::equals).orElse(false); } // matchesKey
    /** A direct entry: the value without a registry key. */
    static <T> class_6880<T> method_40223(T value) { return new class_6883<>(value); } // of

    /** A reference: the key a registry holds the value under, and the value. */
    public static class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;
        public class_6883(class_5321<T> key, T value) { this.key = key; this.value = value; }
        public class_6883(T value) { this(null, value); }
        public T comp_349() { return value; }
        public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }
        public class_5321<T> method_40237() { // registryKey
            if (key == null) throw new IllegalStateException("Direct entry has no key: " + value);
            return key;
        }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
