// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.item.ArmorMaterial.
package net.minecraft;

import java.util.Map;

/** Defense per armor type, toughness and knockback resistance. */
public record class_1741(Map<class_1738.class_8051, Integer> defense, float toughness, float knockbackResistance) {
    public int defense(class_1738.class_8051 type) { return defense.getOrDefault(type, 0); }
}
