// Stand-in for GeckoLib 4.5: a model's bone registry and the step that animates one animatable instance.
package software.bernie.geckolib.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();
    private final GeoModel<T> model;

    public AnimationProcessor(GeoModel<T> model) {
        this.model = model;
    }

    /** The bone of the active (last baked) model with that name, or null. */
    @Nullable
    public GeoBone getBone(String boneName) {
        return this.bones.get(boneName);
    }

    public void setActiveModel(BakedGeoModel model) {
        this.bones.clear();
        for (GeoBone bone : model.topLevelBones())
            registerBone(bone);
    }

    private void registerBone(GeoBone bone) {
        this.bones.put(bone.getName(), bone);
        for (GeoBone child : bone.getChildBones())
            registerBone(child);
    }

    public void preAnimationSetup(AnimationState<T> animationState, double animTime) {
        this.model.applyMolangQueries(animationState, animTime);
    }

    /**
     * Puts every bone back to its pose from the model file (no keyframes are played by the stand-in), then
     * processes the instance's controllers.
     */
    public void tickAnimation(T animatable, GeoModel<T> model, AnimatableManager<T> animatableManager, double animTime, AnimationState<T> animationState) {
        for (GeoBone bone : this.bones.values())
            bone.resetToInitialSnapshot();
        animatableManager.tickControllers(model, animationState, animTime);
    }

    /** One stage of a RawAnimation, resolved against the model's animation file. */
    public record QueuedAnimation(Animation animation, Animation.LoopType loopType) {
    }
}
