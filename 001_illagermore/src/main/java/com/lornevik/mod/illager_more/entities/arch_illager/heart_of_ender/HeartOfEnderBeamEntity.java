/*
 * Drives a timed beam attack from a head entity, advancing the inherited LIFE_TICKS counter by one
 * on the server for each method_5670 call. Each tick first nudges the position one block up out of
 * a solid block or one block down over air, then plays sounds at fixed counts. At count 24 it
 * sends each nearby player a positioned shoot sound, and from 24 to 76 it sweeps 64 boxes along
 * its facing to damage living entities not allied with getCaster. Between 24 and 39 it also spawns
 * BlastionerProjectile marks, and at 86 it removes itself.
 */
package com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.entities.projectile.BlastionerProjectile;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;
import com.lornevik.mod.illager_more.init.ModSoundsFabric;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2767;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4051;
import net.minecraft.class_7923;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class HeartOfEnderBeamEntity extends HeartOfEnderHeadEntity implements GeoEntity {
    private static final RawAnimation BEAM_ANIM = RawAnimation.begin().thenPlay("animation.arch_vessel_head.attack2");

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // A single controller sets the beam animation on every frame.
        controllerRegistrar.add(new AnimationController<>(this, "beam_controller", 0, state -> {
            state.getController().setAnimation(BEAM_ANIM);
            return PlayState.CONTINUE;
        }));
    }

    public HeartOfEnderBeamEntity(class_1299<? extends HeartOfEnderBeamEntity> entityType, class_1937 level) {
        super(entityType, level);
        field_5985=true;
    }

    @Override
    public void method_5670() {
        // Everything below runs only when field_9236 is false, so the counter, sounds and damage
        // are all server side.
        if (!method_37908().field_9236) {
            class_243 vec3 = method_19538().method_1019(class_243.field_1353);
            // The non-short-circuit & evaluates both block tests. Only one branch runs, so the
            // entity climbs or drops at most one block per tick.
            if (!method_37908().method_22347(class_2338.method_49638(vec3)) & method_37908().method_8320(class_2338.method_49638(vec3)).method_51367()) {
                vec3 = vec3.method_1031(0, 1, 0);
            }
            else if (method_37908().method_22347(class_2338.method_49638(vec3.method_1031(0,-1,0)))) vec3=vec3.method_1031(0,-1,0);
            this.method_29495(vec3);

            // Sound
            if (field_6011.method_12789(LIFE_TICKS) == 0) {
                this.method_5783(class_3417.field_37349, 2.0F, 1.0f);
            }
            if (field_6011.method_12789(LIFE_TICKS) == 80+1) {
                this.method_5783(class_3417.field_37349, 2.0F, 1.0f);
            }
            if (field_6011.method_12789(LIFE_TICKS) == 20+4&getCaster()!=null) {
                // Players are gathered within this entity's box grown by 32, with the caster as
                // reference, and each one receives its own sound packet.
                this.method_37908().method_18464(class_4051.method_36626(),getCaster(), this.method_5829().method_1014(32)).forEach(player -> {
                    class_243 pos = player.method_19538();
                    class_243 pos1 = this.method_19538();
                    // Distance is horizontal only. The sound is placed 13 blocks from the player
                    // along the line towards the beam, at the player's own height: a player at x 0
                    // and a beam at x 26 with equal z give a distance of 26 and a sound at x 13.
                    double distance = Math.sqrt((pos1.field_1352 - pos.field_1352) * (pos1.field_1352 - pos.field_1352) + (pos1.field_1350 - pos.field_1350) * (pos1.field_1350 - pos.field_1350));
                    double x = pos.field_1352 + 13 / distance * (pos1.field_1352 - pos.field_1352);
                    double z = pos.field_1350 + 13 / distance * (pos1.field_1350 - pos.field_1350);
                    ((class_3222) player).field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(ModSoundsFabric.HEART_BEAM_SHOOT), class_3419.field_15251, x, player.method_23318(), z, 32, 1.0f, player.method_59922().method_43055()));
                });
            }

            // The loop sound plays at 40, 60 and 80; the strict > leaves out 24.
            if (field_6011.method_12789(LIFE_TICKS) > 20+4&field_6011.method_12789(LIFE_TICKS)%20==0) {
                this.method_5783(ModSoundsFabric.HEART_BEAM_LOOP, 2.0F, 1.0f);
            }
            // The damage window runs 53 ticks, 24 to 76 inclusive. HitList is rebuilt each tick,
            // so an entity is hit at most once per tick even though neighbouring boxes overlap.
            if (field_6011.method_12789(LIFE_TICKS) >= 20+4 & field_6011.method_12789(LIFE_TICKS) <= 76) {
                List<class_1297> HitList = new ArrayList<>();
                for (int i = 0; i < 64; i++) {
                    // 180 is added to the yaw unless it lies within 0.5 of ±90 modulo 180, so 0
                    // becomes 180 while 90 stays 90; the marks reuse the same expression. Step i
                    // sits one block further out, from 0 to 63.
                    class_243 pos = CombatEvent.getOffsetPos(this, 0, 0, i, this.method_36454() + (this.method_36454() % 180 >= 89.5 && this.method_36454() % 180 <= 90.5 || this.method_36454() % 180 <= -89.5 && this.method_36454() % 180 >= -90.5 ? 0 : 180));
                    // Each box is 1.5 wide and 0.85 tall at the step point, then grown by 0.65 on
                    // every side for the query.
                    class_238 aabb = new class_238(pos.method_10216() - 0.75, pos.method_10214(), pos.method_10215() - 0.75, pos.method_10216() + 0.75, pos.method_10214() + 0.85, pos.method_10215() + 0.75);
                    for (class_1309 entityHit : method_37908().method_18467(class_1309.class, aabb.method_1014(0.65))) {
                        if ((getCaster()==null||!entityHit.method_5722(getCaster())) && !HitList.contains(entityHit)) {
                            // field_6008 is cleared before each damage call, so neither this hit
                            // nor the follow-up is blocked by an earlier one.
                            entityHit.field_6008=0;
                            HitList.add(entityHit);
                            float hp = entityHit.method_6032();
                            // Targets whose method_6063 exceeds 40 take 3.1, others 1.8. If health
                            // fell by less than half of that, a second hit at 85% follows, for
                            // example 3.1 and then 2.635.
                            float damage = entityHit.method_6063()>40? 3.1f : 1.8f;
                            entityHit.method_5643(method_37908().method_48963().method_48831(),damage);
                            if (entityHit.method_6032()>hp-damage/2) {
                                entityHit.field_6008=0;
                                entityHit.method_5643(method_37908().method_48963().method_48831(),damage*0.85f);
                            }
                            // Every struck entity also gets a class_1294.field_5909 effect for 80
                            // ticks at amplifier 0.
                            entityHit.method_6092(new class_1293(class_1294.field_5909,80,0));
                        }
                    }
                }
                // Marks spawn only at counts 24 to 39, 0 to 3 per tick. Each gets a settPos point
                // 33.25 out and 1.075 up, starts 1.25 out, moves with a small Gaussian velocity,
                // and has this beam as its owner.
                if (field_6011.method_12789(LIFE_TICKS)<20*2) {
                    for (int i = 0; i < field_5974.method_43048(4); i++) {
                        BlastionerProjectile mark = new BlastionerProjectile(ModEntityTypesFabric.BLASTIONER_PROJECTILE, this.method_37908());
                        class_243 pos = CombatEvent.getOffsetPos(this, 0, 1.075, 33.25, this.method_36454() + (this.method_36454() % 180 >= 89.5 && this.method_36454() % 180 <= 90.5 || this.method_36454() % 180 <= -89.5 && this.method_36454() % 180 >= -90.5 ? 0 : 180));
                        mark.settPos(pos);
                        pos = CombatEvent.getOffsetPos(this, 0, 0, 1.25, this.method_36454() + (this.method_36454() % 180 >= 89.5 && this.method_36454() % 180 <= 90.5 || this.method_36454() % 180 <= -89.5 && this.method_36454() % 180 >= -90.5 ? 0 : 180));
                        mark.method_29495(pos);
                        class_243 velocity = new class_243(field_5974.method_43059() / 20, field_5974.method_43059() / 15, field_5974.method_43059() / 20);
                        mark.method_18799(velocity);
                        mark.method_7432(this);
                        this.method_37908().method_8649(mark);
                    }
                }
            }
            // Removal at 86 is checked before the increment, so 86 is the last count processed.
            if (field_6011.method_12789(LIFE_TICKS) >= 20+66) this.method_5650(class_1297.class_5529.field_26999);
            field_6011.method_12778(LIFE_TICKS, field_6011.method_12789(LIFE_TICKS) + 1);
        }
    }


}
