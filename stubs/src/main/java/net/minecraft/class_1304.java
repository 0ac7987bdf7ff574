// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.EquipmentSlot.
package net.minecraft;

/**
 * Six slots only; Minecraft 1.21 also has a body slot, used for animal armor.
 */
public enum class_1304 {
    field_6173(false, 0, "mainhand"), field_6171(false, 1, "offhand"), field_6166(true, 0, "feet"),
    field_6172(true, 1, "legs"), field_6174(true, 2, "chest"), field_6169(true, 3, "head");
    private final boolean armor;
    private final int index;
    private final String name;
    class_1304(boolean armor, int index, String name) { this.armor = armor; this.index = index; this.name = name; }
    public boolean method_46643() { return armor; } // isArmorSlot
    public int method_5927() { return index; } // getEntitySlotId
    public String method_5923() { return name; } // getName
    public static class_1304 method_5924(String name) { // byName
        for (class_1304 slot : values()) if (slot.name.equals(name)) return slot;
        throw new IllegalArgumentException("Invalid slot '" + name + "'");
    }
}
