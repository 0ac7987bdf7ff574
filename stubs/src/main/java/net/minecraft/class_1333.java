// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.control.LookControl.
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;
    private float maxYawChange;
    private float maxPitchChange;
    private int lookAtTimer;
    private double x, y, z;
    public class_1333(class_1308 entity) { this.mob = entity; }
    public void method_35111(class_1297 p0) { // lookAt
        this.method_6226(p0, this.mob.method_20240(), this.mob.method_5978());
    }
    public void method_6226(class_1297 p0, float p1, float p2) { // lookAt: its eyes (a living one) or the middle of its box
        if (p0 == null) return;
        double eyeY = p0 instanceof class_1309 ? p0.method_23320() : p0.method_23318() + p0.method_17682() / 2.0;
        this.method_6230(p0.method_23317(), eyeY, p0.method_23321(), p1, p2);
    }
    public void method_20248(double x, double y, double z) { // lookAt
        this.method_6230(x, y, z, this.mob.method_20240(), this.mob.method_5978());
    }
    public void method_6230(double x, double y, double z, float maxYawChange, float maxPitchChange) { // lookAt
        this.x = x; this.y = y; this.z = z;
        this.maxYawChange = maxYawChange;
        this.maxPitchChange = maxPitchChange;
        this.lookAtTimer = 2;
    }
    // tick: for two ticks after a lookAt, turn head yaw and pitch toward the point by at most the given
    // steps; otherwise the head drifts back toward the body. While walking the head stays within the
    // mob's max head rotation of the body.
    public void method_6231() {
        class_1308 mob = this.mob;
        mob.method_36457(0.0F);
        if (this.lookAtTimer > 0) {
            this.lookAtTimer--;
            double dx = this.x - mob.method_23317(), dy = this.y - mob.method_23320(), dz = this.z - mob.method_23321();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            // Minecraft turns yaw only when the point is off horizontally by over 1.0E-5; here a
            // point straight above or below still sets yaw.
            if (Math.abs(dy) > 1.0E-5 || horizontal > 1.0E-5) {
                float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
                float pitch = (float) -(Math.atan2(dy, horizontal) * 180.0 / Math.PI);
                mob.field_6241 = turn(mob.field_6241, yaw, this.maxYawChange);
                mob.method_36457(turn(mob.method_36455(), pitch, this.maxPitchChange));
            }
        } else {
            mob.field_6241 = turn(mob.field_6241, mob.field_6283, 10.0F);
        }
        if (!mob.method_5942().method_6357()) {
            mob.field_6241 = clampAround(mob.field_6241, mob.field_6283, mob.method_5986());
        }
    }
    static float turn(float from, float to, float max) {
        return from + Math.max(-max, Math.min(max, class_1408.wrap(to - from)));
    }
    static float clampAround(float value, float mean, float delta) {
        float d = class_1408.wrap(value - mean);
        return mean + Math.max(-delta, Math.min(delta, d));
    }
}
