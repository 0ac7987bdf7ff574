// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.nbt.NbtString.
package net.minecraft;

public class class_2519 implements class_2520 {
    private final String value;
    private class_2519(String value) { this.value = value; }
    public static class_2519 method_23256(String value) { return new class_2519(value); } // of
    public byte method_10711() { return field_33258; }
    @Override public String method_10714() { return value; }
    @Override public boolean equals(Object o) { return o instanceof class_2519 s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * This stub always uses double quotes; the game may use single quotes instead.
     */
    @Override public String toString() { return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
}
