// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.mob.VexEntity.
package net.minecraft;

/** The vex: a flying (no gravity) melee fighter with an owner. */
public class class_1634 extends class_1588 implements class_8046 {
    private class_1308 owner;

    protected class_1634(class_1299<? extends class_1634> type, class_1937 world) {
        super(type, world);
        method_5875(true);
        this.field_6194 = 3;
    }

    @Override
    protected void method_5959() {
        // Plain melee here; Minecraft's vex charges through blocks instead.
        field_6201.method_6277(4, new class_1366(this, 1.0, true));
        field_6185.method_6277(1, new class_1399(this, class_3763.class).method_6318());
        field_6185.method_6277(3, new class_1400<>(this, class_1657.class, true));
    }
    public class_1297 method_24921() { return owner; } // getOwner
    public class_1308 method_7182() { return owner; } // getOwner
    @Override
    public boolean method_5722(class_1297 p0) { return super.method_5722(p0) || owner != null && (p0 == owner || owner.method_5722(p0)); }
}
