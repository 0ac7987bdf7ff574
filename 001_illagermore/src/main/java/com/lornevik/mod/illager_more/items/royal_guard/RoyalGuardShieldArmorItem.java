/*
 * Declares an item extending class_1738 for the royal guard shield armor, animated by GeckoLib.
 * Rendering goes through RoyalGuardShieldArmorRenderer, a static nested provider that
 * createGeoRenderer instantiates. That provider lazily builds its renderer from the shield armor
 * geometry, the shared samurai animation file and the spearman armor texture, with an overridden
 * eyes texture. Animation state lives in the item's instance cache, which one controller that
 * always continues uses.
 */
package com.lornevik.mod.illager_more.items.royal_guard;

import com.lornevik.mod.illager_more.client.models.armor.DefaultArmorModel;
import com.lornevik.mod.illager_more.client.renderers.armor.DefaultGeoArmorRenderer;

import java.util.function.Consumer;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_572;
import net.minecraft.class_6880;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class RoyalGuardShieldArmorItem extends class_1738 implements GeoItem {

    /**
     * One cache per item object, with this item as owner, and getAnimatableInstanceCache returns
     * it every time.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public RoyalGuardShieldArmorItem(class_6880<class_1741> materialIn, class_8051 equipmentSlotIn, class_1792.class_1793 builderIn) {
        super(materialIn, equipmentSlotIn, builderIn);
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        // A new provider on every call. Since the provider class is static nested, it holds no
        // reference to this item.
        consumer.accept(new RoyalGuardShieldArmorRenderer());
    }

    /**
     * A single controller named "controller", with a 20-tick transition and a handler that returns
     * CONTINUE without choosing an animation.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Акуратний дефолтний контролер
        controllers.add(new AnimationController<>(this,
                "controller", 20, state -> PlayState.CONTINUE));

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    private static class RoyalGuardShieldArmorRenderer implements GeoRenderProvider {

        private DefaultGeoArmorRenderer<?> renderer = null;

        @Override
        @SuppressWarnings("unchecked")
        public <T extends class_1309> class_572<?> getGeoArmorRenderer(T livingEntity, class_1799 itemStack, class_1304 equipmentSlot, class_572<T> original) {

            // Built on the first request and then returned for every entity and slot, since none
            // of the arguments are read.
            if (this.renderer == null) {
                this.renderer = new DefaultGeoArmorRenderer<RoyalGuardShieldArmorItem>(new DefaultArmorModel<>("geo/armor/royal_guard_shield_armor.geo.json", "animations/samurai.animation.json",
                        "textures/items/royal_guard_spearman_armor.png")) {
                    // Only the eyes texture is replaced, with
                    // illager_additions:textures/items/royal_guard_spearman_armor_e.png.
                    // Everything else is inherited.
                    @Override
                    public class_2960 getEyesTextureLocation() {
                        return class_2960.method_60655("illager_additions", "textures/items/royal_guard_spearman_armor_e.png");
                    }
                };
            }
            return this.renderer;
        }
    }
}
