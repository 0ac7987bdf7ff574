// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.network.packet.s2c.play.EntitySpawnS2CPacket.
package net.minecraft;

import java.util.UUID;

/** Spawn data of an entity: id, uuid, type, position, angles (1/256 turns) and velocity (1/8000 block/tick, within ±3.9). */
public class class_2604 implements class_2596<class_2602> {
    private final int id;
    private final UUID uuid;
    private final class_1299<?> type;
    private final double x, y, z;
    private final int velocityX, velocityY, velocityZ;
    private final byte pitch, yaw, headYaw;
    private final int entityData;
    public class_2604(int id, UUID uuid, double x, double y, double z, float pitch, float yaw, class_1299<?> type, int entityData, class_243 velocity, double headYaw) {
        this.id = id;
        this.uuid = uuid;
        this.x = x;
        this.y = y;
        this.z = z;
        this.pitch = (byte) class_3532.method_15375(pitch * 256.0F / 360.0F);
        this.yaw = (byte) class_3532.method_15375(yaw * 256.0F / 360.0F);
        this.headYaw = (byte) class_3532.method_15357(headYaw * 256.0 / 360.0);
        this.type = type;
        this.entityData = entityData;
        this.velocityX = (int) (class_3532.method_15350(velocity.field_1352, -3.9, 3.9) * 8000.0);
        this.velocityY = (int) (class_3532.method_15350(velocity.field_1351, -3.9, 3.9) * 8000.0);
        this.velocityZ = (int) (class_3532.method_15350(velocity.field_1350, -3.9, 3.9) * 8000.0);
    }
    public class_2604(class_1297 e, int entityData) {
        this(e.method_5628(), e.method_5667(), e.method_23317(), e.method_23318(), e.method_23321(), e.method_36455(), e.method_36454(), e.method_5864(), entityData, e.method_18798(), e.method_5791());
    }
    public int method_11167() { return id; } // getEntityId
    public UUID method_11164() { return uuid; } // getUuid
    public class_1299<?> method_11169() { return type; } // getEntityType
    public double method_11175() { return x; } // getX
    public double method_11174() { return y; } // getY
    public double method_11176() { return z; } // getZ
    public double method_11170() { return velocityX / 8000.0; } // getVelocityX
    public double method_11172() { return velocityY / 8000.0; } // getVelocityY
    public double method_11173() { return velocityZ / 8000.0; } // getVelocityZ
    public float method_11171() { return pitch * 360 / 256.0F; } // getPitch
    public float method_11168() { return yaw * 360 / 256.0F; } // getYaw
    public float method_43233() { return headYaw * 360 / 256.0F; } // getHeadYaw
    public int method_11166() { return entityData; } // getEntityData
    @Override public String toString() { return "EntitySpawnS2CPacket[" + id + " " + type + " at " + x + " " + y + " " + z + "]"; }
}
