/*
 * Makes more mobs persistent in two ways. finalizeSpawn calls method_5971 when the spawn type is
 * field_16462 or field_16465. requiresCustomPersistence also reports true whenever the rule
 * field_19390, read through method_8450().method_8355, is false.
 */
package com.lornevik.mod.illager_more.mixin;

import net.minecraft.class_1266;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_3730;
import net.minecraft.class_5425;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1308.class)
public abstract class MobMixin extends class_1309 {
    @Shadow
    public abstract void method_5971();

    protected MobMixin(class_1299<? extends class_1309> entityType, class_1937 level) {
        super(entityType, level);
    }

    /**
     * Runs at HEAD without cancelling, so the flag is set before the vanilla finalizeSpawn body
     * runs.
     */
    @Inject(at = @At("HEAD"), method = "finalizeSpawn")
    private void NotRemoveWhenSpawningWasDisable(class_5425 serverLevelAccessor, class_1266 difficultyInstance, class_3730 mobSpawnType, class_1315 spawnGroupData, CallbackInfoReturnable<class_1315> cir) {
        if (mobSpawnType == class_3730.field_16462 || mobSpawnType == class_3730.field_16465) {
            this.method_5971();
        }
    }

    /**
     * Combines with the original result by OR, so this hook can only add persistence and never
     * remove it.
     */
    @Inject(at = @At("RETURN"), method = "requiresCustomPersistence", cancellable = true)
    private void NotRemoveWhenSpawningWasDisable(CallbackInfoReturnable<Boolean> cir) {
        cir.setReturnValue(cir.getReturnValue() || !this.method_37908().method_8450().method_8355(class_1928.field_19390));
    }
}
