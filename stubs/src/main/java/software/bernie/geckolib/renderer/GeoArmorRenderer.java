// Stand-in for GeckoLib 4.5: the armor renderer, a biped model that draws a GeoItem's armor model fitted to the wearer.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_630;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import software.bernie.geckolib.util.RenderUtil;

/**
 * Use: {@link #prepForRender} with the wearer, the stack, the slot and the vanilla armor model, then
 * {@code method_2828} (Model.render / renderToBuffer), which runs the GeoRenderer pipeline. Before the bones are
 * drawn, the armor bones (armorHead, armorBody, armorRightArm, armorLeftArm, armorRightLeg, armorLeftLeg,
 * armorRightBoot, armorLeftBoot) take the rotation and position of the matching vanilla model part; a wearer that
 * isn't GeckoLib-animated then shows only the bones of the worn slot.
 */
@SuppressWarnings("rawtypes")
public class GeoArmorRenderer<T extends class_1792 & GeoItem> extends class_572 implements GeoRenderer<T> {
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected final GeoModel<T> model;

    protected T animatable;
    protected class_572<?> baseModel;

    protected BakedGeoModel lastModel;
    protected GeoBone head;
    protected GeoBone body;
    protected GeoBone rightArm;
    protected GeoBone leftArm;
    protected GeoBone rightLeg;
    protected GeoBone leftLeg;
    protected GeoBone rightBoot;
    protected GeoBone leftBoot;

    protected class_1297 currentEntity;
    protected class_1799 currentStack;
    protected class_1304 currentSlot;

    public GeoArmorRenderer(GeoModel<T> model) {
        super(RenderUtil.createHumanoidRoot());
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return this.model;
    }

    @Override
    public long getInstanceId(T animatable) {
        return GeoItem.getId(this.currentStack) + this.currentEntity.method_5628();
    }

    @Override
    public List<GeoRenderLayer<T>> getRenderLayers() {
        return this.renderLayers;
    }

    @Nullable public GeoBone getHeadBone() { return this.model.getBone("armorHead").orElse(null); }
    @Nullable public GeoBone getBodyBone() { return this.model.getBone("armorBody").orElse(null); }
    @Nullable public GeoBone getRightArmBone() { return this.model.getBone("armorRightArm").orElse(null); }
    @Nullable public GeoBone getLeftArmBone() { return this.model.getBone("armorLeftArm").orElse(null); }
    @Nullable public GeoBone getRightLegBone() { return this.model.getBone("armorRightLeg").orElse(null); }
    @Nullable public GeoBone getLeftLegBone() { return this.model.getBone("armorLeftLeg").orElse(null); }
    @Nullable public GeoBone getRightBootBone() { return this.model.getBone("armorRightBoot").orElse(null); }
    @Nullable public GeoBone getLeftBootBone() { return this.model.getBone("armorLeftBoot").orElse(null); }

    /** Looks up the armor bones again when the baked model changed. */
    protected void grabRelevantBones(BakedGeoModel bakedModel) {
        if (this.lastModel == bakedModel)
            return;
        this.lastModel = bakedModel;
        this.head = getHeadBone();
        this.body = getBodyBone();
        this.rightArm = getRightArmBone();
        this.leftArm = getLeftArmBone();
        this.rightLeg = getRightLegBone();
        this.leftLeg = getLeftLegBone();
        this.rightBoot = getRightBootBone();
        this.leftBoot = getLeftBootBone();
    }

    /** Sets what the next render draws: the wearer, the armor stack, its slot and the vanilla model to fit to. */
    @SuppressWarnings("unchecked")
    public void prepForRender(@Nullable class_1297 entity, class_1799 stack, @Nullable class_1304 slot, @Nullable class_572<?> baseModel) {
        if (entity == null || slot == null || baseModel == null)
            return;
        this.baseModel = baseModel;
        this.currentEntity = entity;
        this.currentStack = stack;
        this.animatable = (T) stack.method_7909();
        this.currentSlot = slot;
        grabRelevantBones(getGeoModel().getBakedModel(getGeoModel().getModelResource(this.animatable, this)));
    }

    /** Model.render (renderToBuffer): draws the prepared armor piece through the GeckoLib pipeline. */
    public void method_2828(class_4587 poseStack, @Nullable class_4588 buffer, int packedLight, int packedOverlay, int colour) {
        if (this.animatable == null)
            return;
        class_4597 bufferSource = class_310.method_1551().method_22940().method_23000();
        // Fixed at 0 in this stub; GeckoLib takes the frame's partial tick from the game timer.
        float partialTick = 0;
        class_1921 renderType = getRenderType(this.animatable, getTextureLocation(this.animatable), bufferSource, partialTick);
        // A plain buffer, unlike GeckoLib, which uses the armor glint buffer when the stack has
        // foil.
        buffer = bufferSource.getBuffer(renderType);
        defaultRender(poseStack, this.animatable, bufferSource, renderType, buffer, 0, partialTick, packedLight);
    }

    @Override
    public void preRender(class_4587 poseStack, T animatable, BakedGeoModel model, @Nullable class_4597 bufferSource, @Nullable class_4588 buffer,
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        if (this.baseModel != null)
            applyBaseTransformations(this.baseModel);
        // Scale is always 1 and a baby wearer isn't shrunk; GeckoLib applies its withScale values
        // and baby scaling here.
        scaleModelForRender(1, 1, poseStack, animatable, model, isReRender, partialTick, packedLight, packedOverlay);
        if (!(this.currentEntity instanceof GeoAnimatable))
            applyBoneVisibilityBySlot(this.currentSlot);
    }

    /** Animates the item for this wearer and slot (not on re-renders), then draws the bones in model space. */
    @Override
    public void actuallyRender(class_4587 poseStack, T animatable, BakedGeoModel model, @Nullable class_1921 renderType, class_4597 bufferSource,
                               @Nullable class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        poseStack.method_22903();
        poseStack.method_22904(0, 24 / 16f, 0);
        poseStack.method_22905(-1, -1, 1);
        if (!isReRender) {
            AnimationState<T> animationState = new AnimationState<>(animatable, 0, 0, partialTick, false);
            animationState.setData(DataTickets.TICK, animatable.getTick(this.currentEntity));
            animationState.setData(DataTickets.ITEMSTACK, this.currentStack);
            animationState.setData(DataTickets.EQUIPMENT_SLOT, this.currentSlot);
            animationState.setData(DataTickets.ENTITY, this.currentEntity);
            this.model.handleAnimations(animatable, getInstanceId(animatable), animationState, partialTick);
        }
        GeoRenderer.super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
        poseStack.method_22909();
    }

    /** Gives each armor bone the rotation and position of the matching part of the vanilla biped model. */
    protected void applyBaseTransformations(class_572<?> baseModel) {
        if (this.head != null) {
            class_630 headPart = baseModel.field_3398;
            RenderUtil.matchModelPartRot(headPart, this.head);
            this.head.updatePosition(headPart.field_3657, -headPart.field_3656, headPart.field_3655);
        }
        if (this.body != null) {
            class_630 bodyPart = baseModel.field_3391;
            RenderUtil.matchModelPartRot(bodyPart, this.body);
            this.body.updatePosition(bodyPart.field_3657, -bodyPart.field_3656, bodyPart.field_3655);
        }
        if (this.rightArm != null) {
            class_630 rightArmPart = baseModel.field_3401;
            RenderUtil.matchModelPartRot(rightArmPart, this.rightArm);
            this.rightArm.updatePosition(rightArmPart.field_3657 + 5, 2 - rightArmPart.field_3656, rightArmPart.field_3655);
        }
        if (this.leftArm != null) {
            class_630 leftArmPart = baseModel.field_27433;
            RenderUtil.matchModelPartRot(leftArmPart, this.leftArm);
            this.leftArm.updatePosition(leftArmPart.field_3657 - 5, 2 - leftArmPart.field_3656, leftArmPart.field_3655);
        }
        if (this.rightLeg != null) {
            class_630 rightLegPart = baseModel.field_3392;
            RenderUtil.matchModelPartRot(rightLegPart, this.rightLeg);
            this.rightLeg.updatePosition(rightLegPart.field_3657 + 2, 12 - rightLegPart.field_3656, rightLegPart.field_3655);
            // Here a boot bone is fitted only when its leg bone exists; GeckoLib fits each boot on
            // its own.
            if (this.rightBoot != null) {
                RenderUtil.matchModelPartRot(rightLegPart, this.rightBoot);
                this.rightBoot.updatePosition(rightLegPart.field_3657 + 2, 12 - rightLegPart.field_3656, rightLegPart.field_3655);
            }
        }
        if (this.leftLeg != null) {
            class_630 leftLegPart = baseModel.field_3397;
            RenderUtil.matchModelPartRot(leftLegPart, this.leftLeg);
            this.leftLeg.updatePosition(leftLegPart.field_3657 - 2, 12 - leftLegPart.field_3656, leftLegPart.field_3655);
            if (this.leftBoot != null) {
                RenderUtil.matchModelPartRot(leftLegPart, this.leftBoot);
                this.leftBoot.updatePosition(leftLegPart.field_3657 - 2, 12 - leftLegPart.field_3656, leftLegPart.field_3655);
            }
        }
    }

    /** Shows only the bones the slot covers: head; body and arms; legs; boots. */
    public void applyBoneVisibilityBySlot(class_1304 currentSlot) {
        setAllVisible(false);
        if (currentSlot == class_1304.field_6169) {
            setBoneVisible(this.head, true);
        } else if (currentSlot == class_1304.field_6174) {
            setBoneVisible(this.body, true);
            setBoneVisible(this.rightArm, true);
            setBoneVisible(this.leftArm, true);
        } else if (currentSlot == class_1304.field_6172) {
            setBoneVisible(this.rightLeg, true);
            setBoneVisible(this.leftLeg, true);
        } else if (currentSlot == class_1304.field_6166) {
            setBoneVisible(this.rightBoot, true);
            setBoneVisible(this.leftBoot, true);
        }
    }

    /** Shows only the bone matching one vanilla model part (an armor layer drawing piece by piece). */
    public void applyBoneVisibilityByPart(class_1304 currentSlot, class_630 currentPart, class_572<?> model) {
        setAllVisible(false);
        currentPart.field_3665 = true;
        GeoBone bone = null;
        if (currentPart == model.field_3398)
            bone = this.head;
        else if (currentPart == model.field_3391)
            bone = this.body;
        else if (currentPart == model.field_27433)
            bone = this.leftArm;
        else if (currentPart == model.field_3401)
            bone = this.rightArm;
        else if (currentPart == model.field_3397)
            bone = currentSlot == class_1304.field_6166 ? this.leftBoot : this.leftLeg;
        else if (currentPart == model.field_3392)
            bone = currentSlot == class_1304.field_6166 ? this.rightBoot : this.rightLeg;
        setBoneVisible(bone, true);
    }

    public void setAllVisible(boolean visible) {
        setBoneVisible(this.head, visible);
        setBoneVisible(this.body, visible);
        setBoneVisible(this.rightArm, visible);
        setBoneVisible(this.leftArm, visible);
        setBoneVisible(this.rightLeg, visible);
        setBoneVisible(this.leftLeg, visible);
        setBoneVisible(this.rightBoot, visible);
        setBoneVisible(this.leftBoot, visible);
    }

    protected void setBoneVisible(@Nullable GeoBone bone, boolean visible) {
        if (bone != null)
            bone.setHidden(!visible);
    }
}
