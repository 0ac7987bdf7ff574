// Stand-in for GeckoLib 4.5: a baked cube of a bone (faces, pivot, rotation in radians, size in pixels).
package software.bernie.geckolib.cache.object;

import net.minecraft.class_243;

public record GeoCube(GeoQuad[] quads, class_243 pivot, class_243 rotation, class_243 size, double inflate, boolean mirror) {
}
