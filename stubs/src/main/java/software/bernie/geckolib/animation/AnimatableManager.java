// Stand-in for GeckoLib 4.5: the per-instance holder of an animatable's animation controllers.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> animationControllers = new LinkedHashMap<>();

    /** Asks the animatable for its controllers (its registerControllers) and keeps them by name, in order. */
    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        ControllerRegistrar registrar = new ControllerRegistrar(new ArrayList<>());
        animatable.registerControllers(registrar);
        for (AnimationController<? extends GeoAnimatable> controller : registrar.controllers())
            this.animationControllers.put(controller.getName(), (AnimationController<T>) controller);
    }

    public Map<String, AnimationController<T>> getAnimationControllers() {
        return Collections.unmodifiableMap(this.animationControllers);
    }

    /**
     * Processes every controller once, in registration order (each calls its state handler). {@code seekTime}
     * is in ticks; {@code model} may be null when there is no render (for example a server-side tick).
     */
    public void tickControllers(@Nullable GeoModel<T> model, AnimationState<T> state, double seekTime) {
        for (AnimationController<T> controller : this.animationControllers.values())
            controller.process(model, state, seekTime);
    }

    /** What an animatable's registerControllers adds its controllers to. */
    public record ControllerRegistrar(List<AnimationController<? extends GeoAnimatable>> controllers) {
        public ControllerRegistrar add(AnimationController<?> controller) {
            this.controllers.add(controller);
            return this;
        }
    }
}
