/*
 * Runs a spellcaster mob that is bound to a caster entity, steps through a fixed cycle of attack
 * goals, and mirrors its attack state to clients for animation and particles. The int
 * attackCounter is the phase index that the goal wrappers in m_8099_ test: a volley at 0 and 4, a
 * stroll at 1 and 3, a rotating twin-line sweep at 2, and a two-stage charge at 5 that resets it
 * to 0. Every goal class shares the int timer, zeroing it when it starts and when it stops. The
 * server copies timer into TIMER each tick so clients can redraw the sweep, and DieGoal, gated on
 * the caster's m_21223_, ends in an explosion.
 */
package com.lornevik.mod.illager_more.entities;

import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.entities.effects.SummonHeartOfEnderEffect;
import com.lornevik.mod.illager_more.entities.projectile.MagicCubeExplodeProjectile;
import com.lornevik.mod.illager_more.init.ModEntityTypes;
import com.lornevik.mod.illager_more.init.ModSounds;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.EntityTeleportEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

@SuppressWarnings({"deprecation"})
public class HeartOfEnder extends SpellcasterIllager implements IAnimatable {
    // GeckoLib animation state for this instance; getFactory returns it, and registerControllers
    // attaches the single controller that predicate drives.
    AnimationFactory factory = GeckoLibUtil.createFactory(this);

    // Synced flag that makes predicate play the defeat clip ahead of every other branch; only
    // DieGoal sets it, in its m_8056_.
    protected static final EntityDataAccessor<Boolean> IS_DIE = SynchedEntityData.m_135353_(HeartOfEnder.class, EntityDataSerializers.f_135035_);
    // Synced flag that routes predicate into the attack branch, where ATTACK_TYPE picks the clip.
    // Each attack goal sets it on start and clears it on stop, and the client tick also needs it,
    // together with ATTACK_TYPE 2, before it draws the sweep particles.
    protected static final EntityDataAccessor<Boolean> IS_ATTACK = SynchedEntityData.m_135353_(HeartOfEnder.class, EntityDataSerializers.f_135035_);
    // Raised by ChargeAttackGoal for its hidden stage and cleared at the first type-4 tick with
    // timer at 49 or more; predicate needs it true for summon_heads and plays apparition during an
    // attack while it is false.
    protected static final EntityDataAccessor<Boolean> HAS_EFFECT = SynchedEntityData.m_135353_(HeartOfEnder.class, EntityDataSerializers.f_135035_);
    // Synced attack kind read by predicate and by the client tick: 1 from DoHurtTargetGoal, 2 from
    // AttackGoal, and 3 then 4 from ChargeAttackGoal.
    protected static final EntityDataAccessor<Integer> ATTACK_TYPE = SynchedEntityData.m_135353_(HeartOfEnder.class, EntityDataSerializers.f_135028_);
    // Synced copy of timer, rewritten by the server every tick so the client can compute the same
    // sweep angle that AttackGoal uses for damage.
    protected static final EntityDataAccessor<Integer> TIMER = SynchedEntityData.m_135353_(HeartOfEnder.class, EntityDataSerializers.f_135028_);

    protected boolean canUsingLaser;
    protected boolean canTeleport;
    protected boolean isPowered;
    // Phase index of the attack cycle; the anonymous wrappers in m_8099_ decide which goal may run
    // at each value and which ones advance or reset it.
    protected int attackCounter;
    // Decremented every tick on both sides with no lower bound; DoHurtTargetGoal sets it to 2 on
    // stop and cannot start again until it has counted down to 0 or below.
    private int attackCooldown;
    // Tick counter shared by DieGoal, ChargeAttackGoal, DoHurtTargetGoal and AttackGoal; each
    // zeroes it on start and on stop, and all of them declare the MOVE flag.
    protected int timer;
    // Cached caster reference; it is null after loading until getCaster resolves casterUuid.
    private LivingEntity caster;
    // Only this id is written to the tag, so the caster link survives a reload through the
    // ArchIllagerUUID key alone.
    private UUID casterUuid;

    public HeartOfEnder(EntityType<? extends SpellcasterIllager> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true;
        this.timer = 0;
        this.attackCooldown = 0;
        this.attackCounter = 0;
        this.canUsingLaser = false;
        this.canTeleport = false;
        this.isPowered = false;
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        // The key is written only when a UUID is known, so a heart whose caster was never set
        // saves no ArchIllagerUUID entry and reaches the m_146870_ branch of m_8119_ on its first
        // server tick after loading.
        if (this.casterUuid != null) {
            nbt.m_128362_("ArchIllagerUUID", this.casterUuid);
        }
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // Only the UUID is restored here; the live caster stays null until getCaster looks it up
        // in the server level.
        if (nbt.m_128441_("ArchIllagerUUID")) {
            this.casterUuid = nbt.m_128342_("ArchIllagerUUID");
        }
    }

    @Override
    protected void m_8097_() {
        // Super runs first so the inherited accessors are defined before these five defaults,
        // which all start at false or 0.
        super.m_8097_();
        this.f_19804_.m_135372_(IS_ATTACK, false);
        this.f_19804_.m_135372_(IS_DIE, false);
        this.f_19804_.m_135372_(HAS_EFFECT, false);
        this.f_19804_.m_135372_(ATTACK_TYPE, 0);
        this.f_19804_.m_135372_(TIMER, 0);
    }


    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Monster's base set and overrides three values; the first is a float widened
        // to double, so it is stored as about 0.41499999 rather than exactly 0.415.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22279_, (double)0.415F)
                .m_22268_(Attributes.f_22277_, 96.0D)
                .m_22268_(Attributes.f_22276_, 300.0D);
    }

    @Nullable
    public LivingEntity getCaster() {
        // Resolution is lazy and runs only on a ServerLevel, only while nothing is cached, and
        // only with a stored UUID. A lookup that finds nothing or a non-living entity leaves the
        // cache null, so the search repeats on the next call. On the client this returns only what
        // setCaster stored.
        if (this.caster == null && this.casterUuid != null && this.f_19853_ instanceof ServerLevel) {
            Entity entity = ((ServerLevel)this.f_19853_).m_8791_(this.casterUuid);
            if (entity instanceof LivingEntity) {
                this.caster = (LivingEntity)entity;
            }
        }

        return this.caster;
    }

    // Both the live reference and its m_20148_ id are kept; a null argument throws on the m_20148_
    // call.
    public void setCaster(LivingEntity caster) {
        this.caster = caster;
        this.casterUuid = caster.m_20148_();
    }


    public double m_6048_() {
        return 1.3D;
    }

    public boolean m_6087_() {
        return false;
    }

    // m_6097_, m_6094_, m_6469_, m_6051_ and the empty m_147240_ ignore their arguments and answer
    // with constants, so their result never depends on the entity's state.
    @Override
    public boolean m_6097_(){ return false; }

    @Override
    public boolean m_6094_(){ return false; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public void m_147240_(double strength, double x, double z) { }

    public boolean m_6051_() { return false; }

    @Override
    public boolean m_7307_(@NotNull Entity entity) {
        // The cases are tested in order: null is never accepted, this entity always is, then the
        // inherited rule, then a Vex defers to the check on its m_34026_ result, and a Vex whose
        // m_34026_ is null recurses with null and gets false. AttackGoal relies on this check to
        // spare entities from its sweep.
        if (entity == null) {
            return false;
        } else if (entity == this) {
            return true;
        } else if (super.m_7307_(entity)) {
            return true;
        } else if (entity instanceof Vex) {
            return this.m_7307_(((Vex)entity).m_34026_());
        } else if (entity instanceof LivingEntity && ((LivingEntity)entity).m_6336_() == MobType.f_21643_) {
            // A living entity of MobType.f_21643_ counts only when neither side has an m_5647_
            // value; if either has one the result is false instead of falling through.
            return this.m_5647_() == null && entity.m_5647_() == null;
        } else {
            return false;
        }
    }

    // Random jump on the server only, and only while m_6084_ holds. x and z shift by (draw − 0.5)
    // × 48, so at most 24 either way, while y shifts by m_188503_(24) − 48; a draw of 10 puts the
    // target 38 below the current height.
    protected boolean teleport() {
        if (!this.f_19853_.m_5776_() && this.m_6084_()) {
            double d = 48;
            double d0 = this.m_20185_() + (this.f_19796_.m_188500_() - (double)0.5F) * d;
            double d1 = this.m_20186_() + (double)(this.f_19796_.m_188503_((int)(d/2)) - d);
            double d2 = this.m_20189_() + (this.f_19796_.m_188500_() - (double)0.5F) * d;
            return this.teleport(d0, d1, d2);
        } else {
            return false;
        }
    }

    // Builds the offset from the target to this mob, normalises it and subtracts 16 times it, so
    // the point lies about 16 from the mob toward the target, plus jitter of up to 4 on x and z
    // and m_188503_(16) − 8 on y. For example, mob at x 0 and target at x 20 with other offsets
    // near zero gives a unit x of −1, so the base x is 16 before jitter.
    boolean teleportTowards(Entity target) {
        Vec3 vec3 = new Vec3(this.m_20185_() - target.m_20185_(), this.m_20227_(0.5D) - target.m_20188_(), this.m_20189_() - target.m_20189_());
        vec3 = vec3.m_82541_();
        double d0 = 16.0D;
        double d1 = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 8.0D - vec3.f_82479_ * d0;
        double d2 = this.m_20186_() + (double)(this.f_19796_.m_188503_(16) - 8) - vec3.f_82480_ * d0;
        double d3 = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 8.0D - vec3.f_82481_ * d0;
        return this.teleport(d1, d2, d3);
    }

    // The requested point is lowered one block at a time until m_60767_().m_76334_() holds or the
    // level's m_141937_ height is reached; the spot is refused if that test still fails there or
    // if the block holds fluid of FluidTags.f_13131_.
    private boolean teleport(double x, double y, double z) {
        BlockPos.MutableBlockPos blockpos$mutableblockpos = new BlockPos.MutableBlockPos(x, y, z);

        while(blockpos$mutableblockpos.m_123342_() > this.f_19853_.m_141937_() && !this.f_19853_.m_8055_(blockpos$mutableblockpos).m_60767_().m_76334_()) {
            blockpos$mutableblockpos.m_122173_(Direction.DOWN);
        }

        BlockState blockstate = this.f_19853_.m_8055_(blockpos$mutableblockpos);
        boolean flag = blockstate.m_60767_().m_76334_();
        boolean flag1 = blockstate.m_60819_().m_205070_(FluidTags.f_13131_);
        if (flag && !flag1) {
            // Forge can cancel the move or change its destination, so the position actually used
            // is the event's target, not the x, y and z passed in.
            EntityTeleportEvent.EnderEntity event = ForgeEventFactory.onEnderTeleport(this, x, y, z);
            if (event.isCanceled()) {
                return false;
            }
            // Captured before the move so the game event below is reported at the departure point.
            Vec3 vec3 = this.m_20182_();
            boolean flag2 = this.m_20984_(event.getTargetX(), event.getTargetY(), event.getTargetZ(), true);
            if (flag2) {
                this.f_19853_.m_214171_(GameEvent.f_238175_, vec3, GameEvent.Context.m_223717_(this));
                if (!this.m_20067_()) {
                    this.f_19853_.m_6263_((Player)null, this.f_19854_, this.f_19855_, this.f_19856_, SoundEvents.f_11852_, this.m_5720_(), 1.0F, 1.0F);
                    this.m_5496_(SoundEvents.f_11852_, 1.0F, 1.0F);
                }
            }

            // ChargeAttackGoal retries teleportTowards up to 64 times on false, so a refused spot
            // only costs one attempt.
            return flag2;
        } else {
            return false;
        }
    }

    public boolean m_6785_(double distance) {
        return false;
    }

    protected boolean m_8028_(){ return false; }

    @Override
    protected void m_8099_() {
        // The wrappers below gate each goal on attackCounter, giving the cycle 0 volley, 1 stroll,
        // 2 sweep, 3 stroll, 4 volley, 5 charge, then 0 again. DoHurtTargetGoal and the stroll
        // advance the counter in their own stop methods, the sweep's wrapper advances it here, and
        // the charge sets it back to 0 when its reappear step runs.
        super.m_8099_();
        // DieGoal shares priority 0 with FloatGoal and also sets attackCounter to 0 when it
        // starts, so after it the cycle would begin again from the volley.
        this.f_21345_.m_25352_(0, new DieGoal(this));
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new ChargeAttackGoal(this) {
            @Override
            public boolean m_8036_() {
                // Phase 5 only; this goal never increments attackCounter and instead sets it to 0
                // partway through its run.
                return mob.attackCounter == 5 && super.m_8036_();
            }
        });
        this.f_21345_.m_25352_(2, new DoHurtTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                // Phases 0 and 4, and only once f_19797_ is above 16; predicate shows the
                // apparition clip while f_19797_ is 17 or less, so the first volley is held back
                // until that window is nearly over.
                return mob.f_19797_ > 16 && (mob.attackCounter == 0 || mob.attackCounter == 4) && super.m_8036_();
            }
        });
        this.f_21345_.m_25352_(3, new AttackGoal(this) {
            @Override
            public boolean m_8036_() {
                // Phase 2 only; the base AttackGoal stop leaves attackCounter alone, so this
                // wrapper moves it from 2 to 3.
                return mob.attackCounter == 2 && super.m_8036_();
            }

            @Override
            public void m_8041_() {
                super.m_8041_();
                mob.attackCounter++;
            }
        });
        // Stroll used as a repositioning step in phases 1 and 3; it shares priority 2 with
        // DoHurtTargetGoal, but their phase gates never overlap.
        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 1.15D) {
            // Extra legs taken in the current run; it is reset on each start and capped at 2, so
            // one run visits at most three points.
            private int counter;

            @Override
            public boolean m_8036_() {
                // The wanted position is written before the phase is checked, so even a refused
                // start overwrites f_25726_, f_25727_ and f_25728_; starting also needs a target
                // and phase 1 or 3.
                this.counter = 0;
                Vec3 vec3 = this.m_7037_();
                if (vec3 != null) {
                    this.f_25726_ = vec3.f_82479_;
                    this.f_25727_ = vec3.f_82480_;
                    this.f_25728_ = vec3.f_82481_;
                    return this.f_25725_.m_5448_() != null && (HeartOfEnder.this.attackCounter == 1 || HeartOfEnder.this.attackCounter == 3);
                } else {
                    return false;
                }
            }

            // Picks a point 7.5 blocks away along a random axis
            @Nullable
            protected Vec3 m_7037_() {
                Vec3 base = null;
                float f = 7.5F;
                boolean b = this.f_25725_.m_217043_().m_188499_();
                boolean b1 = this.f_25725_.m_217043_().m_188499_();
                // The two booleans give four cases, not only moves along one axis: b and b1 both
                // true gives (0, 0, 0), b true and b1 false gives x +7.5, b false and b1 true
                // gives z +7.5, and both false gives (−7.5, 0, −7.5). The height never changes.
                base = new Vec3(!b1 ? b ? f : -f : 0, 0, !b ? b1 ? f : -f : 0);
                return this.f_25725_.m_20182_().m_82549_(base);
            }

            @Override
            public boolean m_8045_() {
                // When m_26571_ reports the current path done and fewer than two extra legs were
                // taken, a new point is chosen and the goal keeps running; after that it lasts
                // only while m_26571_ is false.
                if (this.f_25725_.m_21573_().m_26571_() && counter < 2) {
                    Vec3 vec3 = this.m_7037_();
                    if (vec3 != null) {
                        counter++;
                        this.f_25726_ = vec3.f_82479_;
                        this.f_25727_ = vec3.f_82480_;
                        this.f_25728_ = vec3.f_82481_;
                        return true;
                    }
                }
                return !this.f_25725_.m_21573_().m_26571_();
            }

            @Override
            public void m_8037_() {
                // The move to the stored point is re-issued every tick with speed f_25729_, which
                // is 1.15 from the constructor, before the inherited tick runs.
                this.f_25725_.m_21573_().m_26519_(this.f_25726_, this.f_25727_, this.f_25728_, this.f_25729_);
                super.m_8037_();
            }

            @Override
            public void m_8041_() {
                super.m_8041_();
                // Moves the phase from 1 to 2 or from 3 to 4 whenever the stroll stops.
                HeartOfEnder.this.attackCounter++;
            }

            @Override
            public boolean m_183429_() { return true; }

            @Override
            public boolean m_6767_() { return false; }
        });
        // Target selectors: a HurtByTargetGoal built with Raider.class and given m_26044_, then
        // players and villagers with m_26146_(300), and iron golems without it.
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this, Raider.class)).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true).m_26146_(300));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false).m_26146_(300));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, false));
    }

    public boolean m_7490_() { return false; }

    @Override
    public void m_8119_() {
        // The inherited tick runs first; then the shared attackCooldown counts down on both sides
        // before the client or server branch.
        super.m_8119_();

        this.attackCooldown--;

        if (this.f_19853_.m_5776_()) {
            // Client-only sweep drawing, driven entirely by the synced IS_ATTACK, ATTACK_TYPE and
            // TIMER values so it lines up with the lines that AttackGoal damages on the server
            // using timer.
            if (this.f_19804_.m_135370_(IS_ATTACK) && this.f_19804_.m_135370_(ATTACK_TYPE) == 2) {
                // First line: 128 sample points at offsets −64 to 63 on one axis of getOffsetPos.
                // Each point emits the first particle type with odds of 1 in 8 and the second with
                // 1 in 5, about 16 and 26 points per tick on average.
                for (int l = 0; l < 128; l++) {
                    // The angle added to m_6080_ is 135/62 * max(TIMER - 12, 0), capped at 135.
                    // TIMER 43 gives 67.5, and TIMER 74 reaches 135.
                    Vec3 pos = CombatEvent.getOffsetPos(this, 0, 0, -64 + l, this.m_6080_() + Math.min(135F, 135F/62F * Math.max(this.f_19804_.m_135370_(TIMER) - 12, 0)));
                    // Each sample point becomes a box 1.3 wide and 0.65 tall; particles start at
                    // its centre raised by 0.65 and are spread by m_188583_ draws scaled by 1.9,
                    // 1.83 and 1.9.
                    AABB aabb = new AABB(pos.m_7096_() - 0.65, pos.m_7098_(), pos.m_7094_() - 0.65, pos.m_7096_() + 0.65, pos.m_7098_() + 0.65, pos.m_7094_() + 0.65);
                    if(this.f_19853_.m_5776_() && this.f_19796_.m_188503_(8) == 0){
                        this.f_19853_.m_7106_(
                                ParticleTypes.f_123759_,
                                aabb.m_82399_().m_7096_() + this.f_19796_.m_188583_() * (1.9F),
                                aabb.m_82399_().m_7098_() + 0.65 + this.f_19796_.m_188583_() * (1.83F),
                                aabb.m_82399_().m_7094_() + this.f_19796_.m_188583_() * (1.9F),
                                0.0, 0.0, 0.0);
                    }
                    if(this.f_19853_.m_5776_() && this.f_19796_.m_188503_(5) == 0){
                        this.f_19853_.m_7106_(
                                ParticleTypes.f_123810_,
                                aabb.m_82399_().m_7096_() + this.f_19796_.m_188583_() * (1.9F),
                                aabb.m_82399_().m_7098_() + 0.65 + this.f_19796_.m_188583_() * (1.83F),
                                aabb.m_82399_().m_7094_() + this.f_19796_.m_188583_() * (1.9F),
                                0.0, 0.0, 0.0);
                    }
                }

                // Second line on the other axis, drawn with odds of 1 in 9 and 1 in 5, about 14
                // and 26 points per tick; its angle has no Math.max clamp, matching the second
                // damage line in AttackGoal.
                for (int l = 0; l < 128; l++) {
                    Vec3 pos = CombatEvent.getOffsetPos(this, -64 + l, 0, 0, this.m_6080_() + Math.min(135F, 135F/62F * (this.f_19804_.m_135370_(TIMER) - 12)));
                    AABB aabb = new AABB(pos.m_7096_() - 0.65, pos.m_7098_(), pos.m_7094_() - 0.65, pos.m_7096_() + 0.65, pos.m_7098_() + 0.65, pos.m_7094_() + 0.65);
                    if(this.f_19853_.m_5776_() && this.f_19796_.m_188503_(9) == 0){
                        this.f_19853_.m_7106_(
                                ParticleTypes.f_123759_,
                                aabb.m_82399_().m_7096_() + this.f_19796_.m_188583_() * (1.9F),
                                aabb.m_82399_().m_7098_() + 0.65 + this.f_19796_.m_188583_() * (1.83F),
                                aabb.m_82399_().m_7094_() + this.f_19796_.m_188583_() * (1.9F),
                                0.0, 0.0, 0.0);
                    }
                    if(this.f_19853_.m_5776_() && this.f_19796_.m_188503_(5) == 0){
                        this.f_19853_.m_7106_(
                                ParticleTypes.f_123810_,
                                aabb.m_82399_().m_7096_() + this.f_19796_.m_188583_() * (1.9F),
                                aabb.m_82399_().m_7098_() + 0.65 + this.f_19796_.m_188583_() * (1.83F),
                                aabb.m_82399_().m_7094_() + this.f_19796_.m_188583_() * (1.9F),
                                0.0, 0.0, 0.0);
                    }
                }
            }
        } else {
            // Server branch: timer is published to TIMER first so the client drawing sees this
            // tick's value.
            this.f_19804_.m_135381_(TIMER, timer);
            // A heart that cannot resolve its caster calls m_146870_ on itself on every server
            // tick where this holds.
            if(this.getCaster() == null){
                this.m_146870_();
            } else {
                // The caster is re-linked through m_20329_ whenever its m_20159_ check is false;
                // the goals later look for an ArchIllager in this mob's m_20197_ list.
                if(!this.getCaster().m_20159_()) {
                    this.getCaster().m_20329_(this);
                }

                // A zero-size box at the heart's position, grown by 0.625, is searched for
                // HeartOfEnderFireEntity, and a new one is spawned only when the box holds none.
                if (this.f_19853_.m_45976_(HeartOfEnderFireEntity.class, new AABB(this.m_20182_(), this.m_20182_()).m_82400_(0.625F)).isEmpty()) {
                    var fire = HeartOfEnderFireEntity.getHeartOfEnderFireEntity(ModEntityTypes.ENDER_FIRE.get(), this.f_19853_, 0F);
                    fire.m_146922_(0F);
                    fire.setNonColour();
                    fire.m_20219_(this.m_20182_());
                    // The fire's caster is the heart's caster, not the heart itself.
                    fire.setCaster(this.getCaster());
                    this.f_19853_.m_7967_(fire);
                }
            }
        }
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return ModSounds.HEART_IDLE.get();
    }

    protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_216990_(ModSounds.HEART_STEP.get());
    }

    protected @NotNull SoundEvent m_7894_() {
        return ModSounds.ARCH_ILLAGER_SPELL.get();
    }

    public void m_7895_(int count, boolean flag) {
    }

    public @NotNull SoundEvent m_7930_() {
        return ModSounds.ARCH_ILLAGER_CELEBRATE.get();
    }

    @Override
    public void registerControllers(AnimationData data) {
        // One controller named controller with a transition length of 3 ticks; every clip choice
        // is made in predicate.
        data.addAnimationController(new AnimationController(this, "controller", 3, this::predicate));
    }

    // Chooses a looping clip from synced data in strict priority: IS_DIE, then IS_ATTACK with
    // ATTACK_TYPE, then apparition while f_19797_ is 17 or less, then idle or walk by limb swing.
    // It always returns CONTINUE.
    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        event.getController().setAnimationSpeed(1.0D);
        Entity livingEntity = this;
        Vec3 velocity = livingEntity.m_20184_();
        // Only the x and z velocity count, so vertical motion does not change the walk speed.
        float groundSpeed = Mth.m_14116_((float) (velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_));
        if (this.f_19804_.m_135370_(IS_DIE)) {
            event.getController().setAnimationSpeed(0.8D);
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.arch_vessel.defeat", ILoopType.EDefaultLoopTypes.LOOP));

        } else if (this.f_19804_.m_135370_(IS_ATTACK)) {
            // ATTACK_TYPE 3 needs HAS_EFFECT for summon_heads. Any other attack state with
            // HAS_EFFECT false plays apparition, while type 4 with HAS_EFFECT still true matches
            // no branch and leaves the controller on its previous clip.
            if(this.f_19804_.m_135370_(ATTACK_TYPE) == 1) {
                event.getController().setAnimationSpeed(0.7D);
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.arch_vessel.attack", ILoopType.EDefaultLoopTypes.LOOP));
            } else if(this.f_19804_.m_135370_(ATTACK_TYPE) == 2) {
                event.getController().setAnimationSpeed(0.666D);
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.arch_vessel.summon", ILoopType.EDefaultLoopTypes.LOOP));
            } else if (this.f_19804_.m_135370_(ATTACK_TYPE) == 3 && this.f_19804_.m_135370_(HAS_EFFECT)){
                event.getController().setAnimationSpeed(0.9D);
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.arch_vessel.summon_heads", ILoopType.EDefaultLoopTypes.LOOP));
            } else if (!this.f_19804_.m_135370_(HAS_EFFECT)) {
                event.getController().setAnimationSpeed(0.7D);
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.arch_vessel.apparition", ILoopType.EDefaultLoopTypes.LOOP));
            }
        } else if (this.f_19797_ <= 17) {
            event.getController().setAnimationSpeed(1.0D);
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.arch_vessel.apparition", ILoopType.EDefaultLoopTypes.LOOP));
        } else if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
            event.getController().setAnimationSpeed(0.65D);
            event.getController().setAnimation(new AnimationBuilder().addAnimation("idle", ILoopType.EDefaultLoopTypes.LOOP));
        } else {
            // Walk speed is ground speed per tick × 20 × 0.18, clamped to 0.15..2.1: 0.3 gives
            // 1.08, 0.5 gives 1.8, and 0.7 would give 2.52, so it is capped at 2.1.
            event.getController().setAnimationSpeed(Math.max(Math.min(groundSpeed * 20 * 0.18D, 2.1D), 0.15D));
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.arch_vessel.walk", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    // Phase-5 charge in two stages on the shared timer. Type 3 runs timer 1 to 11, flags the
    // passengers at 6 and the mob at 11 with m_20331_ and m_6842_, and lets an ArchIllager
    // passenger above aiStrength 2 fire heads. At 11 the timer restarts as type 4, which drops
    // beams around the target, reappears and teleports at 49, and ends at 58.
    static class ChargeAttackGoal extends Goal{
        protected final HeartOfEnder mob;
        protected int type;
        /**
         * canMoving and hasNext are only read in this class; at their default false the mob stays
         * put and the run ends as soon as isAttacking fails.
         */
        protected boolean canMoving;
        protected boolean hasNext;

        public ChargeAttackGoal(HeartOfEnder entity){
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Flag.MOVE));
            this.mob = entity;
        }

        @Override
        public boolean m_8036_() {
            // Also needs a target and m_33736_ false; the phase-5 test comes from the wrapper in
            // m_8099_.
            return this.mob.m_5448_() != null && !this.mob.m_33736_();
        }
        @Override
        public boolean m_8045_() {
            // With hasNext false the run lasts while timer is below 58. The other branch would
            // restart the timer, play m_7894_ and raise type for another round while the target's
            // f_20916_ is positive.
            if(!this.hasNext){
                return this.isAttacking();
            } else {
                if(!this.isAttacking()){
                    this.mob.timer = 0;
                    this.mob.m_216990_(this.mob.m_7894_());
                    this.type++;
                    return this.mob.m_5448_() != null && this.mob.m_5448_().f_20916_ > 0;
                }
                return true;
            }
        }

        protected boolean isAttacking(){
            return this.mob.timer < 58;
        }

        @Override
        public boolean m_6767_() {
            // m_6767_ answers true only when the mob's f_20916_ is positive and a target lies
            // within 6 by m_20270_.
            return this.mob.f_20916_ > 0 && this.mob.m_5448_() != null && this.mob.m_20270_(this.mob.m_5448_()) < 6;
        }
        
        @Override
        public void m_8056_() {
            this.mob.timer = 0;
            // Type 3 and HAS_EFFECT are set before the first tick, and ATTACK_TYPE follows at the
            // end of that tick, so predicate can choose summon_heads from the first tick on.
            this.type = 3;
            this.mob.f_19804_.m_135381_(HAS_EFFECT, true);
            this.mob.f_19804_.m_135381_(IS_ATTACK, true);
            // Each nearby player hears the sound 13 blocks from them, towards the mob
            this.mob.f_19853_.m_45955_(TargetingConditions.m_148353_(), this.mob, this.mob.m_20191_().m_82400_(64.0D)).forEach((player) ->{
                Vec3 vec3 = player.m_20182_();
                Vec3 d1 = this.mob.m_20182_();
                // Only horizontal distance is used, and the sound keeps the player's own y.
                double d0 = Math.sqrt((d1.f_82479_ - vec3.f_82479_)*(d1.f_82479_ - vec3.f_82479_) + (d1.f_82481_ - vec3.f_82481_)*(d1.f_82481_ - vec3.f_82481_));
                double d2 = vec3.f_82479_ + (13F / d0)*(d1.f_82479_ - vec3.f_82479_);
                double d3 = vec3.f_82481_ + (13F / d0)*(d1.f_82481_ - vec3.f_82481_);
                ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSoundPacket(ModSounds.HEART_DISAPPEAR.get(), SoundSource.NEUTRAL, d2, player.m_20186_(), d3, 64, 1F, player.m_217043_().m_188505_()));
            });
        }

        @Override
        public void m_8037_() {
            // Incremented before every check below, so the first tick sees timer 1.
            this.mob.timer++;
            if(this.mob.timer == 6 && this.type == 3){
                this.mob.m_20197_().forEach(mob -> {mob.m_20331_(true); mob.m_6842_(true);});
            }
            // The restart happens before the passenger loop, so on that tick the loop sees type 4
            // and timer 0 and spawns nothing; type-4 counting starts from 1 on the next tick.
            if(this.mob.timer == 11 && this.type == 3){
                this.mob.timer = 0;
                this.type = 4;
                this.mob.m_20331_(true);
                this.mob.m_6842_(true);
            }

            this.mob.m_20197_().forEach(arch -> {
                // Type-3 heads need a target and an ArchIllager passenger above aiStrength 2, and
                // come at timer 3, 4 and, on a coin flip, 6. The loop runs once per passenger, so
                // each qualifying passenger adds its own set.
                if (this.type == 3 && this.mob.m_5448_() != null && arch instanceof final ArchIllager archIllager && archIllager.aiStrength > 2){
                    if(this.mob.timer == 4) {
                        HeartOfEnderHeadEntity voidBeam1 = new HeartOfEnderHeadEntity(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(), this.mob.f_19853_);
                        // Heads in this stage are placed relative to the mob's own block position;
                        // every type-4 spawn below is placed relative to the target's block
                        // position.
                        voidBeam1.m_20035_(this.mob.m_20183_().m_7637_(0.0, 0.0, 7.5), 0, 0);
                        voidBeam1.m_7618_(EntityAnchorArgument.Anchor.EYES, this.mob.m_5448_().m_20182_());
                        voidBeam1.setCaster(this.mob);
                        this.mob.f_19853_.m_7967_(voidBeam1);
                    }

                    if(this.mob.timer == 3) {
                        HeartOfEnderHeadEntity voidBeam1 = new HeartOfEnderHeadEntity(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(), this.mob.f_19853_);
                        voidBeam1.m_20035_(this.mob.m_20183_().m_7637_(0.0, 0.0, -5.5), 0, 0);
                        voidBeam1.m_7618_(EntityAnchorArgument.Anchor.EYES, this.mob.m_5448_().m_20182_());
                        voidBeam1.setCaster(this.mob);
                        this.mob.f_19853_.m_7967_(voidBeam1);
                    }

                    if(this.mob.timer == 6 && this.mob.m_217043_().m_188499_()) {
                        HeartOfEnderHeadEntity voidBeam1 = new HeartOfEnderHeadEntity(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(), this.mob.f_19853_);
                        voidBeam1.m_20035_(this.mob.m_20183_().m_7637_(2.5, 0.0, 5.5), 0, 0);
                        voidBeam1.m_7618_(EntityAnchorArgument.Anchor.EYES, this.mob.m_5448_().m_20182_());
                        voidBeam1.setCaster(this.mob);
                        this.mob.f_19853_.m_7967_(voidBeam1);
                    }
                }
            });



            // The four core beams need only a target and come at timer 15, 18, 21 and 24, with yaw
            // 0, 180, 270 and 90 matching their offsets. Their caster is the heart's caster rather
            // than the heart.
            if(this.mob.m_5448_() != null) {
                if (this.mob.timer == 15 && this.type == 4) {
                    // HeartOfEnderBeamEntity is built with the HEART_OF_ENDER_HEAD type, while
                    // HeartOfEnderHeadEntity uses HEART_OF_ENDER_HEAD_SHOOT.
                    HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypes.HEART_OF_ENDER_HEAD.get(), this.mob.f_19853_);
                    voidBeam.m_20035_(this.mob.m_5448_().m_20183_().m_7918_(0, 0, 8), 0.0F, 0.0F);
                    voidBeam.m_146922_(0);
                    voidBeam.setCaster(this.mob.getCaster());
                    this.mob.f_19853_.m_7967_(voidBeam);
                }

                if (this.mob.timer == 18 && this.type == 4) {
                    HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypes.HEART_OF_ENDER_HEAD.get(), this.mob.f_19853_);
                    voidBeam.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(-3.5, 0.0, -8.0), 0F, 0F);
                    voidBeam.m_146922_(180F);
                    voidBeam.setCaster(this.mob.getCaster());
                    this.mob.f_19853_.m_7967_(voidBeam);
                }

                if (this.mob.timer == 24 && this.type == 4) {
                    HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypes.HEART_OF_ENDER_HEAD.get(), this.mob.f_19853_);
                    voidBeam.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(12.6, 0.0, -2.5), 0F, 0F);
                    voidBeam.m_146922_(90F);
                    voidBeam.setCaster(this.mob.getCaster());
                    this.mob.f_19853_.m_7967_(voidBeam);
                }

                if (this.mob.timer == 21 && this.type == 4) {
                    HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypes.HEART_OF_ENDER_HEAD.get(), this.mob.f_19853_);
                    voidBeam.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(-9.5, 0.0, -3.0), 0F, 0F);
                    voidBeam.m_146922_(270F);
                    // This beam is then passed its current position shifted by −3 on z through
                    // m_146884_.
                    voidBeam.m_146884_(voidBeam.m_20182_().m_82520_(0, 0, - 3));
                    voidBeam.setCaster(this.mob.getCaster());
                    this.mob.f_19853_.m_7967_(voidBeam);
                }

                this.mob.m_20197_().forEach(arch -> {
                    // Extra spawns need an ArchIllager passenger above aiStrength 3: beams at
                    // timer 22, 27 and, on a coin flip, 26, and heads at 10, 13, 14 and 16. Unlike
                    // the core beams, these take the heart itself as caster.
                    if (this.type == 4 && arch instanceof final ArchIllager archIllager && archIllager.aiStrength > 3){
                        if(this.mob.timer == 22) {
                            HeartOfEnderBeamEntity voidBeam1 = new HeartOfEnderBeamEntity(ModEntityTypes.HEART_OF_ENDER_HEAD.get(), this.mob.f_19853_);
                            voidBeam1.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(6.0, 0.0, 15.5), 0F, 0F);
                            voidBeam1.m_146922_(0F);
                            voidBeam1.setCaster(this.mob);
                            this.mob.f_19853_.m_7967_(voidBeam1);
                        }
                        if(this.mob.timer == 26 && this.mob.m_217043_().m_188499_()) {
                            HeartOfEnderBeamEntity voidBeam1 = new HeartOfEnderBeamEntity(ModEntityTypes.HEART_OF_ENDER_HEAD.get(), this.mob.f_19853_);
                            voidBeam1.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(4.5, 0.0, -15.0), 0F, 0F);
                            voidBeam1.m_146922_(180F);
                            voidBeam1.setCaster(this.mob);
                            this.mob.f_19853_.m_7967_(voidBeam1);
                        }

                        if(this.mob.timer == 27) {
                            HeartOfEnderBeamEntity voidBeam1 = new HeartOfEnderBeamEntity(ModEntityTypes.HEART_OF_ENDER_HEAD.get(), this.mob.f_19853_);
                            voidBeam1.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(14.5, 0.0, 0.0), 0F, 0F);
                            voidBeam1.m_146922_(90F);
                            voidBeam1.setCaster(this.mob);
                            this.mob.f_19853_.m_7967_(voidBeam1);
                        }

                        if(this.mob.timer == 10) {
                            HeartOfEnderHeadEntity voidBeam1 = new HeartOfEnderHeadEntity(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(), this.mob.f_19853_);
                            voidBeam1.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(19.5, 0.0, 9.0), 0, 0);
                            voidBeam1.m_7618_(EntityAnchorArgument.Anchor.EYES, this.mob.m_5448_().m_20182_());
                            voidBeam1.setCaster(this.mob);
                            this.mob.f_19853_.m_7967_(voidBeam1);
                        }

                        if(this.mob.timer == 16) {
                            HeartOfEnderHeadEntity voidBeam1 = new HeartOfEnderHeadEntity(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(), this.mob.f_19853_);
                            voidBeam1.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(-17.5, 0.0, 2.5), 0, 0);
                            voidBeam1.m_7618_(EntityAnchorArgument.Anchor.EYES, this.mob.m_5448_().m_20182_());
                            voidBeam1.setCaster(this.mob);
                            this.mob.f_19853_.m_7967_(voidBeam1);
                        }

                        if(this.mob.timer == 13) {
                            HeartOfEnderHeadEntity voidBeam1 = new HeartOfEnderHeadEntity(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(), this.mob.f_19853_);
                            voidBeam1.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(7.5, 0.0, -18.5), 0, 0);
                            voidBeam1.m_7618_(EntityAnchorArgument.Anchor.EYES, this.mob.m_5448_().m_20182_());
                            voidBeam1.setCaster(this.mob);
                            this.mob.f_19853_.m_7967_(voidBeam1);
                        }

                        if(this.mob.timer == 14) {
                            HeartOfEnderHeadEntity voidBeam1 = new HeartOfEnderHeadEntity(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(), this.mob.f_19853_);
                            voidBeam1.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(-9.0, 0.0, 18.5), 0, 0);
                            voidBeam1.m_7618_(EntityAnchorArgument.Anchor.EYES, this.mob.m_5448_().m_20182_());
                            voidBeam1.setCaster(this.mob);
                            this.mob.f_19853_.m_7967_(voidBeam1);
                        }
                    }
                });
            }

            // Runs on the first type-4 tick with timer at 49 or more and not again, because it
            // clears HAS_EFFECT; ticks 50 to 57 then pass with the phase already reset.
            if(this.mob.timer >= 49 && this.type == 4 && this.mob.f_19804_.m_135370_(HAS_EFFECT)) {
                this.mob.f_19853_.m_45955_(TargetingConditions.m_148353_(), this.mob, this.mob.m_20191_().m_82400_(64.0D)).forEach((player) ->{
                    Vec3 vec3 = player.m_20182_();
                    Vec3 d1 = this.mob.m_20182_();
                    double d0 = Math.sqrt((d1.f_82479_ - vec3.f_82479_)*(d1.f_82479_ - vec3.f_82479_) + (d1.f_82481_ - vec3.f_82481_)*(d1.f_82481_ - vec3.f_82481_));
                    double d2 = vec3.f_82479_ + (13F / d0)*(d1.f_82479_ - vec3.f_82479_);
                    double d3 = vec3.f_82481_ + (13F / d0)*(d1.f_82481_ - vec3.f_82481_);
                    ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSoundPacket(ModSounds.HEART_APPEAR.get(), SoundSource.NEUTRAL, d2, player.m_20186_(), d3, 64, 1F, player.m_217043_().m_188505_()));
                });
                this.mob.f_19804_.m_135381_(HAS_EFFECT, false);
                this.mob.m_20331_(false);
                this.mob.m_6842_(false);

                // Up to 64 attempts at teleportTowards, stopping at the first success; with no
                // target the mob passes itself. If all 64 fail, the mob stays where it is.
                if (this.mob.m_5448_() != null) {
                    for(int i = 0; i < 64; ++i) {
                        if (this.mob.teleportTowards(this.mob.m_5448_())) {
                            break;
                        }
                    }
                } else {
                    for(int i = 0; i < 64; ++i) {
                        if (this.mob.teleportTowards(this.mob)) {
                            break;
                        }
                    }
                }

                // This mid-run reset is what closes the attack cycle; the charge's stop method
                // does not touch attackCounter.
                this.mob.attackCounter = 0;
            }

            // With canMoving false, m_26573_ is called on the mob's m_21573_ every tick, and the
            // mob only turns toward the target below.
            if(!this.canMoving) {
                this.mob.m_21573_().m_26573_();
            }

            if(this.mob.m_5448_() != null) {
                this.mob.m_7618_(EntityAnchorArgument.Anchor.EYES, this.mob.m_5448_().m_20182_());
                if(this.canMoving) {
                    this.mob.m_21573_().m_5624_(this.mob.m_5448_(), 1.0D);
                }
            }

            // Published last each tick, so clients see 3 for timer 1 to 10 and 4 from the tick of
            // the switch onward.
            this.mob.f_19804_.m_135381_(ATTACK_TYPE, this.type);
        }

        @Override
        public void m_8041_() {
            // Stop clears IS_ATTACK and the m_20331_ and m_6842_ flags on every passenger, plays
            // f_11852_, and passes to m_21561_ whether the target is still m_6084_.
            this.mob.timer = 0;
            this.mob.m_20331_(false);
            this.mob.f_19804_.m_135381_(IS_ATTACK, false);
            this.mob.m_21561_(this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_());
            this.mob.m_216990_(SoundEvents.f_11852_);
            this.mob.m_20197_().forEach(mob -> {mob.m_20331_(false); mob.m_6842_(false);});

        }
    }

    // Closing sequence driven by the caster: it starts once the caster's m_21223_ is at most 0.3,
    // holds the mob in place for 146 ticks of the shared timer (about 7.3 seconds at 20 ticks per
    // second), then calls m_146870_ and creates an explosion.
    static class DieGoal extends Goal {
        private final HeartOfEnder mob;

        public DieGoal(HeartOfEnder entity){
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE, Flag.JUMP));
            this.mob = entity;
        }

        @Override
        public boolean m_8036_() {
            // Needs a resolvable caster and m_213877_ false; a null caster keeps this goal off,
            // and the server tick handles that case on its own.
            return this.mob.getCaster() != null && this.mob.getCaster().m_21223_() <= 0.3F && !this.mob.m_213877_();
        }

        @Override
        public boolean m_6767_() {
            return false;
        }

        @Override
        public boolean m_8045_() {
            // timer was zeroed in m_8056_, so the run always lasts 146 ticks from start, whatever
            // value another goal left behind.
            return this.mob.timer < 146;
        }

        @Override
        public void m_8056_() {
            this.mob.timer = 0;
            this.mob.f_19804_.m_135381_(IS_DIE, true);
            // The effect is placed at the mob's position with the heart as its caster; the null
            // third argument is passed straight to spawnSummonEffect.
            SummonHeartOfEnderEffect summonEffect = SummonHeartOfEnderEffect.spawnSummonEffect(ModEntityTypes.ENDER_SUMMONER.get(), this.mob.f_19853_, null);
            summonEffect.m_20219_(this.mob.m_20182_());
            summonEffect.setCaster(this.mob);
            this.mob.f_19853_.m_7967_(summonEffect);
            this.mob.attackCounter = 0;
            // Two separate passes over the players in the box grown by 64, each sending one sound,
            // so every such player gets both the die and the death sound.
            this.mob.f_19853_.m_45955_(TargetingConditions.m_148353_(), this.mob, this.mob.m_20191_().m_82400_(64.0D)).forEach((player) ->{
                Vec3 vec3 = player.m_20182_();
                Vec3 d1 = this.mob.m_20182_();
                // Example: a player at x 0, z 0 with the mob at x 26, z 0 gives d0 26 and a factor
                // of 13/26 = 0.5, so the sound plays at x 13; with the mob only 5 away the factor
                // is 2.6 and the sound lands 13 out, past the mob.
                double d0 = Math.sqrt((d1.f_82479_ - vec3.f_82479_)*(d1.f_82479_ - vec3.f_82479_) + (d1.f_82481_ - vec3.f_82481_)*(d1.f_82481_ - vec3.f_82481_));
                double d2 = vec3.f_82479_ + (13F / d0)*(d1.f_82479_ - vec3.f_82479_);
                double d3 = vec3.f_82481_ + (13F / d0)*(d1.f_82481_ - vec3.f_82481_);
                ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSoundPacket(ModSounds.HEART_DIE.get(), SoundSource.NEUTRAL, d2, player.m_20186_(), d3, 64, 1F, player.m_217043_().m_188505_()));
            });
            this.mob.f_19853_.m_45955_(TargetingConditions.m_148353_(), this.mob, this.mob.m_20191_().m_82400_(64.0D)).forEach((player) ->{
                Vec3 vec3 = player.m_20182_();
                Vec3 d1 = this.mob.m_20182_();
                double d0 = Math.sqrt((d1.f_82479_ - vec3.f_82479_)*(d1.f_82479_ - vec3.f_82479_) + (d1.f_82481_ - vec3.f_82481_)*(d1.f_82481_ - vec3.f_82481_));
                double d2 = vec3.f_82479_ + (13F / d0)*(d1.f_82479_ - vec3.f_82479_);
                double d3 = vec3.f_82481_ + (13F / d0)*(d1.f_82481_ - vec3.f_82481_);
                ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSoundPacket(ModSounds.ARCH_ILLAGER_DEATH.get(), SoundSource.NEUTRAL, d2, player.m_20186_(), d3, 64, 1F, player.m_217043_().m_188505_()));
            });
        }

        @Override
        public void m_8041_() {
            this.mob.timer = 0;
            this.mob.m_146870_();
            // Strength 7.8, one block above the mob; blocks break only when Forge's mob griefing
            // event for this level and mob allows it, otherwise the interaction is NONE.
            this.mob.f_19853_.m_46511_(this.mob, this.mob.m_20185_(), this.mob.m_20186_() + 1, this.mob.m_20189_(), 7.8F, ForgeEventFactory.getMobGriefingEvent(this.mob.f_19853_, this.mob) ? Explosion.BlockInteraction.BREAK : Explosion.BlockInteraction.NONE);
        }

        @Override
        public void m_8037_() {
            // m_26573_ is called on the path every tick, so the mob does not walk during the
            // sequence.
            this.mob.m_21573_().m_26573_();
            this.mob.timer++;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }
    }
    // Volley attack for phases 0 and 4: a 16-tick run that fires three MagicCubeExplodeProjectile
    // on each scheduled tick, plus beams and heads around the target when the caster is an
    // ArchIllager above aiStrength 2. Stopping sets attackCooldown to 2 and advances
    // attackCounter.
    static class DoHurtTargetGoal extends Goal{
        protected final HeartOfEnder mob;
        protected int type;
        protected int cooldownticks;
        protected boolean canMoving;
        protected boolean hasNext;

        public DoHurtTargetGoal(HeartOfEnder entity){
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Flag.MOVE));
            this.mob = entity;
        }

        @Override
        public boolean m_8036_() {
            // cooldownticks is the start tick plus getCooldownTime, which is 0, so the goal cannot
            // start again on the same f_19797_ value it last started at.
            if(this.cooldownticks >= this.mob.f_19797_){
                return false;
            }
            // The attackCounter <= 5 test is already implied by the wrapper's 0-or-4 gate.
            return this.mob.attackCooldown <= 0 && this.mob.m_5448_() != null && !this.mob.m_33736_() && this.mob.m_142582_(this.mob.m_5448_()) && this.mob.attackCounter <= 5;
        }

        public int getCooldownTime(){
            return 0;
        }

        @Override
        public boolean m_8045_() {
            // With hasNext false the run lasts while timer is under getAnimationTick, which is 16.
            if(!this.hasNext){
                return this.isAttacking();
            } else {
                if(!this.isAttacking()){
                    this.mob.timer = 0;
                    this.type++;
                    return this.mob.m_5448_() != null && this.mob.m_5448_().f_20916_ > 0;
                }
                return true;
            }
        }

        protected boolean isAttacking(){
            return this.mob.timer < this.getAnimationTick();
        }

        protected int getAnimationTick(){
            return 16;
        }

        protected int getAnimationActionTick(){
            return 9;
        }

        @Override
        public boolean m_6767_() {
            return false;
        }

        @Override
        public void m_8056_() {
            this.mob.timer = 0;
            this.cooldownticks = this.mob.f_19797_ + getCooldownTime();
            this.type = 1;
            this.mob.f_19804_.m_135381_(IS_ATTACK, true);
            this.mob.f_19853_.m_45955_(TargetingConditions.m_148353_(), this.mob, this.mob.m_20191_().m_82400_(64.0D)).forEach((player) ->{
                Vec3 vec3 = player.m_20182_();
                Vec3 d1 = this.mob.m_20182_();
                double d0 = Math.sqrt((d1.f_82479_ - vec3.f_82479_)*(d1.f_82479_ - vec3.f_82479_) + (d1.f_82481_ - vec3.f_82481_)*(d1.f_82481_ - vec3.f_82481_));
                double d2 = vec3.f_82479_ + (13F / d0)*(d1.f_82479_ - vec3.f_82479_);
                double d3 = vec3.f_82481_ + (13F / d0)*(d1.f_82481_ - vec3.f_82481_);
                ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSoundPacket(ModSounds.HEART_ATTACK.get(), SoundSource.NEUTRAL, d2, player.m_20186_(), d3, 64, 1F, player.m_217043_().m_188505_()));
            });
        }

        @Override
        public void m_8037_() {
            this.mob.timer++;

            // getAnimationActionTick is 9, so the volleys are scheduled at timer 3, 5, 6, 8, 9,
            // 11, 12, 14, 15 and 17; each attack call fires only when timer equals its own tick.
            this.attack(this.getAnimationActionTick() - 6);
            this.attack(this.getAnimationActionTick() - 4);
            this.attack(this.getAnimationActionTick() - 3);
            this.attack(this.getAnimationActionTick() - 1);
            this.attack(this.getAnimationActionTick());
            this.attack(this.getAnimationActionTick() + 2);
            this.attack(this.getAnimationActionTick() + 3);
            this.attack(this.getAnimationActionTick() + 5);
            this.attack(this.getAnimationActionTick() + 6);
            this.attack(this.getAnimationActionTick() + 8);


            if(!this.canMoving) {
                this.mob.m_21573_().m_26573_();
            }


            if(this.mob.m_5448_() != null) {
                this.mob.m_7618_(EntityAnchorArgument.Anchor.EYES, this.mob.m_5448_().m_20182_());
                if(this.canMoving) {
                    this.mob.m_21573_().m_5624_(this.mob.m_5448_(), 1.0D);
                }

                // Caster-gated extras, each tied to one exact timer value: beams at 6, 8 and, on a
                // coin flip, 10, and heads at 3, 4, 17 and, on a coin flip, 15, all placed from
                // the target's block position.
                if (this.mob.getCaster() instanceof final ArchIllager archIllager && archIllager.aiStrength > 2 && this.mob.timer == 8) {
                    HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypes.HEART_OF_ENDER_HEAD.get(), this.mob.f_19853_);
                    voidBeam.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(0.0, 0.0, 15.5), 0, 0);
                    voidBeam.m_146922_(0F);
                    voidBeam.setCaster(this.mob);
                    this.mob.f_19853_.m_7967_(voidBeam);
                }

                if (this.mob.getCaster() instanceof final ArchIllager archIllager && archIllager.aiStrength > 2 && this.mob.timer == 10 && this.mob.m_217043_().m_188499_()) {
                    HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypes.HEART_OF_ENDER_HEAD.get(), this.mob.f_19853_);
                    voidBeam.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(4.5, 0.0, -15.0), 0F, 0F);
                    voidBeam.m_146922_(180F);
                    voidBeam.setCaster(this.mob);
                    this.mob.f_19853_.m_7967_(voidBeam);
                }

                if (this.mob.getCaster() instanceof final ArchIllager archIllager && archIllager.aiStrength > 2 && this.mob.timer == 6) {
                    HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypes.HEART_OF_ENDER_HEAD.get(), this.mob.f_19853_);
                    voidBeam.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(14.5, 0.0, 0.0), 0F, 0F);
                    voidBeam.m_146922_(90F);
                    voidBeam.setCaster(this.mob);
                    this.mob.f_19853_.m_7967_(voidBeam);
                }

                if (this.mob.getCaster() instanceof final ArchIllager archIllager && archIllager.aiStrength > 2 && this.mob.timer == 4) {
                    HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(), this.mob.f_19853_);
                    voidBeam.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(19.5, 0.0, 9.0), 0, 0);
                    voidBeam.m_7618_(EntityAnchorArgument.Anchor.EYES, this.mob.m_5448_().m_20182_());
                    voidBeam.setCaster(this.mob);
                    this.mob.f_19853_.m_7967_(voidBeam);
                }

                if (this.mob.getCaster() instanceof final ArchIllager archIllager && archIllager.aiStrength > 2 && this.mob.timer == 17) {
                    HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(), this.mob.f_19853_);
                    voidBeam.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(-19.5, 0.0, 9.5), 0, 0);
                    voidBeam.m_7618_(EntityAnchorArgument.Anchor.EYES, this.mob.m_5448_().m_20182_());
                    voidBeam.setCaster(this.mob);
                    this.mob.f_19853_.m_7967_(voidBeam);
                }

                if (this.mob.getCaster() instanceof final ArchIllager archIllager && archIllager.aiStrength > 2 && this.mob.timer == 3) {
                    HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(), this.mob.f_19853_);
                    voidBeam.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(9.5, 0.0, 17.5), 0, 0);
                    voidBeam.m_7618_(EntityAnchorArgument.Anchor.EYES, this.mob.m_5448_().m_20182_());
                    voidBeam.setCaster(this.mob);
                    this.mob.f_19853_.m_7967_(voidBeam);
                }

                if (this.mob.getCaster() instanceof final ArchIllager archIllager && archIllager.aiStrength > 2 && this.mob.timer == 15 && this.mob.m_217043_().m_188499_()) {
                    HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(), this.mob.f_19853_);
                    voidBeam.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(-12.5, 0.0, 16.5), 0, 0);
                    voidBeam.m_7618_(EntityAnchorArgument.Anchor.EYES, this.mob.m_5448_().m_20182_());
                    voidBeam.setCaster(this.mob);
                    this.mob.f_19853_.m_7967_(voidBeam);
                }
            }

            // Published each tick; type stays 1 unless the hasNext branch raises it.
            this.mob.f_19804_.m_135381_(ATTACK_TYPE, this.type);
        }



        /**
         * Fires three projectiles on the given tick only, all from the point getOffsetPos(mob, 0,
         * 6.5, 2.5, m_6080_), each with its own random velocity.
         */
        protected void attack(int tick){
            if(this.mob.timer == tick) {
                for (int o = 0; o < 3; o++) {
                    MagicCubeExplodeProjectile newProjectile = (MagicCubeExplodeProjectile) ModEntityTypes.ORB3.get().m_20615_(this.mob.f_19853_);
                    if (newProjectile != null) {
                        // The velocity term scales with target distance as 0.9 × m_20270_/20: a
                        // target 20 away gives 0.9, one 10 away gives 0.45, and with no target it
                        // is 0.9.
                        double d = 0.9D*(this.mob.m_5448_() != null? this.mob.m_20270_(this.mob.m_5448_())/20F : 1F);
                        // Adding the mob position multiplied by −1 turns the point from
                        // getOffsetPos into a relative vector, which becomes the velocity. Its
                        // random parts are 0.5 − r, 0.25 + 0.45r and d + 0.25r for each m_188501_
                        // draw r; for example, r 0.4 gives 0.1, 0.43 and d + 0.1.
                        newProjectile.m_20256_(CombatEvent.getOffsetPos(this.mob, 0.5D -1F*this.mob.m_217043_().m_188501_(), 0.25D + 0.45D*this.mob.m_217043_().m_188501_(), d + 0.25D*this.mob.m_217043_().m_188501_(), this.mob.m_6080_()).m_82549_(this.mob.m_20182_().m_82542_(-1, -1, -1)));
                        newProjectile.m_5602_(this.mob);
                        newProjectile.m_20219_(CombatEvent.getOffsetPos(this.mob, 0, 6.5D, 2.5D, this.mob.m_6080_()));
                        this.mob.f_19853_.m_7967_(newProjectile);
                    }
                }
            }
        }

        @Override
        public void m_8041_() {
            this.mob.timer = 0;
            // m_8119_ counts this down, so the goal cannot start again until at least two ticks
            // after this stop.
            this.mob.attackCooldown = 2;
            this.mob.attackCounter++;
            this.mob.f_19804_.m_135381_(IS_ATTACK, false);
            this.mob.m_21561_(this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_());
        }

    }

    // Rotating twin-line sweep for phase 2. The mob is held still while timer is at most 100, and
    // two 128-point lines through it turn with timer, damaging living entities they touch from
    // timer 7 to 94.
    static class AttackGoal extends Goal{
        protected final HeartOfEnder mob;
        protected int cooldown;
        protected int projectileInt;
        /**
         * Entities hit in the current tick. It is replaced at the start of each damage tick, so an
         * entity takes at most one hit per tick across both lines but can be hit again on later
         * ticks.
         */
        protected List<LivingEntity> HitList = new ArrayList<>();

        public AttackGoal(HeartOfEnder entity){
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Flag.MOVE));
            this.mob = entity;
            this.cooldown = 0;
            this.projectileInt = 0;
        }

        @Override
        public boolean m_6767_() {
            return false;
        }

        @Override
        public boolean m_8036_() {
            // Start needs f_19797_ to have reached cooldown, which is set 120 past the last start,
            // plus a living target that passes m_142582_ and has an m_20280_ above 6.
            return this.mob.f_19797_ >= this.cooldown && this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_() && this.mob.m_142582_(this.mob.m_5448_()) && this.mob.m_20280_(this.mob.m_5448_()) > 6;
        }

        @Override
        public boolean m_8045_() {
            return this.mob.timer <= 100;
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            this.mob.f_19804_.m_135381_(IS_ATTACK, true);
            this.mob.f_19804_.m_135381_(ATTACK_TYPE, 2);
            // The next start is allowed 120 f_19797_ ticks after this one, although the phase gate
            // also needs attackCounter back at 2.
            this.cooldown = this.mob.f_19797_ + 120;
            this.projectileInt = 0;
            this.mob.timer = 0;
            this.HitList = new ArrayList<>();
        }

        @Override
        public void m_8037_() {
            super.m_8037_();
            this.mob.timer++;

            this.mob.m_21573_().m_26573_();

            for (int l = 0; l < 32; l++) {
                Vec3 pos = CombatEvent.getOffsetPos(this.mob, 0, 0, 1.25D + l + 1, this.mob.f_20883_);
                BlockPos block1 = new BlockPos(Mth.m_14107_(pos.m_7096_()), Mth.m_14107_(pos.m_7098_()), Mth.m_14107_(pos.m_7094_()));
                BlockState block = this.mob.f_19853_.m_8055_(block1);
                if (!this.mob.f_19853_.m_46859_(block1) && block.m_60815_() && !block.m_204336_(BlockTags.f_13035_) && !block.m_204336_(BlockTags.f_144279_) && !(block.m_60734_() instanceof CarpetBlock)) {
                    break;
                }
            }

            // Velocity is zeroed every tick, together with the path stop above, so the mob stays
            // in place for the whole sweep.
            this.mob.m_20256_(Vec3.f_82478_);

            if (this.mob.timer == 6) {
                this.mob.f_19853_.m_45955_(TargetingConditions.m_148353_(), this.mob, this.mob.m_20191_().m_82400_(64.0D)).forEach((player) -> {
                    Vec3 vec3 = player.m_20182_();
                    Vec3 d1 = this.mob.m_20182_();
                    double d0 = Math.sqrt((d1.f_82479_ - vec3.f_82479_) * (d1.f_82479_ - vec3.f_82479_) + (d1.f_82481_ - vec3.f_82481_) * (d1.f_82481_ - vec3.f_82481_));
                    double d2 = vec3.f_82479_ + (13F / d0) * (d1.f_82479_ - vec3.f_82479_);
                    double d3 = vec3.f_82481_ + (13F / d0) * (d1.f_82481_ - vec3.f_82481_);
                    ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSoundPacket(ModSounds.HEART_ATTACK.get(), SoundSource.NEUTRAL, d2, player.m_20186_(), d3, 64, 1F, player.m_217043_().m_188505_()));
                });
            }

            // The damage window is timer 7 to 94; the ticks after 94 keep the mob held still with
            // no hits.
            if(this.mob.timer > 6 && this.mob.timer < 95) {
                // The loop sound is sent at timer 14, 34, 54, 74 and 94.
                if ((this.mob.timer + 6) % 20 == 0) {
                    this.mob.f_19853_.m_45955_(TargetingConditions.m_148353_(), this.mob, this.mob.m_20191_().m_82400_(64.0D)).forEach((player) -> {
                        Vec3 vec3 = player.m_20182_();
                        Vec3 d1 = this.mob.m_20182_();
                        double d0 = Math.sqrt((d1.f_82479_ - vec3.f_82479_) * (d1.f_82479_ - vec3.f_82479_) + (d1.f_82481_ - vec3.f_82481_) * (d1.f_82481_ - vec3.f_82481_));
                        double d2 = vec3.f_82479_ + (13F / d0) * (d1.f_82479_ - vec3.f_82479_);
                        double d3 = vec3.f_82481_ + (13F / d0) * (d1.f_82481_ - vec3.f_82481_);
                        ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSoundPacket(ModSounds.HEART_BEAM_LOOP.get(), SoundSource.NEUTRAL, d2, player.m_20186_(), d3, 64, 1F, player.m_217043_().m_188505_()));
                    });
                }
                this.HitList = new ArrayList<>();
                for (int l = 0; l < 128; l++) {
                    // The angle is m_6080_ plus min(135, 135/62 × max(timer − 12, 0)): 0 up to
                    // timer 12, 67.5 at 43, and the full 135 from 74 onward.
                    Vec3 pos = CombatEvent.getOffsetPos(this.mob, 0, 0, -64 + l, this.mob.m_6080_() + Math.min(135F, 135F/62F * Math.max(this.mob.timer - 12, 0)));
                    AABB aabb = new AABB(pos.m_7096_() - 0.65, pos.m_7098_(), pos.m_7094_() - 0.65, pos.m_7096_() + 0.65, pos.m_7098_() + 0.65, pos.m_7094_() + 0.65);
                    // The search box is the sample box grown by another 0.65, so hits reach about
                    // 1.3 either side of the line and from 0.65 below to 1.3 above the point.
                    for (LivingEntity entityHit : this.mob.f_19853_.m_45976_(LivingEntity.class, aabb.m_82400_(0.65))) {
                        if (!entityHit.m_7307_(this.mob) && !this.HitList.contains(entityHit)) {
                            entityHit.f_19802_ = 0;
                            this.HitList.add(entityHit);
                            float hp = entityHit.m_21223_();
                            // Damage is 6.4 when m_21233_ is above 40, otherwise 2.3. If m_21223_
                            // has not fallen by at least half of that, a second call with another
                            // source follows: for example, 20 before a 2.3 hit must drop to 18.85
                            // or lower to skip the retry.
                            float damage = entityHit.m_21233_() > 40F ? 6.4F : 2.3F;
                            entityHit.m_6469_(DamageSource.f_19319_, damage);
                            if (entityHit.m_21223_() > hp - (damage / 2)) {
                                entityHit.f_19802_ = 0;
                                entityHit.m_6469_(DamageSource.f_19318_.m_238403_().m_19380_(), damage);
                            }
                            entityHit.m_20256_(entityHit.m_20184_().m_82542_(0.65, 0.65, 0.65));
                            entityHit.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 0));
                        }
                    }
                }

                for (int l = 0; l < 128; l++) {
                    // Same as the first line on the other axis, except the angle has no Math.max
                    // clamp: from timer 7 to 11 it is negative, e.g. 135/62 × (7 − 12) ≈ −10.9,
                    // and from 12 on both lines agree.
                    Vec3 pos = CombatEvent.getOffsetPos(this.mob, -64 + l, 0, 0, this.mob.m_6080_() + Math.min(135F, 135F/62F * (this.mob.timer - 12)));
                    AABB aabb = new AABB(pos.m_7096_() - 0.65, pos.m_7098_(), pos.m_7094_() - 0.65, pos.m_7096_() + 0.65, pos.m_7098_() + 0.65, pos.m_7094_() + 0.65);
                    for (LivingEntity entityHit : this.mob.f_19853_.m_45976_(LivingEntity.class, aabb.m_82400_(0.65))) {
                        // HitList is shared with the first line, so an entity caught by both lines
                        // in one tick is hit only once.
                        if (!entityHit.m_7307_(this.mob) && !this.HitList.contains(entityHit)) {
                            entityHit.f_19802_ = 0;
                            this.HitList.add(entityHit);
                            float hp = entityHit.m_21223_();
                            float damage = entityHit.m_21233_() > 40F ? 6.4F : 2.3F;
                            entityHit.m_6469_(DamageSource.f_19319_, damage);
                            if (entityHit.m_21223_() > hp - (damage / 2)) {
                                entityHit.f_19802_ = 0;
                                entityHit.m_6469_(DamageSource.f_19318_.m_238403_().m_19380_(), damage);
                            }
                            entityHit.m_20256_(entityHit.m_20184_().m_82542_(0.65, 0.65, 0.65));
                            entityHit.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 0));
                        }
                    }
                }
            }

        }

        @Override
        public void m_8041_() {
            super.m_8041_();
            // Stop clears the hit list and the IS_ATTACK flag; attackCounter is advanced by the
            // wrapper in m_8099_, not here.
            this.HitList = new ArrayList<>();
            this.projectileInt = 0;
            this.mob.f_19804_.m_135381_(IS_ATTACK, false);
            this.mob.timer = 0;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }
    }
}
