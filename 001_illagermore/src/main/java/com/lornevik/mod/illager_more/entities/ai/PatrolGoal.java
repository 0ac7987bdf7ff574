/*
 * Steers a mob that has no method_5968 result among groups of targetType entities found in its
 * bounding box grown by 80, 3 and 80. Each method_6268 tick counts the entities near the mob and
 * may pick a random offset spot. It then prefers a far entity that has a live method_5968 result,
 * or else any entity beyond 8.5 once the delay has run out. The choice is stored in path and the
 * move is re-issued every tick until it is reached or dropped. useTicks counts running ticks for
 * method_6266 and, after method_6270, holds the field_6012 value that method_6264 must reach
 * before a restart.
 */
package com.lornevik.mod.illager_more.entities.ai;

import java.util.EnumSet;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1352;
import net.minecraft.class_1543;
import net.minecraft.class_1617;
import net.minecraft.class_1640;
import net.minecraft.class_2338;
import net.minecraft.class_243;

public class PatrolGoal<T extends class_1314> extends class_1352 {
     protected final Class<T> targetType;
     private final boolean shouldUse;
     public class_1314 mob;
     private final double moveSpeed;
     /**
      * Counts down only on ticks with no path, so the 60 or 80 set after a move counts idle ticks
      * only; at zero or below, a new destination may be chosen.
      */
     private int delayCounter;
     /**
      * Ticks spent following the current path; above 350 it allows a new destination even while
      * delayCounter is still positive.
      */
     private int timer;
     /**
      * While running, counts ticks and is reset to 0 on each chase of an entity; after method_6270
      * it holds a future field_6012 value.
      */
     private int useTicks;
     private class_243 path;
     private double speed;

     private boolean canBreakBlock;

     public PatrolGoal(class_1314 entity, double moveSpeed, Class<T> moveToEntityType, boolean shouldUse) {
          this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
          this.mob = entity;
          this.moveSpeed = moveSpeed;
          this.targetType = moveToEntityType;
          this.useTicks = 0;
          this.shouldUse = shouldUse;
     }

     public boolean method_6264() {
          return isPatrolMob(mob) && useTicks <= mob.field_6012;
     }

     public boolean isPatrolMob(class_1308 mob) {
          if (mob instanceof class_1543 illager) {
               // Illagers need extra checks: no method_16478 result and method_16219, method_16220
               // and method_6150 all false.
               return mob.method_5968() == null && illager.method_16478() == null && (mob.method_5947() || shouldUse)
                       && !illager.method_16219() && !illager.method_16220() && !illager.method_6150();
          } else {
               return mob.method_5968() == null && (mob.method_5947() || shouldUse);
          }
     }

     public boolean method_6266() {
          // The limit is drawn again on every call, so a draw of 2 gives 480 on one tick and a
          // draw of 0 gives 600 on the next.
          return (mob.method_5968() == null || !mob.method_5968().method_5805())
                  && useTicks <= 600 - 60 * mob.method_6051().method_43048(4);
     }

     public void method_6269() {
          super.method_6269();
          this.timer = 0;
          // Cleared because method_6270 left a future field_6012 value here, and from now on it
          // counts ticks.
          this.useTicks = 0;
          this.speed = 1;
          this.delayCounter = 0;
          this.canBreakBlock = false;
     }

     public void method_6270() {
          super.method_6270();

          // With field_6012 at 1000 and a draw of 3 this is 1370, and method_6264 stays false
          // until field_6012 reaches 1370.
          this.useTicks = mob.field_6012 + 550 - 60 * mob.method_6051().method_43048(6);
     }
     private void BreakBlock() {
     }
     public void method_6268() {
          useTicks += 1;
          if (canBreakBlock) {
               BreakBlock();
          }
          List<T> list = this.mob.method_37908().method_18467(this.targetType, this.mob.method_5829().method_1009(80D, 3D, 80D));
          // With 8 or fewer targets in the box the else branch sets useTicks to 600, which ends
          // the goal unless the method_6266 draw is 0.
          if (!list.isEmpty() && list.size() > 8) {
               list = this.mob.method_37908().method_18467(this.targetType, this.mob.method_5829().method_1009(80D, 3D, 80D));
               list.removeIf(entity -> entity.method_5739(mob) > 8.5d);
               // Either more than 8 targets lie within 8.5, or a random chance fires; in both
               // cases the previous move must have timed out.
               if ((!list.isEmpty() && list.size() > 8 || this.mob.method_6051().method_43048(20) == 0 && this.mob.method_6051().method_43056()) && (delayCounter <= 0 ||  timer > 350)) {
                    timer = 0;
                    // Each horizontal offset is a draw times a random sign plus or minus 11; a
                    // draw of 5 with a plus sign and +11 gives 16, with a minus sign and +11 gives
                    // 6.
                    class_2338 moveToPos = mob.method_24515().method_10069(mob.method_6051().method_43048(20) * (mob.method_6051().method_43056() ? 1 : -1) + (mob.method_6051().method_43056() ? 11 : -11), 0, mob.method_6051().method_43048(20) * (mob.method_6051().method_43056() ? 1 : -1) + (mob.method_6051().method_43056() ? 11 : -11));
                    // shift the position up while blocked and down while free
                    for (int i = 0; i < 60; i++) {
                            if (!mob.method_37908().method_22347(moveToPos)) {
                                 moveToPos = moveToPos.method_10069(0, 1, 0);
                            } else {
                                 moveToPos = moveToPos.method_10069(0, -1, 0);
                            }
                    }
                    // The 60-step search does not stop at a boundary, so the spot swings by one
                    // block between blocked and free each step until the loop ends.
                    delayCounter = 60;
                    // A spot more than 5 blocks above or below the mob, such as Y 70 against 64,
                    // is replaced by the block next to the mob, and the delay is cleared so a new
                    // choice can come soon.
                    if (moveToPos.method_10264() - mob.method_23318() > 5 || moveToPos.method_10264() - mob.method_23318() < -5) {
                         moveToPos = mob.method_24515().method_10069(1, 0, 0);
                         delayCounter = 0;
                    }
                    path = class_243.method_24953(moveToPos);
                    speed = moveSpeed + new Random().nextDouble() / 15;
                    mob.method_5942().method_6334(mob.method_5942().method_6348(moveToPos, 0), speed);
               }
               list = mob.method_37908().method_18467(this.targetType, this.mob.method_5829().method_1009(80D, 3D, 80D));
               // Keeps only entities with a live method_5968 result at 9.5 or more away, leaving
               // out class_1640 and class_1617 instances.
               list.removeIf(entity -> entity.method_5968() == null || !entity.method_5968().method_5805());

              list.removeIf(entity -> entity.method_5739(mob) < 9.5d);
              list.removeIf(k -> k instanceof class_1640);
              list.removeIf(k -> k instanceof class_1617);
              if (!list.isEmpty() && mob.method_6051().method_43048(6) == 0) {
                  T entity1 = list.get(mob.method_37908().field_9229.method_43048(list.size()));
                  path = entity1.method_19538();
                  timer = 0;
                  // Chasing such an entity uses 1.2 times moveSpeed plus up to 0.1 and resets
                  // useTicks, so the goal keeps running while such entities exist.
                  speed = moveSpeed * 1.2 + new Random().nextDouble() / 10;
                  mob.method_5942().method_6335(entity1, speed);
                  delayCounter = 80;
                  canBreakBlock = false;
                  useTicks = 0;
              } else if (!list.isEmpty()) {
                   T entity1 = list.get(mob.method_37908().field_9229.method_43048(list.size()));
                   path = entity1.method_19538();
                   timer = 0;
                   speed = moveSpeed * 1.2 + new Random().nextDouble() / 10;
                   mob.method_5942().method_6335(entity1, speed);
                   delayCounter = 80;
                   canBreakBlock = false;
                   useTicks = 0;
              }
               // When idle, drifts toward a random target at least 8.5 away at normal speed plus
               // up to 1/15.
               if (delayCounter <= 0 || timer > 350) {
                    list = mob.method_37908().method_18467(this.targetType, this.mob.method_5829().method_1009(80D, 3D, 80D));
                    list.removeIf(entity -> entity.method_5739(mob) < 8.5d);
                    if (!list.isEmpty()) {
                         T entity1 = list.get(mob.method_37908().field_9229.method_43048(list.size()));
                         timer = 0;
                         path = entity1.method_19538();
                         speed = moveSpeed + new Random().nextDouble() / 15;
                         mob.method_5942().method_6335(entity1, speed);
                         delayCounter = 60;
                    }
               }
               if (path != null) {
                    // Precedence groups the last three terms together: the path drops when
                    // method_5707 is at most 18, or when navigation reports method_31267 or
                    // method_6357 while a 1-in-30 draw hits and timer is past 75.
                    if ((mob.method_5707(path) <= 18d) || (mob.method_5942().method_31267() || mob.method_5942().method_6357()) && mob.method_6051().method_43048(30) == 0 && timer > 75) {
                        path = null;
                        canBreakBlock = false;
                    } else {
                        timer += 1;
                        // Re-issued every tick, so it replaces any move that method_6335 set
                        // earlier in this same tick.
                        mob.method_5942().method_6337(path.field_1352, path.field_1351, path.field_1350, speed);
                    }
               } else {
                    delayCounter -= 1;
               }
          } else {
               useTicks = 600;
          }
     }
}
