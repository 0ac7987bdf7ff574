// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.EquipmentHolder.
package net.minecraft;

public interface class_9460 {
    void method_5673(class_1304 p0, class_1799 p1); // equipStack
    void method_5946(class_1304 p0, float p1); // setEquipmentDropChance
    class_1799 method_6118(class_1304 p0); // getEquippedStack
}
