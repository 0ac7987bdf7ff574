/*
 * Base renderer for illager-type GeckoLib entities that also draws held items and armor. Both
 * constructors end in the one taking a model, which adds the item layer and then the armor layer,
 * so subclasses only choose the model and may append more layers. Each frame, preRender records
 * the entity's two hand stacks in the protected fields before GeckoLib's own preRender runs, so
 * anything reading them later in that frame sees the stacks of the entity being drawn.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.client.renderers.layer.CustomBlockAndItemGeoLayer;
import com.lornevik.mod.illager_more.client.renderers.layer.CustomItemArmorGeoLayer;

import net.minecraft.class_1304;
import net.minecraft.class_1543;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws an illager with its held items on the hand bones and its armor on the armor bones.
 */
public class DefaultExtendedGeoEntityRenderer<T extends class_1543 & GeoEntity> extends GeoEntityRenderer<T> {
    /**
     * The held stacks of the entity drawn last, taken in preRender for item layers that tell the
     * hands apart.
     */
    protected class_1799 mainHandItem;
    protected class_1799 offhandItem;

    /**
     * Convenience form for entities whose model needs only the three paths; a subclass with its
     * own model class uses the other constructor and still gets both layers.
     */
    public DefaultExtendedGeoEntityRenderer(class_5617.class_5618 renderManager, String geoNames, String animationNames, String texturesNames) {
        this(renderManager, new DefaultGeoModel<>(geoNames, animationNames, texturesNames));
    }

    public DefaultExtendedGeoEntityRenderer(class_5617.class_5618 renderManager, GeoModel<T> model) {
        super(renderManager, model);
        // These two layers come first for every subclass, because super runs before the subclass
        // constructor body; any addRenderLayer call there lands after them.
        addRenderLayer(new CustomBlockAndItemGeoLayer<>(this));
        addRenderLayer(new CustomItemArmorGeoLayer<>(this));
    }

    @Override
    public void preRender(class_4587 poseStack, T animatable, BakedGeoModel model, class_4597 bufferSource, class_4588 buffer,
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        // The fields are overwritten for each entity drawn, so they hold only the current entity's
        // stacks and are stale outside its render.
        this.mainHandItem = animatable.method_6118(class_1304.field_6173);
        this.offhandItem = animatable.method_6118(class_1304.field_6171);
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
    }
}
