// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.registry.DynamicRegistryManager.
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/** The world's registries (damage types, enchantments, ...), each a map-backed class_2378.Simple. */
public interface class_5455 extends class_7225.class_7874 {
    /** The one manager every world hands out; damage types and enchantments are filled in from class_8111 and class_1893. */
    class_5455 INSTANCE = new Impl();

    <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key); // get
    /**
     * Never empty here, since a missing registry is made on demand; Minecraft gives an empty
     * Optional.
     */
    default <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key) { return Optional.of(method_30530(key)); } // getOptional
    default <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key) { return (class_2378.Simple<T>) this.<T>method_30530(key); } // getWrapperOrThrow
    /** Registers a value in the dynamic registry its key names, and returns its reference. */
    default <T> class_6880.class_6883<T> register(class_5321<T> key, T value) {
        return this.<T>method_30530(class_5321.method_29180(key.method_41185())).add(key, value);
    }

    final class Impl implements class_5455 {
        private final Map<class_2960, class_2378.Simple<?>> registries = new ConcurrentHashMap<>();
        Impl() {
            class_8111.bootstrap(this::register);
            class_1893.VALUES.forEach(this::register);
        }
        @SuppressWarnings("unchecked")
        public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
            return (class_2378<E>) registries.computeIfAbsent(key.method_29177(), id -> new class_2378.Simple<>(class_5321.method_29180(id)));
        }
    }
}
