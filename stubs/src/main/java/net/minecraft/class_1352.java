// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.goal.Goal.
package net.minecraft;

public abstract class class_1352 {
    private final java.util.EnumSet<class_1352.class_4134> controls = java.util.EnumSet.noneOf(class_1352.class_4134.class);
    public boolean method_38846() { return false; } // shouldRunEveryTick
    // goals that don't run every tick are ticked every other tick, so their tick counts are halved
    protected int method_38847(int p0) { return this.method_38846() ? p0 : this.method_38848(p0); } // getTickCount
    public int method_38848(int p0) { return (p0 + 1) / 2; } // toGoalTicks
    public boolean method_6264() { return false; } // canStart
    public void method_6265(java.util.EnumSet<class_1352.class_4134> controls) { this.controls.clear(); this.controls.addAll(controls); }
    public java.util.EnumSet<class_1352.class_4134> method_19059() { return this.controls; } // getControls
    public boolean method_6266() { return this.method_6264(); } // shouldContinue
    public boolean method_6267() { return true; } // canStop
    public void method_6268() {  } // tick
    public void method_6269() {  } // start
    public void method_6270() {  } // stop
    public enum class_4134 {
        field_18405, field_18406, field_18407, field_18408; // MOVE, LOOK, JUMP, TARGET
    }
}
