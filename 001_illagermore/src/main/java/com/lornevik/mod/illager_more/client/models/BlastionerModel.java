/*
 * Animates a BlastionerEntity with GeckoLib. On each animation frame it hides the "other" bone
 * and, unless the check on the Minecraft instance returns early, spawns particles at up to ten
 * numbered bones. It also sets Molang queries for ground speed and beam values that the animation
 * files can read. The constructor passes its three resource names straight to DefaultGeoModel.
 */
package com.lornevik.mod.illager_more.client.models;

import com.lornevik.mod.illager_more.entities.BlastionerEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.molang.MolangParser;
import software.bernie.geckolib3.geo.render.built.GeoBone;
import software.bernie.geckolib3.resource.GeckoLibCache;

public class BlastionerModel<T extends BlastionerEntity & IAnimatable> extends DefaultGeoModel<T> {
    public BlastionerModel(String geoNames, String animationNames, String texturesNames) {
        super(geoNames, animationNames, texturesNames);
    }
    @Override
    public void setCustomAnimations(T animatable, int instanceId, AnimationEvent animationEvent) {
        super.setCustomAnimations(animatable, instanceId, animationEvent);
        // This runs before the early return, so the bone stays hidden even on frames where no
        // particles are spawned.
        getAnimationProcessor().getBone("other").setHidden(true);
        if(Minecraft.m_91087_().m_91104_()) return;
        if(animatable != null) {
            List<GeoBone> bones = new ArrayList<>();
            // Looks up bones named "0" through "9". Names that are missing or are not GeoBone
            // instances are skipped, so fewer than ten bones may be collected.
            for(int i = 0; i < 10; i++) {
                if(getAnimationProcessor().getBone("" + i) instanceof GeoBone) {
                    bones.add((GeoBone) getAnimationProcessor().getBone("" + i));
                }
            }
            // Particles spawn only when f_19797_ is a multiple of 3, such as 0, 3 or 6.
            if(animatable.f_19797_ % 3 == 0) {
                if(!bones.isEmpty()){
                    for(GeoBone bone : bones) {
                        // Each particle starts at the bone's world position and gets a small
                        // Gaussian motion with a standard deviation of 0.01 per axis.
                        animatable.f_19853_.m_7106_(ParticleTypes.f_123810_, bone.getWorldPosition().f_86214_, bone.getWorldPosition().f_86215_, bone.getWorldPosition().f_86216_, animatable.m_21187_().nextGaussian()*0.01, animatable.m_21187_().nextGaussian()*0.01, animatable.m_21187_().nextGaussian()*0.01);
                    }
                }
            }
        }
    }
    @Override
    public void setMolangQueries(IAnimatable animatable, double currentTick) {
        super.setMolangQueries(animatable, currentTick);
        MolangParser parser = GeckoLibCache.getInstance().parser;
        // The cast assumes every animatable passed in is a BlastionerEntity.
        BlastionerEntity blastioner = (BlastionerEntity) animatable;
        Vec3 velocity = blastioner.m_20184_();
        // For example, components 0.3 and 0.4 give sqrt(0.25) = 0.5, which the scale of 20 turns
        // into a ground_speed of 10.
        float groundSpeed = Mth.m_14116_((float) (velocity.f_82479_*velocity.f_82479_ + velocity.f_82481_*velocity.f_82481_));
        parser.setValue("query.ground_speed", groundSpeed*20f);
        parser.setValue("query.beam_long", ((BlastionerEntity)animatable).getBeamWeight());
        // beam_pos is always one less than beam_long, so a weight of 3 gives 2.
        parser.setValue("query.beam_pos", ((BlastionerEntity)animatable).getBeamWeight()-1);
    }
}
