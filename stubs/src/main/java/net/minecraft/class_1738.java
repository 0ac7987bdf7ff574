// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.item.ArmorItem.
package net.minecraft;

/**
 * Using this item does not equip it here, unlike Minecraft's ArmorItem, whose use swaps it into
 * its slot.
 */
public class class_1738 extends class_1792 implements class_5151 {
    protected final class_1738.class_8051 type;
    private final class_1741 material;
    private final class_9285 modifiers;
    public class_1304 method_7685() { return type.slot; } // getSlotType
    public class_1738(class_6880<class_1741> entry, class_1738.class_8051 type, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
        this.material = entry.comp_349();
        class_2960 id = class_2960.method_60655("minecraft", "armor." + type.name); // one id per slot, so the pieces add up
        class_9285 m = class_9285.field_49326
                .with(class_5134.field_23724, new class_1322(id, method_7687(), class_1322.class_1323.field_6328), type.slot)
                .with(class_5134.field_23725, new class_1322(id, method_26353(), class_1322.class_1323.field_6328), type.slot);
        if (material.knockbackResistance() > 0)
            m = m.with(class_5134.field_23718, new class_1322(id, material.knockbackResistance(), class_1322.class_1323.field_6328), type.slot);
        modifiers = m;
    }
    public int method_7687() { return material.defense(type); } // getProtection
    public float method_26353() { return material.toughness(); } // getToughness
    /** Armor, toughness (and knockback resistance) in the type's slot. */
    @Override public class_9285 getAttributeModifiers() { return modifiers; }
    /**
     * Four pieces only; Minecraft's type also has BODY, for animal armor.
     */
    public enum class_8051 {
        field_41934(class_1304.field_6169, "helmet"), field_41937(class_1304.field_6166, "boots"),
        field_41935(class_1304.field_6174, "chestplate"), field_41936(class_1304.field_6172, "leggings");
        final class_1304 slot;
        final String name;
        class_8051(class_1304 slot, String name) { this.slot = slot; this.name = name; }
    }
}
