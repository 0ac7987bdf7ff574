// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.decoration.ItemFrameEntity.
package net.minecraft;

public class class_1533 extends class_1297 {
    /**
     * Unlike vanilla's frame, holds no item.
     */
    protected class_1533(class_1299<? extends class_1533> type, class_1937 world) { super(type, world); }
}
