// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.goal.SwimGoal.
package net.minecraft;

public class class_1347 extends class_1352 {
    private final class_1308 mob;
    public class_1347(class_1308 mob) {
        this.mob = mob;
        this.method_6265(java.util.EnumSet.of(class_1352.class_4134.field_18407));
    }
    public boolean method_6264() { return this.mob.method_5799() || this.mob.method_5771(); } // in water or lava
    public boolean method_38846() { return true; }
    // keeps afloat: most ticks push the mob upward as a swim stroke does
    public void method_6268() {
        // Minecraft sets jump control active instead.
        if (this.mob.method_59922().method_43057() < 0.8F) this.mob.method_5762(0.0, 0.04, 0.0);
    }
}
