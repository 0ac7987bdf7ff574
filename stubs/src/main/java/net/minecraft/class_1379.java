// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.goal.WanderAroundGoal.
package net.minecraft;

public class class_1379 extends class_1352 {
    public double field_6561; // targetZ
    public double field_6562; // targetY
    public double field_6563; // targetX
    public class_1314 field_6566; // mob
    public double field_6567; // speed
    private final int chance;
    protected class_243 method_6302() { return class_5532.find(this.field_6566, 10, 7); } // getWanderTarget
    public class_1379(class_1314 mob, double speed) { this(mob, speed, 120); }
    public class_1379(class_1314 mob, double speed, int chance) {
        this.field_6566 = mob;
        this.field_6567 = speed;
        this.chance = chance;
        this.method_6265(java.util.EnumSet.of(class_1352.class_4134.field_18405));
    }
    // canStart: now and then (1 in chance), pick a spot to wander to
    public boolean method_6264() {
        if (this.field_6566.method_5642() != null) return false;
        // Vanilla's default constructors also refuse to start once the mob's despawn counter
        // reaches 100, and they can skip this chance roll once on request. The stub has neither
        // check.
        if (this.field_6566.method_59922().method_43048(this.method_38848(this.chance)) != 0) return false;
        class_243 target = this.method_6302();
        if (target == null) return false;
        this.field_6563 = target.field_1352;
        this.field_6562 = target.field_1351;
        this.field_6561 = target.field_1350;
        return true;
    }
    public boolean method_6266() { return !this.field_6566.method_5942().method_6357() && this.field_6566.method_5642() == null; }
    public void method_6269() { this.field_6566.method_5942().method_6337(this.field_6563, this.field_6562, this.field_6561, this.field_6567); }
    public void method_6270() { this.field_6566.method_5942().method_6340(); }
}
