/*
 * Supplies GeckoLib with geometry, texture and animation locations in the illager_additions
 * namespace, for any GeoEntity, each built from a path passed to the constructor.
 */
package com.lornevik.mod.illager_more.client.models;

import net.minecraft.class_2960;
import net.minecraft.class_310;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class DefaultGeoItemModel <T extends GeoEntity>
        extends GeoModel<T> {
    protected final String geoName;
    protected final String animationName;
    protected final String texturesName;

    /**
     * The paths are stored without any checks and used as given by the getters below.
     */
    public DefaultGeoItemModel(String geoNames, String animationNames, String texturesNames) {
        this.animationName =  animationNames;
        this.geoName = geoNames;
        this.texturesName = texturesNames;
    }

    /**
     * Makes no bone changes and does not call the base method, so bones keep exactly what the
     * animations set.
     */
    @Override
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {

        if (class_310.method_1551().method_1493()){
            return;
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
