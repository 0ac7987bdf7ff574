// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.network.packet.s2c.play.EntitySpawnS2CPacket.
package net.minecraft;

import java.util.UUID;

/** Spawn data of an entity: id, type, position and velocity (1/8000 block/tick, within ±3.9). */
public class class_2604 implements class_2596<class_2602> {
    private final int id;
    private final class_1299<?> type;
    private final double x, y, z;
    private final int velocityX, velocityY, velocityZ;
    /**
     * This stub drops uuid, pitch, yaw, entity data and head yaw; the game's packet keeps them.
     */
    public class_2604(int id, UUID uuid, double x, double y, double z, float pitch, float yaw, class_1299<?> type, int entityData, class_243 velocity, double headYaw) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
        this.velocityX = (int) (class_3532.method_15350(velocity.field_1352, -3.9, 3.9) * 8000.0);
        this.velocityY = (int) (class_3532.method_15350(velocity.field_1351, -3.9, 3.9) * 8000.0);
        this.velocityZ = (int) (class_3532.method_15350(velocity.field_1350, -3.9, 3.9) * 8000.0);
    }
    public double method_11170() { return velocityX / 8000.0; } // getVelocityX
    public double method_11172() { return velocityY / 8000.0; } // getVelocityY
    public double method_11173() { return velocityZ / 8000.0; } // getVelocityZ
    @Override public String toString() { return "EntitySpawnS2CPacket[" + id + " " + type + " at " + x + " " + y + " " + z + "]"; }
}
