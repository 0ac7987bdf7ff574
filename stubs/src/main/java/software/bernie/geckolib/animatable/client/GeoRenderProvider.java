// Stand-in for GeckoLib 4.5: the client-side render hooks a GeoItem hands over (here its armor renderer).
package software.bernie.geckolib.animatable.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_572;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;

public interface GeoRenderProvider {
    GeoRenderProvider DEFAULT = new GeoRenderProvider() {
    };

    /** The provider of the stack's item. */
    static GeoRenderProvider of(class_1799 itemStack) {
        return of(itemStack.method_7909());
    }

    /**
     * The provider a GeoItem handed to its createGeoRenderer consumer (asked once per item, then kept), or
     * {@link #DEFAULT} when the item isn't a GeoItem or handed none.
     */
    static GeoRenderProvider of(class_1792 item) {
        return Providers.PROVIDERS.computeIfAbsent(item, key -> {
            GeoRenderProvider[] provided = {DEFAULT};
            if (key instanceof GeoItem geoItem)
                geoItem.createGeoRenderer(provider -> provided[0] = provider);
            return provided[0];
        });
    }

    /**
     * The model to draw the armor piece with in place of {@code original} (normally a GeoArmorRenderer), or null
     * to keep the vanilla one.
     */
    @Nullable
    default <T extends class_1309> class_572<?> getGeoArmorRenderer(@Nullable T livingEntity, class_1799 itemStack,
                                                                   @Nullable class_1304 equipmentSlot, @Nullable class_572<T> original) {
        return null;
    }

    final class Providers {
        private static final Map<class_1792, GeoRenderProvider> PROVIDERS = new ConcurrentHashMap<>();

        private Providers() {
        }
    }
}
