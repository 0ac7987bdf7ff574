// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.server.network.ServerPlayNetworkHandler.
package net.minecraft;

/** The player's connection: keeps what is sent and prints the sound packets. */
public class class_3244 extends class_8609 implements class_5629 {
    public final class_3222 field_14140; // player

    public class_3244(class_3222 player) { this.field_14140 = player; }

    @Override
    public void method_14364(class_2596 p0) { // sendPacket
        super.method_14364(p0);
        if (p0 instanceof class_2767) field_14140.method_37908().print("[sound packet] " + p0 + " to #" + field_14140.method_5628());
    }
}
