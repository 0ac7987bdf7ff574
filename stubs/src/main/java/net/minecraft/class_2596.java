// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.network.packet.Packet.
package net.minecraft;

public interface class_2596<T> {
}
