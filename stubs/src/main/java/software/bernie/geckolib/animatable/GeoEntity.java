// Stand-in for GeckoLib 4.5: the animatable interface for entities.
package software.bernie.geckolib.animatable;

import net.minecraft.class_1297;

public interface GeoEntity extends GeoAnimatable {
    /** Entities animate against their age in ticks. */
    @Override
    default double getTick(Object entity) {
        return ((class_1297) entity).field_6012;
    }
}
