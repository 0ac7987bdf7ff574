package com.lornevik.mod.illager_more.client.renderers.armor;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexMultiConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.processor.IBone;
import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.renderers.geo.GeoArmorRenderer;
import software.bernie.geckolib3.util.GeoUtils;

/**
 * Armor renderer that can draw an optional second, glowing-texture pass, and that places bones
 * from the biped parts with fixed offsets.
 */
public class DefaultGeoArmorRenderer<T extends ArmorItem & IAnimatable> extends GeoArmorRenderer<T> {

    public DefaultGeoArmorRenderer(AnimatedGeoModel<T> modelProvider) {super(modelProvider);}

    @Override
    public void render(float partialTick, PoseStack poseStack, VertexConsumer buffer, int packedLight) {
        // The normal pass always runs. The second pass runs only when an eyes texture and rtb are
        // both present.
        super.render(partialTick, poseStack, buffer, packedLight);

        VertexConsumer ivb;

        if (getEyesTextureLocation() == null || rtb == null) return;

        // The second pass writes to two buffers from rtb at once. The buffer passed into this
        // method is not used for it.
        ivb = VertexMultiConsumer.m_86168_(rtb.m_6299_(RenderType.m_110484_()), rtb.m_6299_(RenderType.m_110431_(getEyesTextureLocation())));

        super.render(partialTick, poseStack, ivb, packedLight);
    }

    /**
     * Returning null here disables the second pass. Subclasses override it to supply the texture.
     */
    public ResourceLocation getEyesTextureLocation() {
        return null;
    }

    /**
     * Each bone takes its position from the matching biped part, with Y negated. Arms shift X by
     * ±5 and Y by 2; legs shift X by ±2 and Y by 12. For example, a right arm part at x = -5, y =
     * 2 puts the bone at 0, 0.
     */
    protected void fitToBiped() {
        if (headBone != null) {
            IBone headBone = getGeoModelProvider().getBone(this.headBone);
            // Rotations are copied only when the wearer is not IAnimatable, so animated wearers
            // keep their own bone rotations. Positions are always set.
            if (!(entityLiving instanceof IAnimatable))
                GeoUtils.copyRotations(f_102808_, headBone);
            headBone.setPositionX(f_102808_.f_104200_);
            headBone.setPositionY(-f_102808_.f_104201_);
            headBone.setPositionZ(f_102808_.f_104202_);
        }

        if (bodyBone != null) {
            IBone bodyBone = getGeoModelProvider().getBone(this.bodyBone);
            if (!(entityLiving instanceof IAnimatable))
                GeoUtils.copyRotations(f_102810_, bodyBone);
            bodyBone.setPositionX(f_102810_.f_104200_);
            bodyBone.setPositionY(-f_102810_.f_104201_);
            bodyBone.setPositionZ(f_102810_.f_104202_);
        }

        if (rightArmBone != null) {
            IBone rightArmBone = getGeoModelProvider().getBone(this.rightArmBone);
            if (!(entityLiving instanceof IAnimatable))
                GeoUtils.copyRotations(f_102811_, rightArmBone);
            rightArmBone.setPositionX(f_102811_.f_104200_ + 5.0F);
            rightArmBone.setPositionY(2.0F - f_102811_.f_104201_);
            rightArmBone.setPositionZ(f_102811_.f_104202_);
        }

        if (leftArmBone != null) {
            IBone leftArmBone = getGeoModelProvider().getBone(this.leftArmBone);
            if (!(entityLiving instanceof IAnimatable))
                GeoUtils.copyRotations(f_102812_, leftArmBone);
            leftArmBone.setPositionX(f_102812_.f_104200_ - 5.0F);
            leftArmBone.setPositionY(2.0F - f_102812_.f_104201_);
            leftArmBone.setPositionZ(f_102812_.f_104202_);
        }

        if (rightLegBone != null) {
            IBone rightLegBone = getGeoModelProvider().getBone(this.rightLegBone);
            if (!(entityLiving instanceof IAnimatable))
                GeoUtils.copyRotations(f_102813_, rightLegBone);
            rightLegBone.setPositionX(f_102813_.f_104200_ + 2.0F);
            rightLegBone.setPositionY(12.0F - f_102813_.f_104201_);
            rightLegBone.setPositionZ(f_102813_.f_104202_);

            // A boot bone is placed only inside its leg's branch, so it moves only when the leg
            // bone is also set. It uses the leg's part and offsets.
            if (rightBootBone != null) {
                IBone rightBootBone = getGeoModelProvider().getBone(this.rightBootBone);
                if (!(entityLiving instanceof IAnimatable))
                    GeoUtils.copyRotations(f_102813_, rightBootBone);
                rightBootBone.setPositionX(f_102813_.f_104200_ + 2.0F);
                rightBootBone.setPositionY(12.0F - f_102813_.f_104201_);
                rightBootBone.setPositionZ(f_102813_.f_104202_);
            }
        }

        if (leftLegBone != null) {
            IBone leftLegBone = getGeoModelProvider().getBone(this.leftLegBone);
            if (!(entityLiving instanceof IAnimatable))
                GeoUtils.copyRotations(f_102814_, leftLegBone);
            leftLegBone.setPositionX(f_102814_.f_104200_ - 2.0F);
            leftLegBone.setPositionY(12.0F - f_102814_.f_104201_);
            leftLegBone.setPositionZ(f_102814_.f_104202_);

            if (leftBootBone != null) {
                IBone leftBootBone = getGeoModelProvider().getBone(this.leftBootBone);
                GeoUtils.copyRotations(f_102814_, leftBootBone);
                leftBootBone.setPositionX(f_102814_.f_104200_ - 2.0F);
                leftBootBone.setPositionY(12.0F - f_102814_.f_104201_);
                leftBootBone.setPositionZ(f_102814_.f_104202_);
            }
        }
    }
}
