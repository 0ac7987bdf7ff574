/*
 * Plays a summoning effect that sits on the ground, holds its caster in place and, after a fixed
 * delay, spawns the entity type it was given and links that entity to the caster. A LIFE_TICKS
 * counter drives the timeline; it is incremented only on the server and read on both sides. The
 * timeline is a sound at 138, the spawn plus a client particle burst at 143, and removal once the
 * counter passes 148. On every server tick the effect pins the caster to its own position with
 * zero velocity and pushes other living entities within 5 blocks outward. spawnSummonEffect
 * records the type to spawn, and the caster-dependent steps run only when setCaster has supplied a
 * caster.
 */
package com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender;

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
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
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
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SummonHeartOfEnderEffect extends class_1297 implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * The client reads this tracked counter to time the particle burst at 143.
     */
    public static final class_2940<Integer> LIFE_TICKS = class_2945.method_12791(SummonHeartOfEnderEffect.class, class_2943.field_13327);

    /**
     * Type created at tick 143. When it is null nothing is spawned and the tick-138 sound is
     * skipped.
     */
    @Nullable
    public class_1299<?> spawnEntity;
    private static final RawAnimation DEATH_ANIM = RawAnimation.begin().thenPlay("death");

    private class_1309 caster;
    private UUID casterUuid;

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "summoner_controller", 0, state -> {
            state.getController().setAnimation(DEATH_ANIM);
            return PlayState.CONTINUE;
        }));
    }

    public SummonHeartOfEnderEffect(class_1299<?> entityType, class_1937 level) {
        super(entityType, level);
        this.field_5985 = true;
        spawnEntity = null;
    }

    /**
     * Records which type to summon. The returned effect has no position or caster yet.
     */
    public static SummonHeartOfEnderEffect spawnSummonEffect(class_1299<?> entityType, class_1937 level, class_1299<?> raider) {
        SummonHeartOfEnderEffect effect = new SummonHeartOfEnderEffect(entityType, level);
        effect.spawnEntity = raider;
        return effect;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void method_5670() {
        if (method_37908().method_8608()) {
            if (field_6011.method_12789(LIFE_TICKS) == 143) {
                class_243 particlePos = this.method_19538().method_1031(0d, 0.6d, 0d);
                // 128 particles with Gaussian speeds scaled by 2.15, emitted from 0.6 blocks above
                // the base.
                for (int i = 0; i < 128; i++) {
                    double speedX = this.field_5974.method_43059() * 2.15d;
                    double speedY = this.field_5974.method_43059() * 2.15d;
                    double speedZ = this.field_5974.method_43059() * 2.15d;
                    method_37908().method_8406(class_2398.field_11207, particlePos.field_1352, particlePos.field_1351, particlePos.field_1350, speedX, speedY, speedZ);
                }
            }
            method_37908().method_8406(class_2398.field_11214, method_23322(1), method_23319(), method_23325(1), 0, 0, 0);
        } else {
            // Same terrain following as the head: step up out of a solid block, else step down
            // when the block below is air.
            class_243 pos = method_19538().method_1019(class_243.field_1353);
            if (!this.method_37908().method_22347(class_2338.method_49638(pos)) && this.method_37908().method_8320(class_2338.method_49638(pos)).method_51367()) {
                pos = pos.method_1031(0, 1, 0);
            } else if (this.method_37908().method_22347(class_2338.method_49638(pos.method_1031(0, -1, 0)))) {
                pos = pos.method_1031(0, -1, 0);
            }
            this.method_29495(pos);

            // hold the caster in place and knock nearby entities away
            if (getCaster() != null) {
                getCaster().method_29495(pos);
                getCaster().method_18799(class_243.field_1353);

                // The box around the caster is grown by 5.23, but only entities closer than 5
                // blocks to this effect are pushed. The caster and any HeartOfEnder are skipped,
                // so the summoned heart is never pushed away.
                for(class_1309 entity: getCaster().method_37908().method_18467(class_1309.class, getCaster().method_5829().method_1014(5.23))) {
                    if (entity != getCaster() && entity.method_5739(this) < 5 && !(entity instanceof HeartOfEnder)) {
                        entity.field_6037 = true;
                        attackAndKnockback(entity);
                    }
                }
            }

            // Removal comes at tick 149. The spawn at 143 runs earlier, so removal cannot cut it
            // off.
            if (field_6011.method_12789(LIFE_TICKS) > 148) {
                this.method_5650(class_1297.class_5529.field_26999);
            }

            if (field_6011.method_12789(LIFE_TICKS) == 143 && spawnEntity != null) {
                class_3218 serverLevel = ((class_3218) this.method_37908());
                // A created entity that is not a HeartOfEnder is never added to the world.
                class_1297 entity = spawnEntity.method_5883(this.method_37908());
                if (entity instanceof HeartOfEnder heartOfEnder) {
                    heartOfEnder.method_29495(method_19538());
                    heartOfEnder.method_5971();
                    heartOfEnder.method_5966();
                    // Initialised with the local difficulty at this position, then added to the
                    // server world.
                    heartOfEnder.method_5943((class_5425) method_37908(), method_37908().method_8404(method_24515()), class_3730.field_16471, (class_1315) null);
                    serverLevel.method_30771(heartOfEnder);

                    // Faces a point 5.35 blocks ahead along the effect's yaw.
                    heartOfEnder.method_5702(class_2183.class_2184.field_9851, CombatEvent.getOffsetPos(this, 0, 0, 5.35, method_36454()));
                    // Needs a mob caster. The heart takes the caster and its current target, and
                    // its follow range is set to 128. The caster then starts riding the heart.
                    if (getCaster() instanceof class_1308 mob) {
                        heartOfEnder.setCaster(getCaster());
                        heartOfEnder.method_5980(mob.method_5968());
                        heartOfEnder.method_5996(class_5134.field_23717).method_6192(128);

                        caster.method_5804(heartOfEnder);
                        if (getCaster() instanceof ArchIllager archIllager) {
                            // An ArchIllager caster also adds a priority-1 targeting goal to the
                            // heart.
                            heartOfEnder.field_6185.method_6277(1, new ArchIllagerTargetGoal<>(archIllager, heartOfEnder, class_1309.class, true));
                            if (archIllager.method_5781() != null) {
                                var scoreboard = serverLevel.method_14170();
                                // The heart joins the team carrying the caster's team name. If
                                // this scoreboard has no team by that name, one is created first.
                                var team = scoreboard.method_1164(archIllager.method_5781().method_1197());
                                if (team != null) {
                                    scoreboard.method_1172(heartOfEnder.method_5845(), team);
                                } else {
                                    team = scoreboard.method_1171(archIllager.method_5781().method_1197());
                                    scoreboard.method_1172(heartOfEnder.method_5845(), team);
                                }
                            }
                        }
                    }
                }
            }
            // The sound plays five ticks before the spawn, and only when a type is set.
            if (field_6011.method_12789(LIFE_TICKS) == 138 && spawnEntity != null) {
                method_43077(class_3417.field_14879);
            }
            this.field_6011.method_12778(LIFE_TICKS, this.field_6011.method_12789(LIFE_TICKS) + 1);
        }
    }

    /**
     * Pushes the target horizontally away from this effect and adds a fixed 0.415 upward.
     */
    private void attackAndKnockback(class_1297 target) {
        double knockback = 1.25;
        if (target instanceof class_1309 livingEntity) {
            // Living targets use 1 minus their knockback resistance, so full resistance gives 0
            // before the 0.45 floor. The 1.25 default applies only to non-living targets.
            knockback = 1.0 - livingEntity.method_5996(class_5134.field_23718).method_6194();
        }
        knockback = Math.max(0.45, knockback);

        double dx = target.method_23317() - this.method_23317();
        double dz = target.method_23321() - this.method_23321();
        // The 0.001 floor prevents a division by zero for an entity on the centre. Dividing by
        // squared distance makes the push shrink with distance. With no resistance, dx=2 gives 2/4
        // × 4.86 × 0.45 ≈ 1.09, while dx=4 gives about 0.55.
        double distSq = Math.max(dx * dx + dz * dz, 1.0E-3D);
        target.method_5762(
                dx / distSq * 4.86D * 0.45D * knockback,
                0.415D,
                dz / distSq * 4.86D * 0.45D * knockback
        );
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public boolean method_5862() {
        return false;
    }

    /**
     * Rejects every damage source, so the effect always lasts its full timeline.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return false;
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
    protected void method_5749(class_2487 nbt) {

    }

    @Override
    protected void method_5652(class_2487 nbt) {

    }

    /**
     * Returns the stored reference. The UUID lookup runs only when casterUuid is set, and
     * setCaster stores only the reference.
     */
    @Nullable
    public class_1309 getCaster() {
        if (this.caster == null && this.casterUuid != null && this.method_37908() instanceof class_3218) {
            class_1297 entity = ((class_3218) this.method_37908()).method_14190(this.casterUuid);
            if (entity instanceof class_1309) {
                this.caster = (class_1309) entity;
            }
        }
        return this.caster;
    }

    @Override
    public boolean method_5809() {
        return super.method_5809();
    }

    public void setCaster(@Nullable class_1309 caster) {
        this.caster = caster;
    }
}
