/*
 * A GeckoLib model for armor items that resolves geometry, animation and texture files in the
 * "illager_additions" namespace. The paths can be given one by one or derived from a single base
 * name.
 */
package com.lornevik.mod.illager_more.client.models.armor;

import net.minecraft.class_1738;
import net.minecraft.class_2960;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.model.GeoModel;

public class DefaultArmorModel<T extends class_1738 & GeoItem> extends GeoModel<T> {
    protected final String geoName;
    protected final String animationName;
    protected final String texturesName;

    /**
     * For base name "x", the paths are geo/armor/x.geo.json, animations/x.animation.json and
     * textures/armor/x.png. The animation file is not placed under an armor folder.
     */
    public DefaultArmorModel(String baseName) {
        this(
                "geo/armor/" + baseName + ".geo.json",
                "animations/" + baseName + ".animation.json",
                "textures/armor/" + baseName + ".png"
        );
    }

    /**
     * Each path is used as given, relative to the namespace, with no prefix or suffix added.
     */
    public DefaultArmorModel(String geoNames, String animationNames, String texturesNames) {
        this.animationName = animationNames;
        this.geoName = geoNames;
        this.texturesName = texturesNames;
    }

    @Override
    public class_2960 getModelResource(T object) {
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
}
