/*
 * Runs a boss illager that fights in numbered phases, summons groups of other registered monsters
 * around itself or its target, and blinks away with teleport projectiles, while synced flags drive
 * its GeckoLib animations and client particles. At construction it scans the entity registry into
 * a regular and an elite summon pool and records each candidate's max health, so later draws can
 * favour mobs near 24 health. Its AI goals share the mob's timer, attackCounter and isPowered
 * fields and the synced PHASE, IS_ATTACK, ATTACK_TYPE and HAS_EFFECT values: each base ranged
 * attack raises attackCounter, summon goals need it high and then lower it, and once it passes 5
 * ChargeAttackGoal powers the mob up and teleports it. Phase 1 turns into 2 below 55% health;
 * damage that would take health below zero before phase 4 forces phase 3, whose long switch ends
 * in phase 4 at full, raised health. The same damage in phase 4 leaves phase 5, the only phase in
 * which health can be set below 0.1.
 */
package com.lornevik.mod.illager_more.entities;

import com.google.common.collect.Maps;
import com.mojang.logging.LogUtils;
import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.config.IllagerAdditionsConfig;
import com.lornevik.mod.illager_more.entities.ai.ApproachTargetGoal;
import com.lornevik.mod.illager_more.entities.ai.AvoidAndApproachTargetGoal;
import com.lornevik.mod.illager_more.entities.effects.SummonEffect;
import com.lornevik.mod.illager_more.entities.effects.SummonHeartOfEnderEffect;
import com.lornevik.mod.illager_more.entities.projectile.MagicCubeProjectile;
import com.lornevik.mod.illager_more.entities.projectile.MagicTeleportProjectile;
import com.lornevik.mod.illager_more.entities.royal_guard.RoyalGuardEntities;
import com.lornevik.mod.illager_more.init.ModEntityTypes;
import com.lornevik.mod.illager_more.init.ModSounds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.registries.ForgeRegistries;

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

public class ArchIllager extends SpellcasterIllager implements IAnimatable {

    /**
     * GeckoLib animation factory for this instance, returned by getFactory; registerControllers
     * attaches the four controllers that read the synced flags below.
     */
    AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * True only while SwitchGoal runs: m_6469_ refuses every hit during that time, and predicate
     * pairs it with PHASE 3 to loop the death animation.
     */
    protected static final EntityDataAccessor<Boolean> IS_PHASE_SWITCHING = SynchedEntityData.m_135353_(ArchIllager.class, EntityDataSerializers.f_135035_);
    /**
     * Raised by each attack goal's start and lowered in its stop; every summon goal requires it
     * false in canUse, so a new cast cannot begin while another attack animation is playing.
     * Client particles and the attack animations also read it.
     */
    protected static final EntityDataAccessor<Boolean> IS_ATTACK = SynchedEntityData.m_135353_(ArchIllager.class, EntityDataSerializers.f_135035_);
    /**
     * Raised by the summon goals and ChargeAttackGoal when they start and lowered at their action
     * tick; the client tick spawns casting particles only while it is true together with IS_ATTACK
     * and ATTACK_TYPE 3 or 4.
     */
    protected static final EntityDataAccessor<Boolean> HAS_EFFECT = SynchedEntityData.m_135353_(ArchIllager.class, EntityDataSerializers.f_135035_);
    /**
     * Copied every tick from the running goal's type field: 1 for a plain volley, 2 for a powered
     * volley, 3 for ChargeAttackGoal and 4 for any summon goal. predicate, bodyRot and orb2 choose
     * animations from it.
     */
    protected static final EntityDataAccessor<Integer> ATTACK_TYPE = SynchedEntityData.m_135353_(ArchIllager.class, EntityDataSerializers.f_135028_);
    /**
     * Fight stage from 1 to 5, default 1, saved under "Phase"; goals gate on it (most need 2 or at
     * most 2), and the sound and health overrides treat 4 and 5 specially.
     */
    public static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.m_135353_(ArchIllager.class, EntityDataSerializers.f_135028_);
    /**
     * Max health of one sample instance for each type accepted into either pool, keyed by type;
     * both pool builders write into this shared map and getRandomEntityFromList reads it to weight
     * draws.
     */
    private final Map<EntityType<?>, Double> raidersHealthMap = Maps.newHashMap();
    private final List<EntityType<?>> canSummonList;
    private final List<EntityType<?>> canSummonEliteList;
    /**
     * Entities counted as this mob's summons: they are treated as allies, healed with the mob, cap
     * several summon goals, and are sent to the origin and removed when phase 3 is forced. m_8119_
     * drops entries each tick once they are gone, dead, under 1 health or farther than 52 blocks.
     */
    public List<LivingEntity> spawnedEntityList;
    /**
     * Tick numbers (stored as doubles) of hits from sources that are not players; m_8107_ purges
     * stamps older than 108 ticks every 20 ticks, and m_6469_ divides such damage by 1 + 0.15 per
     * stamp still stored, up to a divisor of 20.
     */
    private List<Double> attackedByTicks = new ArrayList<>();
    protected boolean canUsingLaser;
    protected boolean canTeleport;
    /**
     * Set by ChargeAttackGoal at its action tick and again in its stop, and cleared after the next
     * base volley; while true, base attacks skip the minimum range check and fire wider volleys,
     * and ApproachTargetGoal runs instead of the avoiding goal.
     */
    protected boolean isPowered;
    /**
     * Raised by one for each base volley, set to -1 by a powered volley, and lowered by summon
     * goals to min(aiStrength - k, 0), so lower strengths restart below zero and need more
     * volleys. Base attacks require at most 5; ChargeAttackGoal needs more than 5.
     */
    protected int attackCounter;
    /**
     * Decremented every tick in m_8119_; DoHurtTargetGoal.stop sets it to 1 and its canUse needs 0
     * or less, so at least one tick separates two attack goals.
     */
    private int attackCooldown;
    /**
     * Read once from config when the mob is built; thresholds above 0, 1, 2, 3 and 5 unlock summon
     * goals, larger volleys, faster animations, extra summons and beam attacks.
     */
    protected int aiStrength = IllagerAdditionsConfig.arch_illager_ai_strength.get();
    /**
     * Tick counter shared by whichever goal is running: each goal zeroes it in start and stop,
     * advances it in tick and fires its action when it equals the action tick. m_8119_ also reads
     * it to decide whether a dodge may interrupt an attack.
     */
    protected int timer;
    /**
     * Tick number at which the delayed dodge teleport fires; set to the current tick plus 11 when
     * a dodge begins, and the dodge cannot start again until the tick count has passed it.
     */
    protected int ticksEffect;

    public ArchIllager(EntityType<? extends SpellcasterIllager> entityType, Level level) {
        super(entityType, level);

        // The regular pool must be built before the elite pool, because eliteEntityTypes removes
        // every type already in canSummonList; both calls fill raidersHealthMap.
        this.canSummonList = entityTypes(level, raidersHealthMap);
        this.spawnedEntityList = new ArrayList<>();
        this.canSummonEliteList = eliteEntityTypes(level, raidersHealthMap, canSummonList);
        List<EntityType<?>> entityTypeList = new ArrayList<>(canSummonList);
        entityTypeList.addAll(canSummonEliteList);

        // Logs the union of both pools, regular types first, once per constructed instance.
        LogUtils.getLogger().info("arch-illager " + this.m_20149_() + " can summon : " + entityTypeList.toString());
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
        // Only PHASE is persisted; the other synced flags and counters restart from their defaults
        // after loading.
        nbt.m_128405_("Phase", this.f_19804_.m_135370_(PHASE));
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        // Without a stored "Phase" key the default 1 stays. A stored 3 makes SwitchGoal start
        // again on load, since its canUse accepts phase 3 at any health.
        if (nbt.m_128441_("Phase")) {
            this.f_19804_.m_135381_(PHASE, nbt.m_128451_("Phase"));
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_ATTACK, false);
        this.f_19804_.m_135372_(IS_PHASE_SWITCHING, false);
        this.f_19804_.m_135372_(HAS_EFFECT, false);
        this.f_19804_.m_135372_(ATTACK_TYPE, 0);
        // Every fight starts in phase 1; the other flags start false and ATTACK_TYPE 0, which
        // matches no animation branch.
        this.f_19804_.m_135372_(PHASE, 1);
    }

    /**
     * Cap on spawnedEntityList size for the two priority-2 summon goals, and the base of the
     * scaled caps in the two priority-3 goals: 32 above strength 2, otherwise 18.
     */
    protected int getMaximumNumberSummonMobs() {
        if (aiStrength > 2) return 32;
        return 18;
    }

    /**
     * Builds the regular summon pool from every registered entity type and records each accepted
     * type's max health in raidersMap. A type survives only if it is not blacklisted, passes the
     * category and tag test, yields an instance, and meets the size and health limits below.
     */
    protected static List<EntityType<?>> entityTypes(Level level, Map<EntityType<?>, Double> raidersMap) {
        Collection<EntityType<?>> entityTypesList = ForgeRegistries.ENTITY_TYPES.getValues();
        List<String> blacklist = (List<String>) IllagerAdditionsConfig.arch_illager_summon_blacklist.get();
        List<EntityType<?>> entityTypeBlacklist = new ArrayList<>();
        // Config entries that resolve to a registered type join the blacklist; the entry
        // "disable_all" adds the whole registry, so every type is removed and the pool ends up
        // empty.
        blacklist.stream().toList().forEach(p -> {
            if (ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)) != null) {
                entityTypeBlacklist.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)));
            }
            if (p.equals("disable_all"))
                entityTypeBlacklist.addAll(ForgeRegistries.ENTITY_TYPES.getValues());
        });
        List<EntityType<?>> newList = new ArrayList<>(entityTypesList.stream().toList());
        newList.removeIf(p -> {
            boolean b = true;
            if(entityTypeBlacklist.contains(p)) return true;

            // Only types passing m_20654_, in MobCategory.MONSTER and carrying the
            // EntityTypeTags.f_13121_ tag are examined; any other type keeps b = true and is
            // removed.
            if (p.m_20654_() && p.m_20674_() == MobCategory.MONSTER && p.m_204039_(EntityTypeTags.f_13121_)) {
                EntityType<Raider> raiderType = (EntityType<Raider>) p;
                // A throwaway instance is created to read max health, class and goals; a null
                // result removes the type, and a non-Raider is removed only when
                // arch_illager_only_raider is on.
                LivingEntity raider = raiderType.m_20615_(level);
                // A non-Raider is dropped only when arch_illager_only_raider is on.
                if (raider == null || !(raider instanceof Raider) && IllagerAdditionsConfig.arch_illager_only_raider.get()) return true;
                double maxHealth = raider.m_21233_();
                // Compares m_142225_() with SpellcasterIllager.class by equality, not instanceof
                // as the role filters further down do, so it marks a narrower set of types.
                boolean isSpellcaster = raiderType.m_142225_().equals(SpellcasterIllager.class);
                // Lambdas cannot assign a captured local, so the count of SpellcasterUseSpellGoal
                // entries lives in a field of this local holder class.
                class SpellCounter {
                    int c = 0;
                }
                SpellCounter ref = new SpellCounter();
                if (isSpellcaster) {
                    ((SpellcasterIllager) raider).f_21345_.m_148105_().forEach(pg -> {
                        if (pg.m_26015_() instanceof SpellcasterUseSpellGoal)
                            ref.c++;
                    });
                }
                // Example: a type 0.6 wide and 1.95 tall with 24 max health and mob type f_21643_
                // passes all four limits; one with 64 health fails the strict health test.
                boolean notMiniBoss =
                        (raider.m_6336_() == MobType.f_21643_ ||
                                !IllagerAdditionsConfig.arch_illager_only_raider.get())
                                && raiderType.m_20678_() < 1.3
                                && raiderType.m_20679_() < 2.4
                                && maxHealth < 64;
                notMiniBoss = notMiniBoss &&
                        !(raider instanceof ShogunEntity)
                        && !(raider instanceof BlastionerEntity);

                // Non-spellcasters need notMiniBoss; spellcasters skip the size checks but need at
                // most 50 health and at most 5 spell goals. Any type whose m_147048_() string
                // contains "clone" is dropped either way. Since b is still true here, the second
                // branch reduces to isSpellcaster.
                notMiniBoss = (notMiniBoss && !isSpellcaster
                        || b && isSpellcaster
                                && maxHealth <= 50
                                && ref.c <= 5)
                        && !raiderType.m_147048_().contains("clone");

                // b is the removal verdict, so an accepted type returns false and has its sample
                // health stored in raidersMap.
                b = !notMiniBoss;
                if (!b) raidersMap.put(p, maxHealth);
            }
            return b;
        });
        return newList;
    }

    /**
     * Builds the elite pool with the same blacklist, category, tag and instance checks as
     * entityTypes but looser limits, then removes every type in lre so the two pools never share a
     * type.
     */
    protected static  List<EntityType<?>> eliteEntityTypes(Level level, Map<EntityType<?>, Double> raidersMap, List<EntityType<?>> lre) {
        Collection<EntityType<?>> entityTypesList = ForgeRegistries.ENTITY_TYPES.getValues();
        List<String> blacklist = (List<String>) IllagerAdditionsConfig.arch_illager_summon_blacklist.get();
        List<EntityType<?>> entityTypeBlacklist = new ArrayList<>();
        blacklist.stream().toList().forEach(p -> {
            if (ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)) != null) {
                entityTypeBlacklist.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)));
            }
            if (p.equals("disable_all"))
                entityTypeBlacklist.addAll(ForgeRegistries.ENTITY_TYPES.getValues());
        });
        List<EntityType<?>> newList = new ArrayList<>(entityTypesList.stream().toList());
        newList.removeIf(p -> {
            boolean b = true;
            if(entityTypeBlacklist.contains(p)) return true;

            if (p.m_20654_() && p.m_20674_() == MobCategory.MONSTER && p.m_204039_(EntityTypeTags.f_13121_)) {
                EntityType<Raider> raiderType = (EntityType<Raider>) p;
                LivingEntity raider = raiderType.m_20615_(level);
                // As in entityTypes, a non-Raider is dropped here only when
                // arch_illager_only_raider is on.
                if (raider == null || !(raider instanceof Raider) && IllagerAdditionsConfig.arch_illager_only_raider.get()) return true;
                double maxHealth = raider.m_21233_();
                boolean isSpellcaster = raiderType.m_142225_().equals(SpellcasterIllager.class);
                class SpellCounter {
                    int c = 0;
                }
                SpellCounter ref = new SpellCounter();
                if (isSpellcaster) {
                    ((SpellcasterIllager) raider).f_21345_.m_148105_().forEach(pg -> {
                        if (pg.m_26015_() instanceof SpellcasterUseSpellGoal)
                            ref.c++;
                    });
                }
                // Limits are width under 4.3, height under 5.4 and max health at most 120.
                // Example: a 1.4-wide, 2.9-tall type with 100 health fails the regular pool
                // (health 64 or more) but passes here.
                boolean isMiniBoss = raiderType.m_20678_() < 4.3
                                && raiderType.m_20679_() < 5.4
                                && maxHealth <= 120;

                // ShogunEntity instances qualify whatever their size or health.
                isMiniBoss = isMiniBoss || raider instanceof ShogunEntity;

                // Spellcasters are never elite here, and "clone" ids are excluded as in the
                // regular pool.
                isMiniBoss = isMiniBoss && !isSpellcaster && !raiderType.m_147048_().contains("clone");

                b = !isMiniBoss;
                if (!b) raidersMap.put(p, maxHealth);
            }
            return b;
        });
        // Types already in the regular pool are removed last, after raidersMap was written, so
        // their stored health is simply overwritten with the same value.
        newList.removeIf(p -> lre.contains(p));
        return newList;
    }

    /**
     * Returns a copy of entityTypes holding only ranged types, then appends the archer addition
     * list from config. Each check creates a new instance through m_20615_, so the cost grows with
     * the pool size on every call.
     */
    protected static List<EntityType<?>> getArcher(List<EntityType<?>> entityTypes, Level level) {
        List<EntityType<?>> archerList = new ArrayList<>(entityTypes);
        List<String> additionList = (List<String>) IllagerAdditionsConfig.arch_illager_summon_archer_addition_list.get();
        archerList.removeIf(p -> {
            if (p != null) {
                LivingEntity raider = p.m_20615_(level);
                boolean isSpellcaster = raider instanceof SpellcasterIllager;
                class SpellCounter {
                    int c = 0;
                }
                SpellCounter ref = new SpellCounter();
                if (isSpellcaster) {
                    ((SpellcasterIllager) raider).f_21345_.m_148105_().forEach(pg -> {
                        if (pg.m_26015_() instanceof SpellcasterIllager.SpellcasterUseSpellGoal)
                            ref.c++;
                    });
                }
                // Kept when the instance is a RangedAttackMob or CrossbowAttackMob and is either
                // not a SpellcasterIllager or has at most one SpellcasterUseSpellGoal; a null type
                // or instance is removed.
                if ((raider instanceof RangedAttackMob || raider instanceof CrossbowAttackMob)
                        && (!isSpellcaster || ref.c <= 1)) {
                    return false;
                }
            }
            return true;
        });
        // Added names skip the blacklist and role checks, and a name already present gains a
        // second entry, doubling its share of the uniform draw in getRandomEntityFromList.
        additionList.forEach(p -> {
            if (ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)) != null)
                archerList.add((EntityType<?>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)));
        });
        return archerList;
    }

    /**
     * Same as getArcher but keeps only CrossbowAttackMob instances; it appends the same archer
     * addition list.
     */
    protected static List<EntityType<?>> getArcherWithCrossbow(List<EntityType<?>> entityTypes, Level level) {
        List<EntityType<?>> archerList = new ArrayList<>(entityTypes);
        List<String> additionList = (List<String>) IllagerAdditionsConfig.arch_illager_summon_archer_addition_list.get();
        archerList.removeIf(p -> {
            if (p != null) {
                LivingEntity raider = p.m_20615_(level);
                boolean isSpellcaster = raider instanceof SpellcasterIllager;
                class SpellCounter {
                    int c = 0;
                }
                SpellCounter ref = new SpellCounter();
                if (isSpellcaster) {
                    ((SpellcasterIllager) raider).f_21345_.m_148105_().forEach(pg -> {
                        if (pg.m_26015_() instanceof SpellcasterIllager.SpellcasterUseSpellGoal)
                            ref.c++;
                    });
                }
                if (raider instanceof CrossbowAttackMob
                        && (!isSpellcaster || ref.c <= 1)) {
                    return false;
                }
            }
            return true;
        });
        additionList.forEach(p -> {
            if (ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)) != null)
                archerList.add((EntityType<?>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)));
        });
        return archerList;
    }

    /**
     * Returns the melee subset of entityTypes plus the warrior addition list from config.
     */
    protected static List<EntityType<?>> getWarrior(List<EntityType<?>> entityTypes, Level level) {
        List<EntityType<?>> warriorList = new ArrayList<>(entityTypes);
        List<String> additionList = (List<String>) IllagerAdditionsConfig.arch_illager_summon_warrior_addition_list.get();
        warriorList.removeIf(p -> {
            if (p != null) {
                LivingEntity raider = p.m_20615_(level);
                boolean isSpellcaster = raider instanceof SpellcasterIllager;
                class MeleeFlag {
                    boolean meleeMob = false;
                }
                MeleeFlag isMeleeMob = new MeleeFlag();
                class SpellCounter {
                    int c = 0;
                }
                SpellCounter ref = new SpellCounter();
                if (isSpellcaster) {
                    ((SpellcasterIllager) raider).f_21345_.m_148105_().forEach(pg -> {
                        if (pg.m_26015_() instanceof SpellcasterUseSpellGoal)
                            ref.c++;
                    });
                }
                // A type counts as melee when its instance is a PathfinderMob with at least one
                // MeleeAttackGoal among its registered goals.
                if (raider instanceof PathfinderMob mob) {
                    mob.f_21345_.m_148105_().forEach(e -> {
                        if (e.m_26015_() instanceof MeleeAttackGoal) {
                            isMeleeMob.meleeMob = true;
                        }
                    });
                }
                // Kept when melee, not a RangedAttackMob, and either not a spellcaster or with at
                // most one spell goal.
                if (!(raider instanceof RangedAttackMob) && isMeleeMob.meleeMob
                        && (!isSpellcaster || ref.c <= 1)) {
                    return false;
                }
            }
            return true;
        });
        additionList.forEach(p -> {
            if (ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)) != null)
                warriorList.add((EntityType<?>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)));
        });
        return warriorList;
    }

    /**
     * Returns the caster subset of entityTypes plus the mage addition list from config.
     */
    protected static List<EntityType<?>> getMage(List<EntityType<?>> entityTypes, Level level) {
        List<EntityType<?>> mageList = new ArrayList<>(entityTypes);
        List<String> additionList = (List<String>) IllagerAdditionsConfig.arch_illager_summon_mage_addition_list.get();
        mageList.removeIf(p -> {
            if (p != null) {
                LivingEntity raider = p.m_20615_(level);
                boolean isSpellcaster = raider instanceof SpellcasterIllager;
                class SpellCounter {
                    int c = 0;
                }
                SpellCounter ref = new SpellCounter();
                if (isSpellcaster) {
                    ((SpellcasterIllager) raider).f_21345_.m_148105_().forEach(pg -> {
                        if (pg.m_26015_() instanceof SpellcasterUseSpellGoal)
                            ref.c++;
                    });
                }
                // Inside this branch isSpellcaster is always true, so the type is removed when it
                // has one spell goal or none, and kept when it has two or more; non-spellcasters
                // fall through and are removed.
                if (raider instanceof SpellcasterIllager) {
                    return !isSpellcaster
                            || ref.c <= 1;
                }
            }
            return true;
        });
        additionList.forEach(p -> {
            if (ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)) != null)
                mageList.add((EntityType<?>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)));
        });
        return mageList;
    }

    @Nullable
    protected static EntityType<?> getRandomEntityFromList(RandomSource random, List<EntityType<?>> entityTypes, Map<EntityType<?>, Double> hpMaps, int defHealth) {
        List<EntityType<?>> entityList = new ArrayList<>(entityTypes);
        entityList.removeIf(p -> {
            // The random roll comes first, so it is drawn for every element. Example with
            // defHealth 24: a type stored at 24 always stays; one stored at 40 is removed unless
            // nextInt(5) returns 0, so it survives one time in five. Types missing from hpMaps,
            // such as config additions, always stay.
            if (random.m_188503_(5) != 0 && hpMaps.get(p) != null && (hpMaps.get(p) > defHealth + 0.5 || hpMaps.get(p) < defHealth - 0.5)) {
                return true;
            }
            return false;
        });

        if (entityList.isEmpty())
            return null;
        // Uniform pick over the remaining entries, so duplicates in the input list raise a type's
        // chance.
        return entityList.get(random.m_188503_(entityList.size()));
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Examples: 300 becomes 60, 4 becomes 0.2, 12 stays 12 and 50 is capped at 20. Amounts
        // from 4.01 to 256 land between 4.01 and 20.
        if (amount > 256.0F) {
            amount *= 0.2F;
        } else if (amount <= 4) {
            amount *= 0.05F;
        } else {
            amount = Math.min(20f, amount);
        }
        // For sources whose m_7639_() is not a Player the amount is halved and then divided by
        // recent hits. Example: 10 with four stamps stored gives 10 * 0.5 / 1.6 = 3.125.
        if (!(source.m_7639_() instanceof Player)) {
            amount *= 0.5f;
            amount /= Math.max(Math.min(1.0F + attackedByTicks.size() * 0.15F, 20F), 1.0F);
            // The stamp is added after dividing, so a hit never counts toward its own divisor.
            attackedByTicks.add(this.f_19797_ * 1D);
        }
        // While m_20145_ is true the scaled amount heals the mob instead, and a Mob source is
        // retargeted to a random summon from spawnedEntityList, when that list is not empty.
        if (this.m_20145_()) {
            m_5634_(amount);
            if (source.m_7639_() instanceof Mob mob && !spawnedEntityList.isEmpty()) {
                LivingEntity livingEntity = spawnedEntityList.get(this.m_217043_().m_188503_(spawnedEntityList.size()));
                mob.m_6710_(livingEntity);
                mob.m_6703_(livingEntity);
            }
            return false;
        }
        if (this.f_19853_.m_5776_()) {
            return false;
        }
        if (this.f_19804_.m_135370_(IS_PHASE_SWITCHING)) {
            return false;
        }

        if (super.m_6469_(source, amount)) {
            return true;
        }

        return false;
    }

    @Override
    public void m_21153_(float amount) {
        // In phases 1 to 4 any value above 0.1 is applied and anything below 0.1 is replaced by 1,
        // so health cannot reach zero through this setter; in phase 5 every value is applied.
        if (amount > 0.1 || this.f_19804_.m_135370_(PHASE) == 5) super.m_21153_(amount);
        else if (amount < 0.1) super.m_21153_(1);
    }

    @Override
    protected void m_6475_(DamageSource source, float amount) {
        // Runs the Forge hurt hook and the two reduction steps m_21161_ and m_6515_ before the
        // phase check, so the lethal test below compares reduced damage with current health.
        amount = ForgeHooks.onLivingHurt(this, source, amount);
        if (amount <= 0) return;
        amount = this.m_21161_(source, amount);
        amount = this.m_6515_(source, amount);

        // Example: 10 health hit by 12 in phase 1 or 2 forces phase 3 instead of dying; every
        // summon is moved to the origin and removed, health is set to 1, and SwitchGoal then runs
        // the phase 3 sequence.
        if (m_21223_() - amount < 0 && this.f_19804_.m_135370_(PHASE) < 4) {
            this.f_19804_.m_135381_(PHASE, 3);
            for (LivingEntity e : spawnedEntityList) {
                e.m_6021_(0, 0, 0);
                e.m_146870_();
            }
            m_21153_(1);
            return;
        } else if (m_21223_() - amount < 0 && this.f_19804_.m_135370_(PHASE) == 4) {
            m_21153_(0.3F);
            this.f_19804_.m_135381_(PHASE, 5);
            return;
        }

        super.m_6475_(source, amount);
    }

    @Override
    public boolean m_7307_(@NotNull Entity entity) {
        if (entity == null) return false;
        if (entity == this) return true;
        if (spawnedEntityList.contains(entity)) return true;
        if (super.m_7307_(entity)) {
            return true;
        } else if (entity instanceof Vex vex) {
            return this.m_7307_(vex.m_34026_());
        } else
            return entity instanceof LivingEntity && ((LivingEntity) entity).m_6336_() == MobType.f_21643_ ?
                    this.m_5647_() == null && entity.m_5647_() == null : false;
    }

    /**
     * Server-side random teleport within a 48-wide square around the current x and z; the vertical
     * offset is nextInt(24) minus 48, and placement is left to teleport(x, y, z).
     */
    protected boolean teleport() {
        if (!this.f_19853_.m_5776_() && this.m_6084_()) {
            double d0 = 48;
            double d1 = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * d0;
            double d2 = this.m_20186_() + (this.f_19796_.m_188503_((int) (d0 / 2)) - d0);
            double d3 = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * d0;
            return this.teleport(d1, d2, d3);

        } else {
            return false;
        }
    }

    /**
     * Moves about 16 blocks toward the given entity. Example: mob at x = 20, entity at x = 0 on
     * the same y and z gives a unit vector of (1, 0, 0), so the target x is 20 - 16 = 4 with
     * random jitter of up to 4 either way, and y jitters by -8 to +7.
     */
    boolean teleportTowards(Entity p_32554_) {
        Vec3 vec3 = new Vec3(this.m_20185_() - p_32554_.m_20185_(), this.m_20227_(0.5D) - p_32554_.m_20188_(), this.m_20189_() - p_32554_.m_20189_());
        vec3 = vec3.m_82541_();
        double d0 = 16;
        double d1 = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 8.0D - vec3.f_82479_ * d0;
        double d2 = this.m_20186_() + (double) (this.f_19796_.m_188503_(16) - 8) - vec3.f_82480_ * d0;
        double d3 = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 8.0D - vec3.f_82481_ * d0;
        return this.teleport(d1, d2, d3);
    }

    /**
     * Lands the mob on the first solid block at or below the requested point, and fails when that
     * block holds water, the Forge event is cancelled or m_20984_ rejects the spot.
     */
    private boolean teleport(double p_32540_, double p_32541_, double p_32542_) {
        BlockPos.MutableBlockPos blockpos$mutableblockpos = new BlockPos.MutableBlockPos(p_32540_, p_32541_, p_32542_);

        // Steps down one block at a time until a block whose material m_76334_ accepts is found or
        // the level's minimum y is reached.
        while (blockpos$mutableblockpos.m_123342_() > this.f_19853_.m_141937_() && !this.f_19853_.m_8055_(blockpos$mutableblockpos).m_60767_().m_76334_()) {
            blockpos$mutableblockpos.m_122173_(Direction.DOWN);
        }

        BlockState blockstate = this.f_19853_.m_8055_(blockpos$mutableblockpos);
        boolean solid = blockstate.m_60767_().m_76334_();
        boolean inWater = blockstate.m_60819_().m_205070_(FluidTags.f_13131_);
        if (solid && !inWater) {
            // The Forge ender-teleport event may cancel the move or change its target; the event's
            // coordinates, not the raw ones, are passed to m_20984_.
            EntityTeleportEvent.EnderEntity event = ForgeEventFactory.onEnderTeleport(this, p_32540_, p_32541_, p_32542_);
            if (event.isCanceled()) return false;
            Vec3 vec3 = this.m_20182_();
            boolean flag2 = this.m_20984_(event.getTargetX(), event.getTargetY(), event.getTargetZ(), true);
            // On success a game event is emitted at the position held before the move and the
            // sound plays at the stored previous coordinates and again at the mob, unless m_20067_
            // is true.
            if (flag2) {
                this.f_19853_.m_214171_(GameEvent.f_238175_, vec3, GameEvent.Context.m_223717_(this));
                if (!this.m_20067_()) {
                    this.f_19853_.m_6263_(null, this.f_19854_, this.f_19855_, this.f_19856_, SoundEvents.f_11852_, this.m_5720_(), 1.0F, 1.0F);
                    this.m_5496_(SoundEvents.f_11852_, 1.0F, 1.0F);
                }
            }
            return flag2;
        } else {
            return false;
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Monster's defaults and overrides three attributes: f_22279_ to 0.305,
        // f_22277_ to 84 and f_22276_ to 160; SwitchGoal later raises the f_22276_ base by half.
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.3050000071525574D).m_22268_(Attributes.f_22277_, 84).m_22268_(Attributes.f_22276_, 160.0);
    }

    public boolean m_6785_(double distance) {
        return false;
    }

    protected boolean m_8028_() {
        return false;
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (this.f_19853_ instanceof ServerLevel) {
            Entity entity = source.m_7639_();
            Raid raid = this.m_37885_();
            if (raid != null) {
                if (this.m_33067_()) {
                    raid.m_37758_(this.m_37887_());
                }

                // A source whose type is EntityType.f_20532_ is passed to the raid's m_37726_.
                if (entity != null && entity.m_6095_() == EntityType.f_20532_) {
                    raid.m_37726_(entity);
                }

                raid.m_37740_(this, false);
            }

            // Outside raids the reward applies only when m_33067_ is true and m_8832_ finds
            // nothing at the mob's block position; the credited player is either the direct source
            // or the owner of a tamed Wolf.
            if (this.m_33067_() && raid == null && ((ServerLevel) this.f_19853_).m_8832_(this.m_20183_()) == null) {
                ItemStack itemstack = this.m_6844_(EquipmentSlot.HEAD);
                Player player = null;
                if (entity instanceof Player) {
                    player = (Player) entity;
                } else if (entity instanceof Wolf wolf) {
                    LivingEntity livingentity = wolf.m_21826_();
                    if (wolf.m_21824_() && livingentity instanceof Player) {
                        player = (Player) livingentity;
                    }
                }

                // Needs a non-empty head item equal to Raid.m_37779_(). Any current f_19594_
                // effect is removed, then a new one of 1200 * 200 = 240000 ticks at amplifier 4 is
                // applied unless the f_46154_ game rule is on.
                if (!itemstack.m_41619_() && ItemStack.m_41728_(itemstack, Raid.m_37779_()) && player != null) {
                    player.m_21124_(MobEffects.f_19594_);
                    MobEffectInstance effect = new MobEffectInstance(MobEffects.f_19594_, 1200 * 200, 4, false, false, true);
                    if (!this.f_19853_.m_46469_().m_46207_(GameRules.f_46154_)) {
                        player.m_7292_(effect);
                    }
                }
            }
        }
        super.m_6667_(source);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Phase switching sits at the top priority so it can take over from any running attack.
        this.f_21345_.m_25352_(0, new SwitchGoal(this));
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Summons one redstone golem. It needs phase 2, strength above 0, attackCounter of 4 or 5
        // (the base check caps it at 5) and no RedstoneGolemEntity from spawnedEntityList within
        // the box grown by 32.
        this.f_21345_.m_25352_(1, new DoHurtTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                return !f_19804_.m_135370_(IS_ATTACK)
                        && attackCounter >= 4
                        && super.m_8036_() &&
                        mob.f_19853_.m_6443_(RedstoneGolemEntity.class, mob.m_20191_().m_82400_(32), m -> mob.spawnedEntityList.contains(m)).size() < 1
                        && f_19804_.m_135370_(PHASE) == 2 && aiStrength > 0;
            }

            @Override
            protected double getAttackingSpeed() {
                return 1.0D;
            }

            @Override
            public int getCooldownTime() {
                // Example: strength 2 gives min(-2, 0) = -2, so 2055 + 100 = 2155 ticks; strength
                // 4 or more gives 2055.
                return 2055 - Math.min((-4 + mob.aiStrength), 0) * 50;
            }

            @Override
            public void m_8056_() {
                super.m_8056_();
                mob.m_216990_(mob.m_7894_());
                type = 4;
                f_19804_.m_135381_(HAS_EFFECT, true);
            }

            @Override
            protected void attack(int i) {
                // With getAttackingSpeed fixed at 1, the action tick is int(9 / 1) = 9.
                if (timer == i) {
                    ServerLevel serverLevel = (ServerLevel) mob.f_19853_;
                    for (int o = 0; o < 1; o++) {
                        // The loop runs once, so the golem appears 2 blocks to one side and 2.5
                        // ahead, relative to the mob's facing.
                        Vec3 spawnPos = CombatEvent.getOffsetPos(mob, o * 4 - 2, 0, 2.5, mob.m_6080_());
                        for (int u = 0; u < 24; u++) {
                            // Adjusts the spawn height for up to 24 steps: rises one block while
                            // inside a non-air block whose material passes m_76337_, otherwise
                            // drops one block while the point half a block below is air.
                            if (!mob.f_19853_.m_46859_(new BlockPos(spawnPos)) && mob.f_19853_.m_8055_(new BlockPos(spawnPos)).m_60767_().m_76337_()) {
                                spawnPos = spawnPos.m_82520_(0, 1, 0);
                            } else if (mob.f_19853_.m_46859_(new BlockPos(spawnPos.m_82520_(0, -0.5, 0)))) {
                                spawnPos = spawnPos.m_82520_(0, -1, 0);
                            }
                        }
                        SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypes.SUMMON_EFFECTS.get(), mob.f_19853_, ModEntityTypes.REDSTONE_GOLEM.get());
                        summonEffect.m_20219_(spawnPos);
                        summonEffect.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.getOffsetPos(mob, 0, 0, 5.35, mob.m_6080_()));
                        summonEffect.setCaster(mob);
                        serverLevel.m_7967_(summonEffect);
                        // Example: strength 2 restarts attackCounter at -2, so six base volleys
                        // are needed before it reaches 4 again.
                        mob.attackCounter = Math.min((-4 + mob.aiStrength), 0);
                    }
                    f_19804_.m_135381_(HAS_EFFECT, false);
                }
            }
        });
        // Summons one or two casters or elites. It needs phase 2, strength above 0, fewer than 20
        // tracked summons and attackCounter of at least 1 - min(strength - 4, 0).
        this.f_21345_.m_25352_(1, new DoHurtTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                // Example: strength 2 needs 1 + 2 = 3; strength 4 or more needs 1.
                return !f_19804_.m_135370_(IS_ATTACK)
                        && attackCounter >= 1 - Math.min((-4 + mob.aiStrength), 0)
                        && super.m_8036_() && mob.spawnedEntityList.size() < 20 && f_19804_.m_135370_(PHASE) == 2 && aiStrength > 0;
            }

            @Override
            protected double getAttackingSpeed() {
                return 1.0D;
            }

            @Override
            public int getCooldownTime() {
                return 855 - Math.min((-4 + mob.aiStrength), 0) * 50;
            }

            @Override
            public void m_8056_() {
                super.m_8056_();
                mob.m_216990_(mob.m_7894_());
                type = 4;
                f_19804_.m_135381_(HAS_EFFECT, true);
            }

            @Override
            protected void attack(int i) {
                if (timer == i) {
                    ServerLevel serverLevel = (ServerLevel) mob.f_19853_;
                    // Above strength 2 a second summon appears; o = 0 and o = 1 give side offsets
                    // of -2 and +2.
                    for (int o = 0; o < 1 + (mob.aiStrength > 2 ? 1 : 0); o++) {
                        Vec3 spawnPos = CombatEvent.getOffsetPos(mob, o * 4 - 2, 0, 2.5, mob.m_6080_());
                        for (int u = 0; u < 24; u++) {
                            if (!mob.f_19853_.m_46859_(new BlockPos(spawnPos)) && mob.f_19853_.m_8055_(new BlockPos(spawnPos)).m_60767_().m_76337_()) {
                                spawnPos = spawnPos.m_82520_(0, 1, 0);
                            } else if (mob.f_19853_.m_46859_(new BlockPos(spawnPos.m_82520_(0, -0.5, 0)))) {
                                spawnPos = spawnPos.m_82520_(0, -1, 0);
                            }
                        }
                        // One draw in three uses the elite pool, otherwise the mage subset; both
                        // are weighted toward 24 health.
                        EntityType<?> sentityType = getRandomEntityFromList(mob.m_217043_(),
                                mob.m_217043_().m_188503_(3) == 0 ? mob.canSummonEliteList : getMage(mob.canSummonList, mob.f_19853_),
                                mob.raidersHealthMap,
                                24);
                        // When the draw returns null, the fixed vanilla type EntityType.f_20568_
                        // is summoned instead.
                        SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypes.SUMMON_EFFECTS.get(), mob.f_19853_, sentityType == null ? EntityType.f_20568_ : sentityType);
                        summonEffect.m_20219_(spawnPos);
                        summonEffect.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.getOffsetPos(mob, 0, 0, 5.35, mob.m_6080_()));
                        summonEffect.setCaster(mob);
                        serverLevel.m_7967_(summonEffect);
                        mob.attackCounter = Math.min((-4 + mob.aiStrength), 0);
                    }
                    f_19804_.m_135381_(HAS_EFFECT, false);
                }
            }
        });
        // Rings the target with ranged summons. It needs phase 2, strength above 1, attackCounter
        // of 4 or 5 and fewer tracked summons than getMaximumNumberSummonMobs.
        this.f_21345_.m_25352_(2, new DoHurtTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                return !f_19804_.m_135370_(IS_ATTACK) && aiStrength > 1
                        && attackCounter >= 4
                        && super.m_8036_() && mob.spawnedEntityList.size() < getMaximumNumberSummonMobs()
                        && f_19804_.m_135370_(PHASE) == 2;
            }

            @Override
            public void m_8056_() {
                super.m_8056_();
                type = 4;
                f_19804_.m_135381_(HAS_EFFECT, true);
                mob.m_216990_(mob.m_7894_());
            }

            @Override
            public int getCooldownTime() {
                return 955;
            }

            @Override
            protected double getAttackingSpeed() {
                return 1D;
            }

            @Override
            protected void attack(int i) {
                if (timer == i) {
                    ServerLevel serverLevel = (ServerLevel) mob.f_19853_;
                    if (mob.m_5448_() == null) return;
                    // Ring size p is 10, or 16 above strength 2.
                    int p = 10;
                    p += mob.aiStrength > 2 ? 6 : 0;
                    for (int o = 0; o < p; o++) {
                        Vec3 targetPos = mob.m_5448_().m_20182_();
                        // Angles step by 360 / (p - 1) from the mob's yaw at 11.5 blocks from the
                        // target; with p = 10 the step is 40 degrees, covering yaw +0 to +360.
                        Vec3 spawnPos = CombatEvent.getOffsetPos(mob.m_5448_(), 0, 0, 11.5, mob.m_6080_() + (360F / (p - 1)) * o);
                        for (int u = 0; u < 24; u++) {
                            if (!mob.f_19853_.m_46859_(new BlockPos(spawnPos)) && mob.f_19853_.m_8055_(new BlockPos(spawnPos)).m_60767_().m_76337_()) {
                                spawnPos = spawnPos.m_82520_(0, 1, 0);
                            } else if (mob.f_19853_.m_46859_(new BlockPos(spawnPos.m_82520_(0, -1, 0)))) {
                                spawnPos = spawnPos.m_82520_(0, -1, 0);
                            }
                        }
                        EntityType<?> sentityType = getRandomEntityFromList(mob.m_217043_(),
                                getArcher(mob.canSummonList, mob.f_19853_),
                                mob.raidersHealthMap,
                                24);
                        // Null draws fall back to EntityType.f_20513_; each summon is turned to
                        // face the target's position.
                        SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypes.SUMMON_EFFECTS.get(), mob.f_19853_, sentityType == null ? EntityType.f_20513_ : sentityType);
                        summonEffect.m_20219_(spawnPos);
                        summonEffect.setCaster(mob);
                        summonEffect.m_7618_(EntityAnchorArgument.Anchor.EYES, targetPos);
                        serverLevel.m_7967_(summonEffect);
                    }
                    // Above strength 2 an inner ring of 7 follows at 5.5 blocks, every 60 degrees.
                    if (mob.aiStrength > 2) {
                        for (int o = 0; o < 7; o++) {
                            Vec3 targetPos = mob.m_5448_().m_20182_();
                            Vec3 spawnPos = CombatEvent.getOffsetPos(mob.m_5448_(), 0, 0, 5.5, mob.m_6080_() + (60F) * o);
                            for (int u = 0; u < 24; u++) {
                                if (!mob.f_19853_.m_46859_(new BlockPos(spawnPos)) && mob.f_19853_.m_8055_(new BlockPos(spawnPos)).m_60767_().m_76337_()) {
                                    spawnPos = spawnPos.m_82520_(0, 1, 0);
                                } else if (mob.f_19853_.m_46859_(new BlockPos(spawnPos.m_82520_(0, -1, 0)))) {
                                    spawnPos = spawnPos.m_82520_(0, -1, 0);
                                }
                            }
                            EntityType entityType = getRandomEntityFromList(m_217043_(),
                                    getWarrior(mob.canSummonList, mob.f_19853_),
                                    mob.raidersHealthMap,
                                    24);
                            // The strength test is already true inside this block, so each inner
                            // slot takes a warrior on a coin flip and EntityType.f_20493_
                            // otherwise.
                            SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypes.SUMMON_EFFECTS.get(), mob.f_19853_,
                                    mob.aiStrength > 2 && mob.f_19796_.m_188499_() && entityType != null ? entityType : EntityType.f_20493_);
                            summonEffect.m_20219_(spawnPos);
                            summonEffect.setCaster(mob);
                            summonEffect.m_7618_(EntityAnchorArgument.Anchor.EYES, targetPos);
                            serverLevel.m_7967_(summonEffect);
                        }
                    }
                    // Resets to min(strength - 3, 0): 0 at strength 3 or more, -1 at strength 2.
                    mob.attackCounter = Math.min((-3 + mob.aiStrength), 0);
                    f_19804_.m_135381_(HAS_EFFECT, false);
                }
            }
        });

        // Lines warrior summons up in front of the mob, under the same phase, strength, counter
        // and cap checks as the ring goal above.
        this.f_21345_.m_25352_(2, new DoHurtTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                return !f_19804_.m_135370_(IS_ATTACK)
                        && attackCounter >= 4
                        && super.m_8036_() && mob.spawnedEntityList.size() < getMaximumNumberSummonMobs() && f_19804_.m_135370_(PHASE) == 2 && aiStrength > 1;
            }

            @Override
            public int getCooldownTime() {
                return 955;
            }

            @Override
            protected double getAttackingSpeed() {
                return 1D;
            }

            @Override
            public void m_8056_() {
                super.m_8056_();
                mob.m_216990_(mob.m_7894_());
                type = 4;
                f_19804_.m_135381_(HAS_EFFECT, true);
            }

            @Override
            protected void attack(int i) {
                if (timer == i) {
                    ServerLevel serverLevel = (ServerLevel) mob.f_19853_;
                    int p = mob.aiStrength > 2 ? 6 : 0;
                    for (int o = 0; o < 7 + p; o++) {
                        // With p = 0, 7 summons sit at side offsets -6, -4, ..., 6, 4.25 ahead;
                        // above strength 2, p = 6 gives 13 at -12 to 12. The height search here
                        // runs 30 steps.
                        Vec3 spawnPos = CombatEvent.getOffsetPos(mob, o * 2 - ((3 + p / 2) * 2), 0, 4.25, mob.m_6080_());
                        for (int u = 0; u < 30; u++) {
                            if (!mob.f_19853_.m_46859_(new BlockPos(spawnPos)) && mob.f_19853_.m_8055_(new BlockPos(spawnPos)).m_60767_().m_76337_()) {
                                spawnPos = spawnPos.m_82520_(0, 1, 0);
                            } else if (mob.f_19853_.m_46859_(new BlockPos(spawnPos.m_82520_(0, -0.5, 0)))) {
                                spawnPos = spawnPos.m_82520_(0, -1, 0);
                            }
                        }
                        EntityType<?> sentityType = getRandomEntityFromList(mob.m_217043_(),
                                getWarrior(mob.canSummonList, mob.f_19853_),
                                mob.raidersHealthMap,
                                24);
                        SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypes.SUMMON_EFFECTS.get(), mob.f_19853_, sentityType == null ? EntityType.f_20493_ : sentityType);
                        summonEffect.m_20219_(spawnPos);
                        summonEffect.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.getOffsetPos(mob, 0, 0, 5.35, mob.m_6080_()));
                        summonEffect.setCaster(mob);
                        serverLevel.m_7967_(summonEffect);
                        // The counter is reset inside the loop, so its final value is the same
                        // min(strength - 3, 0).
                        mob.attackCounter = Math.min((-3 + mob.aiStrength), 0);
                    }
                    f_19804_.m_135381_(HAS_EFFECT, false);
                }
            }
        });

        // Rings the target with melee summons in phases 1 and 2. The cap on tracked summons is 1 +
        // (phase 2 ? max / 1.5 : 3) + (strength above 1 ? 5 : 0).
        this.f_21345_.m_25352_(3, new DoHurtTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                // Example: strength 2 in phase 2 gives 1 + 12 + 5 = 18; in phase 1 it gives 1 + 3
                // + 5 = 9.
                return !f_19804_.m_135370_(IS_ATTACK)
                        && attackCounter >= 4
                        && super.m_8036_() && mob.spawnedEntityList.size() < (1 + (f_19804_.m_135370_(PHASE) == 2 ? getMaximumNumberSummonMobs() / 1.5 : 3) + (mob.aiStrength > 1 ? 5 : 0)) && f_19804_.m_135370_(PHASE) <= 2;
            }

            @Override
            public int getCooldownTime() {
                return 225;
            }

            @Override
            protected double getAttackingSpeed() {
                return 1D;
            }

            @Override
            public void m_8056_() {
                super.m_8056_();
                type = 4;
                f_19804_.m_135381_(HAS_EFFECT, true);
                mob.m_216990_(mob.m_7894_());
            }

            @Override
            protected void attack(int i) {
                if (timer == i) {
                    ServerLevel serverLevel = (ServerLevel) mob.f_19853_;
                    if (mob.m_5448_() == null) return;
                    // p is 8, or 13 above strength 2, placed 8.5 blocks from the target with
                    // angles stepping by 360 / (p - 1).
                    int p = 8;
                    p += mob.aiStrength > 2 ? 5 : 0;
                    for (int o = 0; o < p; o++) {
                        Vec3 targetPos = mob.m_5448_().m_20182_();
                        Vec3 spawnPos = CombatEvent.getOffsetPos(mob.m_5448_(), 0, 0, 8.5, mob.m_6080_() + (360F / (p - 1)) * o);
                        for (int u = 0; u < 24; u++) {
                            if (!mob.f_19853_.m_46859_(new BlockPos(spawnPos)) && mob.f_19853_.m_8055_(new BlockPos(spawnPos)).m_60767_().m_76337_()) {
                                spawnPos = spawnPos.m_82520_(0, 1, 0);
                            } else if (mob.f_19853_.m_46859_(new BlockPos(spawnPos.m_82520_(0, -1, 0)))) {
                                spawnPos = spawnPos.m_82520_(0, -1, 0);
                            }
                        }
                        EntityType entityType = getRandomEntityFromList(m_217043_(),
                                getWarrior(mob.canSummonList, mob.f_19853_),
                                mob.raidersHealthMap,
                                24);
                        // Only above strength 2, and then on a coin flip, is a drawn warrior used;
                        // otherwise EntityType.f_20493_ is summoned.
                        SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypes.SUMMON_EFFECTS.get(), mob.f_19853_,
                                mob.aiStrength > 2 && mob.f_19796_.m_188499_() && entityType != null ? entityType : EntityType.f_20493_);
                        summonEffect.m_20219_(spawnPos);
                        summonEffect.setCaster(mob);
                        summonEffect.m_7618_(EntityAnchorArgument.Anchor.EYES, targetPos);
                        serverLevel.m_7967_(summonEffect);
                    }
                    // Resets to min(strength - 2, 0), which is 0 from strength 2 upward.
                    mob.attackCounter = Math.min((-2 + mob.aiStrength), 0);
                    f_19804_.m_135381_(HAS_EFFECT, false);
                }
            }
        });

        // Lines crossbow summons up in phases 1 and 2; it needs attackCounter of only 3 or more,
        // and caps tracked summons at 1 + (phase 2 ? max / 2 : 2) + (strength above 2 ? 5 : 0).
        this.f_21345_.m_25352_(3, new DoHurtTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                // Integer division applies: strength 2 in phase 2 gives 1 + 9 + 0 = 10; strength 3
                // gives 1 + 16 + 5 = 22.
                return !f_19804_.m_135370_(IS_ATTACK)
                        && attackCounter >= 3
                        && super.m_8036_() && mob.spawnedEntityList.size() < (1 + (f_19804_.m_135370_(PHASE) == 2 ? getMaximumNumberSummonMobs() / 2 : 2) + (mob.aiStrength > 2 ? 5 : 0)) && f_19804_.m_135370_(PHASE) <= 2;
            }

            @Override
            public int getCooldownTime() {
                return 768;
            }

            @Override
            protected double getAttackingSpeed() {
                return 1D;
            }

            @Override
            public void m_8056_() {
                super.m_8056_();
                mob.m_216990_(mob.m_7894_());
                type = 4;
                f_19804_.m_135381_(HAS_EFFECT, true);
            }

            @Override
            protected void attack(int i) {
                if (timer == i) {
                    ServerLevel serverLevel = (ServerLevel) mob.f_19853_;
                    int p = mob.aiStrength > 2 ? 4 : 0;
                    for (int o = 0; o < 6 + p; o++) {
                        // With p = 0, six summons sit at -5, -3, -1, 1, 3, 5 and 3 ahead; with p =
                        // 4, (2.5 + 2) * 2 = 9 gives ten at -9 to 9.
                        Vec3 spawnPos = CombatEvent.getOffsetPos(mob, o * 2 - (2.5 + p / 2) * 2, 0, 3, mob.m_6080_());
                        for (int u = 0; u < 24; u++) {
                            if (!mob.f_19853_.m_46859_(new BlockPos(spawnPos)) && mob.f_19853_.m_8055_(new BlockPos(spawnPos)).m_60767_().m_76337_()) {
                                spawnPos = spawnPos.m_82520_(0, 1, 0);
                            } else if (mob.f_19853_.m_46859_(new BlockPos(spawnPos.m_82520_(0, -1, 0)))) {
                                spawnPos = spawnPos.m_82520_(0, -1, 0);
                            }
                        }
                        EntityType<?> sentityType = getRandomEntityFromList(mob.m_217043_(),
                                getArcherWithCrossbow(mob.canSummonList, mob.f_19853_),
                                mob.raidersHealthMap,
                                24);
                        // Null draws fall back to EntityType.f_20513_.
                        SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypes.SUMMON_EFFECTS.get(), mob.f_19853_, sentityType == null ? EntityType.f_20513_ : sentityType);
                        summonEffect.m_20219_(spawnPos);
                        summonEffect.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.getOffsetPos(mob, 0, 0, 5.35, mob.m_6080_()));
                        summonEffect.setCaster(mob);
                        serverLevel.m_7967_(summonEffect);
                        mob.attackCounter = Math.min((-2 + mob.aiStrength), 0);
                    }
                    f_19804_.m_135381_(HAS_EFFECT, false);
                }
            }
        });

        // Places shield guards in phases 1 and 2. It needs attackCounter of at least 1 -
        // min(strength - 3, 0) and fewer own RoyalGuardShield entities within 32 than the limit
        // below.
        this.f_21345_.m_25352_(4, new DoHurtTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                // The limit is (1 + (phase 2 ? 3 : 0)) * (strength above 2 ? 2 : 1): 1 in phase 1
                // at strength 2, and 8 in phase 2 at strength 3.
                return !f_19804_.m_135370_(IS_ATTACK)
                        && f_19804_.m_135370_(PHASE) <= 2
                        && attackCounter >= 1 - Math.min((-3 + mob.aiStrength), 0)
                        && super.m_8036_() && mob.f_19853_.m_6443_(RoyalGuardEntities.RoyalGuardShield.class, mob.m_20191_().m_82400_(32), m -> mob.spawnedEntityList.contains(m)).size() < (1 + (f_19804_.m_135370_(PHASE) == 2 ? 3 : 0)) * (mob.aiStrength > 2 ? 2 : 1);
            }

            @Override
            public void m_8056_() {
                super.m_8056_();
                f_19804_.m_135381_(HAS_EFFECT, true);
                mob.m_216990_(mob.m_7894_());
                type = 4;

            }

            @Override
            public int getCooldownTime() {
                return 350;
            }

            @Override
            protected double getAttackingSpeed() {
                return 1D;
            }

            @Override
            protected void attack(int i) {
                if (timer == i) {
                    ServerLevel serverLevel = (ServerLevel) mob.f_19853_;
                    // Two guards appear 4 blocks to each side and 2.5 ahead; above strength 2,
                    // three more stand at -2, 0 and 2, 4.5 ahead.
                    for (int o = 0; o < 2; o++) {
                        Vec3 spawnPos = CombatEvent.getOffsetPos(mob, o * 8 - 4, 0, 2.5, mob.m_6080_());
                        for (int u = 0; u < 30; u++) {
                            if (!mob.f_19853_.m_46859_(new BlockPos(spawnPos)) && mob.f_19853_.m_8055_(new BlockPos(spawnPos)).m_60767_().m_76337_()) {
                                spawnPos = spawnPos.m_82520_(0, 1, 0);
                            } else if (mob.f_19853_.m_46859_(new BlockPos(spawnPos.m_82520_(0, -1, 0)))) {
                                spawnPos = spawnPos.m_82520_(0, -1, 0);
                            }
                        }
                        SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypes.SUMMON_EFFECTS.get(), mob.f_19853_, ModEntityTypes.ROYAL_GUARD_SHIELD.get());
                        summonEffect.m_20219_(spawnPos);
                        summonEffect.setCaster(mob);
                        summonEffect.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.getOffsetPos(mob, 0, 0, 9.35, mob.m_6080_()));
                        serverLevel.m_7967_(summonEffect);
                    }
                    if (mob.aiStrength > 2) {
                        for (int o = 0; o < 3; o++) {
                            Vec3 spawnPos = CombatEvent.getOffsetPos(mob, o * 2 - 2, 0, 4.5, mob.m_6080_());
                            for (int u = 0; u < 30; u++) {
                                if (!mob.f_19853_.m_46859_(new BlockPos(spawnPos)) && mob.f_19853_.m_8055_(new BlockPos(spawnPos)).m_60767_().m_76337_()) {
                                    spawnPos = spawnPos.m_82520_(0, 1, 0);
                                } else if (mob.f_19853_.m_46859_(new BlockPos(spawnPos.m_82520_(0, -1, 0)))) {
                                    spawnPos = spawnPos.m_82520_(0, -1, 0);
                                }
                            }
                            SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypes.SUMMON_EFFECTS.get(), mob.f_19853_, ModEntityTypes.ROYAL_GUARD_SHIELD.get());
                            summonEffect.m_20219_(spawnPos);
                            summonEffect.setCaster(mob);
                            summonEffect.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.getOffsetPos(mob, 0, 0, 9.35, mob.m_6080_()));
                            serverLevel.m_7967_(summonEffect);
                        }
                    }
                    // At strength 2 or more the counter is left as it was, so the higher-priority
                    // summon goals can follow straight away.
                    if (mob.aiStrength <= 1) mob.attackCounter = 0;
                    f_19804_.m_135381_(HAS_EFFECT, false);
                }
            }
        });
        // The charge goal is limited to phases 1 and 2; its own canUse needs attackCounter above
        // 5.
        this.f_21345_.m_25352_(5, new ChargeAttackGoal(this){
            @Override
            public boolean m_8036_() {
                return super.m_8036_() &&
                        f_19804_.m_135370_(PHASE) <= 2;
            }
        });
        // The plain volley adds a distance under 29; the base check also needs more than 7.5 while
        // unpowered, so unpowered volleys fire from 7.5 to 29 blocks.
        this.f_21345_.m_25352_(5, new DoHurtTargetGoal(this){
            @Override
            public boolean m_8036_() {
                return super.m_8036_() &&
                        f_19804_.m_135370_(PHASE) <= 2
                        && m_20270_(m_5448_()) < 29;
            }
        });
        // A powered mob closes in on its target; the avoiding goal below takes over when it is not
        // powered.
        this.f_21345_.m_25352_(6, new ApproachTargetGoal(this, 1.1D, true){
            @Override
            public boolean m_8036_() {
                return super.m_8036_() &&
                        f_19804_.m_135370_(PHASE) <= 2
                        && f_25540_.m_5448_() != null &&
                        isPowered;
            }
        });
        // Keeps about 9.5 blocks from living entities and approaches otherwise, with speeds 0.975
        // and 1.1, while unpowered in phases 1 and 2.
        this.f_21345_.m_25352_(6, new AvoidAndApproachTargetGoal<LivingEntity>(this, LivingEntity.class, 9.5F, 0.975D, 1.1D, true) {
            @Override
            public boolean m_8036_() {
                return super.m_8036_() &&
                        f_19804_.m_135370_(PHASE) <= 2
                        && f_25015_.m_5448_() != null &&
                        !isPowered;
            }
        });
        // Idle looking is limited to phases 1 and 2, like the other movement goals.
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F){
            @Override
            public boolean m_8036_() {
                return f_19804_.m_135370_(PHASE) <= 2 && super.m_8036_();
            }
        });
        this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 3.0F, 1.0F){
            @Override
            public boolean m_8036_() {
                return f_19804_.m_135370_(PHASE) <= 2 && super.m_8036_();
            }
        });

        // Retaliates against hits, excluding ArchIllager through m_26044_, then hunts players,
        // villagers and iron golems; the player and villager goals pass 300 to m_26146_.
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this, Raider.class)).m_26044_(ArchIllager.class));
        this.f_21346_.m_25352_(2, (new NearestAttackableTargetGoal<>(this, Player.class, true)).m_26146_(300));
        this.f_21346_.m_25352_(3, (new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false)).m_26146_(300));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, false));
    }

    public boolean m_7490_() {
        return false;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        this.m_21219_();


        // Every 100 ticks the mob and each tracked summon regain 1 health.
        if (this.f_19797_ % 100 == 0) {
            this.m_5634_(1);
            spawnedEntityList.forEach(p -> p.m_5634_(1));
        }
        // While m_20145_ is true and the target is not a player, 2 more health every 8 ticks.
        if ((!(m_5448_() instanceof Player)) && this.m_20145_() && this.f_19797_ % 8 == 0) {
            this.m_5634_(2);
        }

        // Example: a stamp at tick 1000 is kept at tick 1100 (difference 100) and removed at 1120
        // (difference 120); because the purge runs every 20 ticks, a stamp lasts 109 to 128 ticks.
        if (this.f_19797_ % 20 == 0) {
            attackedByTicks.removeIf(i -> this.f_19797_ - i > 108D);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Drives the one-tick gap required by DoHurtTargetGoal.canUse after a stop.
        this.attackCooldown--;

        // Pruning here keeps the allies check, summon caps and shared healing limited to living
        // summons within 52 blocks.
        spawnedEntityList.removeIf(p -> p == null || p.m_213877_() || !p.m_6084_() || p.m_21223_() < 1 || p.m_20270_(this) > 52);

        if (this.m_20159_()) {
            // While m_20159_ is true, both rotation setters take the yaw of the m_20202_ entity.
            Entity entity = this.m_20202_();
            if (entity != null) {
                this.m_146922_(entity.m_6080_());
                this.m_5618_(entity.m_6080_());
            }
        }
        if (this.f_19853_.m_5776_()) {
            // Client only: casting particles and a sound every tick while an attack of type 3 (2 +
            // 4 particles) or type 4 (1 + 3 particles) has HAS_EFFECT raised.
            if (this.f_19804_.m_135370_(IS_ATTACK) && this.f_19804_.m_135370_(ATTACK_TYPE) == 3 && this.f_19804_.m_135370_(HAS_EFFECT)) {
                Vec3 pos = this.m_20182_();
                for (int i = 0; i < 2; ++i) {
                    double d0 = this.f_19796_.m_188583_() * 0.2D;
                    double d1 = this.f_19796_.m_188583_() * 0.2D;
                    double d2 = this.f_19796_.m_188583_() * 0.2D;
                    this.f_19853_.m_7106_(ParticleTypes.f_123759_, pos.f_82479_ + d0, pos.f_82480_ + d1, pos.f_82481_ + d2, -d0, -d1, -d2);
                }
                for (int i = 0; i < 4; ++i) {
                    double d0 = this.f_19796_.m_188583_() * 0.15D;
                    double d1 = this.f_19796_.m_188583_() * 0.15D;
                    double d2 = this.f_19796_.m_188583_() * 0.15D;
                    this.f_19853_.m_7106_(ParticleTypes.f_123810_, pos.f_82479_ + d0, pos.f_82480_ + d1, pos.f_82481_ + d2, -d0, -d1, -d2);
                }
                m_216990_(SoundEvents.f_12558_);
            }
            if (this.f_19804_.m_135370_(IS_ATTACK) && this.f_19804_.m_135370_(ATTACK_TYPE) == 4 && this.f_19804_.m_135370_(HAS_EFFECT)) {
                Vec3 pos = this.m_20182_();
                for (int i = 0; i < 1; ++i) {
                    double d0 = this.f_19796_.m_188583_() * 0.2D;
                    double d1 = this.f_19796_.m_188583_() * 0.2D;
                    double d2 = this.f_19796_.m_188583_() * 0.2D;
                    this.f_19853_.m_7106_(ParticleTypes.f_123759_, pos.f_82479_ + d0, pos.f_82480_ + d1, pos.f_82481_ + d2, -d0, -d1, -d2);
                }

                for (int i = 0; i < 3; ++i) {
                    double d0 = this.f_19796_.m_188583_() * 0.15D;
                    double d1 = this.f_19796_.m_188583_() * 0.15D;
                    double d2 = this.f_19796_.m_188583_() * 0.15D;
                    this.f_19853_.m_7106_(ParticleTypes.f_123810_, pos.f_82479_ + d0, pos.f_82480_ + d1, pos.f_82481_ + d2, -d0, -d1, -d2);
                }
                m_216990_(SoundEvents.f_12558_);
            }
        }
        if (this.m_5448_() != null && !this.f_19853_.m_5776_()) {
            // Server dodge. It needs the mob unpowered, past ticksEffect, in phase 1 or 2, and
            // either idle or past the first 12 / speed ticks of an attack; then either recently
            // hurt (f_20916_ above 0) or the target within 8 blocks with a 1-in-18 roll, plus a
            // final 1-in-8 roll. Example: strength 4 gives speed 1.5, so the attack must be past
            // tick 8.
            if (!isPowered && (!this.f_19804_.m_135370_(IS_ATTACK) || timer > 12D / Math.min((1D + (aiStrength > 2 ? (aiStrength - 2) * 0.25 : 0)), 1.85))
                    && f_19797_ > ticksEffect && this.f_19804_.m_135370_(PHASE) <= 2 && (this.f_20916_ > 0 || (this.m_5448_().m_20270_(this) < 8 && f_19796_.m_188503_(18) == 0)) && f_19796_.m_188503_(8) == 0) {
                m_216990_(SoundEvents.f_11852_);

                // Launches a teleport projectile from the current spot and sets m_20331_ and
                // m_6842_ for the 11 ticks until the jump fires.
                MagicTeleportProjectile newProjectile = ModEntityTypes.ORB2.get().m_20615_(this.f_19853_);
                if (newProjectile != null) {
                    newProjectile.m_5602_(this);
                    newProjectile.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.deltaMovement(0, 0, 8, m_6080_()));
                    newProjectile.m_20256_(CombatEvent.deltaMovement(0, 0, 0, m_6080_()));
                    newProjectile.m_5602_(this);
                    newProjectile.m_20219_(CombatEvent.getOffsetPos(this, 0, 1.18, 0, m_6080_()));
                    this.f_19853_.m_7967_(newProjectile);
                }
                m_20331_(true);
                m_6842_(true);
                ticksEffect = f_19797_ + 11;
            }
            // When the delay ends, up to 64 positions from DefaultRandomPos within 16 horizontally
            // and 11 vertically, biased toward the target, are tried; a squared distance of 64 or
            // more keeps the landing at least 8 blocks from the target.
            if (f_19797_ == ticksEffect) {
                m_216990_(SoundEvents.f_11852_);

                for (int i = 0; i < 64; ++i) {
                    Vec3 randomPos = DefaultRandomPos.m_148407_(this, 16, 11, m_5448_().m_20182_());
                    if (randomPos != null && m_5448_().m_20238_(randomPos) >= 64 && this.m_20984_(randomPos.m_7096_(), randomPos.m_7098_(), randomPos.m_7094_(), true)) {
                        MagicTeleportProjectile newProjectile = ModEntityTypes.ORB2.get().m_20615_(this.f_19853_);
                        if (newProjectile != null) {
                            newProjectile.m_5602_(this);
                            newProjectile.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.deltaMovement(0, 0, 8, m_6080_()));
                            newProjectile.m_20256_(CombatEvent.deltaMovement(0, 0, 0, m_6080_()));
                            newProjectile.m_5602_(this);
                            newProjectile.m_20219_(CombatEvent.getOffsetPos(this, 0, 1.18, 0, m_6080_()));
                            this.f_19853_.m_7967_(newProjectile);
                        }
                        break;
                    }
                }
                // Both flags are cleared whether or not any try succeeded, so the window always
                // ends on this tick.
                m_20331_(false);
                m_6842_(false);
            }
        } else {
            if (!this.f_19853_.f_46443_) {
                // Without a target, a pending jump still fires, searching within 11 and 9 of the
                // mob's own position and at least 8 blocks from it.
                if (f_19797_ == ticksEffect) {
                    m_216990_(SoundEvents.f_11852_);

                    for (int i = 0; i < 64; ++i) {
                        Vec3 randomPos = DefaultRandomPos.m_148407_(this, 11, 9, m_20182_());
                        if (randomPos != null && m_20238_(randomPos) >= 64 && this.m_20984_(randomPos.m_7096_(), randomPos.m_7098_(), randomPos.m_7094_(), true)) {
                            MagicTeleportProjectile newProjectile = ModEntityTypes.ORB2.get().m_20615_(this.f_19853_);
                            if (newProjectile != null) {
                                newProjectile.m_5602_(this);
                                newProjectile.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.deltaMovement(0, 0, 8, m_6080_()));
                                newProjectile.m_20256_(CombatEvent.deltaMovement(0, 0, 0, m_6080_()));
                                newProjectile.m_5602_(this);
                                newProjectile.m_20219_(CombatEvent.getOffsetPos(this, 0, 1.18, 0, m_6080_()));
                                this.f_19853_.m_7967_(newProjectile);
                            }
                            break;
                        }
                    }
                    m_20331_(false);
                    m_6842_(false);
                }
            }
        }
    }

    // Sounds
    @NotNull
    @Override
    protected SoundEvent m_7894_() {
        // Spell sound, also played when each summon or charge goal starts.
        return ModSounds.ARCH_ILLAGER_SPELL.get();
    }
    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        // Phase 4 swaps the idle and hurt sounds; phase 5 goes back to the regular ones.
        return this.f_19804_.m_135370_(PHASE) == 4
                ? ModSounds.ARCH_ILLAGER_ENDER_IDLE.get()
                : ModSounds.ARCH_ILLAGER_IDLE.get();
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(@NotNull DamageSource source) {
        return this.f_19804_.m_135370_(PHASE) == 4
                ? ModSounds.HEART_HURT.get()
                : ModSounds.ARCH_ILLAGER_HURT.get();
    }

    @Override
    public void m_7895_(int index, boolean flag) {

    }

    @NotNull
    @Override
    public SoundEvent m_7930_() {
        return ModSounds.ARCH_ILLAGER_CELEBRATE.get();
    }

    public boolean isPhaseSwitching() {
        return this.f_19804_.m_135370_(IS_PHASE_SWITCHING);
    }

    /**
     * Spell-casting goal that only turns the mob's head toward its target each tick, using m_8085_
     * and m_8132_ as the turn limits.
     */
    class ArchIllagerCastingSpellGoal extends SpellcasterCastingSpellGoal {
        ArchIllagerCastingSpellGoal() {
            super(ArchIllager.this);
        }

        @Override
        public void m_8037_() {
            if (ArchIllager.this.m_5448_() != null) {
                ArchIllager.this.m_21563_().m_24960_(ArchIllager.this.m_5448_(), (float) ArchIllager.this.m_8085_(), (float) ArchIllager.this.m_8132_());
            }

        }
    }

    // ANIMATIONS CODES
    public void registerControllers(AnimationData data) {
        // Four controllers run side by side: body animation, body rotation and two staff layers;
        // the floats are transition lengths of 3 and 5 ticks.
        data.addAnimationController(new AnimationController<>(this, "controller", 3F, this::predicate));
        data.addAnimationController(new AnimationController<>(this, "body_rot_controller", 3F, this::bodyRot));
        data.addAnimationController(new AnimationController<>(this, "orb_controller", 5F, this::orb));
        data.addAnimationController(new AnimationController<>(this, "orb_move_controller", 5F, this::orb2));

    }

    /**
     * Picks the body animation by priority: phase switch, then attack type, then walking or idle
     * in phases 1 and 2, and otherwise the idle2 or walk2 loop based on the m_20202_ entity.
     */
    private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
        event.getController().setAnimationSpeed(1);
        Entity livingEntity = this;
        Vec3 velocity = livingEntity.m_20184_();
        float groundSpeed = Mth.m_14116_((float) (velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_));
        if (this.f_19804_.m_135370_(IS_PHASE_SWITCHING)) {
            // Only phase 3 has a switching animation; switching out of phase 1 keeps whatever
            // animation was set last.
            if (this.f_19804_.m_135370_(PHASE) == 3) {
                event.getController().setAnimationSpeed(1);
                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation("death", ILoopType.EDefaultLoopTypes.LOOP)
                );
            } else if (this.f_19804_.m_135370_(PHASE) == 1) {
            }
        } else if (this.f_19804_.m_135370_(IS_ATTACK)) {
            if (this.f_19804_.m_135370_(ATTACK_TYPE) == 1) {
                // Volley animations follow the goal's attack speed. Example: strength 3 gives
                // 1.25, so type 1 plays at 0.875 and type 2 at 1.125; the cap of 1.85 is reached
                // from strength 6.
                event.getController().setAnimationSpeed(Math.min((1D + (aiStrength > 2 ? (aiStrength - 2) * 0.25 : 0)), 1.85) * 0.7D);
                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation("attack", ILoopType.EDefaultLoopTypes.LOOP));
            } else if (this.f_19804_.m_135370_(ATTACK_TYPE) == 2) {
                event.getController().setAnimationSpeed(Math.min((1D + (aiStrength > 2 ? (aiStrength - 2) * 0.25 : 0)), 1.85) * 0.9D);
                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation("attack2", ILoopType.EDefaultLoopTypes.LOOP));
            } else if (this.f_19804_.m_135370_(ATTACK_TYPE) == 3) {
                event.getController().setAnimationSpeed(1.1D);
                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation("summon", ILoopType.EDefaultLoopTypes.LOOP));
            } else if (this.f_19804_.m_135370_(ATTACK_TYPE) == 4) {
                event.getController().setAnimationSpeed(1.1D);
                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation("spawn_mob2", ILoopType.EDefaultLoopTypes.LOOP));
            }
        } else if (this.f_19804_.m_135370_(PHASE) <= 2) {
            // Limb swing within plus or minus 0.15 counts as standing.
            if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("idle", ILoopType.EDefaultLoopTypes.LOOP));
            } else {
                // Walk speed is horizontal speed * 20 * 0.8, clamped to 0.15 to 2.1; example: 0.1
                // blocks per tick gives 1.6.
                event.getController().setAnimationSpeed(Math.max(Math.min(groundSpeed * (20F) * 0.8, 2.1), 0.15D));
                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation("walk", ILoopType.EDefaultLoopTypes.LOOP));
            }
        } else {
            // In later phases the walk2 loop plays when the m_20202_ entity moves faster than
            // 0.15, the limb swing is outside the idle band, or the mob was recently hurt; idle2
            // plays otherwise or when there is no such entity.
            livingEntity = this.m_20202_();
            if (livingEntity != null) {
                velocity = livingEntity.m_20184_();
                if (velocity.m_165924_() > 0.15F || !(event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) || this.f_20916_ > 0) {
                    event.getController().setAnimationSpeed(1.5);
                    event.getController().setAnimation(new AnimationBuilder()
                            .addAnimation("walk2", ILoopType.EDefaultLoopTypes.LOOP));
                } else {
                    event.getController().setAnimation(new AnimationBuilder().addAnimation("idle2", ILoopType.EDefaultLoopTypes.LOOP));
                }
            } else {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("idle2", ILoopType.EDefaultLoopTypes.LOOP));
            }
        }
        return PlayState.CONTINUE;
    }

    private <P extends IAnimatable> PlayState orb(AnimationEvent<P> event) {
        if (this.f_19804_.m_135370_(IS_PHASE_SWITCHING) && this.f_19804_.m_135370_(PHASE) == 3) {
            event.getController().setAnimationSpeed(1D);
            event.getController().setAnimation(new AnimationBuilder()
                    .addAnimation("staff_death", ILoopType.EDefaultLoopTypes.LOOP));
        }
        event.getController().setAnimationSpeed(0.48D);
        event.getController().setAnimation(new AnimationBuilder()
                .addAnimation("staff", ILoopType.EDefaultLoopTypes.LOOP));
        return PlayState.CONTINUE;
    }

    private <P extends IAnimatable> PlayState bodyRot(AnimationEvent<P> event) {
        // The rot loop plays only for a powered volley (type 2) while HAS_EFFECT is true;
        // staff_attack plays otherwise.
        if (this.f_19804_.m_135370_(ATTACK_TYPE) == 2 && this.f_19804_.m_135370_(HAS_EFFECT)) {
            event.getController().setAnimationSpeed(0.8D);
            event.getController().setAnimation(new AnimationBuilder()
                    .addAnimation("rot", ILoopType.EDefaultLoopTypes.LOOP));
        } else {
            event.getController().setAnimationSpeed(0.9D);
            event.getController().setAnimation(new AnimationBuilder()
                    .addAnimation("staff_attack", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }

    private <P extends IAnimatable> PlayState orb2(AnimationEvent<P> event) {
        // While attacking, the moving staff layer plays staff_attack2 for the charge (type 3) and
        // staff_attack for every other type; outside attacks it plays the "null" loop.
        if (this.f_19804_.m_135370_(IS_ATTACK)) {
            if (this.f_19804_.m_135370_(ATTACK_TYPE) != 3) {
                event.getController().setAnimationSpeed(0.8D);
                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation("staff_attack", ILoopType.EDefaultLoopTypes.LOOP));
            } else {
                event.getController().setAnimationSpeed(0.9D);
                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation("staff_attack2", ILoopType.EDefaultLoopTypes.LOOP));
            }
            return PlayState.CONTINUE;
        }
        event.getController().setAnimationSpeed(1D);
        event.getController().setAnimation(new AnimationBuilder()
                .addAnimation("null", ILoopType.EDefaultLoopTypes.LOOP));
        return PlayState.CONTINUE;
    }

    public AnimationFactory getFactory() {
        return this.factory;
    }

    // GOALS CODES
    static class SwitchGoal extends Goal {
        private final ArchIllager mob;

        public SwitchGoal(ArchIllager entity) {
            super();
            // Claims LOOK, MOVE and JUMP, so the attack goals, which share LOOK and MOVE, cannot
            // run alongside it.
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE, Goal.Flag.JUMP));
            this.mob = entity;
        }

        public boolean m_8036_() {
            // Example with 160 max health: phase 1 switches once health falls below 88; phase 3
            // always qualifies, because it is reached only through the lethal-damage branch.
            return mob.f_19804_.m_135370_(PHASE) == 1 && mob.m_21223_() < (mob.m_21233_() * 0.55)
                    || mob.f_19804_.m_135370_(PHASE) == 3;
        }

        public boolean m_6767_() {
            return false;
        }

        @Override
        public boolean m_8045_() {
            // Lasts while timer < 15 for the first switch, and while timer < 157 in phase 3.
            return mob.timer < 15 + (mob.f_19804_.m_135370_(PHASE) == 3 ? 142 : 0);
        }

        @Override
        public void m_8056_() {
            mob.timer = 0;
            // Raising the flag makes m_6469_ refuse damage for the whole switch.
            mob.f_19804_.m_135381_(IS_PHASE_SWITCHING, true);
            if (mob.f_19804_.m_135370_(PHASE) == 3) {
                // Raises the base value of f_22276_ by half; with the 160 from createAttributes it
                // becomes 240.
                mob.m_21051_(Attributes.f_22276_).m_22100_(mob.m_21051_(Attributes.f_22276_).m_22115_() * 1.5D);
                mob.f_19853_.m_45955_(TargetingConditions.m_148353_(), mob, mob.m_20191_().m_82400_(32)).forEach(player -> {
                    Vec3 playerPos = player.m_20182_();
                    Vec3 ownPos = mob.m_20182_();
                    double dist = Math.sqrt((ownPos.f_82479_ - playerPos.f_82479_) * (ownPos.f_82479_ - playerPos.f_82479_) +
                            (ownPos.f_82481_ - playerPos.f_82481_) * (ownPos.f_82481_ - playerPos.f_82481_)) * 1D;

                    // The sound is placed 13 blocks from each player toward the mob horizontally.
                    // Example: player at x = 0 and mob at x = 26 gives a distance of 26 and soundX
                    // = 0 + 13 / 26 * 26 = 13.
                    double soundX = playerPos.f_82479_ + 13D / dist * (ownPos.f_82479_ - playerPos.f_82479_);
                    double soundZ = playerPos.f_82481_ + 13D / dist * (ownPos.f_82481_ - playerPos.f_82481_);
                    ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSoundPacket(ModSounds.ARCH_ILLAGER_DIE.get(), SoundSource.NEUTRAL, soundX, player.m_20186_(), soundZ, 32, 1, player.m_217043_().m_188505_()));
                });
            }
        }

        @Override
        public void m_8041_() {
            mob.timer = 0;
            // stop always advances PHASE, so a switch cut short still moves on: 1 to 2, or 3 to 4.
            mob.f_19804_.m_135381_(PHASE, mob.f_19804_.m_135370_(PHASE) + 1);
            mob.f_19804_.m_135381_(IS_PHASE_SWITCHING, false);
            // Entering phase 4 refills health to the current maximum, which is the raised value
            // set at the start of phase 3.
            if (mob.f_19804_.m_135370_(PHASE) == 4) {
                mob.m_21153_(mob.m_21233_());
            }
        }

        @Override
        public void m_8037_() {
            // Navigation is stopped every tick so the mob stays in place for the whole switch.
            mob.m_21573_().m_26573_();
            // On the first tick of phase 3 the mob regains 3.5 health, capped at max, and summons
            // the Heart of Ender through a SummonHeartOfEnderEffect; attackCounter restarts at 0.
            if (mob.timer == 1 && mob.f_19804_.m_135370_(PHASE) == 3) {
                mob.m_21153_(Math.min(mob.m_21223_() + 3.5F, mob.m_21233_()));
                SummonHeartOfEnderEffect summonEffect = SummonHeartOfEnderEffect.spawnSummonEffect(ModEntityTypes.ENDER_SUMMONER.get(), mob.f_19853_, ModEntityTypes.HEART_OF_ENDER.get());
                summonEffect.m_20219_(mob.m_20182_());
                summonEffect.setCaster(mob);
                mob.f_19853_.m_7967_(summonEffect);
                mob.attackCounter = 0;
            }
            mob.timer++;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Base ranged attack goal: plays a timed animation and fires magic cube projectiles at the
     * action tick. Summon goals subclass it, replacing attack and usually canUse, the cooldown and
     * the speed.
     */
    static class DoHurtTargetGoal extends Goal {
        protected final ArchIllager mob;
        /**
         * Animation type written to ATTACK_TYPE every tick; hasNext mode increments it between
         * chained animations.
         */
        protected int type;
        /**
         * Tick number before which canUse refuses, set in start to now plus getCooldownTime; each
         * anonymous subclass instance keeps its own value.
         */
        protected int cooldownticks;
        /**
         * When false, the default, navigation is stopped every tick; when true the mob walks
         * toward its target while attacking.
         */
        protected boolean canMoving;
        /**
         * When true, finishing one animation starts the next with type + 1, as long as the
         * target's f_20916_ is above 0.
         */
        protected boolean hasNext;

        public DoHurtTargetGoal(ArchIllager entity) {
            super();
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.mob = entity;
        }

        public boolean m_8036_() {
            // Per-goal cooldown first, then the shared checks: attackCooldown spent, a target in
            // sight per m_142582_, m_33736_ false, distance over 7.5 unless powered, and
            // attackCounter at most 5.
            if (this.cooldownticks >= mob.f_19797_) {
                return false;

            } else
                return this.mob.attackCooldown <= 0 && this.mob.m_5448_() != null
                        && !this.mob.m_33736_() && mob.m_142582_(mob.m_5448_())
                        && (mob.m_20270_(mob.m_5448_()) > 7.5 && !mob.isPowered || mob.isPowered) && mob.attackCounter <= 5;

        }

        public int getCooldownTime() {
            return 0;
        }

        @Override
        public boolean m_8045_() {
            if (!hasNext) {
                return isAttacking();
            } else if (!isAttacking()) {
                mob.timer = 0;
                type++;
                return mob.m_5448_() != null && mob.m_5448_().f_20916_ > 0;
            }
            return true;
        }

        protected boolean isAttacking() {
            return mob.timer < getAnimationTick();
        }

        protected double getAttackingSpeed() {
            // 1 up to strength 2, then +0.25 per level above 2, capped at 1.85. Example: strength
            // 3 gives 1.25, so the animation lasts int(16 / 1.25) = 12 ticks and the action lands
            // at int(9 / 1.25) = 7.
            return Math.min((1D + (mob.aiStrength > 2 ? (mob.aiStrength - 2) * 0.25 : 0)), 1.85);
        }

        protected int getAnimationTick() {
            return (int) (16D / getAttackingSpeed());
        }

        protected int getAnimationActionTick() {
            return (int) (9D / getAttackingSpeed());
        }

        public boolean m_6767_() {
            return false;
        }


        @Override
        public void m_8056_() {
            mob.timer = 0;
            cooldownticks = mob.f_19797_ + getCooldownTime();
            // Powered mobs use type 2; the plain volley is type 1.
            type = mob.isPowered ? 2 : 1;
            mob.f_19804_.m_135381_(IS_ATTACK, true);
        }

        @Override
        public void m_8037_() {
            // timer is advanced before attack, so the action fires on the tick timer reaches the
            // action tick, counting from 1.
            mob.timer++;
            attack(getAnimationActionTick());
            if (!canMoving) mob.m_21573_().m_26573_();
            if (mob.m_5448_() != null) {
                mob.m_7618_(EntityAnchorArgument.Anchor.EYES, mob.m_5448_().m_20182_());
                if (canMoving) mob.m_21573_().m_5624_(mob.m_5448_(), 1D);
            }
            // Written every tick, so a type changed by a subclass start or by hasNext reaches
            // clients on the next tick.
            mob.f_19804_.m_135381_(ATTACK_TYPE, type);

        }

        protected void attack(int i) {
            // Warning sound 7 ticks before the action tick.
            if (mob.timer == i - 7) {
                mob.m_216990_(ModSounds.ARCH_ILLAGER_ATTACK.get());
            }
            if (mob.timer == i) {
                // Each base volley raises the shared counter that gates the summon goals and
                // ChargeAttackGoal.
                mob.attackCounter++;

                if (mob.aiStrength > 2) {
                    // Above strength 2: three projectiles spread at -30, 0 and +30 degrees, or six
                    // at -75 to +75 degrees in 30-degree steps when powered.
                    for (int o = 0; o < (mob.isPowered ? 6 : 3); o++) {
                        MagicCubeProjectile newProjectile = ModEntityTypes.ORB.get().m_20615_(mob.f_19853_);
                        if (newProjectile != null) {
                            double horizontal = 0.4D;
                            // Vertical aim uses the height gap clamped to plus or minus 8, divided
                            // by distance, times 0.8, divided by 8. Example: a target 4 blocks
                            // higher at 10 blocks gives 0.04, and horizontal = sqrt(1 - 0.0016),
                            // about 0.999.
                            float y = mob.m_5448_() == null ? 0 : (float) ((Math.min(Math.max(mob.m_5448_().m_20186_() - mob.m_20186_(), -8), 8) / mob.m_20270_(mob.m_5448_()) * 0.8D)) / 8F;
                            horizontal = (float) Math.sqrt(Math.max((1F - y * y), 0.15));
                            if (!mob.isPowered) {
                                newProjectile.m_20256_(CombatEvent.deltaMovement(0, y, horizontal * 0.24F, mob.m_6080_() + 30 * (o - 1)));
                            } else {
                                // A powered volley sets the counter to -1, so more volleys are
                                // needed before the next charge or summon.
                                mob.attackCounter = -1;
                                newProjectile.m_20256_(CombatEvent.deltaMovement(0, y, horizontal * 0.55F, mob.m_6080_() + 30F * (o - 2.5F)));
                            }
                            newProjectile.m_5602_(mob);
                            newProjectile.m_20219_(CombatEvent.getOffsetPos(mob, 0, 1.18, 1, mob.m_6080_()));
                            mob.f_19853_.m_7967_(newProjectile);
                        }
                    }
                } else {
                    // At strength 2 or lower: 5 projectiles from -60 to +60 degrees when powered,
                    // 3 at -30, 0 and +30 in phase 2, and otherwise one aimed straight ahead.
                    for (int o = 0; o < (mob.isPowered ? 5 : mob.f_19804_.m_135370_(PHASE) == 2 ? 3 : 1); o++) {
                        MagicCubeProjectile newProjectile = ModEntityTypes.ORB.get().m_20615_(mob.f_19853_);
                        if (newProjectile != null) {
                            double horizontal = 0.3D;
                            float y = mob.m_5448_() == null ? 0 : (float) ((Math.min(Math.max(mob.m_5448_().m_20186_() - mob.m_20186_(), -8), 8) / mob.m_20270_(mob.m_5448_()) * 0.8D)) / 8F;
                            horizontal = (float) Math.sqrt(Math.max((1F - y * y), 0.1));
                            if (!mob.isPowered) {
                                if (mob.f_19804_.m_135370_(PHASE) == 2) {
                                    newProjectile.m_20256_(CombatEvent.deltaMovement(0, y, horizontal * 0.3F, mob.m_6080_() + 30 * (o - 1)));
                                } else {
                                    newProjectile.m_20256_(CombatEvent.deltaMovement(0, y, horizontal * 0.2F, mob.m_6080_()));
                                }
                            } else {
                                mob.attackCounter = -1;
                                newProjectile.m_20256_(CombatEvent.deltaMovement(0, y, horizontal * 0.5D, mob.m_6080_() + 30 * (o - 2)));
                            }
                            newProjectile.m_5602_(mob);
                            newProjectile.m_20219_(CombatEvent.getOffsetPos(mob, 0, 1.18, 1, mob.m_6080_()));
                            mob.f_19853_.m_7967_(newProjectile);
                        }
                    }
                }
                // The powered state lasts for a single volley.
                mob.isPowered = false;
            }

        }

        @Override
        public void m_8041_() {
            mob.timer = 0;
            // Forces one idle tick before another attack goal's canUse can pass, because
            // attackCooldown must drop back to 0 first.
            mob.attackCooldown = 1;
            mob.f_19804_.m_135381_(IS_ATTACK, false);
            // m_21561_ receives whether the target still exists and is alive.
            mob.m_21561_(mob.m_5448_() != null && mob.m_5448_().m_6084_());
        }
    }

    /**
     * Charge and blink attack taken once attackCounter passes 5. At its action tick the mob gains
     * the f_19609_ effect and becomes powered; the goal lasts while that effect remains, and its
     * stop teleports the mob toward its target.
     */
    static class ChargeAttackGoal extends Goal {
        protected final ArchIllager mob;
        protected int type;
        protected boolean canMoving;
        protected boolean hasNext;

        public ChargeAttackGoal(ArchIllager entity) {
            super();
            this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
            this.mob = entity;
        }

        public boolean m_8036_() {
            // Needs a target, attackCounter above 5 and m_33736_ false; the base volley's own
            // limit of 5 means the two never qualify at once.
            return mob.m_5448_() != null && mob.attackCounter > 5 && !mob.m_33736_();
        }

        @Override
        public boolean m_8045_() {
            if (!hasNext) {
                return isAttacking();
            } else if (!isAttacking()) {
                mob.timer = 0;
                mob.m_216990_(mob.m_7894_());
                type++;
                return mob.m_5448_() != null && mob.m_5448_().f_20916_ > 0;
            }
            return true;
        }

        protected boolean isAttacking() {
            // The goal keeps going past tick 26 for as long as the f_19609_ effect applied at the
            // action tick remains.
            return mob.timer < getAnimationTick() || mob.m_21023_(MobEffects.f_19609_);
        }

        protected int getAnimationTick() {
            return 26;
        }

        protected int getAnimationActionTick() {
            return 18;
        }

        public boolean m_6767_() {
            // Returns true only when f_20916_ is above 0 and the target is within 6 blocks;
            // SwitchGoal and DoHurtTargetGoal always return false here.
            return mob.f_20916_ > 0 && mob.m_5448_() != null && mob.m_20270_(mob.m_5448_()) < 6;
        }


        @Override
        public void m_8056_() {
            mob.timer = 0;
            type = 3;
            // Raising HAS_EFFECT and setting type 3 shows the charge particles and animation until
            // the action tick clears the flag.
            mob.f_19804_.m_135381_(HAS_EFFECT, true);
            mob.f_19804_.m_135381_(IS_ATTACK, true);

            mob.f_19853_.m_45955_(TargetingConditions.m_148353_(), mob, mob.m_20191_().m_82400_(32)).forEach(player -> {
                Vec3 playerPos = player.m_20182_();
                Vec3 ownPos = mob.m_20182_();
                double dist = Math.sqrt((ownPos.f_82479_ - playerPos.f_82479_) * (ownPos.f_82479_ - playerPos.f_82479_) +
                        (ownPos.f_82481_ - playerPos.f_82481_) * (ownPos.f_82481_ - playerPos.f_82481_)) * 1D;

                double soundX = playerPos.f_82479_ + 13D / dist * (ownPos.f_82479_ - playerPos.f_82479_);
                double soundZ = playerPos.f_82481_ + 13D / dist * (ownPos.f_82481_ - playerPos.f_82481_);
                ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSoundPacket(ModSounds.ARCH_ILLAGER_DISAPPEAR.get(), SoundSource.NEUTRAL, soundX, player.m_20186_(), soundZ, 32, 1, player.m_217043_().m_188505_()));
            });
        }

        @Override
        public void m_8037_() {
            mob.timer++;
            attack(getAnimationActionTick());
            // Above strength 3, beams appear around the target's block: tick 26 on a coin flip
            // (11.5 east, yaw 90), tick 28 always (12.5 south, yaw 0) and tick 30 on a coin flip
            // (3 east, 12 north, yaw 180).
            if (mob.aiStrength > 3 && mob.m_5448_() != null) {
                if (mob.timer == 28) {
                    HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypes.HEART_OF_ENDER_HEAD.get(), mob.f_19853_);
                    voidBeam.m_20035_(mob.m_5448_().m_20183_().m_7637_(0, 0, 12.5), 0, 0);
                    voidBeam.m_146922_(0);
                    voidBeam.setCaster(mob);
                    mob.f_19853_.m_7967_(voidBeam);
                }
                if (mob.timer == 30 && mob.m_217043_().m_188499_()) {
                    HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypes.HEART_OF_ENDER_HEAD.get(), mob.f_19853_);
                    voidBeam.m_20035_(mob.m_5448_().m_20183_().m_7918_(3, 0, -12), 0, 0);
                    voidBeam.m_146922_(180F);
                    voidBeam.setCaster(mob);
                    mob.f_19853_.m_7967_(voidBeam);
                }
                if (mob.timer == 26 && mob.m_217043_().m_188499_()) {
                    HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypes.HEART_OF_ENDER_HEAD.get(), mob.f_19853_);
                    voidBeam.m_20035_(mob.m_5448_().m_20183_().m_7637_(11.5, 0, 0), 0, 0);
                    voidBeam.m_146922_(90F);
                    voidBeam.setCaster(mob);
                    mob.f_19853_.m_7967_(voidBeam);
                }
            }
            // Above strength 5, shooting heads appear at ticks 19 and 21 always, and at 22 and 23
            // on coin flips, at fixed offsets around the target's block, each turned toward the
            // target.
            if (mob.aiStrength > 5 && mob.m_5448_() != null) {
                if (mob.timer == 19) {
                    HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(), mob.f_19853_);
                    voidBeam.m_20035_(mob.m_5448_().m_20183_().m_7637_(19.5, 0, 9), 0, 0);
                    voidBeam.m_7618_(EntityAnchorArgument.Anchor.EYES, mob.m_5448_().m_20182_());
                    voidBeam.setCaster(mob);
                    mob.f_19853_.m_7967_(voidBeam);
                }
                if (mob.timer == 21) {
                    HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(), mob.f_19853_);
                    voidBeam.m_20035_(mob.m_5448_().m_20183_().m_7637_(-19.5, 0, 9.5), 0, 0);
                    voidBeam.m_7618_(EntityAnchorArgument.Anchor.EYES, mob.m_5448_().m_20182_());
                    voidBeam.setCaster(mob);
                    mob.f_19853_.m_7967_(voidBeam);
                }
                if (mob.timer == 23 && mob.m_217043_().m_188499_()) {
                    HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(), mob.f_19853_);
                    voidBeam.m_20035_(mob.m_5448_().m_20183_().m_7637_(9.5, 0, 17.5), 0, 0);
                    voidBeam.m_7618_(EntityAnchorArgument.Anchor.EYES, mob.m_5448_().m_20182_());
                    voidBeam.setCaster(mob);
                    mob.f_19853_.m_7967_(voidBeam);
                }
                if (mob.timer == 22 && mob.m_217043_().m_188499_()) {
                    HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(), mob.f_19853_);
                    voidBeam.m_20035_(mob.m_5448_().m_20183_().m_7637_(-12.5, 0, -16.5), 0, 0);
                    voidBeam.m_7618_(EntityAnchorArgument.Anchor.EYES, mob.m_5448_().m_20182_());
                    voidBeam.setCaster(mob);
                    mob.f_19853_.m_7967_(voidBeam);
                }
            }
            if (!canMoving) mob.m_21573_().m_26573_();
            if (mob.m_5448_() != null) {
                mob.m_7618_(EntityAnchorArgument.Anchor.EYES, mob.m_5448_().m_20182_());
                if (canMoving) mob.m_21573_().m_5624_(mob.m_5448_(), 1D);
            }
            mob.f_19804_.m_135381_(ATTACK_TYPE, type);


        }

        protected void attack(int i) {
            // At tick 18 the counter restarts at 0, the mob becomes powered, m_20331_(true) is set
            // and a teleport projectile is launched.
            if (mob.timer == i) {
                mob.attackCounter = 0;
                mob.isPowered = true;
                mob.f_19804_.m_135381_(HAS_EFFECT, false);
                mob.m_20331_(true);
                // Effect length is 33 to 52 ticks at strength 2 or lower, so with application at
                // tick 18 the goal can last until about tick 70; higher strengths use a fixed 91
                // ticks with both visibility flags false.
                if (mob.aiStrength <= 2) {
                    mob.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 33 + mob.m_217043_().m_188503_(20), 0));
                } else {
                    mob.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 91, 0, false, false));
                }
                mob.m_216990_(SoundEvents.f_11852_);

                MagicTeleportProjectile newProjectile = ModEntityTypes.ORB2.get().m_20615_(mob.f_19853_);
                if (newProjectile != null) {
                    newProjectile.m_5602_(mob);
                    newProjectile.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.deltaMovement(0, 0, 8, mob.m_6080_()));
                    newProjectile.m_20256_(CombatEvent.deltaMovement(0, 0, 0, mob.m_6080_()));
                    newProjectile.m_5602_(mob);
                    newProjectile.m_20219_(CombatEvent.getOffsetPos(mob, 0, 1.18, 0, mob.m_6080_()));
                    mob.f_19853_.m_7967_(newProjectile);
                }
            } else if (mob.timer == i - 4) {
                // A spell sound 4 ticks before the action, at tick 14.
                mob.m_216990_(mob.m_7894_());
            }
        }

        @Override
        public void m_8041_() {
            mob.timer = 0;
            // Stop leaves the mob powered, so the next base volley is the wide, range-free one.
            mob.isPowered = true;
            mob.m_20331_(false);
            mob.f_19804_.m_135381_(IS_ATTACK, false);
            mob.m_21561_(mob.m_5448_() != null && mob.m_5448_().m_6084_());
            mob.m_216990_(SoundEvents.f_11852_);

            if (mob.m_5448_() != null) {
                // Up to 64 attempts at teleportTowards; setting i to 64 ends the loop after the
                // first success.
                for (int i = 0; i < 64; ++i) {
                    if (mob.teleportTowards(mob.m_5448_())) {
                        i = 64;
                    }
                }
            } else {
                // Without a target the attempts are aimed relative to the mob's own position.
                for (int i = 0; i < 64; ++i) {
                    if (mob.teleportTowards(mob)) {
                        i = 64;
                    }
                }
            }
            // A second teleport projectile is spawned at the final position, whether or not any
            // attempt succeeded.
            MagicTeleportProjectile newProjectile = ModEntityTypes.ORB2.get().m_20615_(mob.f_19853_);
            if (newProjectile != null) {
                newProjectile.m_5602_(mob);
                newProjectile.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.deltaMovement(0, 0, 8, mob.m_6080_()));
                newProjectile.m_20256_(CombatEvent.deltaMovement(0, 0, 0, mob.m_6080_()));
                newProjectile.m_5602_(mob);
                newProjectile.m_20219_(CombatEvent.getOffsetPos(mob, 0, 1.18, 0, mob.m_6080_()));
                mob.f_19853_.m_7967_(newProjectile);
            }
        }
    }
}
