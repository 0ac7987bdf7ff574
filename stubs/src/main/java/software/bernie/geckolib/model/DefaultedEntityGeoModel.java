// Stand-in for GeckoLib 4.5: a GeoModel whose three files follow GeckoLib's entity folder layout, optionally turning a "head" bone.
package software.bernie.geckolib.model;

import net.minecraft.class_2960;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.data.EntityModelData;

/**
 * For an asset path {@code ns:name}: geo/entity/name.geo.json, textures/entity/name.png and
 * animations/entity/name.animation.json, all in namespace ns.
 */
public class DefaultedEntityGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final class_2960 modelPath;
    private final class_2960 texturePath;
    private final class_2960 animationPath;
    private final boolean turnsHead;

    public DefaultedEntityGeoModel(class_2960 assetSubpath) {
        this(assetSubpath, false);
    }

    public DefaultedEntityGeoModel(class_2960 assetSubpath, boolean turnsHead) {
        String namespace = assetSubpath.method_12836();
        String path = assetSubpath.method_12832();
        this.modelPath = class_2960.method_60655(namespace, "geo/entity/" + path + ".geo.json");
        this.texturePath = class_2960.method_60655(namespace, "textures/entity/" + path + ".png");
        this.animationPath = class_2960.method_60655(namespace, "animations/entity/" + path + ".animation.json");
        this.turnsHead = turnsHead;
    }

    @Override
    public class_2960 getModelResource(T animatable) {
        return this.modelPath;
    }

    @Override
    public class_2960 getTextureResource(T animatable) {
        return this.texturePath;
    }

    @Override
    public class_2960 getAnimationResource(T animatable) {
        return this.animationPath;
    }

    /** With turnsHead, the "head" bone follows the entity's head pitch and yaw. */
    @Override
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        if (!this.turnsHead)
            return;
        GeoBone head = getAnimationProcessor().getBone("head");
        EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
        if (head != null && entityData != null) {
            head.setRotX(entityData.headPitch() * ((float) Math.PI / 180f));
            head.setRotY(entityData.netHeadYaw() * ((float) Math.PI / 180f));
        }
    }
}
