// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.projectile.ExplosiveProjectileEntity.
package net.minecraft;

/** A projectile pushed along its direction every tick, then slowed by its drag. */
public abstract class class_1668 extends class_1676 {
    public double accelerationPower = 0.1;

    protected class_1668(class_1299<? extends class_1668> type, class_1937 world) { super(type, world); }

    protected class_1668(class_1299<? extends class_1668> type, double x, double y, double z, class_243 velocity, class_1937 world) {
        this(type, world);
        method_5808(x, y, z, method_36454(), method_36455());
        method_18799(velocity.method_1029().method_1021(accelerationPower));
    }

    protected class_1668(class_1299<? extends class_1668> type, class_1309 owner, class_243 velocity, class_1937 world) {
        this(type, owner.method_23317(), owner.method_23318(), owner.method_23321(), velocity, world);
        method_7432(owner);
        method_36456(owner.method_36454());
        method_36457(owner.method_36455());
    }

    protected float method_7466() { return 0.95F; } // getDrag

    @Override
    protected boolean method_26958(class_1297 p0) { return super.method_26958(p0) && !p0.field_5960; } // canHit

    @Override
    public void method_5773() { // tick
        class_1297 owner = method_24921();
        if (owner != null && owner.method_31481()) {
            method_31472();
            return;
        }
        super.method_5773();
        class_239 hit = class_1675.getCollision(this);
        if (hit.method_17783() != class_239.class_240.field_1333) method_7488(hit);
        class_243 v = method_18798();
        class_1675.method_7484(this, 0.2F);
        // Always slows by the air drag here; Minecraft uses a separate, stronger drag while the
        // projectile is in water.
        method_18799(v.method_1019(v.method_1029().method_1021(accelerationPower)).method_1021(method_7466()));
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
    }
}
