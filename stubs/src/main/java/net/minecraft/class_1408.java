// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.pathing.EntityNavigation.
package net.minecraft;

public abstract class class_1408 {
    public class_1937 field_6677; // world
    public class_8 field_6678; // nodeMaker
    public class_11 field_6681; // currentPath
    public class_1308 field_6684; // entity
    private final class_13 navigator;
    private double speed;
    private int tickCount;
    private int pathStartTick;
    private class_243 pathStartPos;
    private class_2338 currentTarget;
    private boolean walking;
    public class_1408(class_1308 mob, class_1937 world) {
        this.field_6684 = mob;
        this.field_6677 = world;
        this.navigator = this.method_6336((int) Math.floor(attribute(mob, class_5134.field_23717) * 16.0));
    }
    static double attribute(class_1309 mob, class_6880<class_1320> attribute) {
        class_1324 instance = attribute == null ? null : mob.method_5996(attribute);
        return instance == null ? 0.0 : instance.method_6194();
    }
    protected class_13 method_6336(int p0) { // createPathNodeNavigator
        if (this.field_6678 == null) this.field_6678 = new class_14();
        return new class_13(this.field_6678, p0);
    }
    // isNearPathStartPos: following a path but still within a block of where it began
    public boolean method_31267() {
        return !this.method_6357() && this.pathStartPos != null && this.field_6684.method_5707(this.pathStartPos) < 1.0;
    }
    public boolean method_6334(class_11 p0, double p1) { // startMovingAlong
        if (p0 == null) { this.method_6340(); return false; }
        if (p0 != this.field_6681) {
            this.field_6681 = p0;
            this.pathStartPos = this.field_6684.method_19538();
            this.pathStartTick = this.tickCount;
        }
        if (this.method_6357()) return false;
        this.speed = p1;
        this.currentTarget = p0.method_48();
        return true;
    }
    public boolean method_6335(class_1297 p0, double p1) { // startMovingTo
        return this.method_6334(this.findPath(p0.method_24515(), 1), p1);
    }
    public boolean method_6337(double p0, double p1, double p2, double p3) { // startMovingTo
        return this.method_6334(this.method_6352(p0, p1, p2, 1), p3);
    }
    public void method_6344(double speed) { this.speed = speed; } // setSpeed
    public class_11 method_6345() { return this.field_6681; } // getCurrentPath
    public class_11 method_6348(class_2338 p0, int p1) { return this.findPath(p0, p1); } // findPathTo
    public class_11 method_6352(double p0, double p1, double p2, int p3) { // findPathTo
        return this.findPath(new class_2338((int) Math.floor(p0), (int) Math.floor(p1), (int) Math.floor(p2)), p3);
    }
    private class_11 findPath(class_2338 target, int distance) {
        if (target == null) return null;
        if (this.field_6681 != null && !this.field_6681.method_46() && target.equals(this.currentTarget)) return this.field_6681;
        // Vanilla returns null here when the mob is not in a valid position to path from (for land
        // mobs: on the ground, in liquid or riding). This stub searches from wherever the mob
        // stands.
        class_1308 mob = this.field_6684;
        class_2338 start = new class_2338((int) Math.floor(mob.method_23317()), (int) Math.floor(mob.method_23318() + 0.5), (int) Math.floor(mob.method_23321()));
        class_11 path = this.navigator.findPath(new class_9316(this.field_6677, mob), start, target, (float) attribute(mob, class_5134.field_23717), distance);
        this.currentTarget = target;
        return path;
    }
    public boolean method_6357() { return this.field_6681 == null || this.field_6681.method_46(); } // isIdle
    public void method_6340() { this.field_6681 = null; this.halt(); } // stop
    // continueFollowingPath: step past the nodes the mob has reached; give up when it made no headway
    protected void method_6339() {
        class_1308 mob = this.field_6684;
        float w = mob.method_17681();
        double reach = w > 0.75F ? w / 2.0F : 0.75F - w / 2.0F;
        while (!this.field_6681.method_46()) {
            class_9 node = this.field_6681.method_29301();
            if (Math.abs(mob.method_23317() - (node.field_40 + 0.5)) >= reach || Math.abs(mob.method_23321() - (node.field_38 + 0.5)) >= reach
                    || Math.abs(mob.method_23318() - node.field_39) >= 1.0) break;
            this.field_6681.method_44();
        }
        if (this.tickCount - this.pathStartTick > 100) {
            if (this.field_6684.method_5707(this.pathStartPos) < 2.25) this.method_6340();
            else { this.pathStartTick = this.tickCount; this.pathStartPos = this.field_6684.method_19538(); }
        }
    }
    // tick: follow the path as the mob's move control does: turn its yaw toward the current node (at most
    // 90 degrees a tick) and set its movement and forward speed to the movement speed attribute * speed
    // (the mob's travel then walks it); jump when the node is a step up; stand still when done
    public void method_6360() {
        this.tickCount++;
        if (!this.method_6357()) this.method_6339();
        if (this.method_6357()) { this.halt(); return; }
        class_1308 mob = this.field_6684;
        class_9 node = this.field_6681.method_29301();
        double dx = node.field_40 + 0.5 - mob.method_23317(), dz = node.field_38 + 0.5 - mob.method_23321();
        if (dx * dx + dz * dz < 2.500000277905201E-7) { mob.method_5930(0.0F); return; }
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        float turned = mob.method_36454() + Math.max(-90.0F, Math.min(90.0F, wrap(yaw - mob.method_36454())));
        mob.method_36456(turned < 0.0F ? turned + 360.0F : turned > 360.0F ? turned - 360.0F : turned);
        float s = (float) (attribute(mob, class_5134.field_23719) * this.speed);
        mob.method_6125(s);
        mob.method_5930(s);
        this.walking = true;
        // The fixed 0.6 takes the place of vanilla's move control check, which compares the node's
        // rise against the mob's step height.
        if (node.field_39 > mob.method_23318() + 0.6 && dx * dx + dz * dz < Math.max(1.0F, mob.method_17681()) && mob.method_24828()) mob.method_6043();
    }
    private void halt() {
        if (this.walking) this.field_6684.method_5930(0.0F);
        this.walking = false;
    }
    static float wrap(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
}
