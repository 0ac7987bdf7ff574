// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.particle.ParticleEffect.
package net.minecraft;

public interface class_2394 {
    class_2396<?> method_10295(); // getType
}
