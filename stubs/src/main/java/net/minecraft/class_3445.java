// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.stat.Stat.
package net.minecraft;

/** A statistic: the thing it counts (a custom stat's id, an item, ...). */
public class class_3445<T> {
    private final T value;
    public class_3445(T value) { this.value = value; }
    @Override public String toString() { return "Stat{" + value + "}"; }
}
