// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.data.TrackedData.
package net.minecraft;

/** A synced value's id (per entity class chain) and its kind. */
public class class_2940<T> {
    private final int id;
    public class_2940(int id, class_2941<T> handler) { this.id = id; }
    public int method_12713() { return id; } // getId
    @Override public boolean equals(Object o) { return o instanceof class_2940<?> d && d.id == id; }
    @Override public int hashCode() { return id; }
    @Override public String toString() { return "<entity data: " + id + ">"; }
}
