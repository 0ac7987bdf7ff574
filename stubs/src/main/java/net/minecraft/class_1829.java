// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.item.SwordItem.
package net.minecraft;

public class class_1829 extends class_1792 {
    /** Main-hand attack damage (base + the material's bonus) and attack speed modifiers. */
    public static class_9285 method_57394(class_1832 p0, int p1, float p2) { return class_1766.modifiers(p0, p1, p2); } // createAttributeModifiers
    public class_1829(class_1832 material, class_1792.class_1793 settings) {
        super(settings.maxDamageIfAbsent(material.method_8025()));
    }
    public class_1829(class_1832 material, int attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        this(material, settings.method_57348(method_57394(material, attackDamage, attackSpeed)));
    }
}
