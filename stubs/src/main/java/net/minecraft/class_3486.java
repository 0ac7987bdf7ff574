// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.registry.tag.FluidTags.
package net.minecraft;

public class class_3486 {
    public static final class_6862<class_3611> field_15517 = class_6862.vanilla(class_7924.field_41270, "water", "water", "flowing_water"); // WATER
}
