// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.mob.AbstractSkeletonEntity.
package net.minecraft;

public abstract class class_1547 extends class_1588 implements class_1603 {
    /**
     * No bow goals here, unlike vanilla skeletons.
     */
    protected class_1547(class_1299<? extends class_1547> type, class_1937 world) { super(type, world); }
}
