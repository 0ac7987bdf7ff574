/*
 * Starts the client through Main.start and walks every entity type in the mod's namespace in
 * sorted id order: one test summons each next to the player and steps 20 ticks, the other summons
 * each and renders it by entity number. Both remove the entity before the next id, so each check
 * sees only its own entity.
 */
package com.lornevik.mod.illager_more;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest {
    /**
     * Ids from registry field_41177 kept only when their namespace is the mod's, then sorted so
     * failures always come in the same order.
     */
    private static List<class_2960> modEntityIds() {
        return class_7923.field_41177.method_10220().<class_2960>map(class_7923.field_41177::method_10221)
                .filter(id -> id.method_12836().equals(IllagerAdditionsMod.MODID)).sorted().toList();
    }

    @Test
    void everyRegisteredEntitySummonsAndTicksNextToThePlayer() {
        Main main = Main.start();
        for (class_2960 id : modEntityIds()) {
            String summoned = main.execute("summon " + id + " 3 64 0");
            // The summon reply must begin with "Summoned #", otherwise the reply itself is the
            // failure message.
            assertTrue(summoned.startsWith("Summoned #"), summoned);
            String ticked = main.execute("tick step 20");
            // A failure while ticking that entity shows up as "Command failed" in the step output,
            // reported with the id.
            assertFalse(ticked.contains("Command failed"), id + ": " + ticked);
            main.execute("kill @e[type=" + id + "]");
        }
    }

    @Test
    void everyRegisteredEntityRendersThroughItsRenderer() {
        Main main = Main.start();
        for (class_2960 id : modEntityIds()) {
            main.execute("summon " + id + " 3 64 0");
            class_1297 entity = main.single("@e[type=" + id + "]");
            String drawn = main.execute("render " + entity.method_5628());
            // Only the prefix up to "with " is checked here: entity number, id, then the renderer
            // name that follows.
            assertTrue(drawn.startsWith("Rendered #" + entity.method_5628() + " " + id + " with "), drawn);
            main.execute("kill " + entity.method_5628());
            // One tick after the kill lets the world handle the removal before the next id is
            // summoned.
            main.execute("tick step 1");
        }
    }
}
