// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.particle.ParticleType.
package net.minecraft;

public class class_2396<T extends class_2394> {
    private final class_2960 id;
    private final boolean alwaysShow;
    class_2396(String path, boolean alwaysShow) { this.id = class_2960.method_60656(path); this.alwaysShow = alwaysShow; }
    public class_2960 getId() { return id; }
    public boolean method_10299() { return alwaysShow; } // shouldAlwaysSpawn
    @Override public String toString() { return id.toString(); }
}
