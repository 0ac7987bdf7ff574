// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.attribute.EntityAttribute (clamped).
package net.minecraft;

public class class_1320 {
    private final String translationKey;
    private final double fallback;
    private final double min;
    private final double max;

    /**
     * Unlike Minecraft's clamped attribute, this accepts any fallback, min and max without
     * checking them.
     */
    public class_1320(String translationKey, double fallback, double min, double max) {
        this.translationKey = translationKey;
        this.fallback = fallback;
        this.min = min;
        this.max = max;
    }

    public double method_6197() { return fallback; } // getDefaultValue
    public double method_6228(double value) { return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value)); } // clamp
    public String method_26830() { return translationKey; } // getTranslationKey
}
