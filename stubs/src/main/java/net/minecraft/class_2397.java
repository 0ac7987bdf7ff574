// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.block.LeavesBlock.
package net.minecraft;

public class class_2397 extends class_2248 {
    public class_2397(class_2498 soundGroup) { super(0.2F, true, soundGroup); }
}
