// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.registry.tag.EntityTypeTags.
package net.minecraft;

public class class_3483 {
    public static final class_6862<class_1299<?>> field_19168 = class_6862.vanilla(class_7924.field_41266, "raiders", // RAIDERS
            "evoker", "pillager", "ravager", "vindicator", "illusioner", "witch");
}
