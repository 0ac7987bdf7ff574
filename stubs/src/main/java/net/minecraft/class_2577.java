// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.block.CarpetBlock.
package net.minecraft;

public class class_2577 extends class_2248 {
    public class_2577(class_2498 soundGroup) { super(0.1F, false, soundGroup); }
}
