/*
 * Runs a short-lived attack effect entity whose look is set by seven keyed integer and float
 * values held in field_6011, defaulted in method_5693 and filled in by the spawnAttackEffect(s)
 * factories. Each frame the GeckoLib controller's predicate reads TYPE to choose an animation.
 * Each method_5670 call advances LIFE_TICKS and discards the entity once the count is high enough,
 * sooner for TYPE 0 when method_8608 is false. An optional caster, stored as an object and as a
 * UUID, is looked up again by UUID when needed and, while present, drags the effect along by its
 * method_18798 value.
 */
package com.lornevik.mod.illager_more.entities.effects;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class AttackEffects extends class_1297 implements GeoEntity {
    /**
     * GeckoLib instance cache built for this entity and handed back by getAnimatableInstanceCache.
     */
    AnimatableInstanceCache factory = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Counts method_5670 calls from 0 and drives every lifetime check in that method.
	 */
	public static final class_2940<Integer> LIFE_TICKS = class_2945.method_12791(AttackEffects.class, class_2943.field_13327);
	/**
	 * Chooses the animation in predicate (1 to 5); 0 marks the briefest effect, and 4 or more
	 * drops the caster on every call.
	 */
	public static final class_2940<Integer> TYPE = class_2945.method_12791(AttackEffects.class, class_2943.field_13327);
	/**
	 * CLASSES, THICKNESS, SIZE, LONGS and Z_ROT are only stored here and read back through the
	 * short getters at the end.
	 */
	public static final class_2940<Integer> CLASSES = class_2945.method_12791(AttackEffects.class, class_2943.field_13327);
	public static final class_2940<Float> THICKNESS = class_2945.method_12791(AttackEffects.class, class_2943.field_13320);
	public static final class_2940<Float> SIZE = class_2945.method_12791(AttackEffects.class, class_2943.field_13320);
	public static final class_2940<Float> LONGS = class_2945.method_12791(AttackEffects.class, class_2943.field_13320);
	public static final class_2940<Float> Z_ROT = class_2945.method_12791(AttackEffects.class, class_2943.field_13320);
    /**
     * Kept in step with casterUuid by setCaster, so the object can be found again from the UUID
     * after it is lost.
     */
    private class_1309 caster;
    private UUID casterUuid;

    public AttackEffects(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
        this.field_5985 = true;
    }
    
    /**
     * Only sets keyed values on a new instance; CLASSES stays at 1 and LONGS at 0.0 from
     * method_5693, and position, caster and adding to the level are left to the caller.
     */
    public static AttackEffects spawnAttackEffects(class_1299<?> entityType, class_1937 level, int type, float z_rot, float thickness, float size) {
    	AttackEffects effect = new AttackEffects(entityType, level);
    	effect.field_6011.method_12778(Z_ROT, z_rot);
    	effect.field_6011.method_12778(THICKNESS, thickness);
    	effect.field_6011.method_12778(SIZE, size);
    	effect.field_6011.method_12778(TYPE, type);
		return effect;
    }
    
    /**
     * Same as the shorter factory but also sets CLASSES; LONGS keeps its 0.0 default.
     */
    public static AttackEffects spawnAttackEffects(class_1299<?> entityType, class_1937 level, int type, float z_rot, float thickness, float size, int clses) {
    	AttackEffects effect = new AttackEffects(entityType, level);
    	effect.field_6011.method_12778(Z_ROT, z_rot);
    	effect.field_6011.method_12778(THICKNESS, thickness);
    	effect.field_6011.method_12778(SIZE, size);
    	effect.field_6011.method_12778(CLASSES, clses);
    	effect.field_6011.method_12778(TYPE, type);
		return effect;
    }
    
	/**
	 * Sets all five shape values plus TYPE; TYPE is written last in every factory.
	 */
	public static AttackEffects spawnAttackEffect(class_1299<?> entityType, class_1937 level, int type, float z_rot, float thickness, float size, int clses, float longs) {
	    AttackEffects effect = new AttackEffects(entityType, level);
	    effect.field_6011.method_12778(Z_ROT, z_rot);
		effect.field_6011.method_12778(THICKNESS, thickness);
		effect.field_6011.method_12778(LONGS, longs);
		effect.field_6011.method_12778(SIZE, size);
		effect.field_6011.method_12778(CLASSES, clses);
		effect.field_6011.method_12778(TYPE, type);
		return effect;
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
     * Ignores its argument and returns the level's method_8510 value.
     */
    public double getTick(Object o) {
        return this.method_37908().method_8510();
    }

    /**
     * Sets speed 1.25 on every call; TYPE 1 plays idle, 2 idle2, 3 stab, 4 idle3, 5 st, and any
     * other value, such as the default 0, leaves the controller's animation as it was while still
     * returning CONTINUE.
     */
    private PlayState predicate(AnimationState<AttackEffects> event) {
        event.getController().setAnimationSpeed(1.25);
        if (this.field_6011.method_12789(TYPE) == 1) {
            event.getController().setAnimation(RawAnimation.begin().thenPlay("idle"));
        } else if (this.field_6011.method_12789(TYPE) == 2) {
            event.getController().setAnimation(RawAnimation.begin().thenPlay("idle2"));
        } else if (this.field_6011.method_12789(TYPE) == 3) {
            event.getController().setAnimation(RawAnimation.begin().thenPlay("stab"));
        } else if (this.field_6011.method_12789(TYPE) == 4) {
            event.getController().setAnimation(RawAnimation.begin().thenPlay("idle3"));
        } else if (this.field_6011.method_12789(TYPE) == 5) {
            event.getController().setAnimation(RawAnimation.begin().thenPlay("st"));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void method_5670() {
    	// field_6012 is advanced here as well as LIFE_TICKS, since this method replaces the base
    	// behaviour.
    	++this.field_6012;
        // Has no return, so the rest of the call still runs; LIFE_TICKS first reads 25 on the 26th
        // call.
        if (this.field_6011.method_12789(LIFE_TICKS) > 24) {
             this.method_5650(class_1297.class_5529.field_26999);
        }

        // Clearing through setCaster also drops the UUID, so getCaster cannot bring the caster
        // back and these types never follow anyone.
        if (this.field_6011.method_12789(TYPE) >= 4) {
        	this.setCaster(null);
        }

        // Type 0 effects only live for a couple of ticks on the server
        if (!this.method_37908().method_8608() && this.field_6011.method_12789(LIFE_TICKS) > 1 && this.field_6011.method_12789(TYPE) == 0) {
        	this.method_31472();
        }

        // Follow the caster's movement
        if (this.getCaster() != null) {
        	this.method_5784(class_1313.field_6308, this.getCaster().method_18798());
        }

        // Incremented last, so every check above sees the count from before this call.
        this.field_6011.method_12778(LIFE_TICKS, this.field_6011.method_12789(LIFE_TICKS) + 1);
    }

    public boolean method_5810() {
        return false;
    }

    public boolean method_5862() {
        return false;
    }

    /**
     * Only a source that is the very object returned by method_48829 reaches super; all other
     * damage is refused with false.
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
     * Defaults used until a factory overwrites them: THICKNESS 1.0, SIZE 2.0, CLASSES 1,
     * everything else zero.
     */
    protected void method_5693(class_2945.class_9222 builder) {
    	builder.method_56912(LIFE_TICKS, 0);
    	builder.method_56912(Z_ROT, 0.0F);
    	builder.method_56912(THICKNESS, 1.0F);
    	builder.method_56912(LONGS, 0.0F);
    	builder.method_56912(TYPE, 0);
    	builder.method_56912(CLASSES, 1);
    	builder.method_56912(SIZE, 2.0F);
    }

    /**
     * Neither this nor method_5652 reads or writes any nbt, so keyed values and the caster are not
     * stored by them.
     */
    protected void method_5749(class_2487 nbt) {
    }

    protected void method_5652(class_2487 nbt) {
    }

    /**
     * Resolves lazily: only when the object is null, a UUID is known and the level is a
     * class_3218; a missing or non-class_1309 result leaves null and the lookup is tried again on
     * the next call.
     */
    @Nullable
    public class_1309 getCaster() {
        if (this.caster == null && this.casterUuid != null && this.method_37908() instanceof class_3218) {
        	class_1297 entity = ((class_3218)this.method_37908()).method_14190(this.casterUuid);
            if (entity instanceof class_1309) {
                this.setCaster((class_1309)entity);
            }
        }

        return this.caster;
    }
    
    @Override
    public boolean method_5809() {
    	return super.method_5809();
    }

    /**
     * Passing null clears both fields, which stops any later UUID lookup.
     */
    public void setCaster(@Nullable class_1309 caster) {
        this.caster = caster;
        this.casterUuid = caster == null ? null : caster.method_5667();
    }

    /**
     * These getters read the current keyed values, so they reflect whatever the factories or
     * defaults set.
     */
    public int getTy() {
        return this.field_6011.method_12789(TYPE);
    }
    
    public float getLongs() {
    	return this.field_6011.method_12789(LONGS);
    }
    
    public int getCl() {
    	return this.field_6011.method_12789(CLASSES);
    }
    
    public float getTh() {
    	return this.field_6011.method_12789(THICKNESS);
    }
    
    public float getSi() {
    	return this.field_6011.method_12789(SIZE);
    }

    public float getZR() {
    	return this.field_6011.method_12789(Z_ROT);
    }
}
