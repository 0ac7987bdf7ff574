// Stand-in for GeckoLib 4.5: the helper animatables make their instance cache with, plus the stand-in's tick entry.
package software.bernie.geckolib.util;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_243;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.data.EntityModelData;

public final class GeckoLibUtil {
    private GeckoLibUtil() {
    }

    /** Entities get one manager per object; items (one object for many stacks) one manager per stack id. */
    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
        // Only GeoItem counts as singleton here, while GeckoLib counts any animatable that is
        // neither an entity nor a block entity.
        return createInstanceCache(animatable, animatable instanceof GeoItem);
    }

    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable, boolean singletonObject) {
        return new AnimatableInstanceCache(animatable, singletonObject);
    }

    /**
     * Stand-in helper (no GeckoLib member): the AnimationState a GeoEntityRenderer builds for a frame. For a living
     * entity the limb swing comes from its horizontal speed and the entity model data from its head and body yaw
     * and pitch; the tick is {@code animatable.getTick(animatable)}.
     */
    public static <T extends GeoAnimatable> AnimationState<T> createAnimationState(T animatable, float partialTick) {
        float limbSwing = 0;
        float limbSwingAmount = 0;
        boolean isMoving = false;
        if (animatable instanceof class_1297 entity) {
            class_243 velocity = entity.method_18798();
            float horizontalSpeed = (float) Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350);
            if (entity instanceof class_1309) {
                limbSwingAmount = Math.min(horizontalSpeed * 4f, 1f);
                limbSwing = (entity.field_6012 + partialTick) * limbSwingAmount;
            }
            isMoving = (Math.abs(velocity.field_1352) + Math.abs(velocity.field_1350)) / 2f >= 0.015f;
        }
        AnimationState<T> state = new AnimationState<>(animatable, limbSwing, limbSwingAmount, partialTick, isMoving);
        state.setData(DataTickets.TICK, animatable.getTick(animatable));
        if (animatable instanceof class_1297 entity) {
            state.setData(DataTickets.ENTITY, entity);
            state.setData(DataTickets.ENTITY_MODEL_DATA, entityModelData(entity, partialTick));
        }
        return state;
    }

    private static EntityModelData entityModelData(class_1297 entity, float partialTick) {
        float netHeadYaw = 0;
        if (entity instanceof class_1309 living) {
            float bodyYaw = lerpDegrees(partialTick, living.field_6220, living.field_6283);
            float headYaw = lerpDegrees(partialTick, living.field_6259, living.field_6241);
            netHeadYaw = wrapDegrees(headYaw - bodyYaw);
        }
        float headPitch = entity.field_6004 + (entity.method_36455() - entity.field_6004) * partialTick;
        // Child is always false in this stub, while GeoEntityRenderer passes whether a living
        // entity is a baby.
        return new EntityModelData(entity.method_5765(), false, -netHeadYaw, -headPitch);
    }

    private static float lerpDegrees(float delta, float start, float end) {
        return start + delta * wrapDegrees(end - start);
    }

    private static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360f;
        if (wrapped >= 180f) wrapped -= 360f;
        if (wrapped < -180f) wrapped += 360f;
        return wrapped;
    }
}
