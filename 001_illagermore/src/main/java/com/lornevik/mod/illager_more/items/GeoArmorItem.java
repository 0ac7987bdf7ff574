/*
 * Armor item that takes part in GeckoLib animation. Each instance owns an animation cache and
 * registers one controller whose predicate keeps a single looping animation playing. GeckoLib
 * calls registerControllers to set up the controller and getAnimatableInstanceCache to find the
 * stored state; the predicate then decides what plays each time the controller is evaluated.
 */
package com.lornevik.mod.illager_more.items;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_6880;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GeoArmorItem extends class_1738 implements GeoItem {

    /**
     * Built once per item instance from this object; getAnimatableInstanceCache hands back this
     * same cache.
     */
    protected AnimatableInstanceCache factory = GeckoLibUtil.createInstanceCache(this);

    public GeoArmorItem(class_1741 pMaterial, class_1738.class_8051 pType, class_1792.class_1793 pSettings) {
        // The parent constructor receives the material wrapped by class_6880.method_40223, not the
        // raw material.
        super(class_6880.method_40223(pMaterial), pType, pSettings);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // The 20 is the transition length GeckoLib uses when switching animations; the predicate
        // is consulted on each evaluation.
        data.add(new AnimationController(this, "controller", 20, this::predicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.factory;
    }

    private <P extends GeoItem> PlayState predicate(AnimationState<P> event) {
        // "null" here is a literal animation name looked up in the animation file, not a missing
        // value.
        event.getController().setAnimation(RawAnimation.begin().thenLoop("null"));
        return PlayState.CONTINUE;
    }

    public void createRenderer(Consumer<Object> consumer) {
    }


    public Supplier<Object> getRenderProvider() {
        return null;
    }

}
