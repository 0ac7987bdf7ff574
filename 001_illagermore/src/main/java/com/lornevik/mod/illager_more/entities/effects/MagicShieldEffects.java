/*
 * Attaches a shield entity to a living owner and makes it soak up the owner's health loss. Each
 * method_5773 call keeps the shield on the owner's position and restores the owner to the highest
 * health recorded for it, charging the difference to the shield. It also strips the effects in
 * ignoreEffectList from the owner, at 2.5 shield health for each one the owner had. The visible
 * state is a set of synced flags that the server advances from hidden through IS_APPEARING,
 * IS_APPEARED and IS_DISAPPEARING, while IS_CRASHING ends in an optional explosion and removal.
 * The overridden method_6033 is where shield damage lands: it raises IS_HURT and hitTime, keeps
 * the shield alive while the owner lives and starts the crash at 0.11 health. The client only
 * reads the flags, in getHand to pick an animation and in method_5773 to spawn particles, and the
 * server-side state logic runs only once setOwner has been called.
 */
package com.lornevik.mod.illager_more.entities.effects;

import com.lornevik.mod.illager_more.entities.arch_illager.ArchIllager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_4081;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class MagicShieldEffects extends class_1588 implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Synced copy of the owner's method_17682 value, written by setOwner; it defaults to 1 and
     * lifts the rising particles to half this height.
     */
    protected static final class_2940<Float> HEIGHT = class_2945.method_12791(MagicShieldEffects.class, class_2943.field_13320);
    /**
     * IS_BUFFED is set only on the client, after the one-time crash particle burst, so that burst
     * is not repeated.
     */
    public static final class_2940<Boolean> IS_BUFFED = class_2945.method_12791(MagicShieldEffects.class, class_2943.field_13323);
    /**
     * IS_HURT is raised by method_6033 and consumed in method_5773, where it pins hitTime to 20;
     * the check runs on both sides, so the synced flag also refreshes the client's hitTime that
     * getHand reads.
     */
    public static final class_2940<Boolean> IS_HURT = class_2945.method_12791(MagicShieldEffects.class, class_2943.field_13323);
    public static final class_2940<Boolean> IS_CRASHING = class_2945.method_12791(MagicShieldEffects.class, class_2943.field_13323);
    protected static final class_2940<Boolean> IS_DISAPPEARING = class_2945.method_12791(MagicShieldEffects.class, class_2943.field_13323);
    protected static final class_2940<Boolean> IS_APPEARING = class_2945.method_12791(MagicShieldEffects.class, class_2943.field_13323);
    protected static final class_2940<Boolean> IS_APPEARED = class_2945.method_12791(MagicShieldEffects.class, class_2943.field_13323);
    /**
     * CAN_EXPLODE starts true and gates the slow health regain, the explosion at the end of a
     * crash and the rising particles.
     */
    protected static final class_2940<Boolean> CAN_EXPLODE = class_2945.method_12791(MagicShieldEffects.class, class_2943.field_13323);
    /**
     * 挂载的实体。
     */
    protected class_1309 owner;
    /**
     * 免疫的减益效果列表
     */
    private final List<class_6880<class_1291>> ignoreEffectList;
    /**
     * 为了挂载者不会掉血，记录挂载者的血量。
     */
    protected float ownerHealth;
    /**
     * 出现、消失与破碎状态的计时器
     */
    protected int timer;
    /**
     * 动画行为中的一部分。
     */
    public int hitTime;

    public float renderAlphaO;

    /**
     * ignoreEffectList is built once per instance from every registry entry whose category equals
     * class_4081.field_18272.
     */
    public MagicShieldEffects(class_1299<? extends class_1588> entityType, class_1937 level) {
        super(entityType, level);
        List<class_6880<class_1291>> newList = new ArrayList<>(class_7923.field_41174.method_40270()
                .filter(mobEffectReference -> mobEffectReference.comp_349().method_18792().equals(class_4081.field_18272)).collect(Collectors.toList()));
        this.ignoreEffectList = newList;

        this.timer = 0;
        this.ownerHealth = 0f;
        this.hitTime = 0;
    }

    /**
     * Sets field_23716 to 20 and both field_23719 and field_23721 to 0, on top of the class_1588
     * defaults.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918().method_26868(class_5134.field_23716, 20.0D).method_26868(class_5134.field_23719, 0.0D).method_26868(class_5134.field_23721, 0.0D);
    }

    @Override
    public boolean method_5747(float fallDistance, float multiplier, class_1282 damageSource) {
        return false;
    }

    @Override
    protected void method_5959() {
    }

    /**
     * HEIGHT stays at 1 until setOwner replaces it, and CAN_EXPLODE is the only flag that starts
     * true.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(IS_HURT, false);
        builder.method_56912(IS_BUFFED, false);
        builder.method_56912(IS_CRASHING, false);
        builder.method_56912(IS_APPEARING, false);
        builder.method_56912(CAN_EXPLODE, true);
        builder.method_56912(HEIGHT, 1f);
        builder.method_56912(IS_APPEARED, false);
        builder.method_56912(IS_DISAPPEARING, false);
    }

    public boolean canExplode() {
        return this.field_6011.method_12789(CAN_EXPLODE);
    }

    public void setCanExplode(boolean flag) {
        this.field_6011.method_12778(CAN_EXPLODE, flag);
    }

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

    @Override
    protected void method_6070() {
    }

    @Override
    public void method_6005(double strength, double x, double z) {

    }

    @Override
    public void method_5697(class_1297 entity) {
    }

    /**
     * Ignores the amount and always returns false, only restarting hitTime at 20; shield health
     * changes only through direct method_6033 calls, such as the absorption in method_5773.
     */
    @Override
    public boolean method_5643(class_1282 damageSource, float amount) {
        this.hitTime = 20;
        return false;
    }

    /**
     * owner is held in a plain field, so only its height travels through field_6011; a null
     * argument fails on method_17682.
     */
    public void setOwner(class_1309 livingEntity) {
        this.owner = livingEntity;
        this.field_6011.method_12778(HEIGHT, livingEntity.method_17682());
    }

    public float getHeight() {
        return this.field_6011.method_12789(HEIGHT);
    }

    public class_1309 getOwner() {
        return this.owner;
    }

    /**
     * Client only: within 0.6 of the class_310 field_1719 entity, the shield copies that entity's
     * yaw and pitch, and farther away it turns toward the entity's method_33571 position; nothing
     * happens on the server or when there is no such entity.
     */
    protected void setUpRotation() {
        if (this.method_37908().method_8608() && class_310.method_1551().field_1719 != null) {
            class_1297 entity = class_310.method_1551().field_1719;
            if (entity.method_5739(this) <= 0.6) {
                this.method_5847(entity.method_5791());
                this.method_5636(entity.method_5791());
                this.method_36456(entity.method_5791());
                this.method_36457(entity.method_36455());
            } else {
                this.method_5702(class_2183.class_2184.field_9851, entity.method_33571());
            }
        }
    }

    /**
     * Returns the owner's answer for the entity, and false while no owner is set.
     */
    @Override
    public boolean method_5722(@NotNull class_1297 entity) {
        if (this.getOwner() == null) return false;
        return this.getOwner().method_5722(entity);
    }

    @Override
    public boolean method_5757() {
        return false;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // Counts down by 2, so from 20 hitTime passes 18, 16, 14 and 12; method_6033 drops
        // decreases at 16 and 14, and getHand plays the hit animation while hitTime is above 12.
        this.hitTime -= 2;

        // 攻击、疲劳
        if (this.field_6011.method_12789(IS_HURT)) {
            this.hitTime = 20;
            this.field_6011.method_12778(IS_HURT, false);
        } else if (canExplode()) {
            // 伤疤随着血量减少，消失时间加快。
            int explodeTimer = (this.method_6032() < this.method_6063() * 0.333 ?
                    30
                    : (this.method_6032() < this.method_6063() * 0.666 ?
                    80
                    : 180));
            if (this.field_6012 % explodeTimer == 0) {
                this.method_6033(this.method_6032() + 1f);
            }
        }
        // 设置旋转
        this.setUpRotation();
        if (this.getOwner() != null) {
            // Follows the owner's position on every call, on whichever side an owner is set.
            this.method_29495(this.getOwner().method_19538());
        }
        if (!this.method_37908().method_8608()) {
            // 被挂载者的判定，包括血量BUFF以及效果抵消、动画。
            if (this.getOwner() != null) {
                // 挂载固定死亡检测
                if (!this.getOwner().method_5805()) {
                    this.field_6011.method_12778(IS_CRASHING, true);
                }
                // 血量固定
                this.ownerHealth = Math.max(this.ownerHealth, this.getOwner().method_6032());
                if (this.ownerHealth > this.getOwner().method_6032()) {
                    this.method_6033(this.method_6032() - (this.ownerHealth - this.getOwner().method_6032()));
                    this.getOwner().method_6033(this.ownerHealth);
                }
                /* 每30tick遍历减益表格，如果挂载者拥有则移除，并且扣除本体的血量。*/
                if (this.field_6012 % 30 == 10) {
                    this.ignoreEffectList.forEach(
                            (mobEffect) -> {
                                if (this.getOwner().method_6059(mobEffect)) {
                                    this.method_6033(this.method_6032() - 2.5f);
                                }
                                this.getOwner().method_6016(mobEffect);
                            });
                }
                if (this.field_6011.method_12789(IS_APPEARING)) {
                    // timer is shared by the three timed states; each fade lasts until timer
                    // passes 15, that is 16 calls, and then resets it. Because IS_APPEARING and
                    // IS_DISAPPEARING are tested first, a crash flagged during a fade waits until
                    // the fade ends.
                    this.timer++;
                    if (this.timer > 15) {
                        this.timer = 0;
                        this.field_6011.method_12778(IS_APPEARING, false);
                        this.field_6011.method_12778(IS_APPEARED, true);
                    }
                } else if (this.field_6011.method_12789(IS_DISAPPEARING)) {
                    this.timer++;
                    if (this.timer > 15) {
                        this.timer = 0;
                        this.field_6011.method_12778(IS_DISAPPEARING, false);
                        this.field_6011.method_12778(IS_APPEARED, false);
                    }
                } else if (this.field_6011.method_12789(IS_CRASHING)) {
                    this.timer++;
                    // Once timer passes 3 the crash finishes: if CAN_EXPLODE is set, an explosion
                    // of power 2.8 is centred 1 above the owner with the owner as its source, then
                    // method_31472 removes the shield.
                    if (this.timer > 3) {
                        if (canExplode()) {
                            this.getOwner().method_37908().method_8437(this.getOwner(), this.getOwner().method_23317(), this.getOwner().method_23318() + 1d, this.getOwner().method_23321(), 2.8f, class_1937.class_7867.field_40888);
                        }
                        this.method_31472();
                    }
                } else if (this.field_6011.method_12789(IS_APPEARED)) {
                    class_1297 entity = this.method_37908().method_18460(this, -1.0);
                    if (entity != null) {
                        // At 12 or more blocks from the nearest player, and with health above two
                        // thirds, the shield starts to hide. Invisibility or being in water also
                        // hides it, but the owner being hurt or on fire cancels the hide in the
                        // same tick.
                        if (this.method_5739(entity) >= 12f && this.method_6032() > this.method_6063() * 0.666) {
                            this.field_6011.method_12778(IS_DISAPPEARING, true);
                        }
                    }
                    if (this.getOwner().method_5767()) {
                        this.field_6011.method_12778(IS_DISAPPEARING, true);
                    }
                    if (this.getOwner().method_5655()) {
                        this.field_6011.method_12778(IS_DISAPPEARING, true);
                    }
                    if (this.getOwner().field_6235 > 0) {
                        this.field_6011.method_12778(IS_DISAPPEARING, false);
                    }
                    if (this.getOwner().method_5809()) {
                        this.field_6011.method_12778(IS_DISAPPEARING, false);
                    }
                } else {
                    // Stays hidden while the owner is invisible or in water. Otherwise it
                    // reappears near the nearest player, when its own health is under two thirds,
                    // or when the owner is hurt or burning.
                    if (this.getOwner().method_5767()) return;
                    if (this.getOwner().method_5655()) return;
                    class_1297 entity = this.method_37908().method_18460(this, -1.0);
                    if (entity != null) {
                        // This write can also clear IS_APPEARING: with the nearest player 11 away
                        // and health at 15 of 20, the shield stays hidden unless the owner is hurt
                        // or burning, as checked just below.
                        this.field_6011.method_12778(IS_APPEARING, this.method_5739(entity) <= 10f
                                || this.method_6032() < this.method_6063() * 0.666);
                    }
                    if (this.getOwner().field_6235 > 0) {
                        this.field_6011.method_12778(IS_APPEARING, true);
                    }
                    if (this.getOwner().method_5809()) {
                        this.field_6011.method_12778(IS_APPEARING, true);
                    }
                    if (this.getOwner().method_5767()) {
                        this.field_6011.method_12778(IS_APPEARING, false);
                    }
                }
            }
        } else if (this.field_6011.method_12789(IS_CRASHING) && !this.field_6011.method_12789(IS_BUFFED)) {
            class_243 center = this.method_19538();
            for (int i = 0; i < 21; i++) {
                double vx = field_5974.method_43059() * 1.2, vy = field_5974.method_43059() * 1.2, vz = field_5974.method_43059() * 1.2;
                this.method_37908().method_8406(class_2398.field_11203, center.field_1352, center.field_1351, center.field_1350, vx, vy, vz);
            }
            for (int i = 0; i < 14; i++) {
                double vx = field_5974.method_43059() * 1.15, vy = field_5974.method_43059() * 1.15, vz = field_5974.method_43059() * 1.15;
                this.method_37908().method_8406(class_2398.field_11207, center.field_1352, center.field_1351, center.field_1350, vx, vy, vz);
            }
            this.field_6011.method_12778(IS_BUFFED, true);
        }

        // 能量升腾粒子
        if (canExplode() && !this.field_6011.method_12789(IS_HURT) && this.method_6032() < this.method_6063() * 0.666) {
            int time = (this.method_6032() < this.method_6063() * 0.333 ? 1 :
                    (this.method_6032() < this.method_6063() * 0.666 ? 3 : 54));
            if (this.field_6012 % time == 0) {
                class_243 center = this.method_19538();
                for (int i = 0; i < 2; i++) {
                    double vx = field_5974.method_43059() * 0.15, vy = field_5974.method_43059() * 0.15, vz = field_5974.method_43059() * 0.15;
                    // Each particle starts 9.14 times its velocity away from the centre, raised by
                    // half HEIGHT, and moves with the negated velocity, so it travels back inward.
                    this.method_37908().method_8406(class_2398.field_11207, center.field_1352 + vx * 9.14, center.field_1351 + vy * 9.14 + this.getHeight() / 2f, center.field_1350 + vz * 9.14, -vx, -vy, -vz);
                }
            }
        }
    }

    /**
     * The base shield always reports true here; ProtectBellEffects overrides this with a time
     * limit.
     */
    public boolean canProtect() {
        return true;
    }

    @Override
    public boolean method_5974(double distanceSquared) {
        return false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController<>(this, "base", 0, this::getHand));
    }

    /**
     * The first match wins, in this order: crash, appearing, a recent hit while appeared (hitTime
     * above 12, played at 0.58 speed), disappearing, appeared, and idle4 for the hidden state.
     * Example: an appeared shield with hitTime 14 plays idle6.
     */
    private <P extends GeoEntity> PlayState getHand(AnimationState<P> state) {
        state.getController().setAnimationSpeed(1.0);
        if (this.field_6011.method_12789(IS_CRASHING)) {
            state.getController().setAnimation(RawAnimation.begin().thenLoop("idle5"));
        } else if (this.field_6011.method_12789(IS_APPEARING)) {
            state.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));
        } else if (this.hitTime > 12 && this.field_6011.method_12789(IS_APPEARED)) {
            state.getController().setAnimationSpeed(0.58);
            state.getController().setAnimation(RawAnimation.begin().thenLoop("idle6"));
        } else if (this.field_6011.method_12789(IS_DISAPPEARING)) {
            state.getController().setAnimation(RawAnimation.begin().thenLoop("idle2"));
        } else if (this.field_6011.method_12789(IS_APPEARED)) {
            state.getController().setAnimation(RawAnimation.begin().thenLoop("idle3"));
        } else {
            state.getController().setAnimation(RawAnimation.begin().thenLoop("idle4"));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Every health write on the shield lands here, including the absorption and effect costs
     * charged in method_5773.
     */
    @Override
    public void method_6033(float hp) {
        float damage = this.method_6032() - hp;
        // 加血直接跳过
        if (damage < 0) {
            super.method_6033(hp);
            return;
        }
        // A decrease that arrives while hitTime is 14 or 16 is dropped, yet hitTime still restarts
        // at 20 below; any other decrease raises IS_HURT for method_5773.
        if (!(this.hitTime > 12 & this.hitTime < 18)) {
            this.field_6011.method_12778(IS_HURT, true);
            if (this.getOwner() != null) {
                if (this.getOwner() instanceof ArchIllager pillager) {
                    // While the owner is alive, the shield is floored at 0.05 health, under the
                    // crash threshold below, so a spent shield crashes rather than dies. For an
                    // ArchIllager this floor only applies while its phase is 2 or lower.
                    if (pillager.method_5841().method_12789(ArchIllager.PHASE) <= 2) {
                        hp = this.getOwner().method_5805() ? Math.max(0.05f, hp) : hp;
                    }
                } else {
                    hp = this.getOwner().method_5805() ? Math.max(0.05f, hp) : hp;
                }
            }

            // At 0.11 or less the crash starts once: it plays field_15136, resets timer for the
            // crash countdown and sets IS_CRASHING. Health is then pinned to 0.01, so the shield
            // crashes instead of reaching zero, while a smaller drop above that line plays
            // field_15236.
            if (hp <= 0.11) {
                if (!this.field_6011.method_12789(IS_CRASHING)) {
                    this.method_43077(class_3417.field_15136);
                    this.timer = 0;
                    this.field_6011.method_12778(IS_CRASHING, true);
                }
                hp = 0.01f;
            } else if (this.method_6032() > hp) {
                this.method_43077(class_3417.field_15236);
            }
            super.method_6033(hp);
        }
        // Every decrease, whether applied or dropped, restarts hitTime at 20; increases returned
        // earlier and leave hitTime alone.
        this.hitTime = 20;
    }
}
