// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.goal.LookAtEntityGoal.
package net.minecraft;

/**
 * The mob always aims at the target's eye height here. Vanilla also has a five-argument
 * constructor whose flag makes the mob look at its own eye height instead, which this stub lacks.
 */
public class class_1361 extends class_1352 {
    private final class_1308 mob;
    private class_1297 target;
    private final float range;
    private final float chance;
    private final Class<? extends class_1309> targetType;
    private final class_4051 targetPredicate;
    private int lookTime;
    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) { this(mob, targetType, range, 0.02F); }
    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range, float chance) {
        this.mob = mob;
        this.targetType = targetType;
        this.range = range;
        this.chance = chance;
        this.method_6265(java.util.EnumSet.of(class_1352.class_4134.field_18406));
        this.targetPredicate = class_4051.method_36626().method_18418(range)
                .method_18420(targetType == class_1657.class ? e -> !mob.method_5794(e) : null);
    }
    // canStart: now and then (chance), the nearest entity of the type within range
    public boolean method_6264() {
        class_1308 mob = this.mob;
        if (mob.method_59922().method_43057() >= this.chance) return false;
        double best = Double.MAX_VALUE;
        class_1309 found = null;
        for (class_1309 e : mob.method_37908().method_8390(this.targetType, mob.method_5829().method_1009(this.range, 3.0, this.range), e -> true)) {
            double d = e.method_5649(mob.method_23317(), mob.method_23320(), mob.method_23321());
            if (d < best && this.targetPredicate.method_18419(mob, e)) { best = d; found = e; }
        }
        this.target = found;
        return found != null;
    }
    public boolean method_6266() {
        class_1297 target = this.target;
        if (target == null || !target.method_5805()) return false;
        if (this.mob.method_5858(target) > (double) (this.range * this.range)) return false;
        return this.lookTime > 0;
    }
    public void method_6269() { this.lookTime = this.method_38847(40 + this.mob.method_59922().method_43048(40)); }
    public void method_6270() { this.target = null; }
    public void method_6268() {
        class_1297 target = this.target;
        if (target != null && target.method_5805()) {
            this.mob.method_5988().method_20248(target.method_23317(), target.method_23320(), target.method_23321());
            this.lookTime--;
        }
    }
}
