// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.particle.DustParticleEffect.
package net.minecraft;

public class class_2390 implements class_2394 {
    private static final class_2396<class_2390> DUST = new class_2396<>("dust", false);
    public static final class_2390 field_11188 = new class_2390(new org.joml.Vector3f(1.0F, 0.0F, 0.0F), 1.0F); // DEFAULT (red)
    private final org.joml.Vector3f color;
    private final float scale;
    /**
     * Scale is kept as given here, whereas the game clamps it to between 0.01 and 4.
     */
    public class_2390(org.joml.Vector3f color, float scale) { this.color = color; this.scale = scale; }
    @Override public String toString() { return DUST + "{color=" + color.x + "," + color.y + "," + color.z + " scale=" + scale + "}"; }
}
