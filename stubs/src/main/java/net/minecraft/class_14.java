// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.pathing.LandPathNodeMaker.
package net.minecraft;

/**
 * Empty, unlike vanilla's land node maker.
 */
public class class_14 extends class_8 {
}
