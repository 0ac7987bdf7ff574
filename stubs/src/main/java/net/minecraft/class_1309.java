// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.LivingEntity.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

/**
 * Attributes, health (synced HEALTH), status effects, equipment, item use, the hurt path (allow-damage event,
 * armor, resistance, health, attacker, knockback, sounds, death), death and drops, walking and jumping.
 */
public abstract class class_1309 extends class_1297 {
    public static final class_2940<Float> field_6247 = class_2945.method_12791(class_1309.class, class_2943.field_13320); // HEALTH
    static {
        // The registries (and what they load) first, then the vanilla status effects: all registered by the time
        // any living entity exists, as after vanilla's bootstrap.
        java.util.Objects.requireNonNull(class_7923.field_41190);
        java.util.Objects.requireNonNull(class_1294.field_5904);
    }
    public int field_6213; // deathTime
    public float field_6220; // prevBodyYaw
    public int field_6235; // hurtTime
    public float field_6241; // headYaw
    public int field_6254; // maxHurtTime
    public class_1657 field_6258; // attackingPlayer
    public float field_6259; // prevHeadYaw
    public float field_6283; // bodyYaw
    public float field_6212; // sidewaysSpeed
    public float field_6227; // upwardSpeed
    public float field_6250; // forwardSpeed
    protected boolean field_6282; // jumping
    public boolean field_6252; // handSwinging
    public int field_6279; // handSwingTicks
    private final Map<class_6880<class_1320>, class_1324> attributes = new LinkedHashMap<>();
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private class_1799 activeItem = class_1799.field_8037;
    private int itemUseTimeLeft;
    private class_1268 activeHand = class_1268.field_5808;
    private byte livingFlags;
    private class_1309 attacker;
    private int lastAttackedTime;
    private class_1309 attacking;
    private int playerHitTimer;
    private float lastDamageTaken;
    private class_1282 lastDamageSource;
    private boolean dead;
    private float movementSpeed;
    private int jumpingCooldown;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = FabricDefaultAttributeRegistry.get(type);
        // With no registered defaults this stub falls back to the living attributes; Minecraft has
        // no such fallback.
        if (defaults == null) defaults = method_26827().method_26866();
        defaults.baseValues().forEach((attribute, base) -> attributes.put(attribute, new class_1324(attribute, base)));
        method_6033(method_6063());
        // A full random turn here; Minecraft's start yaw is Math.random() times 2π taken as
        // degrees, so it stays under about 6.3.
        method_36456((float) (field_5974.method_43058() * 360.0));
        field_6241 = field_6283 = method_36454();
    }

    /** The attributes every living entity has (LivingEntity.createLivingAttributes). */
    public static class_5132.class_5133 method_26827() { // createLivingAttributes
        // Minecraft 1.21's list is longer; here an attribute left out is still added, at its
        // default, on first lookup.
        return new class_5132.class_5133().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719).method_26867(class_5134.field_23724).method_26867(class_5134.field_23725)
                .method_26867(class_5134.field_47761);
    }

    @Override
    protected void method_5693(class_2945.class_9222 p0) { // initDataTracker
        super.method_5693(p0);
        p0.method_56912(field_6247, 1.0F);
    }

    // ---- attributes ----
    /** The entity's instance of the attribute; one the defaults lack is added at its default value. */
    public class_1324 method_5996(class_6880 p0) { // getAttributeInstance
        @SuppressWarnings("unchecked") class_6880<class_1320> attribute = p0;
        // Minecraft gives null for an attribute the entity lacks; here one is created and kept.
        return attributes.computeIfAbsent(attribute, a -> new class_1324(a, a.comp_349().method_6197()));
    }
    public double method_45325(class_6880 p0) { return method_5996(p0).method_6194(); } // getAttributeValue
    public double method_45326(class_6880 p0) { return method_5996(p0).method_6201(); } // getAttributeBaseValue
    public double method_26825(class_6880<class_1320> attribute) { return method_45325(attribute); } // getAttributeValue
    public int method_6096() { return (int) Math.floor(method_45325(class_5134.field_23724)); } // getArmor
    public float method_55693() { return 1.0F; } // getScale
    public class_1310 method_6046() { return class_1310.field_6290; } // getGroup
    public class_5819 method_6051() { return field_5974; } // getRandom

    // ---- health ----
    public float method_6032() { return field_6011.method_12789(field_6247); } // getHealth
    public void method_6033(float p0) { field_6011.method_12778(field_6247, Math.max(0.0F, Math.min(method_6063(), p0))); } // setHealth
    public float method_6063() { return (float) method_45325(class_5134.field_23716); } // getMaxHealth
    public void method_6025(float p0) { if (method_6032() > 0.0F) method_6033(method_6032() + p0); } // heal
    public boolean method_29504() { return method_6032() <= 0.0F; } // isDead
    @Override
    public boolean method_5805() { return !method_31481() && method_6032() > 0.0F; } // isAlive
    public boolean method_33190() { return true; } // canTakeDamage
    public boolean method_18395(class_1309 p0) { return p0.method_33190(); } // canTarget
    public boolean method_41330() { return false; } // isExperienceDroppingDisabled
    @Override
    public boolean method_5757() { return super.method_5757(); } // isInsideWall

    // ---- status effects ----
    public boolean method_6092(class_1293 p0) { // addStatusEffect
        // Unlike Minecraft, nothing asks whether the entity may have this effect.
        class_6880<class_1291> type = p0.method_5579();
        class_1293 existing = effects.get(type);
        if (existing == null) {
            effects.put(type, p0);
            type.comp_349().applyAttributes(this, p0.method_5578());
            updateInvisibility();
            return true;
        }
        if (existing.method_5590(p0)) {
            type.comp_349().applyAttributes(this, existing.method_5578());
            return true;
        }
        return false;
    }
    public boolean method_6059(class_6880 p0) { return effects.containsKey(p0); } // hasStatusEffect
    public class_1293 method_6112(class_6880 p0) { return effects.get(p0); } // getStatusEffect
    public java.util.Collection<class_1293> method_6026() { return effects.values(); } // getStatusEffects
    public boolean method_6016(class_6880 p0) { // removeStatusEffect
        class_1293 removed = effects.remove(p0);
        if (removed == null) return false;
        ((class_1291) p0.comp_349()).removeAttributes(this);
        updateInvisibility();
        return true;
    }
    private void updateInvisibility() { method_5648(method_6059(class_1294.field_5905)); }
    protected void tickStatusEffects() {
        for (class_1293 effect : List.copyOf(effects.values())) {
            if (effects.get(effect.method_5579()) != effect) continue;
            if (!effect.method_5585(this, () -> { })) method_6016(effect.method_5579());
        }
    }

    // ---- equipment, hands, item use ----
    public class_1799 method_6118(class_1304 p0) { return equipment.getOrDefault(p0, class_1799.field_8037); } // getEquippedStack
    /**
     * Modifiers move at once here; Minecraft swaps them during the next tick, when it notices the
     * changed equipment.
     */
    public void method_5673(class_1304 p0, class_1799 p1) { // equipStack
        class_1799 old = method_6118(p0);
        old.applyAttributeModifiers(p0, (attribute, modifier) -> method_5996(attribute).method_6202(modifier));
        equipment.put(p0, p1 == null ? class_1799.field_8037 : p1);
        method_6118(p0).applyAttributeModifiers(p0, (attribute, modifier) -> {
            class_1324 instance = method_5996(attribute);
            instance.method_6202(modifier);
            instance.method_26835(modifier);
        });
        if (method_6032() > method_6063()) method_6033(method_6063());
    }
    public class_1799 method_5998(class_1268 p0) { return method_6118(p0 == class_1268.field_5810 ? class_1304.field_6171 : class_1304.field_6173); } // getStackInHand
    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(hand == class_1268.field_5810 ? class_1304.field_6171 : class_1304.field_6173, stack); } // setStackInHand
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); } // getMainHandStack
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); } // getOffHandStack
    public boolean method_24520(java.util.function.Predicate<class_1799> predicate) { return predicate.test(method_6047()) || predicate.test(method_6079()); } // isHolding

    protected void method_6085(int p0, boolean p1) { livingFlags = (byte) (p1 ? livingFlags | p0 : livingFlags & ~p0); } // setLivingFlag
    public boolean method_6115() { return (livingFlags & 1) != 0; } // isUsingItem
    public class_1268 method_6058() { return activeHand; } // getActiveHand
    public class_1799 method_6030() { return activeItem; } // getActiveItem
    public int method_6014() { return itemUseTimeLeft; } // getItemUseTimeLeft
    public int method_6048() { return method_6115() ? activeItem.method_7935(this) - itemUseTimeLeft : 0; } // getItemUseTime
    public void method_6019(class_1268 p0) { // setCurrentHand
        class_1799 stack = method_5998(p0);
        if (stack.method_7960() || method_6115()) return;
        activeItem = stack;
        itemUseTimeLeft = stack.method_7935(this);
        activeHand = p0;
        method_6085(1, true);
        method_6085(2, p0 == class_1268.field_5810);
    }
    public void method_6021() { // clearActiveItem
        method_6085(1, false);
        activeItem = class_1799.field_8037;
        itemUseTimeLeft = 0;
    }
    public void method_6075() { // stopUsingItem
        if (!activeItem.method_7960()) activeItem.method_7930(method_37908(), this, itemUseTimeLeft);
        method_6021();
    }
    protected void tickActiveItemStack() {
        if (!method_6115()) return;
        if (method_5998(activeHand) != activeItem) {
            method_6021();
            return;
        }
        activeItem.method_7949(method_37908(), this, itemUseTimeLeft);
        // Minecraft finishes the use when the count hits zero (for food, eating it) before
        // clearing; here the use is only cleared.
        if (method_6115() && --itemUseTimeLeft <= 0) method_6021();
    }
    public boolean method_6039() { // isBlocking
        return method_6115() && activeItem.method_7976() == class_1839.field_8949 && activeItem.method_7935(this) - itemUseTimeLeft >= 5;
    }
    /** A blocking entity stops a hit coming from where its head faces (not fall, void or explosions from its back). */
    public boolean method_6061(class_1282 source) { // blockedByShield
        class_1297 direct = source.method_5526();
        // Minecraft uses the bypasses-shield tag and the source's position and lets piercing
        // arrows through; here a direct entity is needed.
        if (!method_6039() || direct == null || source.method_49708(class_8111.field_42345) || source.method_49708(class_8111.field_42347)) return false;
        double yaw = Math.toRadians(method_5791());
        double lookX = -Math.sin(yaw), lookZ = Math.cos(yaw);
        double dx = direct.method_23317() - method_23317(), dz = direct.method_23321() - method_23321();
        return dx * lookX + dz * lookZ > 0.0;
    }
    public void method_6056(float p0) { } // damageShield
    protected void method_6090(class_1309 p0) { // takeShieldHit
        p0.method_6005(0.5, method_23317() - p0.method_23317(), method_23321() - p0.method_23321());
    }

    /** Starts the arm swing (6 ticks) with that hand. */
    public void method_6104(class_1268 p0) { // swingHand
        // The hand is ignored and the length fixed at 6; Minecraft records the hand, changes the
        // length with haste or mining fatigue and sends the swing to clients.
        if (!field_6252 || field_6279 >= 3 || field_6279 < 0) {
            field_6279 = -1;
            field_6252 = true;
        }
    }
    protected void method_6119() { // tickHandSwing
        if (field_6252 && ++field_6279 >= 6) {
            field_6279 = 0;
            field_6252 = false;
        }
    }

    // ---- the hurt path ----
    public boolean method_5643(class_1282 p0, float p1) { // damage
        // Minecraft also turns away fire damage here while fire resistance is on; this stub does
        // not.
        if (method_5679(p0) || method_37908().field_9236 || method_29504()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, p0, p1)) return false;
        float amount = p1;
        boolean blocked = false;
        if (amount > 0.0F && method_6061(p0)) {
            method_6056(amount);
            amount = 0.0F;
            if (p0.method_5526() instanceof class_1309 direct) method_6090(direct);
            blocked = true;
        }
        boolean fresh = true;
        if (field_6008 > 10) {
            if (amount <= lastDamageTaken) return false;
            method_6074(p0, amount - lastDamageTaken);
            lastDamageTaken = amount;
            fresh = false;
        } else {
            lastDamageTaken = amount;
            field_6008 = 20;
            method_6074(p0, amount);
            field_6254 = 10;
            field_6235 = field_6254;
        }
        class_1297 source = p0.method_5529();
        if (source instanceof class_1309 living) method_6015(living);
        if (source instanceof class_1657 player) {
            playerHitTimer = 100;
            field_6258 = player;
        }
        if (fresh) {
            if (blocked) method_37908().method_8421(this, (byte) 29);
            else method_37908().method_48760(this, p0);
            if (!blocked || amount > 0.0F) field_6037 = true;
            class_1297 pusher = p0.method_5526() != null ? p0.method_5526() : source;
            if (pusher != null && !blocked) {
                double dx = pusher.method_23317() - method_23317(), dz = pusher.method_23321() - method_23321();
                method_6005(0.4, dx, dz);
            }
        }
        // Minecraft tries a totem of undying and fires Fabric API's ALLOW_DEATH event here;
        // neither happens in this stub.
        if (method_29504()) {
            if (fresh) method_5783(method_6002(), method_6107(), method_6017());
            method_6078(p0);
        } else if (fresh) {
            method_6013(p0);
        }
        lastDamageSource = p0;
        return !blocked || amount > 0.0F;
    }

    /** Armor and toughness, then resistance, then health. */
    protected void method_6074(class_1282 p0, float p1) { // applyDamage
        if (method_5679(p0)) return;
        float amount = method_6132(p0, p1);
        amount = method_6036(p0, amount);
        // Minecraft takes damage from absorption before health; there is no absorption here.
        if (amount != 0.0F) method_6033(method_6032() - amount);
    }
    public float method_6132(class_1282 p0, float p1) { // applyArmorToDamage
        if (p0.method_48789(class_8103.field_42241)) return p1;
        method_6105(p0, p1);
        return class_1280.method_5496(this, p1, p0, (float) method_6096(), (float) method_45325(class_5134.field_23725));
    }
    protected void method_6105(class_1282 p0, float p1) { } // damageArmor
    /** Resistance: each level takes 20% off (level 5 and up: nothing left); the void goes through. */
    public float method_6036(class_1282 p0, float p1) { // modifyAppliedDamage
        if (method_6059(class_1294.field_5907) && !p0.method_49708(class_8111.field_42347)) {
            int reduction = (method_6112(class_1294.field_5907).method_5578() + 1) * 5;
            p1 = Math.max(p1 * (25 - reduction) / 25.0F, 0.0F);
        }
        return p1;
    }
    public class_1282 method_6081() { return lastDamageSource; } // getRecentDamageSource

    public void method_6015(class_1309 p0) { attacker = p0; lastAttackedTime = field_6012; } // setAttacker
    public class_1309 method_6065() { return attacker; } // getAttacker
    public int method_6117() { return lastAttackedTime; } // getLastAttackedTime
    public void method_6114(class_1297 p0) { // onAttacking
        attacking = p0 instanceof class_1309 living ? living : null;
    }
    public class_1309 method_6052() { return attacking; } // getAttacking
    public boolean method_6121(class_1297 p0) { method_6114(p0); return false; } // tryAttack

    /** Pushed away from (x, z) relative to itself, less with knockback resistance. */
    public void method_6005(double p0, double p1, double p2) { // takeKnockback
        double strength = p0 * (1.0 - method_45325(class_5134.field_23718));
        if (strength <= 0.0) return;
        field_6007 = true;
        double length = Math.sqrt(p1 * p1 + p2 * p2);
        if (length < 1.0E-5) return;
        double kx = p1 / length * strength, kz = p2 / length * strength;
        class_243 v = method_18798();
        method_18800(v.field_1352 / 2.0 - kx, method_24828() ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351, v.field_1350 / 2.0 - kz);
    }

    // ---- death ----
    public void method_6078(class_1282 p0) { // onDeath
        if (method_31481() || dead) return;
        dead = true;
        class_1297 killer = p0.method_5529();
        method_37908().print("[death] " + this + " (" + p0.method_5525() + (killer != null ? " by " + killer : "") + ")");
        if (method_37908() instanceof class_3218 world) {
            method_6099(world, p0, playerHitTimer > 0);
            // Minecraft drops experience only after a recent player hit (unless always dropped)
            // with mob loot on, and rolls the loot table; here neither applies.
            int xp = getXpToDrop();
            if (xp > 0 && !method_41330()) method_37908().events.add(new class_1937.Event("xp", this, xp));
        }
        method_37908().method_8421(this, (byte) 3);
    }
    /** The experience this entity leaves when it dies. */
    protected int getXpToDrop() { return 0; }
    protected void method_6099(class_3218 p0, class_1282 p1, boolean p2) { } // dropEquipment
    protected void method_6108() { // updatePostDeath
        field_6213++;
        if (field_6213 >= 20 && !method_31481()) {
            method_37908().method_8421(this, (byte) 60);
            method_5650(class_1297.class_5529.field_26998);
        }
    }
    @Override
    public void method_5768() { method_5643(method_48923().method_48829(), Float.MAX_VALUE); } // kill

    // ---- sounds ----
    protected class_3414 method_6002() { return null; } // getDeathSound
    protected class_3414 method_6011(class_1282 p0) { return null; } // getHurtSound
    protected void method_6013(class_1282 p0) { method_5783(method_6011(p0), method_6107(), method_6017()); } // playHurtSound
    protected float method_6107() { return 1.0F; } // getSoundVolume
    public float method_6017() { return (field_5974.method_43057() - field_5974.method_43057()) * 0.2F + 1.0F; } // getSoundPitch

    // ---- rotation ----
    @Override
    public float method_5791() { return field_6241; } // getHeadYaw
    @Override
    public void method_5847(float p0) { field_6241 = p0; } // setHeadYaw
    @Override
    public void method_5636(float p0) { field_6283 = p0; } // setBodyYaw

    // ---- ticking and movement ----
    @Override
    public void method_5670() { // baseTick
        field_6220 = field_6283;
        field_6259 = field_6241;
        // Minecraft's living base tick also handles suffocation in walls, drowning and air; none
        // of that happens here.
        super.method_5670();
        if (field_6235 > 0) field_6235--;
        if (field_6008 > 0) field_6008--;
        if (playerHitTimer > 0 && --playerHitTimer == 0) field_6258 = null;
        if (attacker != null && (!attacker.method_5805() || field_6012 - lastAttackedTime > 100)) attacker = null;
        if (attacking != null && !attacking.method_5805()) attacking = null;
        if (method_29504()) method_6108();
        tickStatusEffects();
    }

    @Override
    public void method_5773() { // tick
        super.method_5773();
        tickActiveItemStack();
        if (!method_29504()) method_6007();
        turnBody();
        endTick();
    }

    /** The body follows the head within 50 degrees and turns toward where it walks. */
    protected void turnBody() {
        float diff = class_1297.wrapDegrees(field_6241 - field_6283);
        if (Math.abs(diff) > 50.0F) field_6283 += diff - Math.signum(diff) * 50.0F;
        class_243 v = method_18798();
        if (v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350 > 0.0025) field_6283 = method_36454();
    }

    public void method_6007() { // tickMovement
        if (jumpingCooldown > 0) jumpingCooldown--;
        method_6119();
        class_243 v = method_18798();
        method_18800(Math.abs(v.field_1352) < 0.003 ? 0 : v.field_1352, Math.abs(v.field_1351) < 0.003 ? 0 : v.field_1351, Math.abs(v.field_1350) < 0.003 ? 0 : v.field_1350);
        if (!method_37908().field_9236 && !method_29504()) tickNewAi();
        if (field_6282 && method_24828() && jumpingCooldown == 0) {
            method_6043();
            jumpingCooldown = 10;
        }
        field_6212 *= 0.98F;
        field_6250 *= 0.98F;
        method_6091(new class_243(field_6212, field_6227, field_6250));
        method_6070();
    }

    /** The AI hook of tickMovement (mobs run their goals, navigation and controls here). */
    protected void tickNewAi() { }

    /** Walks by the input (turned by the yaw, at the movement speed on the ground), falls, slows down. */
    public void method_6091(class_243 p0) { // travel
        boolean ground = method_24828();
        float speed = ground ? method_6029() : 0.02F;
        double length = p0.method_1027();
        if (length > 1.0E-7) {
            class_243 input = (length > 1.0 ? p0.method_1029() : p0).method_1021(speed);
            double sin = Math.sin(Math.toRadians(method_36454())), cos = Math.cos(Math.toRadians(method_36454()));
            method_18799(method_18798().method_1031(input.field_1352 * cos - input.field_1350 * sin, input.field_1351, input.field_1350 * cos + input.field_1352 * sin));
        }
        method_5784(class_1313.field_6308, method_18798());
        class_243 v = method_18798();
        double vy = method_5740() ? v.field_1351 : v.field_1351 - 0.08;
        // Fixed for every block; Minecraft scales ground speed and drag by the slipperiness below
        // (0.546 is for an ordinary block) and reads gravity from its attribute.
        float drag = ground ? 0.546F : 0.91F;
        method_18800(v.field_1352 * drag, vy * 0.98, v.field_1350 * drag);
    }

    public float method_6029() { return movementSpeed; } // getMovementSpeed
    public void method_6125(float p0) { movementSpeed = p0; } // setMovementSpeed
    public void method_5930(float p0) { field_6250 = p0; } // setForwardSpeed

    public void method_6043() { // jump
        class_243 v = method_18798();
        // Minecraft derives this from the jump-strength attribute, the block's jump factor and
        // jump boost.
        method_18800(v.field_1352, 0.42, v.field_1350);
        field_6007 = true;
    }

    protected void method_6070() { // tickCramming
        for (class_1297 other : method_37908().method_8335(this, method_5829())) {
            if (other.method_5810()) other.method_5697(this);
        }
    }

    public boolean method_6057(class_1297 p0) { return class_1413.canSee(this, p0); } // canSee

    /** Falls to the ground below (x, y, z) and goes there if the space is free; false (and stays) otherwise. */
    public boolean method_6082(double p0, double p1, double p2, boolean p3) { // teleport
        class_1937 world = method_37908();
        int x = (int) Math.floor(p0), z = (int) Math.floor(p2);
        int y = (int) Math.floor(p1);
        while (y > world.method_31607() && !world.method_8320(new class_2338(x, y - 1, z)).method_51366()) y--;
        if (y <= world.method_31607()) return false;
        double oldX = method_23317(), oldY = method_23318(), oldZ = method_23321();
        method_5814(p0, y, p2);
        // Minecraft also refuses a spot with fluid and, on success, stops the mob's navigation and
        // sends particles when the last argument is true, which is ignored here.
        if (!world.method_18026(method_5829())) {
            method_5814(oldX, oldY, oldZ);
            return false;
        }
        method_24203(p0, y, p2);
        return true;
    }

    public boolean method_5747(float p0, float p1, class_1282 p2) { // handleFallDamage
        // Safe distance fixed at 3; Minecraft 1.21 reads it and a multiplier from the
        // safe-fall-distance and fall-damage-multiplier attributes.
        int damage = (int) Math.ceil((p0 - 3.0F) * p1);
        if (damage <= 0) return false;
        method_5643(p2, damage);
        return true;
    }

    @Override
    public boolean method_5810() { return method_5805() && !method_7325(); } // isPushable
    @Override
    public boolean method_5863() { return !method_31481(); } // canHit

    // ---- NBT ----
    @Override
    protected void method_5652(class_2487 p0) { // writeCustomDataToNbt
        p0.method_10548("Health", method_6032());
        p0.method_10575("HurtTime", (short) field_6235);
        p0.method_10575("DeathTime", (short) field_6213);
        // Only id, base and value are written; Minecraft saves the modifiers too. Reading restores
        // the base alone.
        class_2499 attributeList = new class_2499();
        attributes.forEach((attribute, instance) -> {
            class_2487 tag = new class_2487();
            tag.method_10582("id", String.valueOf(class_7923.field_41190.method_10221(attribute.comp_349())));
            tag.method_10549("base", instance.method_6201());
            tag.method_10549("value", instance.method_6194());
            attributeList.add(tag);
        });
        p0.method_10566("attributes", attributeList);
        if (!effects.isEmpty()) {
            class_2499 effectList = new class_2499();
            for (class_1293 effect : effects.values()) {
                class_2487 tag = new class_2487();
                tag.method_10582("id", String.valueOf(effect.method_5579().comp_349()));
                tag.method_10569("amplifier", effect.method_5578());
                tag.method_10569("duration", effect.method_5584());
                effectList.add(tag);
            }
            p0.method_10566("active_effects", effectList);
        }
        // Minecraft 1.21 mobs save equipment as ArmorItems and HandItems lists with their drop
        // chances, not this slot-named list.
        class_2499 items = new class_2499();
        for (class_1304 slot : class_1304.values()) {
            if (method_6118(slot).method_7960()) continue;
            class_2487 tag = method_6118(slot).method_7953(new class_2487());
            tag.method_10582("Slot", slot.method_5923());
            items.add(tag);
        }
        if (!items.isEmpty()) p0.method_10566("equipment", items);
    }
    @Override
    protected void method_5749(class_2487 p0) { // readCustomDataFromNbt
        if (p0.method_10545("Health")) method_6033(p0.method_10583("Health"));
        field_6235 = p0.method_10568("HurtTime");
        field_6213 = p0.method_10568("DeathTime");
        // Status effects written under active_effects are not read back here, unlike Minecraft.
        if (p0.method_10545("attributes")) {
            for (class_2520 element : p0.method_10554("attributes", 10)) {
                class_1320 attribute = class_7923.field_41190.method_10223(class_2960.method_60654(((class_2487) element).method_10558("id")));
                if (attribute != null) method_5996(class_7923.field_41190.method_47983(attribute)).method_6192(((class_2487) element).method_10574("base"));
            }
        }
        if (p0.method_10545("equipment")) {
            for (class_2520 element : p0.method_10554("equipment", 10)) {
                class_2487 tag = (class_2487) element;
                method_5673(class_1304.method_5924(tag.method_10558("Slot")), class_1799.method_7915(tag));
            }
        }
    }
}
