// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.particle.SimpleParticleType.
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
    class_2400(String path, boolean alwaysShow) { super(path, alwaysShow); }
}
