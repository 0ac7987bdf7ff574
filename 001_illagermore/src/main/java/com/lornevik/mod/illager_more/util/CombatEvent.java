/*
 * Helpers for attacks and movement: rotate an entity-relative offset or speed by a yaw angle, find
 * or strike nearby entities, push a target, and scale two inputs by an angle factor. All methods
 * are static and keep no state. The area methods first grow the entity's box by the range, then
 * keep only entities whose measured distance is within it, so box corners are dropped.
 */
package com.lornevik.mod.illager_more.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3532;

public class CombatEvent {

    /**
     * Rotates (xOffset, zOffset) about the vertical axis by yRot degrees and adds it to the
     * entity's base coordinates; at yRot 90, cos is 0 and sin is 1, so zOffset 2 moves x by -2 and
     * xOffset 1 moves z by +1, while yOffset is added unrotated.
     */
    public static class_243 getOffsetPos(class_1297 entity, double xOffset, double yOffset, double zOffset, float yRot) {
        double _radians = Math.toRadians(yRot);
        double _cosYaw = Math.cos(_radians);
        double _sinYaw = Math.sin(_radians);
        double _x = entity.method_23317() - _sinYaw * zOffset + _cosYaw * xOffset;
        double _y = entity.method_23318() + yOffset;
        double _z = entity.method_23321() + _cosYaw * zOffset + _sinYaw * xOffset;
        return new class_243(_x, _y, _z);
    }

    /**
     * Same rotation as getOffsetPos but with no base point, giving a yaw-aligned velocity; ySpeed
     * passes through unchanged.
     */
    public static class_243 deltaMovement(double xSpeed, double ySpeed, double zSpeed, float yRot) {
        double _radians = Math.toRadians(yRot);
        double _cosYaw = Math.cos(_radians);
        double _sinYaw = Math.sin(_radians);
        double _x = -_sinYaw * zSpeed + _cosYaw * xSpeed;
        double _z = _cosYaw * zSpeed + _sinYaw * xSpeed;
        return new class_243(_x, ySpeed, _z);
    }

    /**
     * @param entity           当前实体
     * @param range            范围-覆盖所有方向
     * @param damage           伤害
     * @param knockback        击退
     * @param horizontalAngle  水平角度-360为全方向
     * @param verticalAngle    垂直角度-180为全方向
     * @param xOffsetDirection X轴相对偏移的符号
     * @param yOffset          相对Y轴偏移量
     * @param zOffsetDirection Z轴相对偏移的符号
     **/
    public static void AreaAttack(class_1297 entity, float range, float damage, float knockback,
                                  float horizontalAngle, float verticalAngle,
                                  double yOffset, double xOffsetDirection, double zOffsetDirection,
                                  boolean includeFlying) {
        // The damage source built below needs a class_1309, so any other entity causes nothing to
        // happen.
        if (!(entity instanceof class_1309 living)) return;

        class_238 aabb = entity.method_5829().method_1014(range);
        List<class_1309> entities = entity.method_37908().method_8390(
                class_1309.class, aabb,
                e -> e != entity && e.method_5805()
                        && (includeFlying || !e.method_5799())
        );


        for (class_1309 target : entities) {
            class_243 diff = target.method_19538().method_1020(entity.method_19538());
            double distance = diff.method_37267();

            if (distance > range) continue;

            // With diff x 0 and z 1 the bearing is 0; its difference from the entity's yaw goes
            // through method_15338 before the comparison.
            double angle = Math.toDegrees(Math.atan2(-diff.field_1352, diff.field_1350));
            double entityYaw = entity.method_36454();

            double angleDiff = class_3532.method_15338(angle - entityYaw);
            // A horizontalAngle of 90 accepts targets up to 45 degrees either side.
            if (Math.abs(angleDiff) <= horizontalAngle / 2.0) {

                target.method_5643(entity.method_48923().method_48812(living), damage);

                if (knockback > 0) {
                    // The push follows the normalised attacker-to-target offset scaled by
                    // knockback, plus a fixed 0.1 upward, added to the target's current motion.
                    class_243 knockbackVec = diff.method_1029().method_1021(knockback);
                    target.method_18799(target.method_18798().method_1031(
                            knockbackVec.field_1352, 0.1, knockbackVec.field_1350
                    ));
                }
            }
        }
    }

    /**
     * Returns a new empty list for a null entity; otherwise it returns each other entity passing
     * method_5805 whose method_5739 distance is at most maxDistance, with an exact match kept.
     */
    public static List<class_1297> getAreaEntity(class_1297 entity, double rangeX, double rangeY, double rangeZ, double maxDistance, double angleRange) {
        if (entity == null) return new ArrayList<>();

        class_238 aabb = entity.method_5829().method_1014(maxDistance);
        List<class_1297> result = new ArrayList<>();

        for (class_1297 e : entity.method_37908().method_8335(entity, aabb)) {
            if (e == entity || !e.method_5805()) continue;

            double distance = entity.method_5739(e);
            if (distance <= maxDistance) {
                result.add(e);
            }
        }
        return result;
    }

    /**
     * Same filter as getAreaEntity, but it also drops anything that is not a class_1309.
     */
    public static List<class_1309> getAreaLivingEntity(class_1297 entity, double rangeX, double rangeY, double rangeZ, double maxDistance, double angleRange) {
        if (entity == null) return new ArrayList<>();

        class_238 aabb = entity.method_5829().method_1014(maxDistance);
        List<class_1309> result = new ArrayList<>();

        for (class_1297 e : entity.method_37908().method_8335(entity, aabb)) {
            if (e == entity || !e.method_5805()) continue;
            if (!(e instanceof class_1309 living)) continue;

            double distance = entity.method_5739(e);
            if (distance <= maxDistance) {
                result.add(living);
            }
        }
        return result;
    }
    public static void forceKnockback(class_1309 target, double strength, double ratioX, double ratioZ, double yStrength) {
        if (target == null) return;
        target.method_6005(strength,ratioX,ratioZ);
        // yStrength is added after method_6005 runs, so it stacks on whatever motion that call
        // produced.
        target.method_18799(target.method_18798().method_1031(0,yStrength,0));
    }
    /**
     * 用于适配 计算 在穿越P范围的 速度，时间，角度 或者 三者中求其中一角度的变量
     * @param A 你所设置的初始变量
     * @param B 同上
     * @param C 角度l除外
     **/
    public static double DynamicFunction(double A,float B,int C){
        // C is an int, so Math.max lifts any C of 89 or less to 89.97 here and to 89.9 below; all
        // such C give the same result, about 0.00364 times |A·B|.
        double atan = Math.toDegrees(Math.atan(Math.sin(Math.toRadians(Math.max(C,89.97)))));
        // Math.abs makes the result non-negative whatever the signs of A and B; the denominator
        // stays above 1.
        return Math.abs(atan * A * 0.55*( 0.01 * (Math.max(C,89.9)/90) ) * B/67 / (0.015 * (Math.max(C,89.9)/90) +1));
    }
}
