// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.render.VertexConsumers.
package net.minecraft;

public class class_4720 {
    /** One buffer that hands every vertex to both; reads as union(first, second). */
    public static class_4588 method_24037(class_4588 p0, class_4588 p1) { // union
        return new class_4588() {
            @Override
            public class_4588 method_22912(float x, float y, float z) {
                // Only positions reach both buffers here; Minecraft's union forwards every
                // attribute to both as well.
                p0.method_22912(x, y, z);
                p1.method_22912(x, y, z);
                return this;
            }

            @Override
            public String toString() { return "union(" + p0 + ", " + p1 + ")"; }
        };
    }
}
