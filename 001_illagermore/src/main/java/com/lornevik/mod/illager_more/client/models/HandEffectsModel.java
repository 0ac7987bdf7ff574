/*
 * GeckoLib model for hand attack effect entities that share one fixed geometry file, while the
 * texture and animation files come from the constructor. Each time custom animations are applied,
 * it slows the controller to 0.75 speed and picks a play-once animation from the entity's tracked
 * HandAttackEffects.TYPE value.
 */
package com.lornevik.mod.illager_more.client.models;

import com.lornevik.mod.illager_more.entities.effects.HandAttackEffects;

import net.minecraft.class_2960;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.model.GeoModel;

public class HandEffectsModel<T extends HandAttackEffects> extends GeoModel<T> {


protected final String animationName;
protected final String texturesName;

/**
 * Both strings are paths inside the "illager_additions" namespace and are turned into identifiers
 * on each lookup, not checked here.
 */
public HandEffectsModel(String animationNames, String texturesNames) {
        this.animationName = animationNames;
        this.texturesName = texturesNames;
}

    public void setMolangQueries(GeoEntity animatable, double seekTime) {
    }
    @Override
    public class_2960 getModelResource(T object) {
        // Ignores the instance, so every effect model uses this geometry whatever the constructor
        // received.
        return class_2960.method_60655("illager_additions", "geo/effects/hand_attack.geo.json");
    }
    @Override
    public class_2960 getTextureResource(T object) {
        return class_2960.method_60655("illager_additions", texturesName);
    }
    @Override
    public class_2960 getAnimationResource(T animatable) {
        return class_2960.method_60655("illager_additions", animationName);
    }


    @Override
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        // Set on every call, so any other speed on this controller is replaced.
        animationState.getController().setAnimationSpeed(.75);
        // For example, TYPE 2 plays "attack_ground" once; a value outside 1 to 3 leaves the
        // controller's current animation unchanged.
        if(animatable.method_5841().method_12789(HandAttackEffects.TYPE) == 1){
            animationState.getController().setAnimation(RawAnimation.begin().then("attack", Animation.LoopType.PLAY_ONCE));
        }
        else if (animatable.method_5841().method_12789(HandAttackEffects.TYPE) == 2) {
            animationState.getController().setAnimation(RawAnimation.begin().then("attack_ground", Animation.LoopType.PLAY_ONCE));
        }
        else if (animatable.method_5841().method_12789(HandAttackEffects.TYPE) == 3) {
            animationState.getController().setAnimation(RawAnimation.begin().then("attack_ground2", Animation.LoopType.PLAY_ONCE));
        }
    }
}
