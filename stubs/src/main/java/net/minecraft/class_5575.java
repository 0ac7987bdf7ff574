// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.util.TypeFilter.
package net.minecraft;

public interface class_5575<B, T extends B> {
    Class<? extends B> method_31794(); // getBaseClass
    /** The object as T, or null when it is not one. */
    @SuppressWarnings("unchecked")
    default T method_31796(B obj) { return method_31794().isInstance(obj) ? (T) obj : null; } // downcast
    static <B, T extends B> class_5575<B, T> method_31795(Class<T> cls) { return () -> cls; } // instanceOf
}
