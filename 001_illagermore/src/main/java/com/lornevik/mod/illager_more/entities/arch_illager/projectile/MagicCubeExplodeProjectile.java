/*
 * A thrown cube that flies, sinks and bursts. Each tick, method_5773 runs one of two phases. In
 * flight it drops trail particles, runs server-side contact and ground checks, then moves by
 * velocity plus the power vector. Once the IS_ATTACK flag is set, it runs the burst phase instead,
 * which spawns particles, ender fire and a sound on its first tick and discards the entity via
 * method_31472 on its eighteenth. The flag is raised by damaging a living entity on contact, by
 * coming within 0.6 of the block below, or when field_6012 reaches 150. predicate reads the same
 * flag to pick the animation. The power vector is kept across saves under the "power" key.
 */
package com.lornevik.mod.illager_more.entities.arch_illager.projectile;

import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.HeartOfEnderFireEntity;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1675;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3417;
import net.minecraft.class_3966;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class MagicCubeExplodeProjectile extends class_1676 implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Single flag that both separates flight from burst in method_5773 and picks the animation in
     * predicate; it starts false through method_5693 and in this class is only ever set to true,
     * never back.
     */
    public static final class_2940<Boolean> IS_ATTACK = class_2945.method_12791(MagicCubeExplodeProjectile.class, class_2943.field_13323);
    protected class_243 pos;

    /**
     * Counts burst ticks only: it starts advancing once IS_ATTACK is true, the effects fire when
     * it equals 1 and the entity is discarded at 18; it is not written to NBT, so a reloaded cube
     * counts from 0 again.
     */
    public int timer;
    /**
     * Push added to the velocity during flight; these three values are the ones saved and loaded
     * as the "power" list.
     */
    public double xPower;
    public double yPower;
    public double zPower;

    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation IDLE2_ANIM = RawAnimation.begin().thenLoop("idle2");

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller with zero transition ticks, whose animation and speed come from
        // predicate.
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    /**
     * Bursting cubes loop IDLE2_ANIM at 1.5 times speed, flying cubes loop IDLE_ANIM at 1.0; both
     * branches set the speed so neither value carries over to the other animation.
     */
    private PlayState predicate(AnimationState<MagicCubeExplodeProjectile> state) {
        if (this.field_6011.method_12789(IS_ATTACK)) {
            state.setControllerSpeed(1.5f);
            return state.setAndContinue(IDLE2_ANIM);
        }
        state.setControllerSpeed(1.0f);
        return state.setAndContinue(IDLE_ANIM);
    }

    public MagicCubeExplodeProjectile(class_1299<? extends class_1676> entityType, class_1937 level) {
        super(entityType, level);
        this.field_5985 = true;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // Default false, so every new cube starts in the flight phase.
        builder.method_56912(IS_ATTACK, false);
    }

    @Override
    protected void method_7488(@NotNull class_239 hitResult) {
        super.method_7488(hitResult);
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        super.method_7454(entityHitResult);
        // After the super call, the hit is skipped when an owner exists and the hit entity's
        // method_5722 check against it is true; with no owner every hit entity is damaged.
        if (this.method_24921() != null && entityHitResult.method_17782().method_5722(this.method_24921())) {
            return;
        }

        // Damage is 4.8 plus 2.2 times the method_5461 value, for example 4.8 + 2 * 2.2 = 9.2 for
        // a value of 2, or just 4.8 for 0.
        entityHitResult.method_17782().method_5643(this.method_37908().method_48963().method_48831(), 4.8F + (float)this.method_37908().method_8407().method_5461() * 2.2F);
    }

    @Override
    public boolean method_5640(double distance) {
        // Range grows with the box: its method_995 value times 4, falling back to 4 if that is
        // NaN, then times 64, and the argument is compared with the square of that; a value of 1.0
        // gives 256, so distances under 65536 pass.
        double d0 = this.method_5829().method_995() * 4.0D;
        if (Double.isNaN(d0)) {
            d0 = 4.0D;
        }
        d0 *= 64.0D;
        return distance < d0 * d0;
    }

    @Override
    public void method_5773() {
        class_1297 entity = this.method_24921();
        // Time-out: once field_6012 reaches 150 the cube bursts where it is, even if it touched
        // nothing.
        if(this.field_6012 >= 150) this.field_6011.method_12778(IS_ATTACK, true);
        // Burst phase; the return at its end means no trail, no collision checks and no movement
        // happen while bursting.
        if(this.field_6011.method_12789(IS_ATTACK)) {
            this.timer += 1;
            // The one-off effects run only here, since timer is never reset and equals 1 on a
            // single tick.
            if(this.timer == 1) {
                class_243 vec3 = this.method_19538();
                // Two particle clouds from the current position with random velocities: 64 scaled
                // by 0.2 and 40 scaled by 0.15.
                for(int i = 0; i < 64; i++) {
                    double x = this.field_5974.method_43059() * 0.2D;
                    double y = this.field_5974.method_43059() * 0.2D;
                    double z = this.field_5974.method_43059() * 0.2D;
                    this.method_37908().method_8406(class_2398.field_11203, vec3.field_1352, vec3.field_1351, vec3.field_1350, x, y, z);
                }
                for(int i = 0; i < 40; i++) {
                    double x = this.field_5974.method_43059() * 0.15D;
                    double y = this.field_5974.method_43059() * 0.15D;
                    double z = this.field_5974.method_43059() * 0.15D;
                    this.method_37908().method_8406(class_2398.field_11207, vec3.field_1352, vec3.field_1351, vec3.field_1350, x, y, z);
                }

                // Fire is placed at the centre and the four horizontal neighbours, only when the
                // owner is a living entity, since spawnEnderFire casts the owner to class_1309.
                if (entity instanceof class_1309) {
                    spawnEnderFire(this.method_19538());
                    spawnEnderFire(this.method_19538().method_1031(1, 0, 0));
                    spawnEnderFire(this.method_19538().method_1031(-1, 0, 0));
                    spawnEnderFire(this.method_19538().method_1031(0, 0, -1));
                    spawnEnderFire(this.method_19538().method_1031(0, 0, 1));
                }
                this.method_43077(class_3417.field_14588);
            }
            // The cube stays for 18 burst ticks, counting the effect tick, before method_31472
            // discards it.
            if(this.timer >= 18) this.method_31472();
            return;
        }

        // Flight phase: four trail particles half a block below the position each tick.
        class_243 vec31 = this.method_19538().method_1031(0, -0.5D, 0);
        for(int i1 = 0; i1 < 4; i1++) {
            double x = this.field_5974.method_43059() * 0.15D;
            double y = this.field_5974.method_43059() * 0.15D;
            double z = this.field_5974.method_43059() * 0.15D;
            this.method_37908().method_8406(class_2398.field_11214, vec31.field_1352, vec31.field_1351, vec31.field_1350, x, y, z);
        }

        // These checks run only when method_8608 is false and field_5953 is not set; raising
        // IS_ATTACK here starts the burst on the next tick, since this tick has already passed the
        // burst branch.
        if (!this.method_37908().method_8608() && !this.field_5953) {
            // Living entities overlapping the box grown by 0.5 on each side are the candidates for
            // contact damage.
            List<class_1309> abordedEntities = this.method_37908().method_18467(class_1309.class, this.method_5829().method_1014((double)0.5f));
            collide(abordedEntities, entity);
            // The ground test looks at the block one below the cube's block position, not the
            // block it is in.
            class_2338 blockPos = this.method_24515().method_10069(0, -1, 0);

            class_2680 blockState = this.method_37908().method_8320(blockPos);
            class_265 collisionShape = blockState.method_26220(this.method_37908(), blockPos);

            if(!collisionShape.method_1110()) {
                class_243 position = this.method_19538();
                for (class_238 box : collisionShape.method_1090()) {
                    // Each collision box of that block is grown by 0.6 on all sides and moved to
                    // blockPos; the cube bursts if its position falls in any of them. For a full
                    // block at y 63 the test spans y 62.4 to 64.6, so a cube at y 64.3 bursts and
                    // one at y 64.8 does not.
                    class_238 expandedBox = box.method_1014(0.6);
                    class_238 translatedExpandedBox = expandedBox.method_996(blockPos);

                    if (translatedExpandedBox.method_1006(position)) {
                        this.field_6011.method_12778(IS_ATTACK, true);
                        break;
                    }
                }
            }
        }

        // On the server the cube is discarded when its owner exists and method_31481 is true, or
        // when method_22340 is false for its block position; otherwise the normal tick and
        // movement run on either side.
        if (!this.method_37908().field_9236 && (entity != null && entity.method_31481() || !this.method_37908().method_22340(this.method_24515()))) {
            this.method_31472();
        } else {
            super.method_5773();
            // shouldBurn is false here, so method_5639 is never called unless a subclass overrides
            // it.
            if (this.shouldBurn()) {
                this.method_5639(1);
            }

            this.method_5852();
            // The new position is the current one plus the velocity read before this tick's
            // velocity update, so that update only shows in movement from the next tick on.
            class_243 vec32 = this.method_18798();
            double d2 = this.method_23317() + vec32.field_1352;
            double d0 = this.method_23318() + vec32.field_1351;
            double d1 = this.method_23321() + vec32.field_1350;

            class_1675.method_7484(this, 0.2f);
            float f1 = this.getInertia();
            this.method_18799(vec32.method_1031(this.xPower, this.yPower, this.zPower).method_1021(f1));
            this.method_18799(vec32.method_1031(0, -0.1D, 0));
            this.method_5814(d2, d0, d1);
        }
    }

    /**
     * Makes one fire entity at the given point with method_36456 set to 0, calls setColour, sets
     * the owner as caster and adds it to the world; the owner is cast to class_1309 unchecked, so
     * callers must test it first.
     */
    private void spawnEnderFire(class_243 vec3) {
        HeartOfEnderFireEntity heartOfEnderFireEntity = new HeartOfEnderFireEntity(ModEntityTypesFabric.ENDER_FIRE, this.method_37908());
        heartOfEnderFireEntity.method_36456(0f);
        heartOfEnderFireEntity.method_29495(vec3);
        heartOfEnderFireEntity.setColour();
        heartOfEnderFireEntity.setCaster((class_1309) this.method_24921());
        this.method_37908().method_8649(heartOfEnderFireEntity);
    }

    /**
     * Every listed entity that passes method_26958 and is not the owner gets field_6008 zeroed,
     * then takes 2.8 plus 1.2 times the method_5461 value, e.g. 5.2 for a value of 2, with this
     * cube and its owner as the source; any such hit raises IS_ATTACK, while an empty or fully
     * filtered list leaves it as it was.
     */
    private void collide(List<class_1309> list, class_1297 owner) {
        for(class_1309 entity : list) {
            if (this.method_26958(entity) && owner != entity) {
                entity.field_6008 = 0;
                entity.method_5643(this.method_37908().method_48963().method_48815(this, this.method_24921()), 2.8F + (float)this.method_37908().method_8407().method_5461() * 1.2F);
                this.field_6011.method_12778(IS_ATTACK, true);
            }
        }
    }

    /**
     * An entity counts only if the base check passes, its field_5960 is false, and either there is
     * no owner or the owner's method_5722 check against it is false.
     */
    @Override
    protected boolean method_26958(@NotNull class_1297 entity) {
        return super.method_26958(entity) && !entity.field_5960 && (this.method_24921() == null || !this.method_24921().method_5722(entity));
    }

    /**
     * Returning true would make method_5773 call method_5639(1) on every flight tick.
     */
    protected boolean shouldBurn() {
        return false;
    }

    /**
     * Factor applied to velocity plus power in method_5773.
     */
    protected float getInertia() {
        return 0.65f;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Saves the three components as one list under "power"; method_5749 reads them back in the
        // same x, y, z order.
        nbt.method_10566("power", this.method_5846(new double[]{this.xPower, this.yPower, this.zPower}));
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // The powers are restored only when "power" is present and its list has exactly three
        // entries; otherwise the fields keep their current values, 0 on a new entity.
        if (nbt.method_10573("power", 9)) {
            class_2499 listtag = nbt.method_10554("power", 6);
            if (listtag.size() == 3) {
                this.xPower = listtag.method_10611(0);
                this.yPower = listtag.method_10611(1);
                this.zPower = listtag.method_10611(2);
            }
        }

    }

    @Override
    public boolean method_5863() {
        return true;
    }

    @Override
    public float method_5871() {
        return 1.0f;
    }

    /**
     * Ignores every source and amount and returns false without calling the base method.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    @Override
    public float method_5718() {
        return 1.0f;
    }
}
