// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.world.ModifiableWorld.
package net.minecraft;

public interface class_1945 {
    boolean method_8649(class_1297 p0); // spawnEntity
    boolean method_8651(class_2338 p0, boolean p1, class_1297 p2); // breakBlock
    boolean method_8652(class_2338 p0, class_2680 p1, int p2); // setBlockState
}
