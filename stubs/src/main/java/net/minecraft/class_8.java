// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.pathing.PathNodeMaker.
package net.minecraft;

public abstract class class_8 {
    // getDefaultNodeType: a solid block blocks; air over a solid block is walkable; air over air is open
    public class_7 method_17(class_9316 p0, int p1, int p2, int p3) {
        class_1937 world = p0.method_57621();
        if (world == null) return class_7.field_12;
        if (!world.method_22347(new class_2338(p1, p2, p3))) return class_7.field_22;
        return world.method_22347(new class_2338(p1, p2 - 1, p3)) ? class_7.field_7 : class_7.field_12;
    }
}
