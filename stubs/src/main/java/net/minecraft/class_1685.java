// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.projectile.TridentEntity.
package net.minecraft;

public class class_1685 extends class_1665 {
    /**
     * Plain arrow here; Minecraft's trident deals 8.
     */
    protected class_1685(class_1299<? extends class_1685> type, class_1937 world) { super(type, world); }
}
