// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.passive.MerchantEntity.
package net.minecraft;

public abstract class class_3988 extends class_1314 {
    protected class_3988(class_1299<? extends class_3988> type, class_1937 world) { super(type, world); }
}
