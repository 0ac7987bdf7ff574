/*
 * Declares an item extending class_1738 that is drawn with the GeckoLib samurai armor model, its
 * animation file and texture, plus a separate eyes texture. createGeoRenderer gives GeckoLib a
 * provider that builds the renderer on first demand and keeps it. The item's instance cache and
 * its single controller supply animation state. The class also carries two public static
 * constants, a UUID and a class_1322 value.
 */
package com.lornevik.mod.illager_more.items;

import com.lornevik.mod.illager_more.client.models.armor.DefaultArmorModel;
import com.lornevik.mod.illager_more.client.renderers.armor.DefaultGeoArmorRenderer;

import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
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

/*
Класс, представляющий предметы для костюма Самурая
*/
public class SamuraiArmorItem extends class_1738 implements GeoItem {
    /**
     * Parsed from a fixed literal, so the value is the same on every run.
     */
    public static final UUID SPEED_MODIFIER_RUNNING_UUID = UUID.fromString("05cd373b-0ff1-4ded-8630-b380232ed7b1");
    /**
     * Uses the identifier illager_additions:running_speed_increase, the amount 0.1 and the
     * operation class_1322.class_1323.field_6328. Because it is static final, a single object is
     * shared by all items.
     */
    public static final class_1322 SPEED_MODIFIER_RUN = new class_1322(class_2960.method_60655("illager_additions","running_speed_increase"),0.1, class_1322.class_1323.field_6328);
    /**
     * One cache per item object, returned unchanged by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    public SamuraiArmorItem(class_6880<class_1741> materialIn, class_1738.class_8051 type, class_1792.class_1793 builder) {
        super(materialIn, type, builder);
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        // Each call passes a fresh provider, and the renderer below is cached only inside that
        // provider.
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

                // The first call builds the renderer from the three explicit geometry, animation
                // and texture paths. Later calls return it unchanged, whichever entity or slot
                // asks.
                if (this.renderer == null) {
                    this.renderer =   new DefaultGeoArmorRenderer<SamuraiArmorItem>(
                            new DefaultArmorModel<>("geo/armor/samurai_armor.geo.json","animations/samurai.animation.json","textures/items/samurai_armor.png")
                            ) {
                        // This anonymous subclass replaces only getEyesTextureLocation and points
                        // it at illager_additions:textures/items/master_samurai_clothes_e.png.
                        // Everything else comes from DefaultGeoArmorRenderer.
                        @Override
                        public class_2960 getEyesTextureLocation() {
                            return class_2960.method_60655("illager_additions", "textures/items/master_samurai_clothes_e.png");
                        }
                    };
                }
                return this.renderer;
            }
        });
    }


    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

        // A single controller named "controller", with a 20-tick transition and a handler that
        // only returns CONTINUE.
        controllers.add(new AnimationController<>(this,
                "controller", 20, state -> PlayState.CONTINUE));

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

}
