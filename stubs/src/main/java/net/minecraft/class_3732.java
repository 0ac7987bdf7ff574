// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.mob.PatrolEntity.
package net.minecraft;

public abstract class class_3732 extends class_1588 {
    private class_2338 patrolTarget;
    private boolean patrolLeader;
    private boolean patrolling;

    protected class_3732(class_1299<? extends class_3732> type, class_1937 world) { super(type, world); }

    public void method_16218() { // setRandomPatrolTarget
        patrolTarget = method_24515().method_10069(-500 + field_5974.method_43048(1000), 0, -500 + field_5974.method_43048(1000));
        patrolling = true;
    }
    public boolean method_16220() { return patrolTarget != null; } // hasPatrolTarget
    public boolean method_16219() { return patrolLeader; } // isPatrolLeader
    public boolean method_16485() { return true; } // canLead
    public boolean method_16915() { return patrolling; } // isRaidCenterSet

    /** A few mobs (not from patrols, events or structures) become patrol leaders; a patrol spawn patrols. */
    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 data) {
        if (reason != class_3730.field_16527 && reason != class_3730.field_16467 && reason != class_3730.field_16474
                && world.method_8409().method_43057() < 0.06F && method_16485()) {
            // Unlike Minecraft, a new leader gets no ominous banner on its head here.
            patrolLeader = true;
        }
        if (reason == class_3730.field_16527) patrolling = true;
        return super.method_5943(world, difficulty, reason, data);
    }

    @Override
    protected void method_5652(class_2487 p0) {
        super.method_5652(p0);
        if (patrolTarget != null) {
            class_2487 pos = new class_2487();
            pos.method_10569("X", patrolTarget.method_10263());
            pos.method_10569("Y", patrolTarget.method_10264());
            pos.method_10569("Z", patrolTarget.method_10260());
            p0.method_10566("PatrolTarget", pos);
        }
        p0.method_10556("PatrolLeader", patrolLeader);
        p0.method_10556("Patrolling", patrolling);
    }
    @Override
    protected void method_5749(class_2487 p0) {
        super.method_5749(p0);
        if (p0.method_10545("PatrolTarget")) {
            class_2487 pos = p0.method_10562("PatrolTarget");
            patrolTarget = new class_2338(pos.method_10550("X"), pos.method_10550("Y"), pos.method_10550("Z"));
        }
        patrolLeader = p0.method_10577("PatrolLeader");
        patrolling = p0.method_10577("Patrolling");
    }
}
