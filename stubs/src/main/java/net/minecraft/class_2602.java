// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.network.listener.ClientPlayPacketListener.
package net.minecraft;

public interface class_2602 {
}
