// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.model.Dilation.
package net.minecraft;

/** How far a cuboid is grown on every side (pixels). */
public class class_5605 {
    final float radius;

    public class_5605(float radius) { this.radius = radius; }
}
