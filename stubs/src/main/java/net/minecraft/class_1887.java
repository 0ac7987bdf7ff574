// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.enchantment.Enchantment.
package net.minecraft;

/**
 * Holds only an id, unlike Minecraft.
 */
public class class_1887 {
    private final class_2960 id;
    public class_1887(class_2960 id) { this.id = id; }
    public class_2960 id() { return id; }
    @Override public String toString() { return id.toString(); }
}
