// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.server.network.PlayerAssociatedNetworkHandler.
package net.minecraft;

public interface class_5629 {
    /**
     * Drops the packet; in Minecraft this is abstract and each handler sends it.
     */
    default void method_14364(class_2596 p0) {  } // sendPacket
}
