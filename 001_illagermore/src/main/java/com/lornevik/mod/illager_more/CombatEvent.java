/*
 * Static combat helpers for the mod's entities: a sweeping area attack, two area queries that
 * reuse its range-and-arc test, a forced knockback, a projectile copier and two helpers that turn
 * an offset by a heading. AreaAttack gathers class_1309 instances in the attacker's method_5829()
 * box grown by boxX, boxY and boxZ. It keeps those within range and inside an arc centred on the
 * attacker's heading, scales the damage, applies it, and ends each hit with forceKnockback. For a
 * ShogunEntity attacker it keeps a per-target hit count in shogun.hitMobMap. That count rises on
 * every hit, feeds DynamicFunction for bonus damage, and turns throughArmor on after enough hits.
 */
package com.lornevik.mod.illager_more;

import com.lornevik.mod.illager_more.entities.NewSamuraiEntity;
import com.lornevik.mod.illager_more.entities.SamuraiEntity;
import com.lornevik.mod.illager_more.entities.ShogunEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3532;
import net.minecraft.class_5134;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.class_8111;

public class CombatEvent {
    public CombatEvent() {
    }

    protected static final class_2940<Boolean> IS_VOID = class_2945.method_12791(class_1309.class, class_2943.field_13323);

    /**
     * Strength is scaled by (1 - attribute field_23718 × knockbackResistanceReduction), and
     * nothing happens once that is zero or below. Example: strength 1, attribute 0.6 and reduction
     * 0.5 give 0.7, while attribute 1 with reduction 1 gives 0 and no push. Otherwise field_6007
     * is set, and each horizontal part of the new velocity is half the old part minus the (ratioX,
     * 0, ratioZ) vector after method_1029, scaled by strength, so the push runs against the ratio
     * direction. The vertical part is half the old one plus strength, capped at 0.4.
     */
    public static void forceKnockback(class_1309 attackTarget, float strength, double ratioX, double ratioZ, double knockbackResistanceReduction) {
        strength = (float) (strength * (1.0D - attackTarget.method_45325(class_5134.field_23718) * knockbackResistanceReduction));
        if (!(strength <= 0.0F)) {
            attackTarget.field_6007 = true;
            class_243 vector3d = attackTarget.method_18798();
            class_243 vector3d1 = (new class_243(ratioX, 0.0D, ratioZ)).method_1029().method_1021((double) strength);
            attackTarget.method_18800(vector3d.field_1352 / 2.0D - vector3d1.field_1352, Math.min(0.4, vector3d.field_1351 / 2.0D + (double) strength), vector3d.field_1350 / 2.0D - vector3d1.field_1350);
        }
    }

    /**
     * Spawns a new entity of the same type as projectile, loaded from compoundNBT, with its
     * velocity turned through method_1024 by Math.PI / rotation radians. So rotation 4 turns it by
     * π/4 (45 degrees) and rotation 2 by π/2; projectile itself is not modified.
     */
    public static void addNewProjectile(class_1676 projectile, class_2487 compoundNBT, class_1937 world, float rotation) {
        class_1676 newProjectile = (class_1676) projectile.method_5864().method_5883(world);
        // The copy's UUID from creation is saved here and set again after method_5651 loads
        // compoundNBT, so the copy keeps its own identifier rather than any stored in the data.
        UUID uuid = newProjectile.method_5667();
        newProjectile.method_5651(compoundNBT);
        newProjectile.method_5826(uuid);
        class_243 velocity = newProjectile.method_18798().method_1024((float) (Math.PI / rotation));
        newProjectile.method_18799(velocity);
        float pitchLength = class_3532.method_15355((float) velocity.method_37268());
        // Yaw and pitch are rebuilt in degrees (57.2957… is 180/π) from the turned velocity: yaw
        // from its first and third parts, pitch from its second part against pitchLength, the
        // square root of method_37268.
        newProjectile.method_36456((float) (class_3532.method_15349(velocity.field_1352, velocity.field_1350) * 57.2957763671875));
        newProjectile.method_36457((float) (class_3532.method_15349(velocity.field_1351, (double) pitchLength) * 57.2957763671875));
        // field_5982 and field_6004 get the yaw and pitch just computed, so both pairs hold the
        // same angles before method_8649 adds the copy to world.
        newProjectile.field_5982 = newProjectile.method_36454();
        newProjectile.field_6004 = newProjectile.method_36455();

        world.method_8649(newProjectile);
    }

    /**
     * Hits each class_1309 in the grown box that passes the filters below; damage multiplies
     * attribute field_23721, knockback_reduction goes to forceKnockback, and deltaY is added to
     * the velocity afterward. throughArmor decides what follows a main damage call that returns
     * false: when it is false the fire step still runs, when it is true a second call deals 1.5
     * percent instead.
     */
    public static void AreaAttack(class_1309 attacker, float range, float boxX, float boxY, float boxZ, float arc, float damage, double deltaY, double knockback_reduction, boolean throughArmor) {
        for (class_1309 entityHit : attacker.method_37908().method_18467(class_1309.class, attacker.method_5829().method_1009((double) boxX, (double) boxY, (double) boxZ))) {
            // Skips null entries, entities whose method_5805() is false, and any class_1657 for
            // which method_7337() or method_7325() is true.
            if (entityHit != null && entityHit.method_5805() && (!(entityHit instanceof class_1657 player) || !player.method_7337() && !player.method_7325())) {
                // Horizontal angle from the attacker to the target, compared with the attacker's head yaw
                float entityHitAngle = (float) ((class_3532.method_15349(entityHit.method_23321() - attacker.method_23321(), entityHit.method_23317() - attacker.method_23317()) * 57.29577951308232 - 90.0) % 360.0);
                float entityAttackingAngle = attacker.method_5791() % 360.0F;
                // Both angles are brought into [0, 360), so their difference lies strictly between
                // -360 and 360.
                if (entityHitAngle < 0.0F) {
                    entityHitAngle += 360.0F;
                }

                if (entityAttackingAngle < 0.0F) {
                    entityAttackingAngle += 360.0F;
                }

                // Example with arc 90: hit angle 350 and heading 10 give 340, which passes the 360
                // - 45 = 315 test; 10 and 350 give -340, passing the -315 test; 30 and 10 give 20,
                // inside ±45.
                float entityRelativeAngle = entityHitAngle - entityAttackingAngle;
                // The distance uses the same two coordinate differences as the angle, so range and
                // arc are measured on the same pair of axes.
                float entityHitDistance = (float) Math.sqrt((entityHit.method_23321() - attacker.method_23321()) * (entityHit.method_23321() - attacker.method_23321()) + (entityHit.method_23317() - attacker.method_23317()) * (entityHit.method_23317() - attacker.method_23317()));
                // Besides range and arc, an entity passes only if method_5722(entityHit) is false
                // or it is the attacker's method_5968() target, it is not the attacker, and
                // method_6369 on the attacker's method_5985() accepts it. Because mob1 is bound
                // here, an attacker that is not a class_1308 never hits anything.
                if (entityHitDistance <= range && (entityRelativeAngle <= arc / 2.0F && entityRelativeAngle >= -arc / 2.0F || entityRelativeAngle >= 360.0F - arc / 2.0F || entityRelativeAngle <= -360.0F + arc / 2.0F) && (!attacker.method_5722(entityHit) || attacker instanceof class_1308 mob && mob.method_5968() == entityHit) && (entityHit != attacker && attacker instanceof class_1308 mob1) && mob1.method_5985().method_6369(entityHit)) {
                    float attackKnockback = (float) attacker.method_45325(class_5134.field_23722);
                    entityHit.field_6008 = 0;
                    float damages = (float) (attacker.method_45325(class_5134.field_23721) * damage);
                    if (attacker instanceof ShogunEntity) {
                        ShogunEntity shogun = (ShogunEntity) attacker;
                        shogun.hitMobMap.putIfAbsent(entityHit, 1);
                        // bonusDamage is method_6194() of attribute instance field_23721 / 3 ×
                        // damage × DynamicFunction(damage, scale, count). scale is
                        // entityHit.method_6063() × min(cap, 0.08 + count × 0.055), where cap is
                        // 0.98 when aiStrength exceeds 6 and 0.1 otherwise. Example: at count 1
                        // the factor is min(0.1, 0.135) = 0.1 at low aiStrength and 0.135 above 6;
                        // at count 17 it would be 1.015 and is held at 0.98.
                        double bonusDamage = shogun.method_5996(class_5134.field_23721).method_6194() / 3.0 * (double) damage * DynamicFunction(damage, entityHit.method_6063() * Math.min(shogun.aiStrength > 6 ? 0.98F : 0.1F, 0.08F + shogun.hitMobMap.get(entityHit).intValue() * 0.055F), shogun.hitMobMap.get(entityHit).intValue());
                        // A class_1657 target with method_6039() true gets method_7284() and keeps
                        // 7.5 percent of the damage; the bonus is added after this step, so it is
                        // not reduced.
                        if (entityHit instanceof class_1657 && ((class_1657) entityHit).method_6039()) {
                            ((class_1657) entityHit).method_7284();
                            damages = (float) ((double) damages * 0.075);
                        }

                        // The count is read before the increment below, and the first hit sees 1,
                        // so throughArmor turns on from the twelfth hit on the same target.
                        if (shogun.hitMobMap.get(entityHit).intValue() > 11) {
                            throughArmor = true;
                        }

                        // The bonus applies only when entityHit.method_6063() is 35 or lower.
                        if (entityHit.method_6063() <= 35.0F) {
                            damages = (float) ((double) damages + bonusDamage);
                        }

                        shogun.hitMobMap.put(entityHit, shogun.hitMobMap.get(entityHit).intValue() + 1);
                    }

                    float extra = 0.0F;
                    damages += extra;
                    // A ShogunEntity deals 1.8 times the damage to SamuraiEntity and
                    // NewSamuraiEntity targets, so 10 becomes 18.
                    if (attacker instanceof ShogunEntity && (entityHit instanceof SamuraiEntity || entityHit instanceof NewSamuraiEntity)) {
                        damages = (float) ((double) damages * 1.8);
                    }

                    // Entities other than the mob's current target take damage divided by
                    // (distance / 1.7). Example: at distance 3.4 the damage is halved; at 1.7 or
                    // closer it is unchanged.
                    if (entityHit != ((class_1308) attacker).method_5968()) {
                        // mob1 is the attacker bound in the filter above, which is also why the
                        // class_1308 cast on the previous line always succeeds.
                        damages /= Math.max(mob1.method_5739(entityHit) / 1.7F, 1.0F);
                    }

                    // A class_1657 attacker gets a source from registry entry field_42320, and any
                    // other attacker one from field_42360; both are looked up under
                    // class_7924.field_42534.
                    class_1282 ds = attacker instanceof class_1657 ? new class_1282(attacker.method_37908().method_30349().method_30530(class_7924.field_42534).method_40290(class_8111.field_42320), (class_1657) attacker) : new class_1282(attacker.method_37908().method_30349().method_30530(class_7924.field_42534).method_40290(class_8111.field_42360), attacker);
                    // When the fire step runs, the held item's level of class_1893.field_9124 is
                    // multiplied by 4 and passed to method_5639, so level 2 gives 8.
                    if (entityHit.method_5643(ds, damages) || !throughArmor) {
                        class_7225.class_7226<class_1887> enchReg = attacker.method_37908().method_30349().method_46762(class_7924.field_41265);
                        int fireLevel = attacker.method_6047().method_58657().method_57536(enchReg.method_46747(class_1893.field_9124));
                        if (fireLevel > 0) {
                            entityHit.method_5639(fireLevel * 4);
                        }
                    } else {
                        // This reduced call deals 1.5 percent of the damage, for example 0.15 of
                        // 10, and a class_1657 target with method_6039() true also gets
                        // method_7284().
                        entityHit.method_5643(ds, damages * 0.015F);
                        if (entityHit instanceof class_1657 && ((class_1657) entityHit).method_6039()) {
                            ((class_1657) entityHit).method_7284();
                        }
                    }

                    attacker.method_6114(entityHit);
                    class_7225.class_7226<class_1887> enchReg = attacker.method_37908().method_30349().method_46762(class_7924.field_41265);
                    // The bonus is the held item's level of class_1893.field_9121; with a dark
                    // katana on a NewSamuraiEntity it is raised to at least 1.3, so level 0 gives
                    // 1.3 and level 3 gives 4.0.
                    float enchantBonus = (float) attacker.method_6047().method_58657().method_57536(enchReg.method_46747(class_1893.field_9121));
                    if (attacker instanceof NewSamuraiEntity && ((NewSamuraiEntity) attacker).isHeldingDarkKatana()) {
                        enchantBonus = Math.max(enchantBonus * 1.33333F, 1.3F);
                    }

                    // The direction comes from method_5791() converted to radians (0.017453292 is
                    // π/180). Strength is (attribute field_23722 + bonus) × 0.8, so (1 + 2) × 0.8
                    // = 2.4. deltaY is added to the velocity afterward, so it is not held to the
                    // 0.4 cap inside forceKnockback.
                    double ratioX = (double) class_3532.method_15374(attacker.method_5791() * 0.017453292F);
                    double ratioZ = (double) (-class_3532.method_15362(attacker.method_5791() * 0.017453292F));
                    forceKnockback(entityHit, (attackKnockback + enchantBonus) * 0.8F, ratioX, ratioZ, knockback_reduction);
                    entityHit.method_18799(entityHit.method_18798().method_1031(0.0, deltaY, 0.0));
                }
            }
        }
    }

    /**
     * Returns true as soon as entity turns up among the box's entities within range and arc, using
     * the same angle test as AreaAttack but with field_6283 as the heading. It makes no liveness,
     * game-mode or method_5722 checks, and an entity outside the grown box is never found.
     */
    public static boolean checkAreaEntity(class_1309 attacker, class_1309 entity, float range, float boxX, float boxY, float boxZ, float arc) {
        boolean found = false;

        for (class_1309 entityHit : attacker.method_37908().method_18467(class_1309.class, attacker.method_5829().method_1009((double) boxX, (double) boxY, (double) boxZ))) {
            float entityHitAngle = (float) ((class_3532.method_15349(entityHit.method_23321() - attacker.method_23321(), entityHit.method_23317() - attacker.method_23317()) * 57.29577951308232 - 90.0) % 360.0);
            float entityAttackingAngle = attacker.field_6283 % 360.0F;
            if (entityHitAngle < 0.0F) {
                entityHitAngle += 360.0F;
            }

            if (entityAttackingAngle < 0.0F) {
                entityAttackingAngle += 360.0F;
            }

            float entityRelativeAngle = entityHitAngle - entityAttackingAngle;
            float entityHitDistance = (float) Math.sqrt((entityHit.method_23321() - attacker.method_23321()) * (entityHit.method_23321() - attacker.method_23321()) + (entityHit.method_23317() - attacker.method_23317()) * (entityHit.method_23317() - attacker.method_23317()));
            if (entityHitDistance <= range && (entityRelativeAngle <= arc / 2.0F && entityRelativeAngle >= -arc / 2.0F || entityRelativeAngle >= 360.0F - arc / 2.0F || entityRelativeAngle <= -360.0F + arc / 2.0F) && entityHit == entity) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Collects each class_1309 in the grown box that lies within range and arc, in the order
     * method_18467 returns them, with field_6283 as the heading and no other filter; an empty list
     * means none qualified.
     */
    public static List<class_1309> getAreaEntity(class_1309 attacker, float range, float boxX, float boxY, float boxZ, float arc) {
        List<class_1309> entities = new ArrayList<>();

        for (class_1309 entityHit : attacker.method_37908().method_18467(class_1309.class, attacker.method_5829().method_1009((double) boxX, (double) boxY, (double) boxZ))) {
            float entityHitAngle = (float) ((class_3532.method_15349(entityHit.method_23321() - attacker.method_23321(), entityHit.method_23317() - attacker.method_23317()) * 57.29577951308232 - 90.0) % 360.0);
            float entityAttackingAngle = attacker.field_6283 % 360.0F;
            if (entityHitAngle < 0.0F) {
                entityHitAngle += 360.0F;
            }

            if (entityAttackingAngle < 0.0F) {
                entityAttackingAngle += 360.0F;
            }

            float entityRelativeAngle = entityHitAngle - entityAttackingAngle;
            float entityHitDistance = (float) Math.sqrt((entityHit.method_23321() - attacker.method_23321()) * (entityHit.method_23321() - attacker.method_23321()) + (entityHit.method_23317() - attacker.method_23317()) * (entityHit.method_23317() - attacker.method_23317()));
            if (entityHitDistance <= range && (entityRelativeAngle <= arc / 2.0F && entityRelativeAngle >= -arc / 2.0F || entityRelativeAngle >= 360.0F - arc / 2.0F || entityRelativeAngle <= -360.0F + arc / 2.0F)) {
                entities.add(entityHit);
            }
        }

        return entities;
    }

    /**
     * hitCount only enters through Math.max with 89.97 and 89.9, so every count up to 89 gives the
     * same result. In that case atan is about 45, back about 1.015, and the return about 0.00364 ×
     * damage × scale, so damage 10 and scale 2 give about 0.0727. Counts of 90 and above change
     * the sine term and both count ratios, and Math.abs keeps the result from being negative.
     */
    public static double DynamicFunction(double damage, float scale, int hitCount) {
        double atan = Math.toDegrees(Math.atan(Math.sin(Math.toRadians(Math.max((double) hitCount, 89.97)))));
        double back = 0.015 * (Math.max((double) hitCount, 89.9) / 90.0) + 1.0;
        double map = Math.abs(atan * damage * 0.55 * (0.01 * (Math.max((double) hitCount, 89.9) / 90.0)) * (double) scale / 67.0 / back);
        return map;
    }

    /**
     * Returns entity.method_19538() plus the offset after method_1024 with angle -rotation in
     * radians minus π/2 (1.5707964). offsetX and offsetZ are swapped when the vector is built, so
     * offsetX sits in the third part before the turn.
     */
    public static class_243 getOffsetPos(class_1297 entity, double offsetX, double offsetY, double offsetZ, float rotation) {
        class_243 offset = new class_243(offsetZ, offsetY, offsetX);
        offset = offset.method_1024(-rotation * 0.017453292F - 1.5707964F);
        return entity.method_19538().method_1031(offset.field_1352, offset.field_1351, offset.field_1350);
    }

    /**
     * Gives the same turned vector as getOffsetPos without adding a position; rotation 0, for
     * example, turns (offsetZ, offsetY, offsetX) by -π/2.
     */
    public static class_243 deltaMovement(double offsetX, double offsetY, double offsetZ, float rotation) {
        class_243 offset = new class_243(offsetZ, offsetY, offsetX);
        return offset.method_1024(-rotation * 0.017453292F - 1.5707964F);
    }
}
