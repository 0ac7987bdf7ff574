/*
 * Defines samurai armor as a GeckoLib-animatable armor item whose single animation controller
 * never plays anything, because its predicate always returns STOP. The nested SamuraiArmorModel
 * points GeckoLib at the geometry, texture and animation files for the armor in the
 * illager_additions namespace.
 */
package com.lornevik.mod.illager_more.items;

import java.util.UUID;

import net.minecraft.class_1322;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_6880;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SamuraiArmorItemFabric extends class_1738 implements GeoAnimatable
{
    /**
     * Reports tick 0 for any object passed in, so animation time taken from it stays at the start.
     */
    public double getTick(Object o) {
        return 0.0;
    }
    /**
     * These two constants use the same UUID text and modifier id as the ones in ShogunArmorItem.
     * The modifier amount is 0.1 with operation field_6328.
     */
    public static final UUID SPEED_MODIFIER_RUNNING_UUID = UUID.fromString("05cd373b-0ff1-4ded-8630-b380232ed7b1");
    public static final class_1322 SPEED_MODIFIER_RUN = new class_1322(class_2960.method_60655("illager_additions", "running_speed_increase"), 0.1, class_1322.class_1323.field_6328);

    /**
     * One cache per item object, created when the item is constructed and returned by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    //this is the constructor for this armor item
    public SamuraiArmorItemFabric(class_6880<class_1741> materialIn, class_1738.class_8051 typeIn, class_1792.class_1793 builderIn)
    {
        super(materialIn,  typeIn, builderIn);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 20 is the transition length in ticks. Since the predicate always returns STOP, the
        // controller never plays an animation.
        controllers.add(new AnimationController(this, "controller", 20, this::predicate));
    }


    private PlayState predicate(AnimationState<SamuraiArmorItemFabric> state)
    {
        return PlayState.STOP;
    }

    /**
     * Maps each armor object to fixed resource paths, so every piece of samurai armor uses the
     * same model, texture and animation files.
     */
    public static class SamuraiArmorModel extends GeoModel<SamuraiArmorItemFabric>
    {
        @Override
        public class_2960 getModelResource(SamuraiArmorItemFabric object) {
            return class_2960.method_60655("illager_additions", "geo/armor/samurai_armor.geo.json");
        }

        @Override
        public class_2960 getTextureResource(SamuraiArmorItemFabric object) {
            return class_2960.method_60655("illager_additions", "textures/armor/samurai_armor.png");
        }

        @Override
        public class_2960 getAnimationResource(SamuraiArmorItemFabric armorItemFabric) {
            return class_2960.method_60655("illager_additions", "animations/samurai_armor.animation.json");
        }
    }
}
