/*
 * Subclass of class_1543 whose constructor only forwards to super; it leaves method_16484 empty
 * and returns class_3417.field_19147 from method_20033.
 */
package com.lornevik.mod.illager_more.entities;

import net.minecraft.class_1299;
import net.minecraft.class_1543;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

public class VoidConjurerEntity extends class_1543 {
	protected VoidConjurerEntity(class_1299<? extends class_1543> entityType, class_1937 level) {
		super(entityType, level);

	}

	@Override
	public void method_16484(class_3218 serverLevel, int i, boolean bl) {

	}

	@Override
	public class_3414 method_20033() {
		return class_3417.field_19147;
	}
}
