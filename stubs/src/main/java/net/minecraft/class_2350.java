// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.util.math.Direction.
package net.minecraft;

public enum class_2350 {
    field_11033("down", 0, -1, 0), field_11036("up", 0, 1, 0), field_11043("north", 0, 0, -1),
    field_11035("south", 0, 0, 1), field_11039("west", -1, 0, 0), field_11034("east", 1, 0, 0);
    private final String name;
    private final int dx, dy, dz;
    class_2350(String name, int dx, int dy, int dz) { this.name = name; this.dx = dx; this.dy = dy; this.dz = dz; }
    public int method_10148() { return dx; } // getOffsetX
    public int method_10164() { return dy; } // getOffsetY
    public int method_10165() { return dz; } // getOffsetZ
    @Override public String toString() { return name; }
    public enum class_2351 {
        field_11048, field_11052, field_11051; // X, Y, Z
        public double method_10173(double x, double y, double z) { return this == field_11048 ? x : this == field_11052 ? y : z; } // choose
    }
}
