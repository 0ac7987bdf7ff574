// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.item.AxeItem.
package net.minecraft;

/**
 * No log stripping here, unlike Minecraft's axe.
 */
public class class_1743 extends class_1766 {
    public class_1743(class_1832 material, class_1792.class_1793 settings) { super(material, null, settings); } // no block tags here: the axe mines nothing
    public class_1743(class_1832 material, float attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        this(material, settings.method_57348(method_57346(material, attackDamage, attackSpeed)));
    }
}
