// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.item.ItemConvertible.
package net.minecraft;

public interface class_1935 {
    /**
     * Defaults to air here; the game's interface has no default.
     */
    default class_1792 method_8389() { return class_1802.field_8162; } // asItem (blocks here have no item form)
}
