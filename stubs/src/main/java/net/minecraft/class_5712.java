// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.world.event.GameEvent.
package net.minecraft;

public class class_5712 {
    /**
     * Keyless here, unlike vanilla's registered entry, so its key lookup is empty.
     */
    public static final class_6880<class_5712> field_39446 = new class_6880.class_6883<>(new class_5712("entity_action")); // ENTITY_ACTION
    private final String name;

    class_5712(String name) { this.name = name; }

    @Override public String toString() { return "minecraft:" + name; }

    public static class class_7397 {
        public final class_1297 source;
        class_7397(class_1297 source) { this.source = source; }
        public static class_5712.class_7397 method_43285(class_1297 p0) { return new class_7397(p0); } // of
    }
}
