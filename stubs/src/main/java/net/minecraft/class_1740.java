// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.item.ArmorMaterials.
package net.minecraft;

import java.util.Map;

/**
 * Four materials only, unlike Minecraft's ArmorMaterials, which also has diamond, turtle,
 * netherite and armadillo.
 */
public class class_1740 {
    public static final class_6880<class_1741> field_7897 = register("leather", 1, 2, 3, 1, 0, 0); // LEATHER
    public static final class_6880<class_1741> field_7887 = register("chainmail", 1, 4, 5, 2, 0, 0); // CHAIN
    public static final class_6880<class_1741> field_7892 = register("iron", 2, 5, 6, 2, 0, 0); // IRON
    public static final class_6880<class_1741> field_7895 = register("gold", 1, 3, 5, 2, 0, 0); // GOLD

    private static class_6880<class_1741> register(String id, int boots, int leggings, int chestplate, int helmet, float toughness, float knockbackResistance) {
        class_1741 material = new class_1741(Map.of(class_1738.class_8051.field_41937, boots, class_1738.class_8051.field_41936, leggings,
                class_1738.class_8051.field_41935, chestplate, class_1738.class_8051.field_41934, helmet), toughness, knockbackResistance);
        return class_6880.method_40223(material); // a direct entry (no armor material registry here)
    }
}
