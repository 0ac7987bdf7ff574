/*
 * A short-lived effect entity plays a looping GeckoLib animation and, partway through its life,
 * creates a stored entity type at its own position. The tracked LIFE_TICKS counter acts as the
 * shared clock: the server reads it, acts on it and then adds one each tick, and the client reads
 * it to time particles. On the server, a sound plays at count 11, the mob spawns at 12, and
 * method_5650 is called once the count passes 28. If getCaster resolves to an ArchIllager, the new
 * mob is added to its list, given a targeting goal and put on its team.
 */
package com.lornevik.mod.illager_more.entities.effects;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.entities.ai.ArchIllagerTargetGoal;
import com.lornevik.mod.illager_more.entities.arch_illager.ArchIllager;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SummonEffect extends class_1297 implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Registered with 0 in method_5693. It is written only in the server branch of method_5670 and
     * read on both sides.
     */
    public static final class_2940<Integer> LIFE_TICKS = class_2945.method_12791(SummonEffect.class, class_2943.field_13327);
    @Nullable
    public class_1299<?> spawnEntity;
    @Nullable
    private UUID casterUuid;
    @Nullable
    private class_1309 caster;

    public SummonEffect(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
        this.field_5985 = true;
        this.spawnEntity = null;
    }

    /**
     * Builds the entity the same way as the constructor but records the type to spawn. The caster
     * must still be set with setCaster for the ArchIllager wiring to run.
     */
    public static SummonEffect spawnSummonEffect(class_1299<?> entityType, class_1937 level, class_1299<?> raider) {
        var entity = new SummonEffect(entityType, level);
        entity.spawnEntity = raider;
        return entity;
    }

    @Override
    public void method_5702(class_2183.class_2184 pAnchor, class_243 pTarget) {
        // After the parent call, method_36457(0) overwrites whatever value the parent set there.
        super.method_5702(pAnchor, pTarget);
        this.method_36457(0);
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Ignores the animation state and keeps "idle3" looping at speed 1.
     */
    private <P extends SummonEffect> PlayState predicate(AnimationState<P> event) {
        event.getController().setAnimationSpeed(1);
        event.getController().setAnimation(RawAnimation.begin().thenPlay("idle3"));
        return PlayState.CONTINUE;
    }

    @Override
    public void method_5670() {
        // The client only spawns particles. The counter changes only on the server and reaches the
        // client through the data tracker.
        if (this.method_37908().method_8608()) {
            // At count 11, 31 particles burst from 0.6 above the position. Their random velocities
            // are scaled 0.15 horizontally and 0.25 vertically.
            if (this.field_6011.method_12789(LIFE_TICKS) == 11) {
                class_243 vec3 = this.method_19538().method_1031(0.0D, 0.6D, 0.0D);
                for(int i = 0; i < 31; ++i) {
                    double d0 = this.field_5974.method_43059() * 0.15D;
                    double d1 = this.field_5974.method_43059() * 0.25D;
                    double d2 = this.field_5974.method_43059() * 0.15D;
                    this.method_37908().method_8406(class_2398.field_11207, vec3.field_1352, vec3.field_1351, vec3.field_1350, d0, d1, d2);
                }
            }
            // One more zero-velocity particle is added each client tick.
            this.method_37908().method_8406(class_2398.field_11214, this.method_23322(1.0D), this.method_23319(), this.method_23325(1.0D), 0, 0, 0);

        }else{
            // This check runs before the increment. Starting from 0, the count first reads 29 on
            // the 30th server tick, which is when method_5650 is called.
            if (this.field_6011.method_12789(LIFE_TICKS) > 28) {
                this.method_5650(class_1297.class_5529.field_26999);
            }
            // Runs one tick after the sound at 11. The cast to class_3218 relies on this being the
            // server branch.
            if (this.field_6011.method_12789(LIFE_TICKS) == 12 && spawnEntity != null) {
                var serverLevel = (class_3218) this.method_37908();
                var entity = spawnEntity.method_5883(method_37908());
                // Only class_1308 results are set up and added to the level. Any other created
                // entity is dropped.
                if (entity instanceof class_1308 raider) {
                    raider.method_29495(this.method_19538());
                    raider.method_5971();
                    raider.method_5966();
                    raider.method_5943((class_5425) this.method_37908(), this.method_37908().method_8404(this.method_24515()), class_3730.field_16471, (class_1315)null);
                    // Position and method_5943 are applied before method_30771 adds the mob to the
                    // level.
                    serverLevel.method_30771(raider);
                    // Points the new mob toward a spot from CombatEvent.getOffsetPos, built from
                    // this effect's yaw with the 5.35 argument.
                    raider.method_5702(class_2183.class_2184.field_9851, CombatEvent.getOffsetPos(this, 0, 0, 5.35, this.method_36454()));
                    if (this.getCaster() instanceof ArchIllager mob) {
                        mob.spawnedEntityList.add(raider);
                        raider.method_5996(class_5134.field_23717).method_6192(128D);
                        // Adds an ArchIllagerTargetGoal at priority 1, tied to this ArchIllager.
                        raider.field_6185.method_6277(1, new ArchIllagerTargetGoal(mob, raider, class_1309.class, true));
                        if (mob.method_5781() != null) {
                            class_269 scoreboard = serverLevel.method_14170();
                            // Looks up a scoreboard team by the caster's team name. If the
                            // scoreboard has no such team, one is created under that name, and the
                            // mob is added to it either way.
                            class_268 scorePlayerTeam = scoreboard.method_1164(mob.method_5781().method_1197());
                            if (scorePlayerTeam != null) {
                                scoreboard.method_1172(raider.method_5845(), scorePlayerTeam);
                            } else {
                                scorePlayerTeam = scoreboard.method_1171(mob.method_5781().method_1197());
                                scoreboard.method_1172(raider.method_5845(), scorePlayerTeam);
                            }
                        }
                    }
                }
            }
            // Only sounds when a spawn type is set, matching the spawn condition at count 12.
            if (this.field_6011.method_12789(LIFE_TICKS) == 11 && spawnEntity != null) {
                this.method_43077(class_3417.field_14879);
            }
            // The counter goes up only after every threshold check for this tick.
            this.field_6011.method_12778(LIFE_TICKS, this.field_6011.method_12789(LIFE_TICKS) + 1);
        }
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public boolean method_5862() {
        return false;
    }

    @Override
    public boolean method_5643(class_1282 pSource, float pAmount) {
        // Damage from any source other than method_48829 is rejected before super is consulted.
        return pSource == this.method_48923().method_48829() && super.method_5643(pSource, pAmount);
    }


    @Override
    public boolean method_5732() {
        return false;
    }

    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(LIFE_TICKS, 0);
    }

    protected void method_5749(class_2487 compound) {}

    protected void method_5652(class_2487 compound) {}

    @Nullable
    public class_1309 getCaster() {
        // The lookup runs only on a class_3218 level and only while the cached reference is null.
        // A found entity that is not class_1309 leaves the result null.
        if (this.caster == null && this.casterUuid != null && this.method_37908() instanceof class_3218) {
            class_1297 entity = ((class_3218)this.method_37908()).method_14190(this.casterUuid);
            if (entity instanceof class_1309) {
                this.caster = (class_1309)entity;
                this.casterUuid = entity.method_5667();
            }
        }
        return this.caster;
    }

    @Override
    public boolean method_5809() {
        return super.method_5809();
    }

    /**
     * Passing null clears both the reference and the id.
     */
    public void setCaster(@Nullable class_1309 caster) {
        this.caster = caster;
        this.casterUuid = caster == null ? null : caster.method_5667();
    }
}
