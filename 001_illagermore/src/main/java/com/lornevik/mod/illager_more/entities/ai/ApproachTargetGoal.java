/*
 * class_1366 subclass that forwards its three constructor arguments unchanged and replaces
 * method_6288 with an empty body, so that step does nothing for any target.
 */
package com.lornevik.mod.illager_more.entities.ai;

import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1366;

public class ApproachTargetGoal extends class_1366 {
	public ApproachTargetGoal(class_1314 creature, double speedTowardsTarget, boolean useLongMemory) {
		super(creature, speedTowardsTarget, useLongMemory);
	}

	@Override
	protected void method_6288(class_1309 target) {

	}
}
