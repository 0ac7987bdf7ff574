// Stand-in for GeckoLib 4.5: the base model class, giving a renderer its model/texture/animation files and animating its bones.
package software.bernie.geckolib.model;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationProcessor;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.loading.math.MathParser;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.RenderLog;
import software.bernie.geckolib.util.RenderUtil;

public abstract class GeoModel<T extends GeoAnimatable> {
    private final AnimationProcessor<T> processor = new AnimationProcessor<>(this);
    private BakedGeoModel currentModel;

    /** The geo model file (assets/&lt;namespace&gt;/&lt;path&gt;). */
    public abstract class_2960 getModelResource(T animatable);

    /** The texture file. */
    public abstract class_2960 getTextureResource(T animatable);

    /** The animation file. */
    public abstract class_2960 getAnimationResource(T animatable);

    public class_2960 getModelResource(T animatable, @Nullable GeoRenderer<T> renderer) {
        return getModelResource(animatable);
    }

    public class_2960 getTextureResource(T animatable, @Nullable GeoRenderer<T> renderer) {
        return getTextureResource(animatable);
    }

    public class_1921 getRenderType(T animatable, class_2960 texture) {
        return class_1921.method_23578(texture);
    }

    /** The baked model of that file (read on first use); it becomes this model's active bone set. */
    public BakedGeoModel getBakedModel(class_2960 location) {
        BakedGeoModel model = GeckoLibCache.getBakedModel(location);
        if (model != this.currentModel) {
            this.processor.setActiveModel(model);
            this.currentModel = model;
        }
        return this.currentModel;
    }

    /** A bone of the active model by name. */
    public Optional<GeoBone> getBone(String name) {
        return Optional.ofNullable(this.processor.getBone(name));
    }

    /** The animation of that name in this model's animation file, or null when the file has none by that name. */
    @Nullable
    public Animation getAnimation(T animatable, String name) {
        return GeckoLibCache.getBakedAnimations(getAnimationResource(animatable)).get(name);
    }

    public AnimationProcessor<T> getAnimationProcessor() {
        return this.processor;
    }

    /**
     * Animates one instance for this frame: Molang queries, bones back to their file pose, every controller of the
     * instance processed once (each calls its state handler), then {@link #setCustomAnimations}.
     */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState, float partialTick) {
        // Unlike GeckoLib, no first-render or last-update time is kept: a non-entity animates on
        // the raw tick, and a repeated frame or paused game animates again.
        AnimatableManager<T> animatableManager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        Double currentTick = animationState.getData(DataTickets.TICK);
        if (currentTick == null)
            currentTick = RenderUtil.getCurrentTick();
        double animTime = animatable instanceof class_1297 ? currentTick + partialTick : currentTick;
        this.processor.preAnimationSetup(animationState, animTime);
        this.processor.tickAnimation(animatable, this, animatableManager, animTime, animationState);
        for (AnimationController<T> controller : animatableManager.getAnimationControllers().values())
            RenderLog.add("animation " + controller);
        setCustomAnimations(animatable, instanceId, animationState);
    }

    /** Sets the Molang queries for this frame (query.anim_time and query.life_time, in seconds). */
    public void applyMolangQueries(AnimationState<T> animationState, double animTime) {
        // Only these two are set; GeckoLib also sets world and entity queries here.
        MathParser.setVariable("query.anim_time", () -> animTime / 20d);
        MathParser.setVariable("query.life_time", () -> animTime / 20d);
    }

    /** Called after the controllers each frame, for the model to pose bones by code. */
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }
}
