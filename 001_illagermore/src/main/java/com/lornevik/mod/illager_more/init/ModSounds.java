/*
 * Registers the mod's sound events into the registry given as class_7923.field_41172 under the
 * "illager_additions" namespace. Each sound is one static FakeRegistryObject, created in
 * declaration order when the class loads.
 */
package com.lornevik.mod.illager_more.init;

import com.lornevik.mod.illager_more.fabric.FakeDeferredRegister;
import com.lornevik.mod.illager_more.fabric.FakeRegistryObject;

import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class ModSounds
{
    /**
     * Shares its namespace string with ModItems. It must stay above the sound fields, because
     * their initializers call SOUNDS.register.
     */
    public static final FakeDeferredRegister<class_3414> SOUNDS = FakeDeferredRegister.create(class_7923.field_41172, "illager_additions");

    /**
     * Each sound path is written twice: once as the register ID, and once inside
     * class_2960.method_60655 to build the identifier passed to class_3414.method_47908. Here, for
     * example, "entity.vindicator.attack" appears in both places, so the two copies stay equal
     * only if edited together. Despite its name, this sound lives under "illager_additions".
     */
    public static final FakeRegistryObject<class_3414> VINDICATOR_ATTACK = SOUNDS.register("entity.vindicator.attack", () -> class_3414.method_47908(class_2960.method_60655("illager_additions", "entity.vindicator.attack")));
    public static final FakeRegistryObject<class_3414> ROYAL_GUARD_ATTACK = SOUNDS.register("entity.royal_guard.attack", () -> class_3414.method_47908(class_2960.method_60655("illager_additions", "entity.royal_guard.attack")));
    public static final FakeRegistryObject<class_3414> ROYAL_GUARD_STEP = SOUNDS.register("entity.royal_guard.step", () -> class_3414.method_47908(class_2960.method_60655("illager_additions", "entity.royal_guard.step")));
    public static final FakeRegistryObject<class_3414> REDSTONE_GOLEM_IDLE = SOUNDS.register("entity.redstone_golem.idle", () -> class_3414.method_47908(class_2960.method_60655("illager_additions", "entity.redstone_golem.idle")));
    public static final FakeRegistryObject<class_3414> REDSTONE_GOLEM_HURT = SOUNDS.register("entity.redstone_golem.hurt", () -> class_3414.method_47908(class_2960.method_60655("illager_additions", "entity.redstone_golem.hurt")));
    public static final FakeRegistryObject<class_3414> REDSTONE_GOLEM_DEATH = SOUNDS.register("entity.redstone_golem.death", () -> class_3414.method_47908(class_2960.method_60655("illager_additions", "entity.redstone_golem.death")));
    public static final FakeRegistryObject<class_3414> REDSTONE_GOLEM_STEP = SOUNDS.register("entity.redstone_golem.step", () -> class_3414.method_47908(class_2960.method_60655("illager_additions", "entity.redstone_golem.step")));
    public static final FakeRegistryObject<class_3414> REDSTONE_GOLEM_ATTACK = SOUNDS.register("entity.redstone_golem.attack", () -> class_3414.method_47908(class_2960.method_60655("illager_additions", "entity.redstone_golem.attack")));
    public static final FakeRegistryObject<class_3414> REDSTONE_GOLEM_SUMMON_MINES = SOUNDS.register("entity.redstone_golem.summon_mines", () -> class_3414.method_47908(class_2960.method_60655("illager_additions", "entity.redstone_golem.summon_mines")));
}
