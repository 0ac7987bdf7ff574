// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.mob.PillagerEntity.
package net.minecraft;

/** The pillager; on the stand-in it fights in melee (no crossbow shooting). */
public class class_1604 extends class_1543 implements class_3745 {
    protected class_1604(class_1299<? extends class_1604> type, class_1937 world) { super(type, world); }

    @Override
    protected void method_5959() {
        field_6201.method_6277(3, new class_1366(this, 1.0, false));
        addIllagerTargets(this);
    }
    public class_1309 method_5968() { return super.method_5968(); } // getTarget
    @Override
    public class_1543.class_1544 method_6990() {
        // Vanilla also reports crossbow charge and hold states.
        return method_6510() ? class_1544.field_7211 : method_20034() ? class_1544.field_19012 : class_1544.field_21512;
    }
    @Override
    public boolean method_5722(class_1297 p0) { return super.method_5722(p0) || illagerTeammate(this, p0); }
}
