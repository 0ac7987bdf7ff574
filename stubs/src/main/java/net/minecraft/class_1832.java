// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.item.ToolMaterial.
package net.minecraft;

public interface class_1832 {
    int method_8025(); // getDurability
    float method_8028(); // getAttackDamage
}
