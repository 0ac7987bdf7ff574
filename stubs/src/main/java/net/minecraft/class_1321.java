// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.passive.TameableEntity.
package net.minecraft;

public abstract class class_1321 extends class_1314 implements class_6025 {
    private java.util.UUID ownerUuid;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) { super(type, world); }

    /**
     * Tamed here means only that an owner UUID is set, where Minecraft keeps a separate tamed
     * flag, so loading an Owner tag also tames.
     */
    public boolean method_6181() { return ownerUuid != null; } // isTamed
    public class_1309 method_35057() { // getOwner
        return ownerUuid != null && method_37908() instanceof class_3218 world && world.method_14190(ownerUuid) instanceof class_1309 owner ? owner : null;
    }
    @Override
    public boolean method_5722(class_1297 p0) {
        class_1309 owner = method_35057();
        return super.method_5722(p0) || owner != null && (p0 == owner || owner.method_5722(p0));
    }
    @Override
    protected void method_5652(class_2487 p0) {
        super.method_5652(p0);
        if (ownerUuid != null) p0.method_25927("Owner", ownerUuid);
    }
    @Override
    protected void method_5749(class_2487 p0) {
        super.method_5749(p0);
        if (p0.method_10545("Owner")) ownerUuid = p0.method_25926("Owner");
    }
}
