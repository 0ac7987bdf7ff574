// Stand-in for GeckoLib 4.5: a model baked from a geo file, its bone tree.
package software.bernie.geckolib.cache.object;

import java.util.List;
import java.util.Optional;

public record BakedGeoModel(List<GeoBone> topLevelBones) {
    /** The first bone with that name, searching the tree depth-first. */
    public Optional<GeoBone> getBone(String name) {
        for (GeoBone bone : this.topLevelBones) {
            GeoBone found = bone.findBone(name);
            if (found != null)
                return Optional.of(found);
        }
        return Optional.empty();
    }
}
