// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.projectile.thrown.ThrownItemEntity.
package net.minecraft;

public abstract class class_3857 extends class_1676 {
    protected class_3857(class_1299<? extends class_3857> type, class_1937 world) { super(type, world); }
}
