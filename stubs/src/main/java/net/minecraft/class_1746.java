// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.item.BannerItem.
package net.minecraft;

public class class_1746 extends class_1792 {
    public class_1746(class_2248 block, class_2248 wallBlock, class_1792.class_1793 settings) { super(settings); } // the blocks it places: none here
}
