/*
 * A base for timed attack goals in which timer counts ticks since the goal started. The goal keeps
 * running while timer is below getAnimationTick, which is 16 divided by getAttackingSpeed, and
 * method_6268 calls the overridable attack() on each tick. cooldownticks records a field_6012
 * value and blocks a new start until field_6012 passes it. hasNext lets one run chain into further
 * cycles.
 */
package com.lornevik.mod.illager_more.entities.ai;

import java.util.EnumSet;

import net.minecraft.class_1314;
import net.minecraft.class_1352;
import net.minecraft.class_2183;
import net.minecraft.class_2940;

public class DoHurtTargetGoal extends class_1352 {
	protected final class_1314 mob;
	protected int cooldownticks;
	protected int timer;
	protected boolean canMoving;
	protected boolean hasNext;

	public DoHurtTargetGoal(class_1314 entity, class_2940<Boolean> entityDataAccessor, class_2940<Integer> integerEntityDataAccessor) {
		this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
		this.mob = entity;
		this.timer = 0;
	}

	@Override
	public boolean method_6264() {
		// With getCooldownTime returning 0, cooldownticks equals field_6012 at start or stop, so a
		// restart needs at least one later field_6012 value.
		if (this.cooldownticks >= this.mob.field_6012)
			return false;
		return this.mob.method_5968() != null && this.mob.method_6057(this.mob.method_5968());
	}

	public int getCooldownTime() {
		return 0;
	}

	@Override
	public boolean method_6266() {
		// Without hasNext, the goal runs for exactly one animation. With it, timer is reset at the
		// end of each cycle, and the goal continues while the target's field_6235 is above 0.
		if (!this.hasNext)
			return this.isAttacking();
		else if (!this.isAttacking()) {
			this.timer = 0;
			return this.mob.method_5968() != null && this.mob.method_5968().field_6235 > 0;
		}
		return true;
	}

	protected boolean isAttacking() {
		return this.timer < this.getAnimationTick();
	}

	protected double getAttackingSpeed() {
		return 1;
	}

	protected int getAnimationTick() {
		// Integer truncation applies: a speed of 1 gives 16 ticks, a speed of 2 gives 8, and a
		// speed of 0.75 gives 21 (from 21.33).
		return (int) (16 / this.getAttackingSpeed());
	}

	@Override
	public boolean method_6267() {
		return false;
	}

	@Override
	public boolean method_38846() {
		return true;
	}

	@Override
	public void method_6269() {
		this.timer = 0;
		this.cooldownticks = this.mob.field_6012 + this.getCooldownTime();
	}

	@Override
	public void method_6268() {
		// Incremented before attack(), so attack() sees timer = 1 on the first tick.
		++this.timer;
		this.attack();
		// Without canMoving, navigation is stopped every tick. With it, the mob keeps pathing to
		// the target at speed 1.
		if (!this.canMoving)
			this.mob.method_5942().method_6340();
		if (this.mob.method_5968() != null) {
			this.mob.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
			if (this.canMoving)
				this.mob.method_5942().method_6335(this.mob.method_5968(), 1);
		}
	}

	protected void attack() {

	}

	@Override
	public void method_6270() {
		this.timer = 0;
		this.cooldownticks = this.mob.field_6012 + this.getCooldownTime();
		// Passes whether a target is still present and passes method_5805 to method_19540.
		this.mob.method_19540(this.mob.method_5968() != null && this.mob.method_5968().method_5805());
	}
}
