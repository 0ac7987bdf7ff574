// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.goal.MeleeAttackGoal.
package net.minecraft;

public class class_1366 extends class_1352 {
    public class_1314 field_6503; // mob
    private final double speed;
    private final boolean pauseWhenMobIdle;
    private class_11 path;
    private double targetX, targetY, targetZ;
    private int updateCountdownTicks;
    private int cooldown;
    private long lastUpdateTime;
    public void method_28346() { this.cooldown = this.method_38847(20); } // resetCooldown
    public int method_28348() { return this.cooldown; } // getCooldown
    // attack: when cooled down, in reach (the mob's box grown by 0.828 sideways meets the target's) and
    // seen, restart the cooldown, swing the main hand and try the mob's attack
    protected void method_6288(class_1309 p0) {
        // When the mob rides, Minecraft widens this box by the vehicle's, and mob types may
        // override the reach check; this stub does neither.
        if (this.cooldown <= 0 && this.field_6503.method_5829().method_1009(Math.sqrt(2.04) - 0.6, 0.0, Math.sqrt(2.04) - 0.6).method_994(p0.method_5829())
                && this.field_6503.method_5985().method_6369(p0)) {
            this.method_28346();
            this.field_6503.method_6104(class_1268.field_5808);
            this.field_6503.method_6121(p0);
        }
    }
    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.field_6503 = mob;
        this.speed = speed;
        this.pauseWhenMobIdle = pauseWhenMobIdle;
        this.method_6265(java.util.EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }
    // canStart: at most once a second, a living target with a path to it
    public boolean method_6264() {
        long time = this.field_6503.method_37908().method_8510();
        if (time - this.lastUpdateTime < 20L) return false;
        this.lastUpdateTime = time;
        class_1309 target = this.field_6503.method_5968();
        if (target == null || !target.method_5805()) return false;
        this.path = this.field_6503.method_5942().method_6348(target.method_24515(), 0);
        // Minecraft also starts without a path when the target is already in attack range; here no
        // path means no start.
        return this.path != null;
    }
    public boolean method_6266() {
        class_1309 target = this.field_6503.method_5968();
        if (target == null || !target.method_5805()) return false;
        if (!this.pauseWhenMobIdle) return !this.field_6503.method_5942().method_6357();
        if (!this.field_6503.method_18407(target.method_24515())) return false;
        return !(target instanceof class_1657 player) || !player.method_7325() && !player.method_7337();
    }
    public void method_6269() {
        this.field_6503.method_5942().method_6334(this.path, this.speed);
        this.field_6503.method_19540(true);
        this.updateCountdownTicks = 0;
        this.cooldown = 0;
    }
    public void method_6270() {
        class_1309 target = this.field_6503.method_5968();
        if (target instanceof class_1657 player && (player.method_7325() || player.method_7337())) this.field_6503.method_5980(null);
        this.field_6503.method_19540(false);
        this.field_6503.method_5942().method_6340();
    }
    public boolean method_38846() { return true; }
    // tick: look at the target, re-path toward it every 4-10 ticks (less often when far, or when no path
    // was found) while it moves or now and then, count the cooldown down and try to attack
    public void method_6268() {
        class_1314 mob = this.field_6503;
        class_1309 target = mob.method_5968();
        if (target == null) return;
        mob.method_5988().method_6226(target, 30.0F, 30.0F);
        this.updateCountdownTicks = Math.max(this.updateCountdownTicks - 1, 0);
        if ((this.pauseWhenMobIdle || mob.method_5985().method_6369(target)) && this.updateCountdownTicks <= 0
                && (this.targetX == 0.0 && this.targetY == 0.0 && this.targetZ == 0.0
                || target.method_5649(this.targetX, this.targetY, this.targetZ) >= 1.0 || mob.method_59922().method_43057() < 0.05F)) {
            this.targetX = target.method_23317();
            this.targetY = target.method_23318();
            this.targetZ = target.method_23321();
            this.updateCountdownTicks = 4 + mob.method_59922().method_43048(7);
            double d = mob.method_5858(target);
            if (d > 1024.0) this.updateCountdownTicks += 10;
            else if (d > 256.0) this.updateCountdownTicks += 5;
            if (!mob.method_5942().method_6335(target, this.speed)) this.updateCountdownTicks += 15;
            this.updateCountdownTicks = this.method_38847(this.updateCountdownTicks);
        }
        this.cooldown = Math.max(this.cooldown - 1, 0);
        this.method_6288(target);
    }
}
