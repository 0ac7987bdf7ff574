// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.server.network.ServerCommonNetworkHandler.
package net.minecraft;

public class class_8609 {
    /** Every packet sent, oldest first. */
    public final java.util.List<class_2596<?>> sentPackets = new java.util.ArrayList<>();

    /**
     * Recorded, not sent.
     */
    public void method_14364(class_2596 p0) { sentPackets.add(p0); } // sendPacket
}
