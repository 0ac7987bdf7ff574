// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.projectile.ProjectileUtil.
package net.minecraft;

public class class_1675 {
    /** Turns the entity toward its motion, the given fraction of the way from where it faced. */
    public static void method_7484(class_1297 p0, float p1) { // setRotationFromVelocity
        class_243 v = p0.method_18798();
        if (v.method_1027() == 0) return;
        float yaw = (float) Math.toDegrees(-Math.atan2(v.field_1352, v.field_1350));
        float pitch = (float) Math.toDegrees(-Math.atan2(v.field_1351, v.method_37267()));
        // Eases from the current rotation; Minecraft eases from the previous tick's.
        float prevYaw = p0.method_36454(), prevPitch = p0.method_36455();
        while (yaw - prevYaw < -180) prevYaw -= 360;
        while (yaw - prevYaw >= 180) prevYaw += 360;
        while (pitch - prevPitch < -180) prevPitch -= 360;
        while (pitch - prevPitch >= 180) prevPitch += 360;
        p0.method_36456(prevYaw + p1 * (yaw - prevYaw));
        p0.method_36457(prevPitch + p1 * (pitch - prevPitch));
    }

    /**
     * What the projectile's motion this tick runs into: the nearest entity it may hit whose box
     * (grown by 0.3) the path crosses before any solid block, else the block, else a miss.
     */
    public static class_239 getCollision(class_1676 projectile) {
        class_1937 world = projectile.method_37908();
        class_243 from = projectile.method_19538();
        class_243 to = from.method_1019(projectile.method_18798());
        class_3965 block = world.method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, projectile));
        if (block.method_17783() != class_239.class_240.field_1333) to = block.method_17784();
        class_238 swept = projectile.method_5829().method_991(projectile.method_5829().method_997(projectile.method_18798())).method_1014(1.0);
        class_1297 nearest = null;
        double nearestT = Double.MAX_VALUE;
        for (class_1297 e : world.method_8335(projectile, swept)) {
            if (!projectile.method_26958(e)) continue;
            double t = enterTime(e.method_5829().method_1014(0.3), from, to);
            if (t < nearestT) {
                nearest = e;
                nearestT = t;
            }
        }
        return nearest != null ? new class_3966(nearest) : block;
    }

    /** Where along from-to (0..1) the segment enters the box, or MAX_VALUE if it misses it or starts inside it. */
    static double enterTime(class_238 box, class_243 from, class_243 to) {
        double[] min = {box.field_1323, box.field_1322, box.field_1321}, max = {box.field_1320, box.field_1325, box.field_1324};
        double[] start = {from.field_1352, from.field_1351, from.field_1350}, end = {to.field_1352, to.field_1351, to.field_1350};
        double enter = 0, exit = 1;
        for (int i = 0; i < 3; i++) {
            double d = end[i] - start[i];
            if (Math.abs(d) < 1e-9) {
                if (start[i] < min[i] || start[i] > max[i]) return Double.MAX_VALUE;
                continue;
            }
            double t1 = (min[i] - start[i]) / d, t2 = (max[i] - start[i]) / d;
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) return Double.MAX_VALUE;
        }
        return enter > 0 ? enter : Double.MAX_VALUE;
    }
}
