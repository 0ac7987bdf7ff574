/*
 * Resolves resources the same way as the other default models, but uses absolute angles for look
 * tracking. After the base animation pass, bipedHead is set straight to the head pitch and yaw for
 * any entity. For NewCowboyEntity, the right-arm rotator bone gets the same angles. Both bones
 * stay as animated when pitch and yaw are both zero, when the model data is missing, or when the
 * client check at the top returns early.
 */
package com.lornevik.mod.illager_more.client.models;

import com.lornevik.mod.illager_more.entities.NewCowboyEntity;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class DefaultGeoModelFabric<T extends class_1297 & GeoEntity> extends GeoModel<T> {
    protected final String geoName;
    protected final String animationName;
    protected final String texturesName;

    public DefaultGeoModelFabric(String geoNames, String animationNames, String texturesNames) {
        this.animationName = animationNames;
        this.geoName = geoNames;
        this.texturesName = texturesNames;
    }

    @Override
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);
        if (class_310.method_1551().method_1493()) {
            return;
        }

        // Handle head rotation (bipedHead)
        GeoBone head = this.getAnimationProcessor().getBone("bipedHead");
        EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        // The null check on entityData lets entities without model data skip tracking instead of
        // failing on headPitch().
        if (head != null && entityData != null && (entityData.headPitch() != 0.0F || entityData.netHeadYaw() != 0.0F)) {
            // Set absolute rotation
            head.setRotX(entityData.headPitch() * 0.017453292F);
            // For example, a yaw of -45 degrees times 0.017453292 gives about -0.785 rad, which
            // replaces whatever Y rotation the animation produced.
            head.setRotY(entityData.netHeadYaw() * 0.017453292F);
        }

        // Handle cowboy hand rotation
        if (animatable instanceof NewCowboyEntity) {
            // Looked up only for cowboys, so other entities never touch this bone, even if their
            // geometry has one.
            GeoBone hand = this.getAnimationProcessor().getBone("bipedArmRightBaseRotator");
            if (hand != null && entityData != null && (entityData.headPitch() != 0.0F || entityData.netHeadYaw() != 0.0F)) {
                // Set absolute rotation
                hand.setRotX(entityData.headPitch() * 0.017453292F);
                hand.setRotY(entityData.netHeadYaw() * 0.017453292F);
            }
        }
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
    public class_2960 getAnimationResource(T animatable) {
        return class_2960.method_60655("illager_additions", this.animationName);
    }
}
