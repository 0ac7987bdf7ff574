// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.model.ModelPartData.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** A part of a model definition: its cuboids, its transform and its named children. */
public class class_5610 {
    final Map<String, class_5610> children = new LinkedHashMap<>();

    /**
     * Drops its cuboids and transform; Minecraft keeps both to build the part.
     */
    class_5610(class_5606 builder, class_5603 transform) { }

    public class_5610 method_32117(java.lang.String p0, class_5606 p1, class_5603 p2) { // addChild
        class_5610 child = new class_5610(p1, p2);
        children.put(p0, child);
        return child;
    }
}
