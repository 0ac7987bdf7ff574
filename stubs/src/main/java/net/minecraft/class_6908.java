// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.registry.tag.BiomeTags.
package net.minecraft;

public class class_6908 {
    public static final class_6862<class_1959> field_36513 = class_6862.vanilla(class_7924.field_41236, "is_badlands", "badlands", "eroded_badlands", "wooded_badlands"); // IS_BADLANDS
}
