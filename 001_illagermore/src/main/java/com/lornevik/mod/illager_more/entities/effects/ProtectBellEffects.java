/*
 * A MagicShieldEffects variant that lives for a fixed span. Its method_6033 always writes max
 * health, so nothing wears it down, and method_5773 clears IS_HURT before the shared logic, so
 * hitTime never restarts from that flag. After field_6012 passes 140 the alpha is divided by 8 on
 * each call, and past 150 the entity is removed. It protects only after 18, does not turn, and
 * loops idle at 0.38 speed.
 */
package com.lornevik.mod.illager_more.entities.effects;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;

import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class ProtectBellEffects extends MagicShieldEffects{
    /**
     * alpha is a plain field that is not synced; it is 0 until setAlpha is called.
     */
    private float alpha;
    public float alphaOld;

    public ProtectBellEffects(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
    }

    public float getAlpha() {
        return this.alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void method_5773() {
        this.field_6011.method_12778(IS_HURT, false);
        super.method_5773();

        if (this.field_6012 > 140) {
            this.setAlpha(this.getAlpha() / 8);
        }
        if (this.field_6012 > 150) {
            this.method_31472();
        }
    }

    @Override
    public boolean canProtect() {
        return this.field_6012 > 18;
    }

    @Override
    protected void setUpRotation() {

    }

    @Override
    public void method_6033(float hp) {
        // Every requested value becomes max health. Below max health this counts as an increase in
        // the parent, while a call at full health still takes the parent's hurt path, raising
        // IS_HURT and hitTime without a sound.
        hp = this.method_6063();
        super.method_6033(hp);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController<>(this, "base", 0, this::getHand));
    }

    private <P extends MagicShieldEffects> PlayState getHand(AnimationState<P> state) {
        state.getController().setAnimationSpeed(0.38);
        state.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));
        return PlayState.CONTINUE;
    }
}
