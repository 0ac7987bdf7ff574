// Stand-in for GeckoLib 4.5: the entity renderer for GeckoLib entities (an EntityRenderer running the GeoRenderer pipeline).
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * {@code method_3936} (EntityRenderer.render) is the entry point: it runs {@link #defaultRender}; actuallyRender
 * first animates the entity (its controllers are processed once, each calling its state handler, then the model's
 * setCustomAnimations), then draws the bones. Everything drawn is recorded in {@link RenderLog}.
 */
public class GeoEntityRenderer<T extends class_1297 & GeoAnimatable> extends class_897<T> implements GeoRenderer<T> {
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();
    protected final GeoModel<T> model;

    public GeoEntityRenderer(class_5617.class_5618 renderManager, GeoModel<T> model) {
        super(renderManager);
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return this.model;
    }

    @Override
    public long getInstanceId(T animatable) {
        return animatable.method_5628();
    }

    /** The texture comes from EntityRenderer.getTexture ({@code method_3931}), so a renderer may override either. */
    @Override
    public class_2960 getTextureLocation(T animatable) {
        return method_3931(animatable);
    }

    @Override
    public class_2960 method_3931(T animatable) {
        return GeoRenderer.super.getTextureLocation(animatable);
    }

    @Override
    public List<GeoRenderLayer<T>> getRenderLayers() {
        return this.renderLayers;
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> renderLayer) {
        this.renderLayers.add(renderLayer);
        return this;
    }

    /** Red-tinted overlay while a living entity is hurt or dying. */
    @Override
    public int getPackedOverlay(T animatable, float u, float partialTick) {
        boolean hurt = animatable instanceof class_1309 living && (living.field_6235 > 0 || living.field_6213 > 0);
        return (int) (u * 15) | (hurt ? 3 : 10) << 16;
    }

    @Override
    public void preRender(class_4587 poseStack, T animatable, BakedGeoModel model, @Nullable class_4597 bufferSource, @Nullable class_4588 buffer,
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        // Always scale 1; GeckoLib passes the scale set through withScale.
        scaleModelForRender(1, 1, poseStack, animatable, model, isReRender, partialTick, packedLight, packedOverlay);
    }

    /** EntityRenderer.render: draws the entity through the GeckoLib pipeline. */
    @Override
    public void method_3936(T entity, float entityYaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        defaultRender(poseStack, entity, bufferSource, null, null, entityYaw, partialTick, packedLight);
    }

    /** Animates the entity (not on re-renders), turns the pose to its body yaw, then draws the bones unless it is invisible. */
    @Override
    public void actuallyRender(class_4587 poseStack, T animatable, BakedGeoModel model, @Nullable class_1921 renderType, class_4597 bufferSource,
                               @Nullable class_4588 buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        poseStack.method_22903();
        if (!isReRender) {
            float yaw = animatable instanceof class_1309 living
                    ? living.field_6220 + (living.field_6283 - living.field_6220) * partialTick
                    : animatable.field_5982 + (animatable.method_36454() - animatable.field_5982) * partialTick;
            applyRotations(animatable, poseStack, animatable.field_6012 + partialTick, yaw, partialTick);
            AnimationState<T> animationState = GeckoLibUtil.createAnimationState(animatable, partialTick);
            this.model.handleAnimations(animatable, getInstanceId(animatable), animationState, partialTick);
        }
        poseStack.method_22904(0, 0.01f, 0);
        // Checks plain invisibility; GeckoLib skips the bones only when the entity is invisible to
        // the local player.
        if (animatable.method_5767())
            RenderLog.add("invisible " + animatable.getClass().getSimpleName() + "#" + animatable.method_5628());
        else
            GeoRenderer.super.actuallyRender(poseStack, animatable, model, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, colour);
        poseStack.method_22909();
    }

    /** Layers are skipped for spectators. */
    @Override
    public void applyRenderLayers(class_4587 poseStack, T animatable, BakedGeoModel model, @Nullable class_1921 renderType, class_4597 bufferSource,
                                  @Nullable class_4588 buffer, float partialTick, int packedLight, int packedOverlay) {
        if (!animatable.method_7325())
            GeoRenderer.super.applyRenderLayers(poseStack, animatable, model, renderType, bufferSource, buffer, partialTick, packedLight, packedOverlay);
    }

    /** Turns the model to face the entity's yaw, and tips it over while a living entity dies. */
    protected void applyRotations(T animatable, class_4587 poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // Only yaw and death tilt; GeckoLib also turns the model for sleeping, freezing, spin
        // attacks and upside-down names.
        poseStack.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180f - rotationYaw)));
        if (animatable instanceof class_1309 living && living.field_6213 > 0) {
            float deathRotation = (living.field_6213 + partialTick - 1f) / 20f * 1.6f;
            poseStack.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(Math.min(Math.sqrt(deathRotation), 1) * getDeathMaxRotation(animatable))));
        }
    }

    protected float getDeathMaxRotation(T animatable) {
        return 90f;
    }

    /** EntityRenderer's own render (name tag) after the model. */
    @Override
    public void renderFinal(class_4587 poseStack, T animatable, BakedGeoModel model, class_4597 bufferSource, @Nullable class_4588 buffer,
                            float partialTick, int packedLight, int packedOverlay, int colour) {
        // GeckoLib also draws a leashed mob's leash here; this stub does not.
        super.method_3936(animatable, 0, partialTick, poseStack, bufferSource, packedLight);
    }
}
