/*
 * Declares an item extending class_1738 that GeckoLib animates and draws with its own armor
 * renderer. GeckoLib gets a render provider from createGeoRenderer. The first time that provider
 * is asked for an armor renderer, it builds a DefaultGeoArmorRenderer over the model named
 * "default_armor", and it returns that same object on every later request. Animation state sits in
 * a cache made together with the item, and one controller that always continues runs against it.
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

public class HammerLeaperArmorItem extends class_1738 implements GeoItem {
    /**
     * Created once, with this item as its owner, and getAnimatableInstanceCache hands back this
     * same object on every call.
     */
    private final AnimatableInstanceCache cache =
            GeckoLibUtil.createInstanceCache(this);

    public HammerLeaperArmorItem(
            class_6880<class_1741> materialIn, class_1738.class_8051 equipment, class_1792.class_1793 builderIn) {
        super(materialIn, equipment, builderIn);
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        // Each call hands over a new anonymous provider, and each provider caches its own
        // renderer.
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

                // Built lazily on the first request and reused after that. The entity, stack, slot
                // and original model arguments are never read, so every wearer and every slot gets
                // this one renderer.
                if (this.renderer == null) {
                    this.renderer = new DefaultGeoArmorRenderer<>(
                            new DefaultArmorModel<>("default_armor")
                    );
                }
                return this.renderer;
            }
        });
    }

    /**
     * The handler returns CONTINUE without setting an animation, and 20 is the transition length
     * in ticks.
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
