// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.mob.EvokerFangsEntity.
package net.minecraft;

/** Fangs that wait out their warmup, bite the living entities they touch (not the owner's side), then vanish. */
public class class_1669 extends class_1297 implements class_8046 {
    private int warmup;
    private int ticksLeft = 22;
    private boolean bitten;
    private class_1309 owner;
    private java.util.UUID ownerUuid;

    public class_1669(class_1299<? extends class_1669> type, class_1937 world) { super(type, world); }

    public class_1669(class_1937 world, double x, double y, double z, float yaw, int warmup, class_1309 owner) {
        this(class_1299.field_6060, world);
        this.warmup = warmup;
        this.owner = owner;
        this.ownerUuid = owner == null ? null : owner.method_5667();
        method_36456(yaw);
        method_5814(x, y, z);
    }

    public class_1297 method_24921() { // getOwner
        if (owner == null && ownerUuid != null && method_37908() instanceof class_3218 world && world.method_14190(ownerUuid) instanceof class_1309 living) {
            owner = living;
        }
        return owner;
    }

    @Override
    public void method_5773() { // tick
        super.method_5773();
        if (--warmup >= 0) return;
        if (!bitten) {
            bitten = true;
            // Bites on the first tick after the warmup here; Minecraft's fangs bite eight ticks
            // later, when the warmup counter reaches -8.
            for (class_1309 target : method_37908().method_18467(class_1309.class, method_5829().method_1009(0.2, 0.0, 0.2))) bite(target);
        }
        if (--ticksLeft < 0) method_31472();
    }

    private void bite(class_1309 target) {
        class_1297 caster = method_24921();
        if (!target.method_5805() || target.method_5655() || target == caster) return;
        if (caster == null) target.method_5643(method_48923().method_48831(), 6.0F);
        else if (!caster.method_5722(target)) target.method_5643(method_48923().method_48815(this, caster), 6.0F);
    }
}
