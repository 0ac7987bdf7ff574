// Stand-in for GeckoLib 4.5: a model baked from a geo file, its bone tree.
package software.bernie.geckolib.cache.object;

import java.util.List;

public record BakedGeoModel(List<GeoBone> topLevelBones) {
}
