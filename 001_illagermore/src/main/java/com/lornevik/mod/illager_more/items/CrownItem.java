/*
 * Crown armor drawn through GeckoLib, built from a DefaultArmorModel given only the name "crown".
 * createGeoRenderer hands over a provider that creates one renderer on first use and reuses it for
 * all later calls. The single controller has transition length 20 and always continues. Repair
 * rules depend on the slot returned by method_7685, so one class serves different slots with
 * different repair items.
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
import net.minecraft.class_1802;
import net.minecraft.class_572;
import net.minecraft.class_6880;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class CrownItem extends class_1738 implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public CrownItem(class_6880<class_1741> materialIn, class_1738.class_8051 slot, class_1792.class_1793 properties) {
        super(materialIn, slot, properties);
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            // Filled on the first getGeoArmorRenderer call and reused afterwards.
            private DefaultGeoArmorRenderer<?> renderer;

            @Override
            public <T extends class_1309> class_572<?> getGeoArmorRenderer(T livingEntity, class_1799 itemStack, class_1304 equipmentSlot, class_572<T> original) {
                // The arguments are not consulted, so the cached renderer serves every entity and
                // slot.
                if (renderer == null)
                    renderer = new DefaultGeoArmorRenderer<>(new DefaultArmorModel<>("crown"));
                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 20, state -> PlayState.CONTINUE));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * In the field_6174 slot, field_8745 or field_8687 repairs the item. In any other slot,
     * field_8620 or field_8687 does. field_8687 is accepted in both cases, and toRepair is not
     * consulted.
     */
    public boolean method_7878(class_1799 toRepair, class_1799 repair) {
        if  (this.method_7685().equals(class_1304.field_6174))
            return repair.method_31574(class_1802.field_8745) || repair.method_31574(class_1802.field_8687);
        else
            return repair.method_31574(class_1802.field_8620) || repair.method_31574(class_1802.field_8687);
    }
}
