/*
 * Runs a six-armed attachment that rides 1.05 blocks above its owner, copies the owner's head yaw
 * and pitch, and takes a target from the owner each tick. AttackTargetGoal flags one arm in
 * attackingTouches. method_6007 then advances that arm's slot in attackingTouchesTimer, calls
 * CombatEvent.getAreaEntity with the owner and plays a sound on the arm's sixth tick, and clears
 * the arm on its tenth. The GeckoLib controllers read the same flags to pick each arm's animation,
 * so all three arrays share one index per arm, 0 to 5. The entity discards itself once an
 * ArchIllager owner's PHASE passes 2.
 */
package com.lornevik.mod.illager_more.entities.arch_illager;

import com.lornevik.mod.illager_more.CombatEvent;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1569;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_2945;
import net.minecraft.class_3417;
import net.minecraft.class_4051;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TouchOfEnder extends class_1588 implements GeoEntity {
    /**
     * Animation cache handed to GeckoLib through getAnimatableInstanceCache.
     */
    AnimatableInstanceCache factory = GeckoLibUtil.createInstanceCache(this);
    /**
     * Held only as a plain reference and cleared before discard; while it is null the entity
     * neither follows anyone nor picks targets.
     */
    protected class_1309 owner;
    protected int[] touchesAttackCoolDown;
    /**
     * Ticks since each arm started attacking; reset to 0 when the arm finishes.
     */
    protected int[] attackingTouchesTimer = new int[6];
    protected boolean[] attackingTouches;

    public TouchOfEnder(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
        touchesAttackCoolDown = new int[6];
        attackingTouches = new boolean[6];
        // Java already zero-fills new arrays, so this loop only restates the starting state: every
        // arm idle, with no timer and no cooldown.
        for (int i=0;i<6;i++){
            attackingTouchesTimer[i]=0;
            touchesAttackCoolDown[i]=0;
            attackingTouches[i]=false;
        }
    }

    /**
     * These three overrides answer false, turning the inherited checks off for this entity.
     */
    @Override
    public boolean method_5863() {
        return false;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    @Override
    public boolean method_5732() {
        return false;
    }

    /**
     * Empty bodies replace the inherited behaviour of these three calls, so nothing runs when the
     * base class invokes them.
     */
    protected void method_6070() {
    }

    public void method_6005(double strength, double x, double z) {
    }

    public void method_5697(class_1297 entity) {
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
    }

    @Override
    protected void method_5959() {
        // The only goal, at priority 0, is the one that launches arm attacks.
        this.field_6201.method_6277(0,new AttackTargetGoal());
    }

    public void setOwner(class_1309 entity){
        this.owner=entity;
    }

    public class_1309 getOwner(){
        return this.owner;
    }


    /**
     * Every damage call is refused and reports false.
     */
    @Override
    public boolean method_5643(class_1282 source, float damage) {
        return false;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Checked before the follow step, so a discarded entity is not moved after its owner's
        // PHASE exceeds 2.
        if (getOwner() instanceof ArchIllager archIllager) {
            if (archIllager.method_5841().method_12789(ArchIllager.PHASE)>2){
                this.setOwner(null);
                this.method_31472();
            }
        }

        if(getOwner()!=null) {
            // Position is reset each tick to 1.05 above the owner's position vector, and the
            // rotation copies the owner's, so the arms turn with it.
            this.method_29495(getOwner().method_19538().method_1031(0,1.05,0));
            this.method_36456(getOwner().method_5791());
            this.method_36457(getOwner().method_36455());
        }
    }


    @Override
    public void method_6007() {
        super.method_6007();
        // Arms and targeting stay idle until field_6012 passes 12.
        if (field_6012 > 12) {
            for (int i = 0; i < 6; i++) {
                if (attackingTouches[i]) {
                    attackingTouchesTimer[i]++;
                    // Arm lifecycle, traced: the goal flags the arm with its timer at 0. The timer
                    // reads 1 on the next tick, the hit and sound fire when it reaches 6, and the
                    // arm is cleared on reaching 10, so each swing holds the arm for 10 ticks.
                    if (attackingTouchesTimer[i] >= 10) {
                        attackingTouches[i] = false;
                        attackingTouchesTimer[i] = 0;
                    }
                    if (attackingTouchesTimer[i] == 6){
                        CombatEvent.getAreaEntity(getOwner(), 4.5F, 5, 5, 5, 170);
                        method_43077(class_3417.field_38064);
                    }
                }
            }

            // For a class_1308 owner the target is tried in order from method_6065, then
            // method_5968, then method_6052. The first non-null one wins, and an all-null result
            // leaves the current target unchanged.
            if (getOwner() instanceof class_1308 owner) {
                class_1309 livingAttackTarget = getOwner().method_6065();
                if (livingAttackTarget==null) livingAttackTarget = owner.method_5968();
                if (livingAttackTarget==null) livingAttackTarget = getOwner().method_6052();
                if (livingAttackTarget!=null)this.method_5980(livingAttackTarget);
            }
            else if(getOwner()!=null&&!field_5953){
                class_1309 livingAttackTarget = getOwner().method_6065();
                if (livingAttackTarget==null) livingAttackTarget = getOwner().method_6052();
                if (livingAttackTarget==null) {
                    livingAttackTarget = getOwner().method_37908().method_18468(this.method_37908().method_8390(class_1309.class, this.method_5829().method_1014(8), (entity) -> entity instanceof class_1569), class_4051.method_36625(), getOwner(), this.method_23317(), this.method_23318(), this.method_23321());
                }
                if (livingAttackTarget!=null)this.method_5980(livingAttackTarget);
            }
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController(this, "base", 0, this::getIdle));
        data.add(new AnimationController(this, "appear", 2, this::getAppear));
        for (int i=0;i<6;i++) {
            // A per-iteration copy is needed because the lambda cannot capture the loop variable
            // i, which keeps changing.
            int handIndex = i;
            data.add(new AnimationController(this, "hand_"+i, 3, e -> getHand(e,handIndex)));
        }
    }

    /**
     * While flagged, arm i plays "attack_touch0" followed by i+1, so 0 gives attack_touch01 and 5
     * gives attack_touch06; otherwise it plays "new".
     */
    private PlayState getHand(AnimationState state,int i) {
        if (attackingTouches[i]){
            state.getController().setAnimation(RawAnimation.begin().thenPlay("attack_touch0"+(1+i)));
        } else {
            state.getController().setAnimation(RawAnimation.begin().thenPlay("new"));
        }
        return PlayState.CONTINUE;
    }

    private PlayState getIdle(AnimationState state) {
        state.getController().setAnimation(RawAnimation.begin().thenPlay("idle"));
        return PlayState.CONTINUE;
    }

    /**
     * Plays "appear" while field_6012 is at most 16, then switches to "new".
     */
    private PlayState getAppear(AnimationState state) {
        if(field_6012 <= 16){
            state.getController().setAnimation(RawAnimation.begin().thenPlay("appear"));
        } else {
            state.getController().setAnimation(RawAnimation.begin().thenPlay("new"));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return factory;
    }

    class AttackTargetGoal extends class_1352 {
        protected int coolDown = 0;

        @Override
        public boolean method_6264() {
            TouchOfEnder touchOfEnder = TouchOfEnder.this;
            int index = 0;
            // index ends at -1 only when some arm is idle and has no cooldown left;
            // otherwise the goal does not start. touchesAttackCoolDown is never counted down in
            // the code shown.
            for (boolean attackingTouch : touchOfEnder.attackingTouches) {
                if ((!attackingTouch)&(touchOfEnder.touchesAttackCoolDown[index]<=0)){
                    index=-1;
                    break;
                } else index++;
            }
            if (index!=-1) return false;


            // Because & binds tighter than &&, the goal starts only with a non-null method_5968
            // target and, all together, a live entity, field_6012 past coolDown and field_6012
            // past 15.
            return touchOfEnder.method_5968() != null&&touchOfEnder.method_5805() & touchOfEnder.field_6012>coolDown&field_6012>15;
        }

        /**
         * Picks the first arm that is both flagged and off cooldown. If none is, index reaches 6
         * and is clamped to 5, so the last arm is flagged. Setting coolDown to field_6012 + 9
         * keeps method_6264 from starting again until field_6012 exceeds it: a start at 100 allows
         * the next one at 110 at the earliest.
         */
        @Override
        public void method_6269() {
            TouchOfEnder touchOfEnder = TouchOfEnder.this;
            int index = 0;
            for (boolean attackingTouch : touchOfEnder.attackingTouches) {
                if (attackingTouch&(touchOfEnder.touchesAttackCoolDown[index]<=0)){
                    break;
                } else {
                    index++;
                }
            }
            index = Math.min(5,index);
            touchOfEnder.attackingTouches[index]=true;
            // Each launch stamps 42 into the chosen arm's cooldown slot.
            touchOfEnder.touchesAttackCoolDown[index]=42;
            coolDown=touchOfEnder.field_6012+9;
        }
    }

    /**
     * Attributes start from the class_1588 set, with field_23716 at 1.0 and field_23719 at 0.0.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918().method_26868(class_5134.field_23716, 1.0D).method_26868(class_5134.field_23719, 0.0D);
    }

}
