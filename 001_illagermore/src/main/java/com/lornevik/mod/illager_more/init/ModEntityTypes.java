/*
 * Declares the mod's entity types as static entries of one FakeDeferredRegister bound to
 * class_7923.field_41177 under the namespace "illager_additions". Each supplier builds its
 * class_1299 through class_1299.class_1300 while this class initializes, because
 * FakeDeferredRegister.register calls it at once, so every field holds a built type before any
 * registration. The types reach class_7923.field_41177 only when ENTITY_TYPES.register() runs, in
 * declaration order. Mob classes use class_1311.field_6302; the projectiles, the beam and the
 * effects use field_17715.
 */
package com.lornevik.mod.illager_more.init;

import com.lornevik.mod.illager_more.entities.BlastionerEntity;
import com.lornevik.mod.illager_more.entities.NewCowboyEntity;
import com.lornevik.mod.illager_more.entities.NewSamuraiEntity;
import com.lornevik.mod.illager_more.entities.ShogunEntity;
import com.lornevik.mod.illager_more.entities.SpearmanMasterEntity;
import com.lornevik.mod.illager_more.entities.VoidBeamEntity;
import com.lornevik.mod.illager_more.entities.effects.AttackEffects;
import com.lornevik.mod.illager_more.entities.effects.PlayerAttackEffects;
import com.lornevik.mod.illager_more.entities.projectile.BlastionerMarkProjectile;
import com.lornevik.mod.illager_more.entities.projectile.BlastionerProjectile;
import com.lornevik.mod.illager_more.entities.projectile.BulletProjectile;
import com.lornevik.mod.illager_more.entities.royal_guard.RoyalGuardEntities;
import com.lornevik.mod.illager_more.fabric.FakeDeferredRegister;
import com.lornevik.mod.illager_more.fabric.FakeRegistryObject;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModEntityTypes {
    /**
     * This field must stay above every entry, because static fields initialize in textual order
     * and an earlier entry would call register on a still-null ENTITY_TYPES.
     */
    public static final FakeDeferredRegister<class_1299<?>> ENTITY_TYPES = FakeDeferredRegister.create(class_7923.field_41177, "illager_additions");


    /**
     * Each entry repeats its name twice, once for register and once inside the method_5905 id
     * string; all the names match here, so a rename has to change both. This field is registered
     * as "new_samurai", not under its field name.
     */
    public static final FakeRegistryObject<class_1299<NewSamuraiEntity>> HARD_SAMURAI = ENTITY_TYPES.register("new_samurai", () -> class_1299.class_1300.method_5903(NewSamuraiEntity::new, class_1311.field_6302).method_17687(0.8f, 1.8f).method_5905(class_2960.method_60655("illager_additions", "new_samurai").toString()));
    public static final FakeRegistryObject<class_1299<ShogunEntity>> SHOGUN = ENTITY_TYPES.register("shogun", () -> class_1299.class_1300.method_5903(ShogunEntity::new, class_1311.field_6302).method_17687(0.925f, 1.8f).method_5905(class_2960.method_60655("illager_additions", "shogun").toString()));
    public static final FakeRegistryObject<class_1299<NewCowboyEntity>> COWBOY = ENTITY_TYPES.register("cowboy", () -> class_1299.class_1300.method_5903(NewCowboyEntity::new, class_1311.field_6302).method_17687(0.75f, 1.8f).method_5905(class_2960.method_60655("illager_additions", "cowboy").toString()));
    /**
     * This entry is registered as "beamloger", and its mark and projectile below share that prefix
     * rather than the field name.
     */
    public static final FakeRegistryObject<class_1299<BlastionerEntity>> BLASTIONER = ENTITY_TYPES.register("beamloger", () -> class_1299.class_1300.method_5903(BlastionerEntity::new, class_1311.field_6302).method_17687(0.8f, 1.8f).method_5905(class_2960.method_60655("illager_additions", "beamloger").toString()));
    public static final FakeRegistryObject<class_1299<SpearmanMasterEntity>> SPEARMAN = ENTITY_TYPES.register("spearman", () -> class_1299.class_1300.method_5903(SpearmanMasterEntity::new, class_1311.field_6302).method_17687(0.8f, 1.8f).method_5905(class_2960.method_60655("illager_additions", "spearman").toString()));

    /**
     * Among the field_6302 entries, only this one passes 1.9f rather than 1.8f as the second
     * method_17687 argument.
     */
    public static final FakeRegistryObject<class_1299<RoyalGuardEntities.RoyalGuardSpear>> ROYAL_GUARD_SPEAR = ENTITY_TYPES.register("royal_guard_spearman", () -> class_1299.class_1300.method_5903(RoyalGuardEntities.RoyalGuardSpear::new, class_1311.field_6302).method_17687(0.8f, 1.9f).method_5905(class_2960.method_60655("illager_additions", "royal_guard_spearman").toString()));

    /**
     * The three projectiles call method_27299(12), while the beam and both effects pass
     * Integer.MAX_VALUE / 16, which is 134217727; the field_6302 entries never call it.
     */
    public static final FakeRegistryObject<class_1299<BlastionerMarkProjectile>> BLASTIONER_MARK = ENTITY_TYPES.register("beamloger_mark", () -> class_1299.class_1300.method_5903(BlastionerMarkProjectile::new, class_1311.field_17715).method_17687(1.2f, 1.2f).method_27299(12).method_5905(class_2960.method_60655("illager_additions", "beamloger_mark").toString()));
    public static final FakeRegistryObject<class_1299<BlastionerProjectile>> BLASTIONER_PROJECTILE = ENTITY_TYPES.register("beamloger_projectile", () -> class_1299.class_1300.method_5903(BlastionerProjectile::new, class_1311.field_17715).method_17687(1.5f, 1.5f).method_27299(12).method_5905(class_2960.method_60655("illager_additions", "beamloger_projectile").toString()));

    /**
     * The explicit <BulletProjectile> type argument fixes the builder's type, where the other
     * entries rely on inference.
     */
    public static final FakeRegistryObject<class_1299<BulletProjectile>> BULLET = ENTITY_TYPES.register("bullet", () -> class_1299.class_1300.<BulletProjectile>method_5903(BulletProjectile::new, class_1311.field_17715).method_17687(0.58f, 0.58f).method_27299(12).method_5905(class_2960.method_60655("illager_additions", "bullet").toString()));
    /**
     * The second method_17687 argument here, 64.0f, far exceeds every other entry's, which reach
     * at most 1.9f.
     */
    public static final FakeRegistryObject<class_1299<VoidBeamEntity>> VOID_BEAM = ENTITY_TYPES.register("void_beam", () -> class_1299.class_1300.method_5903(VoidBeamEntity::new, class_1311.field_17715).method_17687(1.75f, 64.0f).method_27299(Integer.MAX_VALUE / 16).method_5905(class_2960.method_60655("illager_additions", "void_beam").toString()));

    /**
     * Only the two effect types call method_5901 and then method_19947 on the builder, before
     * method_27299.
     */
    public static final FakeRegistryObject<class_1299<AttackEffects>> ATTACK_EFFECTS = ENTITY_TYPES.register("attack_effect", () -> class_1299.class_1300.method_5903(AttackEffects::new, class_1311.field_17715).method_17687(1.0F, 1.0F).method_5901().method_19947().method_27299(Integer.MAX_VALUE / 16).method_5905(class_2960.method_60655("illager_additions", "attack_effect").toString()));
    /**
     * This entry makes the same builder calls as ATTACK_EFFECTS; only the class and the name
     * differ.
     */
    public static final FakeRegistryObject<class_1299<PlayerAttackEffects>> PLAYER_ATTACK_EFFECTS = ENTITY_TYPES.register("player_attack_effect", () -> class_1299.class_1300.method_5903(PlayerAttackEffects::new, class_1311.field_17715).method_17687(1.0F, 1.0F).method_5901().method_19947().method_27299(Integer.MAX_VALUE / 16).method_5905(class_2960.method_60655("illager_additions", "player_attack_effect").toString()));


}
