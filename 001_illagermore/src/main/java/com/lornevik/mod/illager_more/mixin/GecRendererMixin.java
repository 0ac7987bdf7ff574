/*
 * Declares a Mixin targeting GeckoLib's IGeoRenderer; it has no members, so it changes no
 * behavior.
 */
package com.lornevik.mod.illager_more.mixin;

import org.spongepowered.asm.mixin.Mixin;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.renderers.geo.IGeoRenderer;

@Mixin(IGeoRenderer.class)
public abstract class GecRendererMixin<T extends IAnimatable> {
}
