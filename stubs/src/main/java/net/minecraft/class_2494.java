// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.nbt.NbtFloat.
package net.minecraft;

public class class_2494 extends class_2514 {
    private class_2494(float value) { super(value, (byte) 5, "f"); }
    public static class_2494 method_23244(float value) { return new class_2494(value); } // of
}
