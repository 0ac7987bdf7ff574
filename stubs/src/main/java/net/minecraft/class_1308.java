// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.mob.MobEntity.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/**
 * Goal selectors (goals, targets) filled by initGoals, the AI tick (targets, goals, navigation, look and body
 * control), the target, spawn setup, persistence and despawning, equipment drop chances, the melee attack.
 */
public abstract class class_1308 extends class_1309 implements class_8152, class_9460 {
    public class_1355 field_6185; // targetSelector
    public int field_6194; // experiencePoints
    public class_1355 field_6201; // goalSelector
    public class_1333 field_6206; // lookControl
    protected class_1408 field_6189; // navigation
    private final class_1330 bodyControl;
    private final class_1413 visibilityCache;
    private final Map<class_1304, Float> dropChances = new EnumMap<>(class_1304.class);
    private class_1309 target;
    private boolean persistent, leftHanded, aiDisabled, attacking;
    private int ambientSoundChance;
    private int despawnCounter;
    private class_2338 positionTarget = new class_2338(0, 0, 0);
    private float positionTargetRange = -1.0F;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        field_6201 = new class_1355();
        field_6185 = new class_1355();
        field_6206 = new class_1333(this);
        bodyControl = method_5963();
        field_6189 = method_5965(world);
        visibilityCache = new class_1413(this);
        for (class_1304 slot : class_1304.values()) dropChances.put(slot, 0.085F);
        if (world != null && !world.field_9236) method_5959();
    }

    public static class_5132.class_5133 method_26828() { // createMobAttributes
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0).method_26867(class_5134.field_23722);
    }

    protected void method_5959() { } // initGoals
    protected class_1330 method_5963() { return new class_1330(this); } // createBodyControl
    protected class_1408 method_5965(class_1937 p0) { return new class_1409(this, p0); } // createNavigation
    public class_1408 method_5942() { return field_6189; } // getNavigation
    public class_1333 method_5988() { return field_6206; } // getLookControl
    public class_1413 method_5985() { return visibilityCache; } // getVisibilityCache
    public int method_20240() { return 10; } // getMaxLookYawChange
    public int method_5978() { return 40; } // getMaxLookPitchChange
    public int method_5986() { return 75; } // getMaxHeadRotation

    // ---- target ----
    public class_1309 method_5968() { return target; } // getTarget
    public void method_5980(class_1309 p0) { target = p0; } // setTarget
    public void method_19540(boolean p0) { attacking = p0; } // setAttacking
    public boolean method_6510() { return attacking; } // isAttacking

    // ---- the AI tick ----
    @Override
    protected void tickNewAi() {
        // Minecraft runs the despawn check from the world's entity loop, not here, and also ticks
        // move and jump controls after mobTick, which this stub does not have.
        despawnCounter++;
        method_5982();
        if (method_31481() || aiDisabled) return;
        visibilityCache.method_6370();
        if (target != null && target.method_31481()) target = null;
        field_6185.method_6275();
        field_6201.method_6275();
        field_6189.method_6360();
        method_5958();
        field_6206.method_6231();
    }

    protected void method_5958() { } // mobTick

    @Override
    protected void turnBody() { bodyControl.method_6224(); }

    @Override
    public void method_5670() { // baseTick
        super.method_5670();
        if (method_5805() && field_5974.method_43048(1000) < ambientSoundChance++) {
            ambientSoundChance = -80;
            method_5966();
        }
    }

    public void method_5966() { method_5783(method_5994(), method_6107(), method_6017()); } // playAmbientSound
    protected class_3414 method_5994() { return null; } // getAmbientSound
    public boolean method_5987() { return aiDisabled; } // isAiDisabled

    /** Melee hit with the attack-damage attribute as a mob attack, then the attack-knockback push. */
    @Override
    public boolean method_6121(class_1297 p0) { // tryAttack
        // Minecraft's version also runs the weapon's enchantment effects (extra damage, knockback,
        // post-hit effects); none are applied here.
        float damage = (float) method_45325(class_5134.field_23721);
        boolean hit = p0.method_5643(method_48923().method_48812(this), damage);
        if (hit) {
            float knockback = (float) method_45325(class_5134.field_23722);
            if (knockback > 0.0F && p0 instanceof class_1309 living) {
                double yaw = Math.toRadians(method_36454());
                living.method_6005(knockback * 0.5F, Math.sin(yaw), -Math.cos(yaw));
                method_18799(method_18798().method_18805(0.6, 1.0, 0.6));
            }
            method_6114(p0);
        }
        return hit;
    }

    // ---- spawning ----
    /** Spawn setup: the follow-range spawn bonus and the 5% chance of a left-handed mob. */
    public class_1315 method_5943(class_5425 p0, class_1266 p1, class_3730 p2, class_1315 p3) { // initialize
        class_1324 followRange = method_5996(class_5134.field_23717);
        class_2960 bonus = class_2960.method_60655("minecraft", "random_spawn_bonus");
        if (!followRange.method_6196(bonus)) {
            followRange.method_26837(new class_1322(bonus, (field_5974.method_43058() - field_5974.method_43058()) * 0.11485, class_1322.class_1323.field_6330));
        }
        method_5937(field_5974.method_43057() < 0.05F);
        return p3;
    }
    protected void method_5964(class_5819 p0, class_1266 p1) { } // initEquipment (no random armor on the stand-in)
    protected void method_5984(class_5425 p0, class_5819 p1, class_1266 p2) { // updateEnchantments
        method_30759(p0, p1, p2);
        for (class_1304 slot : class_1304.values()) if (slot.method_46643()) method_30758(p0, p1, slot, p2);
    }
    public void method_30759(class_5425 p0, class_5819 p1, class_1266 p2) { } // enchantMainHandItem (no random enchanting)
    public void method_30758(class_5425 p0, class_5819 p1, class_1304 p2, class_1266 p3) { } // enchantEquipment (no random enchanting)
    public void method_5937(boolean p0) { leftHanded = p0; } // setLeftHanded
    public boolean method_5961() { return leftHanded; } // isLeftHanded
    protected boolean method_23734() { return false; } // isDisallowedInPeaceful

    /** The block below is solid (a spawner spawn needs nothing). */
    public static boolean method_20636(class_1299<? extends class_1308> type, class_1936 world, class_3730 reason, class_2338 pos, class_5819 random) { // canMobSpawn
        // Minecraft asks the block below whether it allows spawning this type, not whether it is
        // solid.
        return reason == class_3730.field_16469 || world.method_8320(pos.method_10074()).method_51366();
    }

    // ---- persistence and despawning ----
    public boolean method_5947() { return persistent; } // isPersistent
    public void method_5971() { persistent = true; } // setPersistent
    public boolean method_17326() { return method_5765(); } // cannotDespawn
    public boolean method_5974(double p0) { return true; } // canImmediatelyDespawn
    /** Far from every player (128 blocks, or 32 after a while with a 1/800 chance) a mob that may despawn goes. */
    public void method_5982() { // checkDespawn
        // Minecraft first removes a mob disallowed in peaceful on peaceful difficulty, and takes
        // the 128 and 32 from the type's spawn group; this stub skips the first and fixes both.
        if (method_5947() || method_17326()) {
            despawnCounter = 0;
            return;
        }
        class_1657 player = method_37908().getClosestPlayer(method_23317(), method_23318(), method_23321(), -1.0, null);
        if (player == null) return;
        double d = player.method_5858(this);
        if (d > 128.0 * 128.0 && method_5974(d)) method_31472();
        else if (despawnCounter > 600 && field_5974.method_43048(800) == 0 && d > 32.0 * 32.0 && method_5974(d)) method_31472();
        else if (d < 32.0 * 32.0) despawnCounter = 0;
    }

    public boolean method_18407(class_2338 p0) { // isInWalkTargetRange
        if (positionTargetRange == -1.0F) return true;
        double dx = p0.method_10263() - positionTarget.method_10263(), dy = p0.method_10264() - positionTarget.method_10264(), dz = p0.method_10260() - positionTarget.method_10260();
        return dx * dx + dy * dy + dz * dz < positionTargetRange * positionTargetRange;
    }

    // ---- equipment ----
    public void method_5673(class_1304 p0, class_1799 p1) { super.method_5673(p0, p1); } // equipStack
    public class_1799 method_6118(class_1304 p0) { return super.method_6118(p0); } // getEquippedStack
    public void method_5946(class_1304 p0, float p1) { dropChances.put(p0, p1); } // setEquipmentDropChance

    /** Each slot's stack drops with its drop chance (above 1: always, undamaged), then leaves the slot. */
    @Override
    protected void method_6099(class_3218 world, class_1282 source, boolean allowDrops) {
        // Minecraft also lets enchantments such as looting raise the drop chance and keeps back
        // items with an enchantment that prevents equipment drops; neither happens here.
        super.method_6099(world, source, allowDrops);
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = method_6118(slot);
            float chance = dropChances.get(slot);
            if (stack.method_7960() || chance <= 0.0F) continue;
            boolean always = chance > 1.0F;
            if (!allowDrops && !always || field_5974.method_43057() >= chance && !always) continue;
            if (!always && stack.method_7963()) {
                int max = stack.method_7936();
                stack.method_7974(max - field_5974.method_43048(1 + field_5974.method_43048(Math.max(max - 3, 1))));
            }
            method_5775(stack);
            method_5673(slot, class_1799.field_8037);
        }
    }

    /**
     * Minecraft, when the base is above zero, adds 1 to 3 points for each equipped item that is
     * not a guaranteed drop; here only the base counts.
     */
    @Override
    protected int getXpToDrop() { return field_6194; }

    // ---- NBT ----
    @Override
    protected void method_5652(class_2487 p0) { // writeCustomDataToNbt
        super.method_5652(p0);
        p0.method_10556("PersistenceRequired", persistent);
        p0.method_10556("LeftHanded", leftHanded);
        if (aiDisabled) p0.method_10556("NoAI", true);
    }
    @Override
    protected void method_5749(class_2487 p0) { // readCustomDataFromNbt
        super.method_5749(p0);
        persistent = p0.method_10577("PersistenceRequired");
        leftHanded = p0.method_10577("LeftHanded");
        aiDisabled = p0.method_10577("NoAI");
    }
}
