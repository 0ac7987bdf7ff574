// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.control.BodyControl.
package net.minecraft;

public class class_1330 {
    private final class_1308 mob;
    private int bodyAdjustTicks;
    private float lastHeadYaw;
    public class_1330(class_1308 mob) { this.mob = mob; }
    // tick: a moving mob faces where it walks (body yaw = yaw) and keeps its head within its max head
    // rotation; a standing one turns its body after the head when the head turns far, or slowly after
    // the head has held still for 10 ticks.
    public void method_6224() {
        class_1308 mob = this.mob;
        float max = mob.method_5986();
        double dx = mob.method_23317() - mob.field_6014, dz = mob.method_23321() - mob.field_5969;
        if (dx * dx + dz * dz > 2.5E-7) {
            mob.field_6283 = mob.method_36454();
            mob.field_6241 = class_1333.clampAround(mob.field_6241, mob.field_6283, max);
            this.lastHeadYaw = mob.field_6241;
            this.bodyAdjustTicks = 0;
            return;
        }
        if (mob.method_31483() instanceof class_1308) return;
        if (Math.abs(mob.field_6241 - this.lastHeadYaw) > 15.0F) {
            this.bodyAdjustTicks = 0;
            this.lastHeadYaw = mob.field_6241;
            mob.field_6283 = class_1333.clampAround(mob.field_6283, mob.field_6241, max);
        } else if (++this.bodyAdjustTicks > 10) {
            float f = Math.max(0.0F, Math.min(1.0F, (this.bodyAdjustTicks - 10) / 10.0F));
            mob.field_6283 = class_1333.clampAround(mob.field_6283, mob.field_6241, max * (1.0F - f));
        }
    }
}
