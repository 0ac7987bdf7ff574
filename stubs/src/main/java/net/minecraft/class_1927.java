// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.world.explosion.Explosion.
package net.minecraft;

/** An explosion that happened: where, how strong, and what it hurt. */
public class class_1927 {
    public final java.util.List<class_1297> hurt = new java.util.ArrayList<>();

    /**
     * The arguments are not kept, unlike the game's explosion.
     */
    public class_1927(class_1297 entity, double x, double y, double z, float power) {
    }
}
