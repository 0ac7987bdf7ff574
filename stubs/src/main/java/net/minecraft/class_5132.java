// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.attribute.DefaultAttributeContainer.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_6880<class_1320>, Double> baseValues;

    private class_5132(Map<class_6880<class_1320>, Double> baseValues) { this.baseValues = baseValues; }

    /** Attribute -> base value, in the order they were added. */
    public Map<class_6880<class_1320>, Double> baseValues() { return baseValues; }

    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> values = new LinkedHashMap<>();

        public class_5133() { }

        /**
         * Stores a plain base value per attribute, where Minecraft builds an attribute instance.
         */
        public class_5132.class_5133 method_26868(class_6880 p0, double p1) { values.put(p0, p1); return this; } // add

        @SuppressWarnings("unchecked")
        public class_5132.class_5133 method_26867(class_6880 p0) { // add (default value)
            values.put(p0, ((class_6880<class_1320>) p0).comp_349().method_6197());
            return this;
        }

        public class_5132 method_26866() { return new class_5132(new LinkedHashMap<>(values)); } // build
    }
}
