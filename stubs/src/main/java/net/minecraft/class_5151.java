// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.item.Equipment.
package net.minecraft;

public interface class_5151 {
    class_1304 method_7685(); // getSlotType
}
