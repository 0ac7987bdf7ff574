// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.player.PlayerEntity.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** A player: creative flag, item cooldowns, stats as counters, shields, hits scaled by difficulty. */
public abstract class class_1657 extends class_1309 {
    private final class_1796 itemCooldownManager = new class_1796();
    private final Map<Object, Integer> stats = new HashMap<>();
    private boolean creative;
    private int lastAttackedTicks;

    protected class_1657(class_1299<? extends class_1657> type, class_1937 world) { super(type, world); }

    public static class_5132.class_5133 method_7352() { // createPlayerAttributes
        return class_1309.method_26827().method_26868(class_5134.field_23721, 1.0).method_26868(class_5134.field_23719, 0.1).method_26867(class_5134.field_23723);
    }

    @Override
    public void method_5773() { // tick
        super.method_5773();
        itemCooldownManager.method_7903();
        lastAttackedTicks++;
    }

    /** Moves, its head turns with its yaw, then its items tick (the held and worn stacks are the stand-in player's inventory). */
    @Override
    public void method_6007() { // tickMovement
        super.method_6007();
        field_6241 = method_36454();
        for (class_1304 slot : class_1304.values()) {
            method_6118(slot).method_7917(method_37908(), this, slot.method_5927(), slot == class_1304.field_6173);
        }
    }

    /** Mob hits scale with the difficulty (easy: half + 1 at most the hit, hard: 1.5x); then the living hurt path. */
    public boolean method_5643(class_1282 p0, float p1) { // damage
        if (method_5679(p0)) return false;
        if (p0.method_5529() instanceof class_1309 && !(p0.method_5529() instanceof class_1657)) {
            class_1267 difficulty = method_37908().method_8407();
            if (difficulty == class_1267.field_5805) p1 = Math.min(p1 / 2.0F + 1.0F, p1);
            if (difficulty == class_1267.field_5807) p1 = p1 * 3.0F / 2.0F;
        }
        return p1 != 0.0F && super.method_5643(p0, p1);
    }

    /** The player's own damage step (armor, resistance, health, as the living one here). */
    @Override
    protected void method_6074(class_1282 p0, float p1) { // applyDamage
        if (method_5679(p0)) return;
        float amount = method_6036(p0, method_6132(p0, p1));
        if (amount != 0.0F) method_6033(method_6032() - amount);
    }

    @Override
    public boolean method_5679(class_1282 p0) { // isInvulnerableTo
        return super.method_5679(p0) || creative && !p0.method_49708(class_8111.field_42347);
    }

    public boolean method_7337() { return creative; } // isCreative
    @Override
    public boolean method_33190() { return !creative; } // canTakeDamage
    public void setCreative(boolean creative) { this.creative = creative; }
    public class_1796 method_7357() { return itemCooldownManager; } // getItemCooldownManager
    public void method_7266(class_3445 p0) { stats.put(p0, 0); } // resetStat
    public void method_7281(class_2960 p0) { stats.merge(p0, 1, Integer::sum); } // incrementStat
    public void method_7350() { lastAttackedTicks = 0; } // resetLastAttackedTicks
    public void method_43120(java.util.Optional<class_4208> pos) { } // setLastDeathPos

    /** The shield in use goes on a 5 second cooldown and is lowered. */
    public void method_7284() { // disableShield
        if (!method_6030().method_7960()) method_7357().method_7906(method_6030().method_7909(), 100);
        method_6021();
        method_37908().method_8421(this, (byte) 30);
    }

    /** Each worn armor piece takes a quarter of the hit (at least 1) as wear. */
    @Override
    protected void method_6105(class_1282 p0, float p1) { // damageArmor
        if (p1 <= 0.0F) return;
        for (class_1304 slot : class_1304.values()) {
            if (slot.method_46643()) method_6118(slot).method_7970(Math.max(1, (int) (p1 / 4.0F)), this, slot);
        }
    }

    /** A blocked hit of 3 or more wears the shield in use. */
    @Override
    public void method_6056(float p0) { // damageShield
        if (p0 < 3.0F || !method_6115()) return;
        class_1304 slot = method_6058() == class_1268.field_5810 ? class_1304.field_6171 : class_1304.field_6173;
        method_6030().method_7970(1 + (int) Math.floor(p0), this, slot);
        if (method_6030().method_7960()) method_6021();
    }
}
