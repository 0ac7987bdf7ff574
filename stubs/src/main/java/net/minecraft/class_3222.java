// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.server.network.ServerPlayerEntity.
package net.minecraft;

/**
 * Unlike Minecraft's, this player is built from a world alone and makes its own connection at
 * once.
 */
public class class_3222 extends class_1657 {
    public class_3244 field_13987 = new class_3244(this); // networkHandler

    public class_3222(class_3218 world) { this(class_1299.field_6097, world); }
    private class_3222(class_1299<class_1657> type, class_3218 world) { super(type, world); }
}
