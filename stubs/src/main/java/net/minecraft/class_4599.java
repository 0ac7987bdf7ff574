// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.render.BufferBuilderStorage.
package net.minecraft;

/** Nothing is drawn: every render layer's buffer takes the vertices and drops them (renderers record what they draw). */
public class class_4599 {
    private final class_4597 entityVertexConsumers = layer -> new class_4588() {
        @Override
        public class_4588 method_22912(float x, float y, float z) { return this; }

        @Override
        public String toString() { return layer.toString(); }
    };

    public class_4597 method_23000() { return entityVertexConsumers; } // getEntityVertexConsumers
}
