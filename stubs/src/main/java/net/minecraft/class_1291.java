// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.effect.StatusEffect.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1291 {
    private final class_4081 category;
    private final Map<class_6880<class_1320>, class_1322> modifiers = new LinkedHashMap<>();

    /**
     * The color argument is ignored in this stub, unlike Minecraft, where the effect keeps it as
     * its color.
     */
    protected class_1291(class_4081 category, int color) {
        this.category = category;
    }

    public class_4081 method_18792() { return category; } // getCategory
    public boolean method_5552(int p0, int p1) { return false; } // canApplyUpdateEffect
    public boolean method_5572(class_1309 p0, int p1) { return true; } // applyUpdateEffect (false removes the effect)

    public class_1291 method_5566(class_6880<class_1320> attribute, class_2960 id, double amount, class_1322.class_1323 operation) { // addAttributeModifier
        modifiers.put(attribute, new class_1322(id, amount, operation));
        return this;
    }

    /** Puts this effect's attribute modifiers (amount x level) on the entity. */
    public void applyAttributes(class_1309 entity, int amplifier) {
        removeAttributes(entity);
        modifiers.forEach((attribute, m) -> entity.method_5996(attribute)
                .method_26835(new class_1322(m.comp_2447(), m.comp_2449() * (amplifier + 1), m.comp_2450())));
    }

    public void removeAttributes(class_1309 entity) {
        modifiers.forEach((attribute, m) -> entity.method_5996(attribute).method_6200(m.comp_2447()));
    }

    public String toString() {
        class_2960 id = class_7923.field_41174.method_10221(this);
        return id == null ? super.toString() : id.toString();
    }
}
