// Stand-in for GeckoLib 4.5: the animatable interface for items (one cache per item, one manager per stack id).
package software.bernie.geckolib.animatable;

import java.util.function.Consumer;

import net.minecraft.class_1799;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.util.RenderUtil;

public interface GeoItem extends GeoAnimatable {
    /** Hands the item's client renderers (armor and item renderers) to GeckoLib; asked once per item. */
    default void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
    }

    /** Stacks carry no synced GeckoLib id here, so every stack of an item shares the one id GeckoLib gives unsynced stacks. */
    static long getId(class_1799 stack) {
        return Long.MAX_VALUE;
    }

    /** Items animate against the render clock. */
    @Override
    default double getTick(Object itemStack) {
        return RenderUtil.getCurrentTick();
    }
}
