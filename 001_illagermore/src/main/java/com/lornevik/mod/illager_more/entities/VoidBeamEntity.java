/*
 * A short-lived entity, animated through GeckoLib, whose whole behaviour is a timeline driven by
 * the tracked LIFE_TICKS counter. The side where method_8608 is true only reads the counter and
 * makes seven method_8406 calls per tick while it is between 5 and 23. The other side calls
 * method_5783 at ticks 0 and 5, hits each class_1309 in its method_5829 box during ticks 5 to 23,
 * and moves onto the target each tick. It then removes itself after tick 30 and increments the
 * counter last. Caster and target are each held as a live reference plus a UUID, and the UUID is
 * resolved lazily by the getters.
 */
package com.lornevik.mod.illager_more.entities;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.class_1280;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_5134;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class VoidBeamEntity extends class_1297 implements GeoEntity {
	/**
	 * GeckoLib's per-instance animation cache, built for this entity and handed back by
	 * getAnimatableInstanceCache.
	 */
	AnimatableInstanceCache factory = GeckoLibUtil.createInstanceCache(this);

	/**
	 * Registered on this class's data tracker with an Integer serializer, so both branches of
	 * method_5670 read the same value. It starts at 0 in method_5693, and only the branch where
	 * method_8608 is false writes it.
	 */
	public static final class_2940<Integer> LIFE_TICKS = class_2945.method_12791(VoidBeamEntity.class, class_2943.field_13327);
	/**
	 * The reference is a cache for casterUuid. setCaster writes both fields, and getCaster refills
	 * the reference from the UUID when it is null.
	 */
	private class_1309 caster;
	private UUID casterUuid;
	private class_1309 target;
	private UUID targetUuid;

	public VoidBeamEntity(class_1299<?> entityType, class_1937 level) {
		super((class_1299<? extends class_1297>) entityType, level);
		this.field_5985 = true;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		data.add(new AnimationController<>(this, "controller", 0, this::predicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.factory;
	}

	/**
	 * Sets the looping "idle" animation and returns CONTINUE on every call, so the controller
	 * never stops.
	 */
	private <P extends GeoEntity> PlayState predicate(AnimationState<P> event) {
		event.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));

		return PlayState.CONTINUE;
	}

	@Override
	public void method_5670() {
		if (this.method_37908().method_8608()) {
			// Inclusive window of 19 ticks (5 to 23). The effect calls take their positions from
			// method_23322(0.5D), method_23319() and method_23325(0.5D) with zero motion.
			if (this.field_6011.method_12789(LIFE_TICKS) >= 5 && this.field_6011.method_12789(LIFE_TICKS) <= 23) {
				for (int i = 0; i < 5; i++)
					this.method_37908().method_8406(class_2398.field_11207, this.method_23322(0.5D), this.method_23319(), this.method_23325(0.5D), 0D, 0D, 0D);
				for (int i = 0; i < 2; i++)
					this.method_37908().method_8406(class_2398.field_11203, this.method_23322(0.5D), this.method_23319(), this.method_23325(0.5D), 0D, 0D, 0D);
			}
		} else {
			// The first method_5783 call fires on the very first tick, when the counter is still
			// at its default of 0. The second fires at 5, the same tick the damage window opens.
			if (this.field_6011.method_12789(LIFE_TICKS) == 0)
				this.method_5783(class_3417.field_37349, 2, 1.0F);
			if (this.field_6011.method_12789(LIFE_TICKS) == 5)
				this.method_5783(class_3417.field_38060, 2, 1.0F);
			if (this.field_6011.method_12789(LIFE_TICKS) >= 5 && this.field_6011.method_12789(LIFE_TICKS) <= 23) {
				// The box is queried again on every tick of the window, so an entity standing in
				// it is hit once per tick, up to 19 times.
				for (class_1309 livingEntity : this.method_37908().method_18467(class_1309.class, this.method_5829())) {
					{
						// With a caster resolved, entities for which method_5722(caster) returns
						// true are skipped entirely.
						if (getCaster() != null && !livingEntity.method_5722(getCaster())) {
							livingEntity.field_6008 = 0;
							// Amount = max(max(h*0.01, 0.25), method_5496(min(2.575 +
							// 2.575*field_5974.method_43057(), sqrt(h)*0.255*(w*0.645)),
							// method_6096, field_23725 attribute)), where h is method_6063() and w
							// is method_17681(). Example: with h=20 and w=0.6 the size cap is
							// 4.472*0.255*0.387 ≈ 0.441, so method_5496 receives at most 0.441,
							// and the outer max keeps the result at 0.25 or more.
							livingEntity.method_5643(this.method_48923().method_48831(),
									Math.max(Math.max(livingEntity.method_6063() * 0.01F, 0.25F), class_1280.method_5496((float) Math.min(2.575F + this.field_5974.method_43057() * 2.575F, Math.sqrt(livingEntity.method_6063()) * 0.255F * ((livingEntity.method_17681() * 0.645F))), (float) livingEntity.method_6096(), (float) livingEntity.method_26825(class_5134.field_23725))));
							// Each hit is followed by method_18799(class_243.field_1353) and a
							// method_6092 effect built from field_5909, 60 and 4.
							livingEntity.method_18799(class_243.field_1353);
							livingEntity.method_6092(new class_1293(class_1294.field_5909, 60, 4));
						} else if (getCaster() == null) {
							livingEntity.field_6008 = 0;
							livingEntity.method_5643(this.method_48923().method_48831(),
									Math.max(Math.max(livingEntity.method_6063() * 0.01F, 0.25F), class_1280.method_5496((float) Math.min(2.575F + this.field_5974.method_43057() * 2.575F, Math.sqrt(livingEntity.method_6063()) * 0.255F * ((livingEntity.method_17681() * 0.645F))), (float) livingEntity.method_6096(), (float) livingEntity.method_26825(class_5134.field_23725))));
							livingEntity.method_5643(this.method_37908().method_48963().method_48830(), 0.8F);
							livingEntity.method_5643(this.method_37908().method_48963().method_48830(), 1.2F);
							livingEntity.method_18799(class_243.field_1353);
							livingEntity.method_6092(new class_1293(class_1294.field_5909, 60, 4));
						}
					}
				}
			}
			// Runs every tick, so the beam keeps following a target found through targetUuid.
			if (this.getTarget() != null)
				this.method_29495(this.getTarget().method_19538());
			// The read here still sees the value before this tick's increment. Removal therefore
			// happens on the tick that reads 31, which is the 32nd tick counted from 0.
			if (this.field_6011.method_12789(LIFE_TICKS) > 30)
				this.method_5650(class_1297.class_5529.field_26999);
			this.field_6011.method_12778(LIFE_TICKS, this.field_6011.method_12789(LIFE_TICKS) + 1);
		}
	}

	@Override
	public boolean method_5810() {
		return false;
	}

	/**
	 * Accepts only a source that is the same object (==) as method_48923().method_48829() and
	 * passes it to super. Every other source returns false without calling super.
	 */
	@Override
	public boolean method_5643(class_1282 source, float amount) {
		if (source == this.method_48923().method_48829())
			return super.method_5643(source, amount);
		return false;
	}

	@Override
	public boolean method_5732() {
		return false;
	}

	@Override
	protected void method_5693(class_2945.class_9222 builder) {
		builder.method_56912(LIFE_TICKS, 0);
	}

	@Override
	protected void method_5749(class_2487 tag) {

	}

	@Override
	protected void method_5652(class_2487 tag) {

	}

	@Nullable
	public class_1309 getCaster() {
		// The lookup runs only when the reference is empty, a UUID is known and the level is a
		// class_3218. A UUID that does not resolve to a class_1309 leaves the field null, so the
		// lookup is retried on the next call.
		if (this.caster == null && this.casterUuid != null && this.method_37908() instanceof class_3218) {
			class_1297 entity = ((class_3218) this.method_37908()).method_14190(this.casterUuid);
			if (entity instanceof class_1309)
				this.caster = (class_1309) entity;
		}
		return this.caster;
	}

	/**
	 * Passing null clears both the reference and the UUID, so getCaster cannot look the entity up
	 * again.
	 */
	public void setCaster(@Nullable class_1309 caster) {
		this.caster = caster;
		this.casterUuid = caster == null ? null : caster.method_5667();
	}

	@Nullable
	public class_1309 getTarget() {
		// Same lazy resolution as getCaster, using targetUuid.
		if (this.target == null && this.targetUuid != null && this.method_37908() instanceof class_3218) {
			class_1297 entity = ((class_3218) this.method_37908()).method_14190(this.targetUuid);
			if (entity instanceof class_1309)
				this.target = (class_1309) entity;
		}
		return this.target;
	}

	/**
	 * Keeps target and targetUuid in step, and null clears both.
	 */
	public void setTarget(@Nullable class_1309 target) {
		this.target = target;
		this.targetUuid = target == null ? null : target.method_5667();
	}
}
