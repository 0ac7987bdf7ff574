/*
 * Runs a multi-phase illager boss that fights with fanned magic projectiles, vanish-and-reappear
 * hops, summoned allies and a late transformation into a stronger form. Synced data carries the
 * phase (1 to 5) and the attack and effect flags to clients, where tick spawns particles and four
 * GeckoLib controllers pick animations. Damage goes through three overridden hooks that scale and
 * cap hits and turn lethal blows into phase changes instead of death. The goals share timer,
 * attackCounter, isPowered and spawnedEntityList: plain shots raise the counter, a high counter
 * unlocks summons and the charge attack, and tracked summons feed the summon caps and the alliance
 * check.
 */
package com.lornevik.mod.illager_more.entities.arch_illager;

import com.google.common.collect.Maps;
import com.mojang.logging.LogUtils;
import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.config.IllagerAdditionsConfig;
import com.lornevik.mod.illager_more.entities.BlastionerEntity;
import com.lornevik.mod.illager_more.entities.RedstoneGolemEntity;
import com.lornevik.mod.illager_more.entities.ShogunEntity;
import com.lornevik.mod.illager_more.entities.ai.ApproachTargetGoal;
import com.lornevik.mod.illager_more.entities.ai.AvoidAndApproachTargetGoal;
import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.HeartOfEnderBeamEntity;
import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.HeartOfEnderHeadEntity;
import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.SummonHeartOfEnderEffect;
import com.lornevik.mod.illager_more.entities.arch_illager.projectile.MagicCubeProjectile;
import com.lornevik.mod.illager_more.entities.arch_illager.projectile.MagicTeleportProjectile;
import com.lornevik.mod.illager_more.entities.effects.MagicShieldEffects;
import com.lornevik.mod.illager_more.entities.effects.SummonEffect;
import com.lornevik.mod.illager_more.entities.royal_guard.RoyalGuardEntities;
import com.lornevik.mod.illager_more.init.ModEntityTypes;
import com.lornevik.mod.illager_more.init.ModItems;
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
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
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

@SuppressWarnings({"unchecked", "deprecation"})
public class Player extends SpellcasterIllager implements IAnimatable {
	AnimationFactory factory = GeckoLibUtil.createFactory(this);
	// Synced so the client can drive particles and animations. IS_PHASE_SWITCHING also makes the
	// damage hook refuse every hit while SwitchGoal runs, and HAS_EFFECT marks the casting window
	// of summon and charge attacks.
	protected static final EntityDataAccessor<Boolean> IS_PHASE_SWITCHING = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135035_);
	protected static final EntityDataAccessor<Boolean> IS_ATTACK = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135035_);
	protected static final EntityDataAccessor<Boolean> HAS_EFFECT = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135035_);
	// Values written by the goals: 1 for a plain shot, 2 for a powered shot, 3 for the charge
	// attack and 4 for any summon or shield cast. The predicate and particle code switch on these
	// numbers, so a new attack needs a new value in both places.
	protected static final EntityDataAccessor<Integer> ATTACK_TYPE = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135028_);
	// Starts at 1. SwitchGoal moves 1 to 2 and 3 to 4; a lethal hit in phase 1 or 2 forces 3, and
	// a lethal hit in phase 4 or a kill sets 5. Most attack goals gate on phase 2 or at most 2;
	// the saved tag restores it on load.
	public static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135028_);
	// Maps each candidate summon type to the max health read from a throwaway instance. It is
	// filled by both list builders and read when elites are demoted to the normal list.
	private final Map<EntityType<?>, Double> raidersHealthMap = Maps.newHashMap();
	private final List<EntityType<?>> canSummonList;
	// Larger summonable raiders that are not in canSummonList; used by the spellcaster summon goal
	// one time in three.
	private final List<EntityType<?>> canSummonEliteList;
	// Living summons this boss owns. They are added outside this class and pruned in tick; the
	// pruned list feeds the summon caps, the alliance check and the redirect of attackers while
	// invisible.
	public List<LivingEntity> spawnedEntityList;
	// Game-tick stamps of hits taken; aiStep drops entries older than 128 ticks, so its size
	// counts recent hits for the damage divisor.
	private final List<Double> attackedByTicks;
	protected boolean canUsingLaser;
	protected boolean canTeleport;
	// Set by the charge attack; the next plain shot fires a wider, faster fan and clears it. It
	// also switches the movement goal from avoid-and-approach to plain approach.
	protected boolean isPowered;
	// Raised by one on each plain shot; summon goals need it to reach 3 or 4, the charge attack
	// needs more than 5, and plain shots stop once it passes 5. Summon goals reset it to zero or
	// below.
	protected int attackCounter;
	public float color;
	// Decremented every tick and set to 1 by DoHurtTargetGoal.stop, so a new plain-shot or summon
	// goal can start no sooner than the next tick.
	private int attackCooldown;
	// Difficulty level from config. Thresholds used here: above 0 and above 1 unlock summons,
	// above 2 adds more projectiles, summons and a faster cast speed, above 3 and above 5 add the
	// charge attack's extra beams and heads.
	public int aiStrength;
	// Tick counter shared by whichever goal runs. Every attack goal and SwitchGoal claim both LOOK
	// and MOVE, so the selector runs at most one of them at a time, and each resets the counter on
	// start and stop.
	protected int timer;
	// Game tick at which a vanished boss reappears; tick compares the tick count against it for
	// equality.
	protected int ticksEffect;
	// When false, the health setter limits any single drop to 20. It is set after a successful hit
	// and held true during loading so saved health is restored unclamped.
	private boolean hurtMarkBoolean = false;

	// canSummonList must be built before the elite list, because the elite builder moves weak
	// elites into it and reads the health map the first builder filled.
	public Player(EntityType<? extends SpellcasterIllager> entityType, Level level) {
		super(entityType, level);
		this.attackedByTicks = new ArrayList<>();
		this.aiStrength = IllagerAdditionsConfig.arch_illager_ai_strength.get();
		this.canSummonList = entityTypes(level, raidersHealthMap);
		this.spawnedEntityList = new ArrayList<>();
		this.canSummonEliteList = eliteEntityTypes(level, raidersHealthMap, canSummonList);
		List<EntityType<?>> entityTypeList = new ArrayList<>(canSummonList);
		entityTypeList.addAll(canSummonEliteList);
		LogUtils.getLogger().info("arch-illager " + this.m_20149_() + " can summon : " + entityTypeList.toString());
		this.f_19811_ = true;
		this.timer = 0;
		this.attackCooldown = 0;
		this.attackCounter = 0;
		this.canUsingLaser = false;
		this.canTeleport = false;
		this.isPowered = false;
	}

	// Besides the normal loot, always drops the crown, the royal robe and two copies of one fixed
	// item. The loop then adds further random drops.
	@Override
	protected void m_7472_(DamageSource source, int lootingLevel, boolean hitByPlayer) {
		Mob mob = null;
		this.m_19983_(new ItemStack(ModItems.CROWN.get()));
		this.m_19983_(new ItemStack(ModItems.ROYAL_ROBE.get()));
		this.m_19983_(new ItemStack(Items.f_42616_));
		this.m_19983_(new ItemStack(Items.f_42616_));
		if (source.m_7639_() instanceof Mob attacker) {
			mob = attacker;
		}
		boolean flag = false;
		// The range grows with the looting level read from a killer mob (0 when the killer is no
		// mob) and shrinks as aiStrength rises. For aiStrength 1 with no looting, i runs from 0
		// while below 6.5, so there are at least seven passes.
		for (int i = (int) (4 - this.aiStrength * 4); i < 6.5 + 2.5 * (mob == null ? 0 : EnchantmentHelper.m_44930_(mob)); i++) {
			if (this.m_217043_().m_188503_(3) == 0) {
				this.m_19983_(new ItemStack(Items.f_42616_));
				flag = false;
			} else if (this.m_217043_().m_188499_()) {
				this.m_19983_(new ItemStack(Items.f_42417_));
				flag = false;
			} else if (this.m_217043_().m_188499_()) {
				this.m_19983_(new ItemStack(Items.f_42415_));
				flag = false;
			}
			// A pass that dropped something resets flag, so the counter always steps back and that
			// pass repeats. A pass with no drop moves on unless the 1-in-6 roll also steps it
			// back. The first pass is always repeated because flag starts false.
			if (this.m_217043_().m_188503_(6) == 0 || !flag) {
				flag = true;
				i--;
			}
		}
		super.m_7472_(source, lootingLevel, hitByPlayer);
	}

	@Override
	public boolean m_21526_() {
		return super.m_21526_();
	}

	// Only the phase needs extra saving; the other synced flags are transient and start from their
	// defaults on load.
	@Override
	public void m_7380_(CompoundTag nbt) {
		super.m_7380_(nbt);
		nbt.m_128405_("Phase", this.f_19804_.m_135370_(PHASE));
	}

	@Override
	public void m_7378_(CompoundTag nbt) {
		// The mark is forced true while the superclass reads the tag, so the health it restores
		// skips the 20-per-call clamp, and the previous value is put back afterwards.
		boolean mark = this.hurtMarkBoolean;
		this.hurtMarkBoolean = true;
		super.m_7378_(nbt);
		this.hurtMarkBoolean = mark;
		// Saves without the tag keep the default phase of 1.
		if (nbt.m_128441_("Phase")) {
			this.f_19804_.m_135381_(PHASE, nbt.m_128451_("Phase"));
		}
	}

	// Registers the defaults: no attack, no phase switch, no effect, attack type 0 and phase 1.
	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(IS_ATTACK, false);
		this.f_19804_.m_135372_(IS_PHASE_SWITCHING, false);
		this.f_19804_.m_135372_(HAS_EFFECT, false);
		this.f_19804_.m_135372_(ATTACK_TYPE, 0);
		this.f_19804_.m_135372_(PHASE, 1);
	}

	// Upper bound on tracked summons for the large summon goals, also scaled into the caps of the
	// smaller ones.
	protected int getMaximumNumberSummonMobs() {
		if (aiStrength > 2) {
			return 32;
		}
		return 18;
	}

	// Builds the normal summon pool from every registered entity type. The pool starts as all
	// types, and any type that fails the first checks is removed because remove starts as true.
	// Each surviving raider-tagged monster is instantiated once in the given level to read its
	// size, health and goals, and its max health is recorded in raidersMap.
	protected static List<EntityType<?>> entityTypes(Level level, Map<EntityType<?>, Double> raidersMap) {
		Collection<EntityType<?>> entityTypesList = ForgeRegistries.ENTITY_TYPES.getValues();
		List<String> blacklist = IllagerAdditionsConfig.arch_illager_summon_blacklist.get();
		List<EntityType<?>> entityTypeBlacklist = new ArrayList<>();
		// A config id naming a registered type blacklists it. The special entry disable_all
		// blacklists every type, which leaves both summon lists empty.
		blacklist.forEach(p -> {
			if (ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)) != null) {
				entityTypeBlacklist.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)));
			}
			if (p.equals("disable_all")) {
				entityTypeBlacklist.addAll(ForgeRegistries.ENTITY_TYPES.getValues());
			}
		});
		List<EntityType<?>> newList = new ArrayList<>(entityTypesList.stream().toList());
		newList.removeIf(p -> {
			boolean remove = true;
			if (entityTypeBlacklist.contains(p)) {
				return true;
			}
			if (p.m_20654_() && p.m_20674_() == MobCategory.MONSTER && p.m_204039_(EntityTypeTags.f_13121_)) {
				EntityType<Raider> raiderType = (EntityType<Raider>) p;
				LivingEntity raider = raiderType.m_20615_(level);
				// Types that fail to instantiate are dropped. Non-Raider instances are dropped
				// only while the only-raider config is on.
				if (raider == null || !(raider instanceof Raider) && IllagerAdditionsConfig.arch_illager_only_raider.get()) return true;
				double maxHealth = raider.m_21233_();
				boolean isSpellcaster = raiderType.m_142225_().equals(SpellcasterIllager.class);
				// number of spell goals the caster has
				int c = 0;
				if (isSpellcaster) {
					for (var pg : ((SpellcasterIllager) raider).f_21345_.m_148105_()) {
						if (pg.m_26015_() instanceof SpellcasterIllager.SpellcasterUseSpellGoal) {
							c++;
						}
					}
				}
				// A non-caster qualifies when its width is below 1.3, its height is below 2.4 and
				// its max health is below 64. It must also be of the illager mob type unless
				// only-raider is off, and it must not be a Shogun or Blastioner.
				boolean notMiniBoss = ((raider.m_6336_() == MobType.f_21643_ || !IllagerAdditionsConfig.arch_illager_only_raider.get()) && raiderType.m_20678_() < 1.3 && raiderType.m_20679_() < 2.4 && maxHealth < 64D);
				notMiniBoss = notMiniBoss && !(raider instanceof ShogunEntity) && !(raider instanceof BlastionerEntity);
				// Types whose base class is exactly SpellcasterIllager qualify instead with max
				// health at most 50 and at most 5 spell goals. Either kind is rejected when its
				// string form contains clone.
				notMiniBoss = (notMiniBoss && !isSpellcaster || remove && isSpellcaster && maxHealth <= 50 && c <= 5) && !raiderType.m_147048_().contains("clone");
				remove = !notMiniBoss;
				if (!remove) {
					raidersMap.put(p, maxHealth);
				}
			}
			return remove;
		});
		return newList;
	}

	// Builds the elite pool with the same blacklist and raider-tag prefilter, but with looser
	// limits. It also mutates canSummonList, so it must run after entityTypes and be given that
	// same list.
	protected static List<EntityType<?>> eliteEntityTypes(Level level, Map<EntityType<?>, Double> raidersMap, List<EntityType<?>> canSummonList) {
		Collection<EntityType<?>> entityTypesList = ForgeRegistries.ENTITY_TYPES.getValues();
		List<String> blacklist = IllagerAdditionsConfig.arch_illager_summon_blacklist.get();
		List<EntityType<?>> entityTypeBlacklist = new ArrayList<>();
		blacklist.forEach(p -> {
			if (ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)) != null) {
				entityTypeBlacklist.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)));
			}
			if (p.equals("disable_all")) {
				entityTypeBlacklist.addAll(ForgeRegistries.ENTITY_TYPES.getValues());
			}
		});
		List<EntityType<?>> newList = new ArrayList<>(entityTypesList.stream().toList());
		newList.removeIf(p -> {
			boolean remove = true;
			if (entityTypeBlacklist.contains(p)) {
				return true;
			}
			if (p.m_20654_() && p.m_20674_() == MobCategory.MONSTER && p.m_204039_(EntityTypeTags.f_13121_)) {
				EntityType<Raider> raiderType = (EntityType<Raider>) p;
				LivingEntity raider = raiderType.m_20615_(level);
				if (raider == null || !(raider instanceof Raider) && (IllagerAdditionsConfig.arch_illager_only_raider.get())) {
					return true;
				}
				double maxHealth = raider.m_21233_();
				boolean isSpellcaster = raiderType.m_142225_().equals(SpellcasterIllager.class);
				int c = 0;
				if (isSpellcaster) {
					for (var pg : ((SpellcasterIllager) raider).f_21345_.m_148105_()) {
						if (pg.m_26015_() instanceof SpellcasterIllager.SpellcasterUseSpellGoal) {
							c++;
						}
					}
				}
				// Elite limits: width below 4.3, height below 5.4 and max health up to 120, or any
				// Shogun regardless of size. Spellcasters and clone types are excluded.
				boolean isMiniBoss = (raiderType.m_20678_() < 4.3 && raiderType.m_20679_() < 5.4 && maxHealth <= 120D);
				isMiniBoss = isMiniBoss || (raider instanceof ShogunEntity);
				isMiniBoss = isMiniBoss && !isSpellcaster && !raiderType.m_147048_().contains("clone");
				remove = !isMiniBoss;
				if (!remove) {
					raidersMap.put(p, maxHealth);
				}
			}
			return remove;
		});
		// Types already in the normal list are removed so no type appears in both pools.
		newList.removeIf(canSummonList::contains);
		// weak elites are moved over to the normal summon list
		newList.removeIf(p -> {
			// Elites under 40 health are appended to the normal list. For example, a type with 30
			// health that passed the elite limits ends up only in canSummonList.
			if (raidersMap.get(p) < 40.0) {
				canSummonList.add(p);
				return true;
			}
			return false;
		});
		return newList;
	}

	// Filters a copy of the pool down to ranged fighters by instantiating each type. The input
	// list is left unchanged. Config additions are then appended without any check, so they may
	// duplicate entries already kept.
	protected static List<EntityType<?>> getArcher(List<EntityType<?>> entityTypes, Level level) {
		List<EntityType<?>> archerList = new ArrayList<>(entityTypes);
		List<String> additionList = IllagerAdditionsConfig.arch_illager_summon_archer_addition_list.get();
		archerList.removeIf(p -> {
			if (p != null) {
				LivingEntity raider = (LivingEntity) p.m_20615_(level);
				boolean isSpellcaster = raider instanceof SpellcasterIllager;
				int c = 0;
				if (isSpellcaster) {
					for (var pg : ((SpellcasterIllager) raider).f_21345_.m_148105_()) {
						if (pg.m_26015_() instanceof SpellcasterIllager.SpellcasterUseSpellGoal) {
							c++;
						}
					}
				}
				// Kept when the instance is a ranged or crossbow attacker, unless it is a
				// spellcaster with more than one spell goal. A ranged caster with one spell goal
				// still counts as an archer.
				return (!(raider instanceof RangedAttackMob) && !(raider instanceof CrossbowAttackMob)) || (raider instanceof SpellcasterIllager && c > 1);
			}
			return true;
		});
		additionList.forEach(p -> {
			if (ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)) != null) {
				archerList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)));
			}
		});
		return archerList;
	}

	// Same as getArcher, but only crossbow attackers are kept. The archer addition list from
	// config is appended here too.
	protected static List<EntityType<?>> getArcherWithCrossbow(List<EntityType<?>> entityTypes, Level level) {
		List<EntityType<?>> archerList = new ArrayList<>(entityTypes);
		List<String> additionList = IllagerAdditionsConfig.arch_illager_summon_archer_addition_list.get();
		archerList.removeIf(p -> {
			if (p != null) {
				LivingEntity raider = (LivingEntity) p.m_20615_(level);
				boolean isSpellcaster = raider instanceof SpellcasterIllager;
				int c = 0;
				if (isSpellcaster) {
					for (var pg : ((SpellcasterIllager) raider).f_21345_.m_148105_()) {
						if (pg.m_26015_() instanceof SpellcasterIllager.SpellcasterUseSpellGoal) {
							c++;
						}
					}
				}
				return (!(raider instanceof CrossbowAttackMob)) || (raider instanceof SpellcasterIllager && c > 1);
			}
			return true;
		});
		additionList.forEach(p -> {
			if (ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)) != null) {
				archerList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)));
			}
		});
		return archerList;
	}

	// Keeps melee fighters: the instance must be a PathfinderMob holding a MeleeAttackGoal and
	// must not be a ranged attacker. Spellcasters with more than one spell goal are also removed.
	// Warrior additions from config are then appended.
	protected static List<EntityType<?>> getWarrior(List<EntityType<?>> entityTypes, Level level) {
		List<EntityType<?>> warriorList = new ArrayList<>(entityTypes);
		List<String> additionList = IllagerAdditionsConfig.arch_illager_summon_warrior_addition_list.get();
		warriorList.removeIf(p -> {
			if (p != null) {
				LivingEntity raider = (LivingEntity) p.m_20615_(level);
				boolean isSpellcaster = raider instanceof SpellcasterIllager;
				boolean meleeMob = false;
				int c = 0;
				if (isSpellcaster) {
					for (var pg : ((SpellcasterIllager) raider).f_21345_.m_148105_()) {
						if (pg.m_26015_() instanceof SpellcasterIllager.SpellcasterUseSpellGoal) {
							c++;
						}
					}
				}
				if (raider instanceof PathfinderMob mob) {
					for (var e : mob.f_21345_.m_148105_()) {
						if (e.m_26015_() instanceof MeleeAttackGoal) {
							meleeMob = true;
						}
					}
				}
				// Mobs without any MeleeAttackGoal are removed even if they fight some other way,
				// since meleeMob stays false.
				return ((raider instanceof RangedAttackMob) || !meleeMob) || (raider instanceof SpellcasterIllager && c > 1);
			}
			return true;
		});
		additionList.forEach(p -> {
			if (ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)) != null) {
				warriorList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)));
			}
		});
		return warriorList;
	}

	// Keeps only spellcasters with at least two spell goals, then appends the mage additions from
	// config.
	protected static List<EntityType<?>> getMage(List<EntityType<?>> entityTypes, Level level) {
		List<EntityType<?>> mageList = new ArrayList<>(entityTypes);
		List<String> additionList = IllagerAdditionsConfig.arch_illager_summon_mage_addition_list.get();
		mageList.removeIf(p -> {
			if (p != null) {
				LivingEntity raider = (LivingEntity) p.m_20615_(level);
				boolean isSpellcaster = raider instanceof SpellcasterIllager;
				int c = 0;
				if (isSpellcaster) {
					for (var pg : ((SpellcasterIllager) raider).f_21345_.m_148105_()) {
						if (pg.m_26015_() instanceof SpellcasterIllager.SpellcasterUseSpellGoal) {
							c++;
						}
					}
				}
				return (!(raider instanceof SpellcasterIllager) || c <= 1);
			}
			return true;
		});
		additionList.forEach(p -> {
			if (ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)) != null) {
				mageList.add(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(p)));
			}
		});
		return mageList;
	}

	// Picks uniformly from a copy of entityTypes, so the caller's list is not changed. It returns
	// null when the list is empty. Every caller in this class then substitutes a fixed vanilla
	// type, so a summon still happens with an empty pool.
	@Nullable
	protected static EntityType<?> getRandomEntityFromList(RandomSource random, List<EntityType<?>> entityTypes, Map<EntityType<?>, Double> hpMaps, int defHealth) {
		List<EntityType<?>> entityList = new ArrayList<>(entityTypes);
		entityList.removeIf(p -> {
			if (random.m_188503_(5) != 0) {
				if (hpMaps.get(p) != null && hpMaps.get(p) > defHealth + 0.5D && hpMaps.get(p) < defHealth - 0.5D) {
					return true;
				}
			}
			return false;
		});
		if (entityList.isEmpty()) {
			return null;
		}
		return entityList.get(random.m_188503_(entityList.size()));
	}

	// The boss takes no fall damage at any height.
	@Override
	public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
		return false;
	}

	// Damage entry point. It runs only on the server, ignores hits of 1.01 or less, and rescales
	// every other hit before the base handling. A hit that arrives while a phase switch is running
	// is refused after scaling.
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (this.f_19853_.m_5776_()) {
			return false;
		}
		if (amount <= 1.01) {
			return false;
		} else if (this.m_20145_()) {
			this.m_5634_(amount * 0.3F);
			if (source.m_7639_() instanceof Mob mob && (!this.spawnedEntityList.isEmpty())) {
				LivingEntity livingEntity = this.spawnedEntityList.get(this.m_217043_().m_188503_(this.spawnedEntityList.size()));
				mob.m_6710_(livingEntity);
				mob.m_6703_(livingEntity);
			}
			return false;
		} else if (source != DamageSource.f_19317_) {
			// the more hits taken recently, the less each hit deals
			this.attackedByTicks.add((double) this.f_19797_);
			// Worked example in phase 1: on the third hit inside the window, the divisor is
			// max(min(2 + 3*0.15, 15), 2) * 0.5 = 1.225, so 30 damage becomes about 24.5. The cap
			// of 15, or 40 in phase 2, is reached after about 87 or 254 recent hits.
			amount = (float) (amount / (Math.max(Math.min(2.0F + this.attackedByTicks.size() * 0.15F, (this.f_19804_.m_135370_(PHASE) == 2 ? 40.0F : 15.0F)), 2.0F) * 0.5D));
			// Very large hits are cut to 18% rather than capped. For example, 1000 damage on the
			// first hit becomes about 930 and then about 167. Smaller hits are capped at 20 per
			// hit, or 12.5 in phase 2.
			if (amount > 256.0F) {
				amount *= 0.18F;
			} else {
				amount = Math.min(this.f_19804_.m_135370_(PHASE) == 2 ? 12.5F : 20.0F, amount);
			}
			// Hits from anything other than a player are halved after capping, so a non-player
			// deals at most 10 per hit in phase 1.
			if (!(source.m_7639_() instanceof net.minecraft.world.entity.player.Player)) {
				amount *= 0.5F;
			}
		}
		if (this.f_19804_.m_135370_(IS_PHASE_SWITCHING)) {
			return false;
		}
		// The mark is set only when the base handling accepts the hit, which lets the following
		// health updates skip the 20-per-call clamp.
		if (super.m_6469_(source, amount)) {
			this.hurtMarkBoolean = true;
			return true;
		}
		return false;
	}

	// Health setter with two guards. Without the mark, one call can lower health by at most 20;
	// for example, at 150 health a request for 100 becomes 130. Outside phase 5 a result below 0.1
	// is replaced by 1, so the boss cannot reach zero until phase 5. A value of exactly 0.1 leaves
	// health unchanged.
	@Override
	public void m_21153_(float amount) {
		if (!this.hurtMarkBoolean) {
			amount = Math.max(this.m_21223_() - 20.0F, amount);
			this.hurtMarkBoolean = false;
		}
		if (amount > 0.1 || this.f_19804_.m_135370_(PHASE) == 5) {
			super.m_21153_(amount);
		} else if (amount < 0.1) {
			super.m_21153_(1.0F);
		}
	}

	// Applies a hit and intercepts lethal ones. A blow that would take health below zero in phase
	// 1 or 2 forces phase 3 at 1 health, and in phase 4 it sets phase 5 at 1 health. The test uses
	// the raw damage, not the armor-reduced value computed just before it.
	@Override
	protected void m_6475_(DamageSource source, float damage) {
		if (!this.m_21525_()) {
			float damages = ForgeHooks.onLivingHurt(this, source, damage);
			if (damages <= 0.0F) {
				return;
			}
			damages = m_21161_(source, damages);
			damages = m_6515_(source, damages);
			if (this.m_21223_() - damage < 0.0F && this.f_19804_.m_135370_(PHASE) < 4) {
				this.f_19804_.m_135381_(PHASE, 3);
				// When the current target is a player, every tracked summon is moved to the origin
				// and discarded as phase 3 starts. Against other targets the summons stay.
				for (LivingEntity livingEntity : this.spawnedEntityList) {
					if (this.m_5448_() instanceof net.minecraft.world.entity.player.Player) {
						livingEntity.m_6021_(0.0D, 0D, 0D);
						livingEntity.m_146870_();
					}
				}
				this.m_21153_(1.0F);
				return;
			} else if (this.m_21223_() - damage < 0.0F && this.f_19804_.m_135370_(PHASE) == 4) {
				this.m_21153_(1.0F);
				this.f_19804_.m_135381_(PHASE, 5);
				return;
			}
		}
		super.m_6475_(source, damage);
	}

	// Sets phase 5 before zeroing health, because the health setter would otherwise raise 0 back
	// to 1.
	@Override
	public void m_6074_() {
		this.f_19804_.m_135381_(PHASE, 5);
		super.m_21153_(0.0F);
		super.m_6074_();
	}

	// Alliance test used by targeting. Its own summons, Vex entities whose owner is one of those
	// summons, and anything the superclass allies with count as friends. Other illager-type mobs
	// are friends only when neither this boss nor they belong to a team.
	@Override
	public boolean m_7307_(@NotNull Entity entity) {
		if (entity == null) {
			return false;
		} else if (entity == this) {
			return true;
		} else if (this.spawnedEntityList.contains(entity)) {
			return true;
		} else if (super.m_7307_(entity)) {
			return true;
		} else if (entity instanceof Vex vex) {
			return this.spawnedEntityList.stream().anyMatch(f -> vex.m_34026_() == f);
		} else if (entity instanceof LivingEntity && ((LivingEntity) entity).m_6336_() == MobType.f_21643_) {
			return this.m_5647_() == null && (entity.m_5647_() == null);
		}
		return false;
	}

	// Picks a spot about 16 blocks from the boss toward the target, with up to 4 blocks of
	// horizontal jitter and -8 to +7 blocks vertically. For example, with the boss at x=0 and the
	// target at x=30, the normalized offset is -1 and the new x is 16 plus jitter.
	boolean teleportTowards(Entity target) {
		Vec3 vec3 = new Vec3(this.m_20185_() - target.m_20185_(), this.m_20227_(0.5D) - target.m_20188_(), this.m_20189_() - target.m_20189_());
		vec3 = vec3.m_82541_();
		double d0 = 16.0;
		double d1 = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 8.0D - vec3.f_82479_ * d0;
		double d2 = this.m_20186_() + (this.f_19796_.m_188503_(16) - 8) - vec3.f_82480_ * d0;
		double d3 = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 8.0D - vec3.f_82481_ * d0;
		return this.teleport(d1, d2, d3);
	}

	// Lowers the requested position until it reaches a block whose material blocks motion or the
	// level's minimum height. It fails on a non-blocking block or a water fluid. The Forge
	// ender-teleport event may cancel the move or change its coordinates before it is attempted.
	private boolean teleport(double x, double y, double z) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, y, z);
		while (pos.m_123342_() > this.f_19853_.m_141937_() && !this.f_19853_.m_8055_(pos).m_60767_().m_76334_()) {
			pos.m_122173_(Direction.DOWN);
		}
		BlockState blockstate = this.f_19853_.m_8055_(pos);
		boolean solid = blockstate.m_60767_().m_76334_();
		boolean inFluid = blockstate.m_60819_().m_205070_(FluidTags.f_13131_);
		if (!solid || inFluid) {
			return false;
		} else {
			EntityTeleportEvent.EnderEntity event = ForgeEventFactory.onEnderTeleport(this, x, y, z);
			if (event.isCanceled()) {
				return false;
			}
			Vec3 vec3 = this.m_20182_();
			boolean teleported = this.m_20984_(event.getTargetX(), event.getTargetY(), event.getTargetZ(), true);
			if (teleported) {
				// The game event and the two sounds come only after a successful move; the sound
				// at the old position uses the previous-tick coordinates.
				this.f_19853_.m_214171_(GameEvent.f_238175_, vec3, GameEvent.Context.m_223717_(this));
				if (!this.m_20067_()) {
					this.f_19853_.m_6263_(null, this.f_19854_, this.f_19855_, this.f_19856_, SoundEvents.f_11852_, this.m_5720_(), 1.0F, 1.0F);
					this.m_5496_(SoundEvents.f_11852_, 1.0F, 1.0F);
				}
			}
			return teleported;
		}
	}

	// Monster defaults plus movement speed 0.31, follow range 96 and max health 180. The phase-3
	// switch raises the max-health base value by half, to 270 the first time it runs.
	public static AttributeSupplier.Builder createAttributes() {
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22279_, 0.31F)
				.m_22268_(Attributes.f_22277_, 96.0D)
				.m_22268_(Attributes.f_22276_, 180.0D);
	}

	@Override
	public boolean m_6785_(double distance) {
		return false;
	}

	@Override
	protected boolean m_8028_() {
		return false;
	}

	// Follows the superclass raid death handling: reports a captain's death to the raid, records
	// the killer of the checked entity type, and removes this raider from the raid.
	@Override
	public void m_6667_(DamageSource source) {
		if (this.f_19853_ instanceof ServerLevel) {
			Entity entity = source.m_7639_();
			Raid raid = this.m_37885_();
			if (raid != null) {
				if (this.m_33067_()) {
					raid.m_37758_(this.m_37887_());
				}
				if (entity != null && entity.m_6095_() == EntityType.f_20532_) {
					raid.m_37726_(entity);
				}
				raid.m_37740_(this, false);
			}
			// A captain that dies outside any raid and away from a village point grants an effect
			// to its player killer, or to the owner of a tame wolf that killed it. This happens
			// only when its head item matches the raid banner, and the effect is first removed and
			// then granted at amplifier 4 for 240000 ticks unless the checked game rule is on.
			if (this.m_33067_() && raid == null && ((ServerLevel) this.f_19853_).m_8832_(this.m_20183_()) == null) {
				ItemStack itemstack = this.m_6844_(EquipmentSlot.HEAD);
				net.minecraft.world.entity.player.Player player = null;
				if (entity instanceof net.minecraft.world.entity.player.Player) {
					player = (net.minecraft.world.entity.player.Player) entity;
				} else if (entity instanceof Wolf wolf) {
					LivingEntity livingentity = wolf.m_21826_();
					if (wolf.m_21824_() && livingentity instanceof net.minecraft.world.entity.player.Player) {
						player = (net.minecraft.world.entity.player.Player) livingentity;
					}
				}
				if (!itemstack.m_41619_() && ItemStack.m_41728_(itemstack, Raid.m_37779_()) && player != null) {
					player.m_21124_(MobEffects.f_19594_);
					MobEffectInstance mobeffectinstance = new MobEffectInstance(MobEffects.f_19594_, 240000, 4, false, false, true);
					if (!this.f_19853_.m_46469_().m_46207_(GameRules.f_46154_)) {
						player.m_7292_(mobeffectinstance);
					}
				}
			}
		}
		super.m_6667_(source);
	}

	// Goal priorities from 0 to 10: the phase switch, summon and shield casts, the charge attack,
	// plain shots, movement, and looking. Summon goals that come later with the same priority are
	// only reached when earlier ones are on cooldown or blocked.
	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0, new SwitchGoal(this));
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		// Summons one redstone golem in phase 2 once the counter reaches 4. It needs aiStrength
		// above 0 and no golem from its summon list within 32 blocks.
		this.f_21345_.m_25352_(1, new DoHurtTargetGoal(this) {
			@Override
			public boolean m_8036_() {
				return !mob.f_19804_.m_135370_(IS_ATTACK) && attackCounter >= 4 && super.m_8036_() && mob.f_19853_.m_6443_(RedstoneGolemEntity.class, mob.m_20191_().m_82400_(32D), m -> mob.spawnedEntityList.contains(m)).size() < 1 && mob.f_19804_.m_135370_(PHASE) == 2 && mob.aiStrength > 0;
			}

			@Override
			protected double getAttackingSpeed() {
				return 1.0;
			}

			@Override
			public int getCooldownTime() {
				// The cast adds a parenthesis trap: the int cast applies before the multiply. For
				// aiStrength 1, min(-3, 0) = -3, so the cooldown is 2055 + 150 = 2205 ticks; from
				// aiStrength 4 up it stays at 2055.
				return 2055 - (int) Math.min(-4 + mob.aiStrength, 0) * 50;
			}

			@Override
			public void m_8056_() {
				super.m_8056_();
				mob.m_216990_(mob.m_7894_());
				// Overrides the shot type chosen by the base start to 4, so clients play the
				// summon animation and particles instead of a shot.
				this.type = 4;
				mob.f_19804_.m_135381_(HAS_EFFECT, true);
			}

			@Override
			protected void attack(int i) {
				if (timer == i) {
					ServerLevel serverlevel = (ServerLevel) mob.f_19853_;
					int p = 1;
					for (int o = 0; o < p; o++) {
						Vec3 vec = CombatEvent.getOffsetPos(mob, o * 4 - 2, 0.0, 2.5, mob.m_6080_());
						// move the spawn point up out of solid blocks or down onto the ground
						int u = 0;
						// The loop always runs 24 passes, so the point can move at most 24 blocks
						// in total. Each pass either climbs out of a solid block or drops while
						// the block half a block below is air.
						while (u < 24) {
							if (!mob.f_19853_.m_46859_(new BlockPos(vec)) && mob.f_19853_.m_8055_(new BlockPos(vec)).m_60767_().m_76337_()) {
								vec = vec.m_82520_(0.0D, 1.0D, 0.0D);
							} else if (mob.f_19853_.m_46859_(new BlockPos(vec.m_82520_(0.0D, -0.5D, 0.0D)))) {
								vec = vec.m_82520_(0.0D, -1.0D, 0.0D);
							}
							u += 1;
						}

						SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypes.SUMMON_EFFECTS.get(), mob.f_19853_, ModEntityTypes.REDSTONE_GOLEM.get());
						summonEffect.m_20219_(vec);
						summonEffect.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.getOffsetPos(mob, 0, 0, 5.35, mob.m_6080_()));
						summonEffect.setCaster(mob);
						serverlevel.m_7967_(summonEffect);
						// A summon resets the counter to min(aiStrength - 4, 0), for example -3 at
						// aiStrength 1. Weaker bosses therefore need more plain shots before they
						// can summon again.
						mob.attackCounter = (int) Math.min(-4 + mob.aiStrength, 0);
					}
					mob.f_19804_.m_135381_(HAS_EFFECT, false);
				}
			}

		});
		// Casts a magic shield on itself in phases 1 and 2 when no shield entity exists within 24
		// blocks. This override does not change the counter.
		this.f_21345_.m_25352_(1, new DoHurtTargetGoal(this) {
			@Override
			public boolean m_8036_() {
				return !mob.f_19804_.m_135370_(IS_ATTACK) && super.m_8036_() && mob.f_19853_.m_45976_(MagicShieldEffects.class, mob.m_20191_().m_82400_(24D)).isEmpty() && mob.f_19804_.m_135370_(PHASE) < 3;
			}

			@Override
			protected double getAttackingSpeed() {
				return 1.3;
			}

			@Override
			public int getCooldownTime() {
				return 655 - (int) Math.min(-4 + mob.aiStrength, 0) * 50;
			}

			@Override
			public void m_8056_() {
				super.m_8056_();
				mob.m_216990_(mob.m_7894_());
				this.type = 4;
				mob.f_19804_.m_135381_(HAS_EFFECT, true);
			}

			@Override
			protected void attack(int i) {
				if (timer == i) {
					MagicShieldEffects magicShieldEffects = new MagicShieldEffects(ModEntityTypes.SHIELD.get(), mob.f_19853_);
					magicShieldEffects.setOwner(mob);
					magicShieldEffects.m_20219_(mob.m_20182_());
					mob.f_19853_.m_7967_(magicShieldEffects);
				}
			}

		});
		// Optional summon of spellcasters, controlled by config; in phase 2 it needs fewer than 20
		// tracked summons and aiStrength above 0.
		if (IllagerAdditionsConfig.allow_arch_illager_summon_spellcaster.get()) {
			this.f_21345_.m_25352_(1, new DoHurtTargetGoal(this) {

				@Override
				public boolean m_8036_() {
					// The counter threshold is 1 - min(aiStrength - 4, 0): 4 at aiStrength 1 and 1
					// from aiStrength 4 up.
					return !mob.f_19804_.m_135370_(IS_ATTACK) && attackCounter >= 1 - (int) Math.min(-4 + mob.aiStrength, 0) && super.m_8036_() && mob.spawnedEntityList.size() < 20 && mob.f_19804_.m_135370_(PHASE) == 2 && mob.aiStrength > 0;
				}

				@Override
				protected double getAttackingSpeed() {
					return 1.0;
				}

				@Override
				public int getCooldownTime() {
					return 855 - (int) Math.min(-4 + mob.aiStrength, 0) * 50;
				}

				@Override
				public void m_8056_() {
					super.m_8056_();
					mob.m_216990_(mob.m_7894_());
					this.type = 4;
					mob.f_19804_.m_135381_(HAS_EFFECT, true);
				}


				@Override
				protected void attack(int i) {
					if (timer == i) {
						ServerLevel serverlevel = (ServerLevel) mob.f_19853_;
						int p = 1 + (mob.aiStrength > 2 ? 1 : 0);
						for (int o = 0; o < p; o++) {
							Vec3 vec = CombatEvent.getOffsetPos(mob, o * 4 - 2, 0.0, 2.5, mob.m_6080_());
							int u = 0;
							while (u < 24) {
								if (!mob.f_19853_.m_46859_(new BlockPos(vec)) && mob.f_19853_.m_8055_(new BlockPos(vec)).m_60767_().m_76337_()) {
									vec = vec.m_82520_(0.0D, 1.0D, 0.0D);
								} else if (mob.f_19853_.m_46859_(new BlockPos(vec.m_82520_(0.0D, -0.5D, 0.0D)))) {
									vec = vec.m_82520_(0.0D, -1.0D, 0.0D);
								}
								u += 1;
							}
							// One time in three it draws from the elite pool, otherwise from the
							// mages in the normal pool. Both use 24 as the reference health, and a
							// null result falls back to a fixed vanilla type.
							EntityType<?> sentityType = getRandomEntityFromList(mob.m_217043_(), mob.m_217043_().m_188503_(3) == 0 ? mob.canSummonEliteList : getMage(mob.canSummonList, mob.f_19853_), mob.raidersHealthMap, 24);
							SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypes.SUMMON_EFFECTS.get(), mob.f_19853_, sentityType == null ? EntityType.f_20568_ : sentityType);
							summonEffect.m_20219_(vec);
							summonEffect.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.getOffsetPos(mob, 0, 0, 5.35, mob.m_6080_()));
							summonEffect.setCaster(mob);
							serverlevel.m_7967_(summonEffect);
							mob.attackCounter = (int) Math.min(-4 + mob.aiStrength, 0);
						}
						mob.f_19804_.m_135381_(HAS_EFFECT, false);
					}
				}

			});
		}
		// Large summon in phase 2, needing aiStrength above 1, a counter of at least 4 and fewer
		// summons than the maximum. It rings the target with archers and, above aiStrength 2, adds
		// an inner ring of melee fighters.
		this.f_21345_.m_25352_(2, new DoHurtTargetGoal(this) {
			@Override
			public boolean m_8036_() {
				return !mob.f_19804_.m_135370_(IS_ATTACK) && mob.aiStrength > 1 && attackCounter >= 4 && super.m_8036_() && mob.spawnedEntityList.size() < getMaximumNumberSummonMobs() && mob.f_19804_.m_135370_(PHASE) == 2;
			}

			@Override
			public void m_8056_() {
				super.m_8056_();
				this.type = 4;
				mob.f_19804_.m_135381_(HAS_EFFECT, true);
				mob.m_216990_(mob.m_7894_());
			}

			@Override
			public int getCooldownTime() {
				return 955;
			}

			@Override
			protected double getAttackingSpeed() {
				return 1.0;
			}

			@Override
			protected void attack(int i) {
				if (timer == i) {
					ServerLevel serverlevel = (ServerLevel) mob.f_19853_;
					if (mob.m_5448_() == null) {
						return;
					}
					int p = 10;
					p += mob.aiStrength > 2 ? 6 : 0;
					// ring of archers around the target
					for (int o = 0; o < p; o++) {
						Vec3 vec = mob.m_5448_().m_20182_();
						// The angle step is 360/(p-1), so the last archer lands on the same
						// bearing as the first. For p = 10 the step is 40 degrees and the tenth
						// archer repeats the 0-degree spot, 11.5 blocks from the target.
						Vec3 vec3 = CombatEvent.getOffsetPos(mob.m_5448_(), 0, 0, 11.5, mob.m_6080_() + 360.0F / (p - 1) * o);
						int u = 0;
						while (u < 24) {
							if (!mob.f_19853_.m_46859_(new BlockPos(vec3)) && mob.f_19853_.m_8055_(new BlockPos(vec3)).m_60767_().m_76337_()) {
								vec3 = vec3.m_82520_(0.0D, 1.0D, 0.0D);
							} else if (mob.f_19853_.m_46859_(new BlockPos(vec3.m_82520_(0.0D, -1.0D, 0.0D)))) {
								vec3 = vec3.m_82520_(0.0D, -1.0D, 0.0D);
							}
							u += 1;
						}
						EntityType<?> sentityType = getRandomEntityFromList(mob.m_217043_(), getArcher(mob.canSummonList, mob.f_19853_), mob.raidersHealthMap, 24);
						SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypes.SUMMON_EFFECTS.get(), mob.f_19853_, sentityType == null ? EntityType.f_20513_ : sentityType);
						summonEffect.m_20219_(vec3);
						summonEffect.setCaster(mob);
						summonEffect.m_7618_(EntityAnchorArgument.Anchor.EYES, vec);
						serverlevel.m_7967_(summonEffect);
					}
					// Seven fighters at 60-degree steps, 5.5 blocks from the target; the seventh
					// also repeats the first bearing.
					if (mob.aiStrength > 2) {
						for (int o = 0; o < 7; o++) {
							Vec3 vec = mob.m_5448_().m_20182_();
							Vec3 vec3 = CombatEvent.getOffsetPos(mob.m_5448_(), 0, 0, 5.5, mob.m_6080_() + 60.0F * o);
							int u = 0;
							while (u < 24) {
								if (!mob.f_19853_.m_46859_(new BlockPos(vec3)) && mob.f_19853_.m_8055_(new BlockPos(vec3)).m_60767_().m_76337_()) {
									vec3 = vec3.m_82520_(0.0D, 1.0D, 0.0D);
								} else if (mob.f_19853_.m_46859_(new BlockPos(vec3.m_82520_(0.0D, -1.0D, 0.0D)))) {
									vec3 = vec3.m_82520_(0.0D, -1.0D, 0.0D);
								}
								u += 1;
							}
							EntityType entityType = getRandomEntityFromList(m_217043_(), getWarrior(mob.canSummonList, mob.f_19853_), mob.raidersHealthMap, 24);
							// With aiStrength above 2, each fighter has an even chance of a
							// warrior from the pool. Otherwise it becomes a fixed vanilla type.
							SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypes.SUMMON_EFFECTS.get(), mob.f_19853_, mob.aiStrength > 2 && mob.f_19796_.m_188499_() && entityType != null ? entityType : EntityType.f_20493_);
							summonEffect.m_20219_(vec3);
							summonEffect.setCaster(mob);
							summonEffect.m_7618_(EntityAnchorArgument.Anchor.EYES, vec);
							serverlevel.m_7967_(summonEffect);
						}
					}
					// Resets the counter to min(aiStrength - 3, 0), for example -2 at aiStrength
					// 1.
					mob.attackCounter = (int) Math.min(-3 + mob.aiStrength, 0);
					mob.f_19804_.m_135381_(HAS_EFFECT, false);
				}
			}

		});
		// Summons a line of warriors in front of the boss in phase 2, with the same gates as the
		// ring summon.
		this.f_21345_.m_25352_(2, new DoHurtTargetGoal(this) {
			@Override
			public boolean m_8036_() {
				return !mob.f_19804_.m_135370_(IS_ATTACK) && attackCounter >= 4 && super.m_8036_() && mob.spawnedEntityList.size() < getMaximumNumberSummonMobs() && mob.f_19804_.m_135370_(PHASE) == 2 && mob.aiStrength > 1;
			}

			@Override
			public int getCooldownTime() {
				return 955;
			}

			@Override
			protected double getAttackingSpeed() {
				return 1.0;
			}

			@Override
			public void m_8056_() {
				super.m_8056_();
				mob.m_216990_(mob.m_7894_());
				this.type = 4;
				mob.f_19804_.m_135381_(HAS_EFFECT, true);
			}

			@Override
			protected void attack(int i) {
				if (timer == i) {
					ServerLevel serverlevel = (ServerLevel) mob.f_19853_;
					int p = mob.aiStrength > 2 ? 6 : 0;
					for (int o = 0; o < 7 + p; o++) {
						// The side offsets run from -6 to 6 in steps of 2 when p is 0, giving 7
						// warriors. When p is 6 they run from -12 to 12, giving 13 warriors. The
						// line sits 4.25 blocks out from the boss.
						Vec3 vec = CombatEvent.getOffsetPos(mob, ((o) * 2) - (3 + (p / 2)) * 2, 0.0, 4.25, mob.m_6080_());
						int u = 0;
						while (u < 30) {
							if (!mob.f_19853_.m_46859_(new BlockPos(vec)) && mob.f_19853_.m_8055_(new BlockPos(vec)).m_60767_().m_76337_()) {
								vec = vec.m_82520_(0.0D, 1.0D, 0.0D);
							} else if (mob.f_19853_.m_46859_(new BlockPos(vec.m_82520_(0.0D, -0.5D, 0.0D)))) {
								vec = vec.m_82520_(0.0D, -1.0D, 0.0D);
							}
							u += 1;
						}

						EntityType<?> sentityType = getRandomEntityFromList(mob.m_217043_(), getWarrior(mob.canSummonList, mob.f_19853_), mob.raidersHealthMap, 24);
						SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypes.SUMMON_EFFECTS.get(), mob.f_19853_, sentityType == null ? EntityType.f_20493_ : sentityType);
						summonEffect.m_20219_(vec);
						summonEffect.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.getOffsetPos(mob, 0, 0, 5.35, mob.m_6080_()));
						summonEffect.setCaster(mob);
						serverlevel.m_7967_(summonEffect);
						mob.attackCounter = (int) Math.min(-3 + mob.aiStrength, 0);
					}
					mob.f_19804_.m_135381_(HAS_EFFECT, false);
				}
			}

		});
		// Summons a smaller ring of fighters in phase 1 or 2 with a 225-tick cooldown, capped by
		// tracked summons.
		this.f_21345_.m_25352_(3, new DoHurtTargetGoal(this) {
			@Override
			public boolean m_8036_() {
				// Cap example: phase 2 with aiStrength 3 gives 1 + 32/1.5 + 5, about 27.3, so up
				// to 27 tracked summons still allow it. Phase 1 at aiStrength 1 gives 1 + 3 = 4.
				return !mob.f_19804_.m_135370_(IS_ATTACK) && attackCounter >= 4 && super.m_8036_() && mob.spawnedEntityList.size() < (1.0D + ((mob.f_19804_.m_135370_(PHASE) == 2) ? (double) getMaximumNumberSummonMobs() / 1.5D : 3.0D) + (mob.aiStrength > 1 ? 5 : 0)) && mob.f_19804_.m_135370_(PHASE) <= 2;
			}

			@Override
			public int getCooldownTime() {
				return 225;
			}

			@Override
			protected double getAttackingSpeed() {
				return 1.0;
			}

			@Override
			public void m_8056_() {
				super.m_8056_();
				this.type = 4;
				mob.f_19804_.m_135381_(HAS_EFFECT, true);
				mob.m_216990_(mob.m_7894_());
			}

			@Override
			protected void attack(int i) {
				if (timer == i) {
					ServerLevel serverlevel = (ServerLevel) mob.f_19853_;
					if (mob.m_5448_() == null) {
						return;
					}
					int p = 8;
					p += mob.aiStrength > 2 ? 5 : 0;
					for (int o = 0; o < p; o++) {
						Vec3 vec = mob.m_5448_().m_20182_();
						// Radius 8.5 around the target; with p = 8 the step is about 51.4 degrees
						// and the last fighter repeats the first bearing.
						Vec3 vec3 = CombatEvent.getOffsetPos(mob.m_5448_(), 0, 0, 8.5, mob.m_6080_() + 360.0F / (p - 1) * o);
						int u = 0;
						while (u < 24) {
							if (!mob.f_19853_.m_46859_(new BlockPos(vec3)) && mob.f_19853_.m_8055_(new BlockPos(vec3)).m_60767_().m_76337_()) {
								vec3 = vec3.m_82520_(0.0D, 1.0D, 0.0D);
							} else if (mob.f_19853_.m_46859_(new BlockPos(vec3.m_82520_(0.0D, -1.0D, 0.0D)))) {
								vec3 = vec3.m_82520_(0.0D, -1.0D, 0.0D);
							}
							u += 1;
						}

						EntityType entityType = getRandomEntityFromList(m_217043_(), getWarrior(mob.canSummonList, mob.f_19853_), mob.raidersHealthMap, 24);
						// Below aiStrength 3 every fighter here is the fixed vanilla type; the
						// pool is only used above 2 and then on half the rolls.
						SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypes.SUMMON_EFFECTS.get(), mob.f_19853_, mob.aiStrength > 2 && mob.f_19796_.m_188499_() && entityType != null ? entityType : EntityType.f_20493_);
						summonEffect.m_20219_(vec3);
						summonEffect.setCaster(mob);
						summonEffect.m_7618_(EntityAnchorArgument.Anchor.EYES, vec);
						serverlevel.m_7967_(summonEffect);
					}
					mob.attackCounter = (int) Math.min(-2 + mob.aiStrength, 0);
					mob.f_19804_.m_135381_(HAS_EFFECT, false);
				}
			}

		});
		this.f_21345_.m_25352_(3, new DoHurtTargetGoal(this) {
			@Override
			public boolean m_8036_() {
				// Integer cap: phase 2 at aiStrength 1 gives 1 + 18/2 = 10. Phase 1 gives 1 + 2 =
				// 3. Above aiStrength 2 both caps gain 5.
				return !mob.f_19804_.m_135370_(IS_ATTACK) && attackCounter >= 3 && super.m_8036_() && mob.spawnedEntityList.size() < (1 + ((mob.f_19804_.m_135370_(PHASE) == 2) ? getMaximumNumberSummonMobs() / 2 : 2) + (mob.aiStrength > 2 ? 5 : 0)) && mob.f_19804_.m_135370_(PHASE) <= 2;
			}

			@Override
			public int getCooldownTime() {
				return 568;
			}

			@Override
			protected double getAttackingSpeed() {
				return 1.0;
			}

			@Override
			public void m_8056_() {
				super.m_8056_();
				mob.m_216990_(mob.m_7894_());
				this.type = 4;
				mob.f_19804_.m_135381_(HAS_EFFECT, true);
			}

			@Override
			protected void attack(int i) {
				if (timer == i) {
					ServerLevel serverlevel = (ServerLevel) mob.f_19853_;
					int p = mob.aiStrength > 2 ? 4 : 0;
					for (int o = 0; o < 6 + p; o++) {
						// The offsets are o*2 - (2.5 + p/2)*2, with p/2 in integer math. For p = 0
						// this gives -5 to 5 in steps of 2, six crossbowmen; p = 4 gives -9 to 9,
						// ten of them, three blocks out.
						Vec3 vec = CombatEvent.getOffsetPos(mob, ((o) * 2) - (2.5 + (p / 2)) * 2, 0.0, 3.0, mob.m_6080_());
						int u = 0;
						while (u < 24) {
							if (!mob.f_19853_.m_46859_(new BlockPos(vec)) && mob.f_19853_.m_8055_(new BlockPos(vec)).m_60767_().m_76337_()) {
								vec = vec.m_82520_(0.0D, 1.0D, 0.0D);
							} else if (mob.f_19853_.m_46859_(new BlockPos(vec.m_82520_(0.0D, -1.0D, 0.0D)))) {
								vec = vec.m_82520_(0.0D, -1.0D, 0.0D);
							}
							u += 1;
						}
						EntityType<?> sentityType = getRandomEntityFromList(mob.m_217043_(), getArcherWithCrossbow(mob.canSummonList, mob.f_19853_), mob.raidersHealthMap, 24);
						SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypes.SUMMON_EFFECTS.get(), mob.f_19853_, sentityType == null ? EntityType.f_20513_ : sentityType);
						summonEffect.m_20219_(vec);
						summonEffect.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.getOffsetPos(mob, 0, 0, 5.35, mob.m_6080_()));
						summonEffect.setCaster(mob);
						serverlevel.m_7967_(summonEffect);
						mob.attackCounter = (int) Math.min(-2 + mob.aiStrength, 0);
					}
					mob.f_19804_.m_135381_(HAS_EFFECT, false);
				}
			}

		});

		// Summons shielded royal guards in phases 1 and 2. It is limited by the number of such
		// guards among its own summons within 32 blocks: 1, or 4 in phase 2, doubled above
		// aiStrength 2.
		this.f_21345_.m_25352_(4, new DoHurtTargetGoal(this) {

			@Override
			public boolean m_8036_() {
				// The counter threshold is 1 - min(aiStrength - 3, 0): 3 at aiStrength 1 and 1
				// from aiStrength 3 up.
				return !mob.f_19804_.m_135370_(IS_ATTACK) && mob.f_19804_.m_135370_(PHASE) <= 2 && attackCounter >= 1 - (int) Math.min(-3 + mob.aiStrength, 0) && super.m_8036_() && mob.f_19853_.m_6443_(RoyalGuardEntities.RoyalGuardShield.class, mob.m_20191_().m_82400_(32D), m -> mob.spawnedEntityList.contains(m)).size() < (1 + (mob.f_19804_.m_135370_(PHASE) == 2 ? 3 : 0)) * (mob.aiStrength > 2 ? 2 : 1);
			}

			@Override
			public void m_8056_() {
				super.m_8056_();
				mob.f_19804_.m_135381_(HAS_EFFECT, true);
				mob.m_216990_(mob.m_7894_());
				this.type = 4;
			}

			@Override
			public int getCooldownTime() {
				return 350;
			}

			@Override
			protected double getAttackingSpeed() {
				return 1.0;
			}

			@Override
			protected void attack(int i) {
				if (timer == i) {
					ServerLevel serverlevel = (ServerLevel) mob.f_19853_;
					int p = 2;
					for (int o = 0; o < p; o++) {
						// Two guards on either side at offsets -4 and 4; above aiStrength 2, three
						// more at -2, 0 and 2 further out.
						Vec3 vec = CombatEvent.getOffsetPos(mob, ((o) * 8) - 4, 0.0, 2.5, mob.m_6080_());
						int u = 0;
						while (u < 30) {
							if (!mob.f_19853_.m_46859_(new BlockPos(vec)) && mob.f_19853_.m_8055_(new BlockPos(vec)).m_60767_().m_76337_()) {
								vec = vec.m_82520_(0.0D, 1.0D, 0.0D);
							} else if (mob.f_19853_.m_46859_(new BlockPos(vec.m_82520_(0.0D, -1.0D, 0.0D)))) {
								vec = vec.m_82520_(0.0D, -1.0D, 0.0D);
							}
							u += 1;
						}
						SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypes.SUMMON_EFFECTS.get(), mob.f_19853_, ModEntityTypes.ROYAL_GUARD_SHIELD.get());
						summonEffect.m_20219_(vec);
						summonEffect.setCaster(mob);
						summonEffect.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.getOffsetPos(mob, 0, 0, 9.35, mob.m_6080_()));
						serverlevel.m_7967_(summonEffect);
					}
					if (mob.aiStrength > 2) {
						for (int o = 0; o < 3; o++) {
							Vec3 vec = CombatEvent.getOffsetPos(mob, ((o) * 2) - 2, 0.0, 4.5, mob.m_6080_());
							int u = 0;
							while (u < 30) {
								if (!mob.f_19853_.m_46859_(new BlockPos(vec)) && mob.f_19853_.m_8055_(new BlockPos(vec)).m_60767_().m_76337_()) {
									vec = vec.m_82520_(0.0D, 1.0D, 0.0D);
								} else if (mob.f_19853_.m_46859_(new BlockPos(vec.m_82520_(0.0D, -1.0D, 0.0D)))) {
									vec = vec.m_82520_(0.0D, -1.0D, 0.0D);
								}
								u += 1;
							}
							SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypes.SUMMON_EFFECTS.get(), mob.f_19853_, ModEntityTypes.ROYAL_GUARD_SHIELD.get());
							summonEffect.m_20219_(vec);
							summonEffect.setCaster(mob);
							summonEffect.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.getOffsetPos(mob, 0, 0, 9.35, mob.m_6080_()));
							serverlevel.m_7967_(summonEffect);
						}
					}
					// Only weak bosses reset the counter here. Since this override skips the base
					// shot, the counter is otherwise left as it was.
					if (mob.aiStrength <= 1) {
						mob.attackCounter = 0;
					}
					mob.f_19804_.m_135381_(HAS_EFFECT, false);
				}
			}
		});
		// The charge attack starts once the counter passes 5, which is exactly when the base shot
		// goal stops accepting starts.
		this.f_21345_.m_25352_(5, new ChargeAttackGoal(this) {
			@Override
			public boolean m_8036_() {
				return super.m_8036_() && mob.f_19804_.m_135370_(PHASE) <= 2;
			}
		});
		// Plain projectile attack, limited to phases 1 and 2 and to targets within 29 blocks.
		this.f_21345_.m_25352_(5, new DoHurtTargetGoal(this) {
			@Override
			public boolean m_8036_() {
				return super.m_8036_() && mob.f_19804_.m_135370_(PHASE) <= 2 && mob.m_20270_(mob.m_5448_()) < 29.0F;
			}

		});
		// While powered, the boss closes in on its target; otherwise the next goal keeps it about
		// 7.5 blocks away.
		this.f_21345_.m_25352_(6, new ApproachTargetGoal(this, 1.1D, true) {
			@Override
			public boolean m_8036_() {
				return super.m_8036_() && Player.this.f_19804_.m_135370_(PHASE) <= 2 && this.f_25540_.m_5448_() != null && Player.this.isPowered;
			}
		});
		this.f_21345_.m_25352_(6, new AvoidAndApproachTargetGoal<LivingEntity>(this, LivingEntity.class, 7.5F, 0.975D, 1.1D, true) {
			@Override
			public boolean m_8036_() {
				// The avoided entity must not be a magic shield, a TouchOfEnder or the boss
				// itself, so its own effects do not push it around.
				return super.m_8036_() && Player.this.f_19804_.m_135370_(PHASE) <= 2 && this.f_25015_.m_5448_() != null && !Player.this.isPowered && !(this.f_25016_ instanceof MagicShieldEffects | this.f_25016_ instanceof TouchOfEnder) && this.f_25016_ != this.f_25015_;
			}
		});
		// Looking goals stop from phase 3 on, along with every other phase-gated goal.
		this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, net.minecraft.world.entity.player.Player.class, 3.0F, 1.0F) {
			@Override
			public boolean m_8036_() {
				return Player.this.f_19804_.m_135370_(PHASE) <= 2 && super.m_8036_();
			}
		});
		this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 3.0F, 1.0F) {
			@Override
			public boolean m_8036_() {
				return Player.this.f_19804_.m_135370_(PHASE) <= 2 && super.m_8036_();
			}
		});

		// Retaliates against raiders that hurt it, but not against others of this class, and hunts
		// players, villagers and iron golems.
		this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this, Raider.class)).m_26044_(Player.class));
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, net.minecraft.world.entity.player.Player.class, true).m_26146_(300));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, AbstractVillager.class, false).m_26146_(300));
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, false));
	}

	@Override
	public boolean m_7490_() {
		return false;
	}

	// Pruning runs every 20 ticks, so a hit counts toward the damage divisor for roughly 128 to
	// 148 ticks.
	@Override
	public void m_8107_() {
		super.m_8107_();
		if (this.f_19797_ % 20 == 0) {
			this.attackedByTicks.removeIf(i -> this.f_19797_ - i > 128.0);
		}
	}

	// Each tick: counts down the attack cooldown, prunes summons, matches the vehicle's yaw, shows
	// cast particles on the client and runs the server-side vanish-and-reappear cycle.
	@Override
	public void m_8119_() {
		super.m_8119_();
		this.attackCooldown--;
		// A summon is dropped from tracking when it is null, removed, dead, below 1 health or more
		// than 52 blocks away. It then no longer counts toward caps or alliances.
		this.spawnedEntityList.removeIf(p -> p == null || p.m_213877_() || !p.m_6084_() || p.m_21223_() < 1F || p.m_20270_(this) > 52F);
		if (this.m_20159_()) {
			Entity entity = this.m_20202_();
			if (entity != null) {
				this.m_146922_(entity.m_6080_());
				this.m_5618_(entity.m_6080_());
			}
		}
		if (this.f_19853_.m_5776_()) {
			// The charge attack's effect window shows two portal-style and four other particles
			// per tick. The summon window at 1211 shows one and three.
			if (this.f_19804_.m_135370_(IS_ATTACK) && this.f_19804_.m_135370_(ATTACK_TYPE) == 3 && this.f_19804_.m_135370_(HAS_EFFECT)) {
				Vec3 vec3 = this.m_20182_();
				for (int i = 0; i < 2; i++) {
					double d0 = this.f_19796_.m_188583_() * 0.2D;
					double d1 = this.f_19796_.m_188583_() * 0.2D;
					double d2 = this.f_19796_.m_188583_() * 0.2D;
					this.f_19853_.m_7106_(ParticleTypes.f_123759_, vec3.f_82479_ + d0, vec3.f_82480_ + d1, vec3.f_82481_ + d2, -d0, -d1, -d2);
				}
				for (int i = 0; i < 4; i++) {
					double d0 = this.f_19796_.m_188583_() * 0.15D;
					double d1 = this.f_19796_.m_188583_() * 0.15D;
					double d2 = this.f_19796_.m_188583_() * 0.15D;
					this.f_19853_.m_7106_(ParticleTypes.f_123810_, vec3.f_82479_ + d0, vec3.f_82480_ + d1, vec3.f_82481_ + d2, -d0, -d1, -d2);
				}
			}
			if (this.f_19804_.m_135370_(IS_ATTACK) && this.f_19804_.m_135370_(ATTACK_TYPE) == 4 && this.f_19804_.m_135370_(HAS_EFFECT)) {
				Vec3 vec3 = this.m_20182_();
				for (int i = 0; i < 1; i++) {
					double d0 = this.f_19796_.m_188583_() * 0.2D;
					double d1 = this.f_19796_.m_188583_() * 0.2D;
					double d2 = this.f_19796_.m_188583_() * 0.2D;
					this.f_19853_.m_7106_(ParticleTypes.f_123759_, vec3.f_82479_ + d0, vec3.f_82480_ + d1, vec3.f_82481_ + d2, -d0, -d1, -d2);
				}
				for (int i = 0; i < 3; i++) {
					double d0 = this.f_19796_.m_188583_() * 0.15D;
					double d1 = this.f_19796_.m_188583_() * 0.15D;
					double d2 = this.f_19796_.m_188583_() * 0.15D;
					this.f_19853_.m_7106_(ParticleTypes.f_123810_, vec3.f_82479_ + d0, vec3.f_82480_ + d1, vec3.f_82481_ + d2, -d0, -d1, -d2);
				}
			}
		}
		if (this.m_5448_() != null && !this.f_19853_.m_5776_()) {
			// The vanish is blocked while powered, and while a shot is early in its animation:
			// timer must pass 12 divided by the cast speed, for example 8 at aiStrength 4. It also
			// needs more than 25 ticks since the last reappearance and phase at most 2, plus a
			// trigger and a final 1-in-6 roll. The trigger is a recent hit, a close target (under
			// 8 blocks, 1 in 18) or a far one (over 23 blocks, 1 in 23).
			if (!this.isPowered && (!this.f_19804_.m_135370_(IS_ATTACK) || this.timer > 12.0 / Math.min(1.0 + (aiStrength > 2 ? (this.aiStrength - 2) * 0.25 : 0.0), 1.85)) && this.f_19797_ > this.ticksEffect + 25 && this.f_19804_.m_135370_(PHASE) <= 2 && (this.f_20916_ > 0 || (this.m_5448_().m_20270_(this) < 8.0F && this.f_19796_.m_188503_(18) == 0) || (this.m_5448_().m_20270_(this) > 23.0F && this.f_19796_.m_188503_(23) == 0)) && this.f_19796_.m_188503_(6) == 0) {
				// vanish now and reappear elsewhere 11 ticks later
				this.m_216990_(SoundEvents.f_11852_);
				MagicTeleportProjectile newProjectile = ModEntityTypes.ORB2.get().m_20615_(this.f_19853_);
				if (newProjectile != null) {
					newProjectile.m_5602_(this);
					newProjectile.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.deltaMovement(0, 0, 8, this.m_6080_()));
					newProjectile.m_20256_(CombatEvent.deltaMovement(0, 0, 0, this.m_6080_()));
					newProjectile.m_5602_(this);
					newProjectile.m_20219_(CombatEvent.getOffsetPos(this, 0, 1.18, 0, this.m_6080_()));
					this.f_19853_.m_7967_(newProjectile);
				}
				this.m_20331_(true);
				this.m_6842_(true);
				// While vanished the boss is invisible and has the flag set by m_20331_; the
				// damage hook heals it from hits in this state.
				this.ticksEffect = this.f_19797_ + 11;
			}
			if (this.f_19797_ == this.ticksEffect) {
				this.m_216990_(SoundEvents.f_11852_);

				// A far target is approached with up to 64 teleportTowards tries. A near one gets
				// a random point within 16 blocks of the target, at least 8 blocks from it and
				// within 4 blocks of the boss's current height.
				if (this.m_5448_().m_20270_(this) > 21.0F) {
					for (int i = 0; i < 64; ++i) {
						if (this.teleportTowards(this.m_5448_())) {
							MagicTeleportProjectile newProjectile = ModEntityTypes.ORB2.get().m_20615_(this.f_19853_);
							if (newProjectile != null) {
								newProjectile.m_5602_(this);
								newProjectile.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.deltaMovement(0, 0, 8, this.m_6080_()));
								newProjectile.m_20256_(CombatEvent.deltaMovement(0, 0, 0, this.m_6080_()));
								newProjectile.m_5602_(this);
								newProjectile.m_20219_(CombatEvent.getOffsetPos(this, 0, 1.18, 0, this.m_6080_()));
								this.f_19853_.m_7967_(newProjectile);
							}
							break;
						}
					}
				} else {
					for (int i = 0; i < 64; ++i) {
						Vec3 vec3 = DefaultRandomPos.m_148407_(this, 16, 11, this.m_5448_().m_20182_());
						if (vec3 == null || this.m_5448_().m_20238_(vec3) < 64.0 || this.m_20186_() < vec3.m_7098_() - 4.0 || this.m_20186_() > vec3.m_7098_() + 4.0 || !this.m_20984_(vec3.m_7096_(), vec3.m_7098_(), vec3.m_7094_(), true)) continue;
						MagicTeleportProjectile newProjectile = ModEntityTypes.ORB2.get().m_20615_(this.f_19853_);
						if (newProjectile != null) {
							newProjectile.m_5602_(this);
							newProjectile.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.deltaMovement(0, 0, 8, this.m_6080_()));
							newProjectile.m_20256_(CombatEvent.deltaMovement(0, 0, 0, this.m_6080_()));
							newProjectile.m_5602_(this);
							newProjectile.m_20219_(CombatEvent.getOffsetPos(this, 0, 1.18, 0, this.m_6080_()));
							this.f_19853_.m_7967_(newProjectile);
						}
						break;
					}
				}
				// The flags are cleared even if every teleport try failed, so the boss reappears
				// in place.
				this.m_20331_(false);
				this.m_6842_(false);
			}
		} else if (!this.f_19853_.f_46443_ && this.f_19797_ == this.ticksEffect) {
			this.m_216990_(SoundEvents.f_11852_);

			for (int i = 0; i < 64; ++i) {
				Vec3 vec3 = DefaultRandomPos.m_148407_(this, 11, 9, this.m_20182_());
				if (vec3 == null || this.m_20238_(vec3) < 64.0 || vec3 == null || !this.m_20984_(vec3.m_7096_(), vec3.m_7098_(), vec3.m_7094_(), true)) continue;
				MagicTeleportProjectile newProjectile = ModEntityTypes.ORB2.get().m_20615_(this.f_19853_);
				if (newProjectile != null) {
					newProjectile.m_5602_(this);
					newProjectile.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.deltaMovement(0, 0, 8, this.m_6080_()));
					newProjectile.m_20256_(CombatEvent.deltaMovement(0, 0, 0, this.m_6080_()));
					newProjectile.m_5602_(this);
					newProjectile.m_20219_(CombatEvent.getOffsetPos(this, 0, 1.18, 0, this.m_6080_()));
					this.f_19853_.m_7967_(newProjectile);
				}
				break;
			}
			this.m_20331_(false);
			this.m_6842_(false);
		}
	}

	@NotNull
	@Override
	protected SoundEvent m_7894_() {
		return ModSounds.ARCH_ILLAGER_SPELL.get();
	}

	@Nullable
	@Override
	protected SoundEvent m_7515_() {
		// Phase 4 uses the ender idle sound and the heart hurt sound; other phases use the normal
		// ones.
		if (this.f_19804_.m_135370_(PHASE) == 4) {
			return ModSounds.ARCH_ILLAGER_ENDER_IDLE.get();
		}
		return ModSounds.ARCH_ILLAGER_IDLE.get();
	}

	@Nullable
	@Override
	protected SoundEvent m_7975_(@NotNull DamageSource source) {
		if (this.f_19804_.m_135370_(PHASE) == 4) {
			return ModSounds.HEART_HURT.get();
		}
		return ModSounds.ARCH_ILLAGER_HURT.get();
	}

	@Override
	public double m_6048_() {
		return 0.5;
	}

	@Override
	public void m_7895_(int index, boolean enabled) {
	}

	@Override
	public @NotNull SoundEvent m_7930_() {
		return ModSounds.ARCH_ILLAGER_CELEBRATE.get();
	}

	public boolean isPhaseSwitching() {
		return this.f_19804_.m_135370_(IS_PHASE_SWITCHING);
	}

	// Turns the head toward the current target each tick while a spell is cast and does nothing
	// without a target.
	class ArchIllagerCastingSpellGoal extends SpellcasterIllager.SpellcasterCastingSpellGoal {

		ArchIllagerCastingSpellGoal() {
		}

		@Override
		public void m_8037_() {
			if (Player.this.m_5448_() != null) {
				Player.this.m_21563_().m_24960_(Player.this.m_5448_(), (float) Player.this.m_8085_(), (float) Player.this.m_8132_());
			}
		}
	}

	// Four GeckoLib controllers: body animation, a looping staff pose, the staff orb, and the
	// orb's motion during attacks. The numbers are transition lengths in ticks.
	@Override
	public void registerControllers(AnimationData data) {
		data.addAnimationController(new AnimationController<Player>(this, "controller", 3, this::predicate));
		data.addAnimationController(new AnimationController<Player>(this, "body_rot_controller", 3, this::bodyRot));
		data.addAnimationController(new AnimationController<Player>(this, "orb_controller", 5, this::orb));
		data.addAnimationController(new AnimationController<Player>(this, "orb_move_controller", 5, this::orb2));
	}

	// Priority order: a phase-switch animation, then the attack animation by ATTACK_TYPE, then
	// idle or walk in phases 1 and 2, then the riding or standing set of the later form.
	private <P extends IAnimatable> PlayState predicate(AnimationEvent<P> event) {
		event.getController().setAnimationSpeed(1.0D);
		LivingEntity livingEntity = this;
		Vec3 velocity = livingEntity.m_20184_();
		float groundSpeed = Mth.m_14116_((float) (velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_));
		if (this.f_19804_.m_135370_(IS_PHASE_SWITCHING)) {
			if (this.f_19804_.m_135370_(PHASE) == 3) {
				event.getController().setAnimationSpeed(1.0D);
				event.getController().setAnimation(new AnimationBuilder().addAnimation("death", ILoopType.EDefaultLoopTypes.LOOP));
			} else if (this.f_19804_.m_135370_(PHASE) == 1) {

			}
		} else if (this.f_19804_.m_135370_(IS_ATTACK)) {
			if (this.f_19804_.m_135370_(ATTACK_TYPE) == 1) {
				// The plain and powered shots play faster with aiStrength, using the goal's cast
				// speed. For example, aiStrength 4 gives 1.5, so 1.05 and 1.35.
				event.getController().setAnimationSpeed(Math.min(1.0 + (aiStrength > 2 ? (this.aiStrength - 2) * 0.25 : 0.0), 1.85) * 0.7);
				event.getController().setAnimation(new AnimationBuilder().addAnimation("attack", ILoopType.EDefaultLoopTypes.LOOP));
			} else if (this.f_19804_.m_135370_(ATTACK_TYPE) == 2) {
				event.getController().setAnimationSpeed(Math.min(1.0 + (aiStrength > 2 ? (this.aiStrength - 2) * 0.25 : 0.0), 1.85) * 0.9);
				event.getController().setAnimation(new AnimationBuilder().addAnimation("attack2", ILoopType.EDefaultLoopTypes.LOOP));
			} else if (this.f_19804_.m_135370_(ATTACK_TYPE) == 3) {
				event.getController().setAnimationSpeed(1.1D);
				event.getController().setAnimation(new AnimationBuilder().addAnimation("summon", ILoopType.EDefaultLoopTypes.LOOP));
			} else if (this.f_19804_.m_135370_(ATTACK_TYPE) == 4) {
				event.getController().setAnimationSpeed(1.1D);
				event.getController().setAnimation(new AnimationBuilder().addAnimation("spawn_mob2", ILoopType.EDefaultLoopTypes.LOOP));
			}
		} else if (this.f_19804_.m_135370_(PHASE) <= 2) {
			if ((event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F)) {
				event.getController().setAnimation(new AnimationBuilder().addAnimation("idle", ILoopType.EDefaultLoopTypes.LOOP));
			} else {
				// Walk speed is the horizontal speed times 16, clamped to 0.15 to 2.1. A speed of
				// 0.1 blocks per tick plays at 1.6.
				event.getController().setAnimationSpeed(Math.max(Math.min(groundSpeed * 20.0F * 0.8, 2.1), 0.15D));
				event.getController().setAnimation(new AnimationBuilder().addAnimation("walk", ILoopType.EDefaultLoopTypes.LOOP));
			}
		} else if (this.m_20202_() != null) {
			velocity = this.m_20202_().m_20184_();
			if (!(velocity.m_165924_() > 0.15000000596046448D) && (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) && this.f_20916_ <= 0) {
				event.getController().setAnimation(new AnimationBuilder().addAnimation("idle2", ILoopType.EDefaultLoopTypes.LOOP));
			} else {
				event.getController().setAnimationSpeed(1.5D);
				event.getController().setAnimation(new AnimationBuilder().addAnimation("walk2", ILoopType.EDefaultLoopTypes.LOOP));
			}
		} else {
			event.getController().setAnimation(new AnimationBuilder().addAnimation("idle2", ILoopType.EDefaultLoopTypes.LOOP));
		}
		return PlayState.CONTINUE;
	}

	private <P extends IAnimatable> PlayState orb(AnimationEvent<P> event) {
		if (this.f_19804_.m_135370_(IS_PHASE_SWITCHING) && this.f_19804_.m_135370_(PHASE) == 3) {
			event.getController().setAnimationSpeed(1.0D);
			event.getController().setAnimation(new AnimationBuilder().addAnimation("staff_death", ILoopType.EDefaultLoopTypes.LOOP));
		}
		event.getController().setAnimationSpeed(0.48D);
		event.getController().setAnimation(new AnimationBuilder().addAnimation("staff", ILoopType.EDefaultLoopTypes.LOOP));
		return PlayState.CONTINUE;
	}

	// Plays the staff pose unless a powered shot is casting, in which case the animation already
	// set is left to run.
	private <P extends IAnimatable> PlayState bodyRot(AnimationEvent<P> event) {
		if (this.f_19804_.m_135370_(ATTACK_TYPE) != 2 || !this.f_19804_.m_135370_(HAS_EFFECT)) {
			event.getController().setAnimationSpeed(0.9D);
			event.getController().setAnimation(new AnimationBuilder().addAnimation("staff_attack", ILoopType.EDefaultLoopTypes.LOOP));
		}
		return PlayState.CONTINUE;
	}

	// During any attack the orb follows one of two staff animations, the second only for the
	// charge attack. Otherwise the controller is given the animation named null.
	private <P extends IAnimatable> PlayState orb2(AnimationEvent<P> event) {
		if (this.f_19804_.m_135370_(IS_ATTACK)) {
			if (this.f_19804_.m_135370_(ATTACK_TYPE) != 3) {
				event.getController().setAnimationSpeed(0.8D);
				event.getController().setAnimation(new AnimationBuilder().addAnimation("staff_attack", ILoopType.EDefaultLoopTypes.LOOP));
			} else {
				event.getController().setAnimationSpeed(0.9D);
				event.getController().setAnimation(new AnimationBuilder().addAnimation("staff_attack2", ILoopType.EDefaultLoopTypes.LOOP));
			}
			return PlayState.CONTINUE;
		}
		event.getController().setAnimationSpeed(1.0D);
		event.getController().setAnimation(new AnimationBuilder().addAnimation("null", ILoopType.EDefaultLoopTypes.LOOP));
		return PlayState.CONTINUE;
	}

	@Override
	public AnimationFactory getFactory() {
		return this.factory;
	}

	// Base plain-shot goal, also subclassed by every summon and shield cast. Start and stop toggle
	// IS_ATTACK, tick advances the shared timer and calls attack at the action tick, and
	// subclasses replace attack, the cooldown and the start conditions.
	static class DoHurtTargetGoal extends Goal {

		protected final Player mob;
		protected int type;
		/**
		 * Game tick before which this goal instance may not start again, set on start from
		 * getCooldownTime. Each subclass instance keeps its own cooldown.
		 */
		protected int cooldownticks;
		protected boolean canMoving;
		protected boolean hasNext;

		public DoHurtTargetGoal(Player entity) {
			this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Flag.MOVE));
			this.mob = entity;
		}

		/**
		 * Needs a visible target, no spell in progress, a spent shared cooldown and a counter of
		 * at most 5. Players closer than 7.5 blocks are shot only while powered; non-player
		 * targets are shot at any range.
		 */
		@Override
		public boolean m_8036_() {
			if (this.cooldownticks >= this.mob.f_19797_) {
				return false;
			}
			return this.mob.attackCooldown <= 0 && this.mob.m_5448_() != null && !this.mob.m_33736_() && this.mob.m_142582_(this.mob.m_5448_()) && ((this.mob.m_20270_(this.mob.m_5448_()) > 7.5 && !mob.isPowered) || mob.isPowered || (!(this.mob.m_5448_() instanceof net.minecraft.world.entity.player.Player))) && this.mob.attackCounter <= 5;
		}

		public int getCooldownTime() {
			return 0;
		}

		/**
		 * Without hasNext the goal ends when the animation time runs out. With it, the goal would
		 * restart the timer, move to the next type and go on only while the target was recently
		 * hurt.
		 */
		@Override
		public boolean m_8045_() {
			if (!this.hasNext) {
				return this.isAttacking();
			}
			if (!this.isAttacking()) {
				this.mob.timer = 0;
				type++;
				return this.mob.m_5448_() != null && this.mob.m_5448_().f_20916_ > 0;
			}
			return true;
		}

		protected boolean isAttacking() {
			return this.mob.timer < getAnimationTick();
		}

		/**
		 * Cast speed 1 up to aiStrength 2, then 0.25 more per level, capped at 1.85. For example,
		 * aiStrength 5 gives 1.75 and 6 or more gives 1.85.
		 */
		protected double getAttackingSpeed() {
			return Math.min(1.0 + (this.mob.aiStrength > 2 ? (this.mob.aiStrength - 2) * 0.25 : 0.0), 1.85);
		}

		/**
		 * Animation length and action tick shrink with speed: at speed 1 they are 16 and 9 ticks,
		 * and at 1.5 they are 10 and 6.
		 */
		protected int getAnimationTick() {
			return (int) (16.0 / this.getAttackingSpeed());
		}

		protected int getAnimationActionTick() {
			return (int) (9.0 / this.getAttackingSpeed());
		}

		/**
		 * Not interruptible, so a higher-priority goal cannot cut a shot or summon short.
		 */
		@Override
		public boolean m_6767_() {
			return false;
		}

		/**
		 * The type starts as 2 when powered, else 1, and subclasses overwrite it after calling
		 * this. The cooldown stamp is set here, so it counts from the start, not the end.
		 */
		@Override
		public void m_8056_() {
			this.mob.timer = 0;
			this.cooldownticks = this.mob.f_19797_ + getCooldownTime();
			this.type = this.mob.isPowered ? 2 : 1;
			this.mob.f_19804_.m_135381_(IS_ATTACK, true);
		}

		@Override
		public void m_8037_() {
			this.mob.timer++;
			// attack runs every tick but acts only when timer equals the action tick, so each
			// effect happens once per run.
			attack(getAnimationActionTick());
			if (!this.canMoving) {
				this.mob.m_21573_().m_26573_();
			}
			if (this.mob.m_5448_() != null) {
				this.mob.m_7618_(EntityAnchorArgument.Anchor.EYES, this.mob.m_5448_().m_20182_());
				if (this.canMoving) {
					this.mob.m_21573_().m_5624_(this.mob.m_5448_(), 1.0D);
				}
			}
			// ATTACK_TYPE is written every tick rather than at start, so the client sees the type
			// set by subclasses after the base start.
			this.mob.f_19804_.m_135381_(ATTACK_TYPE, this.type);
		}

		/**
		 * Plays the cast sound 7 ticks before the action tick. At the action tick it raises the
		 * counter, fires a fan of projectiles and clears isPowered, so a powered volley is used
		 * once.
		 */
		protected void attack(int i) {
			if (this.mob.timer == i - 7) {
				this.mob.m_216990_(ModSounds.ARCH_ILLAGER_ATTACK.get());
			}
			if (this.mob.timer == i) {
				this.mob.attackCounter++;
				if (mob.aiStrength > 2) {
					// Above aiStrength 2 it fires three projectiles with f = -1, 0, 1, or six with
					// f from -2.5 to 2.5 when powered. Each turns 30 degrees of yaw and 0.48
					// radians of velocity per unit of f.
					for (int o = 0; o < (mob.isPowered ? 6 : 3); o++) {
						float f = !this.mob.isPowered ? o - 1.0F : o - 2.5F;
						MagicCubeProjectile newProjectile = ModEntityTypes.ORB.get().m_20615_(this.mob.f_19853_);
						if (newProjectile != null) {
							double d = 0.4D;
							// Launch speed is 0.4 times 0.42, about 0.17, or times 0.96, about
							// 0.38, when powered. With no target the velocity is multiplied by 0.4
							// again.
							float sp = (float) (d * (mob.isPowered ? 0.96D : 0.42D));
							if (this.mob.m_5448_() != null) {
								newProjectile.m_6686_(this.mob.m_5448_().m_20185_() - this.mob.m_20185_(), this.mob.m_5448_().m_20186_() - this.mob.m_20186_(), this.mob.m_5448_().m_20189_() - this.mob.m_20189_(), sp, 0.0F);
								newProjectile.m_146922_(newProjectile.m_146908_() + 30.0F * f);
								newProjectile.m_20256_(newProjectile.m_20184_().m_82524_(0.48F * f));
							} else {
								newProjectile.m_20256_(CombatEvent.deltaMovement(0, 0, d * sp, mob.m_6080_() + 30.0F * f));
								newProjectile.m_146922_(this.mob.m_6080_());
							}
							newProjectile.m_5602_(this.mob);
							newProjectile.m_20219_(CombatEvent.getOffsetPos(this.mob, 0, 1.18, 1, this.mob.m_6080_()));
							this.mob.f_19853_.m_7967_(newProjectile);
						}
					}
				} else {
					// At aiStrength 2 or below it fires 5 when powered, 3 in phase 2 and otherwise
					// 1. The single phase-1 shot is aimed straight at the target without fanning.
					for (int o = 0; o < (mob.isPowered ? 5 : ((this.mob.f_19804_.m_135370_(PHASE) == 2) ? 3 : 1)); o++) {
						MagicCubeProjectile newProjectile = ModEntityTypes.ORB.get().m_20615_(this.mob.f_19853_);
						float f = !this.mob.isPowered ? o - 1.0F : o - 2.0F;
						if (newProjectile != null) {
							double d = 0.4D;
							float sp = (float) (d * (mob.isPowered ? 0.96D : 0.42D));
							if (this.mob.m_5448_() != null) {
								newProjectile.m_6686_(this.mob.m_5448_().m_20185_() - this.mob.m_20185_(), this.mob.m_5448_().m_20186_() - this.mob.m_20186_(), this.mob.m_5448_().m_20189_() - this.mob.m_20189_(), sp, 0.0F);
								if (this.mob.f_19804_.m_135370_(PHASE) == 2 || this.mob.isPowered) {
									newProjectile.m_146922_(newProjectile.m_146908_() + 30.0F * f);
									newProjectile.m_20256_(newProjectile.m_20184_().m_82524_(0.48F * f));
								}
							} else if (this.mob.f_19804_.m_135370_(PHASE) != 2 && !this.mob.isPowered) {
								newProjectile.m_20256_(CombatEvent.deltaMovement(0, 0, d * sp, this.mob.m_6080_()));
								newProjectile.m_146922_(this.mob.m_6080_());
							} else {
								newProjectile.m_20256_(CombatEvent.deltaMovement(0, 0, d * sp, this.mob.m_6080_() + 30.0F * f));
								newProjectile.m_146922_(this.mob.m_6080_() + 30.0F * f);
							}
							newProjectile.m_5602_(this.mob);
							newProjectile.m_20219_(CombatEvent.getOffsetPos(this.mob, 0, 1.18, 1, this.mob.m_6080_()));
							this.mob.f_19853_.m_7967_(newProjectile);
						}
					}
				}
				this.mob.isPowered = false;
			}
		}

		/**
		 * Setting the cooldown to 1 makes the next attack goal wait at least one tick. The
		 * aggressive flag stays on only while the target lives.
		 */
		@Override
		public void m_8041_() {
			this.mob.timer = 0;
			this.mob.attackCooldown = 1;
			this.mob.f_19804_.m_135381_(IS_ATTACK, false);
			this.mob.m_21561_(this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_());
		}
	}

	// The charge attack that follows more than five plain shots. The boss vanishes with an effect,
	// optionally calls beams and heads around the target, then reappears near it powered up for
	// the next shot.
	static class ChargeAttackGoal extends Goal {

		protected final Player mob;
		protected int type;
		protected boolean canMoving;
		protected boolean hasNext;

		public ChargeAttackGoal(Player entity) {
			this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Flag.MOVE));
			this.mob = entity;
		}

		@Override
		public boolean m_8036_() {
			return this.mob.m_5448_() != null && this.mob.attackCounter > 5 && !this.mob.m_33736_();
		}

		@Override
		public boolean m_8045_() {
			if (!this.hasNext) {
				return this.isAttacking();
			}
			if (!this.isAttacking()) {
				this.mob.timer = 0;
				this.mob.m_216990_(this.mob.m_7894_());
				type++;
				return this.mob.m_5448_() != null && this.mob.m_5448_().f_20916_ > 0;
			}
			return true;
		}

		/**
		 * The goal keeps running past its 26-tick animation while the boss has the effect it gave
		 * itself at tick 18, so its length follows that effect's duration.
		 */
		protected boolean isAttacking() {
			return this.mob.timer < getAnimationTick() || this.mob.m_21023_(MobEffects.f_19609_);
		}

		protected int getAnimationTick() {
			return 26;
		}

		protected int getAnimationActionTick() {
			return 18;
		}

		/**
		 * Only interruptible while the boss was just hurt and the target is within 6 blocks.
		 */
		@Override
		public boolean m_6767_() {
			return this.mob.f_20916_ > 0 && this.mob.m_5448_() != null && this.mob.m_20270_(this.mob.m_5448_()) < 6.0F;
		}

		@Override
		public void m_8056_() {
			this.mob.timer = 0;
			this.type = 3;
			this.mob.f_19804_.m_135381_(HAS_EFFECT, true);
			this.mob.f_19804_.m_135381_(IS_ATTACK, true);
			// each nearby player hears the sound 13 blocks from them in the illager's direction
			this.mob.f_19853_.m_45955_(TargetingConditions.m_148353_(), this.mob, this.mob.m_20191_().m_82400_(32D)).forEach(player -> {
				Vec3 vec3 = player.m_20182_();
				Vec3 vec31 = mob.m_20182_();

				// The sound is placed 13 blocks from each player along the horizontal line toward
				// the boss. A boss 26 blocks away sounds at the midpoint, and one 10 blocks away
				// sounds 3 blocks past it.
				double d0 = Math.sqrt((vec31.f_82479_ - vec3.f_82479_) * (vec31.f_82479_ - vec3.f_82479_) + (vec31.f_82481_ - vec3.f_82481_) * (vec31.f_82481_ - vec3.f_82481_));
				double d1 = vec3.f_82479_ + 13 / d0 * (vec31.f_82479_ - vec3.f_82479_);
				double d2 = vec3.f_82481_ + 13 / d0 * (vec31.f_82481_ - vec3.f_82481_);
				((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSoundPacket(ModSounds.ARCH_ILLAGER_DISAPPEAR.get(), SoundSource.NEUTRAL, d1, player.m_20186_(), d2, 32F, 1.0F, player.m_217043_().m_188505_()));
			});

		}

		@Override
		public void m_8037_() {
			this.mob.timer++;
			attack(getAnimationActionTick());
			// Above aiStrength 3, beams appear around the target's block: one always at timer 28,
			// and two more at 26 and 30 on a coin flip each. These ticks are reached only because
			// the effect keeps the goal alive past 26.
			if (this.mob.aiStrength > 3 && this.mob.m_5448_() != null) {
				if (this.mob.timer == 28) {
					HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypes.HEART_OF_ENDER_HEAD.get(), this.mob.f_19853_);
					voidBeam.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(0, 0, 12.5D), 0, 0);
					voidBeam.m_146922_(0);
					voidBeam.setCaster(this.mob);
					this.mob.f_19853_.m_7967_(voidBeam);
				}
				if (this.mob.timer == 30 && this.mob.m_217043_().m_188499_()) {
					HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypes.HEART_OF_ENDER_HEAD.get(), this.mob.f_19853_);
					voidBeam.m_20035_(this.mob.m_5448_().m_20183_().m_7918_(3, 0, -12), 0, 0);
					voidBeam.m_146922_(180);
					voidBeam.setCaster(this.mob);
					this.mob.f_19853_.m_7967_(voidBeam);
				}
				if (this.mob.timer == 26 && this.mob.m_217043_().m_188499_()) {
					HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypes.HEART_OF_ENDER_HEAD.get(), this.mob.f_19853_);
					voidBeam.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(11.5D, 0, 0), 0, 0);
					voidBeam.m_146922_(90);
					voidBeam.setCaster(this.mob);
					this.mob.f_19853_.m_7967_(voidBeam);
				}
			}
			// Above aiStrength 5, shooting heads appear 19 to 23 ticks in at fixed offsets from
			// the target and face it. Those at 22 and 23 spawn on a coin flip.
			if (this.mob.aiStrength > 5 && this.mob.m_5448_() != null) {
				if (this.mob.timer == 19) {
					HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(), this.mob.f_19853_);
					voidBeam.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(19.5D, 0, 9), 0, 0);
					voidBeam.m_7618_(EntityAnchorArgument.Anchor.EYES, this.mob.m_5448_().m_20182_());
					voidBeam.setCaster(this.mob);
					this.mob.f_19853_.m_7967_(voidBeam);
				}
				if (this.mob.timer == 21) {
					HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(), this.mob.f_19853_);
					voidBeam.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(-19.5D, 0, 9.5D), 0, 0);
					voidBeam.m_7618_(EntityAnchorArgument.Anchor.EYES, this.mob.m_5448_().m_20182_());
					voidBeam.setCaster(this.mob);
					this.mob.f_19853_.m_7967_(voidBeam);
				}
				if (this.mob.timer == 23 && this.mob.m_217043_().m_188499_()) {
					HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(), this.mob.f_19853_);
					voidBeam.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(9.5D, 0, 17.5D), 0, 0);
					voidBeam.m_7618_(EntityAnchorArgument.Anchor.EYES, this.mob.m_5448_().m_20182_());
					voidBeam.setCaster(this.mob);
					this.mob.f_19853_.m_7967_(voidBeam);
				}
				if (this.mob.timer == 22 && this.mob.m_217043_().m_188499_()) {
					HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypes.HEART_OF_ENDER_HEAD_SHOOT.get(), this.mob.f_19853_);
					voidBeam.m_20035_(this.mob.m_5448_().m_20183_().m_7637_(-12.5D, 0, -16.5D), 0, 0);
					voidBeam.m_7618_(EntityAnchorArgument.Anchor.EYES, this.mob.m_5448_().m_20182_());
					voidBeam.setCaster(this.mob);
					this.mob.f_19853_.m_7967_(voidBeam);
				}
			}
			if (!this.canMoving) {
				this.mob.m_21573_().m_26573_();
			}
			if (this.mob.m_5448_() != null) {
				this.mob.m_7618_(EntityAnchorArgument.Anchor.EYES, this.mob.m_5448_().m_20182_());
				if (this.canMoving) {
					this.mob.m_21573_().m_5624_(this.mob.m_5448_(), 1.0D);
				}
			}
			this.mob.f_19804_.m_135381_(ATTACK_TYPE, this.type);
		}

		/**
		 * At tick 18 it resets the counter, powers up, ends the cast effect window and turns on
		 * the m_20331_ flag. It applies the effect (33 to 52 ticks at aiStrength 2 or below,
		 * otherwise 91), then plays the sound and leaves a teleport orb. The cast sound plays four
		 * ticks earlier.
		 */
		protected void attack(int i) {
			if (this.mob.timer == i) {
				this.mob.attackCounter = 0;
				this.mob.isPowered = true;
				this.mob.f_19804_.m_135381_(HAS_EFFECT, false);
				this.mob.m_20331_(true);
				if (this.mob.aiStrength <= 2) {
					this.mob.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 33 + this.mob.m_217043_().m_188503_(20), 0));
				} else {
					this.mob.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 91, 0, false, false));
				}
				this.mob.m_216990_(SoundEvents.f_11852_);

				MagicTeleportProjectile newProjectile = ModEntityTypes.ORB2.get().m_20615_(this.mob.f_19853_);
				if (newProjectile != null) {
					newProjectile.m_5602_(this.mob);
					newProjectile.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.deltaMovement(0, 0, 8, this.mob.m_6080_()));
					newProjectile.m_20256_(CombatEvent.deltaMovement(0, 0, 0, this.mob.m_6080_()));
					newProjectile.m_5602_(this.mob);
					newProjectile.m_20219_(CombatEvent.getOffsetPos(this.mob, 0, 1.18, 0, this.mob.m_6080_()));
					this.mob.f_19853_.m_7967_(newProjectile);
				}
			} else if (this.mob.timer == i - 4) {
				this.mob.m_216990_(this.mob.m_7894_());
			}
		}

		/**
		 * On stop the boss is powered, clears the m_20331_ flag and tries up to 64 teleports
		 * toward its target. Without a target it tries toward itself. It leaves an orb even when
		 * every try failed.
		 */
		@Override
		public void m_8041_() {
			this.mob.timer = 0;
			this.mob.isPowered = true;
			this.mob.m_20331_(false);
			this.mob.f_19804_.m_135381_(IS_ATTACK, false);
			this.mob.m_21561_(this.mob.m_5448_() != null && this.mob.m_5448_().m_6084_());
			this.mob.m_216990_(SoundEvents.f_11852_);
			if (this.mob.m_5448_() != null) {
				for (int i = 0; i < 64; ++i) {
					// Setting i to 64 ends the loop after the first successful teleport.
					if (this.mob.teleportTowards(this.mob.m_5448_())) {
						i = 64;
					}
				}
			} else {
				for (int i = 0; i < 64; ++i) {
					if (this.mob.teleportTowards(this.mob)) {
						i = 64;
					}
				}
			}
			MagicTeleportProjectile newProjectile = ModEntityTypes.ORB2.get().m_20615_(this.mob.f_19853_);
			if (newProjectile != null) {
				newProjectile.m_5602_(this.mob);
				newProjectile.m_7618_(EntityAnchorArgument.Anchor.EYES, CombatEvent.deltaMovement(0, 0, 8, this.mob.m_6080_()));
				newProjectile.m_20256_(CombatEvent.deltaMovement(0, 0, 0, this.mob.m_6080_()));
				newProjectile.m_5602_(this.mob);
				newProjectile.m_20219_(CombatEvent.getOffsetPos(this.mob, 0, 1.18, 0, this.mob.m_6080_()));
				this.mob.f_19853_.m_7967_(newProjectile);
			}
		}
	}


	// Runs the transition out of phase 1 at 55% health and out of phase 3. It freezes the boss for
	// the duration, blocks damage through IS_PHASE_SWITCHING and advances the phase by one when it
	// stops.
	static class SwitchGoal extends Goal {

		private final Player mob;

		public SwitchGoal(Player entity) {
			this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE, Goal.Flag.JUMP));
			this.mob = entity;
		}

		@Override
		public boolean m_8036_() {
			// Phases 2 and 4 never start this goal. Phase 2 leaves only through a lethal hit in
			// the damage hook, which forces phase 3.
			return (this.mob.f_19804_.m_135370_(PHASE) == 1 && this.mob.m_21223_() < this.mob.m_21233_() * 0.55) || this.mob.f_19804_.m_135370_(PHASE) == 3;
		}

		@Override
		public boolean m_6767_() {
			return false;
		}

		@Override
		public boolean m_8045_() {
			// Lasts 15 ticks from phase 1 and 157 from phase 3, counted by the shared timer.
			return this.mob.timer < (15 + (this.mob.f_19804_.m_135370_(PHASE) == 3 ? 142 : 0));
		}

		@Override
		public void m_8056_() {
			this.mob.timer = 0;
			this.mob.f_19804_.m_135381_(IS_PHASE_SWITCHING, true);
			if (this.mob.f_19804_.m_135370_(PHASE) == 3) {
				// The max-health base value grows by half each time phase 3 starts, from 180 to
				// 270 on the first pass. Stop then heals the boss to the new maximum.
				this.mob.m_21051_(Attributes.f_22276_).m_22100_(this.mob.m_21051_(Attributes.f_22276_).m_22115_() * 1.5D);
				this.mob.f_19853_.m_45955_(TargetingConditions.m_148353_(), this.mob, this.mob.m_20191_().m_82400_(32D)).forEach(player -> {
					Vec3 vec3 = player.m_20182_();
					Vec3 vec31 = mob.m_20182_();

					double d0 = Math.sqrt((vec31.f_82479_ - vec3.f_82479_) * (vec31.f_82479_ - vec3.f_82479_) + (vec31.f_82481_ - vec3.f_82481_) * (vec31.f_82481_ - vec3.f_82481_));
					double d1 = vec3.f_82479_ + 13 / d0 * (vec31.f_82479_ - vec3.f_82479_);
					double d2 = vec3.f_82481_ + 13 / d0 * (vec31.f_82481_ - vec3.f_82481_);
					((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSoundPacket(ModSounds.ARCH_ILLAGER_DIE.get(), SoundSource.NEUTRAL, d1, player.m_20186_(), d2, 32F, 1.0F, player.m_217043_().m_188505_()));
				});
			}
		}

		/**
		 * Stop increments the phase even if the goal was cut short; the heal only happens on
		 * arrival at phase 4.
		 */
		@Override
		public void m_8041_() {
			this.mob.timer = 0;
			this.mob.f_19804_.m_135381_(PHASE, this.mob.f_19804_.m_135370_(PHASE) + 1);
			this.mob.f_19804_.m_135381_(IS_PHASE_SWITCHING, false);
			if (this.mob.f_19804_.m_135370_(PHASE) == 4) {
				this.mob.m_21153_(this.mob.m_21233_());
			} else if (this.mob.f_19804_.m_135370_(PHASE) < 3) {
			}

		}

		/**
		 * Movement is stopped every tick. The timer is raised after the check, so the heart summon
		 * and the 3.5 heal happen on the second tick of phase 3.
		 */
		@Override
		public void m_8037_() {
			this.mob.m_21573_().m_26573_();

			if (this.mob.timer == 1 && this.mob.f_19804_.m_135370_(PHASE) == 3) {
				this.mob.m_21153_(Math.min(this.mob.m_21223_() + 3.5F, this.mob.m_21233_()));
				SummonHeartOfEnderEffect summonEffect = SummonHeartOfEnderEffect.spawnSummonEffect(ModEntityTypes.ENDER_SUMMONER.get(), this.mob.f_19853_, ModEntityTypes.HEART_OF_ENDER.get());
				summonEffect.m_20219_(this.mob.m_20182_());
				summonEffect.setCaster(this.mob);
				this.mob.f_19853_.m_7967_(summonEffect);
				this.mob.attackCounter = 0;
			}
			this.mob.timer++;
		}

		/**
		 * Asks to be ticked every game tick, so its timer counts game ticks and the 157-tick
		 * transition is timed exactly.
		 */
		@Override
		public boolean m_183429_() {
			return true;
		}
	}

}
