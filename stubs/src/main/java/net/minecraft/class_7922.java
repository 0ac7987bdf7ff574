// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.registry.DefaultedRegistry.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {

    /** A registry whose lookups by an unknown id answer the value under its default id. */
    class Defaulted<T> extends class_2378.Simple<T> implements class_7922<T> {
        private final class_2960 defaultId;
        public Defaulted(class_5321<? extends class_2378<T>> key, class_2960 defaultId) { super(key); this.defaultId = defaultId; }
        @Override public T method_10223(class_2960 id) {
            T value = id == null ? null : super.method_10223(id);
            return value != null ? value : super.method_10223(defaultId);
        }
        @Override public class_2960 method_10221(T value) {
            class_2960 id = super.method_10221(value);
            return id != null ? id : defaultId;
        }
    }
}
