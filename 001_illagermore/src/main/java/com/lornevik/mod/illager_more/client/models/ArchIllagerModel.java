/*
 * Gives GeckoLib the geometry, texture and animation locations for an ArchIllager, built from
 * three paths fixed at construction, all in the illager_additions namespace. After the base
 * animation pass, each frame turns the Archillager bone around Y to follow the entity's head yaw,
 * unless the client check at the top returns early. Three static handlers share one shape. Each
 * plays a looping idle only while the entity's PHASE value equals its own number (1, 2 or 3), and
 * stops otherwise, so at most one of them plays for any phase.
 */
package com.lornevik.mod.illager_more.client.models;

import com.lornevik.mod.illager_more.entities.arch_illager.ArchIllager;

import net.minecraft.class_2960;
import net.minecraft.class_310;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class ArchIllagerModel <T extends ArchIllager & GeoEntity>
        extends GeoModel<T> {
    protected final String geoName;
    protected final String animationName;
    protected final String texturesName;
    private boolean isEffects;

    public void setEffects(boolean effects){
        this.isEffects=effects;
    }

    public boolean isEffects() {
        return isEffects;
    }

    @Override
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);
        if (class_310.method_1551().method_1493()){
            return;
        }
        // Null when the loaded geometry has no bone with this exact name, in which case nothing is
        // rotated.
        GeoBone head = this.getAnimationProcessor().getBone("Archillager");
        EntityModelData extraData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        // The model data must also be present. The rotation is skipped when pitch and yaw are both
        // exactly zero, so an entity looking straight ahead keeps its animated Y angle.
        if (head != null && extraData != null && (extraData.headPitch() != 0.0F || extraData.netHeadYaw() != 0.0F)) {
            // Converts degrees to radians (0.017453292 is pi/180) and sets rather than adds, so a
            // yaw of 90 becomes about 1.5708 and overwrites the animation's Y angle. Pitch never
            // reaches this bone.
            head.setRotY(extraData.netHeadYaw() * 0.017453292F);
        }
    }

    public ArchIllagerModel(String geoNames, String animationNames, String texturesNames) {
        this.animationName =  animationNames;
        this.geoName = geoNames;
        this.texturesName = texturesNames;
    }

    @Override
    public class_2960 getModelResource(T object) {
        return class_2960.method_60655("illager_additions", this.geoName);
    }

    @Override
    public class_2960 getTextureResource(T object) {
        return class_2960.method_60655("illager_additions", this.texturesName);
    }

    @Override
    public class_2960 getAnimationResource(T object) {
        return class_2960.method_60655("illager_additions", this.animationName);
    }
    public static PlayState orb(AnimationState<ArchIllager> state){
        ArchIllager animatable = state.getAnimatable();
        // For example, with PHASE at 2, this handler and orb2 return STOP while bodyRot plays
        // idle. The speed is reset to 1 before the animation is set.
        if (animatable.method_5841().method_12789(ArchIllager.PHASE)==1){
            state.getController().setAnimationSpeed(1);
            return state.setAndContinue(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }
        return PlayState.STOP;
    }
    public static PlayState bodyRot(AnimationState<ArchIllager> state){
        ArchIllager animatable = state.getAnimatable();
        if (animatable.method_5841().method_12789(ArchIllager.PHASE)==2){
            state.getController().setAnimationSpeed(1);
            return state.setAndContinue(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }
        return PlayState.STOP;
    }
    public static PlayState orb2(AnimationState<ArchIllager> state){
        ArchIllager animatable = state.getAnimatable();
        if (animatable.method_5841().method_12789(ArchIllager.PHASE)==3){
            state.getController().setAnimationSpeed(1);
            return state.setAndContinue(RawAnimation.begin().then("idle", Animation.LoopType.LOOP));
        }
        return PlayState.STOP;
    }
}
