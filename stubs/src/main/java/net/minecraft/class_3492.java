// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.structure.StructurePlacementData.
package net.minecraft;

/** How a template is placed (the stand-in places templates as they are: no rotation, no mirror). */
public class class_3492 {
}
