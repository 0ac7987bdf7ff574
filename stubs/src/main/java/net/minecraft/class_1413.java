// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.mob.MobVisibilityCache.
package net.minecraft;

public class class_1413 {
    private final class_1308 owner;
    private final java.util.Set<Integer> visible = new java.util.HashSet<>();
    private final java.util.Set<Integer> hidden = new java.util.HashSet<>();
    private int age = Integer.MIN_VALUE;
    public class_1413(class_1308 owner) { this.owner = owner; }
    public void method_6370() { this.visible.clear(); this.hidden.clear(); } // clear
    // canSee: same world, within 128 blocks, and the ray between the eyes hits no block; kept for the tick
    public boolean method_6369(class_1297 p0) {
        if (p0 == null) return false;
        // Empties itself whenever the owner's age changes; in Minecraft the mob's AI tick clears
        // the cache instead.
        if (this.age != this.owner.field_6012) { this.method_6370(); this.age = this.owner.field_6012; }
        if (this.visible.contains(p0.method_5628())) return true;
        if (this.hidden.contains(p0.method_5628())) return false;
        boolean seen = canSee(this.owner, p0);
        (seen ? this.visible : this.hidden).add(p0.method_5628());
        return seen;
    }
    static boolean canSee(class_1297 from, class_1297 to) {
        if (from.method_37908() != to.method_37908()) return false;
        class_243 a = new class_243(from.method_23317(), from.method_23320(), from.method_23321());
        class_243 b = new class_243(to.method_23317(), to.method_23320(), to.method_23321());
        double dx = a.field_1352 - b.field_1352, dy = a.field_1351 - b.field_1351, dz = a.field_1350 - b.field_1350;
        if (dx * dx + dy * dy + dz * dz > 128.0 * 128.0) return false;
        class_1937 world = from.method_37908();
        class_239 hit = world == null ? null : world.method_17742(new class_3959(a, b, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, from));
        return hit == null || hit.method_17783() == class_239.class_240.field_1333;
    }
}
