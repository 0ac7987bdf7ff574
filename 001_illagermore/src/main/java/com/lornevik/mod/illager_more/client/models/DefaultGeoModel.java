/*
 * Drives head and arm look-tracking for biped-style GeckoLib entities whose resources come from
 * three constructor paths in the illager_additions namespace. Each frame it adds the look pitch
 * and yaw to the animated rotation of bipedHead, except for MonkEntity. For NewCowboyEntity it
 * also aims the right-arm rotator bone along the look direction. It then sets the cowboy's head to
 * that same absolute angle, replacing the value added earlier.
 */
package com.lornevik.mod.illager_more.client.models;

import com.lornevik.mod.illager_more.entities.MonkEntity;
import com.lornevik.mod.illager_more.entities.NewCowboyEntity;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class  DefaultGeoModel <T extends class_1297 & GeoEntity>
        extends DefaultedEntityGeoModel<T> {
    protected final String geoName;
    protected final String animationName;
    protected final String texturesName;

    public DefaultGeoModel(String geoNames, String animationNames, String texturesNames) {
        // The base class gets a placeholder location. All three resource getters below are
        // overridden, so none of them returns anything built from it.
        super(class_2960.method_60655("illager_additions", "null"));
        this.animationName =  animationNames;
        this.geoName = geoNames;
        this.texturesName = texturesNames;
    }

    @Override
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {

        if (class_310.method_1551().method_1493()){
            return;
        }
        GeoBone head = this.getAnimationProcessor().getBone("bipedHead");
        GeoBone hand = this.getAnimationProcessor().getBone("bipedArmRightBaseRotator");
        EntityModelData entityData =animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        // MonkEntity heads keep only their animated rotation. The cowboy branch below does not
        // check this flag.
        boolean skipHeadTracking = animatable instanceof MonkEntity;
        if (head != null && !skipHeadTracking && (entityData.headPitch() != 0.0F || entityData.netHeadYaw() != 0.0F)) {
            // Adds to the current angle rather than replacing it, so the look offset sits on top
            // of the animation. For example, an animated pitch of 0.2 rad plus a look pitch of 30
            // degrees gives about 0.724 rad.
            head.setRotX(head.getRotX() + entityData.headPitch() * 0.017453292F);
            head.setRotY(head.getRotY() + entityData.netHeadYaw() * 0.017453292F);
        }
        // Check if entity is a cowboy
        if (animatable instanceof NewCowboyEntity && hand != null && (entityData.headPitch() != 0.0F || entityData.netHeadYaw() != 0.0F)) {
            hand.setRotX(entityData.headPitch() * 0.017453292F);
            hand.setRotY(entityData.netHeadYaw() * 0.017453292F);

            if (head != null){
                // Overwrites the sum set above with the plain look angle, so a cowboy's head and
                // arm point the same way.
                head.setRotX(entityData.headPitch() * 0.017453292F);
                head.setRotY(entityData.netHeadYaw() * 0.017453292F);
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
    public class_2960 getAnimationResource(T object) {
        return class_2960.method_60655("illager_additions", this.animationName);
    }
}
