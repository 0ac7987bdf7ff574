// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.NoPenaltyTargeting.
package net.minecraft;

public class class_5532 {
    // findFrom: a random walkable spot up to horizontalRange away (vertically within verticalRange) on the
    // side away from `pos`, within 90 degrees of that direction; null when 10 tries find none
    public static class_243 method_31511(class_1314 p0, int p1, int p2, class_243 p3) {
        double dx = p0.method_23317() - p3.field_1352, dz = p0.method_23321() - p3.field_1350;
        boolean any = dx * dx + dz * dz < 1.0E-7;
        return find(p0, p1, p2, any ? 0.0 : Math.atan2(dz, dx), any ? Math.PI : Math.PI / 2.0);
    }
    // find: a random walkable spot in any direction
    static class_243 find(class_1314 mob, int horizontalRange, int verticalRange) {
        return find(mob, horizontalRange, verticalRange, 0.0, Math.PI);
    }
    private static class_243 find(class_1314 mob, int horizontalRange, int verticalRange, double angle, double spread) {
        class_5819 random = mob.method_59922();
        class_1937 world = mob.method_37908();
        class_9316 context = new class_9316(world, mob);
        class_8 maker = new class_14();
        for (int i = 0; i < 10; i++) {
            double a = angle + (random.method_43058() * 2.0 - 1.0) * spread;
            double r = Math.sqrt(random.method_43058()) * horizontalRange;
            int x = (int) Math.floor(mob.method_23317() + Math.cos(a) * r), z = (int) Math.floor(mob.method_23321() + Math.sin(a) * r);
            int y = (int) Math.floor(mob.method_23318()) + random.method_43048(2 * verticalRange + 1) - verticalRange;
            for (int tries = 0; tries <= 2 * verticalRange && maker.method_17(context, x, y, z) != class_7.field_12; tries++) {
                y += maker.method_17(context, x, y, z) == class_7.field_22 ? 1 : -1;
            }
            if (maker.method_17(context, x, y, z) == class_7.field_12 && Math.abs(y - mob.method_23318()) <= verticalRange
                    && mob.method_18407(new class_2338(x, y, z))) {
                return new class_243(x + 0.5, y, z + 0.5);
            }
        }
        return null;
    }
}
