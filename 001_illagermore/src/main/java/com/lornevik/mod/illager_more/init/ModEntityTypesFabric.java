/*
 * Builds every custom entity type of the illager_additions namespace and keeps each result in a
 * public static final field that other code reads. Each field runs one chain:
 * class_1299.class_1300.method_5903 with a constructor reference and a class_1311 constant, some
 * optional builder calls, build(), then class_2378.method_10230 into class_7923.field_41177 under
 * an id from class_2960.method_60655. Java runs these initializers top to bottom. The static block
 * at the end then passes attribute sets from the mob classes to FabricDefaultAttributeRegistry.
 * None of this happens until the class is initialized, which calling register triggers.
 */
package com.lornevik.mod.illager_more.init;

import com.lornevik.mod.illager_more.IllagerAdditionsMod;
import com.lornevik.mod.illager_more.entities.ArcanaWardeerCloneEntity;
import com.lornevik.mod.illager_more.entities.ArcanaWardeerEntity;
import com.lornevik.mod.illager_more.entities.BlastionerEntity;
import com.lornevik.mod.illager_more.entities.MonkEntity;
import com.lornevik.mod.illager_more.entities.NewCowboyEntity;
import com.lornevik.mod.illager_more.entities.NewSamuraiEntity;
import com.lornevik.mod.illager_more.entities.RedstoneGolemEntity;
import com.lornevik.mod.illager_more.entities.SamuraiEntity;
import com.lornevik.mod.illager_more.entities.ShogunEntity;
import com.lornevik.mod.illager_more.entities.VoidBeamEntity;
import com.lornevik.mod.illager_more.entities.arch_illager.ArchIllager;
import com.lornevik.mod.illager_more.entities.arch_illager.TouchOfEnder;
import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.HeartOfEnder;
import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.HeartOfEnderBeamEntity;
import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.HeartOfEnderFireEntity;
import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.HeartOfEnderHeadEntity;
import com.lornevik.mod.illager_more.entities.arch_illager.heart_of_ender.SummonHeartOfEnderEffect;
import com.lornevik.mod.illager_more.entities.arch_illager.projectile.MagicCubeExplodeProjectile;
import com.lornevik.mod.illager_more.entities.arch_illager.projectile.MagicCubeProjectile;
import com.lornevik.mod.illager_more.entities.arch_illager.projectile.MagicTeleportProjectile;
import com.lornevik.mod.illager_more.entities.effects.AttackEffects;
import com.lornevik.mod.illager_more.entities.effects.HandAttackEffects;
import com.lornevik.mod.illager_more.entities.effects.MagicShieldEffects;
import com.lornevik.mod.illager_more.entities.effects.PhantomEffects;
import com.lornevik.mod.illager_more.entities.effects.PlayerAttackEffects;
import com.lornevik.mod.illager_more.entities.effects.SummonEffect;
import com.lornevik.mod.illager_more.entities.projectile.BlastionerMarkProjectile;
import com.lornevik.mod.illager_more.entities.projectile.BlastionerProjectile;
import com.lornevik.mod.illager_more.entities.projectile.BulletProjectile;
import com.lornevik.mod.illager_more.entities.projectile.MonkMarkProjectile;
import com.lornevik.mod.illager_more.entities.projectile.RedstoneGolemMineProjectile;
import com.lornevik.mod.illager_more.entities.royal_guard.RoyalGuardEntities;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Holds 35 registered types: 18 are created with class_1311.field_6302 and 17 with
 * class_1311.field_17715. Only the first group appears in the attribute block below.
 */
public class ModEntityTypesFabric {

    /**
     * Being declared first, this entry is the first to reach class_2378.method_10230 during class
     * initialization. The field keeps whatever that call returns, typed to ArchIllager through the
     * factory ArchIllager::new, and its attributes come from ArchIllager.createAttributes in the
     * static block.
     */
    public static final class_1299<ArchIllager> ARCH_ILLAGER =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "arch_illager"),
                    class_1299.class_1300
                            .method_5903(ArchIllager::new, class_1311.field_6302)
                            .method_17687(0.675f, 1.95f)
                            .method_19947()
                            .build()
            );

    /**
     * The only entry that calls method_55689, passing a one-element array holding 1.3f. Its second
     * method_17687 value, 7.74f, is the largest of any mob here; the next is 3.8f for
     * REDSTONE_GOLEM.
     */
    public static final class_1299<HeartOfEnder> HEART_OF_ENDER =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "heart_of_ender"),
                    class_1299.class_1300
                            .method_5903(HeartOfEnder::new, class_1311.field_6302)
                            .method_17687(3.1f, 7.74f)
                            .method_55689(new float[]{1.3f})
                            .method_5901()
                            .method_19947()
                            .build()
            );

    /**
     * The field name says head, but the factory is HeartOfEnderBeamEntity::new. The class
     * HeartOfEnderHeadEntity is registered two entries down as HEART_OF_ENDER_HEAD_SHOOT. Both use
     * 2.6f by 2.6f and class_1311.field_17715, so they differ only in class and path.
     */
    public static final class_1299<HeartOfEnderBeamEntity> HEART_OF_ENDER_HEAD =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "heart_of_ender_head"),
                    class_1299.class_1300
                            .method_5903(HeartOfEnderBeamEntity::new, class_1311.field_17715)
                            .method_17687(2.6f, 2.6f)
                            .method_5901()
                            .build()
            );

    /**
     * Registered under heart_of_ender_fire. It calls method_19947 as well as method_5901, which
     * neither neighbouring head or beam entry does.
     */
    public static final class_1299<HeartOfEnderFireEntity> ENDER_FIRE =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "heart_of_ender_fire"),
                    class_1299.class_1300
                            .method_5903(HeartOfEnderFireEntity::new, class_1311.field_17715)
                            .method_17687(1.0f, 1.5f)
                            .method_19947()
                            .method_5901()
                            .build()
            );

    /**
     * Path heart_of_ender_shoot with class HeartOfEnderHeadEntity. To find the head class, use
     * this field or that path, not HEART_OF_ENDER_HEAD, which holds the beam class.
     */
    public static final class_1299<HeartOfEnderHeadEntity> HEART_OF_ENDER_HEAD_SHOOT =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "heart_of_ender_shoot"),
                    class_1299.class_1300
                            .method_5903(HeartOfEnderHeadEntity::new, class_1311.field_17715)
                            .method_17687(2.6f, 2.6f)
                            .method_5901()
                            .build()
            );

    /**
     * The plainest form of the chain: factory and class_1311.field_6302, method_17687, then build,
     * with no optional calls. SAMURAI, HARD_SAMURAI and COWBOY share the 0.6f and 1.9f values.
     */
    public static final class_1299<SamuraiEntity> SAMURAI =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "samurai"),
                    class_1299.class_1300
                            .method_5903(SamuraiEntity::new, class_1311.field_6302)
                            .method_17687(0.6f, 1.9f)
                            .build()
            );

    /**
     * Shares the 0.58f first value with BLASTIONER and the Arcana Wardeer pair. MonkMarkProjectile
     * is a separate type, MONK_MARK, registered further down with class_1311.field_17715.
     */
    public static final class_1299<MonkEntity> MONK =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "monk"),
                    class_1299.class_1300
                            .method_5903(MonkEntity::new, class_1311.field_6302)
                            .method_17687(0.58f, 1.9f)
                            .build()
            );

    /**
     * The field is HARD_SAMURAI, the class NewSamuraiEntity and the path new_samurai, all for one
     * entry. Its attributes come from NewSamuraiEntity.createAttributes, not SamuraiEntity's.
     */
    public static final class_1299<NewSamuraiEntity> HARD_SAMURAI =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "new_samurai"),
                    class_1299.class_1300
                            .method_5903(NewSamuraiEntity::new, class_1311.field_6302)
                            .method_17687(0.6f, 1.9f)
                            .build()
            );

    /**
     * 0.625f lies between the samurai value of 0.6f and the guards' 0.68f to 0.78f. Every entry
     * from SAMURAI through the royal guards shares the 1.9f second value, except the Arcana
     * Wardeer clone.
     */
    public static final class_1299<ShogunEntity> SHOGUN =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "shogun"),
                    class_1299.class_1300
                            .method_5903(ShogunEntity::new, class_1311.field_6302)
                            .method_17687(0.625f, 1.9f)
                            .build()
            );

    /**
     * Field COWBOY builds NewCowboyEntity under the path cowboy. Nothing in this chain links it to
     * BULLET or any other projectile type, and each of those is registered on its own.
     */
    public static final class_1299<NewCowboyEntity> COWBOY =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "cowboy"),
                    class_1299.class_1300
                            .method_5903(NewCowboyEntity::new, class_1311.field_6302)
                            .method_17687(0.6f, 1.9f)
                            .build()
            );

    /**
     * The path is beamloger, not blastioner. The same word begins its two companion paths,
     * beamloger_mark and beamloger_projectile, so any id string written elsewhere for these three
     * must use that spelling.
     */
    public static final class_1299<BlastionerEntity> BLASTIONER =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "beamloger"),
                    class_1299.class_1300
                            .method_5903(BlastionerEntity::new, class_1311.field_6302)
                            .method_17687(0.58f, 1.9f)
                            .build()
            );

    /**
     * The clone builds its own class, ArcanaWardeerCloneEntity. It is slightly shorter, at 1.85,
     * and also gets method_5901.
     */
    public static final class_1299<ArcanaWardeerEntity> ARCANA_WARDEER =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "arcana_wardeer"),
                    class_1299.class_1300
                            .method_5903(ArcanaWardeerEntity::new, class_1311.field_6302)
                            .method_17687(0.58f, 1.9f)
                            .method_19947()
                            .build()
            );


    /**
     * Registered under arcana_wardeer_clone. The factory is ArcanaWardeerCloneEntity::new, so the
     * field's type parameter is the clone class, even though its attributes come from the parent's
     * method in the static block.
     */
    public static final class_1299<ArcanaWardeerCloneEntity> ARCANA_WARDEER_CLONE =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "arcana_wardeer_clone"),
                    class_1299.class_1300
                            .method_5903(ArcanaWardeerCloneEntity::new, class_1311.field_6302)
                            .method_17687(0.58f, 1.85f)
                            .method_19947()
                            .method_5901()
                            .build()
            );

    // 第一类型化守卫（Spear + Shield）
    public static final class_1299<RoyalGuardEntities.GuardShieldSpear> SPEARMAN =
            class_2378.method_10230(class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "guard"),
                    class_1299.class_1300.method_5903(RoyalGuardEntities.GuardShieldSpear::new, class_1311.field_6302)
                            .method_17687(0.68f, 1.9f)
                            .build());

    /**
     * Field ELITE_GUARD holds RoyalGuardShieldSpear under the path arcana_guard, while the path
     * elite_guard belongs to ROYAL_GUARD_SPEAR below. Match these by field or class, not by the
     * word elite.
     */
    public static final class_1299<RoyalGuardEntities.RoyalGuardShieldSpear> ELITE_GUARD =
            class_2378.method_10230(class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "arcana_guard"),
                    class_1299.class_1300.method_5903(RoyalGuardEntities.RoyalGuardShieldSpear::new, class_1311.field_6302)
                            .method_17687(0.78f, 1.9f)
                            .build());

    /**
     * RoyalGuardSpear is registered under elite_guard. It shares 0.78f, the widest first value
     * among the four guards, with ELITE_GUARD.
     */
    public static final class_1299<RoyalGuardEntities.RoyalGuardSpear> ROYAL_GUARD_SPEAR =
            class_2378.method_10230(class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "elite_guard"),
                    class_1299.class_1300.method_5903(RoyalGuardEntities.RoyalGuardSpear::new, class_1311.field_6302)
                            .method_17687(0.78f, 1.9f)
                            .build());

    /**
     * Registered under royal_guard. Its 0.72f lies between the plain guard's 0.68f and the 0.78f
     * of the other two royal variants.
     */
    public static final class_1299<RoyalGuardEntities.RoyalGuardShield> ROYAL_GUARD_SHIELD =
            class_2378.method_10230(class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "royal_guard"),
                    class_1299.class_1300.method_5903(RoyalGuardEntities.RoyalGuardShield::new, class_1311.field_6302)
                            .method_17687(0.72f, 1.9f)
                            .build());

    /**
     * Its values, 2f and 3.8f, are the largest of any mob except HEART_OF_ENDER.
     * RedstoneGolemMineProjectile is registered separately as MINE with class_1311.field_17715.
     */
    public static final class_1299<RedstoneGolemEntity> REDSTONE_GOLEM =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "redstone_golem"),
                    class_1299.class_1300
                            .method_5903(RedstoneGolemEntity::new, class_1311.field_6302)
                            .method_17687(2f, 3.8f)
                            .method_19947()
                            .build()
            );

    /**
     * First entry to call method_27299, here with 24. The explicit type argument on method_5903
     * fixes the builder's generic type instead of leaving it to inference from the constructor
     * reference. The same form is used by the mark, projectile, bullet and void beam entries.
     */
    public static final class_1299<MagicCubeProjectile> ORB =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "orb"),
                    class_1299.class_1300
                            .<MagicCubeProjectile>method_5903(MagicCubeProjectile::new, class_1311.field_17715)
                            .method_17687(0.5f, 0.5f)
                            .method_27299(24)
                            .method_5901()
                            .build()
            );

    /**
     * The only entry in the file whose first method_17687 value is larger than its second, 1.2f
     * against 0.7f. It shares 24 for method_27299 with the three orb entries.
     */
    public static final class_1299<RedstoneGolemMineProjectile> MINE =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "redstone_golem_mine"),
                    class_1299.class_1300
                            .method_5903(RedstoneGolemMineProjectile::new, class_1311.field_17715)
                            .method_17687(1.2f, 0.7f)
                            .method_27299(24)
                            .method_19947()
                            .method_5901()
                            .build()
            );

    /**
     * Field ORB3 holds MagicCubeExplodeProjectile under heart_of_ender_attack, although the class
     * sits in the arch_illager projectile package. ORB and ORB2 have unrelated paths, so the
     * numeric suffixes do not map to anything in the ids.
     */
    public static final class_1299<MagicCubeExplodeProjectile> ORB3 =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "heart_of_ender_attack"),
                    class_1299.class_1300
                            .method_5903(MagicCubeExplodeProjectile::new, class_1311.field_17715)
                            .method_17687(1.7f, 1.7f)
                            .method_27299(24)
                            .method_19947()
                            .method_5901()
                            .build()
            );

    /**
     * Path arch_illager_teleport for MagicTeleportProjectile. Its chain matches ORB3's exactly
     * (1.7f by 1.7f, 24, method_19947 and method_5901), so the two differ only in class and path.
     */
    public static final class_1299<MagicTeleportProjectile> ORB2 =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "arch_illager_teleport"),
                    class_1299.class_1300
                            .method_5903(MagicTeleportProjectile::new, class_1311.field_17715)
                            .method_17687(1.7f, 1.7f)
                            .method_27299(24)
                            .method_19947()
                            .method_5901()
                            .build()
            );

    /**
     * The entries from here through BULLET pass 12 to method_27299, half the 24 used by the orb
     * and mine entries.
     */
    public static final class_1299<MonkMarkProjectile> MONK_MARK =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "monk_mark"),
                    class_1299.class_1300
                            .<MonkMarkProjectile>method_5903(MonkMarkProjectile::new, class_1311.field_17715)
                            .method_17687(1.2f, 1.2f)
                            .method_27299(12)
                            .method_5901()
                            .build()
            );

    /**
     * Same chain as MONK_MARK (1.2f by 1.2f and 12); only the class and the path beamloger_mark
     * differ.
     */
    public static final class_1299<BlastionerMarkProjectile> BLASTIONER_MARK =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "beamloger_mark"),
                    class_1299.class_1300
                            .<BlastionerMarkProjectile>method_5903(BlastionerMarkProjectile::new, class_1311.field_17715)
                            .method_17687(1.2f, 1.2f)
                            .method_27299(12)
                            .method_5901()
                            .build()
            );

    /**
     * Path beamloger_projectile. It uses the same 12 as the marks, but 1.5f by 1.5f.
     */
    public static final class_1299<BlastionerProjectile> BLASTIONER_PROJECTILE =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "beamloger_projectile"),
                    class_1299.class_1300
                            .<BlastionerProjectile>method_5903(BlastionerProjectile::new, class_1311.field_17715)
                            .method_17687(1.5f, 1.5f)
                            .method_27299(12)
                            .method_5901()
                            .build()
            );

    /**
     * At 0.58f square, these are the smallest projectile values here. The number matches the first
     * value given to MONK and BLASTIONER.
     */
    public static final class_1299<BulletProjectile> BULLET =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "bullet"),
                    class_1299.class_1300
                            .<BulletProjectile>method_5903(BulletProjectile::new, class_1311.field_17715)
                            .method_17687(0.58f, 0.58f)
                            .method_27299(12)
                            .method_5901()
                            .build()
            );

    /**
     * Its second method_17687 value of 64f is by far the largest in the file; the next is 7.74f
     * for HEART_OF_ENDER. It calls neither method_27299 nor method_19947, only method_5901.
     */
    public static final class_1299<VoidBeamEntity> VOID_BEAM =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "void_beam"),
                    class_1299.class_1300
                            .<VoidBeamEntity>method_5903(VoidBeamEntity::new, class_1311.field_17715)
                            .method_17687(1.75f, 64f)
                            .method_5901()
                            .build()
            );

    /**
     * Calls method_27299 last, with 64, the largest value passed to it here. No other class from
     * the effects package calls it at all.
     */
    public static final class_1299<AttackEffects> ATTACK_EFFECTS =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "attack_effect"),
                    class_1299.class_1300
                            .method_5903(AttackEffects::new, class_1311.field_17715)
                            .method_17687(1f, 1f)
                            .method_5901()
                            .method_19947()
                            .method_27299(64)
                            .build()
            );

    /**
     * MagicShieldEffects sits in the effects package but is built with class_1311.field_6302 like
     * the mobs, so it gets an attribute line in the static block. ATTACK_EFFECTS, SUMMON_EFFECTS,
     * PLAYER_ATTACK_EFFECTS and PHANTOM use class_1311.field_17715 and get none.
     */
    public static final class_1299<MagicShieldEffects> SHIELD =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "magic_shield"),
                    class_1299.class_1300
                            .method_5903(MagicShieldEffects::new, class_1311.field_6302)
                            .method_17687(0.8f, 1.8f)
                            .method_19947()
                            .method_5901()
                            .build()
            );

    /**
     * Also built with class_1311.field_6302, so it needs HandAttackEffects.createAttributes in the
     * static block. Its 2.16f by 2.8f are the largest values among the effects package classes.
     */
    public static final class_1299<HandAttackEffects> HAND_ATTACK =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "hand_attack"),
                    class_1299.class_1300
                            .method_5903(HandAttackEffects::new, class_1311.field_6302)
                            .method_17687(2.16f, 2.8f)
                            .method_19947()
                            .method_5901()
                            .build()
            );

    /**
     * Built with class_1311.field_6302 and given attributes from TouchOfEnder.createAttributes,
     * although its 1f by 1f values match several class_1311.field_17715 effect entries.
     */
    public static final class_1299<TouchOfEnder> TOUCH_OF_ENDER =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "touch_of_ender"),
                    class_1299.class_1300
                            .method_5903(TouchOfEnder::new, class_1311.field_6302)
                            .method_17687(1f, 1f)
                            .method_19947()
                            .method_5901()
                            .build()
            );

    /**
     * Path summon for SummonEffect. Like every class_1311.field_17715 entry, it has no attribute
     * line.
     */
    public static final class_1299<SummonEffect> SUMMON_EFFECTS =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "summon"),
                    class_1299.class_1300
                            .method_5903(SummonEffect::new, class_1311.field_17715)
                            .method_17687(1f, 2f)
                            .method_5901()
                            .method_19947()
                            .build()
            );

    /**
     * SummonHeartOfEnderEffect comes from the heart_of_ender package, not the effects package. It
     * is stored as ENDER_SUMMONER under summon_heart_of_ender_effect, with 3f by 5f.
     */
    public static final class_1299<SummonHeartOfEnderEffect> ENDER_SUMMONER =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "summon_heart_of_ender_effect"),
                    class_1299.class_1300
                            .method_5903(SummonHeartOfEnderEffect::new, class_1311.field_17715)
                            .method_17687(3f, 5f)
                            .method_5901()
                            .method_19947()
                            .build()
            );

    /**
     * Same chain as ATTACK_EFFECTS without method_27299; the two paths differ only by the player_
     * prefix.
     */
    public static final class_1299<PlayerAttackEffects> PLAYER_ATTACK_EFFECTS =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "player_attack_effect"),
                    class_1299.class_1300
                            .method_5903(PlayerAttackEffects::new, class_1311.field_17715)
                            .method_17687(1f, 1f)
                            .method_5901()
                            .method_19947()
                            .build()
            );

    /**
     * Last field, so it is assigned before the static block runs. Its chain matches
     * PLAYER_ATTACK_EFFECTS exactly.
     */
    public static final class_1299<PhantomEffects> PHANTOM =
            class_2378.method_10230(
                    class_7923.field_41177,
                    class_2960.method_60655("illager_additions", "phantom"),
                    class_1299.class_1300
                            .method_5903(PhantomEffects::new, class_1311.field_17715)
                            .method_17687(1f, 1f)
                            .method_5901()
                            .method_19947()
                            .build()
            );


    static {
        // Runs once, after every field above is assigned, because Java runs static initializers in
        // source order. Above the fields, these simple-name reads would be illegal forward
        // references and would not compile. If any createAttributes call throws, initialization
        // fails with ExceptionInInitializerError, and later uses of this class throw
        // NoClassDefFoundError.
        FabricDefaultAttributeRegistry.register(ARCH_ILLAGER, ArchIllager.createAttributes());
        FabricDefaultAttributeRegistry.register(HEART_OF_ENDER, HeartOfEnder.createAttributes());
        FabricDefaultAttributeRegistry.register(SAMURAI, SamuraiEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(MONK, MonkEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(HARD_SAMURAI, NewSamuraiEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(SHOGUN, ShogunEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(COWBOY, NewCowboyEntity.createAttributes());
        FabricDefaultAttributeRegistry.register(BLASTIONER, BlastionerEntity.createAttributes());
        // The Arcana Wardeer pair calls createEntityAttributes instead of createAttributes, the
        // one naming difference in this block.
        FabricDefaultAttributeRegistry.register(ARCANA_WARDEER, ArcanaWardeerEntity.createEntityAttributes());
        // Because the clone reuses ArcanaWardeerEntity.createEntityAttributes, any change to that
        // method changes both types at once.
        FabricDefaultAttributeRegistry.register(ARCANA_WARDEER_CLONE, ArcanaWardeerEntity.createEntityAttributes());
        // The four guard classes are nested in RoyalGuardEntities, so both their factories above
        // and these attribute calls go through that outer class.
        FabricDefaultAttributeRegistry.register(SPEARMAN, RoyalGuardEntities.GuardShieldSpear.createAttributes());
        FabricDefaultAttributeRegistry.register(ELITE_GUARD, RoyalGuardEntities.RoyalGuardShieldSpear.createAttributes());
        FabricDefaultAttributeRegistry.register(ROYAL_GUARD_SPEAR, RoyalGuardEntities.RoyalGuardSpear.createAttributes());
        FabricDefaultAttributeRegistry.register(ROYAL_GUARD_SHIELD, RoyalGuardEntities.RoyalGuardShield.createAttributes());
        FabricDefaultAttributeRegistry.register(REDSTONE_GOLEM, RedstoneGolemEntity.createAttributes());
        // The last three lines cover the classes outside the mob packages that are built with
        // class_1311.field_6302: the shield, hand attack and touch of ender entries.
        FabricDefaultAttributeRegistry.register(SHIELD, MagicShieldEffects.createAttributes());
        FabricDefaultAttributeRegistry.register(HAND_ATTACK, HandAttackEffects.createAttributes());
        FabricDefaultAttributeRegistry.register(TOUCH_OF_ENDER, TouchOfEnder.createAttributes());
    }

    /**
     * Only logs, but invoking a static method initializes this class if it is not yet initialized,
     * which runs every registration above once. Later calls only log again and register nothing
     * twice. If another class read a field first, the registrations have already run, and this
     * call only logs.
     */
    public static void register() {
        IllagerAdditionsMod.LOGGER.info("Registering entities for illager_additions");
    }
}
