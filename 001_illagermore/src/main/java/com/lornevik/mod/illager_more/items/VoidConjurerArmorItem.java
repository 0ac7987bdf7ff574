/*
 * Declares an item extending class_1738 that GeckoLib animates and draws through a lazily built
 * armor renderer. createGeoRenderer supplies a provider that creates a DefaultGeoArmorRenderer
 * over the model named "void_conjurer_armor" on its first request and returns that same renderer
 * afterwards. Animation state is kept in a per-item instance cache used by a single controller.
 */
package com.lornevik.mod.illager_more.items;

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

public class VoidConjurerArmorItem extends class_1738 implements GeoItem {

    /**
     * Made with this item as owner and returned as-is by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public VoidConjurerArmorItem(class_6880<class_1741> materialIn, class_1738.class_8051 equipmentSlotIn, class_1792.class_1793 builderIn) {
        super(materialIn, equipmentSlotIn, builderIn);
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        // A new provider on each call, each holding its own renderer slot.
        consumer.accept(new GeoRenderProvider() {
            private DefaultGeoArmorRenderer<?> renderer = null;

            @Override
            @SuppressWarnings("unchecked")
            public <T extends class_1309> class_572<?> getGeoArmorRenderer(
                    T livingEntity,
                    class_1799 itemStack,
                    class_1304 equipmentSlot,
                    class_572<T> original
            ) {

                // Only the first request constructs the renderer. None of the arguments are read,
                // so every entity and every slot share the one object.
                if (this.renderer == null) {
                    this.renderer = new DefaultGeoArmorRenderer<>(
                            new DefaultArmorModel<>("void_conjurer_armor")
                    );
                }
                return this.renderer;
            }
        });
    }

    /**
     * The handler sets no animation and always returns CONTINUE, and the transition lasts 20
     * ticks.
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
}
