/*
 * Runs a timed area attack entity whose timeline is counted by LIFE_TICKS in field_6011. On its
 * first method_5670 call (also reached through method_5773) it captures a position, adjusted up or
 * down one block, and its rotation, and forces both back on every later call while zeroing
 * velocity. Then the count drives a fade of alpha from 17, a sound and particles at 7 for TYPE
 * other than 1, and damage plus knockback to entities from CombatEvent.getAreaEntity on 9 to 12,
 * before discarding past 42. TYPE also picks the animation, the area angle and whether knockback
 * is skipped. An optional caster, resolved by UUID, decides who is spared through method_5722.
 */
package com.lornevik.mod.illager_more.entities.effects;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class HandAttackEffects extends class_1314 implements GeoEntity {
    /**
     * Built once and shared by every instance; predicate only selects among them.
     */
    private static final RawAnimation ANIM_ATTACK = RawAnimation.begin().thenPlay("attack");
    private static final RawAnimation ANIM_ATTACK_GROUND = RawAnimation.begin().thenPlay("attack_ground");
    private static final RawAnimation ANIM_ATTACK_GROUND2 = RawAnimation.begin().thenPlay("attack_ground2");
    AnimatableInstanceCache factory = GeckoLibUtil.createInstanceCache(this);
    /**
     * Held at 1.0 until LIFE_TICKS reaches 17, then divided by 8 per call: 0.125, 0.015625, about
     * 0.00195 and so on.
     */
    private float alpha;
    public float alphaOld;
    /**
     * null and NaN mean not yet captured; the first method_5670 call fills them and they are never
     * recaptured.
     */
    private class_243 fixedPosition = null;
    private float fixedYRot = Float.NaN;
    private float fixedXRot = Float.NaN;
	/**
	 * LIFE_TICKS counts calls from 0; TYPE selects animation, sweep angle and knockback; SIZE and
	 * Z_ROT are only read back by getters.
	 */
	public static final class_2940<Integer> LIFE_TICKS = class_2945.method_12791(HandAttackEffects.class, class_2943.field_13327);
	public static final class_2940<Integer> TYPE = class_2945.method_12791(HandAttackEffects.class, class_2943.field_13327);
	public static final class_2940<Float> SIZE = class_2945.method_12791(HandAttackEffects.class, class_2943.field_13320);
	public static final class_2940<Float> Z_ROT = class_2945.method_12791(HandAttackEffects.class, class_2943.field_13320);
    private class_1309 caster;
    private UUID casterUuid;

    public HandAttackEffects(class_1299<? extends class_1314> entityType, class_1937 level) {
        super(entityType, level);
        this.field_5985 = true;
        this.field_5960 = true;
        this.alpha = 1;
        this.alphaOld = 1;
    }
    
    /**
     * Uses the HAND_ATTACK type and only sets keyed values; position, rotation and caster must be
     * set before the first method_5670 call, because that call freezes them.
     */
    public static HandAttackEffects spawnAttackEffects(class_1937 level, int type, float z_rot, float size) {
    	HandAttackEffects effect = new HandAttackEffects(ModEntityTypesFabric.HAND_ATTACK, level);
    	effect.field_6011.method_12778(Z_ROT, z_rot);
    	effect.field_6011.method_12778(SIZE, size);
    	effect.field_6011.method_12778(TYPE, type);
		return effect;
    }
    
    public int method_20240() {
    	return 360;
    }
    
    @Override
    public int method_5986() {
    	return 360;
    }
    
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.factory;
    }

    public double getTick(Object o) {
        return this.method_37908().method_8510();
    }

    /**
     * Speed 0.75 on every call; TYPE 1 plays attack, 2 attack_ground, 3 attack_ground2, other
     * values leave the current animation.
     */
    private PlayState predicate(AnimationState<HandAttackEffects> event) {
        event.getController().setAnimationSpeed(0.75);
        if (this.field_6011.method_12789(TYPE) == 1) {
            event.getController().setAnimation(ANIM_ATTACK);
        } else if (this.field_6011.method_12789(TYPE) == 2) {
            event.getController().setAnimation(ANIM_ATTACK_GROUND);
        } else if (this.field_6011.method_12789(TYPE) == 3) {
            event.getController().setAnimation(ANIM_ATTACK_GROUND2);
        }
        return PlayState.CONTINUE;
    }
    
    /**
     * True only when the other entity's method_30948 holds, it is not method_5794-linked, not
     * allied (which defers to the caster) and not this entity.
     */
    public boolean method_30949(class_1297 other) {
        return other.method_30948() && !this.method_5794(other) && !this.method_5722(other) && this != other;
    }
    
    /**
     * With a caster the effect takes on the caster's alliances, which also shapes method_30949;
     * without one the inherited rule applies.
     */
    @Override
    public boolean method_5722(@NotNull class_1297 other) {
    	if (this.getCaster() != null) {
    		return this.getCaster().method_5722(other);
    	}
        return super.method_5722(other);
    }
    
    @Override
    public boolean method_30948() {
        return true;
    }
    
    @Override
    public void method_5670() {
        // Pin the effect to the block it was spawned in, on the ground surface
        if (this.fixedPosition == null) {
            // If the block at the start is not method_22347 and its state's method_51367 holds,
            // the point moves up one; otherwise, if the block below is method_22347, it moves down
            // one; at most one step either way.
            class_243 vec = class_243.method_24953(this.method_23312());
            if (!this.method_37908().method_22347(class_2338.method_49638(vec)) && this.method_37908().method_8320(class_2338.method_49638(vec)).method_51367()) {
                vec = vec.method_1031(0, 1, 0);
            } else if (this.method_37908().method_22347(new class_2338((int) vec.field_1352, (int) vec.field_1351 - 1, (int) vec.field_1350))) {
                vec = vec.method_1031(0, -1, 0);
            }
            this.fixedPosition = vec;
        }
        // Only the rotation held on the first call is kept.
        if (Float.isNaN(this.fixedYRot)) {
            this.fixedYRot = this.method_36454();
            this.fixedXRot = this.method_36455();
        }

        // Current and both previous coordinate sets get the same point, and the box is rebuilt, so
        // any motion from elsewhere is undone each call and nothing is interpolated between
        // positions.
        this.method_23327(this.fixedPosition.field_1352, this.fixedPosition.field_1351, this.fixedPosition.field_1350);
        this.field_6014 = this.fixedPosition.field_1352;
        this.field_6036 = this.fixedPosition.field_1351;
        this.field_5969 = this.fixedPosition.field_1350;
        this.field_6038 = this.fixedPosition.field_1352;
        this.field_5971 = this.fixedPosition.field_1351;
        this.field_5989 = this.fixedPosition.field_1350;
        this.method_5857(this.method_33332());
        // Every yaw field is forced to the captured value so body and head stay facing the spawn
        // direction.
        method_36456(this.fixedYRot);
        method_36457(this.fixedXRot);
        this.field_5982 = this.fixedYRot;
        this.field_6004 = this.fixedXRot;
        this.field_6283 = this.fixedYRot;
        this.field_6220 = this.fixedYRot;
        this.field_6241 = this.fixedYRot;
        this.field_6259 = this.fixedYRot;
        this.method_18799(class_243.field_1353);
    	
        // No return here, so the last call still updates alpha and the count; LIFE_TICKS first
        // reads 43 on the 44th call.
        if (this.field_6011.method_12789(LIFE_TICKS) > 42) {
             this.method_5650(class_1297.class_5529.field_26999);
        }
        if (this.field_6011.method_12789(LIFE_TICKS) >= 17) {
        	this.setAlpha(this.getAlpha() / 8.0F);
        } else {
        	this.setAlpha(1.0F);
        }
        
        // The sound plays on both sides; particles are added only where method_8608 is true, and
        // because the bound is redrawn each pass the loop runs between 20 and 54 times.
        if (this.field_6011.method_12789(LIFE_TICKS) == 7 && this.method_5841().method_12789(TYPE) != 1) {
        	this.method_43077(class_3417.field_15152.comp_349());
        	if (this.method_37908().method_8608()) {
        		for (int i = 0; i < this.field_5974.method_43048(35) + 20; i++) {
        			this.method_37908().method_8406(class_2398.field_11236, this.method_23317() + this.field_5974.method_43059(),
        					this.method_23318() + 0.5 + this.field_5974.method_43059() * 0.13,
        					this.method_23321() + this.field_5974.method_43059(), 0.0, 0.0, 0.0);
        		}
        	}
        }
        // Runs on four calls, 9 through 12; the radius grows by 0.35 per tick: 3.2, 3.55, 3.9,
        // 4.25. The angle is 150 for TYPE 1 and 360 otherwise, and the same entity can be hit on
        // each of the four calls.
        if (this.field_6011.method_12789(LIFE_TICKS) >= 9 & this.field_6011.method_12789(LIFE_TICKS) <= 12) {
        	for (class_1309 entity : CombatEvent.getAreaEntity(this, 2.5F + (this.field_6011.method_12789(LIFE_TICKS) - 7) * 0.35F, 4.5F, 0.0F, 4.5F, this.field_6011.method_12789(TYPE) == 1 ? 150 : 360)) {
        		if (this.getCaster() != null) {
        			// Hits anyone not allied with the caster, plus an ally only when the caster is
        			// a class_1308 whose method_5968 is that entity.
        			if (!entity.method_5722(this.getCaster()) | (this.getCaster() instanceof class_1308 mob && entity == mob.method_5968())) {	
        				entity.field_6008 = 10;
        				// field_6008 is set to 10 just before each hit, and damage is always 4.8
        				// from method_48830.
        				entity.method_5643(this.method_48923().method_48830(), 4.8F);
        	    		// Knockback skips TYPE 3. Its direction comes from method_5791 in degrees
        	    		// times pi/180 (yaw 90 gives x 1, z about 0), strength is 0.9 × 0.8 = 0.72
        	    		// since f1 is 0, and 0.1 is then added upward.
        	    		if (this.field_6011.method_12789(TYPE) != 3) {
							float f1 = 0.0F;
			                double knockX = class_3532.method_15374(this.method_5791() * 0.017453292F);
			                double knockZ = -class_3532.method_15362(this.method_5791() * 0.017453292F);
			                CombatEvent.forceKnockback(entity, (0.9F + f1) * 0.8F, knockX, knockZ, 0.3);
			                entity.method_18799(entity.method_18798().method_1031(0, 0.1, 0));
        	    		}
        			}
        		} else {
        			entity.field_6008 = 10;
        			entity.method_5643(this.method_48923().method_48830(), 4.8F);
    	    		if (this.field_6011.method_12789(TYPE) != 3) {
						float f1 = 0.0F;
		                double knockX = class_3532.method_15374(this.method_5791() * 0.017453292F);
		                double knockZ = -class_3532.method_15362(this.method_5791() * 0.017453292F);
		                CombatEvent.forceKnockback(entity, (0.9F + f1) * 0.8F, knockX, knockZ, 0.3);
		                entity.method_18799(entity.method_18798().method_1031(0, 0.1, 0));
    	    		}
        		}
	        }
        }

        // Incremented last, so the tick windows above match the count at the start of the call.
        this.field_6011.method_12778(LIFE_TICKS, this.field_6011.method_12789(LIFE_TICKS) + 1);
    }

    /**
     * Replaces the inherited method_5773 with only method_5670, so the timeline advances exactly
     * once per call.
     */
    public void method_5773() {
        this.method_5670();
    }

    public boolean method_5810() {
        return false;
    }

    @Override
    public boolean method_5655() {
        return true;
    }

    /**
     * This and the empty overrides after it discard their input, so these paths cannot move or
     * push the effect.
     */
    @Override
    public void method_6005(double strength, double x, double z) {
    }

    public void method_5697(@NotNull class_1297 p_70108_1_) {
    }

    @Override
    public void method_5762(double deltaX, double deltaY, double deltaZ) {
    }

    protected void method_6070() {
    }

    public boolean method_5863() {
        return false;
    }

    public boolean method_5862() {
        return false;
    }

    /**
     * Damage is accepted only for the exact source object from method_48829; everything else
     * returns false.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (source == this.method_48923().method_48829()) {
            return super.method_5643(source, amount);
        } else {
            return false;
        }
    }

    @Override
    public boolean method_5732() {
        return false;
    }

    /**
     * Calls super first so inherited keys are registered before this class's four defaults.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    	super.method_5693(builder);
    	builder.method_56912(LIFE_TICKS, 0);
    	builder.method_56912(Z_ROT, 0.0F);
    	builder.method_56912(TYPE, 0);
    	builder.method_56912(SIZE, 2.0F);
    }

    /**
     * Assigns the field directly rather than through setCaster; casterUuid is left as it was, and
     * a failed lookup is retried on later calls.
     */
    @Nullable
    public class_1309 getCaster() {
        if (this.caster == null && this.casterUuid != null && this.method_37908() instanceof class_3218) {
        	class_1297 entity = ((class_3218)this.method_37908()).method_14190(this.casterUuid);
            if (entity instanceof class_1309) {
                this.caster = (class_1309)entity;
            }
        }

        return this.caster;
    }
    
    public boolean method_5987() {
    	return true;
	}
	
	public boolean method_5740() {
		return true;
	}
    
    public void method_6091(class_243 travelVector) {
    }
    
    public void method_5759(double x, double y, double z, float yRot, float xRot, int steps) {
    }
    
    public void method_5683(float yaw, int steps) {
    }
    
    @Override
    public boolean method_5809() {
    	return super.method_5809();
    }

    public void setCaster(@Nullable class_1309 caster) {
        this.caster = caster;
        this.casterUuid = caster == null ? null : caster.method_5667();
    }

    public float getAlpha() {
        return this.alpha;
    }

    public float getSi() {
    	return this.field_6011.method_12789(SIZE);
    }

    public float getZRi() {
    	return this.field_6011.method_12789(Z_ROT);
    }

    /**
     * Starts from method_26828's attributes and sets field_23716 to 1.0 and field_23719 to 0.0.
     */
    public static class_5132.class_5133 createAttributes() {
    	return class_1314.method_26828().method_26868(class_5134.field_23716, 1.0).method_26868(class_5134.field_23719, 0.0);
    }
    
    /**
     * No clamping; method_5670 writes this value on every call.
     */
    public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
}
