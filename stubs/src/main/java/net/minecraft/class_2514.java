// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.nbt.AbstractNbtNumber.
package net.minecraft;

/** A number tag: its value, type id and the suffix it prints with. */
public abstract class class_2514 implements class_2520 {
    private final Number value;
    private final byte type;
    private final String suffix;
    class_2514(Number value, byte type, String suffix) { this.value = value; this.type = type; this.suffix = suffix; }
    public byte method_10711() { return type; }
    public int method_10701() { return value.intValue(); } // intValue
    public short method_10696() { return value.shortValue(); } // shortValue
    public byte method_10698() { return value.byteValue(); } // byteValue
    public double method_10697() { return value.doubleValue(); } // doubleValue
    public float method_10700() { return value.floatValue(); } // floatValue
    @Override public boolean equals(Object o) { return o instanceof class_2514 n && n.type == type && n.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return value + suffix; }
}
