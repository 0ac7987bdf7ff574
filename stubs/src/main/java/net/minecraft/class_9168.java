// Stand-in for Minecraft 1.21 (intermediary names): class_9168.
package net.minecraft;

public interface class_9168 {
}
