/*
 * A short-lived, GeckoLib-animated visual entity with no saved data. spawnAttackEffects builds it
 * with a synced TYPE and ALPHA. Each method_5773 call then fades ALPHA from LIFE_TICKS 5 onward
 * and requests removal once LIFE_TICKS is above 10, while predicate turns TYPE 1 or 2 into the
 * phantom_1 or phantom_2 loop. The caster is kept both as a reference and as a UUID, so getCaster
 * can look it up again on the server.
 */
package com.lornevik.mod.illager_more.entities.effects;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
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

public class PhantomEffects extends class_1297 implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    public static final class_2940<Integer> LIFE_TICKS = class_2945.method_12791(PhantomEffects.class, class_2943.field_13327);
    public static final class_2940<Integer> TYPE = class_2945.method_12791(PhantomEffects.class, class_2943.field_13327);
    public static final class_2940<Float> ALPHA = class_2945.method_12791(PhantomEffects.class, class_2943.field_13320);

    private class_1309 caster;
    private UUID casterUuid;

    public PhantomEffects(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
    }

    /**
     * Only builds the entity and sets ALPHA and TYPE; the entity is not positioned or added to the
     * level here.
     */
    public static PhantomEffects spawnAttackEffects(class_1299<?> entityType, class_1937 level, int typeId, float alpha) {
        PhantomEffects effects = new PhantomEffects(entityType, level);
        effects.field_6011.method_12778(ALPHA, alpha);
        effects.field_6011.method_12778(TYPE, typeId);
        return effects;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Plays at 0.15 speed; a TYPE other than 1 or 2 sets no animation but still returns CONTINUE.
     */
    private <P extends GeoEntity> PlayState predicate(AnimationState<P> event) {
        event.getController().setAnimationSpeed(0.15d);
        if (this.field_6011.method_12789(TYPE) == 1) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("phantom_1"));
        } else if (this.field_6011.method_12789(TYPE) == 2) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("phantom_2"));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void method_5773() {
        // Removal is requested first, yet the rest of the call still runs. Starting from alpha 1,
        // the 0.12 cut applies at LIFE_TICKS 5 through 11, seven times, which leaves about 0.16
        // when removal is requested at 11.
        if (this.field_6011.method_12789(LIFE_TICKS) > 10) {
            this.method_5650(class_1297.class_5529.field_26999);
        }
        if (this.getLifeTick() >= 5f) {
            this.setAlpha(this.getAlpha() - 0.12f);
        }
        this.field_6011.method_12778(LIFE_TICKS, this.field_6011.method_12789(LIFE_TICKS) + 1);
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public boolean method_5643(class_1282 damageSource, float amount) {
        // Only a source equal by reference to method_48923().method_48829() reaches super; all
        // other damage is refused.
        if (damageSource == method_48923().method_48829()) {
            return super.method_5643(damageSource, amount);
        }
        return false;
    }

    @Override
    public boolean method_5732() {
        return false;
    }

    /**
     * The defaults are LIFE_TICKS 0, ALPHA 1 and TYPE 0, and predicate maps TYPE 0 to no
     * animation.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(LIFE_TICKS, 0);
        builder.method_56912(ALPHA, 1f);
        builder.method_56912(TYPE, 0);
    }

    /**
     * Both compound methods are empty, so neither casterUuid nor the synced values are stored in
     * or restored from class_2487.
     */
    @Override
    protected void method_5749(class_2487 compound) {

    }

    @Override
    protected void method_5652(class_2487 compound) {

    }

    /**
     * Resolves the UUID only when no reference is held and the level is a class_3218. A missing or
     * non-class_1309 result is not cached, so the lookup repeats on later calls, and elsewhere
     * this returns only the stored reference or null.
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

    @Override
    public boolean method_5809() {
        return super.method_5809();
    }

    /**
     * Keeps the UUID in step with the reference; null clears both.
     */
    public void setCaster(@Nullable class_1309 pCaster) {
        this.caster = pCaster;
        this.casterUuid = pCaster == null ? null : pCaster.method_5667();
    }

    public int getTypes() {
        return this.field_6011.method_12789(TYPE);
    }
    public float getLifeTick() {
        return this.field_6011.method_12789(LIFE_TICKS);
    }

    public void setLifeTick(int lifeTick) {
        this.field_6011.method_12778(LIFE_TICKS, lifeTick);
    }

    public float getAlpha() {
        return this.field_6011.method_12789(ALPHA);
    }

    public void setAlpha(float alpha) {
        this.field_6011.method_12778(ALPHA, alpha);
    }
}
