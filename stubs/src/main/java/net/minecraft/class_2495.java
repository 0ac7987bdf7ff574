// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.nbt.NbtIntArray.
package net.minecraft;

public class class_2495 implements class_2520 {
    private final int[] value;
    public class_2495(int[] value) { this.value = value; }
    public int[] method_10588() { return value; } // getIntArray
    public byte method_10711() { return field_33261; }
    @Override public boolean equals(Object o) { return o instanceof class_2495 a && java.util.Arrays.equals(a.value, value); }
    @Override public int hashCode() { return java.util.Arrays.hashCode(value); }
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("[I; ");
        for (int i = 0; i < value.length; i++) sb.append(i > 0 ? ", " : "").append(value[i]);
        return sb.append("]").toString();
    }
}
