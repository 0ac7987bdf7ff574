// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.mob.Angerable.
package net.minecraft;

public interface class_5354 {
    boolean method_18395(class_1309 p0); // canTarget
    class_1309 method_5968(); // getTarget
    void method_5980(class_1309 p0); // setTarget
    void method_6015(class_1309 p0); // setAttacker
    class_1309 method_6065(); // getAttacker
}
