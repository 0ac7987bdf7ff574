/*
 * Implements a GeckoLib-animated caster mob whose fight is driven by the synced PHASE value.
 * SwitchGoal moves phase 1 to 2 once method_6032 falls under 0.55 of method_6063. Before phase 4,
 * method_6074 turns a result that would go below zero into phase 3; SwitchGoal then lifts 3 to 4,
 * raising field_23716's base by half and setting method_6032 to method_6063, and a below-zero
 * result in phase 4 sets 5. The constructor scans the entity registry into a normal and an elite
 * summon pool and records each kept type's maxHealth. The attack goals share the outer timer,
 * attackCounter and isPowered fields: plain casts fire MagicCubeProjectile volleys and raise
 * attackCounter, counter thresholds unlock casts that place SummonEffect entities, and above 5
 * ChargeAttackGoal resets the counter and powers the next volley. Incoming amounts are divided by
 * a factor that grows with recent hits, and the client reads IS_ATTACK, ATTACK_TYPE, HAS_EFFECT
 * and PHASE to choose particles and animations.
 */
package com.lornevik.mod.illager_more.entities.arch_illager;

import com.google.common.collect.Maps;
import com.mojang.logging.LogUtils;
import com.lornevik.mod.illager_more.CombatEvent;
import com.lornevik.mod.illager_more.config.IllagerAdditionsConfigFabric;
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
import com.lornevik.mod.illager_more.init.ModEntityTypesFabric;
import com.lornevik.mod.illager_more.init.ModItemsFabric;
import com.lornevik.mod.illager_more.init.ModSoundsFabric;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1310;
import net.minecraft.class_1311;
import net.minecraft.class_1314;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1439;
import net.minecraft.class_1493;
import net.minecraft.class_1588;
import net.minecraft.class_1603;
import net.minecraft.class_1617;
import net.minecraft.class_1634;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1890;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2767;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3483;
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_3745;
import net.minecraft.class_3763;
import net.minecraft.class_3765;
import net.minecraft.class_3988;
import net.minecraft.class_4051;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5532;
import net.minecraft.class_5712;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ArchIllager extends class_1617 implements GeoEntity {
    /**
     * Per-instance GeckoLib cache built from this entity and handed back by
     * getAnimatableInstanceCache.
     */
    AnimatableInstanceCache factory = GeckoLibUtil.createInstanceCache(this);
    /**
     * Five synced keys follow, each given a default in method_5693. IS_PHASE_SWITCHING is true for
     * the whole run of SwitchGoal; while it holds, method_5643 returns false after scaling, and
     * predicate plays the "death" loop in phase 3.
     */
    protected static final class_2940<Boolean> IS_PHASE_SWITCHING = class_2945.method_12791(ArchIllager.class, class_2943.field_13323);
    /**
     * True from the method_6269 of a DoHurtTargetGoal or ChargeAttackGoal until its method_6270.
     * The summon and shield goals require it false in method_6264, and predicate, orb2 and the
     * client particles switch on it.
     */
    protected static final class_2940<Boolean> IS_ATTACK = class_2945.method_12791(ArchIllager.class, class_2943.field_13323);
    /**
     * Set in the method_6269 of the summon, shield and charge goals. The summon goals and
     * ChargeAttackGoal clear it at their action step; together with ATTACK_TYPE 3 or 4 it drives
     * the client particles in method_5773.
     */
    protected static final class_2940<Boolean> HAS_EFFECT = class_2945.method_12791(ArchIllager.class, class_2943.field_13323);
    /**
     * Copied from the running goal's type field on every method_6268 call. The base method_6269
     * gives 1, or 2 while isPowered; summon and shield goals overwrite it with 4, and
     * ChargeAttackGoal uses 3.
     */
    protected static final class_2940<Integer> ATTACK_TYPE = class_2945.method_12791(ArchIllager.class, class_2943.field_13327);
    /**
     * Runs from 1 to 5, is saved under "Phase", and gates almost every goal added in method_5959.
     */
    public static final class_2940<Integer> PHASE = class_2945.method_12791(ArchIllager.class, class_2943.field_13327);
    /**
     * Maps each type admitted by entityTypes or eliteEntityTypes to its sample's maxHealth;
     * eliteEntityTypes reads it to move entries under 40 into the normal pool.
     */
    private final Map<class_1299<?>, Double> raidersHealthMap = Maps.newHashMap();
    /**
     * Normal pool. It is built by entityTypes and then extended in place by eliteEntityTypes, so
     * it also holds elite-tier types whose maxHealth is below 40. getArcher,
     * getArcherWithCrossbow, getWarrior and getMage filter it again on every cast.
     */
    private final List<class_1299<?>> canSummonList;
    /**
     * Elite pool, read only by the spellcaster-summon cast, and only when method_43048(3) returns
     * 0 there.
     */
    private final List<class_1299<?>> canSummonEliteList;
    /**
     * Summoned entities counted as this mob's own: method_5722 returns true for them, several
     * method_6264 checks cap their number, and method_5773 drops entries that are gone, not
     * method_5805, under 1 in method_6032, or over 52 away.
     */
    public List<class_1309> spawnedEntityList;
    /**
     * field_6012 values of recent hits, one entry for each method_5643 call that reaches the
     * scaling step. The list's size sets the divisor there, and every 20th value method_6007 drops
     * entries more than 128 behind.
     */
    private final List<Double> attackedByTicks;
    /**
     * isPowered is set by ChargeAttackGoal and cleared after the next base volley. While it is
     * true, volleys fire more cubes in a wider spread, the range rule in the base method_6264 is
     * lifted, ApproachTargetGoal replaces the avoid goal, and method_5773 starts no two-step
     * teleport.
     */
    protected boolean canUsingLaser, canTeleport, isPowered;
    /**
     * Counts base volleys. Base casts need it at most 5, summon casts need it at 3 or 4 or more,
     * and ChargeAttackGoal needs it above 5. A summon reset to min(k + aiStrength, 0) can go
     * negative: with aiStrength 1 and k = -4 it becomes -3, so seven volleys pass before a
     * threshold of 4 is met again.
     */
    protected int attackCounter;
    public float color;
    /**
     * Lowered by one on every method_5773 call and set to 1 when a DoHurtTargetGoal stops.
     * method_6264 needs it at or below 0, so the next such goal waits until method_5773 has
     * lowered it.
     */
    private int attackCooldown;
    /**
     * Read from config once in the constructor. Counts, cooldowns, counter resets and the base
     * cast speed scale from it; above 2, for example, the summon rings and lines grow and volleys
     * fire three or six cubes.
     */
    public int aiStrength;
    /**
     * timer is one counter shared by SwitchGoal, ChargeAttackGoal and every DoHurtTargetGoal: each
     * method_6269 and method_6270 sets it to 0, each method_6268 raises it, and method_5773 reads
     * it to allow a teleport late in an attack. ticksEffect is the field_6012 value at which
     * method_5773 runs the second step of a two-step teleport; it starts at 0.
     */
    protected int timer, ticksEffect;

    /**
     * Builds the normal pool first, because eliteEntityTypes removes types already in it and moves
     * elite types under 40 maxHealth into it; both calls fill raidersHealthMap. Each construction
     * scans the whole type registry and creates a sample through method_5883 for every type that
     * passes the first raider test.
     */
    public ArchIllager(class_1299<? extends class_1617> entityType, class_1937 level) {
        super(entityType, level);
        this.attackedByTicks = new ArrayList<>();
        this.aiStrength = IllagerAdditionsConfigFabric.config.arch_illager_ai_strength;
        this.canSummonList = entityTypes(level, this.raidersHealthMap);
        this.spawnedEntityList = new ArrayList<>();
        this.canSummonEliteList = eliteEntityTypes(level, this.raidersHealthMap, this.canSummonList);
        List<class_1299<?>>  entityTypeList =  new ArrayList<>(this.canSummonList);
        entityTypeList.addAll(this.canSummonEliteList);
        // Logs both pools together, normal entries first, next to method_5845.
        LogUtils.getLogger().info("arch-illager " + this.method_5845() + " can summon : " + entityTypeList.toString());

        this.field_5985 = true;
        this.timer = 0;
        this.attackCooldown = 0;
        this.attackCounter = 0;
        this.canUsingLaser = false;
        this.canTeleport = false;
        this.isPowered = false;
    }

    /**
     * Drops four fixed stacks, then a random run of extra stacks before the parent drops. mob is
     * the class_1308 behind damageSource.method_5529, or null, and its class_1890.method_8226
     * value lengthens the run.
     */
    @Override
    protected void method_6099(class_3218 serverLevel, class_1282 damageSource, boolean hitByPlayer) {
        class_1308 mob = null;
        this.method_5775(new class_1799(ModItemsFabric.CROWN));
        this.method_5775(new class_1799(ModItemsFabric.ROYAL_ROBE));
        this.method_5775(new class_1799(class_1802.field_8687));
        this.method_5775(new class_1799(class_1802.field_8687));
        if (damageSource.method_5529() instanceof class_1308 p) {
            mob = p;
        }
        boolean b = false;
        // i runs from 4 - 4·aiStrength while below 6.5 + 2.5·method_8226(mob). With aiStrength 1
        // and no class_1308 attacker that is 0..6, seven forward steps; aiStrength 0 gives three
        // and aiStrength 2 gives eleven; a method_8226 result of 3 raises the bound to 14. The 0
        // used when mob is null keeps the bound at 6.5.
        for (int i = 4 - this.aiStrength * 4; i < 6.5 + 2.5 * (mob == null ? 0 : class_1890.method_8226(mob)); i++) {
            // The three checks are tried in order, at most one stack drops per pass, and any drop
            // clears b.
            if (this.method_6051().method_43048(3) == 0) {
                this.method_5775(new class_1799(class_1802.field_8687));
                b = false;
            } else if (this.method_6051().method_43056()) {
                this.method_5775(new class_1799(class_1802.field_8695));
                b = false;
            } else if (this.method_6051().method_43056()) {
                this.method_5775(new class_1799(class_1802.field_8477));
                b = false;
            }
            // b starts false, so the first pass always repeats. A pass moves i forward only when
            // nothing dropped and method_43048(6) is nonzero; otherwise i-- repeats the count, so
            // the number of extra stacks has no fixed upper limit.
            if (this.method_6051().method_43048(6) == 0 || !b) {
                b = true;
                i--;
            }
        }
        super.method_6099(serverLevel, damageSource, hitByPlayer);
    }

    public boolean method_5961() {
        return super.method_5961();
    }

    /**
     * Saves PHASE under "Phase" so a reloaded mob keeps its stage; method_5749 reads the key back.
     */
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("Phase", this.field_6011.method_12789(PHASE));
    }

    /**
     * Raises hurtMarkBoolean around the parent read, so any method_6033 call made during that read
     * takes its amount as given instead of being held to at most 20 below method_6032; the earlier
     * flag value is then restored. PHASE is read after the parent and only when the key exists;
     * otherwise it is left as it was, which is 1 for a new entity.
     */
    public void method_5749(class_2487 nbt) {
        boolean mark = this.hurtMarkBoolean;
        this.hurtMarkBoolean = true;
        super.method_5749(nbt);
        this.hurtMarkBoolean = mark;
        if (nbt.method_10545("Phase")) {
            this.field_6011.method_12778(PHASE, nbt.method_10550("Phase"));
        }
    }

    /**
     * PHASE starts at 1, the value SwitchGoal's method_6264 needs for the first switch to 2.
     */
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(IS_ATTACK, false);
        builder.method_56912(IS_PHASE_SWITCHING, false);
        builder.method_56912(HAS_EFFECT, false);
        builder.method_56912(ATTACK_TYPE, 0);
        builder.method_56912(PHASE, 1);
    }

    /**
     * Cap on spawnedEntityList for the phase-2 archer-ring and warrior-line casts, also scaled
     * into the priority-3 caps: 32 when aiStrength is above 2, else 18.
     */
    protected int getMaximumNumberSummonMobs() {
        if (this.aiStrength > 2) return 32;
        return 18;
    }

    /**
     * Builds the normal summon pool from every registered type. A type stays only if it passes the
     * method_5896 / field_6302 / field_19168 check, its sample is a class_3763 (while
     * arch_illager_only_raider is on), and the limits below hold. A blacklist entry "disable_all"
     * adds every type to the blacklist, which empties the pool. Each kept type's maxHealth goes
     * into raidersMap.
     */
    protected static List<class_1299<?>> entityTypes(class_1937 level, Map<class_1299<?>, Double> raidersMap) {
        Collection<class_1299<?>> entityTypesList = class_7923.field_41177.method_10220().toList();
        final List<String> blacklist = IllagerAdditionsConfigFabric.config.arch_illager_summon_blacklist;
        final List<class_1299<?>> entityTypeBlacklist = new ArrayList<>();
        // Each name is parsed with class_2960.method_60654 and looked up, and a type found this
        // way is blacklisted. A "disable_all" entry adds every registered type, so the blacklist
        // test removes everything.
        blacklist.forEach(p -> {
            if (class_7923.field_41177.method_10223(class_2960.method_60654(p)) != null)
                entityTypeBlacklist.add(class_7923.field_41177.method_10223(class_2960.method_60654(p)));
            if (p.equals("disable_all")) entityTypeBlacklist.addAll(class_7923.field_41177.method_10220().toList());
        });
        List<class_1299<?>> newList = new ArrayList<>(entityTypesList.stream().toList());
        newList.removeIf(p -> {
            boolean b = true;
            if (entityTypeBlacklist.contains(p)) return true;
            // Only types passing all three tests are examined further; any other type leaves b at
            // true and is removed.
            if (p.method_5896() && p.method_5891() == class_1311.field_6302 && p.method_20210(class_3483.field_19168)) {
                @SuppressWarnings("unchecked")
                class_1299<class_3763> raiderType = (class_1299<class_3763>) p;
                // A null or non-class_1309 sample drops the type without a map entry. So does a
                // non-class_3763 sample while arch_illager_only_raider is set.
                if (!((Object) raiderType.method_5883(level) instanceof class_1309 raider) || (!(raider instanceof class_3763) && IllagerAdditionsConfigFabric.config.arch_illager_only_raider))
                    return true;
                final double maxHealth = raider.method_6063();
                // isSpellcaster needs method_31794 to equal class_1617.class exactly; a type whose
                // method_31794 is any other class counts as a non-caster.
                final boolean isSpellcaster = raiderType.method_31794().equals(class_1617.class);
                class SpellcasterCount {
                    int c = 0;
                }
                final SpellcasterCount ref = new SpellcasterCount();
                // ref.c counts the sample's goals whose method_19058 is a class_1617.class_1620.
                // The count lives in a local class because a lambda cannot assign a captured local
                // variable.
                if (isSpellcaster) ((class_1617) raider).field_6201.method_35115().forEach(pg -> {
                    if (pg.method_19058() instanceof class_1617.class_1620) ref.c++;
                });
                // With arch_illager_only_raider off the method_6046 test is waived, and each later
                // clause narrows notMiniBoss further.
                boolean notMiniBoss = raider.method_6046() == class_1310.field_6291 || !IllagerAdditionsConfigFabric.config.arch_illager_only_raider;
                notMiniBoss = notMiniBoss && raiderType.method_17685() < 1.3 && raiderType.method_17686() < 2.4 && maxHealth < 64;
                notMiniBoss = notMiniBoss && !(raider instanceof ShogunEntity) && !(raider instanceof BlastionerEntity);
                // b is still true here, so the caster side reduces to isSpellcaster with maxHealth
                // ≤ 50 and ref.c ≤ 5; casters skip the size, 64 and ShogunEntity/BlastionerEntity
                // checks that non-casters must pass. Example: a non-caster with method_17685 1.0,
                // method_17686 2.0 and maxHealth 24 is kept, while the same one with maxHealth 80
                // is removed. A method_35050 containing "clone" removes the type either way.
                notMiniBoss = (notMiniBoss && !isSpellcaster || b && isSpellcaster && maxHealth <= 50.0 && ref.c <= 5) && !raiderType.method_35050().contains("clone");
                b = !notMiniBoss;
                // Kept types record their maxHealth, which eliteEntityTypes later reads when it
                // sorts by 40.
                if (!b) raidersMap.put(p, maxHealth);
            }
            return b;
        });
        return newList;
    }

    /**
     * Elite pool: raider-tagged types with method_17685 < 4.3, method_17686 < 5.4 and maxHealth ≤
     * 120, or any ShogunEntity. Casters and "clone" types never qualify. As in entityTypes, a
     * non-class_3763 sample is only rejected while arch_illager_only_raider is on. lre is the
     * caller's normal pool and is changed in place.
     */
    protected static List<class_1299<?>> eliteEntityTypes(class_1937 level, Map<class_1299<?>, Double> raidersMap, List<class_1299<?>> lre) {
        Collection<class_1299<?>> entityTypesList = class_7923.field_41177.method_10220().toList();
        final List<String> blacklist = IllagerAdditionsConfigFabric.config.arch_illager_summon_blacklist;
        final List<class_1299<?>> entityTypeBlacklist = new ArrayList<>();
        blacklist.forEach(p -> {
            if (class_7923.field_41177.method_10223(class_2960.method_60654(p)) != null)
                entityTypeBlacklist.add(class_7923.field_41177.method_10223(class_2960.method_60654(p)));
            if (p.equals("disable_all")) entityTypeBlacklist.addAll(class_7923.field_41177.method_10220().toList());
        });
        List<class_1299<?>> newList = new ArrayList<>(entityTypesList.stream().toList());
        newList.removeIf(p -> {
            boolean b = true;
            if (entityTypeBlacklist.contains(p)) return true;
            if (p.method_5896() && p.method_5891() == class_1311.field_6302 && p.method_20210(class_3483.field_19168)) {
                @SuppressWarnings("unchecked")
                class_1299<class_3763> raiderType = (class_1299<class_3763>) p;
                if (!((Object) raiderType.method_5883(level) instanceof class_1309 raider) || (!(raider instanceof class_3763) && IllagerAdditionsConfigFabric.config.arch_illager_only_raider))
                    return true;
                final double maxHealth = raider.method_6063();
                final boolean isSpellcaster = raiderType.method_31794().equals(class_1617.class);
                final var ref = new Object(){ int c = 0;};
                if (isSpellcaster) ((class_1617) raider).field_6201.method_35115().forEach(pg -> {
                    if (pg.method_19058() instanceof class_1617.class_1620) ref.c++;
                });

                // Example: method_17685 3.0, method_17686 4.0 and maxHealth 100 qualify, and
                // maxHealth 150 fails. A ShogunEntity sample passes whatever its size and
                // maxHealth, unless it is a caster or a clone.
                boolean isMiniBoss = raiderType.method_17685() < 4.3 && raiderType.method_17686() < 5.4 && maxHealth <= 120.0;
                isMiniBoss = isMiniBoss || (raider instanceof ShogunEntity);
                isMiniBoss = isMiniBoss && !isSpellcaster;
                isMiniBoss = isMiniBoss && !raiderType.method_35050().contains("clone");
                b = !isMiniBoss;
                if (!b) raidersMap.put(p, maxHealth);
            }
            return b;
        });
        // Drops types the normal pool already holds, so after this step no type sits in both
        // pools.
        newList.removeIf(p -> lre.contains(p));
        // Every remaining type passed the filter above, so raidersMap has an entry for it. Types
        // under 40 maxHealth move into the caller's normal pool: a 30-maxHealth type ends in lre,
        // and a 100-maxHealth one stays elite.
        newList.removeIf(p -> {
            if (raidersMap.get(p) < 40) {
                lre.add(p);
                return true;
            }
            return false;
        });
        return newList;
    }

    /**
     * Filters a copy of the pool to types whose fresh sample is a class_1603 or a class_3745; a
     * class_1617 sample must also have at most one class_1620 goal. It then appends every type
     * from arch_illager_summon_archer_addition_list that the registry returns. Appended types skip
     * the filter and may repeat an entry already present.
     */
    protected static List<class_1299<?>> getArcher(List<class_1299<?>> entityTypes, class_1937 level) {
        List<class_1299<?>> archerList = new ArrayList<>(entityTypes);
        final List<String> additionList = IllagerAdditionsConfigFabric.config.arch_illager_summon_archer_addition_list;

        archerList.removeIf(p -> {
            if (p != null) {
                // A new sample is created for each type on every call. A null sample fails each
                // instanceof test and is removed.
                class_1309 raider = (class_1309) p.method_5883(level);
                final boolean isSpellcaster = (raider instanceof class_1617);
                class ArcherSpellCount {
                    int c = 0;
                }
                final ArcherSpellCount ref = new ArcherSpellCount();
                if (isSpellcaster)
                    ((class_1617) raider).field_6201.method_35115().forEach(pg -> {
                        if (pg.method_19058() instanceof class_1617.class_1620) ref.c++;
                    });

                if ((raider instanceof class_1603 || raider instanceof class_3745) && (!(raider instanceof class_1617) || ref.c <= 1))
                    return false;
            }
            return true;
        });

        additionList.forEach(p -> {
            if (class_7923.field_41177.method_10223(class_2960.method_60654(p)) != null)
                archerList.add(class_7923.field_41177.method_10223(class_2960.method_60654(p)));
        });

        return archerList;
    }

    /**
     * Same as getArcher, but only a class_3745 sample qualifies; class_1603 alone is no longer
     * enough. It appends the same archer addition list.
     */
    protected static List<class_1299<?>> getArcherWithCrossbow(List<class_1299<?>> entityTypes, class_1937 level) {
        List<class_1299<?>> archerList = new ArrayList<>(entityTypes);
        final List<String> additionList = IllagerAdditionsConfigFabric.config.arch_illager_summon_archer_addition_list;

        archerList.removeIf(p -> {
            if (p != null) {
                class_1309 raider = (class_1309) p.method_5883(level);
                final boolean isSpellcaster = (raider instanceof class_1617);
                class CrossbowArcherSpellCount {
                    int c = 0;
                }
                final CrossbowArcherSpellCount ref = new CrossbowArcherSpellCount();
                if (isSpellcaster)
                    ((class_1617) raider).field_6201.method_35115().forEach(pg -> {
                        if (pg.method_19058() instanceof class_1617.class_1620) ref.c++;
                    });

                if (raider instanceof class_3745 && (!(raider instanceof class_1617) || ref.c <= 1))
                    return false;
            }
            return true;
        });

        additionList.forEach(p -> {
            if (class_7923.field_41177.method_10223(class_2960.method_60654(p)) != null)
                archerList.add(class_7923.field_41177.method_10223(class_2960.method_60654(p)));
        });

        return archerList;
    }

    /**
     * Keeps samples that are not class_1603 and that have at least one goal whose method_19058 is
     * a class_1366; caster samples must also have at most one class_1620 goal. It then appends the
     * entries of arch_illager_summon_warrior_addition_list without checking them.
     */
    protected static List<class_1299<?>> getWarrior(List<class_1299<?>> entityTypes, class_1937 level) {
        List<class_1299<?>> warriorList = new ArrayList<>(entityTypes);
        final List<String> additionList = IllagerAdditionsConfigFabric.config.arch_illager_summon_warrior_addition_list;

        warriorList.removeIf(p -> {
            if (p != null) {
                class_1309 raider = (class_1309) p.method_5883(level);
                final boolean isSpellcaster = (raider instanceof class_1617);
                class MeleeFlag {
                    boolean meleeMob = false;
                }
                final MeleeFlag isMeleeMob = new MeleeFlag();
                class WarriorSpellCount {
                    int c = 0;
                }
                final WarriorSpellCount ref = new WarriorSpellCount();
                if (isSpellcaster)
                    ((class_1617) raider).field_6201.method_35115().forEach(pg -> {
                        if (pg.method_19058() instanceof class_1617.class_1620) ref.c++;
                    });

                // Only a class_1314 sample can set meleeMob, so every other sample is removed.
                if (raider instanceof class_1314 mob) {
                    mob.field_6201.method_35115().forEach(e -> {
                        if (e.method_19058() instanceof class_1366) {
                            isMeleeMob.meleeMob = true;
                        }
                    });
                }
                if (!(raider instanceof class_1603) && isMeleeMob.meleeMob && (!(raider instanceof class_1617) || ref.c <= 1))
                    return false;
            }
            return true;
        });

        additionList.forEach(p -> {
            if (class_7923.field_41177.method_10223(class_2960.method_60654(p)) != null)
                warriorList.add(class_7923.field_41177.method_10223(class_2960.method_60654(p)));
        });

        return warriorList;
    }

    /**
     * Keeps only class_1617 samples with two or more class_1620 goals, the reverse of the
     * at-most-one rule in the other three filters, so a filtered caster type belongs to this list
     * or to theirs, never both. It then appends arch_illager_summon_mage_addition_list.
     */
    protected static List<class_1299<?>> getMage(List<class_1299<?>> entityTypes, class_1937 level) {
        List<class_1299<?>> mageList = new ArrayList<>(entityTypes);
        final List<String> additionList = IllagerAdditionsConfigFabric.config.arch_illager_summon_mage_addition_list;

        mageList.removeIf(p -> {
            if (p != null) {
                class_1309 raider = (class_1309) p.method_5883(level);
                final boolean isSpellcaster = (raider instanceof class_1617);
                class MageSpellCount {
                    int c = 0;
                }
                final MageSpellCount ref = new MageSpellCount();
                if (isSpellcaster)
                    ((class_1617) raider).field_6201.method_35115().forEach(pg -> {
                        if (pg.method_19058() instanceof class_1617.class_1620) ref.c++;
                    });

                if (raider instanceof class_1617 && ref.c > 1) return false;
            }
            return true;
        });

        additionList.forEach(p -> {
            if (class_7923.field_41177.method_10223(class_2960.method_60654(p)) != null)
                mageList.add(class_7923.field_41177.method_10223(class_2960.method_60654(p)));
        });

        return mageList;
    }

    @Nullable
    protected static class_1299<?> getRandomEntityFromList(class_5819 random, List<class_1299<?>> entityTypes, Map<class_1299<?>, Double> hpMaps, int defHealth) {
        List<class_1299<?>> entityList = new ArrayList<>(entityTypes);
        entityList.removeIf(p -> {
            // An entry is kept when any of the tests holds. With defHealth 24 the last two read hp
            // > 24.5 and hp < 23.5: for hp 30 the second is false, so its negation is true and 30
            // stays; for hp 20 the first negation is true. A null map value is kept by its own
            // test.
            if (random.method_43048(5) == 0 || hpMaps.get(p) == null || !(hpMaps.get(p) > (defHealth + 0.5)) || !(hpMaps.get(p) < (defHealth - 0.5)))
                return false;
            return true;
        });
        if (entityList.isEmpty()) return null;

        return entityList.get(random.method_43048(entityList.size()));
    }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        return false;
    }

    /**
     * Filters and scales an incoming amount before the parent handles it. Nothing happens on the
     * method_8608 side or for amounts up to 1.01. While method_5767 is true, 0.3 of the amount
     * goes to method_6025 instead, and a class_1308 attacker is handed one of spawnedEntityList.
     * Otherwise the amount is divided by a recent-hit factor, limited, and halved for
     * non-class_1657 sources, and the parent call runs unless a phase switch is in progress.
     */
    public boolean method_5643(class_1282 source, float amount) {
        if (this.method_37908().method_8608()) {
            return false;
        }
        // Amounts of 1.01 or less return before any counting, so they never enter attackedByTicks.
        if (amount <= 1.01) {
            return false;
        }
        if (this.method_5767()) {
            this.method_6025(amount * 0.3F);
            // The random entry goes to both method_5980 and method_6015 of the attacker; an empty
            // list skips this step.
            if (source.method_5529() instanceof class_1308 mob && !this.spawnedEntityList.isEmpty()) {
                class_1309 livingEntity = this.spawnedEntityList.get(this.method_6051().method_43048(spawnedEntityList.size()));
                mob.method_5980(livingEntity);
                mob.method_6015(livingEntity);
            }
            return false;
        }
        // Amounts from method_48829 bypass the counting, the divisor, the cap and the halving
        // below.
        if (source != this.method_48923().method_48829()) {
            // The more hits were taken recently, the less damage each one deals
            this.attackedByTicks.add((double) field_6012);
            // Divisor = max(min(2 + 0.15·n, cap), 2)·0.5, where n is the list size after this add
            // and cap is 40 in phase 2 and 15 elsewhere. n = 1 gives 1.075 and n = 10 gives 1.75;
            // the cap is reached at n = 254 (divisor 20) in phase 2 or n = 87 (divisor 7.5)
            // otherwise.
            amount /= Math.max(Math.min(2 + this.attackedByTicks.size() * 0.15F, (this.field_6011.method_12789(PHASE) == 2 ? 40 : 15)), 2f) * 0.5;
            // After division, amounts above 256 are scaled by 0.18 instead of capped, and the rest
            // are capped at 12.5 in phase 2 or 20 otherwise. Example: 20 with n = 10 becomes
            // 11.43, under the cap, then 5.71 from a non-class_1657 source; 1000 with n = 1
            // becomes 930.2, then 167.4.
            if (amount > 256) {
                amount *= 0.18F;
            } else {
                amount = Math.min((this.field_6011.method_12789(PHASE) == 2 ? 12.5F : 20.0F), amount);
            }
            if (!(source.method_5529() instanceof class_1657)) {
                amount *= 0.5f;
            }
        }
        // The hit is already in attackedByTicks by now, so hits taken during a switch still raise
        // the divisor for later ones.
        if (this.field_6011.method_12789(IS_PHASE_SWITCHING)) {
            return false;
        }
        // When the super call succeeds, hurtMarkBoolean is set. That flag lifts the 20-per-call
        // limit in method_6033.
        if (super.method_5643(source, amount)) {
            hurtMarkBoolean = true;
            return true;
        }
        return false;
    }

    /**
     * Set to true when a hit lands, and while saved data is read. The reset in method_6033 runs
     * only while the flag is already false, so the flag stays true once a hit has landed.
     */
    private boolean hurtMarkBoolean = false;

    /**
     * Unless hurtMarkBoolean is set, the new value is raised to at least method_6032 - 20, so one
     * call lowers it by at most 20: from 180, a request for 50 becomes 160. Higher values pass
     * unchanged. Outside phase 5, a result under 0.1 is replaced by 1.
     */
    @Override
    public void method_6033(float amount) {
        if (!this.hurtMarkBoolean) {
            amount = Math.max(this.method_6032() - 20.0f, amount);
            this.hurtMarkBoolean = false;
        }
        if (amount > 0.1 || this.field_6011.method_12789(PHASE) == 5) {
            super.method_6033(amount);
        } else if (amount < 0.1) {
            super.method_6033(1.0f);
        }
    }

    /**
     * Applies method_6132 and then method_6036 itself, and while method_5987 is false it
     * intercepts results that would take method_6032 below zero. Before phase 4 such a result sets
     * PHASE to 3 and method_6033(1) instead of passing on; in phase 4 it sets 1 and moves to phase
     * 5, after which such amounts reach the parent. Other amounts go to the parent already reduced
     * by both calls.
     */
    @Override
    protected void method_6074(class_1282 source, float damage) {
        if (!this.method_5987()) {
            // Zero or negative amounts stop here without the parent call.
            if (damage <= 0.0f) {
                return;
            }
            damage = this.method_6132(source, damage);
            damage = this.method_6036(source, damage);
            // Lethal damage advances the phase instead of killing
            if (this.method_6032() - damage < 0.0f && this.field_6011.method_12789(PHASE) < 4) {
                // This goes straight to 3 even from phase 1, skipping 2; SwitchGoal then runs its
                // longer phase-3 switch.
                this.field_6011.method_12778(PHASE, 3);

                for (class_1309 livingEntity : this.spawnedEntityList) {
                    // The test reads this mob's method_5968, not the entry, so either every
                    // spawned entry gets method_5859(0, 0, 0) and method_31472 or none does.
                    if (this.method_5968() instanceof class_1657) {
                        livingEntity.method_5859(0, 0, 0);
                        livingEntity.method_31472();
                    }
                }
                this.method_6033(1.0f);
                return;
            }
            if (this.method_6032() - damage < 0.0f && this.field_6011.method_12789(PHASE) == 4) {
                this.method_6033(1.0f);
                this.field_6011.method_12778(PHASE, 5);
                return;
            }
        }
        super.method_6074(source, damage);
    }

    /**
     * Sets PHASE 5 first, so method_6074 stops intercepting and the method_6033 override stops
     * substituting 1. It then sets 0 through the parent method directly, which skips the
     * 20-per-call limit.
     */
    @Override
    public void method_5768() {
        this.field_6011.method_12778(PHASE, 5);
        super.method_6033(0);
        super.method_5768();
    }

    /**
     * Checks in order: null gives false, and this mob or a spawnedEntityList member gives true,
     * then the parent decides. A class_1634 counts when its method_7182 is one of the spawned
     * entries, and a class_1309 whose method_6046 is field_6291 counts only when neither side has
     * a method_5781.
     */
    @Override
    public boolean method_5722(@NotNull class_1297 entity) {
        if (entity == null) {
            return false;
        }
        if (entity == this) {
            return true;
        }
        if (spawnedEntityList.contains(entity))
            return true;
        if (super.method_5722(entity))
            return true;
        else if (entity instanceof class_1634 vex)
            return spawnedEntityList.stream().anyMatch(f -> vex.method_7182() == f);
        else if (entity instanceof class_1309 && ((class_1309) entity).method_6046() == class_1310.field_6291)
            return this.method_5781() == null && entity.method_5781() == null;
        else
            return false;
    }

    /**
     * Aims 16 from the current spot toward target along the unit vector between them. A random
     * offset of up to ±4 on x and z and -8..7 on y is added, and the point is tried through
     * teleport. Example: self at x 40 and target at x 0 at about the same height gives roughly x
     * 24 ± 4.
     */
    boolean teleportTowards(class_1297 target) {
        class_243 vec3 = new class_243(this.method_23317() - target.method_23317(), this.method_23323(0.5) - target.method_23320(), this.method_23321() - target.method_23321());
        vec3 = vec3.method_1029();
        double d0 = 16.0;
        double d1 = this.method_23317() + (this.field_5974.method_43058() - 0.5) * 8.0 - vec3.field_1352 * d0;
        double d2 = this.method_23318() + (double) (this.field_5974.method_43048(16) - 8) - vec3.field_1351 * d0;
        double d3 = this.method_23321() + (this.field_5974.method_43058() - 0.5) * 8.0 - vec3.field_1350 * d0;
        return this.teleport(d1, d2, d3);
    }

    /**
     * Walks down from the requested point while above method_31607 and while method_51366 is
     * false. It goes on only if the block reached has method_51366 true and its fluid is not in
     * field_15517. method_6082 still gets the original x, y, z; on success it emits field_39446 at
     * the old position and, unless method_5701, plays field_14879 at the old coordinates and at
     * the mob.
     */
    private boolean teleport(double x, double y, double z) {
        class_2338.class_2339 mutableBlockPos = new class_2338.class_2339(x, y, z);
        while (mutableBlockPos.method_10264() > this.method_37908().method_31607() && !this.method_37908().method_8320(mutableBlockPos).method_51366()) {
            mutableBlockPos.method_10098(class_2350.field_11033);
        }
        class_2680 blockstate = this.method_37908().method_8320(mutableBlockPos);
        boolean isAir = blockstate.method_51366();
        boolean isLiquid = blockstate.method_26227().method_15767(class_3486.field_15517);
        if (isAir && !isLiquid) {
            class_243 vec3 = this.method_19538();
            boolean teleported = this.method_6082(x, y, z, true);
            if (teleported) {
                this.method_37908().method_32888(class_5712.field_39446, vec3, class_5712.class_7397.method_43285(this));
                if (!this.method_5701()) {
                    this.method_37908().method_43128((class_1657) null, this.field_6014, this.field_6036, this.field_5969, class_3417.field_14879, this.method_5634(), 1.0f, 1.0f);
                    this.method_5783(class_3417.field_14879, 1.0f, 1.0f);
                }
            }

            return teleported;
        }
        return false;
    }

    /**
     * Builds on class_1588.method_26918 with field_23719 0.31, field_23717 96 and field_23716 180.
     * SwitchGoal later multiplies the field_23716 base by 1.5, which gives 270 while it still
     * holds 180.
     */
    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918().method_26868(class_5134.field_23719, (double) 0.31f).method_26868(class_5134.field_23717, 96.0).method_26868(class_5134.field_23716, 180.0);
    }

    public boolean method_5974(double distance) {
        return false;
    }

    protected boolean method_23734() {
        return false;
    }

    /**
     * On a class_3218 level it first updates any raid from method_16478: method_16500 with
     * method_16486 when method_16219 holds, method_20017 for a killer of type field_6097, then
     * method_16510(this, false). With no raid, method_16219 true and no method_19502 result at
     * this position, a head item equal to class_3765.method_16515 gives a chosen class_1657 the
     * field_16595 effect at amplifier 4 for 240000. Any old copy is removed first, and the new one
     * is skipped while game rule field_19422 is on.
     */
    public void method_6078(class_1282 source) {
        if (this.method_37908() instanceof class_3218) {
            class_1297 entity = source.method_5529();
            class_3765 raid = this.method_16478();
            if (raid != null) {
                if (this.method_16219()) {
                    raid.method_16500(this.method_16486());
                }

                if (entity != null && entity.method_5864() == class_1299.field_6097) {
                    raid.method_20017(entity);
                }

                raid.method_16510(this, false);
            }

            if (this.method_16219() && raid == null && ((class_3218) this.method_37908()).method_19502(this.method_24515()) == null) {
                class_1799 itemstack = this.method_6118(class_1304.field_6169);
                // field_6258 is the default choice. A class_1657 killer replaces it, as does the
                // method_35057 class_1657 of a class_1493 killer whose method_6181 is true.
                class_1657 player = this.field_6258;
                if (entity instanceof class_1657) {
                    player = (class_1657) entity;
                } else if (entity instanceof class_1493) {
                    class_1493 wolf = (class_1493) entity;
                    class_1309 livingentity = wolf.method_35057();
                    if (wolf.method_6181() && livingentity instanceof class_1657) {
                        player = (class_1657) livingentity;
                    }
                }

                if (!itemstack.method_7960() && class_1799.method_7973(itemstack, class_3765.method_16515(this.method_37908().method_30349().method_46762(class_7924.field_41252))) && player != null) {
                    player.method_6112(class_1294.field_16595);
                    class_1293 mobeffectinstance = new class_1293(class_1294.field_16595, 240000, 4, false, false, true);
                    if (!this.method_37908().method_8450().method_8355(class_1928.field_19422)) {
                        player.method_6092(mobeffectinstance);
                    }
                }
            }
        }
        super.method_6078(source);
    }

    /**
     * Every goal added here except SwitchGoal and class_1347 requires PHASE ≤ 2, some exactly 2.
     * From phase 3 on, only those two, the field_6185 entries and the goals from the parent call
     * stay eligible.
     */
    protected void method_5959() {
        super.method_5959();
        // SwitchGoal and class_1347 share the first slot; SwitchGoal's flag set also includes
        // field_18407.
        this.field_6201.method_6277(0, new SwitchGoal(this));
        this.field_6201.method_6277(0, new class_1347(this));
        // Redstone golem cast: phase 2, attackCounter at least 4, aiStrength above 0, and no
        // RedstoneGolemEntity from spawnedEntityList within 32. Its cooldown is 2055 plus 50 per
        // aiStrength step under 4, for example 2205 at aiStrength 1. With speed 1 the action step
        // comes at timer 9 of 16.
        this.field_6201.method_6277(1, new DoHurtTargetGoal(this) {
            @Override
            public boolean method_6264() {
                return !field_6011.method_12789(IS_ATTACK) && attackCounter >= (4) && super.method_6264() && this.mob.method_37908().method_8390(RedstoneGolemEntity.class, this.mob.method_5829().method_1014(32.0D), m -> this.mob.spawnedEntityList.contains(m)).size() < 1 && this.mob.field_6011.method_12789(PHASE) == 2 && this.mob.aiStrength > 0;
            }

            protected double getAttackingSpeed() {
                return 1;
            }

            @Override
            public int getCooldownTime() {
                return 2055 - Math.min(-4 + this.mob.aiStrength, 0) * 50;
            }

            @Override
            public void method_6269() {
                super.method_6269();
                this.mob.method_43077(this.mob.method_7142());
                this.type = 4;
                this.mob.field_6011.method_12778(HAS_EFFECT, true);
            }

            // Overrides the base attack without calling it, so this cast fires no cubes and does
            // not raise attackCounter; all its work happens at the action step.
            @Override
            protected void attack(int i) {
                if (timer == i) {
                    class_3218 serverlevel = (class_3218) this.mob.method_37908();
                    for (int o = 0; o < 1; o++) {
                        // A single pass (o = 0) places the spot 2 to the side and 2.5 ahead along
                        // method_5791 through CombatEvent.getOffsetPos.
                        class_243 vec = CombatEvent.getOffsetPos(this.mob, o * 4 - 2, 0, 2.5, this.mob.method_5791());
                        // Up to 24 unit steps settle the spot: it moves up while its block is not
                        // method_22347 and has method_51367, and down while the block half a unit
                        // lower is method_22347. Once neither test holds, the remaining steps
                        // leave it in place.
                        for (int u = 0; u < 24; u++) {
                            if (!this.mob.method_37908().method_22347(class_2338.method_49638(vec)) && this.mob.method_37908().method_8320(class_2338.method_49638(vec)).method_51367()) {
                                vec = vec.method_1031(0D, 1D, 0D);
                            } else if (this.mob.method_37908().method_22347(class_2338.method_49638(vec.method_1031(0D, -0.5D, 0D)))) {
                                vec = vec.method_1031(0D, -1D, 0D);
                            }
                        }
                        SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypesFabric.SUMMON_EFFECTS, this.mob.method_37908(), ModEntityTypesFabric.REDSTONE_GOLEM);
                        summonEffect.method_29495(vec);
                        summonEffect.method_5702(class_2183.class_2184.field_9851, CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, 5.35, this.mob.method_5791()));
                        summonEffect.setCaster(this.mob);
                        serverlevel.method_8649(summonEffect);
                        // Resets the counter to min(aiStrength - 4, 0): 0 from aiStrength 4 up,
                        // and -3 at aiStrength 1.
                        attackCounter = Math.min(-4 + aiStrength, 0);
                    }
                    this.mob.field_6011.method_12778(HAS_EFFECT, false);
                }
            }
        });
        // Shield cast: phase 1 or 2 with no MagicShieldEffects within 24, and a cooldown of 655
        // plus 50 per aiStrength step under 4. Speed 1.3 puts the end at timer 12 and the action
        // at 6 (16/1.3 and 9/1.3, truncated). Its attack fires no cubes and leaves attackCounter
        // alone.
        this.field_6201.method_6277(1, new DoHurtTargetGoal(this) {
            @Override
            public boolean method_6264() {
                return !field_6011.method_12789(IS_ATTACK) && super.method_6264() && mob.method_37908().method_18467(MagicShieldEffects.class, this.mob.method_5829().method_1014(24.0D)).isEmpty() && this.mob.field_6011.method_12789(PHASE) < 3;
            }

            protected double getAttackingSpeed() {
                return 1.3;
            }

            @Override
            public int getCooldownTime() {
                return 655 - Math.min(-4 + this.mob.aiStrength, 0) * 50;
            }

            @Override
            public void method_6269() {
                super.method_6269();
                this.mob.method_43077(this.mob.method_7142());
                this.type = 4;
                this.mob.field_6011.method_12778(HAS_EFFECT, true);
            }

            @Override
            protected void attack(int i) {
                if (timer == i) {
                    MagicShieldEffects magicShieldEffects = new MagicShieldEffects(ModEntityTypesFabric.SHIELD, this.mob.method_37908());
                    magicShieldEffects.setOwner(this.mob);
                    magicShieldEffects.method_29495(this.mob.method_19538());
                    this.mob.method_37908().method_8649(magicShieldEffects);
                }
            }
        });
        // Added only when allow_arch_illager_summon_spellcaster is set at the time goals are
        // registered.
        if (IllagerAdditionsConfigFabric.config.allow_arch_illager_summon_spellcaster) {
            this.field_6201.method_6277(1, new DoHurtTargetGoal(this) {
                @Override
                public boolean method_6264() {
                    // The counter threshold is 1 - min(aiStrength - 4, 0): 4 at aiStrength 1, 3 at
                    // 2, 2 at 3, and 1 from 4 up. The cast also needs phase 2, aiStrength above 0
                    // and fewer than 20 spawned entries; the cooldown is 855 plus 50 per step
                    // under 4.
                    return !field_6011.method_12789(IS_ATTACK) && attackCounter >= (1 - Math.min(-4 + aiStrength, 0)) && super.method_6264() && mob.spawnedEntityList.size() < 20 && this.mob.field_6011.method_12789(PHASE) == 2 && this.mob.aiStrength > 0;
                }

                @Override
                protected double getAttackingSpeed() {
                    return 1;
                }

                @Override
                public int getCooldownTime() {
                    return 855 - Math.min(-4 + this.mob.aiStrength, 0) * 50;
                }

                @Override
                public void method_6269() {
                    super.method_6269();
                    this.mob.method_43077(this.mob.method_7142());
                    this.type = 4;
                    this.mob.field_6011.method_12778(HAS_EFFECT, true);
                }

                @Override
                protected void attack(int i) {
                    if (timer == i) {
                        class_3218 serverlevel = (class_3218) this.mob.method_37908();
                        // One summon, or two above aiStrength 2, at side offsets -2 and 2.
                        for (int o = 0; o < (1 + ((aiStrength > 2) ? 1 : 0)); o++) {
                            class_243 vec = CombatEvent.getOffsetPos(this.mob, o * 4 - 2, 0, 2.5, this.mob.method_5791());
                            for (int u = 0; u < 24; u++) {
                                if (!this.mob.method_37908().method_22347(class_2338.method_49638(vec)) && this.mob.method_37908().method_8320(class_2338.method_49638(vec)).method_51367()) {
                                    vec = vec.method_1031(0D, 1D, 0D);
                                } else if (this.mob.method_37908().method_22347(class_2338.method_49638(vec.method_1031(0D, -0.5D, 0D)))) {
                                    vec = vec.method_1031(0D, -1D, 0D);
                                }
                            }
                            // The pool is canSummonEliteList when method_43048(3) returns 0 and
                            // the mage subset of canSummonList otherwise; a null pick becomes
                            // field_6090.
                            class_1299<?> sentityType = getRandomEntityFromList(this.mob.method_6051(), this.mob.method_6051().method_43048(3) == 0 ? this.mob.canSummonEliteList : getMage(this.mob.canSummonList, this.mob.method_37908()), this.mob.raidersHealthMap, 24);
                            SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypesFabric.SUMMON_EFFECTS, this.mob.method_37908(), sentityType == null ? class_1299.field_6090 : sentityType);
                            summonEffect.method_29495(vec);
                            summonEffect.method_5702(class_2183.class_2184.field_9851, CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, 5.35, this.mob.method_5791()));
                            summonEffect.setCaster(this.mob);
                            serverlevel.method_8649(summonEffect);
                            attackCounter = Math.min(-4 + aiStrength, 0);
                        }
                        this.mob.field_6011.method_12778(HAS_EFFECT, false);
                    }
                }
            });
        }
        // Archer ring: aiStrength above 1, attackCounter at least 4, phase 2, and
        // spawnedEntityList under getMaximumNumberSummonMobs; cooldown 955.
        this.field_6201.method_6277(2, new DoHurtTargetGoal(this) {
            @Override
            public boolean method_6264() {
                return !field_6011.method_12789(IS_ATTACK) && this.mob.aiStrength > 1 && attackCounter >= 4 && super.method_6264() && this.mob.spawnedEntityList.size() < getMaximumNumberSummonMobs() && this.mob.field_6011.method_12789(PHASE) == 2;
            }

            @Override
            public void method_6269() {
                super.method_6269();
                this.type = 4;
                this.mob.field_6011.method_12778(HAS_EFFECT, true);
                this.mob.method_43077(this.mob.method_7142());
            }

            @Override
            public int getCooldownTime() {
                return 955;
            }

            protected double getAttackingSpeed() {
                return 1;
            }

            @Override
            protected void attack(int i) {
                if (timer == i) {
                    class_3218 serverlevel = (class_3218) this.mob.method_37908();
                    // With no method_5968 entity the cast returns here, before attackCounter is
                    // reset.
                    if (this.mob.method_5968() == null) return;
                    int p = 10;
                    p += (this.mob.aiStrength > 2) ? 6 : 0;
                    for (int o = 0; o < p; o++) {
                        class_243 vec = this.mob.method_5968().method_19538();
                        // p summons sit 11.5 from the method_5968 entity at headings method_5791 +
                        // 360/(p - 1)·o. With p = 10 the step is 40°, so o = 0 and o = 9 fall at
                        // +0° and +360°, the same direction; p = 16 gives 24° steps.
                        class_243 vec3 = CombatEvent.getOffsetPos(this.mob.method_5968(), 0, 0, 11.5, this.mob.method_5791() + 360f / (p - 1) * o);
                        // Settles like the golem cast, but the downward test looks one full unit
                        // lower instead of half a unit.
                        for (int u = 0; u < 24; u++) {
                            if (!this.mob.method_37908().method_22347(class_2338.method_49638(vec3)) && this.mob.method_37908().method_8320(class_2338.method_49638(vec3)).method_51367()) {
                                vec3 = vec3.method_1031(0D, 1D, 0D);
                            } else if (this.mob.method_37908().method_22347(class_2338.method_49638(vec3.method_1031(0D, -1D, 0D)))) {
                                vec3 = vec3.method_1031(0D, -1D, 0D);
                            }
                        }
                        // Each summon draws on its own from a freshly filtered archer list, and a
                        // null pick becomes field_6105. Summons face vec, the method_5968 entity's
                        // position when the loop pass began.
                        class_1299<?> sentityType = getRandomEntityFromList(this.mob.method_6051(), getArcher(this.mob.canSummonList, this.mob.method_37908()), this.mob.raidersHealthMap, 24);
                        SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypesFabric.SUMMON_EFFECTS, this.mob.method_37908(), sentityType == null ? class_1299.field_6105 : sentityType);
                        summonEffect.method_29495(vec3);
                        summonEffect.setCaster(this.mob);
                        summonEffect.method_5702(class_2183.class_2184.field_9851, vec);
                        serverlevel.method_8649(summonEffect);
                    }
                    // Above aiStrength 2 an inner ring of seven follows at 5.5 in 60° steps,
                    // covering 0° to 360°, so the first and seventh share a direction.
                    if (this.mob.aiStrength > 2)
                        for (int o = 0; o < 7; o++) {
                            class_243 vec = this.mob.method_5968().method_19538();
                            class_243 vec3 = CombatEvent.getOffsetPos(this.mob.method_5968(), 0, 0, 5.5, this.mob.method_5791() + 60f * o);
                            for (int u = 0; u < 24; u++) {
                                if (!this.mob.method_37908().method_22347(class_2338.method_49638(vec3)) && this.mob.method_37908().method_8320(class_2338.method_49638(vec3)).method_51367()) {
                                    vec3 = vec3.method_1031(0D, 1D, 0D);
                                } else if (this.mob.method_37908().method_22347(class_2338.method_49638(vec3.method_1031(0D, -1D, 0D)))) {
                                    vec3 = vec3.method_1031(0D, -1D, 0D);
                                }
                            }
                            // The drawn warrior is used only when method_43056 returns true and
                            // the pick is non-null; otherwise field_6117 is used. The aiStrength >
                            // 2 test repeats the outer one.
                            class_1299 entityType = getRandomEntityFromList(method_6051(), getWarrior(this.mob.canSummonList, this.mob.method_37908()), this.mob.raidersHealthMap, 24);
                            SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypesFabric.SUMMON_EFFECTS, this.mob.method_37908(), (this.mob.aiStrength > 2 && this.mob.field_5974.method_43056() && entityType != null) ? entityType : class_1299.field_6117);
                            summonEffect.method_29495(vec3);
                            summonEffect.setCaster(this.mob);
                            summonEffect.method_5702(class_2183.class_2184.field_9851, vec);
                            serverlevel.method_8649(summonEffect);
                        }
                    // Reset to min(aiStrength - 3, 0): -2 at aiStrength 1, and 0 from 3 up.
                    attackCounter = Math.min(-3 + aiStrength, 0);
                    this.mob.field_6011.method_12778(HAS_EFFECT, false);
                }
            }
        });
        // Warrior line with the same gate and cooldown as the archer ring: 7 summons, or 13 above
        // aiStrength 2, 2 apart across the front at 4.25 ahead.
        this.field_6201.method_6277(2, new DoHurtTargetGoal(this) {
            @Override
            public boolean method_6264() {
                return !field_6011.method_12789(IS_ATTACK) && attackCounter >= 4 && super.method_6264() && this.mob.spawnedEntityList.size() < getMaximumNumberSummonMobs() && this.mob.field_6011.method_12789(PHASE) == 2 && this.mob.aiStrength > 1;
            }

            @Override
            public int getCooldownTime() {
                return 955;
            }

            protected double getAttackingSpeed() {
                return 1;
            }

            @Override
            public void method_6269() {
                super.method_6269();
                this.mob.method_43077(this.mob.method_7142());
                this.type = 4;
                this.mob.field_6011.method_12778(HAS_EFFECT, true);
            }

            @Override
            protected void attack(int i) {
                if (timer == i) {
                    class_3218 serverlevel = (class_3218) this.mob.method_37908();
                    int p = this.mob.aiStrength > 2 ? 6 : 0;
                    for (int o = 0; o < 7 + p; o++) {
                        // The side offset is o·2 - (3 + p/2)·2 with integer p/2: p = 0 gives -6..6
                        // and p = 6 gives -12..12, centred on the mob.
                        class_243 vec = CombatEvent.getOffsetPos(this.mob, o * 2 - (3.0 + p / 2) * 2, 0D, 4.25D, this.mob.method_5791());
                        // Thirty settle steps here instead of 24.
                        for (int u = 0; u < 30; u++) {
                            if (!this.mob.method_37908().method_22347(class_2338.method_49638(vec)) && this.mob.method_37908().method_8320(class_2338.method_49638(vec)).method_51367()) {
                                vec = vec.method_1031(0D, 1D, 0D);
                            } else if (this.mob.method_37908().method_22347(class_2338.method_49638(vec.method_1031(0D, -0.5D, 0D)))) {
                                vec = vec.method_1031(0D, -1D, 0D);
                            }
                        }
                        class_1299<?> sentityType = getRandomEntityFromList(this.mob.method_6051(), getWarrior(this.mob.canSummonList, this.mob.method_37908()), this.mob.raidersHealthMap, 24);
                        SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypesFabric.SUMMON_EFFECTS, this.mob.method_37908(), sentityType == null ? class_1299.field_6117 : sentityType);
                        summonEffect.method_29495(vec);
                        summonEffect.method_5702(class_2183.class_2184.field_9851, CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, 5.35, this.mob.method_5791()));
                        summonEffect.setCaster(this.mob);
                        serverlevel.method_8649(summonEffect);
                        attackCounter = Math.min(-3 + aiStrength, 0);
                    }
                    this.mob.field_6011.method_12778(HAS_EFFECT, false);
                }
            }
        });
        // Warrior ring around the method_5968 entity, open in phases 1 and 2, needing fewer
        // spawned entries than 1 + (phase 2 ? max/1.5 : 3) + (aiStrength > 1 ? 5 : 0). In phase 2
        // that is 1 + 12 + 5 = 18 at aiStrength 2 and 1 + 21.33 + 5 at 3, so up to 27 entries; in
        // phase 1 at aiStrength 1 it casts while fewer than 4 exist. Cooldown 225.
        this.field_6201.method_6277(3, new DoHurtTargetGoal(this) {
            @Override
            public boolean method_6264() {
                return !field_6011.method_12789(IS_ATTACK) && attackCounter >= 4 && super.method_6264() && this.mob.spawnedEntityList.size() < 1 + ((this.mob.field_6011.method_12789(PHASE) == 2) ? getMaximumNumberSummonMobs() / 1.5 : 3) + (this.mob.aiStrength > 1 ? 5 : 0) && this.mob.field_6011.method_12789(PHASE) <= 2;
            }

            @Override
            public int getCooldownTime() {
                return 225;
            }

            protected double getAttackingSpeed() {
                return 1;
            }

            @Override
            public void method_6269() {
                super.method_6269();
                this.type = 4;
                this.mob.field_6011.method_12778(HAS_EFFECT, true);
                this.mob.method_43077(this.mob.method_7142());
            }

            @Override
            protected void attack(int i) {
                if (timer == i) {
                    class_3218 serverlevel = (class_3218) this.mob.method_37908();
                    if (this.mob.method_5968() == null) return;
                    // 8 summons at 8.5, or 13 above aiStrength 2; with 8 the heading step is
                    // 360/7, about 51.4°.
                    int p = 8;
                    p += (this.mob.aiStrength > 2) ? 5 : 0;
                    for (int o = 0; o < p; o++) {
                        class_243 vec = this.mob.method_5968().method_19538();
                        class_243 vec3 = CombatEvent.getOffsetPos(this.mob.method_5968(), 0, 0, 8.5, this.mob.method_5791() + 360f / (p - 1) * o);
                        for (int u = 0; u < 24; u++) {
                            if (!this.mob.method_37908().method_22347(class_2338.method_49638(vec3)) && this.mob.method_37908().method_8320(class_2338.method_49638(vec3)).method_51367()) {
                                vec3 = vec3.method_1031(0D, 1D, 0D);
                            } else if (this.mob.method_37908().method_22347(class_2338.method_49638(vec3.method_1031(0D, -1D, 0D)))) {
                                vec3 = vec3.method_1031(0D, -1D, 0D);
                            }
                        }
                        class_1299 entityType = getRandomEntityFromList(method_6051(), getWarrior(this.mob.canSummonList, this.mob.method_37908()), this.mob.raidersHealthMap, 24);
                        // The warrior pick is used only above aiStrength 2 when method_43056
                        // returns true; otherwise field_6117 is used.
                        final SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypesFabric.SUMMON_EFFECTS, this.mob.method_37908(), (this.mob.aiStrength > 2 && this.mob.field_5974.method_43056() && entityType != null) ? entityType : class_1299.field_6117);
                        summonEffect.method_29495(vec3);
                        summonEffect.setCaster(this.mob);
                        summonEffect.method_5702(class_2183.class_2184.field_9851, vec);
                        serverlevel.method_8649(summonEffect);
                    }
                    // Reset to min(aiStrength - 2, 0): -1 at aiStrength 1, and 0 from 2 up.
                    attackCounter = Math.min(-2 + aiStrength, 0);
                    this.mob.field_6011.method_12778(HAS_EFFECT, false);
                }
            }
        });
        // Crossbow line: attackCounter at least 3, phases 1 and 2, and a cap of 1 + (phase 2 ?
        // max/2 : 2) + (aiStrength > 2 ? 5 : 0). That cap is 1 + 9 = 10 in phase 2 at aiStrength 2
        // and 1 + 16 + 5 = 22 at aiStrength 3. Cooldown 568.
        this.field_6201.method_6277(3, new DoHurtTargetGoal(this) {
            @Override
            public boolean method_6264() {
                return !field_6011.method_12789(IS_ATTACK) && attackCounter >= 3 && super.method_6264() && this.mob.spawnedEntityList.size() < 1 + ((this.mob.field_6011.method_12789(PHASE) == 2) ? getMaximumNumberSummonMobs() / 2 : 2) + (this.mob.aiStrength > 2 ? 5 : 0) && this.mob.field_6011.method_12789(PHASE) <= 2;
            }

            @Override
            public int getCooldownTime() {
                return 568;
            }

            protected double getAttackingSpeed() {
                return 1;
            }

            @Override
            public void method_6269() {
                super.method_6269();
                this.mob.method_43077(this.mob.method_7142());
                this.type = 4;
                this.mob.field_6011.method_12778(HAS_EFFECT, true);
            }

            @Override
            protected void attack(int i) {
                if (timer == i) {
                    class_3218 serverlevel = (class_3218) this.mob.method_37908();
                    int p = (this.mob.aiStrength > 2) ? 4 : 0;
                    for (int o = 0; o < 6 + p; o++) {
                        // The offset is o·2 - (2.5 + p/2)·2: p = 0 spreads six summons over -5..5
                        // and p = 4 spreads ten over -9..9, 3 ahead.
                        class_243 vec = CombatEvent.getOffsetPos(this.mob, o * 2 - (2.5 + p / 2) * 2.0, 0D, 3.00D, this.mob.method_5791());
                        for (int u = 0; u < 24; u++) {
                            if (!this.mob.method_37908().method_22347(class_2338.method_49638(vec)) && this.mob.method_37908().method_8320(class_2338.method_49638(vec)).method_51367()) {
                                vec = vec.method_1031(0D, 1D, 0D);
                            } else if (this.mob.method_37908().method_22347(class_2338.method_49638(vec.method_1031(0D, -1D, 0D)))) {
                                vec = vec.method_1031(0D, -1D, 0D);
                            }
                        }
                        // A null pick becomes field_6105.
                        class_1299<?> sentityType = getRandomEntityFromList(this.mob.method_6051(), getArcherWithCrossbow(this.mob.canSummonList, this.mob.method_37908()), this.mob.raidersHealthMap, 24);
                        SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypesFabric.SUMMON_EFFECTS, this.mob.method_37908(), sentityType == null ? class_1299.field_6105 : sentityType);
                        summonEffect.method_29495(vec);
                        summonEffect.method_5702(class_2183.class_2184.field_9851, CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, 5.35, this.mob.method_5791()));
                        summonEffect.setCaster(this.mob);
                        serverlevel.method_8649(summonEffect);
                        attackCounter = Math.min(-2 + aiStrength, 0);
                    }
                    this.mob.field_6011.method_12778(HAS_EFFECT, false);
                }
            }
        });
        // Royal guard cast: phases 1 and 2, attackCounter at least 1 - min(aiStrength - 3, 0) (3
        // at aiStrength 1, 1 from 3). There must also be fewer RoyalGuardShield entries from
        // spawnedEntityList within 32 than (1 + (phase 2 ? 3 : 0)) × (aiStrength > 2 ? 2 : 1): 4
        // in phase 2 at aiStrength 2 and 8 at 3. Cooldown 350.
        this.field_6201.method_6277(4, new DoHurtTargetGoal(this) {
            @Override
            public boolean method_6264() {
                return !field_6011.method_12789(IS_ATTACK) && this.mob.field_6011.method_12789(PHASE) <= 2 && attackCounter >= (1 - Math.min(-3 + aiStrength, 0)) && super.method_6264() && this.mob.method_37908().method_8390(RoyalGuardEntities.RoyalGuardShield.class, this.mob.method_5829().method_1014(32.0D), m -> this.mob.spawnedEntityList.contains(m)).size() < ((1 + (this.mob.field_6011.method_12789(PHASE) == 2 ? 3 : 0)) * (aiStrength > 2 ? 2 : 1));
            }

            @Override
            public void method_6269() {
                super.method_6269();
                this.mob.field_6011.method_12778(HAS_EFFECT, true);
                this.mob.method_43077(this.mob.method_7142());
                this.type = 4;
            }

            @Override
            public int getCooldownTime() {
                return 350;
            }

            protected double getAttackingSpeed() {
                return 1;
            }

            @Override
            protected void attack(int i) {
                if (timer == i) {
                    class_3218 serverlevel = (class_3218) this.mob.method_37908();
                    // Two guards at side offsets -4 and 4, 2.5 ahead, facing a point 9.35 ahead;
                    // above aiStrength 2, three more stand at -2, 0 and 2, 4.5 ahead.
                    for (int o = 0; o < 2; o++) {
                        class_243 vec = CombatEvent.getOffsetPos(this.mob, o * 8 - 4, 0.0, 2.5, this.mob.method_5791());
                        for (int u = 0; u < 30; u++) {
                            if (!this.mob.method_37908().method_22347(class_2338.method_49638(vec)) && this.mob.method_37908().method_8320(class_2338.method_49638(vec)).method_51367()) {
                                vec = vec.method_1031(0D, 1D, 0D);
                            } else if (this.mob.method_37908().method_22347(class_2338.method_49638(vec.method_1031(0D, -1D, 0D)))) {
                                vec = vec.method_1031(0D, -1D, 0D);
                            }
                        }
                        SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypesFabric.SUMMON_EFFECTS, this.mob.method_37908(), ModEntityTypesFabric.ROYAL_GUARD_SHIELD);
                        summonEffect.method_29495(vec);
                        summonEffect.setCaster(this.mob);
                        summonEffect.method_5702(class_2183.class_2184.field_9851, CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, 9.35, this.mob.method_5791()));
                        serverlevel.method_8649(summonEffect);
                    }
                    if (this.mob.aiStrength > 2)
                        for (int o = 0; o < 3; o++) {
                            class_243 vec = CombatEvent.getOffsetPos(this.mob, o * 2 - 2, 0.0, 4.5, this.mob.method_5791());
                            for (int u = 0; u < 30; u++) {
                                if (!this.mob.method_37908().method_22347(class_2338.method_49638(vec)) && this.mob.method_37908().method_8320(class_2338.method_49638(vec)).method_51367()) {
                                    vec = vec.method_1031(0D, 1D, 0D);
                                } else if (this.mob.method_37908().method_22347(class_2338.method_49638(vec.method_1031(0D, -1D, 0D)))) {
                                    vec = vec.method_1031(0D, -1D, 0D);
                                }
                            }
                            SummonEffect summonEffect = SummonEffect.spawnSummonEffect(ModEntityTypesFabric.SUMMON_EFFECTS, this.mob.method_37908(), ModEntityTypesFabric.ROYAL_GUARD_SHIELD);
                            summonEffect.method_29495(vec);
                            summonEffect.setCaster(this.mob);
                            summonEffect.method_5702(class_2183.class_2184.field_9851, CombatEvent.getOffsetPos(this.mob, 0.0, 0.0, 9.35, this.mob.method_5791()));
                            serverlevel.method_8649(summonEffect);
                        }
                    // Only aiStrength 1 or lower resets the counter, to 0; at higher strengths
                    // this cast leaves it unchanged.
                    if (this.mob.aiStrength <= 1) attackCounter = 0;
                    this.mob.field_6011.method_12778(HAS_EFFECT, false);
                }
            }
        });

        // Charge step: it takes over once attackCounter exceeds 5, the value above which the base
        // casts stop, in phases 1 and 2.
        this.field_6201.method_6277(5, new ChargeAttackGoal(this) {
            @Override
            public boolean method_6264() {
                return super.method_6264() && this.mob.field_6011.method_12789(PHASE) <= 2;
            }
        });

        // Plain cast, the base DoHurtTargetGoal limited to phases 1 and 2 and to a method_5739
        // value below 29. With the base rule, an unpowered mob facing a class_1657 casts only
        // between 7.5 and 29.
        this.field_6201.method_6277(5, new DoHurtTargetGoal(this) {
            @Override
            public boolean method_6264() {
                return super.method_6264() && this.mob.field_6011.method_12789(PHASE) <= 2 && this.mob.method_5739(this.mob.method_5968()) < 29;
            }
        });

        // While isPowered this approach goal applies. Otherwise the goal below, built with 7.5F,
        // 0.975D and 1.1D, applies instead, and it also refuses when its field_6390 is a
        // MagicShieldEffects, a TouchOfEnder or the mob itself.
        this.field_6201.method_6277(6, new ApproachTargetGoal(this, 1.1D, true) {
            @Override
            public boolean method_6264() {
                return super.method_6264() && field_6011.method_12789(PHASE) <= 2 && field_6503.method_5968() != null && isPowered;
            }
        });

        this.field_6201.method_6277(6, new AvoidAndApproachTargetGoal<>(this, class_1309.class, 7.5F, 0.975D, 1.1D, true) {
            @Override
            public boolean method_6264() {
                return super.method_6264() && field_6011.method_12789(PHASE) <= 2 && this.mob.method_5968() != null && !isPowered && !((Object) this.field_6390 instanceof MagicShieldEffects | (Object) this.field_6390 instanceof TouchOfEnder) && this.field_6390 != this.mob;
            }
        });
        // Two class_1361 goals at 3.0, for class_1657 and for class_1308, both limited to phases 1
        // and 2.
        this.field_6201.method_6277(9, new class_1361(this, class_1657.class, 3.0F, 1.0F) {
            @Override
            public boolean method_6264() {
                return field_6011.method_12789(PHASE) <= 2 && super.method_6264();
            }
        });
        this.field_6201.method_6277(10, new class_1361(this, class_1308.class, 3.0F, 1.0F) {
            @Override
            public boolean method_6264() {
                return field_6011.method_12789(PHASE) <= 2 && super.method_6264();
            }
        });
        // Target entries: class_1399 for class_3763, with ArchIllager passed to method_6318, then
        // class_1400 for class_1657, class_3988 and class_1439; the first two class_1400 entries
        // pass 300 to method_6330.
        this.field_6185.method_6277(1, new class_1399(this, class_3763.class).method_6318(ArchIllager.class));
        this.field_6185.method_6277(2, new class_1400(this, class_1657.class, true).method_6330(300));
        this.field_6185.method_6277(3, new class_1400(this, class_3988.class, false).method_6330(300));
        this.field_6185.method_6277(3, new class_1400(this, class_1439.class, false));
    }

    public boolean method_16485() {
        return false;
    }

    /**
     * Every 20th field_6012 value, drops attackedByTicks entries more than 128 behind, so the
     * divisor in method_5643 shrinks once hits stop. Ten hits recorded at 100 all vanish at the
     * first multiple of 20 above 228, which is 240.
     */
    @Override
    public void method_6007() {
        super.method_6007();
        if (this.field_6012 % 20 == 0)
            this.attackedByTicks.removeIf(i -> this.field_6012 - i > 128);
    }

    /**
     * Per-call housekeeping and the two-step teleport. The first step fires an ORB2 projectile,
     * sets method_5684 and method_5648, and schedules the second step 11 ahead in ticksEffect; the
     * second step moves the mob and clears both flags.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        // Lowered on every call, so it runs negative between goals; method_6264 only needs it at
        // or below 0.
        this.attackCooldown--;
        // A method_5739 value over 52 to this mob also drops an entry, which frees room under the
        // summon caps.
        this.spawnedEntityList.removeIf(p -> p == null || p.method_31481() || !p.method_5805() || p.method_6032() < 1 || p.method_5739(this) > 52);
        if (this.method_5765()) {
            class_1297 entity = this.method_5854();
            if (entity != null) {
                this.method_36456(entity.method_5791());
                this.method_5636(entity.method_5791());
            }
        }
        // Client-only particles: for ATTACK_TYPE 3, two field_11203 and four field_11207; for 4,
        // one and three. Each uses an offset of method_43059 times 0.2 or 0.15 from the mob and
        // the negated offset as its velocity.
        if (this.method_37908().method_8608()) {
            if (this.field_6011.method_12789(IS_ATTACK) && this.field_6011.method_12789(ATTACK_TYPE) == 3 && this.field_6011.method_12789(HAS_EFFECT)) {
                class_243 vec3 = this.method_19538();
                for (int i = 0; i < 2; i++) {
                    double d0 = this.field_5974.method_43059() * 0.2;
                    double d1 = this.field_5974.method_43059() * 0.2;
                    double d2 = this.field_5974.method_43059() * 0.2;
                    this.method_37908().method_8406(class_2398.field_11203, vec3.field_1352 + d0, vec3.field_1351 + d1, vec3.field_1350 + d2, -d0, -d1, -d2);
                }
                for (int i = 0; i < 4; i++) {
                    double d0 = this.field_5974.method_43059() * 0.15;
                    double d1 = this.field_5974.method_43059() * 0.15;
                    double d2 = this.field_5974.method_43059() * 0.15;
                    this.method_37908().method_8406(class_2398.field_11207, vec3.field_1352 + d0, vec3.field_1351 + d1, vec3.field_1350 + d2, -d0, -d1, -d2);
                }
            }
            if (this.field_6011.method_12789(IS_ATTACK) && this.field_6011.method_12789(ATTACK_TYPE) == 4 && this.field_6011.method_12789(HAS_EFFECT)) {
                class_243 vec3 = this.method_19538();
                for (int i = 0; i < 1; i++) {
                    double d0 = this.field_5974.method_43059() * 0.2;
                    double d1 = this.field_5974.method_43059() * 0.2;
                    double d2 = this.field_5974.method_43059() * 0.2;
                    this.method_37908().method_8406(class_2398.field_11203, vec3.field_1352 + d0, vec3.field_1351 + d1, vec3.field_1350 + d2, -d0, -d1, -d2);
                }
                for (int i = 0; i < 3; i++) {
                    double d0 = this.field_5974.method_43059() * 0.15;
                    double d1 = this.field_5974.method_43059() * 0.15;
                    double d2 = this.field_5974.method_43059() * 0.15;
                    this.method_37908().method_8406(class_2398.field_11207, vec3.field_1352 + d0, vec3.field_1351 + d1, vec3.field_1350 + d2, -d0, -d1, -d2);
                }
            }
        }
        if (this.method_5968() != null && !this.method_37908().method_8608()) {
            // First step. It needs isPowered false; either IS_ATTACK false or timer above 12
            // divided by the speed factor (over 12 at aiStrength 2 or lower, over 9.6 at 3);
            // field_6012 more than 25 past ticksEffect; and phase 1 or 2. One of these must also
            // hold: field_6235 above 0, a method_5739 under 8 with method_43048(18) at 0, or over
            // 23 with method_43048(23) at 0. On top of that, method_43048(6) must be 0.
            if (!this.isPowered && (!this.field_6011.method_12789(IS_ATTACK) || this.timer > (12 / Math.min(1.0f + (this.aiStrength > 2 ? (this.aiStrength - 2) * 0.25f : 0), 1.85))) && this.field_6012 > this.ticksEffect + 25 && this.field_6011.method_12789(PHASE) <= 2 && (this.field_6235 > 0 || this.method_5968().method_5739(ArchIllager.this) < 8 && this.field_5974.method_43048(18) == 0 || this.method_5968().method_5739(ArchIllager.this) > 23 && this.field_5974.method_43048(23) == 0) && this.field_5974.method_43048(6) == 0) {
                this.method_43077(class_3417.field_14879);
                MagicTeleportProjectile newProjectile = ModEntityTypesFabric.ORB2.method_5883(this.method_37908());
                if (newProjectile != null) {
                    newProjectile.method_7432(this);
                    newProjectile.method_5702(class_2183.class_2184.field_9851, CombatEvent.deltaMovement(0D, 0D, 8D, this.method_5791()));
                    newProjectile.method_18799(CombatEvent.deltaMovement(0D, 0D, 0D, this.method_5791()));
                    newProjectile.method_7432(this);
                    newProjectile.method_29495(CombatEvent.getOffsetPos(this, 0D, 1.18D, 0D, this.method_5791()));
                    this.method_37908().method_8649(newProjectile);
                }
                this.method_5684(true);
                this.method_5648(true);
                // Schedules the second step 11 ahead. Because the first step needs field_6012 >
                // ticksEffect + 25, the next one comes no sooner than 37 after this one.
                this.ticksEffect = this.field_6012 + 11;
            }
            // Second step. Above 21 in method_5739 it tries teleportTowards up to 64 times.
            // Otherwise, candidates from class_5532.method_31511(this, 16, 11, …) need a
            // method_5707 of at least 64 to the method_5968 entity, a y within 4 of the mob's, and
            // a method_6082 success. Either way, the ORB2 projectile fires only after a success.
            if (this.field_6012 == this.ticksEffect) {
                this.method_43077(class_3417.field_14879);
                if (this.method_5968().method_5739(ArchIllager.this) > 21) {
                    for (int i = 0; i < 64; i++) {
                        if (this.teleportTowards(this.method_5968())) {
                            MagicTeleportProjectile newProjectile = ModEntityTypesFabric.ORB2.method_5883(this.method_37908());
                            if (newProjectile != null) {
                                newProjectile.method_7432(this);
                                newProjectile.method_5702(class_2183.class_2184.field_9851, CombatEvent.deltaMovement(0D, 0D, 8D, this.method_5791()));
                                newProjectile.method_18799(CombatEvent.deltaMovement(0D, 0D, 0D, this.method_5791()));
                                newProjectile.method_7432(this);
                                newProjectile.method_29495(CombatEvent.getOffsetPos(this, 0D, 1.18D, 0D, this.method_5791()));
                                this.method_37908().method_8649(newProjectile);
                            }
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < 64; i++) {
                        class_243 vec3 = class_5532.method_31511(this, 16, 11, this.method_5968().method_19538());
                        if (vec3 == null || this.method_5968().method_5707(vec3) < 64 || this.method_23318() < vec3.method_10214() - 4 || this.method_23318() > vec3.method_10214() + 4 || !this.method_6082(vec3.method_10216(), vec3.method_10214(), vec3.method_10215(), true)) {
                            continue;
                        }
                        MagicTeleportProjectile newProjectile = ModEntityTypesFabric.ORB2.method_5883(this.method_37908());
                        if (newProjectile != null) {
                            newProjectile.method_7432(this);
                            newProjectile.method_5702(class_2183.class_2184.field_9851, CombatEvent.deltaMovement(0D, 0D, 8D, this.method_5791()));
                            newProjectile.method_18799(CombatEvent.deltaMovement(0D, 0D, 0D, this.method_5791()));
                            newProjectile.method_7432(this);
                            newProjectile.method_29495(CombatEvent.getOffsetPos(this, 0D, 1.18D, 0D, this.method_5791()));
                            this.method_37908().method_8649(newProjectile);
                        }
                        break;
                    }
                }
                this.method_5684(false);
                this.method_5648(false);
            }
        } else {
            // With no method_5968 entity on the server, at ticksEffect it tries
            // class_5532.method_31511(this, 11, 9, own position), keeping only candidates whose
            // method_5707 to the mob is at least 64, then clears the two flags whether or not a
            // move happened.
            if (!method_37908().field_9236) {
                if (field_6012 == ticksEffect) {
                    this.method_43077(class_3417.field_14879);
                    for (int i = 0; i < 64; i++) {
                        class_243 vec3 = class_5532.method_31511(this, 11, 9, this.method_19538());
                        if (vec3 == null || this.method_5707(vec3) < 64 || vec3 == null || !this.method_6082(vec3.method_10216(), vec3.method_10214(), vec3.method_10215(), true)) {
                            continue;
                        }
                        MagicTeleportProjectile newProjectile = ModEntityTypesFabric.ORB2.method_5883(this.method_37908());
                        if (newProjectile != null) {
                            newProjectile.method_7432(this);
                            newProjectile.method_5702(class_2183.class_2184.field_9851, CombatEvent.deltaMovement(0D, 0D, 8D, this.method_5791()));
                            newProjectile.method_18799(CombatEvent.deltaMovement(0D, 0D, 0D, this.method_5791()));
                            newProjectile.method_7432(this);
                            newProjectile.method_29495(CombatEvent.getOffsetPos(this, 0D, 1.18D, 0D, this.method_5791()));
                            this.method_37908().method_8649(newProjectile);
                        }
                        break;
                    }
                    this.method_5684(false);
                    this.method_5648(false);
                }
            }
        }
    }

    @NotNull
    protected class_3414 method_7142() {
        return ModSoundsFabric.ARCH_ILLAGER_SPELL;
    }

    /**
     * In phase 4 the ender idle sound replaces the normal one.
     */
    @Nullable
    protected class_3414 method_5994() {
        if (this.field_6011.method_12789(PHASE) == 4) {
            return ModSoundsFabric.ARCH_ILLAGER_ENDER_IDLE;
        }
        return ModSoundsFabric.ARCH_ILLAGER_IDLE;
    }

    /**
     * In phase 4 HEART_HURT replaces the normal hurt sound.
     */
    @Nullable
    protected class_3414 method_6011(@NotNull class_1282 source) {
        if (this.field_6011.method_12789(PHASE) == 4) {
            return ModSoundsFabric.HEART_HURT;
        }
        return ModSoundsFabric.ARCH_ILLAGER_HURT;
    }

    public double method_5621() {
        return 0.5;
    }

    public void method_16484(class_3218 serverLevel, int wave, boolean unused) {
    }

    @NotNull
    public class_3414 method_20033() {
        return ModSoundsFabric.ARCH_ILLAGER_CELEBRATE;
    }

    public boolean isPhaseSwitching() {
        return this.field_6011.method_12789(IS_PHASE_SWITCHING);

    }

    /**
     * Four controllers, all driven by the same synced values: predicate for the body, bodyRot, orb
     * and orb2. The values 3 and 5 are passed to each AnimationController as given.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController<>(this, "controller", 3, this::predicate));
        data.add(new AnimationController<>(this, "body_rot_controller", 3, this::bodyRot));
        data.add(new AnimationController<>(this, "orb_controller", 5, this::orb));
        data.add(new AnimationController<>(this, "orb_move_controller", 5, this::orb2));
    }

    /**
     * Picks the body loop in order of precedence: phase switch, attack type, phase 1–2 movement,
     * then vehicle-based loops from phase 3 on. Every path returns CONTINUE.
     */
    private <P extends GeoEntity> PlayState predicate(AnimationState<P> event) {
        event.getController().setAnimationSpeed(1.0D);
        class_1297 livingEntity = ArchIllager.this;
        class_243 velocity = livingEntity.method_18798();
        float groundSpeed = class_3532.method_15355(
                (float) (velocity.field_1352 * velocity.field_1352
                        + velocity.field_1350 * velocity.field_1350));
        // During a switch only phase 3 sets an animation; in phase 1 the controller keeps whatever
        // it had.
        if (this.field_6011.method_12789(IS_PHASE_SWITCHING)) {
            if (this.field_6011.method_12789(PHASE) == 3) {
                event.getController().setAnimationSpeed(1);
                event.getController().setAnimation(RawAnimation.begin().thenLoop("death"));
            } else if (this.field_6011.method_12789(PHASE) == 1) {
            }
        } else if (this.field_6011.method_12789(IS_ATTACK)) {
            if (this.field_6011.method_12789(ATTACK_TYPE) == 1) {
                // Types 1 and 2 use the base cast speed factor times 0.7 or 0.9: aiStrength 3
                // gives 1.25·0.7 = 0.875, and the factor stops rising at 1.85.
                event.getController().setAnimationSpeed(Math.min(1.0D + (aiStrength > 2 ? (aiStrength - 2) * 0.25D : 0), 1.85D) * 0.7D);
                event.getController().setAnimation(RawAnimation.begin().thenLoop("attack"));
            } else if (this.field_6011.method_12789(ATTACK_TYPE) == 2) {
                event.getController().setAnimationSpeed(Math.min(1.0D + (aiStrength > 2 ? (aiStrength - 2) * 0.25D : 0), 1.85D) * 0.9D);
                event.getController().setAnimation(RawAnimation.begin().thenLoop("attack2"));
            } else if (this.field_6011.method_12789(ATTACK_TYPE) == 3) {
                event.getController().setAnimationSpeed(1.1);
                event.getController().setAnimation(RawAnimation.begin().thenLoop("summon"));
            } else if (this.field_6011.method_12789(ATTACK_TYPE) == 4) {
                event.getController().setAnimationSpeed(1.1);
                event.getController().setAnimation(RawAnimation.begin().thenLoop("spawn_mob2"));
            }
        } else if (this.field_6011.method_12789(PHASE) <= 2) {
            // A limb swing within ±0.15 counts as standing still.
            if (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F) {
                event.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));
            } else {
                // Walk speed is horizontal velocity ×20 ×0.8, clamped to 0.15..2.1; a velocity of
                // 0.1 gives 1.6.
                event.getController().setAnimationSpeed(Math.max(Math.min((double) (groundSpeed * 20) * 0.8, 2.1), 0.15));
                event.getController().setAnimation(RawAnimation.begin().thenLoop("walk"));
            }
        } else {
            // From phase 3 on the vehicle from method_5854 is read. walk2 plays when its
            // velocity's method_37267 exceeds 0.15, the limb swing leaves ±0.15, or field_6235 is
            // positive; idle2 plays otherwise, or when there is no vehicle.
            livingEntity = this.method_5854();
            if (livingEntity != null) {
                velocity = livingEntity.method_18798();
                if (velocity.method_37267() > 0.15000000596046448 || !(event.getLimbSwingAmount() > -0.15F) || !(event.getLimbSwingAmount() < 0.15F) || field_6235 > 0) {
                    event.getController().setAnimationSpeed(1.5d);
                    event.getController().setAnimation(RawAnimation.begin().thenLoop("walk2"));
                } else {
                    event.getController().setAnimation(RawAnimation.begin().thenLoop("idle2"));
                }
            } else {
                event.getController().setAnimation(RawAnimation.begin().thenLoop("idle2"));
            }
        }
        return PlayState.CONTINUE;
    }

    /**
     * Staff controller; every call ends by setting the "staff" loop at speed 0.48.
     */
    private <P extends GeoEntity> PlayState orb(AnimationState<P> event) {
        if (this.field_6011.method_12789(IS_PHASE_SWITCHING) && this.field_6011.method_12789(PHASE) == 3) {
            event.getController().setAnimationSpeed(1);
            event.getController().setAnimation(RawAnimation.begin().thenLoop("staff_death"));
        }
        event.getController().setAnimationSpeed(0.48);
        event.getController().setAnimation(RawAnimation.begin().thenLoop("staff"));
        return PlayState.CONTINUE;
    }

    /**
     * Sets "staff_attack" at 0.9 unless ATTACK_TYPE is 2 with HAS_EFFECT true; in that case it
     * sets nothing and the controller keeps its current animation.
     */
    private <P extends GeoEntity> PlayState bodyRot(AnimationState<P> event) {
        if (this.field_6011.method_12789(ATTACK_TYPE) != 2 || !this.field_6011.method_12789(HAS_EFFECT)) {
            event.getController().setAnimationSpeed(0.9);
            event.getController().setAnimation(RawAnimation.begin().thenLoop("staff_attack"));
        }
        return PlayState.CONTINUE;
    }

    /**
     * During IS_ATTACK it plays "staff_attack2" for type 3 and "staff_attack" for any other type;
     * outside attacks it sets the loop named "null".
     */
    private <P extends GeoEntity> PlayState orb2(AnimationState<P> event) {
        if (this.field_6011.method_12789(IS_ATTACK)) {
            if (this.field_6011.method_12789(ATTACK_TYPE) != 3) {
                event.getController().setAnimationSpeed(0.8);
                event.getController().setAnimation(RawAnimation.begin().thenLoop("staff_attack"));
            } else {
                event.getController().setAnimationSpeed(0.9);
                event.getController().setAnimation(RawAnimation.begin().thenLoop("staff_attack2"));
            }
            return PlayState.CONTINUE;
        }
        event.getController().setAnimationSpeed(1.0D);
        event.getController().setAnimation(RawAnimation.begin().thenLoop("null"));
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.factory;
    }

    /**
     * Base cast goal and the template for every summon and shield cast in method_5959. method_6269
     * resets the shared timer and stamps cooldownticks, each method_6268 raises timer and calls
     * attack with the action step, and method_6266 ends the goal once timer reaches
     * getAnimationTick. Subclasses override method_6264, getCooldownTime, getAttackingSpeed,
     * method_6269 and attack; the base attack fires a cube volley and raises attackCounter.
     */
    static class DoHurtTargetGoal extends class_1352 {
        protected final ArchIllager mob;
        /**
         * type is copied into ATTACK_TYPE on every method_6268. cooldownticks is the field_6012
         * value at or before which method_6264 refuses. canMoving and hasNext both start false.
         */
        protected int type;
        protected int cooldownticks;
        protected boolean canMoving;
        protected boolean hasNext;

        public DoHurtTargetGoal(ArchIllager entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        @Override
        public boolean method_6264() {
            // method_6269 sets cooldownticks to field_6012 + getCooldownTime(). With the base 0
            // the goal may restart once field_6012 moves on, while a summon goal with 955 waits
            // 955 more.
            if (cooldownticks >= this.mob.field_6012) return false;
            // Beyond the cooldown it needs attackCooldown ≤ 0, a method_5968 entity with
            // method_6057 true for it, method_7137 false, and attackCounter ≤ 5. The range rule
            // applies only to unpowered casts at a class_1657, where method_5739 must exceed 7.5.
            return this.mob.attackCooldown <= 0 && this.mob.method_5968() != null && !this.mob.method_7137() && this.mob.method_6057(this.mob.method_5968()) && (this.mob.method_5739(this.mob.method_5968()) > 7.5 && !this.mob.isPowered || this.mob.isPowered || !(this.mob.method_5968() instanceof class_1657)) && this.mob.attackCounter <= 5;
        }

        public int getCooldownTime() {
            return 0;
        }

        /**
         * With hasNext false the goal runs until timer reaches getAnimationTick. With hasNext
         * true, reaching the end resets timer, advances type and continues only while the
         * method_5968 entity has field_6235 above 0.
         */
        @Override
        public boolean method_6266() {
            if (!hasNext) return isAttacking();
            else if (!isAttacking()) {
                this.mob.timer = 0;
                this.type++;
                return this.mob.method_5968() != null && this.mob.method_5968().field_6235 > 0;
            } else {
                return true;
            }
        }

        protected boolean isAttacking() {
            return this.mob.timer < this.getAnimationTick();
        }

        /**
         * Base speed factor: 1 up to aiStrength 2, then 1 + 0.25·(aiStrength - 2), capped at 1.85.
         * It divides 16 and 9 to give the end and action steps: 16 and 9 at factor 1, 12 and 7 at
         * aiStrength 3, 9 and 5 at 5, and 8 and 4 from 6 up (truncated).
         */
        protected double getAttackingSpeed() {
            return Math.min(1.0f + (this.mob.aiStrength > 2 ? (this.mob.aiStrength - 2) * 0.25f : 0), 1.85);
        }

        protected int getAnimationTick() {
            return (int) (16 / getAttackingSpeed());
        }

        protected int getAnimationActionTick() {
            return (int) (9 / getAttackingSpeed());
        }

        public boolean method_6267() {
            return false;
        }

        /**
         * Resets the shared timer, stamps cooldownticks and sets type 2 when isPowered, else 1;
         * subclasses call this first and then overwrite type with 4.
         */
        public void method_6269() {
            this.mob.timer = 0;
            this.cooldownticks = this.mob.field_6012 + getCooldownTime();
            this.type = (this.mob.isPowered) ? 2 : 1;
            this.mob.field_6011.method_12778(IS_ATTACK, true);
        }

        /**
         * timer is raised before attack, so attack first sees timer 1.
         */
        public void method_6268() {
            ++this.mob.timer;
            this.attack(this.getAnimationActionTick());
            // With canMoving false, method_6340 on method_5942 runs on every call and method_6335
            // is skipped, while the mob keeps facing the method_5968 entity.
            if (!canMoving) this.mob.method_5942().method_6340();
            if (this.mob.method_5968() != null) {
                this.mob.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                if (canMoving) this.mob.method_5942().method_6335(this.mob.method_5968(), 1.0D);

            }
            this.mob.field_6011.method_12778(ATTACK_TYPE, this.type);
        }

        protected void attack(int i) {
            // The cast sound plays 7 before the action step, which needs a step of 8 or more. It
            // plays at speed 1 (step 9, sound at 2) but not from aiStrength 3 up, where the step
            // is 7 or less.
            if (this.mob.timer == (i - 7)) {
                this.mob.method_43077(ModSoundsFabric.ARCH_ILLAGER_ATTACK);
            }
            if (this.mob.timer == i) {
                // Each volley counts once, however many cubes it holds; six volleys from 0 lift
                // the counter above 5 and hand over to ChargeAttackGoal.
                this.mob.attackCounter++;
                if (this.mob.aiStrength > 2) {
                    // Above aiStrength 2 it fires three cubes with f = -1, 0, 1, or six when
                    // powered with f from -2.5 to 2.5 in steps of 1. Each cube is turned 30·f in
                    // method_36456, and its velocity is passed through method_1024 with 0.48·f.
                    for (int o = 0; o < (this.mob.isPowered ? 6 : 3); o++) {
                        float f = (!mob.isPowered) ? (o - 1) : (o - 2.5f);
                        MagicCubeProjectile newProjectile = ModEntityTypesFabric.ORB.method_5883(this.mob.method_37908());
                        if (newProjectile != null) {
                            double d = 0.4;
                            // sp is 0.4·0.42 = 0.168 unpowered and 0.4·0.96 = 0.384 powered.
                            // method_7485 aims along the offset to the method_5968 entity with
                            // that sp and 0 as its last argument.
                            float sp = (float) (d * (this.mob.isPowered ? 0.96 : 0.42));
                            if (this.mob.method_5968() != null) {
                                newProjectile.method_7485(this.mob.method_5968().method_23317() - this.mob.method_23317(), this.mob.method_5968().method_23318() - this.mob.method_23318(),
                                        this.mob.method_5968().method_23321() - this.mob.method_23321(), sp, 0);

                                newProjectile.method_36456(newProjectile.method_36454() + 30.0f * f);
                                newProjectile.method_18799((newProjectile.method_18798().method_1024((0.48f * f))));

                            } else {
                                // With no method_5968 entity, the velocity is d·sp along
                                // method_5791 + 30·f, which is 0.0672 unpowered.
                                newProjectile.method_18799(CombatEvent.deltaMovement(0D, 0D, d * sp, this.mob.method_5791() + 30.0F * f));
                                newProjectile.method_36456(this.mob.method_5791());
                            }
                            newProjectile.method_7432(this.mob);
                            newProjectile.method_29495(CombatEvent.getOffsetPos(this.mob, 0.0, 1.18, 1, this.mob.method_5791()));
                            this.mob.method_37908().method_8649(newProjectile);
                        }
                    }
                } else {
                    // At aiStrength 2 or lower it fires five cubes when powered (f = -2..2), three
                    // in phase 2 (f = -1..1), and one otherwise. The lone cube gets f = -1, but
                    // the spread applies only in phase 2 or when powered, so that cube keeps the
                    // plain aim.
                    for (int o = 0; o < (this.mob.isPowered ? 5 : (this.mob.field_6011.method_12789(PHASE) == 2 ? 3 : 1)); o++) {
                        MagicCubeProjectile newProjectile = ModEntityTypesFabric.ORB.method_5883(this.mob.method_37908());
                        float f = (!mob.isPowered) ? (o - 1) : (o - 2);
                        if (newProjectile != null) {
                            double d = 0.4;
                            float sp = (float) (d * (this.mob.isPowered ? 0.96 : 0.42));
                            if (this.mob.method_5968() != null) {
                                newProjectile.method_7485(this.mob.method_5968().method_23317() - this.mob.method_23317(), this.mob.method_5968().method_23318() - this.mob.method_23318(),
                                        this.mob.method_5968().method_23321() - this.mob.method_23321(), sp, 0);
                                if (this.mob.field_6011.method_12789(PHASE) == 2 || this.mob.isPowered) {
                                    newProjectile.method_36456(newProjectile.method_36454() + 30.0f * f);
                                    newProjectile.method_18799((newProjectile.method_18798().method_1024((0.48f * f))));
                                }
                            } else if (this.mob.field_6011.method_12789(PHASE) == 2 || this.mob.isPowered) {
                                newProjectile.method_18799(CombatEvent.deltaMovement(0D, 0D, d * sp, this.mob.method_5791() + 30.0F * f));
                                newProjectile.method_36456(this.mob.method_5791() + 30.0F * f);
                            } else {
                                newProjectile.method_18799(CombatEvent.deltaMovement(0D, 0D, d * sp, this.mob.method_5791()));
                                newProjectile.method_36456(this.mob.method_5791());
                            }
                            newProjectile.method_7432(this.mob);
                            newProjectile.method_29495(CombatEvent.getOffsetPos(this.mob, 0.0, 1.18, 1, this.mob.method_5791()));
                            this.mob.method_37908().method_8649(newProjectile);
                        }
                    }
                }
                // Clears isPowered after the volley, so only one volley per charge uses the
                // powered pattern.
                mob.isPowered = false;
            }
        }

        /**
         * Ends the cast: it resets timer, sets attackCooldown to 1 so method_5773 must lower it
         * before another DoHurtTargetGoal can start, clears IS_ATTACK, and passes method_19540
         * whether the method_5968 entity is non-null and method_5805.
         */
        public void method_6270() {
            this.mob.timer = 0;
            this.mob.attackCooldown = 1;
            this.mob.field_6011.method_12778(IS_ATTACK, false);
            this.mob.method_19540(this.mob.method_5968() != null && this.mob.method_5968().method_5805());
        }
    }

    /**
     * Subclass of class_1617.class_1619 whose method_6268 only points method_5988 at the
     * method_5968 entity, using method_5986 and method_5978, on each call.
     */
    class ArchIllagerCastingSpellGoal extends class_1617.class_1619 {
        ArchIllagerCastingSpellGoal() {
            super();
        }

        public void method_6268() {
            if (method_5968() != null) {
                method_5988().method_6226(method_5968(), method_5986(), method_5978());
            }
        }
    }

    /**
     * Phase transition goal. It starts in phase 1 once method_6032 is under 0.55 of method_6063,
     * or whenever PHASE is 3, and runs for 15 calls (157 in phase 3) with IS_PHASE_SWITCHING set;
     * on stop it adds one to PHASE. From phase 3 it also raises the field_23716 base, sends
     * ARCH_ILLAGER_DIE to nearby players and spawns a SummonHeartOfEnderEffect.
     */
    static class SwitchGoal extends class_1352 {
        private final ArchIllager mob;

        public SwitchGoal(ArchIllager entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405, class_1352.class_4134.field_18407));
            this.mob = entity;
        }

        /**
         * Example: with method_6063 at 180, phase 1 switches once method_6032 is under 99.
         */
        @Override
        public boolean method_6264() {
            return mob.field_6011.method_12789(PHASE) == 1 && mob.method_6032() < (mob.method_6063() * 0.55) || mob.field_6011.method_12789(PHASE) == 3;
        }

        public boolean method_6267() {
            return false;
        }

        @Override
        public boolean method_6266() {
            return mob.timer < 15 + (mob.field_6011.method_12789(PHASE) == 3 ? 142 : 0);
        }

        @Override
        public void method_6269() {
            mob.timer = 0;
            mob.field_6011.method_12778(IS_PHASE_SWITCHING, true);
            if (this.mob.field_6011.method_12789(PHASE) == 3) {
                // The field_23716 base is multiplied, not replaced: 180 becomes 270, and
                // method_6270 later sets method_6032 to the new method_6063 when phase 4 begins.
                mob.method_5996(class_5134.field_23716).method_6192(mob.method_5996(class_5134.field_23716).method_6201() * 1.5D);
                // Each player from method_18464 within 32 gets a sound packet placed 13 from them
                // toward the mob in x and z, at the player's own height. With the player at x 0
                // and the mob at x 26 it lands at x 13; with the mob at x 5 it still lands at x
                // 13, past the mob.
                mob.method_37908().method_18464(class_4051.method_36626(), mob, mob.method_5829().method_1014(32.0D)).forEach(player -> {
                    class_243 vec3 = player.method_19538();
                    class_243 vec31 = mob.method_19538();
                    double d0 = Math.sqrt((vec31.field_1352 - vec3.field_1352) * (vec31.field_1352 - vec3.field_1352) + (vec31.field_1350 - vec3.field_1350) * (vec31.field_1350 - vec3.field_1350));
                    double d1 = vec3.field_1352 + 13 / d0 * (vec31.field_1352 - vec3.field_1352);
                    double d2 = vec3.field_1350 + 13 / d0 * (vec31.field_1350 - vec3.field_1350);
                    ((class_3222) player).field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(ModSoundsFabric.ARCH_ILLAGER_DIE), class_3419.field_15254, d1, player.method_23318(), d2, 32.0F, 1.0F, player.method_6051().method_43055()));

                });
            }
        }

        /**
         * Advances PHASE by one (1 to 2, 3 to 4) and clears the switching flag. On entering 4 it
         * calls method_6033 with method_6063, which the override passes through because the amount
         * is not below method_6032 - 20.
         */
        @Override
        public void method_6270() {
            mob.timer = 0;
            mob.field_6011.method_12778(PHASE, mob.field_6011.method_12789(PHASE) + 1);
            mob.field_6011.method_12778(IS_PHASE_SWITCHING, false);
            if (mob.field_6011.method_12789(PHASE) == 4) {
                mob.method_6033(mob.method_6063());
            } else if (mob.field_6011.method_12789(PHASE) < 3) {
            }
        }

        /**
         * Stops navigation on every call. At timer 1 of a phase-3 switch it adds 3.5 to
         * method_6032, capped at method_6063, spawns a SummonHeartOfEnderEffect at the mob with it
         * as caster, and resets attackCounter to 0. timer is raised afterward, so timer 1 is seen
         * on the second call.
         */
        public void method_6268() {
            this.mob.method_5942().method_6340();
            if (this.mob.timer == 1 && this.mob.field_6011.method_12789(PHASE) == 3) {
                this.mob.method_6033(Math.min(this.mob.method_6032() + 3.5f, this.mob.method_6063()));
                SummonHeartOfEnderEffect summonEffect = SummonHeartOfEnderEffect.spawnSummonEffect(ModEntityTypesFabric.ENDER_SUMMONER, this.mob.method_37908(), ModEntityTypesFabric.HEART_OF_ENDER);
                summonEffect.method_29495(this.mob.method_19538());
                summonEffect.setCaster(this.mob);
                this.mob.method_37908().method_8649(summonEffect);
                this.mob.attackCounter = 0;
            }
            ++this.mob.timer;
        }

        public boolean method_38846() {
            return true;
        }
    }

    /**
     * Runs once attackCounter exceeds 5. Its action at step 18 resets the counter, sets isPowered,
     * applies field_5905 and fires an ORB2 projectile; the goal lasts at least 26 steps and goes
     * on while field_5905 remains. Above aiStrength 3 it places HeartOfEnderBeamEntity at steps
     * 26–30, and above 5 HeartOfEnderHeadEntity at steps 19–23, all 12 along z from the
     * method_5968 entity's block. On stop it teleports toward that entity and leaves isPowered
     * true for the next volley.
     */
    static class ChargeAttackGoal extends class_1352 {
        protected final ArchIllager mob;
        protected int type;
        protected boolean canMoving;
        protected boolean hasNext;

        public ChargeAttackGoal(ArchIllager entity) {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18406, class_1352.class_4134.field_18405));
            this.mob = entity;
        }

        @Override
        public boolean method_6264() {
            // Unlike the base goal it has no cooldownticks, attackCooldown or method_6057 test;
            // besides attackCounter above 5 it needs only a method_5968 entity and method_7137
            // false.
            return (this.mob.method_5968() != null && this.mob.attackCounter > 5) && !this.mob.method_7137();
        }

        @Override
        public boolean method_6266() {
            if (!hasNext) return isAttacking();
            else if (!isAttacking()) {
                this.mob.timer = 0;
                this.mob.method_43077(this.mob.method_7142());
                this.type++;
                return this.mob.method_5968() != null && this.mob.method_5968().field_6235 > 0;
            } else {
                return true;
            }
        }

        /**
         * field_5905 on the mob keeps the goal running past step 26. Counted from step 18, it
         * lasts 33 + method_43048(20) at aiStrength 2 or lower and 91 above.
         */
        protected boolean isAttacking() {
            return this.mob.timer < this.getAnimationTick() || this.mob.method_6059(class_1294.field_5905);
        }

        protected int getAnimationTick() {
            return 26;
        }

        protected int getAnimationActionTick() {
            return 18;
        }

        /**
         * Returns true only while field_6235 is above 0 and the method_5968 entity is under 6 in
         * method_5739.
         */
        public boolean method_6267() {
            return this.mob.field_6235 > 0 && this.mob.method_5968() != null && this.mob.method_5739(this.mob.method_5968()) < 6.0f;
        }

        /**
         * Type 3 makes predicate play "summon" and orb2 play "staff_attack2". The sound packets
         * use the same 13-unit placement as SwitchGoal, with ARCH_ILLAGER_DISAPPEAR.
         */
        public void method_6269() {
            this.mob.timer = 0;
            this.type = 3;
            this.mob.field_6011.method_12778(HAS_EFFECT, true);
            this.mob.field_6011.method_12778(IS_ATTACK, true);
            this.mob.method_37908().method_18464(class_4051.method_36626(), this.mob, this.mob.method_5829().method_1014(32D)).forEach(player -> {
                class_243 vec3 = player.method_19538();
                class_243 vec31 = this.mob.method_19538();
                double d0 = Math.sqrt((vec31.field_1352 - vec3.field_1352) * (vec31.field_1352 - vec3.field_1352) + (vec31.field_1350 - vec3.field_1350) * (vec31.field_1350 - vec3.field_1350));
                double d1 = vec3.field_1352 + 13 / d0 * (vec31.field_1352 - vec3.field_1352);
                double d2 = vec3.field_1350 + 13 / d0 * (vec31.field_1350 - vec3.field_1350);
                ((class_3222) player).field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(ModSoundsFabric.ARCH_ILLAGER_DISAPPEAR), class_3419.field_15254, d1, player.method_23318(), d2, 32F, 1F, player.method_6051().method_43055()));
            });
        }

        public void method_6268() {
            this.mob.timer++;
            this.attack(this.getAnimationActionTick());
            // Beams need aiStrength above 3. A beam at step 26 with yaw 90 appears when
            // method_43056 returns true, one at step 28 with yaw 0 always, and one at step 30 with
            // yaw 180 on another true result; steps past 26 come only while field_5905 keeps the
            // goal alive.
            if (this.mob.aiStrength > 3)
                if (this.mob.method_5968() != null) {
                    if (this.mob.timer == 28) {
                        HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD, this.mob.method_37908());
                        voidBeam.method_5725(this.mob.method_5968().method_24515().method_10069(0, 0, 12), 0.0F, 0.0F);
                        voidBeam.method_36456(0);
                        voidBeam.setCaster(this.mob);
                        this.mob.method_37908().method_8649(voidBeam);
                    }
                    if (this.mob.timer == 30 && this.mob.method_6051().method_43056()) {
                        HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD, this.mob.method_37908());
                        voidBeam.method_5725(this.mob.method_5968().method_24515().method_10069(0, 0, 12), 0.0F, 0.0F);
                        voidBeam.method_36456(180);
                        voidBeam.setCaster(this.mob);
                        this.mob.method_37908().method_8649(voidBeam);
                    }
                    if (this.mob.timer == 26 && this.mob.method_6051().method_43056()) {
                        HeartOfEnderBeamEntity voidBeam = new HeartOfEnderBeamEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD, this.mob.method_37908());
                        voidBeam.method_5725(this.mob.method_5968().method_24515().method_10069(0, 0, 12), 0.0F, 0.0F);
                        voidBeam.method_36456(90);
                        voidBeam.setCaster(this.mob);
                        this.mob.method_37908().method_8649(voidBeam);
                    }
                }
            // Above aiStrength 5, heads spawn at steps 19 and 21, and also at 22 and 23 when
            // method_43056 returns true, each at the same 12-on-z spot and facing the method_5968
            // entity's position.
            if (this.mob.aiStrength > 5)
                if (this.mob.method_5968() != null) {
                    if (this.mob.timer == 19) {
                        HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD_SHOOT, this.mob.method_37908());
                        voidBeam.method_5725(this.mob.method_5968().method_24515().method_10069(0, 0, 12), 0.0F, 0.0F);
                        voidBeam.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                        voidBeam.setCaster(this.mob);
                        this.mob.method_37908().method_8649(voidBeam);
                    }
                    if (this.mob.timer == 21) {
                        HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD_SHOOT, this.mob.method_37908());
                        voidBeam.method_5725(this.mob.method_5968().method_24515().method_10069(0, 0, 12), 0.0F, 0.0F);
                        voidBeam.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                        voidBeam.setCaster(this.mob);
                        this.mob.method_37908().method_8649(voidBeam);
                    }
                    if (this.mob.timer == 23 && this.mob.method_6051().method_43056()) {
                        HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD_SHOOT, this.mob.method_37908());
                        voidBeam.method_5725(this.mob.method_5968().method_24515().method_10069(0, 0, 12), 0.0F, 0.0F);
                        voidBeam.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                        voidBeam.setCaster(this.mob);
                        this.mob.method_37908().method_8649(voidBeam);
                    }
                    if (this.mob.timer == 22 && this.mob.method_6051().method_43056()) {
                        HeartOfEnderHeadEntity voidBeam = new HeartOfEnderHeadEntity(ModEntityTypesFabric.HEART_OF_ENDER_HEAD_SHOOT, this.mob.method_37908());
                        voidBeam.method_5725(this.mob.method_5968().method_24515().method_10069(0, 0, 12), 0.0F, 0.0F);
                        voidBeam.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                        voidBeam.setCaster(this.mob);
                        this.mob.method_37908().method_8649(voidBeam);
                    }
                }
            if (!canMoving) this.mob.method_5942().method_6340();
            if (this.mob.method_5968() != null) {
                this.mob.method_5702(class_2183.class_2184.field_9851, this.mob.method_5968().method_19538());
                if (canMoving) this.mob.method_5942().method_6335(this.mob.method_5968(), 1.0D);

            }
            this.mob.field_6011.method_12778(ATTACK_TYPE, this.type);
        }

        /**
         * Step 18 powers the mob and step 14 plays the spell sound. The ORB2 projectile is set up
         * the same way as the teleport projectiles in method_5773.
         */
        protected void attack(int i) {
            if (this.mob.timer == i) {
                this.mob.attackCounter = 0;
                this.mob.isPowered = true;
                this.mob.field_6011.method_12778(HAS_EFFECT, false);
                this.mob.method_5684(true);
                // field_5905 lasts 33 + method_43048(20) at aiStrength 2 or lower, and 91 with
                // both booleans false above that.
                if (this.mob.aiStrength <= 2) {
                    this.mob.method_6092(new class_1293(class_1294.field_5905, 33 + ((mob.method_6051().method_43048(20))), 0));
                } else {
                    this.mob.method_6092(new class_1293(class_1294.field_5905, 91, 0, false, false));
                }
                this.mob.method_43077(class_3417.field_14879);
                MagicTeleportProjectile newProjectile = ModEntityTypesFabric.ORB2.method_5883(this.mob.method_37908());
                if (newProjectile != null) {
                    newProjectile.method_7432(this.mob);
                    newProjectile.method_5702(class_2183.class_2184.field_9851, CombatEvent.deltaMovement(0D, 0D, 8D, this.mob.method_5791()));
                    newProjectile.method_18799(CombatEvent.deltaMovement(0D, 0D, 0D, this.mob.method_5791()));
                    newProjectile.method_7432(this.mob);
                    newProjectile.method_29495(CombatEvent.getOffsetPos(this.mob, 0D, 1.18D, 0D, this.mob.method_5791()));
                    this.mob.method_37908().method_8649(newProjectile);
                }
            } else if (this.mob.timer == i - 4) {
                this.mob.method_43077(this.mob.method_7142());
            }
        }

        /**
         * After the charge it makes up to 64 teleportTowards tries toward the method_5968 entity,
         * or toward the mob itself when there is none, stopping at the first success by setting i
         * to 64. An ORB2 projectile is spawned whether or not a try succeeded.
         */
        public void method_6270() {
            this.mob.timer = 0;
            this.mob.isPowered = true;
            this.mob.method_5684(false);
            this.mob.field_6011.method_12778(IS_ATTACK, false);
            this.mob.method_19540(this.mob.method_5968() != null && this.mob.method_5968().method_5805());
            this.mob.method_43077(class_3417.field_14879);
            if (this.mob.method_5968() != null) {
                for (int i = 0; i < 64; i++) {
                    if (this.mob.teleportTowards(this.mob.method_5968())) i = 64;
                }
            } else {
                for (int i = 0; i < 64; i++) {
                    if (this.mob.teleportTowards(this.mob)) i = 64;
                }
            }
            MagicTeleportProjectile newProjectile = ModEntityTypesFabric.ORB2.method_5883(this.mob.method_37908());
            if (newProjectile != null) {
                newProjectile.method_7432(this.mob);
                newProjectile.method_5702(class_2183.class_2184.field_9851, CombatEvent.deltaMovement(0D, 0D, 8D, this.mob.method_5791()));
                newProjectile.method_18799(CombatEvent.deltaMovement(0D, 0D, 0D, this.mob.method_5791()));
                newProjectile.method_7432(this.mob);
                newProjectile.method_29495(CombatEvent.getOffsetPos(this.mob, 0D, 1.18D, 0D, this.mob.method_5791()));
                this.mob.method_37908().method_8649(newProjectile);
            }
        }
    }
}
