// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.goal.FleeEntityGoal.
package net.minecraft;

public class class_1338<T extends class_1309> extends class_1352 {
    public float field_6386; // fleeDistance
    protected T field_6390; // targetEntity
    private final class_1314 mob;
    private final Class<T> classToFleeFrom;
    private final double slowSpeed, fastSpeed;
    private final class_4051 withinRange;
    private class_11 fleePath;
    public class_1338(class_1314 mob, Class<T> fleeFromType, float distance, double slowSpeed, double fastSpeed) {
        this.mob = mob;
        this.classToFleeFrom = fleeFromType;
        this.field_6386 = distance;
        this.slowSpeed = slowSpeed;
        this.fastSpeed = fastSpeed;
        this.withinRange = class_4051.method_36625().method_18418(distance);
        this.method_6265(java.util.EnumSet.of(class_1352.class_4134.field_18405));
    }
    // canStart: the nearest such entity within fleeDistance, and a spot away from it that is farther from
    // it than it is now, with a path there
    public boolean method_6264() {
        class_1314 mob = this.mob;
        double best = Double.MAX_VALUE;
        T found = null;
        // No selector is added beyond withinRange, whereas Minecraft's five-argument goal also
        // passes over creative and spectator players.
        for (T e : mob.method_37908().method_8390(this.classToFleeFrom, mob.method_5829().method_1009(this.field_6386, 3.0, this.field_6386), e -> true)) {
            double d = e.method_5649(mob.method_23317(), mob.method_23318(), mob.method_23321());
            if (d < best && this.withinRange.method_18419(mob, e)) { best = d; found = e; }
        }
        this.field_6390 = found;
        if (found == null) return false;
        class_243 away = class_5532.method_31511(mob, 16, 7, found.method_19538());
        if (away == null || found.method_5649(away.field_1352, away.field_1351, away.field_1350) < found.method_5858(mob)) return false;
        this.fleePath = mob.method_5942().method_6352(away.field_1352, away.field_1351, away.field_1350, 0);
        return this.fleePath != null;
    }
    public boolean method_6266() { return !this.mob.method_5942().method_6357(); }
    public void method_6269() { this.mob.method_5942().method_6334(this.fleePath, this.slowSpeed); }
    public void method_6270() { this.field_6390 = null; }
    // runs fast while the entity is within 7 blocks, slower beyond
    public void method_6268() {
        if (this.field_6390 != null) {
            this.mob.method_5942().method_6344(this.mob.method_5858(this.field_6390) < 49.0 ? this.fastSpeed : this.slowSpeed);
        }
    }
}
