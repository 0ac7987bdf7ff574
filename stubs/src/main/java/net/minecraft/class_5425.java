// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.world.ServerWorldAccess.
package net.minecraft;

public interface class_5425 extends class_1936 {
    void method_30771(class_1297 p0); // spawnEntityAndPassengers
    class_3218 method_8410(); // toServerWorld
}
