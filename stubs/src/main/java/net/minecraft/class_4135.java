// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.goal.PrioritizedGoal.
package net.minecraft;

public class class_4135 extends class_1352 {
    private final class_1352 goal;
    private final int priority;
    private boolean running;
    public class_4135(int priority, class_1352 goal) { this.priority = priority; this.goal = goal; }
    public int method_19057() { return this.priority; } // getPriority
    public class_1352 method_19058() { return this.goal; } // getGoal
    public boolean method_19056() { return this.running; } // isRunning
    // a running goal gives its controls up to a goal of smaller priority number when it may stop
    public boolean method_19055(class_4135 other) { return this.method_6267() && other.priority < this.priority; } // canBeReplacedBy
    public boolean method_6264() { return this.goal.method_6264(); }
    public boolean method_6266() { return this.goal.method_6266(); }
    public boolean method_6267() { return this.goal.method_6267(); }
    public boolean method_38846() { return this.goal.method_38846(); }
    public void method_6269() { if (!this.running) { this.running = true; this.goal.method_6269(); } }
    public void method_6270() { if (this.running) { this.running = false; this.goal.method_6270(); } }
    public void method_6268() { this.goal.method_6268(); }
    public java.util.EnumSet<class_1352.class_4134> method_19059() { return this.goal.method_19059(); }
    public void method_6265(java.util.EnumSet<class_1352.class_4134> controls) { this.goal.method_6265(controls); }
    protected int method_38847(int p0) { return this.goal.method_38847(p0); }
    public boolean equals(Object o) { return this == o || o instanceof class_4135 g && this.goal.equals(g.goal); }
    public int hashCode() { return this.goal.hashCode(); }
}
