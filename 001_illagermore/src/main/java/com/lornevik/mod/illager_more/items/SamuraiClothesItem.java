/*
 * Declares an item extending class_1738 that is drawn with the samurai clothes GeckoLib model in
 * one of two textures. The constructor's red flag is stored in isRed. When GeckoLib first asks the
 * provider from createGeoRenderer for an armor renderer, that flag picks the texture, and the
 * resulting renderer is reused from then on. Animation state sits in the item's instance cache,
 * driven by one controller.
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

/*
Класс, представляющий предметы для костюма Самурая
*/
public class SamuraiClothesItem extends class_1738 implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Assigned here only in the constructor. It is read when the renderer is first built, so a
     * renderer that already exists keeps the texture it chose even if the field changes later.
     */
    protected boolean isRed;
    public SamuraiClothesItem(class_6880<class_1741> materialIn, class_1738.class_8051 type, class_1792.class_1793 builder,boolean red) {
        super(materialIn, type, builder);
        isRed = red;
    }
    public boolean isRed(){
        return isRed;
    }
    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        // Because the provider is anonymous, it reads isRed from the enclosing item at the moment
        // the renderer is built.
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

                // Example: an item constructed with red = true gets
                // textures/items/samurai_clothes.png, and red = false gets
                // textures/items/master_samurai_clothes.png. The choice is made once per provider,
                // on its first request.
                if (this.renderer == null) {
                    String texture = isRed ? "textures/items/samurai_clothes.png" : "textures/items/master_samurai_clothes.png";
                    this.renderer =   new DefaultGeoArmorRenderer<>(
                            new DefaultArmorModel<>("geo/armor/samurai_clothes.geo.json","animations/samurai.animation.json",texture)
                            );
                }
                return this.renderer;
            }
        });
    }


    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

        // One controller named "controller", with a 20-tick transition and a handler that returns
        // CONTINUE without picking any animation.
        controllers.add(new AnimationController<>(this,
                "controller", 20, state -> PlayState.CONTINUE));

    }

    /**
     * Returns the cache built in the field initializer, so the animation state stays tied to this
     * item object.
     */
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }


}
