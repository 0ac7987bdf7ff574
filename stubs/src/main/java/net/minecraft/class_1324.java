// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.attribute.EntityAttributeInstance.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
    private final class_6880<class_1320> attribute;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    private final java.util.Set<class_2960> persistent = new java.util.HashSet<>();
    private double baseValue;

    /**
     * Takes the base value directly, where Minecraft's instance takes an update callback and
     * starts from the attribute's default value.
     */
    public class_1324(class_6880<class_1320> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public void method_6192(double p0) { baseValue = p0; } // setBaseValue
    public double method_6201() { return baseValue; } // getBaseValue

    /**
     * Recomputed on every call; nothing is cached and no update callback runs when the base value
     * or modifiers change.
     */
    public double method_6194() { // getValue
        double value = baseValue;
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6328) value += m.comp_2449();
        double result = value;
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6330) result += value * m.comp_2449();
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6331) result *= 1.0 + m.comp_2449();
        return attribute.comp_349().method_6228(result);
    }

    public void method_26835(class_1322 p0) { // addTemporaryModifier
        if (modifiers.putIfAbsent(p0.comp_2447(), p0) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    public void method_26837(class_1322 p0) { // addPersistentModifier
        method_26835(p0);
        persistent.add(p0.comp_2447());
    }

    public class_1322 method_6199(class_2960 p0) { return modifiers.get(p0); } // getModifier
    public boolean method_6196(class_2960 p0) { return modifiers.containsKey(p0); } // hasModifier
    public boolean method_6196(class_1322 modifier) { return modifiers.containsKey(modifier.comp_2447()); }
    public boolean method_6200(class_2960 p0) { persistent.remove(p0); return modifiers.remove(p0) != null; } // removeModifier
    public void method_6202(class_1322 p0) { method_6200(p0.comp_2447()); } // removeModifier
}
