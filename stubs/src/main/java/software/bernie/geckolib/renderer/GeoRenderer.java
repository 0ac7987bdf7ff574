// Stand-in for GeckoLib 4.5: the render pipeline shared by every GeckoLib renderer (pre-render, bones, layers, post-render).
package software.bernie.geckolib.renderer;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import software.bernie.geckolib.util.RenderUtil;

/**
 * {@link #defaultRender} runs, as GeckoLib does: preRender, the layers' preRender, actuallyRender (each top-level
 * bone through renderRecursively: the bone's matrix, renderForBone of every layer, its child bones),
 * the layers' render, postRender, then renderFinal. {@link #reRender} runs preRender, actuallyRender and
 * postRender again with isReRender set. What would be drawn is recorded in {@link RenderLog}; no cube is drawn.
 * Colours are packed ARGB ints (-1 is opaque white).
 */
public interface GeoRenderer<T extends GeoAnimatable> {
    int NO_OVERLAY = 10 << 16;

    GeoModel<T> getGeoModel();

    default class_2960 getTextureLocation(T animatable) {
        return getGeoModel().getTextureResource(animatable, this);
    }

    default List<GeoRenderLayer<T>> getRenderLayers() {
        return List.of();
    }

    default class_1921 getRenderType(T animatable, class_2960 texture, @Nullable class_4597 bufferSource, float partialTick) {
        return getGeoModel().getRenderType(animatable, texture);
    }

    default long getInstanceId(T animatable) {
        return animatable.hashCode();
    }

    /** Packed ARGB the model is drawn with; opaque white. */
    default int getRenderColor(T animatable, float partialTick, int packedLight) {
        return -1;
    }

    default int getPackedOverlay(T animatable, float u, float partialTick) {
        return NO_OVERLAY;
    }

    default void defaultRender(class_4587 poseStack, T animatable, class_4597 bufferSource, @Nullable class_1921 renderType,
                               @Nullable class_4588 buffer, float yaw, float partialTick, int packedLight) {
        poseStack.method_22903();
        int renderColour = getRenderColor(animatable, partialTick, packedLight);
        int packedOverlay = getPackedOverlay(animatable, 0, partialTick);
        class_2960 modelLocation = getGeoModel().getModelResource(animatable, this);
        BakedGeoModel model = getGeoModel().getBakedModel(modelLocation);
        class_2960 texture = getTextureLocation(animatable);
        if (renderType == null)
            renderType = getRenderType(animatable, texture, bufferSource, partialTick);
        if (buffer == null && renderType != null)
            buffer = bufferSource.getBuffer(renderType);
        RenderLog.add("render " + describe(animatable) + " model=" + modelLocation + " texture=" + texture);

        preRender(poseStack, animatable, model, bufferSource, buffer, false, partialTick, packedLight, packedOverlay, renderColour);
        // GeckoLib fires its pre-render event before this point and skips the layers,
        // actuallyRender and postRender when that event is cancelled, then fires a post-render
        // event after postRender; this stub fires neither event and always runs every step.
        preApplyRenderLayers(poseStack, animatable, model, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, false, partialTick, packedLight, packedOverlay, renderColour);
        applyRenderLayers(poseStack, animatable, model, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        postRender(poseStack, animatable, model, bufferSource, buffer, false, partialTick, packedLight, packedOverlay, renderColour);
        poseStack.method_22909();
        renderFinal(poseStack, animatable, model, bufferSource, buffer, partialTick, packedLight, packedOverlay, renderColour);
    }

    /** Runs the pipeline again on the already-posed model, for example with another texture. */
    default void reRender(BakedGeoModel model, class_4587 poseStack, class_4597 bufferSource, T animatable, class_1921 renderType,
                          class_4588 buffer, float partialTick, int packedLight, int packedOverlay, int colour) {
        poseStack.method_22903();
        preRender(poseStack, animatable, model, bufferSource, buffer, true, partialTick, packedLight, packedOverlay, colour);
        actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, true, partialTick, packedLight, packedOverlay, colour);
        postRender(poseStack, animatable, model, bufferSource, buffer, true, partialTick, packedLight, packedOverlay, colour);
        poseStack.method_22909();
    }

    default void preRender(class_4587 poseStack, T animatable, BakedGeoModel model, @Nullable class_4597 bufferSource, @Nullable class_4588 buffer,
                           boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
    }

    /** Draws every top-level bone (and so the whole tree). */
    default void actuallyRender(class_4587 poseStack, T animatable, BakedGeoModel model, @Nullable class_1921 renderType, class_4597 bufferSource,
                                @Nullable class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        RenderLog.add("pass " + (isReRender ? "re-render" : "main") + " renderType=" + renderType + " colour=#" + String.format("%08x", colour)
                + " buffer=" + buffer);
        for (GeoBone group : model.topLevelBones())
            renderRecursively(poseStack, animatable, group, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
    }

    default void postRender(class_4587 poseStack, T animatable, BakedGeoModel model, class_4597 bufferSource, @Nullable class_4588 buffer,
                            boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
    }

    /** After the pose stack is popped; entities draw their name tag here. */
    default void renderFinal(class_4587 poseStack, T animatable, BakedGeoModel model, class_4597 bufferSource, @Nullable class_4588 buffer,
                             float partialTick, int packedLight, int packedOverlay, int colour) {
    }

    default void preApplyRenderLayers(class_4587 poseStack, T animatable, BakedGeoModel model, @Nullable class_1921 renderType, class_4597 bufferSource,
                                      @Nullable class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
        for (GeoRenderLayer<T> renderLayer : getRenderLayers())
            renderLayer.preRender(poseStack, animatable, model, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
    }

    default void applyRenderLayersForBone(class_4587 poseStack, T animatable, GeoBone bone, @Nullable class_1921 renderType, class_4597 bufferSource,
                                          @Nullable class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
        for (GeoRenderLayer<T> renderLayer : getRenderLayers())
            renderLayer.renderForBone(poseStack, animatable, bone, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
    }

    default void applyRenderLayers(class_4587 poseStack, T animatable, BakedGeoModel model, @Nullable class_1921 renderType, class_4597 bufferSource,
                                   @Nullable class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
        for (GeoRenderLayer<T> renderLayer : getRenderLayers()) {
            RenderLog.add("layer " + layerName(renderLayer));
            renderLayer.render(poseStack, animatable, model, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        }
    }

    /** One bone: its matrix, the layers' per-bone hook (not on re-renders), then its children. */
    default void renderRecursively(class_4587 poseStack, T animatable, GeoBone bone, @Nullable class_1921 renderType, class_4597 bufferSource,
                                   @Nullable class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        poseStack.method_22903();
        // GeckoLib draws the bone's cubes right after preparing its matrix and skips hidden bones;
        // here a visible bone gets only a log line on the main pass, so buffer and colour are
        // never written to.
        RenderUtil.prepMatrixForBone(poseStack, bone);
        if (!isReRender) {
            if (!bone.isHidden())
                RenderLog.add("bone " + bone.getName());
            // After the per-bone layer hook, GeckoLib fetches a fresh buffer from bufferSource if
            // a layer finished the current one; this stub keeps the same buffer for the child
            // bones.
            applyRenderLayersForBone(poseStack, animatable, bone, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
        }
        renderChildBones(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
        poseStack.method_22909();
    }

    default void renderChildBones(class_4587 poseStack, T animatable, GeoBone bone, @Nullable class_1921 renderType, class_4597 bufferSource,
                                  @Nullable class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        if (bone.isHidingChildren())
            return;
        for (GeoBone childBone : bone.getChildBones())
            renderRecursively(poseStack, animatable, childBone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
    }

    /** Scales the pose stack by the renderer's width and height scale. */
    default void scaleModelForRender(float widthScale, float heightScale, class_4587 poseStack, T animatable, BakedGeoModel model,
                                     boolean isReRender, float partialTick, int packedLight, int packedOverlay) {
        if (!isReRender && (widthScale != 1 || heightScale != 1))
            poseStack.method_22905(widthScale, heightScale, widthScale);
    }

    private static String describe(Object animatable) {
        if (animatable instanceof class_1297 entity)
            return animatable.getClass().getSimpleName() + "#" + entity.method_5628();
        return animatable.getClass().getSimpleName();
    }

    private static String layerName(Object layer) {
        String name = layer.getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
