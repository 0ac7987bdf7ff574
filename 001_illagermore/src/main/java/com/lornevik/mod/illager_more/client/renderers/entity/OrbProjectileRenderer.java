/*
 * Draws a MagicCubeProjectile with the same orb geometry, animation and texture as the explode
 * renderer. preRender applies the same five-rotation stack before handing off to GeckoLib, and the
 * base pass uses class_1921.method_23026.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.entities.arch_illager.projectile.MagicCubeProjectile;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_7833;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class OrbProjectileRenderer extends GeoEntityRenderer<MagicCubeProjectile> {
    public OrbProjectileRenderer(class_5617.class_5618 renderManager) {
        super(renderManager, new DefaultGeoModel<>("geo/orb.geo.json", "animations/orb.animation.json", "textures/entities/arch_illager_orb.png"));
    }

    @Override
    public void preRender(class_4587 poseStack, MagicCubeProjectile animatable, BakedGeoModel model, class_4597 bufferSource, class_4588 buffer,
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        // The rotation about class_7833.field_40716 uses the negated partialTick blend of
        // field_5982 and method_36454() minus 90. The rotations that follow are applied in the
        // frame this one leaves, so their order matters.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(-class_3532.method_16439(partialTick, animatable.field_5982, animatable.method_36454()) - 90.0f));
        // The rotation about field_40718 uses the negated blend of field_6004 and method_36455().
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(-class_3532.method_16439(partialTick, animatable.field_6004, animatable.method_36455())));
        // The quaternion from field_4676.method_24197() is applied after the two entity-driven
        // turns.
        poseStack.method_22907(this.field_4676.method_24197());
        // The fixed 90 and 180 degree turns come last, so they act closest to the model's own
        // axes.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(90));
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(180));
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
    }

    @Override
    public class_1921 getRenderType(MagicCubeProjectile animatable, class_2960 texture, class_4597 bufferSource, float partialTick) {
        // The base pass uses class_1921.method_23026 with the orb texture.
        return class_1921.method_23026(texture);
    }
}
