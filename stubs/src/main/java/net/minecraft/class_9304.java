// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.component.type.ItemEnchantmentsComponent.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_9304 {
    public static final class_9304 field_49385 = new class_9304(Collections.emptyMap()); // DEFAULT
    private final Map<class_1887, Integer> levels;
    private class_9304(Map<class_1887, Integer> levels) { this.levels = levels; }
    public int method_57536(class_6880 p0) { return p0 == null ? 0 : getLevel((class_1887) p0.comp_349()); } // getLevel
    public int getLevel(class_1887 enchantment) { return levels.getOrDefault(enchantment, 0); }
    public boolean method_57543() { return levels.isEmpty(); } // isEmpty
    /** Engine: a copy with the enchantment at max(its level, level), as adding one does. */
    public class_9304 with(class_6880<class_1887> entry, int level) { return with(entry.comp_349(), level); }
    public class_9304 with(class_1887 enchantment, int level) {
        if (level <= 0) return this;
        Map<class_1887, Integer> copy = new LinkedHashMap<>(levels);
        copy.merge(enchantment, Math.min(level, 255), Math::max);
        return new class_9304(copy);
    }
    public void forEach(java.util.function.BiConsumer<class_1887, Integer> action) { levels.forEach(action); }
    /**
     * Vanilla's component also records whether the enchantments show in the tooltip, and its
     * equality and text include that flag; here only the level map counts.
     */
    @Override public boolean equals(Object o) { return o instanceof class_9304 c && c.levels.equals(levels); }
    @Override public int hashCode() { return levels.hashCode(); }
    @Override public String toString() { return levels.toString(); }
}
