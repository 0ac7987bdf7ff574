// Stand-in for GeckoLib 4.5: the base interface of every animatable object.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;

public interface GeoAnimatable {
    /** Called once per animatable instance, when its AnimatableManager is first made. */
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    /** The tick count the animations of this object run against. */
    double getTick(Object object);
}
