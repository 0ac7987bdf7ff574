/*
 * Defines a GeckoLib-animated golem whose combat is a small state machine shared through three
 * synced data values. IS_MELEE marks an attack in progress, ATTACK_TYPE names the stage, and
 * SUMMONING_MINES flags the mine phase. Two priority-0 goals drive it: a close swing when the
 * target is within 6.2, and a charge when the target is beyond 7. The charge runs through pre-run
 * (2), rush (3) and a leap-and-slam that scatters mine projectiles (4). The timer field counts
 * ticks for whichever goal is active, and the animation controllers read the same data values to
 * pick clips.
 */
package com.lornevik.mod.illager_more.entities;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.entities.projectile.RedstoneGolemMineProjectile;
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;
import com.lornevik.mod.illager_more.init.ModSoundsFabric;

import java.util.EnumSet;
import java.util.Iterator;

import net.minecraft.class_11;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_13;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1330;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_14;
import net.minecraft.class_1400;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_1439;
import net.minecraft.class_1543;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2397;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2767;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3763;
import net.minecraft.class_3988;
import net.minecraft.class_4051;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7;
import net.minecraft.class_7923;
import net.minecraft.class_9;
import net.minecraft.class_9316;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class RedstoneGolemEntity extends class_3763 implements GeoEntity {
   /**
    * Written only by RushToTargetAndChargeGoal. It is set on stage-4 tick 18 and cleared after
    * tick 84 or when that goal stops.
    */
   private static final class_2940<Boolean> SUMMONING_MINES;
   /**
    * True for the whole of any attack. DoHurtTargetGoal cannot start while it is set (see
    * applyAttacking), and GuardAttackGoal holds navigation still while it is set.
    */
   private static final class_2940<Boolean> IS_MELEE;
   /**
    * 1 and 5 are the two swing variants picked by DoHurtTargetGoal, and 2, 3 and 4 are the charge
    * stages. 0 is the registered default before any attack.
    */
   public static final class_2940<Integer> ATTACK_TYPE;
   private final AnimatableInstanceCache cache;
   /**
    * Tick counter shared by both attack goals. Each goal zeroes it on start and stop, increments
    * it once per tick, and times its own events from it.
    */
   protected int timer;
   public float color;
   /**
    * Exponential average of horizontal speed, updated in method_5773. predicate reads it to choose
    * between run and idle and to scale the run2 clip.
    */
   private float smoothedGroundSpeed;

   public RedstoneGolemEntity(class_1299<? extends class_3763> type, class_1937 worldIn) {
      super(type, worldIn);
      this.smoothedGroundSpeed = 0.0F;
      this.cache = GeckoLibUtil.createInstanceCache(this);
      this.field_6194 = 50;
      this.timer = 0;
      this.color = 0.0F;
      this.method_5996(class_5134.field_47761).method_6192(1.25);
   }

   protected float method_6107() {
      return 1.6F;
   }

   public int method_20240() {
      return !this.method_5942().method_6357() ? 13 : 6;
   }

   /**
    * 90 is the per-call step limit that CustomBodyControl's rotation helpers pass to method_20306.
    */
   public int method_5986() {
      return 90;
   }

   /**
    * All three keys need defaults registered here before they can be read or written. The golem
    * starts not summoning, not attacking, with type 0.
    */
   protected void method_5693(class_2945.class_9222 builder) {
      super.method_5693(builder);
      builder.method_56912(SUMMONING_MINES, false);
      builder.method_56912(IS_MELEE, false);
      builder.method_56912(ATTACK_TYPE, 0);
   }

   public void method_5773() {
      class_243 vec3 = this.method_18798();
      // Airborne damping is skipped only during charge stage 4. Without that exception, the 0.45
      // upward launch set on stage-4 tick 3 would be flipped into a fall on the next tick.
      if (!this.method_24828() && (!this.isMeleeAttacking() || this.field_6011.method_12789(ATTACK_TYPE) != 4)) {
         // Horizontal velocity loses 24% each airborne tick, and vertical velocity is forced
         // non-positive. For example, (0.5, 0.3, 0) becomes (0.38, -0.3, 0).
         vec3 = vec3.method_18805(0.76, 1.0, 0.76);
         vec3 = new class_243(vec3.method_10216(), -Math.abs(vec3.method_10214()), vec3.method_10215());
      }

      this.method_18799(vec3);
      float rawSpeed = class_3532.method_15355((float)(vec3.field_1352 * vec3.field_1352 + vec3.field_1350 * vec3.field_1350));
      // Keeps 60% of the old value and adds 40% of the new one. From rest with raw speed 0.1, one
      // tick gives 0.04, which does not pass predicate's > 0.04 run test. The next tick gives
      // 0.064, which does.
      this.smoothedGroundSpeed = this.smoothedGroundSpeed * 0.6F + rawSpeed * 0.4F;
      // The damped velocity is stored before the base method runs, so the base method sees the
      // adjusted value.
      super.method_5773();
   }

   public void method_6007() {
      super.method_6007();
      // Breaks leaves it runs into; jumps when none were broken
      if (this.field_5976 && this.method_37908().method_8450().method_8355(class_1928.field_19388)) {
         boolean flag = false;
         // Growing the box by 0.2 pulls in blocks touching the sides. Flooring each corner gives
         // the integer block range to scan.
         class_238 axisalignedbb = this.method_5829().method_1014(0.2);
         Iterator positions = class_2338.method_10094(class_3532.method_15357(axisalignedbb.field_1323), class_3532.method_15357(axisalignedbb.field_1322), class_3532.method_15357(axisalignedbb.field_1321), class_3532.method_15357(axisalignedbb.field_1320), class_3532.method_15357(axisalignedbb.field_1325), class_3532.method_15357(axisalignedbb.field_1324)).iterator();

         while(positions.hasNext()) {
            class_2338 blockpos = (class_2338)positions.next();
            class_2680 blockstate = this.method_37908().method_8320(blockpos);
            class_2248 block = blockstate.method_26204();
            if (block instanceof class_2397) {
               // The break call comes before || flag so it is attempted on every leaf block. With
               // the operands reversed, short-circuiting would stop breaking after the first
               // success.
               flag = this.method_37908().method_8651(blockpos, true, this) || flag;
            }
         }

         // Falls back to method_6043 only when nothing gave way and method_24828 holds.
         if (!flag && this.method_24828()) {
            this.method_6043();
         }
      }

   }

   public boolean isMeleeAttacking() {
      return this.field_6011.method_12789(IS_MELEE);
   }

   public void setMeleeAttacking(boolean attacking) {
      this.field_6011.method_12778(IS_MELEE, attacking);
   }

   /**
    * Two controllers play at once. "controller" (15-tick transitions) handles locomotion and
    * charge clips through predicate. "r" (2-tick transitions) overlays the two swing clips through
    * rot.
    */
   public void registerControllers(AnimatableManager.ControllerRegistrar data) {
      data.add(new AnimationController(this, "controller", 15, this::predicate));
      data.add(new AnimationController(this, "r", 2, this::rot));
   }

   protected class_3414 method_5994() {
      return ModSoundsFabric.REDSTONE_GOLEM_IDLE;
   }

   protected void method_5712(@NotNull class_2338 pos, @NotNull class_2680 blockIn) {
      this.method_43077(class_3417.field_15233);
   }

   public boolean isSummonMine() {
      return this.field_6011.method_12789(SUMMONING_MINES);
   }

   @Nullable
   protected class_3414 method_6011(class_1282 damageSourceIn) {
      return ModSoundsFabric.REDSTONE_GOLEM_HURT;
   }

   @Nullable
   protected class_3414 method_6002() {
      return ModSoundsFabric.REDSTONE_GOLEM_DEATH;
   }

   private PlayState predicate(AnimationState event) {
      event.getController().setAnimationSpeed(1.0);
      float groundSpeed = this.smoothedGroundSpeed;
      // Swing type 1 is played only by the "r" controller, so here it falls through to run or
      // idle. Type 5 enters this branch but matches none of 2 to 4, so no new clip is set.
      if (this.isMeleeAttacking() && this.field_6011.method_12789(ATTACK_TYPE) != 1) {
         if (this.field_6011.method_12789(ATTACK_TYPE) == 2) {
            event.getController().setAnimationSpeed(1.5);
            event.getController().setAnimation(RawAnimation.begin().thenLoop("pre_run"));
         } else if (this.field_6011.method_12789(ATTACK_TYPE) == 3) {
            // Playback tracks real speed. A smoothed speed of 0.05 plays run2 at 1.05, while 0.001
            // is clamped up to 0.15 and 0.2 is clamped down to 2.15.
            event.getController().setAnimationSpeed(class_3532.method_15350(groundSpeed * 21.0F, 0.15, 2.15));
            event.getController().setAnimation(RawAnimation.begin().thenLoop("run2"));
         } else if (this.field_6011.method_12789(ATTACK_TYPE) == 4) {
            event.getController().setAnimationSpeed(1.0);
            event.getController().setAnimation(RawAnimation.begin().thenLoop("change"));
         }
      } else if (groundSpeed > 0.04F) {
         event.getController().setAnimationSpeed(1.4);
         event.getController().setAnimation(RawAnimation.begin().thenLoop("run"));
      } else {
         event.getController().setAnimationSpeed(1.0);
         event.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));
      }

      return PlayState.CONTINUE;
   }

   private PlayState rot(AnimationState event) {
      // Both swing types play at 0.8 speed on this controller. Any other state falls back to the
      // "n" clip.
      if (this.field_6011.method_12789(IS_MELEE) && this.field_6011.method_12789(ATTACK_TYPE) == 1) {
         event.getController().setAnimationSpeed(0.8);
         event.getController().setAnimation(RawAnimation.begin().thenLoop("attack"));
      } else if (this.field_6011.method_12789(IS_MELEE) && this.field_6011.method_12789(ATTACK_TYPE) == 5) {
         event.getController().setAnimationSpeed(0.8);
         event.getController().setAnimation(RawAnimation.begin().thenLoop("attack2"));
      } else {
         event.getController().setAnimationSpeed(1.0);
         event.getController().setAnimation(RawAnimation.begin().thenLoop("n"));
      }

      return PlayState.CONTINUE;
   }

   protected void method_5959() {
      super.method_5959();
      // Both attack goals sit at priority 0 and claim the same two control flags. Their distance
      // windows do not overlap: a swing needs 6.2 or less, a charge needs more than 7. A target
      // between 6.2 and 7 starts neither, leaving the approach to GuardAttackGoal.
      this.field_6201.method_6277(0, new RushToTargetAndChargeGoal(this));
      this.field_6201.method_6277(0, new DoHurtTargetGoal(this));
      this.field_6201.method_6277(4, new GuardAttackGoal(this, 1.1, true));
      this.field_6201.method_6277(6, new class_1394(this, 1.0));
      this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 6.0F));
      this.field_6185.method_6277(2, (new class_1399(this, new Class[]{class_3763.class})).method_6318(new Class[]{class_1543.class}));
      this.field_6185.method_6277(3, new class_1400(this, class_1657.class, true));
      this.field_6185.method_6277(4, new class_1400(this, class_3988.class, true));
      this.field_6185.method_6277(4, new class_1400(this, class_1439.class, true));
   }

   public AnimatableInstanceCache getAnimatableInstanceCache() {
      return this.cache;
   }

   public static class_5132.class_5133 createAttributes() {
      return class_1588.method_26918().method_26868(class_5134.field_23716, 320.0).method_26868(class_5134.field_23719, 0.35).method_26868(class_5134.field_23718, 1.0).method_26868(class_5134.field_23721, 17.0).method_26868(class_5134.field_23722, 3.0).method_26868(class_5134.field_23717, 48.0);
   }

   public boolean method_5810() {
      return false;
   }

   public boolean method_30949(class_1297 entity) {
      // Besides the method_30948 check, rejects entities this golem is linked to through
      // method_5794, allies as decided by method_5722 below, and the golem itself.
      return entity.method_30948() && !this.method_5794(entity) && !this.method_5722(entity) && this != entity;
   }

   public boolean method_30948() {
      return true;
   }

   @NotNull
   public class_243 method_29919() {
      return new class_243(0.0, (double)(0.875F * this.method_5751()), (double)(this.method_17681() * 0.4F));
   }

   @NotNull
   public class_3419 method_5634() {
      return class_3419.field_15251;
   }

   @NotNull
   protected class_1408 method_5965(@NotNull class_1937 worldIn) {
      // Navigator swaps in Processor for node evaluation and trims the path ahead after each
      // update.
      return new Navigator(this, worldIn);
   }

   @NotNull
   protected class_1330 method_5963() {
      return new CustomBodyControl(this);
   }

   static {
      SUMMONING_MINES = class_2945.method_12791(RedstoneGolemEntity.class, class_2943.field_13323);
      IS_MELEE = class_2945.method_12791(RedstoneGolemEntity.class, class_2943.field_13323);
      ATTACK_TYPE = class_2945.method_12791(RedstoneGolemEntity.class, class_2943.field_13327);
   }

   /**
    * A 17-tick swing that lands its single hit on tick 7. It picks swing 1 or 5 at random on each
    * start.
    */
   static class DoHurtTargetGoal extends class_1352 {
      protected final RedstoneGolemEntity mob;
      protected int type;
      protected int lastTimeAttack;
      protected boolean canMoving;
      protected boolean hasNext;

      public DoHurtTargetGoal(RedstoneGolemEntity entity) {
         this.lastTimeAttack = 0;
         this.canMoving = false;
         this.hasNext = false;
         this.method_6265(EnumSet.of(class_4134.field_18406, class_4134.field_18405));
         this.mob = entity;
      }

      public boolean method_6264() {
         // Requires a target within 6.2, no attack in progress, a target that passes method_5805,
         // and field_6012 past the cooldown. Since tick writes lastTimeAttack = field_6012 + 3, a
         // swing whose last tick ran at 100 allows the next start from tick 104.
         return this.mob.method_5968() != null && this.mob.method_5739(this.mob.method_5968()) <= 6.2 && this.mob.applyAttacking() && this.mob.method_5968().method_5805() && this.mob.field_6012 > this.lastTimeAttack;
      }

      public boolean method_6266() {
         // In the branch where hasNext is false, the goal simply runs until the swing window
         // closes.
         if (!this.hasNext) {
            return this.isAttacking();
         } else if (!this.isAttacking()) {
            this.mob.timer = 0;
            ++this.type;
            return this.mob.method_5968() != null && this.mob.method_5968().field_6235 > 0;
         } else {
            return true;
         }
      }

      protected boolean isAttacking() {
         // Counting up from 0 once per tick, this turns false once the timer reaches 17.
         return this.mob.timer < this.getAnimationTick();
      }

      protected int getAnimationTick() {
         return 17;
      }

      protected int getAnimationActionTick() {
         return 7;
      }

      public boolean method_38846() {
         return true;
      }

      public boolean method_6267() {
         return false;
      }

      public void method_6269() {
         this.mob.timer = 0;
         // method_43056 decides between 1 and 5. The choice is then pushed into ATTACK_TYPE so the
         // "r" controller plays attack or attack2.
         this.type = this.mob.method_59922().method_43056() ? 1 : 5;
         this.canMoving = false;
         // Navigation is stopped here and again on every tick, so the golem swings in place.
         this.mob.method_5942().method_6340();
         this.mob.method_5841().method_12778(RedstoneGolemEntity.IS_MELEE, true);
         this.mob.method_5841().method_12778(RedstoneGolemEntity.ATTACK_TYPE, this.type);
         if (this.mob.method_5968() != null) {
            this.mob.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
         }

      }

      public void method_6268() {
         ++this.mob.timer;
         // Rewritten every tick, so the 3-tick cooldown counts from the swing's last tick, not its
         // first.
         this.lastTimeAttack = this.mob.field_6012 + 3;
         this.attack(this.getAnimationActionTick());
         this.mob.method_5942().method_6340();
         if (this.mob.method_5968() != null) {
            this.mob.method_5988().method_35111(this.mob.method_5968());
         }

         this.mob.method_5841().method_12778(RedstoneGolemEntity.ATTACK_TYPE, this.type);
      }

      protected void attack(int tick) {
         // With one increment per tick from 0, this holds only once per swing, on the seventh
         // tick.
         if (this.mob.timer == tick) {
            this.mob.method_43077(ModSoundsFabric.REDSTONE_GOLEM_ATTACK);
            CombatEvent.AreaAttack(this.mob, 5.5F, 5.5F, 1.5F, 5.5F, 180.0F, 0.8F, 0.0, 0.35, false);
         }

      }

      public void method_6270() {
         this.mob.timer = 0;
         this.mob.method_5841().method_12778(RedstoneGolemEntity.IS_MELEE, false);
         this.mob.method_19540(this.mob.method_5968() != null && this.mob.method_5968().method_5805());
      }
   }

   /**
    * Charge attack: pre-run for 6 ticks, a rush that hits and digs through blocks, then a leap,
    * ground slam and mine scatter. Stopping imposes a 280-tick cooldown.
    */
   class RushToTargetAndChargeGoal extends class_1352 {
      protected final RedstoneGolemEntity mob;
      protected int type;
      protected int lastTimeAttack;

      public RushToTargetAndChargeGoal(RedstoneGolemEntity entity) {
         this.lastTimeAttack = 0;
         this.method_6265(EnumSet.of(class_4134.field_18406, class_4134.field_18405));
         this.mob = entity;
         this.lastTimeAttack = 0;
      }

      public boolean method_6267() {
         return false;
      }

      public boolean method_38846() {
         return true;
      }

      public boolean method_6266() {
         // Stages 2 and 3 have no time limit here; stage 3 ends only through its own switch to 4.
         // Stage 4 runs until the timer reaches 99.
         return this.type < 4 || this.mob.timer < 99;
      }

      public boolean method_6264() {
         // Needs a live target farther than 7 and the cooldown passed. A charge that stops at tick
         // 1000 sets lastTimeAttack to 1280, and since this test uses >=, a new charge can start
         // at tick 1280.
         return this.mob.method_5968() != null && this.mob.method_5739(this.mob.method_5968()) > 7.0F && this.mob.method_5968().method_5805() && this.mob.field_6012 >= this.lastTimeAttack;
      }

      public void method_6269() {
         this.mob.timer = 0;
         this.type = 2;
         this.mob.method_5841().method_12778(RedstoneGolemEntity.IS_MELEE, true);
         this.mob.method_5841().method_12778(RedstoneGolemEntity.ATTACK_TYPE, this.type);
      }

      public void method_6270() {
         this.mob.timer = 0;
         // Ending clears both flags so the animation controllers drop back to locomotion clips.
         this.lastTimeAttack = this.mob.field_6012 + 280;
         this.mob.method_5841().method_12778(RedstoneGolemEntity.SUMMONING_MINES, false);
         this.mob.method_5841().method_12778(RedstoneGolemEntity.IS_MELEE, false);
      }

      public void method_6268() {
         // Navigation is stopped every tick. The rush moves the golem by changing its velocity
         // directly.
         this.mob.method_5942().method_6340();
         ++this.mob.timer;
         // Pre-run lasts 6 ticks: the timer goes 1 to 6, then resets to 0. Stage-3 logic needs
         // timer > 0, so it begins on the following tick.
         if (this.type == 2 && this.mob.timer > 5) {
            this.mob.timer = 0;
            this.type = 3;
            this.mob.method_5841().method_12778(RedstoneGolemEntity.IS_MELEE, true);
            this.mob.method_5841().method_12778(RedstoneGolemEntity.ATTACK_TYPE, this.type);
            if (this.mob.method_5968() != null) {
               this.mob.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
            }
         }

         if (this.type == 3 && this.mob.timer > 0) {
            // Re-aims at the target at timers 1, 7, 13 and so on, letting the rush curve after a
            // moving target.
            if (this.mob.timer % 6 == 1 && this.mob.method_5968() != null) {
               this.mob.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
            }

            if (this.mob.method_24828()) {
               // While method_24828 holds, adds the vector CombatEvent.deltaMovement builds from
               // 0.455 and the body rotation field_6283.
               this.mob.method_18799(this.mob.method_18798().method_1019(CombatEvent.deltaMovement(0.0, 0.0, 0.45500001311302185, this.mob.field_6283)));
            }

            for(class_1309 entity : this.mob.method_37908().method_18467(class_1309.class, this.mob.method_5829().method_1014(3.23))) {
               // Contact hits skip other golems of this class and anything in method_5685. Allies
               // take no damage but still get the knockback call.
               if (this.mob.method_6057(entity) && !(entity instanceof RedstoneGolemEntity) && entity != this.mob && !this.mob.method_5685().contains(entity)) {
                  if (!this.mob.method_5722(entity)) {
                     entity.method_5643(this.mob.method_37908().method_48963().method_48812(this.mob), 6.0F);
                  }

                  this.attackAndKnockback(entity, 0.45F);
               }
            }

            // A missing target switches to stage 4 immediately. Otherwise the switch needs timer >
            // 9, a method_6057 pass on the target, and either distance 12.5 or less or timer 160
            // or more. A visible target 20 blocks away therefore triggers the slam at timer 160.
            if (this.mob.method_5968() == null || (this.mob.method_5739(this.mob.method_5968()) <= 12.5 || this.mob.timer >= 160) && this.mob.timer > 9 && this.mob.method_6057(this.mob.method_5968())) {
               this.mob.timer = 0;
               this.type = 4;
               this.mob.method_5841().method_12778(RedstoneGolemEntity.IS_MELEE, true);
               this.mob.method_5841().method_12778(RedstoneGolemEntity.ATTACK_TYPE, this.type);
            }

            // Uses the same field_5976 and game-rule gate as method_6007, but breaks any
            // qualifying block rather than only leaves.
            if (this.mob.field_5976 && this.mob.method_37908().method_8450().method_8355(class_1928.field_19388)) {
               class_238 axisalignedbb = this.mob.method_5829().method_1014(0.2);
               Iterator blocks = class_2338.method_10094(class_3532.method_15357(axisalignedbb.field_1323), class_3532.method_15357(axisalignedbb.field_1322), class_3532.method_15357(axisalignedbb.field_1321), class_3532.method_15357(axisalignedbb.field_1320), class_3532.method_15357(axisalignedbb.field_1325), class_3532.method_15357(axisalignedbb.field_1324)).iterator();

               while(blocks.hasNext()) {
                  class_2338 blockpos = (class_2338)blocks.next();
                  class_2680 blockstate = this.mob.method_37908().method_8320(blockpos);
                  class_2248 block = blockstate.method_26204();
                  // A block is kept only when its method_36555 value lies in (0, 6] and it is not
                  // below the golem's Y. With the golem at Y 64.0, a block at 63 is skipped and
                  // one at 64 is kept. Blocks below the target are also spared while method_24828
                  // holds.
                  if (this.mob.method_5968() != null && this.mob.method_5968().method_23318() > (double)blockpos.method_10264() && this.mob.method_24828() || this.mob.method_23318() > (double)blockpos.method_10264() || !(block.method_36555() <= 6.0F) || !(block.method_36555() > 0.0F)) {
                     continue;
                  }

                  this.mob.method_37908().method_8651(blockpos, true, this.mob);
               }
            }
         }

         // Stage-4 timeline: the leap on tick 3, contact hits and digging before 18, the slam on
         // 18, mine waves from 24 to 66, the flag cleared after 84, and the goal ending at 99.
         if (this.type == 4) {
            if (this.mob.timer == 3) {
               // The leap heads off to the side of the body rotation. With body rotation 0 and a
               // random factor of 0, the angle is 60 degrees, so cos 0.5 and sin 0.866 add (1.25,
               // 0, 2.165) to the velocity.
               float dodgeYaw = (float)Math.toRadians((double)(this.mob.field_6283 % 360.0F + 90.0F + this.mob.method_59922().method_43057() * 15.0F - 30.0F));
               float speed = 2.5F;
               class_243 motion = this.mob.method_18798().method_1031((double)speed * Math.cos((double)dodgeYaw), 0.0, (double)speed * Math.sin((double)dodgeYaw));
               // The vertical component is replaced with 0.45 rather than added. The airborne
               // damping in method_5773 leaves it alone because this is stage 4.
               this.mob.method_18800(motion.field_1352, 0.45, motion.field_1350);
               // Plays the summon sound to each nearby player from a point 13 blocks towards the golem
               this.mob.method_37908().method_18464(class_4051.method_36626(), this.mob, this.mob.method_5829().method_1014(32.0)).forEach((player) -> {
                  class_243 vec3 = player.method_19538();
                  class_243 vec31 = this.mob.method_19538();
                  double distance = Math.sqrt((vec31.field_1352 - vec3.field_1352) * (vec31.field_1352 - vec3.field_1352) + (vec31.field_1350 - vec3.field_1350) * (vec31.field_1350 - vec3.field_1350));
                  // The sound is placed 13 blocks from the player along the line toward the golem.
                  // A player 20 blocks away hears it 7 blocks short of the golem. A player 5
                  // blocks away hears it 8 blocks beyond the golem.
                  double x = vec3.field_1352 + 13.0 / distance * (vec31.field_1352 - vec3.field_1352);
                  double z = vec3.field_1350 + 13.0 / distance * (vec31.field_1350 - vec3.field_1350);
                  ((class_3222)player).field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(ModSoundsFabric.REDSTONE_GOLEM_SUMMON), class_3419.field_15254, x, player.method_23318(), z, 32.0F, 1.0F, player.method_59922().method_43055()));
               });
            }

            if (this.mob.timer > 84) {
               this.mob.method_5841().method_12778(RedstoneGolemEntity.SUMMONING_MINES, false);
            }

            // The slam happens once, at timer 18, and raising the flag here starts the mine phase.
            if (this.mob.timer == 18) {
               this.mob.method_5841().method_12778(RedstoneGolemEntity.SUMMONING_MINES, true);

               // method_1009 widens the box by 8.83 on X and Z only, so the slam reaches far
               // sideways but not above or below the golem's own box.
               for(class_1309 entity : this.mob.method_37908().method_18467(class_1309.class, this.mob.method_5829().method_1009(8.83, 0.0, 8.83))) {
                  if (this.mob.method_6057(entity) && !(entity instanceof RedstoneGolemEntity) && entity != this.mob && !this.mob.method_5685().contains(entity)) {
                     if (!this.mob.method_5722(entity)) {
                        entity.method_5643(this.mob.method_37908().method_48963().method_48812(this.mob), 7.1F);
                     }

                     // Bulky entities get a flat 0.25 lift; others get 0.65 plus a fifth of
                     // method_17682. With sizes 0.6 and 1.8, sqrt(1.08) ≈ 1.04, which is at most
                     // 3.26, so the lift is 0.65 + 0.36 = 1.01.
                     entity.method_18799(entity.method_18798().method_1031(0.0, Math.sqrt((double)(entity.method_17681() * entity.method_17682())) > 3.26 ? 0.25 : (double)(0.65F + entity.method_17682() / 5.0F), 0.0));
                  }
               }
            }

            if (this.mob.timer > 3 && this.mob.method_24828()) {
               // On landing, horizontal motion is zeroed and any downward speed is kept, pinning
               // the golem in place for the mine phase.
               this.mob.method_18799(class_243.field_1353.method_1031(0.0, -Math.abs(this.mob.method_18798().method_10214()), 0.0));
               // Timers 24, 30, 36, 42, 48, 54, 60 and 66 qualify, giving eight waves.
               if (this.mob.timer % 6 == 0 && this.mob.timer < 68 && this.mob.timer > 22) {
                  for(int i = 0; i < 1 + this.mob.method_59922().method_43048(2); ++i) {
                     // Each X and Z offset lies within 3.15 × ±4.96, about ±15.6 blocks, and the
                     // point starts 2 blocks up.
                     class_243 vec = this.mob.method_19538().method_1031(3.15 * (-4.96 + (double)this.mob.method_59922().method_43057() * 9.92), 2.0, 3.15 * (-4.96 + (double)this.mob.method_59922().method_43057() * 9.92));

                     // Moves the spawn point up out of solid blocks or down onto the ground
                     for(int a = 0; a < 24; ++a) {
                        // Runs a fixed 24 steps, so a point moves at most 24 blocks. Each step
                        // rises by one out of a non-air block that passes method_51367, or sinks
                        // by one while the block below is air.
                        if (!this.mob.method_37908().method_22347(class_2338.method_49638(vec)) && this.mob.method_37908().method_8320(class_2338.method_49638(vec)).method_51367()) {
                           vec = vec.method_1031(0.0, 1.0, 0.0);
                        } else if (this.mob.method_37908().method_22347(class_2338.method_49638(vec.method_1031(0.0, -1.0, 0.0)))) {
                           vec = vec.method_1031(0.0, -1.0, 0.0);
                        }
                     }

                     RedstoneGolemMineProjectile mineProjectile = new RedstoneGolemMineProjectile(ModEntityTypesFabric.MINE, this.mob.method_37908());
                     mineProjectile.method_29495(vec);
                     mineProjectile.method_7432(this.mob);
                     this.mob.method_37908().method_8649(mineProjectile);
                  }
               }
            } else if (this.mob.timer < 18) {
               // Before the slam, contact hits are harder (6.5 damage, strength 1.35). Unlike the
               // stage-3 loop, this one does not skip other RedstoneGolemEntity instances.
               for(class_1309 entity : this.mob.method_37908().method_18467(class_1309.class, this.mob.method_5829().method_1014(3.23))) {
                  if (this.mob.method_6057(entity) && entity != this.mob && !this.mob.method_5685().contains(entity)) {
                     if (!this.mob.method_5722(entity)) {
                        entity.method_5643(this.mob.method_37908().method_48963().method_48812(this.mob), 6.5F);
                     }

                     this.attackAndKnockback(entity, 1.35F);
                  }
               }

               if (this.mob.field_5976 && this.mob.method_37908().method_8450().method_8355(class_1928.field_19388)) {
                  double offset = 0.85;
                  // The dig box is grown by 2.55 and shifted ahead by 0.85 times the velocity.
                  // Right after the example leap of (1.25, 0.45, 2.165), it moves by about (1.06,
                  // 0, 1.84).
                  class_238 aabb = this.mob.method_5829().method_1014(2.55).method_997(this.mob.method_18798().method_18805(offset, 0.0, offset));
                  Iterator blocksAhead = class_2338.method_10094(class_3532.method_15357(aabb.field_1323), class_3532.method_15357(aabb.field_1322), class_3532.method_15357(aabb.field_1321), class_3532.method_15357(aabb.field_1320), class_3532.method_15357(aabb.field_1325), class_3532.method_15357(aabb.field_1324)).iterator();

                  while(blocksAhead.hasNext()) {
                     class_2338 blockpos = (class_2338)blocksAhead.next();
                     class_2680 blockstate = this.mob.method_37908().method_8320(blockpos);
                     class_2248 block = blockstate.method_26204();
                     if (this.mob.method_5968() != null && this.mob.method_5968().method_23318() > (double)blockpos.method_10264() && this.mob.method_24828() || this.mob.method_23318() > (double)blockpos.method_10264() || !(block.method_36555() <= 6.0F) || !(block.method_36555() > 0.0F)) {
                        continue;
                     }

                     this.mob.method_37908().method_8651(blockpos, true, this.mob);
                  }
               }
            }
         }

      }

      /**
       * Pushes the target away from the golem on the XZ plane. For any class_1309 target, the
       * scale becomes 1 minus its field_23718 attribute value instead of strength.
       */
      private void attackAndKnockback(class_1297 target, float strength) {
         double scale = (double)strength;
         if (target instanceof class_1309) {
            scale = 1.0 - ((class_1309)target).method_5996(class_5134.field_23718).method_6194();
         }

         double dx = target.method_23317() - this.mob.method_23317();
         double dz = target.method_23321() - this.mob.method_23321();
         // Dividing by the squared distance makes the push fall off as 1/distance. The 0.001 floor
         // avoids dividing by zero when the two positions coincide.
         double distSq = Math.max(dx * dx + dz * dz, 0.001);
         // With scale 1 and the target 2 blocks along X, distSq is 4 and the X push is 2/4 × 3.86
         // × 0.45 ≈ 0.43. At 1 block it doubles to ≈ 0.87. The lift is 0.315 on the ground and
         // 0.05 in the air.
         target.method_5762(dx / distSq * 3.86 * 0.45 * scale, target.method_24828() ? 0.315 : 0.05, dz / distSq * 3.86 * 0.45 * scale);
      }
   }

   /**
    * Approach goal that paths toward the target and faces it. Its own hit hook is empty.
    */
   static class GuardAttackGoal extends class_1366 {
      private final double speedModifier;
      private int pathRecalcTimer;

      public GuardAttackGoal(RedstoneGolemEntity entity, double speed, boolean useLongMemory) {
         super(entity, speed, useLongMemory);
         this.speedModifier = speed;
      }

      /**
       * Left empty, so this goal never applies damage; hits come from the two attack goals' own
       * code.
       */
      protected void method_6288(@NotNull class_1309 enemy) {
      }

      public void method_6269() {
         super.method_6269();
         this.pathRecalcTimer = 0;
      }

      public void method_6268() {
         // While any attack is running, navigation is held stopped so the path does not fight the
         // attack goal's movement.
         if (this.field_6503.method_5841().method_12789(RedstoneGolemEntity.IS_MELEE)) {
            this.field_6503.method_5942().method_6340();
         } else if (this.field_6503.method_5968() != null) {
            double dist = this.field_6503.method_5739(this.field_6503.method_5968());
            // Faces the target when close or when the path has finished, and otherwise lets the
            // path steer.
            if (dist <= 4.0 || this.field_6503.method_5942().method_6357()) {
               this.field_6503.method_5988().method_35111(this.field_6503.method_5968());
            }

            if (dist > 4.0) {
               --this.pathRecalcTimer;
               // Repaths every 10 ticks, or sooner once the current path is done. The speed is the
               // one passed in at priority 4, 1.1.
               if (this.pathRecalcTimer <= 0 || this.field_6503.method_5942().method_6357()) {
                  this.field_6503.method_5942().method_6335(this.field_6503.method_5968(), this.speedModifier);
                  this.pathRecalcTimer = 10;
               }
            } else {
               // Within 4 blocks it stops, leaving the swing goal to start once the target is
               // within 6.2.
               this.field_6503.method_5942().method_6340();
            }

            this.method_6288(this.field_6503.method_5968().method_5739(this.field_6503) > 5.25 && this.field_6503.method_6065() != null ? this.field_6503.method_6065() : this.field_6503.method_5968());
         }

      }
   }

   /**
    * Turns the body toward the head or the movement direction at a limited rate that depends on
    * whether the golem is attacking, moving or idle.
    */
   static class CustomBodyControl extends class_1330 {
      private final class_1308 mob;
      private int headStableTime;
      private float lastStableYHeadRot;

      public CustomBodyControl(class_1308 mob) {
         super(mob);
         this.mob = mob;
      }

      public void method_6224() {
         boolean attacking = ((RedstoneGolemEntity)this.mob).isMeleeAttacking();
         boolean inCombat = this.mob.method_6510() || attacking;
         float targetBodyRot;
         // This branch runs only when standing still with no active path. During an attack, the
         // body snaps its aim to the head rotation.
         if (!this.isMoving() && this.mob.method_5942().method_6357()) {
            if (attacking) {
               targetBodyRot = this.mob.field_6241;
            } else {
               targetBodyRot = this.mob.field_6283;
               if (this.notCarryingMobPassengers()) {
                  float headBodyDiff = class_3532.method_15381(this.mob.field_6283, this.mob.field_6241);
                  if (Math.abs(headBodyDiff) > 35.0F) {
                     // Lets the head lead by up to 35 degrees. With body 0 and head 50, the
                     // difference of 50 gives a target of 50 - 35 = 15.
                     targetBodyRot = this.mob.field_6241 - class_3532.method_15363(headBodyDiff, -35.0F, 35.0F);
                  }
               }
            }
         } else {
            // While moving, the body follows method_36454, and the head-stability tracking
            // restarts.
            targetBodyRot = this.mob.method_36454();
            this.lastStableYHeadRot = this.mob.field_6241;
            this.headStableTime = 0;
         }

         float maxTurnRate;
         if (attacking) {
            maxTurnRate = 45.0F;
         } else if (this.isMoving()) {
            maxTurnRate = inCombat ? 20.0F : 10.0F;
         } else {
            maxTurnRate = 15.0F;
         }

         // The wrap keeps the turn on the short side. With body 10 and target 350, diff is -20,
         // and a still golem limited to 15 turns to -5.
         float diff = class_3532.method_15393(targetBodyRot - this.mob.field_6283);
         this.mob.field_6283 += class_3532.method_15363(diff, -maxTurnRate, maxTurnRate);
         if (this.isMoving() && !inCombat) {
            // Only outside combat does the head get pulled back toward the body while walking.
            this.rotateHeadIfNecessary();
         }

      }

      private void rotateBodyIfNecessary() {
         // Moves body rotation toward head rotation by at most 90 degrees per call.
         this.mob.field_6283 = class_3532.method_20306(this.mob.field_6283, this.mob.field_6241, this.mob.method_5986());
      }

      private void rotateHeadIfNecessary() {
         this.mob.field_6241 = class_3532.method_20306(this.mob.field_6241, this.mob.field_6283, this.mob.method_5986());
      }

      private void rotateHeadTowardsFront() {
         // The step shrinks as the head stays still. At headStableTime 45, progress is 0.5 and the
         // step is 45 degrees; from 60 upward, the step is 0.
         int stableTicks = this.headStableTime - 30;
         float progress = class_3532.method_15363((float)stableTicks / 30.0F, 0.0F, 1.0F);
         float maxStep = (float)this.mob.method_5986() * (1.0F - progress);
         this.mob.field_6283 = class_3532.method_20306(this.mob.field_6283, this.mob.field_6241, maxStep);
      }

      private boolean notCarryingMobPassengers() {
         return !(this.mob.method_31483() instanceof class_1308);
      }

      private boolean isMoving() {
         double dx = this.mob.method_23317() - this.mob.field_6014;
         double dz = this.mob.method_23321() - this.mob.field_5969;
         // The threshold is 0.0005 squared, so moving more than 0.0005 blocks horizontally since
         // field_6014 and field_5969 counts as moving.
         return dx * dx + dz * dz > 2.500000277905201E-7;
      }
   }

   /**
    * Ground navigation with a custom node processor and path trimming.
    */
   static class Navigator extends class_1409 {
      public Navigator(class_1308 mobEntity, class_1937 world) {
         super(mobEntity, world);
      }

      protected class_13 method_6336(int maxVisitedNodes) {
         // The processor must be stored in field_6678 before class_13 is built, because the finder
         // is constructed around it.
         this.field_6678 = new Processor();
         return new class_13(this.field_6678, maxVisitedNodes);
      }

      // Skips ahead to the farthest of the next few nodes whose straight-line sweep is free of collisions
      protected void method_6339() {
         super.method_6339();
         class_11 path = this.field_6681;
         if (path != null && !path.method_46()) {
            int current = path.method_39();
            // Looks at most 4 nodes ahead without passing the last node. With current 2 on a
            // 10-node path, it checks nodes 6, 5, 4 and 3, farthest first.
            int maxLook = Math.min(current + 4, path.method_38() - 1);

            for(int i = maxLook; i > current; --i) {
               class_9 node = path.method_40(i);
               double dy = Math.abs((double)node.field_39 - this.field_6684.method_23318());
               // Nodes more than one block above or below the golem are never skipped to.
               if (!(dy > 1.0)) {
                  double dx = (double)node.field_40 + 0.5 - this.field_6684.method_23317();
                  double dz = (double)node.field_38 + 0.5 - this.field_6684.method_23321();
                  // Nodes over 4 blocks away horizontally (16 squared) are also excluded.
                  if (!(dx * dx + dz * dz > 16.0)) {
                     // The box spans from the golem's current box to the same box moved to the
                     // node, covering the whole straight run.
                     class_238 sweepBox = this.field_6684.method_5829().method_991(this.field_6684.method_5829().method_989(dx, 0.0, dz));
                     if (this.field_6677.method_8587(this.field_6684, sweepBox)) {
                        // Advances the path index one node at a time until it reaches i.
                        while(path.method_39() < i) {
                           path.method_44();
                        }

                        return;
                     }
                  }
               }
            }

         }
      }
   }

   /**
    * Node processor that changes a single node type returned by the base class.
    */
   static class Processor extends class_14 {
      private Processor() {
      }

      public class_7 method_17(class_9316 context, int x, int y, int z) {
         class_7 result = super.method_17(context, x, y, z);
         // field_6 results become field_7; every other result passes through unchanged.
         return result == class_7.field_6 ? class_7.field_7 : result;
      }
   }

   /**
    * Overridden with an empty body, so calls to it have no effect on this golem.
    */
   public void method_16484(class_3218 serverLevel, int i, boolean b) {
   }

   public class_3414 method_20033() {
      // Reuses the idle sound for this sound hook.
      return this.method_5994();
   }

   public boolean method_16485() {
      return false;
   }

   public boolean method_5722(@NotNull class_1297 entityIn) {
      if (super.method_5722(entityIn)) {
         return true;
      } else if (entityIn instanceof class_1309 && (entityIn instanceof class_1543 || entityIn instanceof class_3763)) {
         // Mobs of class_1543 or class_3763 count as allies only when both have no method_5781
         // value. If either has one, the golem falls back to the base rule, which already returned
         // false above.
         return this.method_5781() == null && entityIn.method_5781() == null;
      } else {
         return false;
      }
   }

   /**
    * True only when no attack is in progress. DoHurtTargetGoal checks it so a swing cannot start
    * on top of a running charge or swing.
    */
   protected boolean applyAttacking() {
      return !this.field_6011.method_12789(IS_MELEE);
   }
}
