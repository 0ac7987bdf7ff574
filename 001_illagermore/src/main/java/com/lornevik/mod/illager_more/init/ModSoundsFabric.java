/*
 * Creates and registers the mod's sound events as static constants, so other code can play a sound
 * by referring to a field. Each field initializer calls registerSound. registerSound builds an
 * identifier in the illager_additions namespace from the given path and registers a sound event
 * under it in the game's sound-event registry. Registration therefore happens when the class is
 * first initialized, in declaration order. register() only logs, but calling it from startup code
 * is what triggers that initialization if no field has been touched yet.
 */
package com.lornevik.mod.illager_more.init;

import com.lornevik.mod.illager_more.IllagerAdditionsMod;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class ModSoundsFabric {
    // Sound Events

    public static final class_3414 ARCH_ILLAGER_IDLE = registerSound("entity.arch_illager.idle");
    public static final class_3414 ARCH_ILLAGER_HURT = registerSound("entity.arch_illager.hurt");
    public static final class_3414 ARCH_ILLAGER_DEATH = registerSound("entity.arch_illager.death");
    /**
     * DEATH and DIE are two separate entries with separate paths, and both are registered.
     */
    public static final class_3414 ARCH_ILLAGER_DIE = registerSound("entity.arch_illager.die");
    public static final class_3414 ARCH_ILLAGER_ATTACK = registerSound("entity.arch_illager.attack");
    public static final class_3414 ARCH_ILLAGER_PHASE = registerSound("entity.arch_illager.phase");
    public static final class_3414 ARCH_ILLAGER_SPELL = registerSound("entity.arch_illager.spell");
    public static final class_3414 ARCH_ILLAGER_DISAPPEAR = registerSound("entity.arch_illager.disappear");
    public static final class_3414 ARCH_ILLAGER_CELEBRATE = registerSound("entity.arch_illager.celebrate");
    public static final class_3414 ARCH_ILLAGER_ENDER_IDLE = registerSound("entity.arch_illager.ender_idle");

    public static final class_3414 HEART_OF_ENDER_IDLE = registerSound("entity.heart_of_ender.idle");
    public static final class_3414 HEART_OF_ENDER_HURT = registerSound("entity.heart_of_ender.hurt");
    public static final class_3414 HEART_OF_ENDER_DEATH = registerSound("entity.heart_of_ender.death");
    public static final class_3414 HEART_OF_ENDER_ATTACK = registerSound("entity.heart_of_ender.attack");
    public static final class_3414 HEART_OF_ENDER_FIRE = registerSound("entity.heart_of_ender.fire");
    public static final class_3414 HEART_OF_ENDER_BEAM = registerSound("entity.heart_of_ender.beam");
    public static final class_3414 HEART_OF_ENDER_SPAWN = registerSound("entity.heart_of_ender.spawn");
    public static final class_3414 HEART_OF_ENDER_HEAD = registerSound("entity.heart_of_ender.head");

    public static final class_3414 HEART_IDLE = registerSound("entity.heart.idle");
    public static final class_3414 HEART_HURT = registerSound("entity.heart.hurt");
    public static final class_3414 HEART_STEP = registerSound("entity.heart.step");
    public static final class_3414 HEART_DISAPPEAR = registerSound("entity.heart.disappear");
    public static final class_3414 HEART_APPEAR = registerSound("entity.heart.appear");
    public static final class_3414 HEART_DIE = registerSound("entity.heart.die");
    public static final class_3414 HEART_ATTACK = registerSound("entity.heart.attack");
    public static final class_3414 HEART_BEAM_SHOOT = registerSound("entity.heart.beam_shoot");
    public static final class_3414 HEART_BEAM_LOOP = registerSound("entity.heart.beam_loop");

    public static final class_3414 SAMURAI_IDLE = registerSound("entity.samurai.idle");
    public static final class_3414 SAMURAI_HURT = registerSound("entity.samurai.hurt");
    public static final class_3414 SAMURAI_DEATH = registerSound("entity.samurai.death");
    /**
     * SAMURAI_ATTACK is registered under the entity.with_spear.attack path rather than under
     * entity.samurai, so any sound data for it has to use that path.
     */
    public static final class_3414 SAMURAI_ATTACK = registerSound("entity.with_spear.attack");

    public static final class_3414 SHOGUN_IDLE = registerSound("entity.shogun.idle");
    public static final class_3414 SHOGUN_HURT = registerSound("entity.shogun.hurt");
    public static final class_3414 SHOGUN_DEATH = registerSound("entity.shogun.death");

    public static final class_3414 BLASTIONER_IDLE = registerSound("entity.blastioner.idle");
    public static final class_3414 BLASTIONER_HURT = registerSound("entity.blastioner.hurt");
    public static final class_3414 BLASTIONER_DEATH = registerSound("entity.blastioner.death");
    public static final class_3414 BLASTIONER_SHOOT = registerSound("entity.blastioner.shoot");
    public static final class_3414 BLASTIONER_EXPLOSION = registerSound("entity.blastioner.explosion");

    public static final class_3414 COWBOY_IDLE = registerSound("entity.cowboy.idle");
    public static final class_3414 COWBOY_HURT = registerSound("entity.cowboy.hurt");
    public static final class_3414 COWBOY_DEATH = registerSound("entity.cowboy.death");
    public static final class_3414 COWBOY_SHOOT = registerSound("entity.cowboy.shoot");

    public static final class_3414 REDSTONE_GOLEM_IDLE = registerSound("entity.redstone_golem.idle");
    public static final class_3414 REDSTONE_GOLEM_HURT = registerSound("entity.redstone_golem.hurt");
    public static final class_3414 REDSTONE_GOLEM_DEATH = registerSound("entity.redstone_golem.death");
    public static final class_3414 REDSTONE_GOLEM_ATTACK = registerSound("entity.redstone_golem.attack");
    public static final class_3414 REDSTONE_GOLEM_SUMMON = registerSound("entity.redstone_golem.summon_mines");

    /**
     * These three paths carry no entity. prefix, because the identifier is built from the string
     * exactly as it is given.
     */
    public static final class_3414 MAGIC_ORB = registerSound("magic_orb");
    public static final class_3414 VOID_BEAM = registerSound("void_beam");
    public static final class_3414 ENCHANTER_CAST = registerSound("enchanter_cast");

    public static final class_3414 ROYAL_GUARD_STEP = registerSound("entity.royal_guard.step");
    public static final class_3414 ROYAL_GUARD_ATTACK = registerSound("entity.royal_guard.attack");


    public static final class_3414 MONK_IDLE = registerSound("entity.monk.idle");
    public static final class_3414 MONK_DEATH = registerSound("entity.monk.death");
    public static final class_3414 MONK_HURT = registerSound("entity.monk.hurt");
    public static final class_3414 MONK_ATTACK = registerSound("entity.monk.attack");


    public static final class_3414 HAND_ATTACK = registerSound("hand_attack");

    /**
     * This path is in the illager_additions namespace, so it is a separate entry from any sound
     * with the same path in another namespace.
     */
    public static final class_3414 VINDICATOR_ATTACK = registerSound("entity.vindicator.attack");

    /**
     * Builds the identifier once and uses it both as the registry key and as the sound event's own
     * id, so the two always match. Because this runs from static initializers, any exception
     * thrown here surfaces as a class initialization error on the first access to ModSoundsFabric.
     */
    private static class_3414 registerSound(String id)
    {
        class_2960 identifier = class_2960.method_60655("illager_additions", id);
        return class_2378.method_10230(class_7923.field_41172, identifier, class_3414.method_47908(identifier));
    }

    /**
     * Holds no registration logic of its own. Calling it forces the static initialization of the
     * fields above, which is where every sound gets registered, so it must be called during mod
     * startup while registration is still allowed.
     */
    public static void register() {
        IllagerAdditionsMod.LOGGER.info("Registering sounds for illager_additions");
    }
}
