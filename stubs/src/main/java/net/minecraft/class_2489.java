// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.nbt.NbtDouble.
package net.minecraft;

public class class_2489 extends class_2514 {
    private class_2489(double value) { super(value, (byte) 6, "d"); }
    public static class_2489 method_23241(double value) { return new class_2489(value); } // of
}
