// Stand-in for GeckoLib 4.5: the per-object cache that holds the AnimatableManager(s) of an animatable.
package software.bernie.geckolib.animatable.instance;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;

/**
 * An instanced cache (entities) keeps one manager whatever id it is asked for; a singleton cache (items,
 * where one object stands for many stacks) keeps one manager per id. Managers are made on first use, so the
 * animatable's registerControllers runs after its constructor has finished.
 */
public class AnimatableInstanceCache {
    protected final GeoAnimatable animatable;
    private final boolean singleton;
    private final Map<Long, AnimatableManager<?>> managers = new HashMap<>();
    private AnimatableManager<?> manager;

    public AnimatableInstanceCache(GeoAnimatable animatable, boolean singleton) {
        this.animatable = animatable;
        this.singleton = singleton;
    }

    @SuppressWarnings("unchecked")
    public <T extends GeoAnimatable> AnimatableManager<T> getManagerForId(long uniqueId) {
        if (!this.singleton) {
            if (this.manager == null)
                this.manager = new AnimatableManager<>(this.animatable);
            return (AnimatableManager<T>) this.manager;
        }
        return (AnimatableManager<T>) this.managers.computeIfAbsent(uniqueId, id -> new AnimatableManager<>(this.animatable));
    }
}
