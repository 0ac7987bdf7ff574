// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.render.entity.EntityRenderDispatcher.
package net.minecraft;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.renderer.RenderLog;

/**
 * Draws entities: modded types through the renderer their EntityRendererRegistry factory makes (once per type);
 * players as a humanoid model with their armor and held items (nothing is drawn; RenderLog records what is).
 */
public class class_898 {
    private final class_310 client;
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    /** The player's humanoid model, its parts at the vanilla pivots (pixels). */
    private final class_572<class_1309> playerModel = new class_572<>(new class_630(Map.of("head", part(0, 0), "body", part(0, 0),
            "right_arm", part(-5, 2), "left_arm", part(5, 2), "right_leg", part(-1.9F, 12), "left_leg", part(1.9F, 12))));

    public class_898(class_310 client) { this.client = client; }

    private static class_630 part(float x, float y) {
        class_630 part = new class_630(Map.of());
        part.field_3657 = x;
        part.field_3656 = y;
        return part;
    }

    /** The camera's rotation: looking along the camera entity's yaw and pitch. */
    public org.joml.Quaternionf method_24197() { // getRotation
        class_1297 camera = client.field_1719;
        return new org.joml.Quaternionf().rotationYXZ((float) Math.toRadians(-camera.method_36454()), (float) Math.toRadians(camera.method_36455()), 0.0F);
    }

    /** The renderer for the entity's type, or null when none is registered. */
    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<T> getRenderer(T entity) {
        return (class_897<T>) renderers.computeIfAbsent(entity.method_5864(), type -> {
            class_5617<class_1297> factory = EntityRendererRegistry.get((class_1299<? extends class_1297>) type);
            return factory == null ? null : factory.create(new class_5617.class_5618(this));
        });
    }

    /** Draws the entity at the matrix's origin. */
    public <T extends class_1297> void render(T entity, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
        if (entity instanceof class_1657 player) {
            renderPlayer(player, tickDelta, matrices, consumers, light);
            return;
        }
        class_897<T> renderer = getRenderer(entity);
        if (renderer == null) throw new IllegalStateException("No renderer is registered for " + class_7923.field_41177.method_10221(entity.method_5864()));
        renderer.method_3936(entity, entity.method_36454(), tickDelta, matrices, consumers, light);
    }

    /**
     * The model posed (setAngles), each worn armor piece (a GeoItem's armor renderer when its GeoRenderProvider gives one,
     * as GeckoLib's hook into the armor feature does), then the held items in the arms.
     */
    private void renderPlayer(class_1657 player, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
        class_243 velocity = player.method_18798();
        // Limb swing comes straight from horizontal speed times 4, capped at 1: 0.1 blocks a tick
        // gives 0.4. Minecraft reads the entity's limb animator.
        float limbDistance = Math.min((float) Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350) * 4.0F, 1.0F);
        float age = player.field_6012 + tickDelta;
        // Head yaw and pitch are not interpolated by tickDelta, unlike Minecraft's living entity
        // renderer.
        playerModel.method_2819(player, age * limbDistance, limbDistance, age, player.field_6241 - player.field_6283, player.method_36455());
        RenderLog.add("model player head " + angles(playerModel.field_3398) + " right_arm " + angles(playerModel.field_3401) + " left_arm " + angles(playerModel.field_27433));
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = player.method_6118(slot);
            if (!slot.method_46643() || stack.method_7960()) continue;
            if (GeoRenderProvider.of(stack).getGeoArmorRenderer(player, stack, slot, playerModel) instanceof GeoArmorRenderer<?> armor) {
                RenderLog.add("armor " + stack + " slot=" + slot.method_5923() + " model=" + RenderLog.className(armor));
                armor.prepForRender(player, stack, slot, playerModel);
                armor.applyBoneVisibilityBySlot(slot);
                armor.method_2828(matrices, null, light, 10 << 16, -1);
            } else {
                RenderLog.add("armor " + stack + " slot=" + slot.method_5923() + " model=vanilla");
            }
        }
        for (class_1268 hand : class_1268.values()) {
            class_1306 arm = hand == class_1268.field_5808 ? class_1306.field_6183 : class_1306.field_6182;
            matrices.method_22903();
            playerModel.method_2803(arm, matrices);
            client.getHeldItemRenderer().method_3233(player, player.method_5998(hand), arm == class_1306.field_6182 ? class_811.field_4323 : class_811.field_4320,
                    arm == class_1306.field_6182, matrices, consumers, light);
            matrices.method_22909();
        }
    }

    private static String angles(class_630 part) {
        return String.format(Locale.ROOT, "(%.0f %.0f %.0f)", Math.toDegrees(part.field_3654) + 0.0, Math.toDegrees(part.field_3675) + 0.0, Math.toDegrees(part.field_3674) + 0.0);
    }
}
