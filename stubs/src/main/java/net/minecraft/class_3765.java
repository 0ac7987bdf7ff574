// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.village.raid.Raid.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A raid around a centre: after a countdown each wave of vanilla raiders spawns some way out; when a
 * wave is all dead the next one follows, until the last wave is beaten (a win) or no player is left
 * alive (a loss). The world ticks it through {@link #method_16509()}.
 */
public class class_3765 {
    /** Ticks before each wave (vanilla waits 300). */
    public static final int WAVE_DELAY = 100;
    private final int id;
    private final class_3218 world;
    private final class_2338 center;
    private final int waveCount;
    private final Map<Integer, Set<class_3763>> waveRaiders = new HashMap<>();
    private final Map<Integer, class_3763> leaders = new HashMap<>();
    private final Set<UUID> heroes = new HashSet<>();
    private int groupsSpawned;
    private int countdown = WAVE_DELAY;
    /**
     * The level always stays 1 here, so the enchantment chance is always 0; in Minecraft a level
     * above 1 raises that chance and adds a bonus wave.
     */
    private int badOmenLevel = 1;
    private boolean stopped;

    public class_3765(int id, class_3218 world, class_2338 center) {
        this.id = id;
        this.world = world;
        this.center = center;
        this.waveCount = method_20016(world.method_8407());
        world.print(String.format(java.util.Locale.ROOT, "[raid] #%d started at %d %d %d: %d waves, the first in %d ticks", id,
                center.method_10263(), center.method_10264(), center.method_10260(), waveCount, countdown));
    }

    public int getId() { return id; }
    public int method_16490() { return groupsSpawned; } // getGroupsSpawned
    public class_2338 method_16495() { return center; } // getCenter
    public class_1937 method_16831() { return world; } // getWorld
    public boolean method_20022() { return stopped; } // hasStopped

    /** Easy 3, normal 5, hard 7. */
    public int method_20016(class_1267 p0) { return p0.method_5461() * 2 + 1; } // getMaxWaves

    /** Grows with the bad omen level past 1, up to 0.75. */
    public float method_20025() { return Math.min(0.75F, (badOmenLevel - 1) * 0.25F); } // getEnchantmentChance

    public void method_16500(int p0) { leaders.remove(p0); } // removeLeader

    public void method_20017(class_1297 p0) { heroes.add(p0.method_5667()); } // addHero

    public java.util.Set<class_3763> method_35213() { // getAllRaiders
        Set<class_3763> all = new LinkedHashSet<>();
        for (int wave = 1; wave <= groupsSpawned + 1; wave++) all.addAll(waveRaiders.getOrDefault(wave, Set.of()));
        return all;
    }

    public void method_16510(class_3763 p0, boolean p1) { // removeFromWave
        Set<class_3763> set = waveRaiders.get(p0.method_16486());
        if (set != null && set.remove(p0)) p0.setRaid(null);
    }

    /**
     * Joins the raider to the wave; a new raider ({@code existing} false, a position given) is also
     * placed there, set up for the event, given its wave bonus and spawned.
     */
    public void method_16516(int wave, class_3763 raider, class_2338 pos, boolean existing) { // addRaider
        if (!waveRaiders.computeIfAbsent(wave, w -> new LinkedHashSet<>()).add(raider)) return;
        raider.setRaid(this);
        raider.setWave(wave);
        raider.method_16480(true);
        if (!existing && pos != null) {
            raider.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
            raider.method_5943(world, world.method_8404(pos), class_3730.field_16467, null);
            raider.method_16484(world, wave, false);
            raider.method_24830(true);
            world.method_30771(raider);
        }
    }

    /** A white banner named "Ominous Banner". */
    public static class_1799 method_16515(class_7871 p0) { // getOminousBanner
        // Here it is only a named white banner; Minecraft's ominous banner also carries pattern
        // layers.
        class_1799 banner = new class_1799(class_1802.field_8539);
        banner.setCustomName("Ominous Banner");
        return banner;
    }

    public void method_16509() { // tick
        if (stopped) return;
        if (world.method_8450().method_8355(class_1928.field_19422)) {
            stop("raids are disabled");
            return;
        }
        for (Set<class_3763> set : waveRaiders.values()) {
            set.removeIf(r -> {
                boolean gone = !r.method_5805() || r.method_31481() || r.method_16478() != this;
                if (gone && r.method_16478() == this) r.setRaid(null);
                return gone;
            });
        }
        if (world.getPlayers().stream().noneMatch(class_1297::method_5805)) {
            stop("lost: no player is left");
            return;
        }
        if (!method_35213().isEmpty()) return;
        if (groupsSpawned >= waveCount) {
            stop("won: all " + waveCount + " waves beaten");
        } else if (--countdown <= 0) {
            spawnNextWave();
            countdown = WAVE_DELAY;
        }
    }

    private void stop(String why) {
        stopped = true;
        world.print("[raid] #" + id + " " + why);
    }

    private void spawnNextWave() {
        int wave = ++groupsSpawned;
        double angle = world.field_9229.method_43058() * Math.PI * 2;
        int distance = 24 + world.field_9229.method_43048(8);
        int x = center.method_10263() + (int) Math.round(Math.cos(angle) * distance);
        int z = center.method_10260() + (int) Math.round(Math.sin(angle) * distance);
        class_2338 pos = new class_2338(x, world.method_8624(class_2902.class_2903.field_13203, x, z), z);
        StringBuilder spawned = new StringBuilder();
        for (class_3766 member : class_3766.values()) {
            int count = member.count(wave);
            for (int i = 0; i < count; i++) {
                class_3763 raider = member.type() == null ? null : (class_3763) member.type().method_5883(world);
                if (raider == null) break;
                if (!leaders.containsKey(wave)) {
                    leaders.put(wave, raider);
                    raider.method_5673(class_1304.field_6169, method_16515(null));
                    raider.method_5946(class_1304.field_6169, 2.0F);
                }
                method_16516(wave, raider, pos, false);
                spawned.append(i == 0 ? (spawned.length() == 0 ? "" : ", ") + member.name + " #" : " #").append(raider.method_5628());
            }
        }
        world.print(String.format(java.util.Locale.ROOT, "[raid] #%d wave %d/%d at %d %d %d: %s", id, wave, waveCount, x, pos.method_10264(), z,
                spawned.length() == 0 ? "nobody" : spawned));
    }

    /** The vanilla raider kinds; those the stand-in has types for spawn, more of them in later waves. */
    public enum class_3766 {
        field_16633("pillager"), field_16631("vindicator"), field_16635("witch"), field_16630("ravager");
        final String name;

        class_3766(String name) { this.name = name; }

        class_1299<?> type() {
            return switch (this) {
                case field_16633 -> class_1299.field_6105;
                case field_16631 -> class_1299.field_6117;
                default -> null;
            };
        }

        /** Pillagers: 2, 2, 3, 3, 4...; vindicators: 0, 1, 1, 2, 2... */
        int count(int wave) {
            return switch (this) {
                // Minecraft reads per-wave counts from fixed tables, with random bonuses, so the
                // numbers differ from these.
                case field_16633 -> 1 + (wave + 1) / 2;
                case field_16631 -> wave / 2;
                default -> 0;
            };
        }
    }
}
