// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.structure.StructurePieceType.
package net.minecraft;

public interface class_3773 {
    /** The woodland mansion's pieces. */
    class_3773 MANSION = new class_3773() { };
}
