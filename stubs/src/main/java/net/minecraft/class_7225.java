// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.registry.RegistryWrapper.
package net.minecraft;

public interface class_7225<T> extends class_7871<T> {
    public interface class_7226<T> extends class_7225<T> {
    }
    public interface class_7874 {
        <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key); // getWrapperOrThrow
    }
}
