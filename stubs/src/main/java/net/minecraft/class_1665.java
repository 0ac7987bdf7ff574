// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.projectile.PersistentProjectileEntity.
package net.minecraft;

/** An arrow-like projectile: falls, hurts what it hits by its speed times its damage, sticks in blocks. */
public abstract class class_1665 extends class_1676 {
    private double damage = 2.0;
    protected boolean inGround;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) { super(type, world); }

    public void method_7438(double p0) { damage = p0; } // setDamage
    public double method_7448() { return damage; } // getDamage

    @Override
    public void method_5773() { // tick
        super.method_5773();
        if (inGround) {
            // Counts the arrow's whole age here, so it goes 1200 ticks after spawning; Minecraft
            // counts 1200 ticks spent in the ground.
            if (field_6012 >= 1200) method_31472();
            return;
        }
        class_239 hit = class_1675.getCollision(this);
        if (hit.method_17783() != class_239.class_240.field_1333) method_7488(hit);
        if (inGround || method_31481()) return;
        class_243 v = method_18798();
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        class_1675.method_7484(this, 0.2F);
        method_18800(v.field_1352 * 0.99, v.field_1351 * 0.99 - 0.05, v.field_1350 * 0.99);
    }

    @Override
    protected void method_7454(class_3966 p0) { // onEntityHit
        class_1297 owner = method_24921();
        // No random bonus for a critical shot here, unlike Minecraft.
        float amount = (float) Math.ceil(Math.min(method_18798().method_1022(class_243.field_1353) * damage, Integer.MAX_VALUE));
        class_1282 source = method_37908().method_48963().method_48796(class_8111.field_42321, owner == null ? this : owner);
        if (p0.method_17782().method_5643(source, amount)) method_31472();
        else method_18799(method_18798().method_1021(-0.1));
    }

    @Override
    protected void method_24920(class_3965 p0) { // onBlockHit
        method_33574(p0.method_17784());
        method_18799(class_243.field_1353);
        inGround = true;
    }
}
