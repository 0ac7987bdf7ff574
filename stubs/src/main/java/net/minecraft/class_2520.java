// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.nbt.NbtElement.
package net.minecraft;

public interface class_2520 {
    byte field_33251 = 1, field_33253 = 3, field_33255 = 5, field_33256 = 6; // BYTE, INT, FLOAT, DOUBLE
    byte field_33258 = 8, field_33259 = 9, field_33260 = 10, field_33261 = 11, field_33263 = 99; // STRING, LIST, COMPOUND, INT_ARRAY, NUMBER
    byte method_10711(); // getType
    default String method_10714() { return toString(); } // asString
}
