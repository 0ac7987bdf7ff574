// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.nbt.NbtByte.
package net.minecraft;

public class class_2481 extends class_2514 {
    private class_2481(byte value) { super(value, (byte) 1, "b"); }
    /**
     * Makes a new tag on every call, where the game returns its cached ONE or ZERO.
     */
    public static class_2481 method_23234(boolean value) { return new class_2481((byte) (value ? 1 : 0)); } // of
}
