// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.item.Items.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793())); // AIR
    public static final class_1792 field_8745 = register("leather", new class_1792(new class_1792.class_1793())); // LEATHER
    public static final class_1792 field_8620 = register("iron_ingot", new class_1792(new class_1792.class_1793())); // IRON_INGOT
    public static final class_1792 field_8477 = register("diamond", new class_1792(new class_1792.class_1793())); // DIAMOND
    public static final class_1792 field_8695 = register("gold_ingot", new class_1792(new class_1792.class_1793())); // GOLD_INGOT
    public static final class_1792 field_8687 = register("emerald", new class_1792(new class_1792.class_1793())); // EMERALD
    /**
     * Blocks are null and stack size unset here; Minecraft's white banner places banner blocks and
     * stacks to 16.
     */
    public static final class_1792 field_8539 = register("white_banner", new class_1746(null, null, new class_1792.class_1793())); // WHITE_BANNER

    private static class_1792 register(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", id), item);
    }
}
