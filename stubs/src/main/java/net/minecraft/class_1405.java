// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.goal.TrackTargetGoal.
package net.minecraft;

public abstract class class_1405 extends class_1352 {
    public class_1308 field_6660; // mob
    final boolean checkVisibility;
    private final boolean checkCanNavigate;
    class_1309 target;
    int maxTimeWithoutVisibility = 60;
    private int timeWithoutVisibility;
    public class_1405 method_6330(int p0) { this.maxTimeWithoutVisibility = p0; return this; } // setMaxTimeWithoutVisibility
    public class_1405(class_1308 mob, boolean checkVisibility) { this(mob, checkVisibility, false); }
    public class_1405(class_1308 mob, boolean checkVisibility, boolean checkCanNavigate) {
        this.field_6660 = mob;
        this.checkVisibility = checkVisibility;
        this.checkCanNavigate = checkCanNavigate;
    }
    protected double method_6326() { return class_1408.attribute(this.field_6660, class_5134.field_23717); } // getFollowRange
    // shouldContinue: the target (the mob's, else this goal's) may still be targeted, is within follow
    // range, and (checking visibility) was not out of sight longer than allowed
    public boolean method_6266() {
        class_1309 target = this.field_6660.method_5968();
        if (target == null) target = this.target;
        if (target == null || !target.method_5805() || !this.field_6660.method_18395(target)) return false;
        if (target instanceof class_1657 player && (player.method_7325() || player.method_7337())) return false;
        // Vanilla also stops when mob and target are on the same scoreboard team; this stub skips
        // that check.
        double range = this.method_6326();
        if (this.field_6660.method_5858(target) > range * range) return false;
        if (this.checkVisibility) {
            if (this.field_6660.method_5985().method_6369(target)) this.timeWithoutVisibility = 0;
            else if (++this.timeWithoutVisibility > this.method_38848(this.maxTimeWithoutVisibility)) return false;
        }
        this.field_6660.method_5980(target);
        return true;
    }
    public void method_6269() { this.timeWithoutVisibility = 0; }
    public void method_6270() { this.field_6660.method_5980(null); this.target = null; }
    // canTrack: the predicate passes and the target stands where the mob may walk (and, when asked, a
    // path reaches near it)
    protected boolean method_6328(class_1309 target, class_4051 predicate) {
        if (target == null || !predicate.method_18419(this.field_6660, target)) return false;
        if (!this.field_6660.method_18407(target.method_24515())) return false;
        if (this.checkCanNavigate) {
            class_11 path = this.field_6660.method_5942().method_6348(target.method_24515(), 0);
            if (path == null || path.method_21656() > 2.0F && !path.method_21655()) return false;
        }
        return true;
    }
}
