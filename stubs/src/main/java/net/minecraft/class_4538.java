// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.world.WorldView.
package net.minecraft;

public interface class_4538 extends class_1941 {
    boolean method_22340(class_2338 p0); // isChunkLoaded
    boolean method_22347(class_2338 p0); // isAir
    boolean method_22351(class_2338 p0); // isWater
    class_6880 method_23753(class_2338 p0); // getBiome
    class_5455 method_30349(); // getRegistryManager
    boolean method_8608(); // isClient
    int method_8624(class_2902.class_2903 p0, int p1, int p2); // getTopY
}
