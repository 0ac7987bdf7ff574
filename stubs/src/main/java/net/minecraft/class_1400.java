// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.goal.ActiveTargetGoal.
package net.minecraft;

public class class_1400<T extends class_1309> extends class_1405 {
    public class_4051 field_6642; // targetPredicate
    protected final Class<T> field_6643;
    public class_1309 field_6644; // targetEntity
    private final int reciprocalChance;
    public class_238 method_6321(double p0) { return this.field_6660.method_5829().method_1009(p0, 4.0, p0); } // getSearchBox
    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) { this(mob, targetClass, 10, checkVisibility, false, null); }
    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility, boolean checkCanNavigate) { this(mob, targetClass, 10, checkVisibility, checkCanNavigate, null); }
    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility, java.util.function.Predicate<class_1309> targetPredicate) { this(mob, targetClass, 10, checkVisibility, false, targetPredicate); }
    public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility, boolean checkCanNavigate, java.util.function.Predicate<class_1309> targetPredicate) {
        super(mob, checkVisibility, checkCanNavigate);
        this.field_6643 = targetClass;
        this.reciprocalChance = this.method_38848(reciprocalChance);
        this.method_6265(java.util.EnumSet.of(class_1352.class_4134.field_18408));
        this.field_6642 = class_4051.method_36625().method_18418(this.method_6326()).method_18420(targetPredicate);
    }
    // canStart: now and then (1 in reciprocalChance), look for the nearest fitting target
    public boolean method_6264() {
        if (this.reciprocalChance > 0 && this.field_6660.method_59922().method_43048(this.reciprocalChance) != 0) return false;
        this.method_18415();
        return this.field_6644 != null;
    }
    // findClosestTarget: the nearest entity of the class in the search box that the predicate (with the
    // current follow range) allows and that the mob may walk to
    protected void method_18415() {
        class_4051 predicate = this.field_6642.method_18418(this.method_6326());
        class_1308 mob = this.field_6660;
        double best = Double.MAX_VALUE;
        class_1309 found = null;
        // Player target classes are searched in this box like any other class. Vanilla picks among
        // all players in the world by the predicate, so the box's vertical limit of 4 does not
        // apply to them.
        for (T e : mob.method_37908().method_8390(this.field_6643, this.method_6321(this.method_6326()), e -> true)) {
            double d = e.method_5649(mob.method_23317(), mob.method_23320(), mob.method_23321());
            if (d < best && this.method_6328(e, predicate)) { best = d; found = e; }
        }
        this.field_6644 = found;
    }
    public void method_6269() {
        this.field_6660.method_5980(this.field_6644);
        super.method_6269();
    }
}
