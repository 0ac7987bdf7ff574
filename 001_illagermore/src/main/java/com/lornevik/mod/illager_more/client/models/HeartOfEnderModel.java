/*
 * A GeckoLib model for the HeartOfEnder entity. It builds its geometry, texture and animation
 * locations in the "illager_additions" namespace from three paths given to the constructor. On
 * each animation pass it turns the "body" bone to the head yaw, unless the game is paused or the
 * entity is attacking or dying. A private predicate picks a looping clip and playback speed from
 * the entity's death, attack, effect, field_6012 and horizontal-speed state. An effects flag is
 * stored through setEffects and isEffects.
 */
package com.lornevik.mod.illager_more.client.models;

import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.HeartOfEnder;

import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class HeartOfEnderModel<T extends HeartOfEnder & GeoEntity> extends GeoModel<T> {
    protected final String geoName;
    protected final String animationName;
    protected final String texturesName;
    private boolean isEffects;

    public void setEffects(boolean effects) {
        this.isEffects = effects;
    }

    public boolean isEffects() {
        return this.isEffects;
    }

    @Override
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        // The parent's processing runs first, so the body yaw set below is applied on top of it.
        super.setCustomAnimations(animatable, instanceId, animationState);
        // Skip head tracking while the game is paused
        if (class_310.method_1551().method_1493()) {
            return;
        }
        // While attacking or dying, the body bone keeps whatever rotation those animations give
        // it.
        if (!animatable.isAttack() && !animatable.isDie()) {
            GeoBone body = this.getAnimationProcessor().getBone("body");
            EntityModelData extraData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
            // The bone may be missing from the geometry and the model data may be absent, so both
            // are checked. When pitch and yaw are both exactly zero, the animated rotation is left
            // alone.
            if (body != null && extraData != null && (extraData.headPitch() != 0.0f || extraData.netHeadYaw() != 0.0f)) {
                // Only yaw is applied, converted from degrees to radians; for example, a 90 degree
                // yaw becomes about 1.5708 radians.
                body.setRotY(extraData.netHeadYaw() * 0.017453292f);
            }
        }
    }

    public HeartOfEnderModel(String geoNames, String animationNames, String texturesNames) {
        this.animationName = animationNames;
        this.geoName = geoNames;
        this.texturesName = texturesNames;
    }

    @Override
    public class_2960 getModelResource(T object) {
        // Paths are relative to the namespace; for example, "geo/x.geo.json" resolves to
        // illager_additions:geo/x.geo.json.
        return class_2960.method_60655("illager_additions", geoName);
    }

    @Override
    public class_2960 getTextureResource(T object) {
        return class_2960.method_60655("illager_additions", texturesName);
    }

    @Override
    public class_2960 getAnimationResource(T animatable) {
        return class_2960.method_60655("illager_additions", animationName);
    }

    /**
     * Checks run in priority order: death first, then attack type, then the field_6012 window,
     * then idle against walk. Each returning branch sets its own speed before its clip.
     */
    private PlayState predicate(AnimationState<T> state) {
        AnimationController<T> controller = state.getController();
        T entity = state.getAnimatable();
        // The speed is reset first, so an attacking entity that matches no attack branch ends at
        // speed 1.0 with its current animation unchanged.
        controller.setAnimationSpeed(1.0);

        class_243 velocity = entity.method_18798();
        // Only horizontal motion counts; a velocity of (0.3, -0.08, 0.4) gives sqrt(0.09 + 0.16) =
        // 0.5.
        float groundSpeed = class_3532.method_15355((float) (velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350));

        if (entity.isDie()) {
            controller.setAnimationSpeed(0.8);
            controller.setAnimation(RawAnimation.begin().then("animation.arch_vessel.defeat", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }
        if (entity.isAttack()) {
            if (entity.getAttackType() == 1) {
                controller.setAnimationSpeed(0.7);
                controller.setAnimation(RawAnimation.begin().then("animation.arch_vessel.attack", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            } else if (entity.getAttackType() == 2) {
                controller.setAnimationSpeed(0.666);
                controller.setAnimation(RawAnimation.begin().then("animation.arch_vessel.summon", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            } else if (entity.getAttackType() == 3 && entity.hasEffect()) {
                controller.setAnimationSpeed(0.9);
                controller.setAnimation(RawAnimation.begin().then("animation.arch_vessel.summon_heads", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
            else if (!entity.hasEffect()) {
                controller.setAnimationSpeed(0.7);
                controller.setAnimation(RawAnimation.begin().then("animation.arch_vessel.apparition", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
            return PlayState.CONTINUE;
        } else {
            // Play the appearing animation during the first ticks of life
            if (entity.field_6012 <= 17) {
                controller.setAnimationSpeed(1.0);
                controller.setAnimation(RawAnimation.begin().then("animation.arch_vessel.apparition", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
            // groundSpeed is a square root, so it is never negative, and this branch covers speeds
            // from 0 up to just under 0.15.
            if (groundSpeed > -0.15f && groundSpeed < 0.15f) {
                controller.setAnimationSpeed(1.0);
                controller.setAnimation(RawAnimation.begin().then("animation.arch_vessel.idle", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            } else {
                // Playback speed is groundSpeed × 20 × 0.18, clamped to [0.15, 2.1]. For example,
                // 0.25 gives 0.9, 0.7 gives 2.52 and is capped at 2.1, and the smallest speed that
                // reaches here, 0.15, gives 0.54.
                controller.setAnimationSpeed(Math.max(Math.min(groundSpeed * 20.0f * 0.18, 2.1), 0.15));
                controller.setAnimation(RawAnimation.begin().then("animation.arch_vessel.walk", Animation.LoopType.LOOP));
                return PlayState.CONTINUE;
            }
        }
    }

}
