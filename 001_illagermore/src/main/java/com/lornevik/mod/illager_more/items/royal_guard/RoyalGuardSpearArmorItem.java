/*
 * Declares an item extending class_1738 for the royal guard spear armor that GeckoLib animates.
 * createGeoRenderer passes a new RoyalGuardSpearArmorRenderer, a static nested provider. On first
 * use it creates a DefaultGeoArmorRenderer over the model named "royal_guard_spearman_armor" and
 * caches it for later requests. Animation state is held in the item's instance cache and run by
 * one controller.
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
import net.minecraft.class_572;
import net.minecraft.class_6880;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class RoyalGuardSpearArmorItem extends class_1738 implements GeoItem {

    /**
     * One cache per item object, handed back by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public RoyalGuardSpearArmorItem(class_6880<class_1741> materialIn, class_1738.class_8051 equipmentSlotIn, class_1792.class_1793 builderIn) {
        super(materialIn, equipmentSlotIn, builderIn);
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        // A fresh provider per call, each caching its own renderer. It holds no reference to the
        // item.
        consumer.accept(new RoyalGuardSpearArmorRenderer());
    }

    /**
     * The controller "controller" transitions over 20 ticks, and its handler only returns
     * CONTINUE.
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

    private static class RoyalGuardSpearArmorRenderer implements GeoRenderProvider {

        private DefaultGeoArmorRenderer<?> renderer = null;

        @Override
        @SuppressWarnings("unchecked")
        public <T extends class_1309> class_572<?> getGeoArmorRenderer(T livingEntity, class_1799 itemStack, class_1304 equipmentSlot, class_572<T> original) {

            // Created on the first request and then returned for every entity and slot, because
            // the arguments are never read.
            if (this.renderer == null) {
                this.renderer = new DefaultGeoArmorRenderer<>(new DefaultArmorModel<>("royal_guard_spearman_armor"));
            }
            return this.renderer;
        }
    }
}
