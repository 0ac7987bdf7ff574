/*
 * Mod entry point that Fabric calls through ModInitializer.onInitialize. It loads the config,
 * registers sounds, effects, entity types and items in that order, sets spawn placements, then
 * hooks two Fabric server events. On ENTITY_LOAD it gives class_1314 mobs a UsingKatanaGoal, calls
 * method_6033(0.0F) on nearby MagicShieldEffects owned by the entity, and wraps each class_1400
 * goal of a class_3763 so that crowned players are dropped. On ALLOW_DAMAGE it cancels hits on
 * mobs using a KatanaItem, points idle raiders at whoever a crowned player fights or whoever hits
 * a crowned entity, and lets an owned magic shield take the hit after armor and effect reductions.
 * That handler reads IllagerAdditionsConfigFabric.config, which the load step fills first.
 */
package com.lornevik.mod.illager_more;

import com.lornevik.mod.illager_more.config.IllagerAdditionsConfigFabric;
import com.lornevik.mod.illager_more.entities.ShogunEntity;
import com.lornevik.mod.illager_more.entities.ai.UsingKatanaGoal;
import com.lornevik.mod.illager_more.entities.effects.MagicShieldEffects;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;
import com.lornevik.mod.illager_more.init.ModItemsFabric;
import com.lornevik.mod.illager_more.init.ModMobEffectFabric;
import com.lornevik.mod.illager_more.init.ModSoundsFabric;
import com.lornevik.mod.illager_more.items.CrownItem;
import com.lornevik.mod.illager_more.items.KatanaItem;
import com.lornevik.mod.illager_more.world.EntitySpawnPlacement;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1280;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1352;
import net.minecraft.class_1400;
import net.minecraft.class_1405;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3763;
import net.minecraft.class_4135;
import net.minecraft.class_5134;
import net.minecraft.class_8111;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IllagerAdditionsMod implements ModInitializer {
    /**
     * MODID is both the logger name and the namespace that id() uses.
     */
    public static final String MODID = "illager_additions";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);
    public static final Random RANDOM = new Random();

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Illager Additions for Fabric 1.20.1");

        // Load configuration
        IllagerAdditionsConfigFabric.load();

        // Register all mod content
        ModSoundsFabric.register();
        ModMobEffectFabric.register();
        ModEntityTypesFabric.register();
        ModItemsFabric.register();

        // Initialize spawn placements
        EntitySpawnPlacement.initSpawnPlacements();

        // Register event handlers
        registerEventHandlers();

        LOGGER.info("Illager Additions initialization complete!");
    }

    private void registerEventHandlers() {
        // Entity load event
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // This callback runs once for each load of an entity into a server world.
            if (entity instanceof class_1314 mob) {
                // UsingKatanaGoal is added at priority 0 to field_6201 of every class_1314.
                mob.field_6201.method_6277(0, new UsingKatanaGoal(mob));
            }
            // Every MagicShieldEffects in the entity's box grown by 2 whose getOwner() is this
            // entity gets method_6033(0.0F).
            if(!world.method_8390(MagicShieldEffects.class, entity.method_5829().method_1014(2.0), p -> p.getOwner() == entity).isEmpty()){
                for (MagicShieldEffects magicShieldEffects : world.method_8390(MagicShieldEffects.class, entity.method_5829().method_1014(2.0), p -> p.getOwner() == entity)) {
                    magicShieldEffects.method_6033(0.0F);
                }
            }
            if (entity instanceof class_3763 raider) {
                List<class_4135> nearestAttackableTargetGoals = new ArrayList<>();
                // removeIf both removes the class_1400 goals from field_6185 and records their
                // class_4135 wrappers, so each replacement can go back at the original
                // method_19057() priority.
                raider.field_6185.method_35115().removeIf(prioritizedGoal -> {
                    if (prioritizedGoal.method_19058() instanceof class_1400) {
                        nearestAttackableTargetGoals.add(prioritizedGoal);
                        return true; // Remove the goal
                    }
                    return false;
                });

                for (class_4135 goal : nearestAttackableTargetGoals) {
                    class_1400 nearestAttackableTargetGoal = (class_1400) goal.method_19058();
                    // The wrapper forwards every lifecycle call to the original goal and adds only
                    // the crown check in method_6266 and method_6269.
                    class_1352 newGoal = new class_1405(raider, true) {
                        @Override
                        public boolean method_6264() {
                            return nearestAttackableTargetGoal.method_6264();
                        }

                        @Override
                        public boolean method_6266() {
                            // A class_1657 target with a CrownItem in slot field_6169 stops the
                            // goal through method_6270 unless that player is raider.method_6065();
                            // in that case, as for any other target, the original goal decides.
                            if (raider.method_5968() instanceof class_1657 player) {
                                if (raider.method_5968().method_6118(class_1304.field_6169).method_7909() instanceof CrownItem) {
                                    if (player != raider.method_6065()) {
                                        this.method_6270();
                                        return false;
                                    }
                                }
                            }
                            return nearestAttackableTargetGoal.method_6266();
                        }

                        @Override
                        public void method_6269() {
                            nearestAttackableTargetGoal.method_6269();
                            // The same check runs after the original method_6269 has chosen a
                            // target, stopping at once if it picked a crowned player other than
                            // method_6065().
                            if (raider.method_5968() instanceof class_1657 player) {
                                if (raider.method_5968().method_6118(class_1304.field_6169).method_7909() instanceof CrownItem) {
                                    if (player != raider.method_6065()) {
                                        this.method_6270();
                                    }
                                }
                            }
                        }

                        @Override
                        public boolean method_6267() {
                            return nearestAttackableTargetGoal.method_6267();
                        }

                        @Override
                        public boolean method_38846() {
                            return nearestAttackableTargetGoal.method_38846();
                        }

                        @Override
                        public void method_6270() {
                            nearestAttackableTargetGoal.method_6270();
                        }

                        @Override
                        public void method_6268() {
                            nearestAttackableTargetGoal.method_6268();
                        }
                    };
                    raider.field_6185.method_6277(goal.method_19057(), newGoal);
                }
            }
        });

        // Allow damage event
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // Returning false cancels the hit, and the steps run in order, so a katana cancel
            // returns before the crown and shield steps. Example: with shogun_attack_multiply 1.5,
            // a hit of 10 from a ShogunEntity counts as 15 against a shield.
            float newAmount = amount;

            // Handle Shogun attack multiplier
            if (source.method_5529() instanceof ShogunEntity) {
                // This hook can't change the hit, so here the configured multiplier only sets what
                // a shield below takes; LivingMixin and LivingMixin2 scale the hit itself.
                newAmount = (float) (newAmount * IllagerAdditionsConfigFabric.config.shogun_attack_multiply);
            }

            // Handle katana immunity
            if (entity instanceof class_1314 mob && !source.method_49708(class_8111.field_42331) && !source.method_49708(class_8111.field_42345) && mob.method_6030().method_7909() instanceof KatanaItem) {
                // Reached when a class_1314 whose method_6030() item is a KatanaItem is hit by a
                // source with neither tag field_42331 nor field_42345. It then calls
                // method_6021(), sets field_6235 to 0 and field_6037 to true, plays field_14670 at
                // volume 1 and pitch 1.5, and takes no damage.
                mob.method_6021();
                mob.field_6235 = 0;
                mob.field_6037 = true;
                mob.method_37908().method_43128(null, mob.method_23317(), mob.method_23318(), mob.method_23321(), class_3417.field_14670, mob.method_5634(), 1.0F, 1.5F);
                return false;
            }

            // Handle crown mechanics
            if (source.method_5529() instanceof class_1657 player && !(entity instanceof class_3763)
                    && entity.method_6118(class_1304.field_6169).method_7909() instanceof CrownItem && entity.method_6118(class_1304.field_6174).method_7909() instanceof CrownItem) {
                // A player hitting a non-raider that has CrownItem in both slots field_6169 and
                // field_6174 draws every raider within 64, 12, 64 that has no target, or a target
                // whose method_5805() is false, through method_5980 and method_6015. Raiders with
                // a living target keep it.
                List<class_3763> raiders = entity.method_37908().method_8390(class_3763.class, entity.method_5829().method_1009(64.0, 12.0, 64.0), p -> p.method_5968() == null || !p.method_5968().method_5805());
                for (class_3763 raider : raiders) {
                    raider.method_5980(player);
                    raider.method_6015(player);
                }
            } else if (source.method_5529() instanceof class_1657 sourcePlayer && entity instanceof class_1308 target && !(target instanceof class_3763)) {
                // Otherwise, a player wearing CrownItem in both of those slots who hits a
                // non-raider class_1308 sends the same idle raiders at that class_1308 instead.
                if (sourcePlayer.method_6118(class_1304.field_6169).method_7909() instanceof CrownItem && sourcePlayer.method_6118(class_1304.field_6174).method_7909() instanceof CrownItem) {
                    List<class_3763> raiders = entity.method_37908().method_8390(class_3763.class, entity.method_5829().method_1009(64.0, 12.0, 64.0), p -> p.method_5968() == null || !p.method_5968().method_5805());
                    for (class_3763 raider : raiders) {
                        raider.method_5980(target);
                        raider.method_6015(target);
                    }
                }
            }

            // Handle magic shield protection
            if (!entity.method_37908().method_8390(MagicShieldEffects.class, entity.method_5829().method_1014(2.0), p -> p.getOwner() == entity && p.canProtect()).isEmpty()
                && !source.method_49708(class_8111.field_42345) && !source.method_49708(class_8111.field_42331)) {
                // Reached only if an owned shield with canProtect() true is in range and the
                // source has neither field_42345 nor field_42331. The first owned shield in the
                // box gets hitTime 20 and loses the reduced damage from method_6032(), and
                // returning false spares the entity.
                MagicShieldEffects magicShieldEffects = entity.method_37908().method_8390(MagicShieldEffects.class, entity.method_5829().method_1014(2.0), p -> p.getOwner() == entity).get(0);
                magicShieldEffects.hitTime = 20;

                float damage = newAmount;
                // Example: 10 damage against 20 armor, toughness 8 and no field_5907 effect leaves
                // 3.0 for the shield; with that effect at amplifier 0 it leaves 2.4.
                damage = getDamageAfterArmorAbsorb(entity, source, damage);
                damage = getDamageAfterMagicAbsorb(entity, source, damage);
                magicShieldEffects.method_6033(magicShieldEffects.method_6032() - damage);
                return false;
            }

            return true;
        });
    }

    /**
     * Builds a class_2960 through method_60655 from MODID and the given path.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MODID, path);
    }

    /**
     * Get the damage count after applying armor
     * @param damage entity new damage
     * @param armor entity total armor value
     * @param armorToughness entity armor Toughness, armor Toughness 0~20
     * @return new entity damage after reducing
     */
    public static float getDamageAfterAbsorb(float damage, float armor, float armorToughness) {
        // f is 2 plus a quarter of the toughness, g is armor - damage / f held by method_15363
        // between armor × 0.2 and 20, and each unit of g removes 4 percent. Example: damage 10,
        // armor 20 and toughness 8 give f 4, g 17.5 and result 3.0; damage 40 with the same armor
        // gives g 10 and result 24.
        float f = 2.0F + armorToughness / 4.0F;
        float g = class_3532.method_15363(armor - damage / f, armor * 0.2F, 20.0F);
        return damage * (1.0F - g / 25.0F);
    }

    private static float getDamageAfterArmorAbsorb(class_1309 livingEntity, class_1282 damageSource, float damage) {
        // Sources tagged field_42345 skip armor; otherwise method_6096() serves as armor and
        // attribute field_23725 as toughness.
        if (!damageSource.method_49708(class_8111.field_42345)) {
            damage = getDamageAfterAbsorb(damage, (float) livingEntity.method_6096(), (float) livingEntity.method_45325(class_5134.field_23725));
        }
        return damage;
    }

    private static float getDamageAfterMagicAbsorb(class_1309 livingEntity, class_1282 damageSource, float damage) {
        // Sources tagged field_42345 pass through unchanged.
        if (damageSource.method_49708(class_8111.field_42345)) {
            return damage;
        } else {
            // Resistance effect handling
            if (livingEntity.method_6059(class_1294.field_5907)) {
                // Each amplifier level of class_1294.field_5907 removes 5 of 25 parts: amplifier 0
                // keeps 0.8, 3 keeps 0.2 and 4 keeps 0. Higher amplifiers make the factor
                // negative, which the check below turns into 0.
                int i = (livingEntity.method_6112(class_1294.field_5907).method_5578() + 1) * 5;
                int j = 25 - i;
                float f = (float) j / 25.0F;
                damage *= f;
            }

            if (damage <= 0.0F) {
                return 0.0F;
            } else {
                // Enchantment protection is not applied
                int k = 0;
                if (k > 0) {
                    damage = class_1280.method_5497(damage, (float) k);
                }
                return damage;
            }
        }
    }
}
