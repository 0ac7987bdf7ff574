// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.item.ItemGroup.
package net.minecraft;

import java.util.function.Supplier;

public class class_1761 {
    private class_1761(class_7913 b) { }
    /** create: a null row (Fabric's builder) means a modded group with no vanilla row. */
    public static class_1761.class_7913 method_47307(class_1761.class_7915 p0, int p1) { return new class_7913(p0, p1); } // create
    public interface class_7704 {
        void method_45420(class_1799 stack); // add
        default void method_45421(class_1935 p0) { method_45420(new class_1799(p0)); } // add
    }
    public static class class_7913 {
        class_7913(class_1761.class_7915 row, int column) { }
        public class_1761.class_7913 method_47317(class_1761.class_7914 p0) { return this; } // entries
        public class_7913 method_47320(Supplier<class_1799> icon) { return this; } // icon
        public class_1761.class_7913 method_47321(class_2561 p0) { return this; } // displayName
        public class_1761 method_47324() { return new class_1761(this); } // build
    }
    public interface class_7914 {
        void accept(Object displayContext, class_1761.class_7704 entries);
    }
    public enum class_7915 {
        field_41049, field_41050; // TOP, BOTTOM
    }
}
