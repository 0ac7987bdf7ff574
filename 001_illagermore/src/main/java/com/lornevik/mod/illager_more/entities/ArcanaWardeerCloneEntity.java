/*
 * Defines a GeckoLib-animated class_1617 subclass that ends itself by releasing an ORB2
 * MagicTeleportProjectile and calling method_31472. This happens either once field_6012 reaches
 * 100 in method_6007 or when its attack-spell goal finishes. The IS_ATTACK tracked flag links
 * goals to rendering: the attack goal sets it while the spell runs, and predicate reads it to pick
 * the casting loop. Both spell goals place class_1669 entities through createSpellEntity.
 */
package com.lornevik.mod.illager_more.entities;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.entities.ai.AvoidAndApproachTargetGoal;
import com.lornevik.mod.illager_more.entities.arch_illager.projectile.MagicTeleportProjectile;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1379;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1439;
import net.minecraft.class_1543;
import net.minecraft.class_1588;
import net.minecraft.class_1617;
import net.minecraft.class_1634;
import net.minecraft.class_1657;
import net.minecraft.class_1669;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3763;
import net.minecraft.class_3988;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ArcanaWardeerCloneEntity extends class_1617 implements GeoEntity {
    /**
     * Given false in method_5693, set to true in the attack goal's method_6269 and back to false
     * in its method_6270, and read by predicate.
     */
    public static final class_2940<Boolean> IS_ATTACK = class_2945.method_12791(ArcanaWardeerCloneEntity.class, class_2943.field_13323);

    AnimatableInstanceCache factory = GeckoLibUtil.createInstanceCache(this);

    protected int timer = 0;

    public ArcanaWardeerCloneEntity(class_1299<? extends class_1617> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6194 = 26;
    }

    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(IS_ATTACK, false);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        return super.method_5643(source, amount);
    }

    @Override
    public void method_6007() {
        super.method_6007();

        // Checked after super.method_6007(). Once field_6012 is 100 or more, the projectile is
        // released and method_31472 is called in that same call.
        if (field_6012 >= 100){
            MagicTeleportProjectile newProjectile = ModEntityTypesFabric.ORB2.method_5883(this.method_37908());

            if (newProjectile != null) {
                newProjectile.method_7432(this);
                // Two CombatEvent.deltaMovement results built from method_5791() are used. The one
                // with 8 as its third argument goes to method_5702, and the all-zero one goes to
                // method_18799. The projectile is placed at getOffsetPos(this, 0, 1.18, 0, ...)
                // before method_8649 adds it.
                newProjectile.method_5702(class_2183.class_2184.field_9851, CombatEvent.deltaMovement(0.0,0.0,8,method_5791()));
                newProjectile.method_18799(CombatEvent.deltaMovement(0.0,0.0,0.0,method_5791()));
                newProjectile.method_7432(this);
                newProjectile.method_29495(CombatEvent
                    .getOffsetPos(this, 0.0, 1.18, 0.0,method_5791()));
                this.method_37908().method_8649(newProjectile);
            }

            // Runs even when ORB2.method_5883 returned null, so this entity still ends without
            // releasing a projectile.
            this.method_31472();
        }
    }

    @Override
    protected void method_5959() {
        super.method_5959();

        // The two goals from this class take keys 1 and 4. AvoidAndApproachTargetGoal gets
        // class_1309, 8.5F, 0.675, 0.71 and true at key 3.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new SecrelogerEntityCastingSpellGoal());
        this.field_6201.method_6277(3, new AvoidAndApproachTargetGoal<>(this, class_1309.class, 8.5F, 0.675, 0.71, true));
        this.field_6201.method_6277(4, new SecrelogerEntityAttackSpellGoal());
        this.field_6201.method_6277(8, new class_1379(this, 0.6D));
        this.field_6201.method_6277(9, new class_1361(this, class_1657.class, 3.0F, 1.0F));
        this.field_6201.method_6277(10, new class_1361(this, class_1308.class, 8.0F));

        // Two class_1400 entries share key 3. Only the class_1657 and class_3988 entries get
        // method_6330(300).
        this.field_6185.method_6277(1, (new class_1399(this, new Class[]{class_3763.class})).method_6318(new Class[0]));
        this.field_6185.method_6277(2, new class_1400(this, class_1657.class, true).method_6330(300));
        this.field_6185.method_6277(3, new class_1400(this, class_3988.class, false).method_6330(300));
        this.field_6185.method_6277(3, new class_1400(this, class_1439.class, false));
    }

    /**
     * Starts from class_1588.method_26918() and sets four attributes on top of it to 0.45, 48, 4
     * and 40.
     */
    public static class_5132.class_5133 createEntityAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23719, 0.45D)
                .method_26868(class_5134.field_23717, (double)48.0F)
                .method_26868(class_5134.field_23724, (double)4.0F)
                .method_26868(class_5134.field_23716, (double)40.0F);
        }
    

    // Searches downward for a solid top face and spawns an evoker fang on it
    protected void createSpellEntity(double x, double z, double maxY, double y, float yRot, int warmup) {
        // Callers pass the lower height in the maxY slot and the upper one in y, so the scan
        // starts at the upper height. The do-while body runs once even if the start is already
        // under the limit. Example: starting at 66 with a limit of 63, positions 66, 65, 64 and 63
        // are tested before the loop stops at 62. The (int) casts truncate toward zero, so -0.7
        // becomes 0.
        class_2338 blockpos = new class_2338((int)x, (int)y, (int)z);
        boolean found = false;
        double blockTop = (double)0.0F;

        do {
            class_2338 blockpos1 = blockpos.method_10074();
            class_2680 blockstate = this.method_37908().method_8320(blockpos1);
            // A match is decided by blockpos1's method_26206 check with field_11036. blockTop
            // stays 0 unless blockpos itself fails method_22347 and has a shape that fails
            // method_1110. In that case the shape's method_1105 on field_11052 is added to the
            // spawn height.
            if (blockstate.method_26206(this.method_37908(), blockpos1, class_2350.field_11036)) {
                if (!this.method_37908().method_22347(blockpos)) {
                    class_2680 blockstate1 = this.method_37908().method_8320(blockpos);
                    class_265 voxelshape = blockstate1.method_26220(this.method_37908(), blockpos);
                    if (!voxelshape.method_1110()) {
                        blockTop = voxelshape.method_1105(class_2350.class_2351.field_11052);
                    }
                }

                found = true;
                break;
            }

            blockpos = blockpos.method_10074();
        } while(blockpos.method_10264() >= class_3532.method_15357(maxY) - 1);

        // With no match in range nothing is spawned. Otherwise the class_1669 goes at blockpos's
        // method_10264() plus blockTop.
        if (found) {
            this.method_37908().method_8649(new class_1669(this.method_37908(), x, (double)blockpos.method_10264() + blockTop, z, yRot, warmup, this));
        }

    }

    /**
     * Checks run in order: identity, then the superclass. A class_1634 counts only when its
     * method_7182() is non-null and itself passes this same check. A class_1543 counts only when
     * neither it nor this has a method_5781(). Anything else is false.
     */
    public boolean method_5722(@NotNull class_1297 other) {
        if (other == this) {
            return true;
        } else if (super.method_5722(other)) {
            return true;
        } else if (other instanceof class_1634 vex) {
            return vex.method_7182() != null && this.method_5722(vex.method_7182());
        } else if (other instanceof class_1309 && ((class_1309)other) instanceof class_1543) {
            return this.method_5781() == null && ((class_1309)other).method_5781() == null;
        } else {
            return false;
        }
    }

    protected class_3414 method_7142() {
        return class_3417.field_14858;
    }

    protected class_3414 method_5994() {
        return class_3417.field_14782;
    }

    protected class_3414 method_6002() {
        return class_3417.field_14599;
    }

    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_15111;
    }

    public void method_16484(class_3218 world, int wave, boolean unused) {
    }

    public float method_6017() {
        // Two draws from field_5974 are subtracted, scaled by 0.2 and offset by 0.78. Draws of 0.9
        // and 0.4 give 0.5 * 0.2 + 0.78 = 0.88.
        return (this.field_5974.method_43057() - this.field_5974.method_43057()) * 0.2F + 0.78F;
    }

    public class_3414 method_20033() {
        return class_3417.field_19147;
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController(this, "controller", 2, this::predicate));
    }

    private PlayState predicate(AnimationState event) {
        // Reset to 1.0 on every call, so the attack and idle loops play at normal speed even after
        // the walk branch changed it.
        event.getController().setAnimationSpeed(1.0D);

        class_1297 livingEntity = this;

        class_243 velocity = livingEntity.method_18798();
        float groundSpeed = class_3532.method_15355((float) (velocity.field_1352 * velocity.field_1352
                + velocity.field_1350 * velocity.field_1350));

        // IS_ATTACK takes precedence. Otherwise a limb swing strictly between -0.15 and 0.15 picks
        // the idle loop, and anything else picks the walk loop.
        if (this.field_6011.method_12789(IS_ATTACK)) {
            event.getController().setAnimation(RawAnimation.begin()
                    .thenLoop("evoker_casting_attack_spell"));
        } else if (event.getLimbSwingAmount() > -0.15f && event.getLimbSwingAmount() < 0.15f) {
            event.getController().setAnimation(RawAnimation.begin()
                    .thenLoop("evoker_idel"));
        } else {
            // Walk speed is groundSpeed * 20 clamped to 0.15..2.1. For example, 0.05 gives 1.0,
            // 0.2 gives 4.0 capped to 2.1, and 0.005 gives 0.1 raised to 0.15.
            event.getController().setAnimationSpeed(Math.max(Math.min(groundSpeed * 20, 2.1), 0.15));
            event.getController().setAnimation(RawAnimation.begin().thenLoop("walk"));
        }

        return PlayState.CONTINUE;
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return factory;
    }

    class SecrelogerEntityCastingSpellGoal extends class_1617.class_1619 {
        SecrelogerEntityCastingSpellGoal() {
            super();
        }

        public void method_6268() {
            if (ArcanaWardeerCloneEntity.this.method_5968() != null) {
                ArcanaWardeerCloneEntity.this.method_5988().method_6226(ArcanaWardeerCloneEntity.this.method_5968(), ArcanaWardeerCloneEntity.this.method_5986(), ArcanaWardeerCloneEntity.this.method_5978());
            }

        }
    }

    protected class SecrelogerEntityAttackSpellGoal extends class_1617.class_1620 {
        protected SecrelogerEntityAttackSpellGoal() {
            super();
        }

        /**
         * Returns 34, 20 and 19 from method_7149, method_7151 and method_7146. The summon goal
         * below uses the same values except 90 for method_7151.
         */
        protected int method_7149() {
            return 34;
        }

        protected int method_7151() {
            return 20;
        }

        protected int method_7146() {
            return 19;
        }

        public boolean method_6264() {
            return super.method_6264();
        }

        public void method_6269() {
            super.method_6269();
            ArcanaWardeerCloneEntity.this.field_6011.method_12778(IS_ATTACK, true);
        }

        public void method_6270() {
            super.method_6270();

            // Clears the flag, then repeats method_6007's ORB2 projectile setup. Every finished
            // attack spell ends in method_31472 on the outer entity, whether or not a projectile
            // was created.
            ArcanaWardeerCloneEntity.this.field_6011.method_12778(IS_ATTACK, false);
            MagicTeleportProjectile newProjectile = ModEntityTypesFabric.ORB2.method_5883(ArcanaWardeerCloneEntity.this.method_37908());

            if (newProjectile != null) {
                newProjectile.method_7432(ArcanaWardeerCloneEntity.this);
                newProjectile.method_5702(class_2183.class_2184.field_9851, CombatEvent.deltaMovement(0.0,0.0,8,method_5791()));
                newProjectile.method_18799(CombatEvent.deltaMovement(0.0,0.0,0.0,method_5791()));
                newProjectile.method_7432(ArcanaWardeerCloneEntity.this);
                newProjectile.method_29495(CombatEvent.getOffsetPos(ArcanaWardeerCloneEntity.this, 0.0, 1.18, 0.0,method_5791()));
                ArcanaWardeerCloneEntity.this.method_37908().method_8649(newProjectile);
            }

            ArcanaWardeerCloneEntity.this.method_31472();


        }

        private void spellEffect(float baseAngle, double minY, double maxY, int ring, int warmup) {
            // ring is raised by one before use, so ring arguments 0, 1 and 2 produce 8, 11 and 14
            // entries at radius 1.5, 2.5 and 3.5.
            ring++;
            for(int i = 0; i < 5 + 3 * ring; ++i) {
                // Each angle adds i * 3.1415927 * ring / (3 * ring + 5) plus the constant ring - 1
                // + 1.2566371 to baseAngle. For ring 1 that is i * 3.1415927 / 8 + 1.2566371.
                float angle = baseAngle + (float)i * 3.1415927F * (float)ring / (float)(3 * ring + 5) + (ring - 1 + 1.2566371F);
                ArcanaWardeerCloneEntity.this.createSpellEntity(ArcanaWardeerCloneEntity.this.method_23317() + (double)class_3532.method_15362(angle) * ((double)0.5F + (double)ring * 1.0D), ArcanaWardeerCloneEntity.this.method_23321() + (double)class_3532.method_15374(angle) * ((double)0.5F + (double)ring * 1.0D), minY, maxY, angle, warmup);
            }

        }

        protected void method_7148() {
            class_1309 livingentity = ArcanaWardeerCloneEntity.this.method_5968();
            double minY = Math.min(livingentity.method_23318(), ArcanaWardeerCloneEntity.this.method_23318());
            double maxY = Math.max(livingentity.method_23318(), ArcanaWardeerCloneEntity.this.method_23318()) + (double)1.0F;
            float baseAngle = (float) class_3532.method_15349(livingentity.method_23321() - ArcanaWardeerCloneEntity.this.method_23321(), livingentity.method_23317() - ArcanaWardeerCloneEntity.this.method_23317());

            // Below 9.0 from method_5858, the three rings spawn with warmups 0, 3 and 6. Otherwise
            // 32 entities go at getOffsetPos third-argument offsets 1 through 32, each with a
            // warmup equal to its index, 0 through 31.
            if (ArcanaWardeerCloneEntity.this.method_5858(livingentity) < (double)9.0F) {
                this.spellEffect(baseAngle, minY, maxY, 0, 0);
                this.spellEffect(baseAngle, minY, maxY, 1, 3);
                this.spellEffect(baseAngle, minY, maxY, 2, 6);
            } else {
                for(int i = 0; i < 32; ++i) {
                    class_243 vec3 = CombatEvent.getOffsetPos(ArcanaWardeerCloneEntity.this, (double)0.0F, (double)0.0F, (double)(1 + i),method_5791());
                    ArcanaWardeerCloneEntity.this.createSpellEntity(vec3.method_10216(), vec3.method_10215(), minY, maxY, baseAngle, i);
                }
            }

        }

        protected class_3414 method_7150() {
            return class_3417.field_14908;
        }

        protected @NotNull class_1617.class_1618 method_7147() {
            return class_1617.class_1618.field_7380;
        }
    }

    protected class SecrelogerEntitySummonSpellGoal extends class_1617.class_1620 {
        protected SecrelogerEntitySummonSpellGoal() {
            super();
        }

        protected int method_7149() {
            return 34;
        }

        protected int method_7151() {
            return 90;
        }

        protected int method_7146() {
            return 19;
        }

        public boolean method_6264() {
            return super.method_6264();
        }

        protected void spellEffect(float baseAngle, double minY, double maxY, int ring, int warmup) {
            // Unlike the attack goal's version, ring is used unchanged. Ring 0 gives 5 entries at
            // radius 1.5, and ring 5 gives 20 at radius 6.5, each stepping by i * 3.1415927 * 0.4
            // from baseAngle.
            for(int i = 0; i < 5 + 3 * ring; ++i) {
                float angle = baseAngle + (float)i * 3.1415927F * 0.4F;
                ArcanaWardeerCloneEntity.this.createSpellEntity(ArcanaWardeerCloneEntity.this.method_23317() + (double)class_3532.method_15362(angle) * ((double)1.5F + (double)ring * 1.0D), ArcanaWardeerCloneEntity.this.method_23321() + (double)class_3532.method_15374(angle) * ((double)1.5F + (double)ring * 1.0D), minY, maxY, angle, warmup);
            }

        }

        protected void method_7148() {
            class_1309 livingentity = ArcanaWardeerCloneEntity.this.method_5968();
            double minY = Math.min(livingentity.method_23318(), ArcanaWardeerCloneEntity.this.method_23318());
            double maxY = Math.max(livingentity.method_23318(), ArcanaWardeerCloneEntity.this.method_23318()) + (double)1.0F;
            float baseAngle = (float) class_3532.method_15349(livingentity.method_23321() - ArcanaWardeerCloneEntity.this.method_23321(), livingentity.method_23317() - ArcanaWardeerCloneEntity.this.method_23317());
            // Seven calls: rings 0, 1 and 2 with warmups 0, 3 and 6, then rings 2 through 5 all
            // with warmup 11. Ring 2 is therefore produced twice, with different warmups.
            this.spellEffect(baseAngle, minY, maxY, 0, 0);
            this.spellEffect(baseAngle, minY, maxY, 1, 3);
            this.spellEffect(baseAngle, minY, maxY, 2, 6);
            this.spellEffect(baseAngle, minY, maxY, 2, 11);
            this.spellEffect(baseAngle, minY, maxY, 3, 11);
            this.spellEffect(baseAngle, minY, maxY, 4, 11);
            this.spellEffect(baseAngle, minY, maxY, 5, 11);
        }

        protected class_3414 method_7150() {
            return class_3417.field_14908;
        }

        protected @NotNull class_1617.class_1618 method_7147() {
            return class_1617.class_1618.field_7380;
        }
    }
}
