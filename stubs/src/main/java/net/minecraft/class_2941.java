// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.data.TrackedDataHandler.
package net.minecraft;

/** The kind of a synced value (float, boolean, int, ...). */
public class class_2941<T> {
    private final String name;
    class_2941(String name) { this.name = name; }
    public class_2940<T> method_12717(int id) { return new class_2940<>(id, this); } // create
    @Override public String toString() { return name; }
}
