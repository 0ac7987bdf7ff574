/*
 * A movement goal that keeps the mob in a distance band around its own method_5968 target. Beyond
 * field_6386 it paths to the target at the sprint modifier. Well inside that distance it paths at
 * the walk modifier to a point found by findPathToChargeCrossbow; in between, it stops.
 * delayCounter throttles how often new paths are requested, and method_6264 and method_6266 apply
 * the same checks, so the goal starts and continues under identical conditions.
 */
package com.lornevik.mod.illager_more.entities.ai;

import java.util.EnumSet;

import net.minecraft.class_11;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1338;
import net.minecraft.class_1352;
import net.minecraft.class_1408;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;
import net.minecraft.class_4051;
import net.minecraft.class_5532;

public class AvoidAndApproachTargetGoal<T extends class_1309> extends class_1338<T> {
	public final class_1314 mob;
	public final double walkSpeedModifier;
	public final double sprintSpeedModifier;
	public final boolean followingTargetEvenIfNotSeen;
	public final class_4051 avoidEntityTargeting;
	/**
	 * Decremented every tick, set to 8 after a chase path or 38 after a retreat path, and zeroed
	 * when navigation is stopped.
	 */
	public int delayCounter;

	public AvoidAndApproachTargetGoal(class_1314 enchanterIn, Class<T> entityClassToAvoidIn, float avoidDistanceIn, double farSpeedIn, double nearSpeedIn,
			boolean followingTargetEvenIfNotSeen) {
		super(enchanterIn, entityClassToAvoidIn, avoidDistanceIn, farSpeedIn, nearSpeedIn);
		this.mob = enchanterIn;
		this.walkSpeedModifier = farSpeedIn;
		this.sprintSpeedModifier = nearSpeedIn;
		this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
		this.avoidEntityTargeting = class_4051.method_36625().method_18418(avoidDistanceIn).method_18420(class_1309::method_5805);
		this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
	}

	@Override
	public boolean method_6264() {
		// A null target or one failing method_5805 is rejected. Without
		// followingTargetEvenIfNotSeen, the result depends only on the navigation's method_6357.
		// With it, the target's block must pass method_18407, and a class_1657 must fail both
		// method_7325 and method_7337.
		class_1309 livingentity = this.mob.method_5968();
		if (livingentity == null)
			return false;
		else if (!livingentity.method_5805())
			return false;
		else if (!this.followingTargetEvenIfNotSeen)
			return !this.mob.method_5942().method_6357();
		else if (!this.mob.method_18407(livingentity.method_24515()))
			return false;
		else
			return !(livingentity instanceof class_1657) || !livingentity.method_7325() && !((class_1657) livingentity).method_7337();
	}

	@Override
	public boolean method_6266() {
		// Mirrors method_6264 check for check, so a goal that was allowed to start stays running
		// until the same conditions fail.
		class_1309 livingentity = this.mob.method_5968();
		if (livingentity == null)
			return false;
		else if (!livingentity.method_5805())
			return false;
		else if (!this.followingTargetEvenIfNotSeen)
			return !this.mob.method_5942().method_6357();
		else if (!this.mob.method_18407(livingentity.method_24515()))
			return false;
		else
			return !(livingentity instanceof class_1657) || !livingentity.method_7325() && !((class_1657) livingentity).method_7337();
	}

	@Override
	public void method_6269() {

	}

	@Override
	public void method_6270() {
		// Clears field_6390 whenever the goal stops.
		this.field_6390 = null;
	}

	@Override
	public void method_6268() {
		class_1309 target = this.mob.method_5968();
		if (target == null)
			return;
		// Squared distance is compared against field_6386 squared, so no square root is taken.
		double distanceSq = this.mob.method_5649(target.method_23317(), target.method_23318(), target.method_23321());
		this.delayCounter--;
		// Example with field_6386 = 10, a threshold of 100: at a squared distance of 150 the mob
		// chases and repaths at most every 8 ticks.
		if (distanceSq > (double) this.field_6386 * this.field_6386) {
			if (this.delayCounter <= 0) {
				this.delayCounter = 8;
				this.mob.method_5942().method_6335(target, this.sprintSpeedModifier);
			}
		} else {
			// The retreat starts only below threshold minus 16. With field_6386 = 10 that is 84,
			// so a distance of 9 (81) retreats, while 9.5 (90.25) falls to the stop branch.
			if ((this.field_6386 * this.field_6386) - 16.0F > distanceSq && this.delayCounter <= 0) {
				this.delayCounter = 38;
				this.mob.method_5942().method_6334(this.findPathToChargeCrossbow(target), this.walkSpeedModifier);
			} else if (this.delayCounter <= 16) {
				this.delayCounter = 0;
				this.mob.method_5942().method_6340();
			}
		}
		// Looks at the target every tick, whichever movement branch ran.
		this.mob.method_5988().method_6226(target, this.mob.method_5986(), this.mob.method_5978());
	}

	/**
	 * Makes up to 30 method_31511 draws (24, 11, relative to the target's position) and takes the
	 * first point that is at least as far, squared, from the target as from the mob. That point
	 * goes to method_6352 with 0. The result is null when all 30 draws fail.
	 */
	public class_11 findPathToChargeCrossbow(class_1309 toAvoid) {
		class_1408 pathNav = this.mob.method_5942();
		class_11 path = null;
		for (int i = 0; i < 30; i++) {
			class_243 vec3 = class_5532.method_31511(this.mob, 24, 11, toAvoid.method_19538());
			if (vec3 != null && toAvoid.method_5649(vec3.field_1352, vec3.field_1351, vec3.field_1350) >= this.mob.method_5649(vec3.field_1352, vec3.field_1351, vec3.field_1350)) {
				if (hasLineOfSight(vec3) && this.mob.method_37908() == toAvoid.method_37908())
					path = pathNav.method_6352(vec3.field_1352, vec3.field_1351, vec3.field_1350, 0);
				else
					path = pathNav.method_6352(vec3.field_1352, vec3.field_1351, vec3.field_1350, 0);
				break;
			}
		}
		return path;
	}

	public boolean hasLineOfSight(class_243 targetPos) {
		// The ray starts at method_23320 height rather than the mob's base position.
		class_243 mobPos = new class_243(this.mob.method_23317(), this.mob.method_23320(), this.mob.method_23321());
		class_243 targetVec = new class_243(targetPos.field_1352, targetPos.field_1351, targetPos.field_1350);
		// Points more than 128 away return false without casting a ray.
		if (targetVec.method_1022(mobPos) > 128)
			return false;
		class_239 raycast = this.mob.method_37908().method_17742(new class_3959(mobPos, targetVec, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this.mob));
		// True only when the ray, cast with field_17558 and field_1348, reports a hit type of
		// field_1333.
		return raycast.method_17783() == class_239.class_240.field_1333;
	}
}
