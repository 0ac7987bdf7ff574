// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.item.Item.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final int maxDamage;
    private final class_9285 attributeModifiers;

    /**
     * Always passes; Minecraft's item starts eating when the stack is food.
     */
    public class_1271 method_7836(class_1937 p0, class_1657 p1, class_1268 p2) { return class_1271.method_22430(p1.method_5998(p2)); } // use
    public void method_7852(class_1937 p0, class_1309 p1, class_1799 p2, int p3) {  } // usageTick
    public class_1799 method_7854() { return new class_1799(this); } // getDefaultStack
    public boolean method_7878(class_1799 p0, class_1799 p1) { return false; } // canRepair
    public int method_7881(class_1799 p0, class_1309 p1) { return 0; } // getMaxUseTime
    public void method_7888(class_1799 p0, class_1937 p1, class_1297 p2, int p3, boolean p4) {  } // inventoryTick
    public class_1839 method_7853(class_1799 stack) { return class_1839.field_8952; } // getUseAction
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) { } // onStoppedUsing
    /** Engine: right click on the block at pos (Main's `use`); PASS lets the click go on to use. */
    public class_1269 useOnBlock(class_1937 world, class_1657 player, class_1268 hand, class_2338 pos) { return class_1269.field_5811; }
    public class_1792 method_8389() { return this; } // asItem
    public int getMaxDamage() { return maxDamage; }
    /** Engine: the modifiers this item gives (per slot) while worn or held. */
    public class_9285 getAttributeModifiers() { return attributeModifiers; }
    public class_1792(class_1792.class_1793 settings) {
        maxDamage = settings.maxDamage;
        attributeModifiers = settings.attributeModifiers;
    }
    @Override public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "item" : id.toString();
    }

    public static class class_1793 {
        int maxDamage;
        class_9285 attributeModifiers = class_9285.field_49326;
        public class_1792.class_1793 method_57348(class_9285 p0) { attributeModifiers = p0; return this; } // attributeModifiers
        /**
         * Rarity is dropped here; Minecraft keeps it on the item.
         */
        public class_1792.class_1793 method_7894(class_1814 p0) { return this; } // rarity
        public class_1792.class_1793 method_7895(int p0) { maxDamage = p0; return this; } // maxDamage
        class_1793 maxDamageIfAbsent(int damage) { if (maxDamage == 0) maxDamage = damage; return this; }
    }
}
