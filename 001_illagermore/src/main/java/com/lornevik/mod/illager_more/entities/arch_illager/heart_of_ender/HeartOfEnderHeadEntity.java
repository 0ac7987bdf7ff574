/*
 * Runs a short-lived head entity that faces a stored point, follows the terrain one block per
 * server tick and acts at fixed moments of a tick counter. On each server tick it first snaps to
 * the ground. It then checks LIFE_TICKS: a sound at 0, a step sound sent to each nearby player
 * plus projectile volleys at 24, 27 and 29, optional mark projectiles at 25 when the configured
 * strength is above 4, and removal at 35. Caster and target are kept both as references and as
 * UUIDs. setCaster passes a mob caster's current target on to setTarget, which also fixes the
 * point the head faces.
 */
package com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.config.IllagerAdditionsConfigFabric;
import com.lornevik.mod.illager_more.entities.arch_illager.projectile.MagicCubeExplodeProjectile;
import com.lornevik.mod.illager_more.entities.projectile.BlastionerMarkProjectile;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;
import com.lornevik.mod.illager_more.init.ModSoundsFabric;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2767;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4051;
import net.minecraft.class_7923;
import net.minecraft.class_8111;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class HeartOfEnderHeadEntity extends class_1297 implements GeoEntity {

    private static final RawAnimation ATTACK_ANIM = RawAnimation.begin().thenPlay("animation.arch_vessel_head.attack");

    /**
     * Point the head is turned toward on every tick. It stays null until setTargetPos or setTarget
     * supplies one, and holds the target's position from that moment rather than following the
     * target.
     */
    private class_243 TargetPos;

    protected final class_1299<?> type;

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "head_controller", 0, state -> {
            state.getController().setAnimation(ATTACK_ANIM);
            return PlayState.CONTINUE;
        }));
    }
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Tracked integer that starts at 0 and is raised by one at the end of each server tick. Every
     * timed action in the tick method keys off it.
     */
    public static final class_2940<Integer> LIFE_TICKS = class_2945.method_12791(HeartOfEnderHeadEntity.class, class_2943.field_13327);

    private class_1309 caster;
    /**
     * The UUIDs let getCaster and getTarget find the entities again on the server when the direct
     * reference is null.
     */
    private UUID casterUuid;

    private class_1309 target;
    private UUID targetUuid;

    public HeartOfEnderHeadEntity(class_1299<? extends HeartOfEnderHeadEntity> entityType, class_1937 level) {
        super(entityType, level);
        this.type = entityType;
        TargetPos = null;
    }

    public void setTargetPos(class_243 targetPos) {
        TargetPos = targetPos;
    }

    @Override
    public void method_5702(class_2183.class_2184 anchor, class_243 pos) {
        super.method_5702(anchor, pos);
        method_36456(method_36454() + 90);
        method_36457(0.0F);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void method_5670() {
        // Reapplied before the superclass tick, so the quarter-turn yaw from the override is in
        // place when the volleys below read the yaw.
        if(TargetPos != null) {
            this.method_5702(class_2183.class_2184.field_9851, TargetPos);
        }
        super.method_5670();
        if(!method_37908().field_9236) {
            // Adding the zero vector yields a copy of the position. If the block there is solid
            // the head steps up one block; otherwise, if the block below is air, it steps down
            // one. It therefore moves at most one block vertically per tick.
            class_243 vec = method_19538().method_1019(class_243.field_1353);
            if (!this.method_37908().method_22347(class_2338.method_49638(vec)) && this.method_37908().method_8320(class_2338.method_49638(vec)).method_51367()) {
                vec = vec.method_1031(0, 1, 0);
            } else if (this.method_37908().method_22347(class_2338.method_49638(vec.method_1031(0, -1, 0)))) {
                vec = vec.method_1031(0, -1, 0);
            }

            this.method_29495(vec);

            // True only on the first server tick, because the counter is incremented after these
            // checks.
            if (field_6011.method_12789(LIFE_TICKS) == 0) {
                method_5783(class_3417.field_37349, 2, 1);
            }
            if (field_6011.method_12789(LIFE_TICKS) == 24 && getCaster() != null) {
                // Players within 32 blocks of this entity's bounding box each get their own sound
                // packet instead of a world sound.
                method_37908().method_18464(class_4051.method_36626(), getCaster(), method_5829().method_1014(32)).forEach(player -> {
                    class_243 vec3 = player.method_19538();
                    class_243 vec2 = method_19538();

                    // play the step sound 13 blocks from each player, in the direction of this entity
                    double d = Math.sqrt((vec2.field_1352 - vec3.field_1352) * (vec2.field_1352 - vec3.field_1352) + (vec2.field_1350 - vec3.field_1350) * (vec2.field_1350 - vec3.field_1350));
                    // Example: a player at x=0, z=0 and the head at x=26, z=0 give d=26 and a
                    // scale of 13/26=0.5, so the sound sits at x=13. A head closer than 13 blocks
                    // gives a scale above 1, which places the sound beyond the head.
                    double e = vec3.field_1352 + (13 / d) * (vec2.field_1352 - vec3.field_1352);
                    double f = vec3.field_1350 + (13 / d) * (vec2.field_1350 - vec3.field_1350);
                    ((class_3222)player).field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(ModSoundsFabric.HEART_STEP), class_3419.field_15251, e, player.method_23318(), f, 32, 1.0F, player.method_59922().method_43055()));
                });
            }
            // attack only fires on its exact tick, so within this 24 to 30 window the volleys land
            // on ticks 24, 27 and 29, with two projectiles each.
            if (field_6011.method_12789(LIFE_TICKS) >= 24 && field_6011.method_12789(LIFE_TICKS) <= 30) {
                this.attack(24);
                this.attack(27);
                this.attack(29);
                // Runs on tick 25 only, and only when the configured strength exceeds 4. The loop
                // makes 1 to 3 marks.
                if (field_6011.method_12789(LIFE_TICKS) == 25 && IllagerAdditionsConfigFabric.config.arch_illager_ai_strength > 4) {
                    for(int i = 0; i < 1 + field_5974.method_43048(3); i++) {
                        class_1309 livingEntity = this.getTarget();
                        BlastionerMarkProjectile mark = new BlastionerMarkProjectile(ModEntityTypesFabric.BLASTIONER_MARK, method_37908());
                        class_2338 blockPos;
                        if (livingEntity != null) {
                            // nextInt(25) gives 0..24, so -12.5 plus it spans -12.5..11.5, and the
                            // int cast truncates toward zero. A roll of 0 becomes -12, 24 becomes
                            // 11, and both 12 and 13 give 0, so offsets run from -12 to 11 with 0
                            // twice as likely.
                            blockPos = livingEntity.method_24515().method_10069((int) (-12.5 + field_5974.method_43048(25)), 0, (int) (-12.5 + field_5974.method_43048(25)));
                        } else {
                            blockPos = method_24515().method_10069((int) (-12.5 + field_5974.method_43048(25)), 0, (int) (-12.5 + field_5974.method_43048(25)));
                        }
                        // Each step moves up through a non-air block and down through air, for 30
                        // steps. Once it reaches the surface it alternates between the first air
                        // block and the block below, so it ends on one of those two.
                        for(int i1 = 0; i1 < 30; i1++) {
                            if (!this.method_37908().method_22347(blockPos)) {
                                blockPos = blockPos.method_10069(0, 1, 0);
                            } else {
                                blockPos = blockPos.method_10069(0, -1, 0);
                            }
                        }
                        mark.settPos(blockPos);
                        // Marks start 1.25 blocks ahead along the yaw. The yaw - 90 in the
                        // velocity cancels the 90 degrees added by the look-at override.
                        class_243 pos = CombatEvent.getOffsetPos(this, 0, 0, 1.25, method_36454());
                        mark.method_29495(pos);

                        class_243 velocity = CombatEvent.deltaMovement(0.5 - 1.4 * field_5974.method_43057(), 0.775 + 0.15 * field_5974.method_43057(), 0.6 + 0.25 * (field_5974.method_43057()), method_36454() - 90);
                        mark.method_18799(velocity);
                        // The owner is set only when a caster resolves.
                        if(getCaster() != null) {
                            mark.method_7432(getCaster());
                        }

                        this.method_37908().method_8649(mark);
                    }
                }
            }
            // Removed once the counter reaches 35; the increment below still runs on this tick.
            if (field_6011.method_12789(LIFE_TICKS) >= 35) {
                this.method_5650(class_1297.class_5529.field_26999);
            }
            this.field_6011.method_12778(LIFE_TICKS, this.field_6011.method_12789(LIFE_TICKS) + 1);
        }
    }

    /**
     * Spawns two cube projectiles only when the counter equals tick. Forward speed is 0.9 ×
     * distance / 20 with a target, so a target 40 blocks away gives 1.8 plus up to 0.25 random.
     * Without a target the speed is 0.9. The owner is getCaster(), which may be null.
     */
    protected void attack(int tick) {

        if (field_6011.method_12789(LIFE_TICKS) == tick) {
            for (int i = 0; i < 2; i++) {

                MagicCubeExplodeProjectile newProjectile = ModEntityTypesFabric.ORB3.method_5883(this.method_37908());
                if (newProjectile != null) {
                    double speed = 0.9 * (getTarget() != null ? (method_5739(getTarget()) / 20) : 1);
                    newProjectile.method_18799(CombatEvent.deltaMovement(0.5 - 1.0 * field_5974.method_43057(), 0.675 + 0.45 * field_5974.method_43057(), speed + 0.25 * (field_5974.method_43057()), method_36454() - 90));
                    newProjectile.method_7432(getCaster());
                    // The spawn offset uses the head yaw, while the velocity uses the body yaw.
                    newProjectile.method_29495(CombatEvent.getOffsetPos(this, 0, 0.85, 0.8, method_5791()));
                    this.method_37908().method_8649(newProjectile);
                }
            }
        }
    }
    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public boolean method_5643(@NotNull class_1282 source, float amount) {
        // Only damage of the one checked damage type reaches the superclass. Every other source is
        // ignored and reports that no damage was taken.
        return source.method_49708(class_8111.field_42347) ? super.method_5643(source, amount) : false;
    }

    @Override
    public boolean method_5732() {
        return false;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(LIFE_TICKS, 0);
    }

    @Override
    protected void method_5749(class_2487 nbt) {}

    @Override
    protected void method_5652(class_2487 nbt) {}

    /**
     * Resolves lazily. On the server, when only the UUID is known, it looks the entity up and
     * caches it if it is living. Otherwise it returns whatever reference is held, possibly null.
     */
    @Nullable
    public class_1309 getCaster() {
        if (this.caster == null && this.casterUuid != null && this.method_37908() instanceof class_3218) {
            class_1297 entity = ((class_3218) this.method_37908()).method_14190(this.casterUuid);
            if (entity instanceof class_1309) {
                this.caster = (class_1309)entity;
            }
        }

        return this.caster;
    }

    public void setCaster(@Nullable class_1309 caster) {
        this.caster = caster;
        this.casterUuid = caster == null ? null : caster.method_5667();
        // A mob caster hands over its current target. A null target leaves TargetPos unchanged.
        if(caster instanceof class_1308 mob) {
            this.setTarget(mob.method_5968());
        }
    }

    @Nullable
    public class_1309 getTarget() {
        if (this.target == null && this.targetUuid != null && this.method_37908() instanceof class_3218) {
            class_1297 entity = ((class_3218) this.method_37908()).method_14190(this.targetUuid);
            if (entity instanceof class_1309) {
                this.target = (class_1309)entity;
                this.targetUuid = entity.method_5667();
            }
        }

        return this.target;
    }

    public void setTarget(@Nullable class_1309 target) {
        this.target = target;
        this.targetUuid = target == null ? null : target.method_5667();
        // TargetPos is copied once here. Clearing the target keeps the last facing point.
        if(target != null) {
            setTargetPos(target.method_19538());
        }
    }


}
