/*
 * Makes every MolangParser.getVariable call return the map's existing entry or a fresh one, so two
 * lookups of the same name share one LazyVariable.
 */
package com.lornevik.mod.illager_more.mixin;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import software.bernie.geckolib3.core.molang.LazyVariable;
import software.bernie.geckolib3.core.molang.MolangParser;

/**
 * Replaces MolangParser.getVariable with a lookup that creates a missing variable
 * (initialised to 0.0) atomically, synchronized on VARIABLES.
 */
@Mixin(value = MolangParser.class, remap = false)
public abstract class MolangParserMixin {

    @Shadow
    public static Map<String, LazyVariable> VARIABLES;

    /**
     * Setting a return value at HEAD cancels the original method, so its own body never runs.
     */
    @Inject(method = "getVariable(Ljava/lang/String;)Lsoftware/bernie/geckolib3/core/molang/LazyVariable;", at = @At("HEAD"), cancellable = true)
    private void illagerAdditions$safeGetVariable(String name, CallbackInfoReturnable<LazyVariable> cir) {
        synchronized (VARIABLES) {
            // The lambda uses name rather than k; both hold the same string here, so the new
            // variable carries the requested name.
            LazyVariable result = VARIABLES.computeIfAbsent(name, k -> new LazyVariable(name, 0.0));
            cir.setReturnValue(result);
        }
    }
}
