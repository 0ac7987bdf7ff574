// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.registry.RegistryKey.
package net.minecraft;

/** A key: the registry's id and the value's id. */
public final class class_5321<T> {
    private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");
    private final class_2960 registry;
    private final class_2960 value;
    private class_5321(class_2960 registry, class_2960 value) { this.registry = registry; this.value = value; }
    /**
     * Each call makes a new key, compared by equals, while Minecraft interns keys so equal keys
     * are the same object.
     */
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 id) { return new class_5321<>(registry.value, id); } // of
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 registryId) { return new class_5321<>(ROOT, registryId); } // ofRegistry
    public class_2960 method_29177() { return value; } // getValue
    public class_2960 method_41185() { return registry; } // getRegistry
    @Override public boolean equals(Object o) { return o instanceof class_5321<?> k && k.registry.equals(registry) && k.value.equals(value); }
    @Override public int hashCode() { return 31 * registry.hashCode() + value.hashCode(); }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
