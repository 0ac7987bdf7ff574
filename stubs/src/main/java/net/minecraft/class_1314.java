// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.mob.PathAwareEntity.
package net.minecraft;

public abstract class class_1314 extends class_1308 {
    public boolean method_6150() { return !method_5942().method_6357(); } // isNavigating
    protected class_1314(class_1299<? extends class_1314> type, class_1937 world) { super(type, world); }
}
