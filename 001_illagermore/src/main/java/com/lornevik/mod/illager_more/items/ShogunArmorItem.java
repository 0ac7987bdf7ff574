/*
 * Defines shogun armor as a GeckoLib item that renders through DefaultGeoArmorRenderer.
 * createGeoRenderer hands GeckoLib a provider that builds the renderer on the first request and
 * returns that same renderer afterwards. registerControllers adds one controller that always
 * continues. The model takes the shogun geometry and texture but reuses the samurai animation
 * file.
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

public class ShogunArmorItem extends class_1738 implements GeoItem {
    /**
     * These two constants match the ones in SamuraiArmorItemFabric exactly: the same UUID text,
     * the same modifier id and the same 0.1 amount with operation field_6328.
     */
    public static final UUID SPEED_MODIFIER_RUNNING_UUID = UUID.fromString("05cd373b-0ff1-4ded-8630-b380232ed7b1");
    public static final class_1322 SPEED_MODIFIER_RUN = new class_1322(class_2960.method_60655("illager_additions", "running_speed_increase"), 0.1, class_1322.class_1323.field_6328);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ShogunArmorItem(class_6880<class_1741> materialIn, class_1738.class_8051 type, class_1792.class_1793 builderIn)
    {
        super(materialIn, type, builderIn);
    }


    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            // Starts as null, so no renderer exists until the first armor render asks for one, and
            // that renderer is then kept for the provider's lifetime.
            private DefaultGeoArmorRenderer<?> renderer = null;

            @Override
            public <T extends class_1309> class_572<?> getGeoArmorRenderer(T livingEntity, class_1799 itemStack, class_1304 equipmentSlot, class_572<T> bipedEntityModel) {
                if (this.renderer == null)
                    this.renderer = new DefaultGeoArmorRenderer<>(new DefaultArmorModel<>("geo/armor/shogun_armor.geo.json", "animations/samurai.animation.json", "textures/armor/shogun_armor.png"));

                return this.renderer;
            }
        });
    }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The transition length is 10 ticks, and returning CONTINUE on every tick keeps whatever
        // animation is set running.
        controllers.add(new AnimationController(this, "controller", 10, (context) -> PlayState.CONTINUE));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
