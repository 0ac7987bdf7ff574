// Stand-in for GeckoLib 4.5: a layer that draws item stacks on bones (the item part only; no block states).
package software.bernie.geckolib.renderer.layer;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_811;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.RenderLog;
import software.bernie.geckolib.util.RenderUtil;

public class BlockAndItemGeoLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    public BlockAndItemGeoLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    /** The stack to draw on this bone, or null for none. */
    @Nullable
    protected class_1799 getStackForBone(GeoBone bone, T animatable) {
        return null;
    }

    /** The display context the stack is drawn with (NONE by default). */
    protected class_811 getTransformTypeForStack(GeoBone bone, class_1799 stack, T animatable) {
        return class_811.field_4315;
    }

    @Override
    public void renderForBone(class_4587 poseStack, T animatable, GeoBone bone, @Nullable class_1921 renderType, class_4597 bufferSource,
                              @Nullable class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
        class_1799 stack = getStackForBone(bone, animatable);
        if (stack == null)
            return;
        poseStack.method_22903();
        RenderUtil.translateAndRotateMatrixForBone(poseStack, bone);
        renderStackForBone(poseStack, bone, stack, animatable, bufferSource, partialTick, packedLight, packedOverlay);
        poseStack.method_22909();
    }

    /** Draws the stack through the item renderer at the current pose. */
    protected void renderStackForBone(class_4587 poseStack, GeoBone bone, class_1799 stack, T animatable, class_4597 bufferSource,
                                      float partialTick, int packedLight, int packedOverlay) {
        class_811 mode = getTransformTypeForStack(bone, stack, animatable);
        RenderLog.add("item " + stack + " bone=" + bone.getName() + " mode=" + mode);
        // Always the overload without an entity; GeckoLib passes a living animatable to the item
        // renderer and uses the client level otherwise.
        class_310.method_1551().method_1480().method_23178(stack, mode, packedLight, packedOverlay, poseStack, bufferSource,
                animatable instanceof class_1297 entity ? entity.method_37908() : null, (int) this.renderer.getInstanceId(animatable));
    }
}
