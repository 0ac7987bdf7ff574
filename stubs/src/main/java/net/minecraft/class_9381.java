// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.particle.EntityEffectParticleEffect.
package net.minecraft;

public class class_9381 implements class_2394 {
    private final class_2396<class_9381> type;
    private final int color; // ARGB
    private class_9381(class_2396<class_9381> type, int color) { this.type = type; this.color = color; }
    @SuppressWarnings("unchecked")
    public static class_9381 method_58255(class_2396 type, float r, float g, float b) { // create
        return new class_9381(type, 0xFF000000 | channel(r) << 16 | channel(g) << 8 | channel(b));
    }
    private static int channel(float f) { return Math.round(Math.max(0.0F, Math.min(1.0F, f)) * 255.0F); }
    @Override public String toString() { return type + "{color=" + String.format("#%08X", color) + "}"; }
}
