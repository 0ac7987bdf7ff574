/*
 * A GeckoLib-animated spellcaster mob with three custom attack goals that share two synced values,
 * IS_ATTACK and ATTACK_TYPE. Each goal sets them when it starts and resets them to false and 0
 * when it stops. The two animation controllers and the colored effects in method_5773 read them to
 * pick loops and colors. Goal 1 (type 3) fires orbs, spawns clones near the target and relocates
 * the mob. Goal 2 (type 2) raises MagicShieldEffects on the mob and its allies. Goal 3 (types 1
 * and 4) lays rows or rings of spell entities through createSpellEntity, with attackCounter
 * choosing the pattern.
 */
package com.lornevik.mod.illager_more.entities;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.entities.ai.AvoidAndApproachTargetGoal;
import com.lornevik.mod.illager_more.entities.ai.DoHurtTargetGoal;
import com.lornevik.mod.illager_more.entities.arch_illager.projectile.MagicTeleportProjectile;
import com.lornevik.mod.illager_more.entities.effects.MagicShieldEffects;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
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
import net.minecraft.class_2398;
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
import net.minecraft.class_3730;
import net.minecraft.class_3763;
import net.minecraft.class_3988;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_9381;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Animation state lives in the GeckoLib cache, while combat state lives in the two synced
 * accessors and attackCounter. The goals registered in method_5959 are the only code here that
 * writes them.
 */
public class ArcanaWardeerEntity extends class_1617 implements GeoEntity {
    /**
     * Per-instance GeckoLib cache, built once from this entity and handed back by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Synced flag that is true only between a custom goal's method_6269 and method_6270. Its
     * default of false is registered in method_5693.
     */
    public static final class_2940<Boolean> IS_ATTACK = class_2945.method_12791(ArcanaWardeerEntity.class, class_2943.field_13323);
    /**
     * Synced attack kind: 0 when idle, 3 for the clone/teleport goal, 2 for the shield goal, and 1
     * or 4 for the spell-line goal. Colors, animation loops and the timer-10 sound all branch on
     * it.
     */
    public static final class_2940<Integer> ATTACK_TYPE = class_2945.method_12791(ArcanaWardeerEntity.class, class_2943.field_13327);
    protected int timer = 0;
    /**
     * Counts spell-line casts, but only those started while six or fewer allied class_1543 are
     * within 24 blocks. Its remainders mod 5 and mod 2 select timings, cooldowns and spell
     * patterns in goal 3.
     */
    protected int attackCounter = 0;

    public ArcanaWardeerEntity(class_1299<? extends class_1617>  type, class_1937 level) {
        super((class_1299<? extends class_1617>) type, level);
        this.field_6194 = 26;
    }


    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Two independent controllers: "controller" (no transition ticks) runs predicate for the
        // upper loop, and "size" (3 transition ticks) runs size for body motion.
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
        controllers.add(new AnimationController<>(this, "size", 3, this::size));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Effects are emitted only when method_37908().field_9236 is true and an attack is in
        // progress, so an idle mob produces none.
        if (this.method_37908().field_9236 && this.field_6011.method_12789(IS_ATTACK)) {
            double red = 0.0D;
            double green = 0.0D;
            double blue = 0.0D;
            // Color per attack kind: type 3 gives (0.7, 0.7, 0.8), type 2 gives (0.7, 0.5, 0.2),
            // and any other value, including 1 and 4, gives (0.4, 0.3, 0.35).
            if(this.field_6011.method_12789(ATTACK_TYPE)==3) {
                red = 0.7D;
                green = 0.7D;
                blue =0.8D;
            }else if(this.field_6011.method_12789(ATTACK_TYPE)==2) {
                red = 0.7D;
                green = 0.5D;
                blue =0.2D;
            }else {
                red = 0.4D;
                green = 0.3D;
                blue =0.35D;
            }
            // Converts field_6283 from degrees to radians (0.017453292 is pi/180) and adds a swing
            // of up to ±0.25 rad from the cosine of field_6012 * 0.6662. For example, field_6283 =
            // 90 gives about 1.571 rad before the swing.
            float f = this.field_6283 * 0.017453292F + class_3532.method_15362((float)this.field_6012 * 0.6662f) * 0.25f;
            float cos = class_3532.method_15362(f);
            float sin = class_3532.method_15374(f);
            // The two effects sit at mirrored points 0.6 blocks on either side along (cos, sin),
            // 1.8 blocks above the feet, with zero velocity.
            this.method_37908().method_8406(class_9381.method_58255(class_2398.field_11226, (float)red, (float)green, (float)blue), this.method_23317() + (double)cos * 0.6, this.method_23318() + 1.8, this.method_23321() + (double)sin * 0.6, 0.0, 0.0,0.0);
            this.method_37908().method_8406(class_9381.method_58255(class_2398.field_11226, (float)red, (float)green, (float)blue), this.method_23317() - (double)cos * 0.6, this.method_23318() + 1.8, this.method_23321() - (double)sin * 0.6, 0.0, 0.0,0.0);

        }
    }

    /**
     * Resets speed to 1.0 on every call, so the 2.0 of type 4 or a scaled walk speed never carries
     * over into the next state. groundSpeed is the horizontal length of the velocity, ignoring the
     * y component.
     */
    private <T extends GeoEntity> PlayState size(AnimationState<T> event) {
        event.getController().setAnimationSpeed(1.0D);
        class_1297 livingEntity = this;
        class_243 velocity = livingEntity.method_18798();
        float groundSpeed = class_3532.method_15355((float) (velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350));
        // Type 4 plays the attack loop at double speed, type 2 the protect loop, and type 3 the
        // comber loop. Type 1 or any other value falls back to the attack loop at normal speed.
        if (this.field_6011.method_12789(IS_ATTACK)){
            if(this.field_6011.method_12789(ATTACK_TYPE)==4) {
                event.getController().setAnimationSpeed(2.0D);
                event.getController().setAnimation(RawAnimation.begin().thenLoop("evoker_casting_attack_spell"));

            }else if (this.field_6011.method_12789(ATTACK_TYPE)==2) {
                event.getController().setAnimation(RawAnimation.begin().thenLoop("evoker_casting_protect_spell"));
            }else if (this.field_6011.method_12789(ATTACK_TYPE)==3) {
                event.getController().setAnimation(RawAnimation.begin().thenLoop("evoker_casting_comber_spell"));
            }else {
                event.getController().setAnimation(RawAnimation.begin().thenLoop("evoker_casting_attack_spell"));
            }
        } else {
            // Limb swing strictly between -0.15 and 0.15 counts as standing still and selects the
            // idle loop.
            if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
                event.getController().setAnimation(RawAnimation.begin().thenLoop("evoker_idel"));
            } else {

                // Walk speed is groundSpeed * 20 clamped to [0.15, 2.1]. At 0.05 it gives 1.0, at
                // 0.2 it gives 4.0 capped to 2.1, and at 0.005 it gives 0.1 raised to 0.15.
                event.getController().setAnimationSpeed(Math.max(Math.min(groundSpeed * 20, 2.1), 0.15));
                event.getController().setAnimation(RawAnimation.begin().thenLoop("walk"));
            }
        }
        return PlayState.CONTINUE;
    }
    /**
     * The upper-layer loop changes only for attack type 3 ("telep"). Every other attack kind and
     * the idle state play "new".
     */
    private <T extends GeoEntity> PlayState predicate(AnimationState<T> event) {
        event.getController().setAnimationSpeed(1.0D);
        if (this.field_6011.method_12789(IS_ATTACK)){
            if(this.field_6011.method_12789(ATTACK_TYPE)==3) {
                event.getController().setAnimation(RawAnimation.begin().thenLoop("telep"));
            }else {
                event.getController().setAnimation(RawAnimation.begin().thenLoop("new"));
            }
        } else{
            event.getController().setAnimation(RawAnimation.begin().thenLoop("new"));
        }
        return PlayState.CONTINUE;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(IS_ATTACK, false);
        builder.method_56912(ATTACK_TYPE, 0);
    }

    /**
     * Returns false without calling super whenever method_37908().method_8608() is true, so only
     * the other side runs the inherited handling.
     */
    public boolean method_5643(class_1282 damageSource, float amount) {
        if (this.method_37908().method_8608()) {
            return false;
        } else {
            return super.method_5643(damageSource, amount);
        }
    }

    @Override
    protected void method_5959() {
        super.method_5959();
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new CustomDoHurtTargetGoal(this, IS_ATTACK, ATTACK_TYPE) {
            public boolean method_6264() {
                // Starts only when at most six allied class_1543 (by method_5722) are within 24
                // blocks and method_7137 is false. Because & does not short-circuit,
                // super.method_6264() is still evaluated when the earlier checks fail.
                return this.mob.method_37908().method_8390(class_1543.class, ArcanaWardeerEntity.this.method_5829().method_1014(24.0D), (pg) -> pg.method_5722(this.mob)).size()<=6 && !ArcanaWardeerEntity.this.method_7137()&super.method_6264();
            }
            @Override
            protected int getAnimationTick() {
                // Length of this goal's run in ticks. The timeline in attack below reaches tick
                // 72.
                return 80;
            }

            @Override
            public int getCooldownTime() {
                return 600;
            }
            @Override
            public void method_6269() {
                super.method_6269();
                ArcanaWardeerEntity secrelogerEntity = ((ArcanaWardeerEntity) this.mob);
                secrelogerEntity.method_43077(secrelogerEntity.method_7142());
                secrelogerEntity.field_6011.method_12778(IS_ATTACK, true);
                secrelogerEntity.field_6011.method_12778(ATTACK_TYPE,3);
            }

            @Override
            public void method_6270() {
                super.method_6270();
                ArcanaWardeerEntity secrelogerEntity = ((ArcanaWardeerEntity) this.mob);
                secrelogerEntity.field_6011.method_12778(IS_ATTACK, false);
                secrelogerEntity.field_6011.method_12778(ATTACK_TYPE,0);
                this.mob.method_5684(false);
            }

            // Timeline by goal timer: 24 fires an orb from the mob, 25 to 31 may spawn clones, 59
            // relocates the mob and fires another orb, 60 plays a sound, and 72 casts spells at
            // the target.
            protected void attack() {
                if (this.timer == 24) {
                    this.mob.method_5684(true);
                    // The orb gets the mob as owner, a method_5702 aim point from
                    // CombatEvent.deltaMovement 8 units along method_5791, zero velocity, and a
                    // spawn point 1.18 blocks up. Nothing is spawned if method_5883 returns null.
                    MagicTeleportProjectile newProjectile = ModEntityTypesFabric.ORB2.method_5883(this.mob.method_37908());
                    if (newProjectile != null) {
                        newProjectile.method_7432(this.mob);
                        newProjectile.method_5702(class_2183.class_2184.field_9851, CombatEvent.deltaMovement(0, 0, 8, this.mob.method_5791()));
                        newProjectile.method_18799(CombatEvent.deltaMovement(0, 0, 0, this.mob.method_5791()));
                        newProjectile.method_7432(this.mob);
                        newProjectile.method_29495(CombatEvent.getOffsetPos(this.mob, 0, 1.18d, 0,this.mob.method_5791()));
                        this.mob.method_37908().method_8649(newProjectile);
                    }
                } else if (this.timer > 24 & this.timer < 32) {
                    int existingClones=this.mob.method_37908().method_18467(ArcanaWardeerCloneEntity.class,this.mob.method_5829().method_1014(48)).size();
                    if(existingClones>=6) return;
                    // Before timer 29 a clone appears only when method_43056 comes out true. From
                    // 29 to 31 one is spawned every tick, as long as there is a target.
                    if(ArcanaWardeerEntity.this.method_59922().method_43056() || this.timer>28) {
                        if (this.mob.method_5968() != null) {
                            // Random horizontal offset of (r - 0.5) * 27 on x and z around the
                            // target. With r in [0, 1) this spans about -13.5 to +13.5 blocks.
                            class_243 vec = this.mob.method_5968().method_19538().method_1031((this.mob.method_59922().method_43058() - 0.5d) * 6d * 4.5, 0, (this.mob.method_59922().method_43058() - 0.5d) * 6d * 4.5);
                            class_2338 pos = class_2338.method_49638(vec);
                            // Single-step vertical correction: if method_22347 is false at pos and
                            // its state reports method_51366, the point moves up one block.
                            // Otherwise, if method_22347 holds one block below, it moves down one.
                            // Deeper gaps are not followed.
                            if (!this.mob.method_37908().method_22347(pos) && this.mob.method_37908().method_8320(pos).method_51366()) {
                                vec = vec.method_1031(0, 1, 0);
                            } else if (this.mob.method_37908().method_22347(class_2338.method_49638(vec.method_1031(0, -1, 0)))) {
                                vec = vec.method_1031(0, -1, 0);
                            }
                            ArcanaWardeerCloneEntity arcanaWardeerCloneEntity = new ArcanaWardeerCloneEntity(ModEntityTypesFabric.ARCANA_WARDEER_CLONE, this.mob.method_37908());
                            // The clone is initialised with the local difficulty at the mob's
                            // position, then placed. It copies every non-empty equipment slot, the
                            // mob's method_6032 value and its current target.
                            arcanaWardeerCloneEntity.method_5943((class_5425) this.mob.method_37908(), this.mob.method_37908().method_8404(this.mob.method_24515()), class_3730.field_16471, null);
                            arcanaWardeerCloneEntity.method_29495(vec);
                            for (class_1304 equipmentSlot : class_1304.values()) {
                                if (!this.mob.method_6118(equipmentSlot).method_7960()) {
                                    arcanaWardeerCloneEntity.method_5673(equipmentSlot, this.mob.method_6118(equipmentSlot));
                                }
                            }
                            arcanaWardeerCloneEntity.method_6033(this.mob.method_6032());
                            arcanaWardeerCloneEntity.method_5980(this.mob.method_5968());
                            this.mob.method_37908().method_8649(arcanaWardeerCloneEntity);
                            // Each clone fires its own orb, owned by the clone and spawned from
                            // the clone's position and facing. Its aim point is still taken from
                            // the mob's method_5791.
                            MagicTeleportProjectile newProjectile = ModEntityTypesFabric.ORB2.method_5883(this.mob.method_37908());
                            if (newProjectile != null) {
                                newProjectile.method_7432(arcanaWardeerCloneEntity);
                                newProjectile.method_5702(class_2183.class_2184.field_9851, CombatEvent.deltaMovement(0, 0, 8, this.mob.method_5791()));
                                newProjectile.method_18799(CombatEvent.deltaMovement(0, 0, 0, this.mob.method_5791()));
                                newProjectile.method_7432(arcanaWardeerCloneEntity);
                                newProjectile.method_29495(CombatEvent.getOffsetPos(arcanaWardeerCloneEntity, 0, 1.18d, 0, arcanaWardeerCloneEntity.method_5791()));
                                this.mob.method_37908().method_8649(newProjectile);
                            }

                        }
                    }
                }
                // Clears method_5684 and jumps onto the target, if there is one. It then takes a
                // random ±13.5-block offset from that spot, or from its own position without a
                // target, applies the same one-block correction and fires an orb.
                if (this.timer == 59) {
                    this.mob.method_5684(false);
                    if (this.mob.method_5968() != null)
                        this.mob.method_29495(this.mob.method_5968().method_19538());
                    class_243 vec = this.mob.method_19538().method_1031((this.mob.method_59922().method_43058() - 0.5d) * 6 * 4.5, 0, (this.mob.method_59922().method_43058() - 0.5d) * 6 * 4.5);
                    class_2338  pos2 = class_2338.method_49638(vec);
                    if (!this.mob.method_37908().method_22347(pos2) && this.mob.method_37908().method_8320(pos2).method_51366()) {
                        vec = vec.method_1031(0, 1, 0);
                    } else if (this.mob.method_37908().method_22347(class_2338.method_49638(vec.method_1031(0, -1, 0)))) {
                        vec = vec.method_1031(0, -1, 0);
                    }
                    this.mob.method_29495(vec);
                    MagicTeleportProjectile newProjectile = ModEntityTypesFabric.ORB2.method_5883(this.mob.method_37908());
                    if (newProjectile != null) {
                        newProjectile.method_7432(this.mob);
                        newProjectile.method_5702(class_2183.class_2184.field_9851, CombatEvent.deltaMovement(0, 0, 8, this.mob.method_5791()));
                        newProjectile.method_18799(CombatEvent.deltaMovement(0, 0, 0, this.mob.method_5791()));
                        newProjectile.method_7432(this.mob);
                        newProjectile.method_29495(CombatEvent.getOffsetPos(this.mob, 0, 1.18d, 0, this.mob.method_5791()));
                        this.mob.method_37908().method_8649(newProjectile);
                    }

                }
                if (this.timer == 60) {
                    if (this.mob.method_5968() != null) {
                        this.mob.method_43077(class_3417.field_14908);
                    }
                }

                // Final strike at timer 72, skipped without a target. A target closer than 4.5
                // blocks gets rings around the mob; a farther one gets three forward lines.
                if (this.timer == 72) {
                    if (this.mob.method_5968() != null) {
                        class_1309 livingentity = ArcanaWardeerEntity.this.method_5968();
                        // Vertical window for createSpellEntity: the search starts one block above
                        // the higher of the two feet heights and ends just below the lower one.
                        double minY = Math.min(livingentity.method_23318(), ArcanaWardeerEntity.this.method_23318());
                        double maxY = Math.max(livingentity.method_23318(), ArcanaWardeerEntity.this.method_23318()) + 1.0D;
                        // angle is method_15349 of the z difference and the x difference from the
                        // mob to the target. The ring patterns use it as their starting direction.
                        float angle = (float) class_3532.method_15349(livingentity.method_23321() - ArcanaWardeerEntity.this.method_23321(), livingentity.method_23317() - ArcanaWardeerEntity.this.method_23317());
                        if (ArcanaWardeerEntity.this.method_5739(livingentity) < 4.5D) {
                            // Five entities 0.4 * pi (72 degrees) apart at radius 1.5 with no
                            // delay, followed by five staggered rings with delays 3, 6, 11, 11 and
                            // 11.
                            for (int i = 0; i < 5; ++i) {
                                float spellAngle = angle + (float) i * (float) Math.PI * 0.4F;
                                ArcanaWardeerEntity.this.createSpellEntity(this.mob.method_23317() + class_3532.method_15362(spellAngle) * 1.5D, this.mob.method_23321() + class_3532.method_15374(spellAngle) * 1.5D, minY, maxY, spellAngle, 0);
                            }
                            spellEffect(angle, minY, maxY, 1, 3);
                            spellEffect(angle, minY, maxY, 2, 6);
                            spellEffect(angle, minY, maxY, 2, 11);
                            spellEffect(angle, minY, maxY, 3, 11);
                            spellEffect(angle, minY, maxY, 4, 11);
                        } else {
                            // Three lines, straight ahead and at method_5791 ± 20, each 32 steps
                            // long at distances 1 to 32. Delay l makes the far end appear last,
                            // and up to 96 entities are created.
                            for (int l = 0; l < 32; l++) {
                                class_243 vec3 = CombatEvent.getOffsetPos(ArcanaWardeerEntity.this, 0, 0, l + 1, ArcanaWardeerEntity.this.method_5791());
                                ArcanaWardeerEntity.this.createSpellEntity(vec3.method_10216(), vec3.method_10215(), minY, maxY, angle, l);
                                vec3 = CombatEvent.getOffsetPos(ArcanaWardeerEntity.this, 0, 0, l + 1, ArcanaWardeerEntity.this.method_5791() + 20);
                                ArcanaWardeerEntity.this.createSpellEntity(vec3.method_10216(), vec3.method_10215(), minY, maxY, angle, l);
                                vec3 = CombatEvent.getOffsetPos(ArcanaWardeerEntity.this, 0, 0, l + 1, ArcanaWardeerEntity.this.method_5791() - 20);
                                ArcanaWardeerEntity.this.createSpellEntity(vec3.method_10216(), vec3.method_10215(), minY, maxY, angle, l);
                            }
                        }
                    }
                }
            }

            // Places 5 + 3 * radius entities at distance radius + 0.5, with radius = ring + 1. The
            // angle step is pi * radius / (3 * radius + 5), so ring 1 (radius 2) puts 11 entities
            // around exactly one full turn at 2.5 blocks. Ring 4 (radius 5) sweeps 5 * pi, so its
            // 20 entities overlap.
            private void spellEffect(float angle, double minY, double maxY, int ring, int delay) {
                int radius = ring + 1;
                for (int i = 0; i < 5 + 3 * radius; ++i) {
                    float spellAngle = angle + (float) i * (float) Math.PI * (float) radius / (float) (3 * radius + 5) + ((float) (radius - 1) + 1.2566371F);
                    ArcanaWardeerEntity.this.createSpellEntity(ArcanaWardeerEntity.this.method_23317() + class_3532.method_15362(spellAngle) * (0.5d + radius), ArcanaWardeerEntity.this.method_23321() + class_3532.method_15374(spellAngle) * (0.5d + radius), minY, maxY, spellAngle, delay);
                }
            }
        });
        this.field_6201.method_6277(2, new CustomDoHurtTargetGoal(this, IS_ATTACK, ATTACK_TYPE) {

            @Override
            public boolean method_6264() {
                // Starts only when no MagicShieldEffects owned by this mob is inside the mob's own
                // bounding box, so a standing shield blocks a recast.
                return this.mob.method_37908().method_8390(MagicShieldEffects.class, this.mob.method_5829(), (pg) -> pg.getOwner() == this.mob).isEmpty() & super.method_6264();
            }

            @Override
            protected int getAnimationTick() {
                return 60;
            }

            @Override
            public void method_6269() {
                super.method_6269();
                ArcanaWardeerEntity secrelogerEntity = ((ArcanaWardeerEntity) this.mob);
                secrelogerEntity.method_43077(secrelogerEntity.method_7142());
                secrelogerEntity.field_6011.method_12778(IS_ATTACK, true);
                // Type 2 selects the protect-spell loop, the (0.7, 0.5, 0.2) effect color and the
                // field_15193 sound at timer 10.
                secrelogerEntity.field_6011.method_12778(ATTACK_TYPE, 2);
            }

            @Override
            public void method_6270() {
                super.method_6270();
                ArcanaWardeerEntity secrelogerEntity = ((ArcanaWardeerEntity) this.mob);
                secrelogerEntity.field_6011.method_12778(IS_ATTACK, false);
                secrelogerEntity.field_6011.method_12778(ATTACK_TYPE, 0);
            }

            public int getCooldownTime() {
                return 680;
            }

            protected void attack() {
                // Acts once at timer 33. A new shield gets a field_23716 base of 6 + 2 *
                // method_5461 of the difficulty (12 when that is 3) and is filled to its
                // method_6063.
                if (this.timer == 33) {
                    ArcanaWardeerEntity mob = ArcanaWardeerEntity.this;
                    if (mob.method_37908().method_8390(MagicShieldEffects.class, mob.method_5829(),(pg) -> pg.getOwner() == mob).isEmpty()) {
                        MagicShieldEffects magicShieldEffects = new MagicShieldEffects(ModEntityTypesFabric.SHIELD, mob.method_37908());
                        magicShieldEffects.setCanExplode(false);
                        magicShieldEffects.method_5996(class_5134.field_23716).method_6192((double) 6 + mob.method_37908().method_8407().method_5461() * 2);
                        magicShieldEffects.method_6033(magicShieldEffects.method_6063());
                        magicShieldEffects.setOwner(mob);
                        magicShieldEffects.method_29495(mob.method_19538());
                        mob.method_37908().method_8649(magicShieldEffects);
                    }else {
                        // If a shield already exists, the first one found gains 4 on its
                        // field_23716 base and is refilled, so repeated casts stack.
                        MagicShieldEffects magicShieldEffects = mob.method_37908().method_8390(MagicShieldEffects.class, mob.method_5829(),(pg) -> pg.getOwner() == mob).get(0);
                        magicShieldEffects.method_5996(class_5134.field_23716).method_6192(magicShieldEffects.method_5996(class_5134.field_23716).method_6201()+4);
                        magicShieldEffects.method_6033(magicShieldEffects.method_6063());
                    }
                        // Also shields allies within 32 blocks (box) and 22 blocks (distance) that
                        // are under 2.6 tall and 1.3 wide, pass method_5732 and method_5863, and
                        // have no shield of their own. Each ally's shield takes the larger of the
                        // base value and 10% of that ally's method_6063, for example 30 for 300.
                        for (class_3763 raider : mob.method_37908().method_8390(class_3763.class, mob.method_5829().method_1014(32), (nearby -> nearby.method_5739(mob) <= 22.0D && nearby.method_5722(mob)))) {
                            if (raider.method_17682() < 2.6 && raider.method_17681() < 1.3 && raider.method_5732() && raider.method_5863() && mob.method_37908().method_8390(MagicShieldEffects.class, raider.method_5829(), (pg) -> pg.getOwner() == raider).isEmpty()) {
                                MagicShieldEffects magicShieldEffects = new MagicShieldEffects(ModEntityTypesFabric.SHIELD, mob.method_37908());
                                magicShieldEffects.setCanExplode(false);
                                magicShieldEffects.method_5996(class_5134.field_23716).method_6192(Math.max((double) 6 + mob.method_37908().method_8407().method_5461() * 2, raider.method_6063() * 0.1));
                                magicShieldEffects.method_6033(magicShieldEffects.method_6063());
                                magicShieldEffects.setOwner(raider);
                                magicShieldEffects.method_29495(raider.method_19538());
                                mob.method_37908().method_8649(magicShieldEffects);
                            }

                    }
                }
            }
        });
        this.field_6201.method_6277(4, new AvoidAndApproachTargetGoal(this, class_1309.class, 7.5F, 0.7D, 0.7D, true));
        this.field_6201.method_6277(3, new CustomDoHurtTargetGoal(this, IS_ATTACK, ATTACK_TYPE) {
            public boolean method_6264() {

                return super.method_6264();
            }

            @Override
            protected int getAnimationTick() {
                // With six or fewer allied class_1543 nearby, every fifth count runs 51 ticks and
                // the others 25. A crowd of more than six always gives 51.
                return this.mob.method_37908().method_8390(class_1543.class, ArcanaWardeerEntity.this.method_5829().method_1014(24.0D), (pg) -> pg.method_5722(this.mob)).size() <= 6 ? (ArcanaWardeerEntity.this.attackCounter % 5 == 0 ? 51 : 25) : 51;
            }

            @Override
            public void method_6269() {
                super.method_6269();
                ArcanaWardeerEntity secrelogerEntity = ((ArcanaWardeerEntity) this.mob);
                secrelogerEntity.method_43077(secrelogerEntity.method_7142());
                secrelogerEntity.field_6011.method_12778(IS_ATTACK, true);
                // Only the uncrowded case increments attackCounter, giving type 1 when the new
                // value is divisible by 5 and type 4 otherwise. Going from 4 to 5 gives type 1,
                // and from 5 to 6 gives type 4. A crowd gives type 1 with no increment.
                secrelogerEntity.field_6011.method_12778(ATTACK_TYPE, this.mob.method_37908().method_8390(class_1543.class, ArcanaWardeerEntity.this.method_5829().method_1014(24.0D), (pg) -> pg.method_5722(this.mob)).size() <= 6 ? (++ArcanaWardeerEntity.this.attackCounter % 5 == 0 ? 1 : 4) : 1);
            }

            @Override
            public void method_6270() {
                super.method_6270();
                ArcanaWardeerEntity secrelogerEntity = ((ArcanaWardeerEntity) this.mob);
                secrelogerEntity.field_6011.method_12778(IS_ATTACK, false);
                secrelogerEntity.field_6011.method_12778(ATTACK_TYPE, 0);
            }

            public int getCooldownTime() {
                // Uncrowded casts wait 120 ticks after a fifth-count cast and 1 tick otherwise.
                // Crowded casts wait 140.
                return this.mob.method_37908().method_8390(class_1543.class, ArcanaWardeerEntity.this.method_5829().method_1014(24.0D), (pg) -> pg.method_5722(this.mob)).size() <= 6 ? (ArcanaWardeerEntity.this.attackCounter % 5 == 0 ? 120 : 1) : 140;
            }

            protected void attack() {
                // Fires at timer 22 for the long casts and 11 for the short ones. The ally count
                // is queried again on this call, so a crowd change mid-cast can move or skip the
                // trigger tick.
                if (this.timer == (this.mob.method_37908().method_8390(class_1543.class, ArcanaWardeerEntity.this.method_5829().method_1014(24.0D), (pg) -> pg.method_5722(this.mob)).size() <= 6 ? (ArcanaWardeerEntity.this.attackCounter % 5 == 0 ? 22 : 11) : 22)) {
                    if (this.mob.method_5968() != null) {
                        class_1309 livingentity = this.mob.method_5968();
                        double minY = Math.min(livingentity.method_23318(), ArcanaWardeerEntity.this.method_23318());
                        double maxY = Math.max(livingentity.method_23318(), ArcanaWardeerEntity.this.method_23318()) + 1.0D;
                        float angle = (float) class_3532.method_15349(livingentity.method_23321() - ArcanaWardeerEntity.this.method_23321(), livingentity.method_23317() - ArcanaWardeerEntity.this.method_23317());
                        if (ArcanaWardeerEntity.this.method_5739(livingentity) < 4.5D) {
                            for (int i = 0; i < 5; ++i) {
                                float spellAngle = angle + (float) i * (float) Math.PI * 0.4F;
                                ArcanaWardeerEntity.this.createSpellEntity(this.mob.method_23317() + class_3532.method_15362(spellAngle) * 1.5D, this.mob.method_23321() + class_3532.method_15374(spellAngle) * 1.5D, minY, maxY, spellAngle, 0);
                            }
                            spellEffect(angle, minY, maxY, 1, 3);
                            spellEffect(angle, minY, maxY, 2, 6);
                            spellEffect(angle, minY, maxY, 2, 11);
                            spellEffect(angle, minY, maxY, 3, 11);
                            spellEffect(angle, minY, maxY, 4, 11);
                            // The close-range branch alone writes cooldownticks as field_6012 +
                            // 60.
                            this.cooldownticks = ArcanaWardeerEntity.this.field_6012 + 60;
                        } else {
                            // Far pattern by counter, uncrowded and not a multiple of 5: an odd
                            // count gives two lines at ±15 degrees, 29 long. An even count gives
                            // one straight line, 24 long. Counts of 5 and crowded casts fall to
                            // the three 32-long lines, so 6 gives one line, 7 gives two and 10
                            // gives three.
                            if (ArcanaWardeerEntity.this.attackCounter % 5 != 0 && this.mob.method_37908().method_8390(class_1543.class, ArcanaWardeerEntity.this.method_5829().method_1014(24.0D), (pg) -> pg.method_5722(this.mob)).size() <= 6) {
                                if (ArcanaWardeerEntity.this.attackCounter % 2 == 1) {
                                    for (int l = 0; l < 29; l++) {
                                        class_243 vec3 = CombatEvent.getOffsetPos(ArcanaWardeerEntity.this, 0, 0, l + 1, ArcanaWardeerEntity.this.method_5791() + 15);
                                        ArcanaWardeerEntity.this.createSpellEntity(vec3.method_10216(), vec3.method_10215(), minY, maxY, angle, l);
                                        vec3 = CombatEvent.getOffsetPos(ArcanaWardeerEntity.this, 0, 0, l + 1, ArcanaWardeerEntity.this.method_5791() - 15);
                                        ArcanaWardeerEntity.this.createSpellEntity(vec3.method_10216(), vec3.method_10215(), minY, maxY, angle, l);
                                    }
                                } else if (ArcanaWardeerEntity.this.attackCounter % 2 == 0) {
                                    for (int l = 0; l < 24; l++) {
                                        class_243 vec3 = CombatEvent.getOffsetPos(ArcanaWardeerEntity.this, 0, 0, l + 1, ArcanaWardeerEntity.this.method_5791());
                                        ArcanaWardeerEntity.this.createSpellEntity(vec3.method_10216(), vec3.method_10215(), minY, maxY, angle, l);
                                    }
                                }
                            } else {
                                for (int l = 0; l < 32; l++) {
                                    class_243 vec3 = CombatEvent.getOffsetPos(ArcanaWardeerEntity.this, 0, 0, l + 1, ArcanaWardeerEntity.this.method_5791());
                                    ArcanaWardeerEntity.this.createSpellEntity(vec3.method_10216(), vec3.method_10215(), minY, maxY, angle, l);
                                    vec3 = CombatEvent.getOffsetPos(ArcanaWardeerEntity.this, 0, 0, l + 1, ArcanaWardeerEntity.this.method_5791() + 20);
                                    ArcanaWardeerEntity.this.createSpellEntity(vec3.method_10216(), vec3.method_10215(), minY, maxY, angle, l);
                                    vec3 = CombatEvent.getOffsetPos(ArcanaWardeerEntity.this, 0, 0, l + 1, ArcanaWardeerEntity.this.method_5791() - 20);
                                    ArcanaWardeerEntity.this.createSpellEntity(vec3.method_10216(), vec3.method_10215(), minY, maxY, angle, l);
                                }
                            }
                        }
                    }
                }
            }

            // Same ring layout as goal 1's spellEffect, repeated here because each anonymous goal
            // has its own copy.
            private void spellEffect(float angle, double minY, double maxY, int ring, int delay) {
                int radius = ring + 1;
                for (int i = 0; i < 5 + 3 * radius; ++i) {
                    float spellAngle = angle + (float) i * (float) Math.PI * (float) radius / (float) (3 * radius + 5) + ((float) (radius - 1) + 1.2566371F);
                    ArcanaWardeerEntity.this.createSpellEntity(ArcanaWardeerEntity.this.method_23317() + class_3532.method_15362(spellAngle) * (0.5d + radius), ArcanaWardeerEntity.this.method_23321() + class_3532.method_15374(spellAngle) * (0.5d + radius), minY, maxY, spellAngle, delay);
                }
            }
        });
        this.field_6201.method_6277(8, new class_1379(this, 0.6D));
        this.field_6201.method_6277(9, new class_1361(this, class_1657.class, 3.0F, 1.0F));
        this.field_6201.method_6277(10, new class_1361(this, class_1308.class, 8.0F));
        this.field_6185.method_6277(1, (new class_1399(this, new Class[]{class_3763.class})).method_6318());
        this.field_6185.method_6277(2, (new class_1400(this, class_1657.class, true)).method_6330(300));
        this.field_6185.method_6277(3, (new class_1400(this, class_3988.class, false)).method_6330(300));
        this.field_6185.method_6277(3, new class_1400<>(this, class_1439.class, false));
    }

    /**
     * Layers five attribute base values on top of class_1588.method_26918(), among them
     * field_23716 set to 50.
     */
    public static class_5132.class_5133 createEntityAttributes() {
        return class_1588.method_26918().method_26868(class_5134.field_23719, 0.38D).method_26868(class_5134.field_23717, (double)48.0F).method_26868(class_5134.field_23724, (double)4.0F).method_26868(class_5134.field_23716, (double)50.0F).method_26868(class_5134.field_23721, (double)8.0F);
    }
    /**
     * The parameter named y is the lower bound of the search. Starting at block maxY, it steps
     * down until the block below reports method_26206 on its up face, then lifts the spawn height
     * by the top of any non-empty shape at the found block. Nothing is spawned when no such
     * support exists down to floor(y) - 1. With y = 64.0 and maxY = 66.0, the candidate blocks are
     * 66, 65, 64 and 63.
     */
    protected void createSpellEntity(double x, double z, double y, double maxY, float angle, int delay) {
        class_2338  blockPos = class_2338.method_49637(x, maxY, z);
        boolean flag = false;
        double offsetY = 0.0D;

        do {
            class_2338  belowPos = blockPos.method_10074();
            class_2680 blockState = this.method_37908().method_8320(belowPos);
            if (blockState.method_26206(this.method_37908(), belowPos, class_2350.field_11036)) {
                if (!this.method_37908().method_22347(blockPos)) {
                    class_2680 blockState1 = this.method_37908().method_8320(blockPos);
                    class_265 voxelShape = blockState1.method_26220(this.method_37908(), blockPos);
                    if (!voxelShape.method_1110()) {
                        offsetY = voxelShape.method_1105(class_2350.class_2351.field_11052);
                    }
                }
                flag = true;
                break;
            }
            blockPos = blockPos.method_10074();
        } while(blockPos.method_10264() >= class_3532.method_15357(y) - 1);

        if (flag) {
            this.method_37908().method_8649(new class_1669(this.method_37908(), x, (double)blockPos.method_10264() + offsetY, z, angle, delay, this));
        }

    }
    /**
     * The mob counts itself and anything super accepts. A class_1634 resolves through its non-null
     * method_7182 recursively. Another class_1543 counts only when neither side has a method_5781
     * value.
     */
    public boolean method_5722(@NotNull  class_1297 target) {
        if (target == this) {
            return true;
        } else if (super.method_5722(target)) {
            return true;
        } else {
            if (target instanceof class_1634) {
                class_1634 vex = (class_1634)target;
                if (vex.method_7182() != null) {
                    return this.method_5722(vex.method_7182());
                }
            }

            if (target instanceof class_1309 && target instanceof class_1543) {
                return this.method_5781() == null && target.method_5781() == null;
            }

            return false;
        }
    }

    @NotNull
    protected class_3414 method_7142() {
        return class_3417.field_14858;
    }

    protected class_3414 method_5994() {
        return class_3417.field_14782;
    }

    protected class_3414 method_6002() {
        return class_3417.field_14599;
    }

    protected class_3414 method_6011(class_1282 damageSource) {
        return class_3417.field_15111;
    }

    /**
     * Overridden with an empty body, so calls with any arguments do nothing here.
     */
    public void method_16484(class_3218 serverLevel, int count, boolean flag) {
    }

    public float method_6017() {
        // The difference of two method_43057 draws scaled by 0.2 and added to 0.78. If each draw
        // lies in [0, 1), the result falls between 0.58 and 0.98, most often near 0.78.
        return 0.78F + (this.field_5974.method_43057() - this.field_5974.method_43057()) * 0.2F;
    }

    public class_3414 method_20033() {
        return class_3417.field_19147;
    }

    /**
     * Shared base for the three attack goals. Each overrides the 180-tick cooldown, and all
     * inherit the sound cue played at goal timer 10.
     */
    static class CustomDoHurtTargetGoal extends DoHurtTargetGoal {
        public CustomDoHurtTargetGoal(class_1314 entity, class_2940<Boolean> entityDataAccessor, class_2940<Integer> integerEntityDataAccessor) {
            super(entity, entityDataAccessor,integerEntityDataAccessor);
        }

        public int getCooldownTime() {
            return 180;
        }

        /**
         * Runs the inherited update first, then on timer 10 plays a sound by attack type:
         * field_14738 for 3, field_15193 for 2, and field_14908 for 1, 4 or 0.
         */
        public void method_6268() {
            super.method_6268();
            if (this.timer == 10) {
                ArcanaWardeerEntity secrelogerEntity = ((ArcanaWardeerEntity) this.mob);

                if (secrelogerEntity.field_6011.method_12789(ATTACK_TYPE) == 3) {
                    this.mob.method_43077(class_3417.field_14738);
                } else if (secrelogerEntity.field_6011.method_12789(ATTACK_TYPE) == 2) {
                    this.mob.method_43077(class_3417.field_15193);
                } else {
                    this.mob.method_43077(class_3417.field_14908);
                }

            }
        }
    }
}
