// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.server.world.ServerWorld.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

/** The server's overworld: the flat world plus raids, a scoreboard and Fabric's entity-load event. */
public class class_3218 extends class_1937 implements class_5425 {
    private final List<class_3765> raids = new ArrayList<>();
    private int nextRaidId = 1;
    private class_269 scoreboard;

    public class_3218(int groundY, class_1267 difficulty, long seed) {
        super(false, groundY, class_5819.method_43049(seed));
        this.difficulty = difficulty;
    }

    /** Adds the entity and fires ENTITY_LOAD, as a server level does. */
    @Override
    public boolean method_8649(class_1297 p0) { // spawnEntity
        if (!super.method_8649(p0)) return false;
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(p0, this);
        return true;
    }

    public void method_30771(class_1297 p0) { // spawnEntityAndPassengers
        method_8649(p0);
        List<class_1297> passengers = p0.method_5685();
        if (passengers != null) for (class_1297 passenger : passengers) method_30771(passenger);
    }

    public class_3218 method_8410() { return this; } // toServerWorld

    public class_1297 method_14190(java.util.UUID p0) { // getEntity
        for (class_1297 e : getEntities()) if (e.method_5667().equals(p0)) return e;
        return null;
    }

    public int method_14199(class_2394 p0, double x, double y, double z, int count, double p5, double p6, double p7, double p8) { // spawnParticles
        record(particles, new Particle(p0, x, y, z, count));
        // Returns the count, unlike Minecraft, which returns how many players the particles were
        // sent to.
        return count;
    }

    public class_269 method_14170() { // getScoreboard
        if (scoreboard == null) scoreboard = new class_269();
        return scoreboard;
    }

    /** Starts a raid centred at the position (what a bad omen does in a village). */
    public class_3765 startRaid(class_2338 center) {
        class_3765 raid = new class_3765(nextRaidId++, this, center);
        raids.add(raid);
        return raid;
    }

    /** The nearest running raid whose centre is within 96 blocks. */
    public class_3765 method_19502(class_2338 p0) { // getRaidAt
        class_3765 best = null;
        double bestDistance = 96.0 * 96.0;
        for (class_3765 raid : raids) {
            class_2338 c = raid.method_16495();
            double dx = c.method_10263() - p0.method_10263(), dy = c.method_10264() - p0.method_10264(), dz = c.method_10260() - p0.method_10260();
            double d = dx * dx + dy * dy + dz * dz;
            if (!raid.method_20022() && d < bestDistance) {
                best = raid;
                bestDistance = d;
            }
        }
        return best;
    }

    /** The entities tick, then the raids (through Raid.tick, where the mod's RaidMixin joins in); stopped raids go. */
    @Override
    public void tick() {
        super.tick();
        for (class_3765 raid : new ArrayList<>(raids)) {
            raid.method_16509();
        }
        raids.removeIf(class_3765::method_20022);
    }
}
