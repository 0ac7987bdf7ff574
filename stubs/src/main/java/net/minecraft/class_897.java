// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.render.entity.EntityRenderer.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    public float field_4673; // shadowRadius
    public final class_898 field_4676; // dispatcher

    protected class_897(class_5617.class_5618 ctx) { field_4676 = ctx.getRenderDispatcher(); }

    public abstract class_2960 method_3931(T p0); // getTexture
    /** Draws the entity (yaw, tick delta, matrices, consumers, light); the base draws nothing of its own. */
    public void method_3936(T p0, float p1, float p2, class_4587 p3, class_4597 p4, int p5) {  } // render
}
