/*
 * Starts the game through Main.start and checks the mod's startup work from outside: how many
 * registry entries carry the mod's namespace, that each item and sound constant of the
 * registration holders is registered under it, that summoned mobs carry the base attributes of
 * their builders, that the JSON config is written, read back and falls back to defaults, and that
 * the confuse effect blinds a player and stops a mob. Each test starts its own game and drives it
 * with command strings, then reads live objects and registries. The config test edits the real
 * config file and restores it in a finally block, since the loaded values are shared by later
 * tests.
 */
package com.lornevik.mod.illager_more;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.lornevik.mod.illager_more.config.IllagerAdditionsConfigFabric;
import com.lornevik.mod.illager_more.entities.BlastionerEntity;
import com.lornevik.mod.illager_more.entities.MonkEntity;
import com.lornevik.mod.illager_more.entities.NewCowboyEntity;
import com.lornevik.mod.illager_more.entities.NewSamuraiEntity;
import com.lornevik.mod.illager_more.entities.RedstoneGolemEntity;
import com.lornevik.mod.illager_more.entities.ShogunEntity;
import com.lornevik.mod.illager_more.entities.arch_illager.ArchIllager;
import com.lornevik.mod.illager_more.entities.royal_guard.RoyalGuardEntities;
import com.lornevik.mod.illager_more.init.ModItemsFabric;
import com.lornevik.mod.illager_more.init.ModSoundsFabric;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1320;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_3414;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ModStartTest {
    /**
     * Counts every entry whose registry id has IllagerAdditionsMod.MODID as namespace; base-game
     * entries are filtered out, so the count covers only this mod.
     */
    private static <T> long modIds(class_2378<T> registry) {
        return registry.method_10220().filter(value -> registry.method_10221(value).method_12836().equals(IllagerAdditionsMod.MODID)).count();
    }

    /**
     * Reads each public field of holder with get(null), so all of them must be static; values that
     * are not instances of kind are skipped, so holders may mix registered objects with other
     * constants. A mismatch names the field in the failure message.
     */
    private static <T> void assertRegistered(Class<?> holder, Class<T> kind, class_2378<T> registry) throws IllegalAccessException {
        for (Field f : holder.getFields()) {
            if (kind.isInstance(f.get(null))) assertEquals(IllagerAdditionsMod.MODID, registry.method_10221(kind.cast(f.get(null))).method_12836(), f.getName());
        }
    }

    @Test
    void startRegistersTheContentAndSummonedMobsCarryTheirAttributes() throws IllegalAccessException {
        Main main = Main.start();
        // Exactly 35 entity types carry the mod's namespace; adding or removing one means changing
        // this count.
        assertEquals(35, modIds(class_7923.field_41177));
        assertRegistered(ModItemsFabric.class, class_1792.class, class_7923.field_41178);
        assertRegistered(ModSoundsFabric.class, class_3414.class, class_7923.field_41172);
        // Registry field_44687 must hold exactly one entry of the mod, the single tab listed by
        // the inventory test in ClientRenderTest.
        assertEquals(1, modIds(class_7923.field_44687));
        // Ids and builders as the static block pairs them (several ids cross their field names).
        Map<String, class_5132.class_5133> attributes = Map.of("monk", MonkEntity.createAttributes(), "shogun", ShogunEntity.createAttributes(),
                "cowboy", NewCowboyEntity.createAttributes(), "beamloger", BlastionerEntity.createAttributes(),
                "redstone_golem", RedstoneGolemEntity.createAttributes(), "arch_illager", ArchIllager.createAttributes(),
                "guard", RoyalGuardEntities.GuardShieldSpear.createAttributes(), "arcana_guard", RoyalGuardEntities.RoyalGuardShieldSpear.createAttributes(),
                "elite_guard", RoyalGuardEntities.RoyalGuardSpear.createAttributes(), "royal_guard", RoyalGuardEntities.RoyalGuardShield.createAttributes());
        // Map.of rejects duplicate keys, so each id is summoned once and the type selector then
        // finds just that mob.
        attributes.forEach((path, builder) -> {
            main.execute("summon illager_additions:" + path + " 3 64 0");
            class_1308 mob = (class_1308) main.single("@e[type=illager_additions:" + path + "]");
            // Base values come from building the builder afresh here, not from the mob, so a match
            // shows the id was registered with that very builder.
            Map<class_6880<class_1320>, Double> base = builder.method_26866().baseValues();
            // Four attributes are compared within 1e-6; the message names the id and the attribute
            // that differed.
            for (class_6880<class_1320> attribute : List.of(class_5134.field_23716, class_5134.field_23719, class_5134.field_23721, class_5134.field_23717)) {
                assertEquals(base.get(attribute), mob.method_45326(attribute), 1e-6, path + " " + attribute);
            }
            // A freshly summoned mob must have method_6063 and method_6032 equal, checked for each
            // id.
            assertEquals(mob.method_6063(), mob.method_6032(), path);
        });
    }

    @Test
    void configIsWrittenWithDefaultsReadBackWhenEditedAndDefaultWhenUnreadable() throws IOException {
        Main main = Main.start();
        // Config file name inside the loader's config directory; the test works on the real file,
        // so the finally block deletes it and reloads.
        Path file = FabricLoader.getInstance().getConfigDir().resolve("illager-additions.json");
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        try {
            // Deleting first makes load take the missing-file path, which must write the defaults
            // out so they can be parsed back with Gson.
            Files.deleteIfExists(file);
            IllagerAdditionsConfigFabric.load();
            JsonObject written = gson.fromJson(Files.readString(file), JsonObject.class);
            // 1 / 1.6 is evaluated in double here and compared exactly, so the written value must
            // round-trip without loss.
            assertEquals(1 / 1.6, written.get("shogun_attack_multiply").getAsDouble());
            assertEquals(1, written.get("samurai_ai_strength").getAsInt());

            // Three keys are changed in the parsed object and written back; every other key keeps
            // the defaults just written.
            written.addProperty("shogun_attack_multiply", 1.5);
            written.addProperty("samurai_ai_strength", 3);
            written.addProperty("samurai_raid_spawning", false);
            Files.writeString(file, gson.toJson(written));
            // Reloading must pick up the edits: the multiplier getter then returns 1.5 and raid
            // spawning reads false.
            IllagerAdditionsConfigFabric.load();
            assertEquals(1.5, IllagerAdditionsConfigFabric.getShogunAttackMultiply());
            assertFalse(IllagerAdditionsConfigFabric.isSamuraiRaidSpawningEnabled());
            // A samurai summoned after the reload has aiStrength 3, so the entity takes the config
            // value when it is created rather than a value cached before.
            main.execute("summon illager_additions:samurai 3 64 0");
            assertEquals(3, ((NewSamuraiEntity) main.single("@e[type=illager_additions:samurai]")).aiStrength);

            // A hand edit that breaks the JSON, and an emptied file, fall back to the defaults too.
            Files.writeString(file, "{\"samurai_ai_strength\": 3,");
            // A truncated object must not leave the 3 it contains in effect: load falls back to
            // the default 1.
            IllagerAdditionsConfigFabric.load();
            assertEquals(1, IllagerAdditionsConfigFabric.getSamuraiAiStrength());
            // An empty file gets the same fallback to the default 1.
            Files.writeString(file, "");
            IllagerAdditionsConfigFabric.load();
            assertEquals(1, IllagerAdditionsConfigFabric.getSamuraiAiStrength());

            // Swapping the file for a directory makes reading fail with an I/O error rather than a
            // parse error; load must still end on defaults, including raid spawning back to true
            // after the edit had set it false.
            Files.delete(file);
            Files.createDirectory(file);
            IllagerAdditionsConfigFabric.load();
            assertEquals(1, IllagerAdditionsConfigFabric.getSamuraiAiStrength());
            assertTrue(IllagerAdditionsConfigFabric.isSamuraiRaidSpawningEnabled());
        } finally {
            // Runs even when an assertion fails; deleteIfExists also removes the directory made
            // above because it is empty, and the final load leaves defaults for later tests in the
            // same run.
            Files.deleteIfExists(file);
            IllagerAdditionsConfigFabric.load();
        }
    }

    @Test
    void confuseBlindsAPlayerAndMakesAMobDropItsTargetAndStop() {
        Main main = Main.start();
        // The 1 is a duration in seconds, so confuse lasts 20 ticks; one tick later the player
        // must carry both field_5919 and field_5916.
        main.execute("effect give @p illager_additions:confuse 1");
        main.execute("tick step 1");
        assertTrue(main.player.method_6059(class_1294.field_5919) && main.player.method_6059(class_1294.field_5916));
        // 40 further ticks put the check well past the 20-tick effect, by then field_5919 must be
        // gone; field_5916 is not checked again.
        main.execute("tick step 40");
        assertFalse(main.player.method_6059(class_1294.field_5919));

        // Summoned at x 20, away from the player; the loop below steps up to 400 ticks until the
        // mob has a target and its navigation has started, so there is movement for the effect to
        // stop.
        main.execute("summon illager_additions:samurai 20 64 0");
        class_1308 mob = (class_1308) main.single("@e[type=illager_additions:samurai]");
        for (int i = 0; i < 400 && (mob.method_5968() == null || mob.method_5942().method_6357()); i++) main.execute("tick step 1");
        assertSame(main.player, mob.method_5968(), "no target within 400 ticks");
        assertFalse(mob.method_5942().method_6357());
        // The mob is addressed by its method_5628 value; 5 seconds is 100 ticks, longer than the
        // 10 settle ticks plus 30 counted ticks that follow.
        main.execute("effect give " + mob.method_5628() + " illager_additions:confuse 5");
        main.execute("tick step 10");
        // Position is taken after 10 ticks so the effect has had time to halt the mob before
        // movement is measured.
        class_243 at = mob.method_19538();
        int targeted = 0;
        for (int i = 0; i < 30; i++) {
            main.execute("tick step 1");
            if (mob.method_5968() != null) targeted++;
        }
        // The effect runs before the mob's goals each tick, so a target goal may pick the player
        // again for the rest of a tick; unconfused, the samurai walks about 7 blocks in 30 ticks.
        assertTrue(targeted < 15, "targeted on " + targeted + " ticks");
        // Under 1 block over those 30 ticks counts as stopped; the message lambda is built only on
        // failure.
        assertTrue(mob.method_19538().method_1022(at) < 1.0, () -> "moved to " + mob.method_19538());
    }
}
