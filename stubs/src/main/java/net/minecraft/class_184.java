// Stand-in for Minecraft 1.21 (intermediary names): class_184.
package net.minecraft;

public interface class_184 {
}
