// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.particle.ParticleEffect.
package net.minecraft;

public interface class_2394 {
}
