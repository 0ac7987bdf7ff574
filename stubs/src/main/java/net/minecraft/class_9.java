// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.pathing.PathNode.
package net.minecraft;

public class class_9 {
    public final int field_38; // z
    public final int field_39; // y
    public final int field_40; // x
    public class_9(int x, int y, int z) { this.field_40 = x; this.field_39 = y; this.field_38 = z; }
    public float method_21653(class_2338 pos) { // getManhattanDistance
        return Math.abs(pos.method_10263() - this.field_40) + Math.abs(pos.method_10264() - this.field_39) + Math.abs(pos.method_10260() - this.field_38);
    }
}
