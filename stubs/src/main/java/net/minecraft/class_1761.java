// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.item.ItemGroup.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> icon;
    private final class_7914 entries;
    private class_1761(class_7913 b) { displayName = b.displayName; icon = b.icon; entries = b.entries; }
    /** create: a null row (Fabric's builder) means a modded group with no vanilla row. */
    public static class_1761.class_7913 method_47307(class_1761.class_7915 p0, int p1) { return new class_7913(p0, p1); } // create
    public class_2561 getDisplayName() { return displayName; }
    public class_1799 getIcon() { return icon.get(); }
    /** The stacks the entries collector adds, in order (the stand-in has no display context to hand it). */
    public List<class_1799> getDisplayStacks() {
        List<class_1799> stacks = new ArrayList<>();
        entries.accept(null, stacks::add);
        return stacks;
    }
    public interface class_7704 {
        void method_45420(class_1799 stack); // add
        default void method_45421(class_1935 p0) { method_45420(new class_1799(p0)); } // add
    }
    public static class class_7913 {
        private class_2561 displayName;
        private Supplier<class_1799> icon;
        private class_7914 entries;
        class_7913(class_1761.class_7915 row, int column) { }
        public class_1761.class_7913 method_47317(class_1761.class_7914 p0) { entries = p0; return this; } // entries
        public class_7913 method_47320(Supplier<class_1799> icon) { this.icon = icon; return this; } // icon
        public class_1761.class_7913 method_47321(class_2561 p0) { displayName = p0; return this; } // displayName
        public class_1761 method_47324() { return new class_1761(this); } // build
    }
    public interface class_7914 {
        void accept(Object displayContext, class_1761.class_7704 entries);
    }
    public enum class_7915 {
        field_41049, field_41050; // TOP, BOTTOM
    }
}
