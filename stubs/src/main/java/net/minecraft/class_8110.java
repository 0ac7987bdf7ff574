// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.damage.DamageType.
package net.minecraft;

public class class_8110 {
    private final String msgId;

    /**
     * Exhaustion is discarded.
     */
    public class_8110(String msgId, float exhaustion) {
        this.msgId = msgId;
    }

    public String comp_1242() { return msgId; } // msgId
}
