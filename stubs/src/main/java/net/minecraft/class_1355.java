// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.goal.GoalSelector.
package net.minecraft;

public class class_1355 {
    private static final class_4135 FREE = new class_4135(Integer.MAX_VALUE, new class_1352() { });
    private final java.util.Map<class_1352.class_4134, class_4135> goalsByControl = new java.util.EnumMap<>(class_1352.class_4134.class);
    private final java.util.Set<class_4135> goals = new java.util.LinkedHashSet<>();
    private int ticks;
    public java.util.Set<class_4135> method_35115() { return this.goals; } // getGoals
    public void method_6277(int p0, class_1352 p1) { this.goals.add(new class_4135(p0, p1)); } // add
    // Called once a server tick by the mob. Every other call updates which goals run (stop, then start by
    // priority over the controls) and ticks all running goals; the calls between tick only the goals that
    // run every tick.
    public void method_6275() { // tick
        // Minecraft's tick updates goals on every call; the mob itself alternates it with
        // tickGoals(false) by its age.
        if (this.ticks++ % 2 != 0) { this.tickGoals(false); return; }
        java.util.List<class_4135> list = new java.util.ArrayList<>(this.goals);
        for (class_4135 g : list) {
            if (g.method_19056() && !g.method_6266()) g.method_6270();
        }
        this.goalsByControl.values().removeIf(g -> !g.method_19056());
        for (class_4135 g : list) {
            if (g.method_19056() || !this.canTakeControls(g) || !g.method_6264()) continue;
            for (class_1352.class_4134 c : g.method_19059()) {
                class_4135 old = this.goalsByControl.getOrDefault(c, FREE);
                old.method_6270();
                this.goalsByControl.put(c, g);
            }
            g.method_6269();
        }
        this.tickGoals(true);
    }
    private boolean canTakeControls(class_4135 g) {
        for (class_1352.class_4134 c : g.method_19059()) {
            if (!this.goalsByControl.getOrDefault(c, FREE).method_19055(g)) return false;
        }
        return true;
    }
    private void tickGoals(boolean all) {
        for (class_4135 g : new java.util.ArrayList<>(this.goals)) {
            if (g.method_19056() && (all || g.method_38846())) g.method_6268();
        }
    }
}
