/*
 * Cowboy outfit armor drawn through GeckoLib rather than the default armor model.
 * createGeoRenderer registers a provider that creates a single DefaultGeoArmorRenderer lazily and
 * reuses it for every later request. That renderer combines cowboy_clothes geometry, the cowboy
 * texture and samurai.animation.json, which the blastioner clothes also use. It overrides
 * getEyesTextureLocation with a second texture in the "illager_additions" namespace. The one
 * controller uses transition length 20 and a predicate that always returns CONTINUE.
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

public class CowboyArmorItem extends class_1738 implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public CowboyArmorItem(class_6880<class_1741> materialIn, class_8051 slot, class_1792.class_1793 properties) {
        super(materialIn, slot, properties);
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            // Null until the first getGeoArmorRenderer call, then kept for the provider's
            // lifetime.
            private DefaultGeoArmorRenderer<?> renderer;

            @Override
            public <T extends class_1309> class_572<?> getGeoArmorRenderer(T livingEntity, class_1799 itemStack, class_1304 equipmentSlot, class_572<T> original) {
                // Every argument is ignored, so all wearers, stacks and slots share this one
                // renderer.
                if (renderer == null)
                    renderer = new DefaultGeoArmorRenderer<CowboyArmorItem>(new DefaultArmorModel<>("geo/armor/cowboy_clothes.geo.json", "animations/samurai.animation.json", "textures/items/cowboy.png")) {
                        @Override
                        public class_2960 getEyesTextureLocation() {
                            // Extra texture the renderer draws on top of cowboy.png.
                            return class_2960.method_60655("illager_additions", "textures/items/cowboy_e.png");
                        }
                    };
                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The predicate never stops the controller, whatever the state.
        controllers.add(new AnimationController<>(this, "controller", 20, state -> PlayState.CONTINUE));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

}
