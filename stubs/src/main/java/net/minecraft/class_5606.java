// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.model.ModelPartBuilder.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** The cuboids of a part: each with its texture offset (uv), mirroring, origin, size and dilation. */
public class class_5606 {
    record Cuboid(int u, int v, boolean mirror, float x, float y, float z, float sizeX, float sizeY, float sizeZ, float dilation) {
    }

    final List<Cuboid> cuboids = new ArrayList<>();
    private int u, v;
    private boolean mirror;

    public class_5606 method_32096() { mirror = true; return this; } // mirrored
    public class_5606 method_32097(float p0, float p1, float p2, float p3, float p4, float p5) { return method_32098(p0, p1, p2, p3, p4, p5, new class_5605(0.0F)); } // cuboid
    public class_5606 method_32098(float p0, float p1, float p2, float p3, float p4, float p5, class_5605 p6) { // cuboid
        cuboids.add(new Cuboid(u, v, mirror, p0, p1, p2, p3, p4, p5, p6.radius));
        return this;
    }
    public class_5606 method_32101(int p0, int p1) { u = p0; v = p1; return this; } // uv
    public static class_5606 method_32108() { return new class_5606(); } // create
}
