/*
 * A GeckoLib model for RedstoneGolemEntity with fixed geometry, texture and animation paths in the
 * "illager_additions" namespace. After the parent's processing, it turns the "head" bone to the
 * entity's head yaw.
 */
package com.lornevik.mod.illager_more.client.models;

import com.lornevik.mod.illager_more.entities.RedstoneGolemEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class RedstoneGolemModel<T extends RedstoneGolemEntity & GeoEntity> extends GeoModel<T> {

    @Override
    public class_2960 getModelResource(T object) {
        return class_2960.method_60655("illager_additions", "geo/redstone_golem.geo.json");
    }

    @Override
    public class_2960 getTextureResource(T object) {
        return class_2960.method_60655("illager_additions","textures/entities/redstone_golem.png");
    }

    @Override
    public class_2960 getAnimationResource(T animatable) {
        return class_2960.method_60655("illager_additions","animations/redstone_golem.animation.json");
    }

    @Override
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);
        GeoBone head = this.getAnimationProcessor().getBone("head");
        if (head != null) {
            EntityModelData extraData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
            // The rotation is written only when pitch or yaw is non-zero. Only yaw is applied, so
            // head pitch never tilts this bone.
            if (extraData.headPitch() != 0.0f || extraData.netHeadYaw() != 0.0f) {
                // Degrees are converted to radians; for example, a yaw of -45 becomes about
                // -0.785.
                head.setRotY(extraData.netHeadYaw() * 0.017453292f);
            }
        }
    }
}
