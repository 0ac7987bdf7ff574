// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.text.Text.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43471(java.lang.String key) { return new class_5250(key, true); } // translatable
    /** The plain text: a literal's text, or a translatable's key (no language files are loaded). */
    String getString();
}
