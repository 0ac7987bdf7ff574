// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.block.Block.
package net.minecraft;

public class class_2248 extends class_4970 implements class_1935 {
    final boolean air;
    final class_3610 fluid;
    private final class_2680 defaultState = new class_2680(this);
    class_2960 id;

    /** A block of one state; {@code air} marks the empty block. */
    public class_2248(float hardness, boolean solid, boolean air, class_2498 soundGroup, class_3610 fluid) {
        super(hardness, solid, soundGroup);
        this.air = air;
        this.fluid = fluid;
    }

    public class_2248(float hardness, boolean solid, class_2498 soundGroup) {
        this(hardness, solid, false, soundGroup, class_3610.EMPTY);
    }

    public class_2680 method_9564() { return defaultState; } // getDefaultState

    /**
     * Prints the bare id, or "block" with no id; the game prints Block{id}.
     */
    @Override public String toString() { return id == null ? "block" : id.toString(); }
}
