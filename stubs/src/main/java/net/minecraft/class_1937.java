// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.world.World.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * A flat world: stone up to {@link #groundY} (grass on top), air above, with a map of the blocks set
 * since; it holds its entities, ticks them, and records sounds, particles and events.
 */
public abstract class class_1937 implements class_1936, class_1924 {
    public class_5819 field_9229; // random
    public boolean field_9236; // isClient
    /** The top block of the ground; mobs stand at groundY + 1. */
    public final int groundY;
    protected class_1267 difficulty = class_1267.field_5802;
    protected final class_1928 gameRules = new class_1928();
    protected long time;
    protected final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final Map<List<Integer>, class_2680> blocks = new HashMap<>();
    /** The biome everywhere (plains; a test may set another). */
    public class_6880<class_1959> biome = new class_6880.class_6883<>(class_5321.method_29179(class_7924.field_41236, class_2960.method_60656("plains")), new class_1959());
    private class_8109 damageSources;

    /** What the world heard and showed, oldest first (the latest 10000 of each). */
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Event> events = new ArrayList<>();
    /** Where the world's printed lines go (the console sets it). */
    public Consumer<String> printer = System.out::println;

    public record Sound(class_3414 sound, double x, double y, double z, float volume, float pitch) { }
    public record Particle(class_2394 type, double x, double y, double z, int count) { }
    /** Something sent or emitted: kind is status, damage, game_event, explosion or block_break. */
    public record Event(String kind, class_1297 entity, Object detail) { }

    protected class_1937(boolean isClient, int groundY, class_5819 random) {
        this.field_9236 = isClient;
        this.groundY = groundY;
        this.field_9229 = random;
    }

    public void print(String line) { printer.accept(line); }

    protected static <T> void record(List<T> list, T entry) {
        if (list.size() >= 10000) list.subList(0, 5000).clear();
        list.add(entry);
    }

    public void setDifficulty(class_1267 difficulty) { this.difficulty = difficulty; }

    // ---- entities ----

    /** Adds the entity (false when it is already here or removed). */
    public boolean method_8649(class_1297 p0) { // spawnEntity
        if (p0 == null || p0.method_31481() || entities.get(p0.method_5628()) == p0) return false;
        entities.put(p0.method_5628(), p0);
        return true;
    }

    /** Every entity in the world that is not removed, in the order they came. */
    public List<class_1297> getEntities() {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities.values()) if (!e.method_31481()) out.add(e);
        return out;
    }

    public List<class_1657> getPlayers() {
        List<class_1657> out = new ArrayList<>();
        for (class_1297 e : getEntities()) if (e instanceof class_1657 p) out.add(p);
        return out;
    }

    public class_1297 method_8469(int p0) { // getEntityById
        class_1297 e = entities.get(p0);
        return e == null || e.method_31481() ? null : e;
    }

    public java.util.List<class_1297> method_8335(class_1297 except, class_238 box) { // getOtherEntities
        return method_8390(class_1297.class, box, e -> e != except && !e.method_7325());
    }

    public <T extends class_1297> java.util.List<T> method_18467(Class<T> type, class_238 box) { // getNonSpectatingEntities
        return method_8390(type, box, e -> !e.method_7325());
    }

    public <T extends class_1297> java.util.List<T> method_8390(Class<T> type, class_238 box, java.util.function.Predicate<? super T> predicate) { // getEntitiesByClass
        List<T> out = new ArrayList<>();
        for (class_1297 e : getEntities()) {
            if (type.isInstance(e) && e.method_5829().method_994(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public java.util.List<class_1657> method_18464(class_4051 predicate, class_1309 entity, class_238 box) { // getPlayers
        List<class_1657> out = new ArrayList<>();
        for (class_1657 p : getPlayers()) {
            if (box.method_1006(p.method_19538()) && predicate.method_18419(entity, p)) out.add(p);
        }
        return out;
    }

    public <T extends class_1309> T method_18468(java.util.List<? extends T> list, class_4051 predicate, class_1309 entity, double x, double y, double z) { // getClosestEntity
        T best = null;
        double bestDistance = Double.MAX_VALUE;
        for (T e : list) {
            double d = e.method_5649(x, y, z);
            if (d < bestDistance && predicate.method_18419(entity, e)) {
                best = e;
                bestDistance = d;
            }
        }
        return best;
    }

    /** The nearest player within maxDistance (negative: any distance) that the predicate accepts. */
    public class_1657 getClosestPlayer(double x, double y, double z, double maxDistance, Predicate<class_1297> predicate) {
        class_1657 best = null;
        double bestDistance = maxDistance < 0 ? Double.MAX_VALUE : maxDistance * maxDistance;
        for (class_1657 p : getPlayers()) {
            double d = p.method_5649(x, y, z);
            if (d < bestDistance && (predicate == null || predicate.test(p))) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    public class_1657 method_18460(class_1297 entity, double maxDistance) { // getClosestPlayer
        return getClosestPlayer(entity.method_23317(), entity.method_23318(), entity.method_23321(), maxDistance, null);
    }

    /** One world tick: time, then each entity that is still here (age, previous position, tick); removed ones go. */
    public void tick() {
        time++;
        for (class_1297 e : new ArrayList<>(entities.values())) {
            if (e.method_31481() || e.method_5765()) continue;
            e.field_6014 = e.field_6038 = e.method_23317();
            e.field_6036 = e.field_5971 = e.method_23318();
            e.field_5969 = e.field_5989 = e.method_23321();
            e.field_5982 = e.method_36454();
            e.field_6004 = e.method_36455();
            e.field_6012++;
            e.method_5773();
        }
        entities.values().removeIf(class_1297::method_31481);
    }

    public long method_8510() { return time; } // getTime

    // ---- blocks ----

    private static List<Integer> key(class_2338 pos) { return List.of(pos.method_10263(), pos.method_10264(), pos.method_10260()); }

    public class_2680 method_8320(class_2338 p0) { // getBlockState
        class_2680 set = blocks.get(key(p0));
        if (set != null) return set;
        return groundState(p0.method_10264());
    }

    private class_2680 groundState(int y) {
        if (y > groundY || y < method_31607()) return class_2246.field_10124.method_9564();
        return (y == groundY ? class_2246.field_10219 : class_2246.field_10340).method_9564();
    }

    public boolean method_8652(class_2338 p0, class_2680 p1, int p2) { // setBlockState
        if (method_8320(p0) == p1) return false;
        if (p1 == groundState(p0.method_10264())) blocks.remove(key(p0));
        else blocks.put(key(p0), p1);
        return true;
    }

    /**
     * No items drop whatever the drop flag, and no break effect is played, unlike Minecraft.
     */
    public boolean method_8651(class_2338 p0, boolean p1, class_1297 p2) { // breakBlock
        class_2680 state = method_8320(p0);
        if (state.method_26215()) return false;
        method_8652(p0, class_2246.field_10124.method_9564(), 3);
        record(events, new Event("block_break", p2, p0));
        print(String.format(java.util.Locale.ROOT, "[block] %s broken at %d %d %d%s", state, p0.method_10263(), p0.method_10264(), p0.method_10260(),
                p2 == null ? "" : " by #" + p2.method_5628()));
        return true;
    }

    /**
     * Fixed at -64 for every world here; Minecraft takes the bottom from the dimension type.
     */
    public int method_31607() { return -64; } // getBottomY

    public boolean method_22340(class_2338 p0) { return true; } // isChunkLoaded: the whole flat world is loaded
    public boolean method_22347(class_2338 p0) { return method_8320(p0).method_26215(); } // isAir
    public boolean method_22351(class_2338 p0) { return method_8320(p0).method_26227().method_15767(class_3486.field_15517); } // isWater
    public class_6880 method_23753(class_2338 p0) { return biome; } // getBiome
    public boolean method_8608() { return field_9236; } // isClient

    /** One above the highest non-air block of the column. */
    public int method_8624(class_2902.class_2903 p0, int x, int z) { // getTopY
        // The heightmap type is ignored, so any non-air block counts, unlike Minecraft, where each
        // heightmap type counts different blocks.
        int top = groundY;
        for (List<Integer> k : blocks.keySet()) {
            if (k.get(0) == x && k.get(2) == z) top = Math.max(top, k.get(1));
        }
        for (int y = top; y >= method_31607(); y--) {
            if (!method_8320(new class_2338(x, y, z)).method_26215()) return y + 1;
        }
        return method_31607();
    }

    /**
     * Only tests whether each block cell the box touches is solid, with no collision shapes,
     * entities or world border, unlike Minecraft.
     */
    public boolean method_18026(class_238 box) { // isSpaceEmpty
        int x0 = (int) Math.floor(box.field_1323), x1 = (int) Math.ceil(box.field_1320) - 1;
        int y0 = (int) Math.floor(box.field_1322), y1 = (int) Math.ceil(box.field_1325) - 1;
        int z0 = (int) Math.floor(box.field_1321), z1 = (int) Math.ceil(box.field_1324) - 1;
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++)
                    if (method_8320(new class_2338(x, y, z)).method_51366()) return false;
        return true;
    }

    /**
     * The entity argument is ignored here.
     */
    public boolean method_8587(class_1297 p0, class_238 p1) { return method_18026(p1); } // isSpaceEmpty

    /** Walks the blocks the segment crosses and stops at the first solid one. */
    public class_3965 method_17742(class_3959 ctx) { // raycast
        // The context's shape and fluid choices are ignored and every solid block counts as a full
        // cube, unlike Minecraft, which tests the chosen block shapes.
        class_243 a = ctx.start, b = ctx.end;
        double dx = b.field_1352 - a.field_1352, dy = b.field_1351 - a.field_1351, dz = b.field_1350 - a.field_1350;
        int x = (int) Math.floor(a.field_1352), y = (int) Math.floor(a.field_1351), z = (int) Math.floor(a.field_1350);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : Math.abs(1 / dx), tdy = sy == 0 ? Double.MAX_VALUE : Math.abs(1 / dy), tdz = sz == 0 ? Double.MAX_VALUE : Math.abs(1 / dz);
        double tx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? x + 1 - a.field_1352 : a.field_1352 - x);
        double ty = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? y + 1 - a.field_1351 : a.field_1351 - y);
        double tz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? z + 1 - a.field_1350 : a.field_1350 - z);
        double t = 0;
        class_2350 side = class_2350.field_11036;
        while (t <= 1) {
            class_2338 pos = new class_2338(x, y, z);
            if (method_8320(pos).method_51366()) {
                return new class_3965(new class_243(a.field_1352 + dx * t, a.field_1351 + dy * t, a.field_1350 + dz * t), side, pos, t == 0);
            }
            if (tx <= ty && tx <= tz) { t = tx; tx += tdx; x += sx; side = sx > 0 ? class_2350.field_11039 : class_2350.field_11034; }
            else if (ty <= tz) { t = ty; ty += tdy; y += sy; side = sy > 0 ? class_2350.field_11033 : class_2350.field_11036; }
            else { t = tz; tz += tdz; z += sz; side = sz > 0 ? class_2350.field_11043 : class_2350.field_11035; }
        }
        return class_3965.method_17778(b, side, class_2338.method_49638(b));
    }

    // ---- rules, difficulty, damage ----

    public class_1928 method_8450() { return gameRules; } // getGameRules
    /**
     * Built from the difficulty alone, so position, time and moon phase have no effect, unlike
     * Minecraft.
     */
    public class_1266 method_8404(class_2338 p0) { return new class_1266(difficulty); } // getLocalDifficulty
    public class_1267 method_8407() { return difficulty; } // getDifficulty
    public class_5819 method_8409() { return field_9229; } // getRandom

    public class_8109 method_48963() { // getDamageSources
        if (damageSources == null) damageSources = new class_8109(method_30349());
        return damageSources;
    }

    public class_5455 method_30349() { return class_5455.INSTANCE; } // getRegistryManager

    /** Hurts the entities within twice the power, more the closer they stand, and pushes them away. */
    public class_1927 method_8437(class_1297 p0, double x, double y, double z, float power, class_1937.class_7867 p5) { // createExplosion
        // Only entities are affected: no blocks break, the source type is ignored and damage is
        // not scaled by how much of the entity the blast reaches, unlike Minecraft.
        class_1927 explosion = new class_1927(p0, x, y, z, power);
        double radius = power * 2.0;
        class_243 center = new class_243(x, y, z);
        for (class_1297 e : method_8335(p0, new class_238(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius))) {
            double distance = e.method_19538().method_1022(center);
            if (distance > radius) continue;
            double impact = 1.0 - distance / radius;
            if (e.method_5643(method_48963().method_48819(p0, p0), (float) ((impact * impact + impact) / 2.0 * 7.0 * radius + 1.0))) {
                explosion.hurt.add(e);
            }
            if (distance > 0) e.method_18799(e.method_18798().method_1019(e.method_19538().method_1020(center).method_1029().method_1021(impact)));
        }
        record(events, new Event("explosion", p0, explosion));
        print(String.format(java.util.Locale.ROOT, "[explosion] power %.1f at %.1f %.1f %.1f hurt %d", power, x, y, z, explosion.hurt.size()));
        return explosion;
    }

    // ---- what is heard and shown ----

    public void method_43128(class_1657 p0, double x, double y, double z, class_3414 sound, class_3419 p5, float volume, float pitch) { // playSound
        // Recorded and printed whatever the player and category; Minecraft sends the sound to
        // nearby players other than the given one.
        record(sounds, new Sound(sound, x, y, z, volume, pitch));
        print(String.format(java.util.Locale.ROOT, "[sound] %s at %.1f %.1f %.1f", sound, x, y, z));
    }

    public void method_8406(class_2394 p0, double x, double y, double z, double p4, double p5, double p6) { // addParticle
        // Velocity is dropped; only type and position are kept, with a count of 1.
        record(particles, new Particle(p0, x, y, z, 1));
    }

    public void method_8466(class_2394 p0, boolean p1, double x, double y, double z, double p5, double p6, double p7) { // addParticle
        record(particles, new Particle(p0, x, y, z, 1));
    }

    /**
     * Status and damage are recorded as events, not sent to clients as in Minecraft.
     */
    public void method_8421(class_1297 p0, byte p1) { record(events, new Event("status", p0, p1)); } // sendEntityStatus
    public void method_48760(class_1297 p0, class_1282 p1) { record(events, new Event("damage", p0, p1)); } // sendEntityDamage

    public void method_32888(class_6880 p0, class_243 p1, class_5712.class_7397 p2) { // emitGameEvent
        record(events, new Event("game_event", p2 == null ? null : p2.source, p0.comp_349()));
    }

    public enum class_7867 {
        field_40888; // MOB
    }
}
