// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.goal.WanderAroundFarGoal.
package net.minecraft;

public class class_1394 extends class_1379 {
    private final float probability;
    public class_1394(class_1314 mob, double speed) { this(mob, speed, 0.001F); }
    public class_1394(class_1314 mob, double speed, float probability) { super(mob, speed); this.probability = probability; }
    // getWanderTarget: in water a spot up to 15 away, else (either way vanilla goes) one up to 10 away
    protected class_243 method_6302() {
        if (this.field_6566.method_5799()) {
            class_243 v = class_5532.find(this.field_6566, 15, 7);
            return v == null ? super.method_6302() : v;
        }
        return this.field_6566.method_59922().method_43057() >= this.probability ? class_5532.find(this.field_6566, 10, 7) : super.method_6302();
    }
}
