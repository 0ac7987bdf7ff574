// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.render.VertexConsumer.
package net.minecraft;

import org.joml.Vector3f;
import org.joml.Vector4f;

/** A vertex sink: {@link #method_22912} starts a vertex, the other calls set its attributes. */
public interface class_4588 {
    class_4588 method_22912(float p0, float p1, float p2); // vertex
    /**
     * Texture, normal, color, overlay and light do nothing by default here, while in Minecraft
     * each is abstract and every buffer stores them.
     */
    default class_4588 method_22913(float p0, float p1) { return this; } // texture
    default class_4588 method_22914(float p0, float p1, float p2) { return this; } // normal
    default class_4588 method_22915(float p0, float p1, float p2, float p3) { return this; } // color
    default class_4588 method_22918(org.joml.Matrix4f p0, float p1, float p2, float p3) { // vertex
        Vector4f v = p0.transform(new Vector4f(p1, p2, p3, 1));
        return method_22912(v.x(), v.y(), v.z());
    }
    default class_4588 method_22922(int p0) { return this; } // overlay
    default void method_23919(float p0, float p1, float p2, int p3, float p4, float p5, int p6, int p7, float p8, float p9, float p10) { // vertex
        method_22912(p0, p1, p2).method_22915((p3 >> 16 & 255) / 255f, (p3 >> 8 & 255) / 255f, (p3 & 255) / 255f, (p3 >>> 24) / 255f)
                .method_22913(p4, p5).method_22922(p6).method_60803(p7).method_22914(p8, p9, p10);
    }
    default class_4588 method_60803(int p0) { return this; } // light
    default class_4588 method_60831(class_4587.class_4665 p0, float p1, float p2, float p3) { // normal
        Vector3f n = p0.method_23762().transform(new Vector3f(p1, p2, p3));
        return method_22914(n.x(), n.y(), n.z());
    }
}
