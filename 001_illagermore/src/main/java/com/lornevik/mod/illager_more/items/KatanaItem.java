/*
 * Implements a katana that can guard, counter and dash. Two per-entity counters drive it.
 * usingTick rises by 2 on each server use tick in method_7852 and falls by 1 on each inventory
 * tick in method_7888 while the item is not in use. parryTimes gains points on inventory ticks
 * where the holder's field_6037 flag is set during a long enough guard. Four points turn the next
 * use tick into a counter that resets both counters and, outside creative and spectator modes,
 * adds cooldown and wear. Starting a guard while sneaking instead teleports the player up to 18
 * blocks along their head yaw and damages living entities along the path back.
 */
package com.lornevik.mod.illager_more.items;

import com.lornevik.mod.illager_more.entities.effects.AttackEffects;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;
import com.lornevik.mod.illager_more.init.ModUseAnims;
import com.lornevik.mod.illager_more.interfaces.IModItem;
import com.lornevik.mod.illager_more.util.CombatEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_5134;

import org.jetbrains.annotations.NotNull;

public class KatanaItem extends class_1829 implements IModItem {
    /**
     * Parry points per entity, held in a weak map so an entry goes away once nothing else holds
     * the entity. The map belongs to the item instance, so every holder of this item shares it and
     * holders are told apart only by the entity key.
     */
    public Map<class_1297, Integer> parryTimes = new WeakHashMap<class_1297, Integer>();
    // Entity, UseAnimationTick
    public Map<class_1297, Integer> usingTick = new WeakHashMap<class_1297, Integer>();

    public KatanaItem(class_1832 materialIn, class_1792.class_1793 properties) {
        super(materialIn, properties);

    }

    @Override
    public ModUseAnims getUsingAnimation(class_1799 stack) {
        return ModUseAnims.PARRY;
    }

    /**
     * How long it takes to use or consume an item
     */
    public int method_7881(class_1799 stack, class_1309 user) {
        //Make this shit last Forever
        return 72000;
    }



    @NotNull
    public class_1271<class_1799> method_7836(@NotNull class_1937 worldIn, class_1657 playerIn, @NotNull class_1268 handIn)
    {
        // Setting the current hand starts item use, which is what makes method_7852 run each tick
        // afterwards. The stack is returned unchanged inside a consume result.
        class_1799 itemstack = playerIn.method_5998(handIn);
        //Set the using hand
        playerIn.method_6019(handIn);
        return class_1271.method_22428(itemstack);
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int itemSlot, boolean isSelected) {
        super.method_7888(stack, world, entity, itemSlot, isSelected);
        // Both entries are created here as well, since this can run before any use tick and the
        // get calls below would otherwise unbox null.
        usingTick.putIfAbsent(entity, 0);
        parryTimes.putIfAbsent(entity, 0);
        // Add all entities into the mapping

        if (entity instanceof class_1309) {
            class_1309 livingEntity = (class_1309) entity;
            // Renews a 60-tick effect at amplifier 0, with both flags false, on every inventory
            // tick. It therefore stays active while the item sits in a living entity's inventory
            // and runs out 3 seconds after the item leaves.
            livingEntity.method_6092(new class_1293(class_1294.field_5904, 60, 0, false, false));
        }


        // While the entity is not using this item, the guard decays by 1 per tick, half the rate
        // it builds at, and the parry points are dropped once it reaches 0. For example, a full
        // guard of 100 takes 100 ticks to drain.
        if (entity instanceof class_1309 && (!((class_1309) entity).method_6115() || !((class_1309) entity).method_6030().method_31574(this))) {
            usingTick.put(entity, Math.max(usingTick.get(entity) - 1, 0));
            if (usingTick.get(entity) <= 0) {
                parryTimes.put(entity, 0);
            }
        }

        if (entity instanceof class_1309 && entity.field_6037) {
            // A guard value of 8 or less earns nothing and loses its build-up. A longer one gains
            // 1 point, or 3 when above 40, and then method_6021 is called on the entity. For
            // example, a value of 46 takes the points from 0 to 0 + 1 + 2 = 3, so one more such
            // tick passes the threshold of 4 checked in method_7852.
            if (usingTick.get(entity) <= 8) {
                parryTimes.put(entity, parryTimes.get(entity));
                usingTick.put(entity, 0);
            } else {
                boolean perfect = usingTick.get(entity) > 40;
                parryTimes.put(entity, parryTimes.get(entity) + 1 + (perfect ? 2 : 0));
                ((class_1309) entity).method_6021();
            }

        }
    }


    /**
     * Runs on each tick of use. All counting happens on the server only, because the method
     * returns on the client, and that is also what makes the casts to class_3222 below hold.
     */
    public void method_7852(class_1937 world, class_1309 livingEntity, class_1799 itemstack, int remainingUseTicks) {
        if (livingEntity == null)
        {
            return;
        }
        if (livingEntity.method_37908().field_9236)
        {
            return;
        }
        usingTick.putIfAbsent(livingEntity, 0);
        parryTimes.putIfAbsent(livingEntity, 0);
        // Grows by 2 each use tick and is capped at 100, so a guard reaches the cap after 50
        // ticks. UsingKatanaGoal reads it for mobs too.
        usingTick.put(livingEntity, Math.min(usingTick.get(livingEntity) + 2, 100));
        if (livingEntity instanceof class_1657 player) {

            // Reaching 4 parry points turns this tick into the counter. It plays the sound, resets
            // both counters, and returns before the dash check and the super call.
            if (itemstack.method_7909() instanceof KatanaItem
                    && ((KatanaItem) itemstack.method_7909()).parryTimes.get(livingEntity) >= 4) {
                livingEntity.method_37908().method_43128(null, livingEntity.method_23317(), livingEntity.method_23318(), livingEntity.method_23321(), class_3417.field_15239, livingEntity.method_5634(), 1.0f, 1.0f);
                usingTick.put(livingEntity, 0);
                parryTimes.put(livingEntity, 0);
                // Creative and spectator players get the counter without the method_6021 call, the
                // 135-tick cooldown, the two 50-tick effects or the 45 points of wear.
                if (!player.method_7337() && !player.method_7325()) {
                    livingEntity.method_6021();
                    ((class_3222) livingEntity).method_7357().method_7906(itemstack.method_7909(), 135);

                    player.method_6092(new class_1293(class_1294.field_5909, 50, 0));
                    player.method_6092(new class_1293(class_1294.field_5901, 50, 2));
                    itemstack.method_7974(itemstack.method_7919() + 45);
                }
                return;
            }
            // usingTick has already been raised by 2 above, so for a guard started from 0 it is
            // below 5 only on the first two use ticks, with values 2 and 4. Sneaking on one of
            // those ticks triggers the dash.
            if (usingTick.get(livingEntity) < 5 && player.method_18276()) {

                // Survival dashes cost 25 wear, a 200-tick cooldown and two 50-tick effects, while
                // creative and spectator players only get a 40-tick cooldown.
                if (!player.method_7337() && !player.method_7325()) {
                    livingEntity.method_6021();
                    itemstack.method_7974(itemstack.method_7919() + 25);
                    ((class_3222) player).method_7357().method_7906(itemstack.method_7909(), 200);
                    player.method_6092(new class_1293(class_1294.field_5909, 50, 1));
                    player.method_6092(new class_1293(class_1294.field_5901, 50, 5));
                } else {
                    livingEntity.method_6021();
                    player.method_7357().method_7906(itemstack.method_7909(), 40);
                }

                // Fall distance is cleared so that any fall built up before the teleport is not
                // carried over.
                player.field_6017 = 0;
                class_243 olPos = player.method_19538();
                // Tries the point 18 blocks ahead along the head yaw, then steps back one block at
                // a time to the nearest point with a clear line from the eyes. The loop checks 18
                // twice and stops after assigning 1 without checking it, so when no point is clear
                // the target ends 1 block ahead.
                class_243 pos = CombatEvent.getOffsetPos(player, 0.0D, 0.0D, 18.00D, player.method_5791());
                int i = 0;
                while (i < 18 && !hasLineOfSight(pos, player)) {
                    pos = CombatEvent.getOffsetPos(player, 0.0D, 0.0D, 18 - i, player.method_5791());
                    i++;
                }
                // Moves the target up while it sits in a non-air block and down while it sits in
                // air, 30 times, so it settles at the boundary between ground and air. Only a
                // boundary within 30 blocks of the starting height is reached. For example,
                // starting in the air block just above flat ground, it goes down into the ground,
                // back up, and after the even 30th step ends in the air block again. The check
                // after the loop lifts the target once more if it ended inside a block.
                for (int j = 0; j < 30; j++) {
                    if (!player.method_37908().method_22347( class_2338.method_49638(pos))) {
                        pos = pos.method_1031(0.0D, 1.0D, 0.0D);
                    } else {
                        pos = pos.method_1031(0.0D, -1.0D, 0.0D);
                    }
                }
                if (!player.method_37908().method_22347( class_2338.method_49638(pos))) {
                    pos = pos.method_1031(0.0D, 1.0D, 0.0D);
                }

                ((class_3222) player).method_29495(pos);

                class_243 effectPos;
                AttackEffects effect = AttackEffects.spawnAttackEffects(ModEntityTypesFabric.ATTACK_EFFECTS, player.method_37908(), 4, player.method_5791(), 1.1F, 2.3f);
                effect.method_33574(CombatEvent.getOffsetPos(player, 0.0D, 0D, 1.335, player.method_5791()));
                // Point the effect back towards where the dash started
                float f = (float) Math.sqrt((olPos.method_10216() - effect.method_23317()) * (olPos.method_10216() - effect.method_23317()) + (olPos.field_1350 - effect.method_23321()) * (olPos.field_1350 - effect.method_23321()));
                // Yaw comes from atan2 of the x and z differences, converted to degrees. Pitch
                // comes from atan2 of the height difference over the horizontal distance f. Both
                // are wrapped to the range -180 to 180, and the yaw then gets 90 added. For
                // example, a start point lying straight along +z gives f1 = atan2(0, d) = 0, so
                // the yaw becomes 90.
                float f1 = (float) (Math.atan2(olPos.method_10216() - effect.method_23317(), olPos.field_1350 - effect.method_23321()) * (180.0 / Math.PI));
                float f2 = (float) (class_3532.method_15349(olPos.method_10214() - effect.method_23318(), f) * (180.0 / Math.PI));
                effect.method_36456(class_3532.method_15393(f1) + 90);
                effect.method_36457(class_3532.method_15393(f2));
                // Copying the new rotation into the previous-rotation fields stops the first
                // rendered frame from interpolating from the old angle.
                effect.field_5982 = effect.method_36454();
                effect.field_6004 = effect.method_36455();

                ((class_3218) player.method_37908()).method_30771(effect);


                // Both sounds play at the player's new position, because the teleport has already
                // happened.
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14706, player.method_5634(), 1.0f, 1.0f);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15239, player.method_5634(), 1.0f, 1.0f);
                // Sweeps 21 boxes along the path behind the player, from 1.25 to 21.25 blocks
                // back, covering the distance just dashed. The hit list spans all boxes, so an
                // entity inside two overlapping boxes is struck once.
                List<class_1309> HitList = new ArrayList<class_1309>();
                for (int j = -1; j < 20; j++) {

                    class_243 vec33 = CombatEvent.getOffsetPos(player, 0.0D, 0D, (-1.25 - (j +1)), player.method_5791());

                    class_238 axisalignedbb = new class_238(vec33.method_10216() - 1.75D, vec33.method_10214() - 0.10D, vec33.method_10215() - 1.75D, vec33.method_10216() + 1.75D, vec33.method_10214() + 1.85D, vec33.method_10215() + 1.75D);
                    axisalignedbb.method_1014(0.35D);
                    // The query uses the 3.5 by 1.95 box grown by 0.65 on each side, which is 4.8
                    // wide and 3.25 tall, so consecutive boxes 1 block apart overlap heavily.
                    for (class_1309 entityHit : player.method_37908().method_18467(class_1309.class, axisalignedbb.method_1014(0.65D))) {
                        // Skip teammates, already hit entities, the user and entities out of sight
                        if (entityHit.method_5722(player) || HitList.contains(entityHit)) {
                            continue;
                        } else if (entityHit == player) {
                            continue;
                        } else if (!(player.method_6057(entityHit))) {
                            continue;
                        }
                        // Clearing the hurt invulnerability timer lets the dash hit land even
                        // right after a previous hit.
                        entityHit.field_6008 = 0;
                        HitList.add(entityHit);
                        // Damage is the attacker's attack-damage attribute times 0.7334. For a
                        // blocking player, or when that hit is not taken, a second call is made at
                        // 0.35 of that amount, and a blocking player also gets method_7284 called.
                        // For example, an attack damage of 10 gives 7.334, or about 2.57 for the
                        // fallback.
                        if (!(entityHit instanceof class_1657 && ((class_1657) entityHit).method_6039()) && entityHit.method_5643(player.method_37908().method_48963().method_48802(player), (float) player.method_45325(class_5134.field_23721) * 0.7334f)) {
                        } else {
                            entityHit.method_5643(player.method_37908().method_48963().method_48802(player), (float) player.method_45325(class_5134.field_23721) * 0.73333335f * 0.35F);
                            if (entityHit instanceof class_1657 && ((class_1657) entityHit).method_6039()) {
                                ((class_1657) entityHit).method_7284();
                            }
                        }

                        // Zeroing velocity stops each struck entity in place. The two effects that
                        // follow share one type: amplifier 6 for 20 ticks and amplifier 0 for 100
                        // ticks.
                        entityHit.method_18799(class_243.field_1353);

                        entityHit.method_6092(new class_1293(class_1294.field_5909, 20, 6));
                        entityHit.method_6092(new class_1293(class_1294.field_5909, 100, 0));
                        // Each struck entity gets one effect with a random yaw from 10 to 35. It
                        // is placed 0.65 up and 0.535 forward or back along the entity's body yaw,
                        // chosen by a coin flip.
                        AttackEffects attackEffects = AttackEffects.spawnAttackEffects(ModEntityTypesFabric.ATTACK_EFFECTS, player.method_37908(), 1, 10 + entityHit.method_59922().method_43048(26), 1.1F, 1.75f);
                        attackEffects.method_33574(CombatEvent.getOffsetPos(entityHit, 0.0D, 0.65D, (0.535 * ((entityHit.method_59922().method_43056()) ? -1 : 1)), entityHit.field_6283));
                        attackEffects.method_5702(class_2183.class_2184.field_9851, entityHit.method_19538().method_18805(entityHit.method_59922().method_43048(3) + 0.5, 1.0, entityHit.method_59922().method_43048(3) + 0.5));

                        ((class_3218) player.method_37908()).method_30771(attackEffects);
                    }

                }
            }
            // Only players reach the super call, so for mobs this method only updates the
            // counters.
            super.method_7852(livingEntity.method_37908(), livingEntity, itemstack, remainingUseTicks);
        }
    }
    /**
     * A point counts as visible only when it lies within 128 blocks of the eyes and a block
     * raycast from the eyes to it, using collision shapes and ignoring fluids, comes back as a
     * miss.
     */
    public boolean hasLineOfSight(class_243 targetVec, class_1657 entity) {

        class_243 vec31 = new class_243(entity.method_23317(), entity.method_23320(), entity.method_23321());
        class_243 vec32 = new class_243(targetVec.method_10216(), targetVec.method_10214(), targetVec.method_10215());


        if (vec32.method_1022(vec31) > 128.0D) {
            return false;
        } else {
            return entity.method_37908().method_17742(new class_3959(vec31, vec32, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, entity)).method_17783() == class_239.class_240.field_1333;
        }

    }

    /**
     * Repair matching is left to the parent class unchanged.
     */
    @Override
    public boolean method_7878(class_1799 left, class_1799 right) {
        return super.method_7878(left, right);
    }

}
