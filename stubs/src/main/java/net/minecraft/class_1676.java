// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.projectile.ProjectileEntity.
package net.minecraft;

/** A projectile: an owner, a launch, and the hit dispatch; the subclasses move it. */
public abstract class class_1676 extends class_1297 implements class_8046 {
    private java.util.UUID ownerUuid;
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) { super(type, world); }

    public void method_7432(class_1297 p0) { // setOwner
        owner = p0;
        ownerUuid = p0 == null ? null : p0.method_5667();
    }

    public class_1297 method_24921() { // getOwner
        if (owner != null && !owner.method_31481()) return owner;
        if (ownerUuid != null && method_37908() instanceof class_3218 world) {
            owner = world.method_14190(ownerUuid);
            return owner;
        }
        return null;
    }

    /** Aims along (x, y, z) at the given speed, spread by the divergence; the rotation follows. */
    public void method_7485(double x, double y, double z, float speed, float divergence) { // setVelocity
        class_5819 random = method_37908().field_9229;
        class_243 v = new class_243(x, y, z).method_1029()
                .method_1031(random.method_43059() * 0.0075 * divergence, random.method_43059() * 0.0075 * divergence, random.method_43059() * 0.0075 * divergence)
                .method_1021(speed);
        method_18799(v);
        method_36456((float) Math.toDegrees(-Math.atan2(v.field_1352, v.field_1350)));
        method_36457((float) Math.toDegrees(-Math.atan2(v.field_1351, v.method_37267())));
        field_5982 = method_36454();
        field_6004 = method_36455();
    }

    /** Living, hittable entities other than the owner. */
    protected boolean method_26958(class_1297 p0) { // canHit
        return p0.method_5805() && !p0.method_7325() && p0.method_5863() && p0 != method_24921();
    }

    /** Hands a hit to onEntityHit or onBlockHit. */
    protected void method_7488(class_239 p0) { // onCollision
        if (p0 instanceof class_3966 entityHit) method_7454(entityHit);
        else if (p0 instanceof class_3965 blockHit && p0.method_17783() != class_239.class_240.field_1333) method_24920(blockHit);
    }

    protected void method_7454(class_3966 p0) { } // onEntityHit
    protected void method_24920(class_3965 p0) { } // onBlockHit

    @Override
    protected void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        // A string here; Minecraft saves the owner UUID as an int array.
        if (ownerUuid != null) nbt.method_10582("Owner", ownerUuid.toString());
    }

    @Override
    protected void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        if (nbt.method_10545("Owner")) {
            ownerUuid = java.util.UUID.fromString(nbt.method_10558("Owner"));
            owner = null;
        }
    }
}
