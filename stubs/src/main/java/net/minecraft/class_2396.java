// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.particle.ParticleType.
package net.minecraft;

public class class_2396<T extends class_2394> {
    private final class_2960 id;
    /**
     * The alwaysShow flag is dropped here; the game keeps it.
     */
    class_2396(String path, boolean alwaysShow) { this.id = class_2960.method_60656(path); }
    @Override public String toString() { return id.toString(); }
}
