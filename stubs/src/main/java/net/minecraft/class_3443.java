// Stand-in for Minecraft 1.21 (intermediary names): class_3443.
package net.minecraft;

public abstract class class_3443 {
}
