package com.lornevik.mod.illager_more.client.models;

import com.lornevik.mod.illager_more.entities.effects.AttackEffects;

import net.minecraft.class_2960;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/**
 * Model for attack effects
 */
public class AttackEffectsModel<T extends AttackEffects> extends GeoModel<T> {
    protected final String animationName;
    protected final String texturesName;

    public AttackEffectsModel(String animationNames, String texturesNames) {
        this.animationName = animationNames;
        this.texturesName = texturesNames;
    }

    /**
     * Bones are shaped only for type 5, the beam; every other type keeps the pose from its
     * animation file.
     */
    @Override
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        // Handle bone scaling and rotation for ty == 5 (beam attack)

        int ty = animatable.getTy();

        if (ty == 5) {
            // Get dynamic values from AttackEffects entity
            float beamLength = Math.abs(animatable.getLongs());  // Beam length
            // Absolute values make a negative length or size act like the matching positive one.
            float size = Math.abs(animatable.getSi());           // Beam size
            float rotZ = animatable.getZR();                     // zRot: Z rotation in degrees
            float rotX = animatable.method_36455();              // xRot: X pitch in degrees

            // Get the head bone and apply dynamic scaling
            GeoBone headBone = this.getAnimationProcessor().getBone("head");
            // A length of zero leaves the head bone untouched rather than squashing it to the
            // minimum.
            if (headBone != null && beamLength > 0) {
                // Scale the beam along Z by its length
                float beamScaleZ = 0.115f * (beamLength * 0.445f);

                // Fixed width, with a minimum length scale to prevent invisibility
                headBone.setScaleX(0.35f);
                headBone.setScaleY(0.35f);
                // Z scale is 0.115 × 0.445 × length, about 0.0512 per block, so a 10-block beam
                // scales to about 0.512; the 0.01 floor keeps very short beams visible.
                headBone.setScaleZ(Math.max(beamScaleZ, 0.01f));

                // Point the beam at the target
                // xRot is the vertical angle (pitch)
                headBone.setRotX((float) Math.toRadians(rotX));

                // Keep Z rotation fixed at 90 degrees (horizontal beam)
                headBone.setRotZ((float) Math.toRadians(90.0f));
            }

            // Apply zRot to the base bone (entity rotation facing target)
            GeoBone baseBone = this.getAnimationProcessor().getBone("base");
            if (baseBone != null) {
                // Z rotation for turning left/right
                baseBone.setRotZ((float) Math.toRadians(rotZ));

                // Clamp the size scale to 1..360 so the beam is never completely hidden
                float sizeScale = Math.max(1.0f, Math.min(360.0f, size));
                // Size is clamped to 1..360, so 0 becomes 1 and 500 becomes 360.
                baseBone.setScaleZ(sizeScale);
            }
        }
    }

    @Override
    public class_2960 getModelResource(T object) {
        // Different models based on effect type
        if (object.getTy() == 5) {
            // Type 5: Beam attack
            return class_2960.method_60655("illager_additions", "geo/effects/attack_shoot.geo.json");
        }
        // Type 1 picks sweep, 2 the plain attack, 3 stab, and any other value, including 0 and 4,
        // falls through to the print model.
        return class_2960.method_60655("illager_additions",
            object.getTy() == 1 ? "geo/effects/sweep_attack.geo.json" :
            object.getTy() == 2 ? "geo/effects/attack.geo.json" :
            object.getTy() == 3 ? "geo/effects/stab_attack.geo.json" :
            "geo/effects/attack_print.geo.json");
    }

    @Override
    public class_2960 getTextureResource(T object) {
        // Color-based textures
        if (object.getCl() == 2) {
            // Colour 2 or 3 overrides every type-based texture, including the beam texture for
            // type 5.
            return class_2960.method_60655("illager_additions", "textures/effects/attack_light.png");
        } else if (object.getCl() == 3) {
            return class_2960.method_60655("illager_additions", "textures/effects/attack_dark.png");
        }

        // Type-based textures
        // Type 5: Beam attack uses different texture
        if (object.getTy() == 5) {
            return class_2960.method_60655("illager_additions", "textures/effects/shoot_attack.png");
        }

        // Fallback texture from the constructor, used when neither the colour nor the type
        // matches.
        return class_2960.method_60655("illager_additions", this.texturesName);
    }

    @Override
    public class_2960 getAnimationResource(T object) {
        return class_2960.method_60655("illager_additions", this.animationName);
    }
}
