// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.damage.DamageType.
package net.minecraft;

public class class_8110 {
    private final String msgId;
    private final float exhaustion;

    public class_8110(String msgId, float exhaustion) {
        this.msgId = msgId;
        this.exhaustion = exhaustion;
    }

    public String comp_1242() { return msgId; } // msgId
    public float comp_1244() { return exhaustion; } // exhaustion
}
