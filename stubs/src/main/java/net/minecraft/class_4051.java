// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.TargetPredicate.
package net.minecraft;

public class class_4051 {
    private final boolean attackable;
    private double baseMaxDistance = -1.0;
    private boolean respectsVisibility = true;
    private java.util.function.Predicate<class_1309> predicate;
    private class_4051(boolean attackable) { this.attackable = attackable; }
    public class_4051 method_18418(double p0) { this.baseMaxDistance = p0; return this; } // setBaseMaxDistance
    public class_4051 method_18420(java.util.function.Predicate<class_1309> predicate) { this.predicate = predicate; return this; }
    public class_4051 method_18424() { this.respectsVisibility = false; return this; } // ignoreVisibility
    public static class_4051 method_36625() { return new class_4051(true); } // createAttackable
    public static class_4051 method_36626() { return new class_4051(false); } // createNonAttackable
    // test: may tester (null for none) pick target? Alive, not a spectator, the predicate, for attack checks
    // the tester's canTarget and teams, within the max distance, and seen by a mob tester.
    public boolean method_18419(class_1309 tester, class_1309 target) {
        if (tester == target || target == null || !target.method_5805() || target.method_7325()) return false;
        if (this.predicate != null && !this.predicate.test(target)) return false;
        if (tester == null) return !this.attackable || target.method_33190();
        if (this.attackable && (!tester.method_18395(target) || tester.method_5722(target))) return false;
        if (this.baseMaxDistance > 0.0) {
            // There is no scaling here; Minecraft shrinks the range for an invisible target or one
            // wearing a matching mob head.
            double max = Math.max(this.baseMaxDistance, 2.0);
            if (tester.method_5649(target.method_23317(), target.method_23318(), target.method_23321()) > max * max) return false;
        }
        return !this.respectsVisibility || !(tester instanceof class_1308 mob) || mob.method_5985().method_6369(target);
    }
}
