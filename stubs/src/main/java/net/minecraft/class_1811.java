// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.item.RangedWeaponItem.
package net.minecraft;

public abstract class class_1811 extends class_1792 {
    public class_1811(class_1792.class_1793 settings) { super(settings); }
}
