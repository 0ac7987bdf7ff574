// Stand-in for GeckoLib 4.5: a layer that draws the wearer's armor on the model's armor bones.
package software.bernie.geckolib.renderer.layer;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_630;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.RenderLog;
import software.bernie.geckolib.util.RenderUtil;

/**
 * For each bone getArmorItemForBone names a stack for, the stack's armor model (a GeoItem's GeoArmorRenderer, else
 * the vanilla armor model) is placed on that bone and drawn; vanilla armor pieces are only recorded.
 */
public class ItemArmorGeoLayer<T extends class_1309 & GeoAnimatable> extends GeoRenderLayer<T> {
    protected static final class_572<class_1309> INNER_ARMOR_MODEL = new class_572<>(RenderUtil.createHumanoidRoot());
    protected static final class_572<class_1309> OUTER_ARMOR_MODEL = new class_572<>(RenderUtil.createHumanoidRoot());

    public ItemArmorGeoLayer(GeoRenderer<T> geoRenderer) {
        super(geoRenderer);
    }

    /** The armor stack to draw on this bone, or null for none. */
    @Nullable
    protected class_1799 getArmorItemForBone(GeoBone bone, T animatable) {
        return null;
    }

    /** The armor slot the stack is worn in (the chest when it isn't worn). */
    protected class_1304 getEquipmentSlotForBone(GeoBone bone, class_1799 stack, T animatable) {
        for (class_1304 slot : class_1304.values()) {
            if (slot.method_46643() && stack == animatable.method_6118(slot))
                return slot;
        }
        return class_1304.field_6174;
    }

    /** The part of the armor model that belongs on this bone (the body by default). */
    protected class_630 getModelPartForBone(GeoBone bone, class_1304 slot, class_1799 stack, T animatable, class_572<?> baseModel) {
        return baseModel.field_3391;
    }

    /** The model to draw the stack with: its GeoArmorRenderer when it has one, else the vanilla armor model. */
    protected class_572<?> getModelForItem(GeoBone bone, class_1304 slot, class_1799 stack, T animatable) {
        class_572<class_1309> defaultModel = slot == class_1304.field_6172 ? INNER_ARMOR_MODEL : OUTER_ARMOR_MODEL;
        class_572<?> geoModel = GeoRenderProvider.of(stack).getGeoArmorRenderer(animatable, stack, slot, defaultModel);
        return geoModel != null ? geoModel : defaultModel;
    }

    @Override
    public void preRender(class_4587 poseStack, T animatable, BakedGeoModel bakedModel, @Nullable class_1921 renderType, class_4597 bufferSource,
                          @Nullable class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
    }

    @Override
    public void renderForBone(class_4587 poseStack, T animatable, GeoBone bone, @Nullable class_1921 renderType, class_4597 bufferSource,
                              @Nullable class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
        class_1799 armorStack = getArmorItemForBone(bone, animatable);
        // No skull handling here; GeckoLib draws a skull block stack as a head instead, and skips
        // model parts with no cubes.
        if (armorStack == null || armorStack.method_7960())
            return;
        class_1304 slot = getEquipmentSlotForBone(bone, armorStack, animatable);
        class_572<?> model = getModelForItem(bone, slot, armorStack, animatable);
        class_630 modelPart = getModelPartForBone(bone, slot, armorStack, animatable, model);
        poseStack.method_22903();
        poseStack.method_22905(-1, -1, 1);
        if (model instanceof GeoArmorRenderer<?> geoArmorRenderer) {
            prepModelPartForRender(poseStack, bone, modelPart);
            RenderLog.add("armor " + armorStack + " slot=" + slot.method_5923() + " bone=" + bone.getName() + " model=" + RenderLog.className(geoArmorRenderer));
            geoArmorRenderer.prepForRender(animatable, armorStack, slot, model);
            geoArmorRenderer.applyBoneVisibilityByPart(slot, modelPart, model);
            geoArmorRenderer.method_2828(poseStack, null, packedLight, packedOverlay, -1);
        } else if (armorStack.method_7909() instanceof class_1738) {
            prepModelPartForRender(poseStack, bone, modelPart);
            RenderLog.add("armor " + armorStack + " slot=" + slot.method_5923() + " bone=" + bone.getName() + " model=vanilla");
        }
        poseStack.method_22909();
    }

    /** Puts the model part where the bone is (pivot and rotation). */
    protected void prepModelPartForRender(class_4587 poseStack, GeoBone bone, class_630 sourcePart) {
        // Pivot and rotation only; unlike GeckoLib, the part is not scaled to the size of the
        // bone's first cube, and its pivot gets no matching correction.
        sourcePart.field_3657 = -bone.getPivotX();
        sourcePart.field_3656 = -bone.getPivotY();
        sourcePart.field_3655 = bone.getPivotZ();
        sourcePart.field_3654 = -bone.getRotX();
        sourcePart.field_3675 = -bone.getRotY();
        sourcePart.field_3674 = bone.getRotZ();
    }
}
