// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.fluid.FluidState.
package net.minecraft;

public class class_3610 {
    /** The state of blocks holding no fluid. */
    public static final class_3610 EMPTY = new class_3610(null);
    private final class_2960 fluid;

    /** The state of the fluid with this id (null: no fluid). */
    public class_3610(class_2960 fluid) { this.fluid = fluid; }

    public boolean method_15767(class_6862 p0) { return fluid != null && p0.contains(fluid); } // isIn
    public boolean method_15769() { return fluid == null; } // isEmpty
}
