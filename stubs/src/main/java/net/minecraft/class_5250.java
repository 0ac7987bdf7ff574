// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.text.MutableText.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String content;
    private final boolean translatable;
    private final List<class_2561> siblings = new ArrayList<>();
    class_5250(String content, boolean translatable) { this.content = content; this.translatable = translatable; }
    /**
     * Gives a translatable text's bare key, while Minecraft looks it up in the current language.
     */
    @Override public String getString() {
        StringBuilder sb = new StringBuilder(content);
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }
    @Override public String toString() { return (translatable ? "translation{key='" : "literal{") + content + (translatable ? "'}" : "}"); }
}
