/*
 * A targeting goal for a creature working with an ArchIllager, which takes its targets from that
 * illager's fights instead of its own surroundings. method_6264 and method_6268 both search the
 * method_6321(128) area for the nearest T that the illager has fought (method_6065) or that shares
 * a method_5968 link with it. When none is found, both fall back to the illager's own method_5968.
 * One cooldown counter, reset in method_6269, throttles both searches and ends with a random pass
 * or a forced one.
 */
package com.lornevik.mod.illager_more.entities.ai;

import com.lornevik.mod.illager_more.entities.arch_illager.ArchIllager;

import java.util.function.Predicate;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1400;

import org.jetbrains.annotations.Nullable;

public class ArchIllagerTargetGoal<T extends class_1309> extends class_1400<T> {
	/**
	 * Passed through method_38848 in method_6269 to reset the cooldown.
	 */
	private static final int DEFAULT_COOLDOWN = 20;
	private final ArchIllager archIllager;
	/**
	 * Decremented by every method_6264 call and by every method_6268 call made while the target is
	 * farther than 10, so it goes below zero.
	 */
	private int cooldown = 0;

	public ArchIllagerTargetGoal(ArchIllager mob, class_1308 creature, Class<T> targetClass, boolean checkSight) {
		super(creature, targetClass, checkSight);
		this.archIllager = mob;
	}

	public ArchIllagerTargetGoal(ArchIllager mob, class_1308 creature, Class<T> targetClass, boolean checkSight, Predicate<class_1309> targetPredicate) {
		super(creature, targetClass, checkSight, targetPredicate);
		this.archIllager = mob;
	}

	public ArchIllagerTargetGoal(ArchIllager mob, class_1308 creature, Class<T> targetClass, boolean checkSight, boolean onlyNearby) {
		super(creature, targetClass, checkSight, onlyNearby);
		this.archIllager = mob;
	}

	public ArchIllagerTargetGoal(ArchIllager mob, class_1308 creature, Class<T> targetClass, int randomInterval, boolean checkSight, boolean onlyNearby, @Nullable Predicate<class_1309> targetPredicate) {
		super(creature, targetClass, randomInterval, checkSight, onlyNearby, targetPredicate);
		this.archIllager = mob;
	}

	@Override
	public boolean method_6264() {
		// nearest entity that fights the arch illager or is fought by it
		T entity = this.field_6660.method_37908().method_18468(this.field_6660.method_37908().method_8390(this.field_6643, this.method_6321(128),
				target -> target != this.archIllager && (this.archIllager.method_6065() == target || target instanceof class_1308 mob && (mob.method_5968() == this.archIllager || this.archIllager.method_5968() == mob))),
				this.field_6642, this.field_6660, this.field_6660.method_23317(), this.field_6660.method_23320(), this.field_6660.method_23321());
		// Decremented even when the search found something, so the cooldown counts calls rather
		// than failed searches.
		this.cooldown--;
		// Once the count is at or below 0, a method_43056 pass lets the pick through, and at -30
		// it is forced. Example: after a reset to 20, the earliest pick is on the 20th call and
		// the latest on the 50th.
		if (this.cooldown <= 0 && (this.field_6660.method_6051().method_43056() || cooldown <= -30)) {
			// Assigned even when null, so the fallback to the illager's target below can replace
			// it.
			this.field_6644 = entity;
			if (this.field_6644 == null && this.archIllager.method_5968() instanceof class_1309)
				this.field_6644 = (T) this.archIllager.method_5968();
			// Starts only if a candidate exists and the creature has no method_5968 target, or
			// that target fails method_5805. A live current target is never replaced here.
			return this.field_6644 != null && (this.field_6660.method_5968() == null || !this.field_6660.method_5968().method_5805());
		}
		return false;
	}

	@Override
	public void method_6268() {
		super.method_6268();
		// Once the current target is farther than 10, the search and cooldown rule of method_6264
		// are repeated, and the creature switches through method_5980 when they allow it.
		if (this.field_6644 != null && this.field_6660.method_5739(this.field_6644) > 10) {
			boolean b = false;
			T entity = this.field_6660.method_37908().method_18468(this.field_6660.method_37908().method_8390(this.field_6643, this.method_6321(128),
					target -> target != this.archIllager && (this.archIllager.method_6065() == target || target instanceof class_1308 mob && (mob.method_5968() == this.archIllager || this.archIllager.method_5968() == mob))),
					this.field_6642, this.field_6660, this.field_6660.method_23317(), this.field_6660.method_23320(), this.field_6660.method_23321());
			this.cooldown--;
			if (this.cooldown <= 0 && (this.field_6660.method_6051().method_43056() || cooldown <= -30)) {
				if (entity == null && this.archIllager.method_5968() instanceof class_1309)
					entity = (T) this.archIllager.method_5968();
				b = entity != null;
			}
			if (b)
				this.field_6660.method_5980(entity);
		}
	}

	@Override
	public void method_6269() {
		// The cooldown is reset before super.method_6269, so every start begins a fresh wait.
		this.cooldown = method_38848(DEFAULT_COOLDOWN);
		super.method_6269();
	}
}
