// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ItemEntity.
package net.minecraft;

public class class_1542 extends class_1297 implements class_8046 {
    /**
     * Always null here; vanilla looks up the owner.
     */
    public class_1297 method_24921() { return null; } // getOwner
    private class_1799 stack = class_1799.field_8037;
    protected class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }
    /** A dropped stack lying at (x, y, z). */
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        this.stack = stack;
    }
    @Override
    protected void method_5652(class_2487 p0) { // writeCustomDataToNbt
        if (!stack.method_7960()) p0.method_10566("Item", stack.method_7953(new class_2487()));
    }

    /** It lies where it fell and goes after five minutes. */
    @Override
    public void method_5773() { // tick
        super.method_5773();
        if (field_6012 >= 6000) method_31472();
    }
}
