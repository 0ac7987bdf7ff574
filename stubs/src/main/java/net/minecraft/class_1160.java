// Stand-in for Minecraft 1.21 (intermediary names): class_1160.
package net.minecraft;

public class class_1160 {
}
