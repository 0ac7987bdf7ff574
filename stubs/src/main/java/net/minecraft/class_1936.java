// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.world.WorldAccess.
package net.minecraft;

public interface class_1936 extends class_4538, class_1945 {
    void method_32888(class_6880 p0, class_243 p1, class_5712.class_7397 p2); // emitGameEvent
    class_1266 method_8404(class_2338 p0); // getLocalDifficulty
    void method_8406(class_2394 p0, double p1, double p2, double p3, double p4, double p5, double p6); // addParticle
    class_1267 method_8407(); // getDifficulty
    class_5819 method_8409(); // getRandom
}
