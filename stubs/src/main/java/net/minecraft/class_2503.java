// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.nbt.NbtLong.
package net.minecraft;

public class class_2503 extends class_2514 {
    private class_2503(long value) { super(value, (byte) 4, "L"); }
    public static class_2503 method_23251(long value) { return new class_2503(value); } // of
}
