/*
 * A GeckoLib model for BlastionerEntity built on DefaultGeoModel. On each animation pass it hides
 * the bones named "0" to "9". Each Molang pass also sets three query variables from the entity's
 * beam weight for the animation files to read.
 */
package com.lornevik.mod.illager_more.client.models.illager;

import com.lornevik.mod.illager_more.client.models.DefaultGeoModel;
import com.lornevik.mod.illager_more.entities.BlastionerEntity;

import java.util.ArrayList;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.loading.math.MathParser;

public class BlastionerModel<T extends BlastionerEntity> extends DefaultGeoModel<T> {

    public BlastionerModel(String geoNames, String animationNames, String texturesNames) {
        super(geoNames, animationNames, texturesNames);
    }

    @Override
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        super.setCustomAnimations(animatable, instanceId, animationState);

        if (animatable != null) {
            // Hide the bones named "0" through "9"
            ArrayList<GeoBone> geoBones = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                // A missing bone makes the instanceof test false, so absent digits are skipped
                // without error.
                if ((Object) this.getAnimationProcessor().getBone(String.valueOf(i)) instanceof GeoBone bone) {
                    geoBones.add(bone);
                }
            }
            // Hiding happens only after all ten lookups have been done.
            for (GeoBone geoBone : geoBones) geoBone.setHidden(true);
        }
    }

    @Override
    public void applyMolangQueries(AnimationState<T> animationState, double animTime) {
        super.applyMolangQueries(animationState, animTime);

        T animatable = animationState.getAnimatable();
        // The lambdas capture the entity, so the values are read whenever Molang evaluates them.
        // query.ground_speed is fixed at 1.
        MathParser.setVariable("query.ground_speed", () -> 1);
        MathParser.setVariable("query.beam_long",() -> animatable.getBeamWeight().doubleValue());
        // beam_pos is the whole-number part of the weight minus one; for example, a weight of 3.7
        // gives beam_long 3.7 and beam_pos 2.0.
        MathParser.setVariable("query.beam_pos", () -> animatable.getBeamWeight().intValue() - 1.0);
    }
}
