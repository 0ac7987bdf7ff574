// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.passive.IronGolemEntity.
package net.minecraft;

/** The iron golem: fights monsters that come near and whoever hurts it. */
public class class_1439 extends class_1314 implements class_5354 {
    protected class_1439(class_1299<? extends class_1439> type, class_1937 world) { super(type, world); }

    @Override
    protected void method_5959() {
        field_6201.method_6277(1, new class_1366(this, 1.0, true));
        field_6201.method_6277(7, new class_1361(this, class_1657.class, 6.0F));
        field_6201.method_6277(8, new class_1376(this));
        field_6185.method_6277(2, new class_1399(this));
        // Vanilla also spares creepers here and has more goals.
        field_6185.method_6277(3, new class_1400<>(this, class_1308.class, 5, false, false, e -> e instanceof class_1569));
    }
    public boolean method_18395(class_1309 p0) { return super.method_18395(p0); } // canTarget
    public class_1309 method_5968() { return super.method_5968(); } // getTarget
    public void method_5980(class_1309 p0) { super.method_5980(p0); } // setTarget
    public void method_6015(class_1309 p0) { super.method_6015(p0); } // setAttacker
    public class_1309 method_6065() { return super.method_6065(); } // getAttacker
}
