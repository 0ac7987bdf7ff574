// Stand-in for Minecraft 1.21: net.minecraft.server.Main, the dedicated server start (loads the mod, one flat overworld, one player, a console).
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.loader.impl.launch.LoaderAgent;
import net.minecraft.*;

/**
 * The server console: {@link #execute(String)} runs one command line and returns what it printed.
 * Commands (vanilla syntax, only what the jobs need): summon, tick step, damage, item replace entity,
 * effect give, kill, data get entity, raid start, place structure minecraft:mansion, use [ticks|hold|release]
 * [on x y z], difficulty,
 * gamerule, gamemode, stop. Targets: {@code @p}/{@code @s} (the player), {@code @e}, {@code @e[type=<id>]}, or an
 * entity number ({@code 12} or {@code #12}). Positions may be relative to the player ({@code ~}, {@code ~2}).
 */
public class Main {
    public static final int GROUND_Y = 63;

    public final class_3218 world;
    public final class_3222 player;
    /** Console commands by name; the client start adds its own (render). */
    public final Map<String, BiConsumer<Main, String[]>> commands = new LinkedHashMap<>();
    /** Also print each line as it comes (the console does; tests read what execute returns). */
    public boolean echo;
    private StringBuilder output = new StringBuilder();
    /** The entities that came into the world during a step, with where they came. */
    private final Map<class_1297, String> loadedDuringStep = new LinkedHashMap<>();
    private boolean stopped;

    /**
     * A new overworld (flat ground at y 63, normal difficulty) with one player at the spawn. Its random, which its
     * entities draw from, takes a new seed each time, or the system property {@code world.seed} where the tests set one.
     */
    public Main() {
        world = new class_3218(GROUND_Y, class_1267.field_5802, Long.getLong("world.seed", new java.util.Random().nextLong()));
        world.printer = this::println;
        ServerEntityEvents.ENTITY_LOAD.register((entity, w) -> {
            if (w == world) loadedDuringStep.put(entity, pos(entity));
        });
        player = newPlayer();
        player.method_5808(0.5, GROUND_Y + 1, 0.5, 0.0F, 0.0F);
        world.method_8649(player);
        loadedDuringStep.clear();
        commands.put("summon", Main::summon);
        commands.put("tick", Main::tick);
        commands.put("damage", Main::damage);
        commands.put("item", Main::item);
        commands.put("effect", Main::effect);
        commands.put("kill", Main::kill);
        commands.put("data", Main::data);
        commands.put("raid", Main::raid);
        commands.put("place", Main::place);
        commands.put("use", Main::use);
        commands.put("difficulty", Main::difficulty);
        commands.put("gamerule", Main::gamerule);
        commands.put("gamemode", Main::gamemode);
        commands.put("stop", (m, a) -> {
            m.stopped = true;
            m.println("Stopping the server");
        });
    }

    /** The console's player (the client start's player is its own class). */
    protected class_3222 newPlayer() {
        return new class_3222(world);
    }

    /** One world tick (the client start ticks its client with it). */
    protected void tickOnce() {
        world.tick();
    }

    /** Loads the mod (main entrypoints) and makes a server. */
    public static Main start() {
        LoaderAgent.launch(false);
        return new Main();
    }

    /**
     * The arguments are ignored; vanilla's server main parses options such as nogui and the world
     * folder before it starts.
     */
    public static void main(String[] args) throws IOException {
        Main server = start();
        server.echo = true;
        server.println(String.format(Locale.ROOT, "Server started: flat overworld (ground at y %d, %s), player %s at %s. Type commands, one a line; 'stop' ends.",
                GROUND_Y, server.world.method_8407().getName(), label(server.player), pos(server.player)));
        server.console(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Reads and runs commands until stop or the end of the input. */
    public void console(BufferedReader in) throws IOException {
        String line;
        while (!stopped && (line = in.readLine()) != null) {
            if (line.isBlank() || line.startsWith("#")) continue;
            if (echo) System.out.println("> " + line.trim());
            execute(line);
        }
    }

    /** Runs one command line; returns what it printed (lines ending in a newline). */
    public String execute(String line) {
        StringBuilder previous = output;
        output = new StringBuilder();
        try {
            String[] args = line.trim().replaceFirst("^/", "").split("\\s+");
            BiConsumer<Main, String[]> command = commands.get(args[0]);
            if (command == null) throw new IllegalArgumentException("Unknown command '" + args[0] + "'; known: " + String.join(", ", commands.keySet()));
            command.accept(this, args);
        } catch (IllegalArgumentException e) {
            println("Error: " + e.getMessage());
        } catch (RuntimeException | LinkageError e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            println("Command failed: " + trace.toString().trim());
        }
        String out = output.toString();
        output = previous;
        return out;
    }

    public void println(String line) {
        output.append(line).append('\n');
        if (echo) System.out.println(line);
    }

    // ---- commands ----

    private static void summon(Main m, String[] a) {
        need(a, 2, "summon <id> [x y z]");
        class_2960 id = id(a[1]);
        class_1299<?> type = class_7923.field_41177.method_17966(id).orElseThrow(() -> new IllegalArgumentException("Unknown entity type " + id));
        class_1297 entity = type.method_5883(m.world);
        if (entity == null) throw new IllegalArgumentException("Cannot summon " + id);
        // With no position, the entity is summoned at the player; vanilla's console runs commands
        // at the world spawn.
        class_243 at = a.length > 2 ? m.position(a, 2) : m.player.method_19538();
        entity.method_5808(at.field_1352, at.field_1351, at.field_1350, entity.method_36454(), 0.0F);
        if (entity instanceof class_1308 mob) {
            mob.method_5943(m.world, m.world.method_8404(entity.method_24515()), class_3730.field_16462, null);
        }
        m.world.method_30771(entity);
        m.println("Summoned " + label(entity) + " at " + pos(entity));
    }

    private static void tick(Main m, String[] a) {
        // Vanilla steps only while the game is frozen, defaults to one tick and spreads the steps
        // over real ticks; here the count is required, and every tick runs at once before the
        // report.
        need(a, 3, "tick step <n>");
        if (!a[1].equals("step")) throw new IllegalArgumentException("Only 'tick step <n>' is known");
        m.step(Integer.parseInt(a[2]));
    }

    /** Runs n world ticks, then says what changed: spawns, deaths and removals, health (with the last hit's source), targets. */
    public void step(int ticks) {
        Map<class_1297, Float> health = new HashMap<>();
        Set<class_1297> alive = new HashSet<>();
        Map<class_1297, class_1309> targets = new HashMap<>();
        Set<class_1297> before = new LinkedHashSet<>(world.getEntities());
        for (class_1297 e : before) {
            if (e instanceof class_1309 living) health.put(e, living.method_6032());
            if (e.method_5805()) alive.add(e);
            if (e instanceof class_1308 mob) targets.put(e, mob.method_5968());
        }
        loadedDuringStep.clear();
        int done = 0;
        try {
            for (; done < ticks; done++) tickOnce();
        } finally {
            println(String.format(Locale.ROOT, "Stepped %d tick%s (world time %d)", done, done == 1 ? "" : "s", world.method_8510()));
            for (Map.Entry<class_1297, String> spawn : loadedDuringStep.entrySet()) {
                class_1297 e = spawn.getKey();
                if (!before.contains(e)) println("  spawned " + label(e) + " at " + spawn.getValue() + (e.method_31481() ? " (gone again)" : ""));
            }
            for (class_1297 e : before) {
                Float was = health.get(e);
                if (!alive.contains(e)) continue;
                class_1282 hurtBy = e instanceof class_1309 living ? living.method_6081() : null;
                String by = hurtBy == null ? "" : " (" + sourceName(hurtBy) + ")";
                if (e instanceof class_1309 living && !living.method_5805()) {
                    println("  " + label(e) + " died" + (e == player ? "" : " at " + pos(e)) + by);
                } else if (e.method_31481()) {
                    println("  " + label(e) + " removed");
                } else if (was != null && was != ((class_1309) e).method_6032()) {
                    println(String.format(Locale.ROOT, "  %s health %.1f -> %.1f/%.1f", label(e), was, ((class_1309) e).method_6032(), ((class_1309) e).method_6063())
                            + (((class_1309) e).method_6032() < was ? by : ""));
                }
                if (e instanceof class_1308 mob && !e.method_31481() && mob.method_5968() != targets.get(e)) {
                    println("  " + label(e) + " target " + (mob.method_5968() == null ? "none" : label(mob.method_5968())));
                }
            }
        }
    }

    private static void damage(Main m, String[] a) {
        need(a, 3, "damage <target> <amount> [<type>] [by <attacker>]");
        float amount = Float.parseFloat(a[2]);
        int i = 3;
        String type = null;
        // Vanilla's damage command needs a type before 'by' and also has 'at' and 'from' forms;
        // here the type may be left out, which gives an attacker's melee source, and only 'by' is
        // read.
        if (a.length > i && !a[i].equals("by")) type = a[i++];
        class_1297 attacker = null;
        if (a.length > i + 1 && a[i].equals("by")) attacker = m.single(a[i + 1]);
        for (class_1297 target : m.targets(a[1])) {
            class_1282 source = m.source(type, attacker);
            boolean hurt = target.method_5643(source, amount);
            String result = target instanceof class_1309 living
                    ? String.format(Locale.ROOT, " -> health %.1f/%.1f%s", living.method_6032(), living.method_6063(), living.method_5805() ? "" : " (dead)") : "";
            m.println((hurt ? "Damaged " : "Damage had no effect on ") + label(target) + " by " + amount + " (" + sourceName(source) + ")" + result);
        }
    }

    /** The damage source of the type (default generic, or the attacker's melee type when an attacker is given). */
    private class_1282 source(String type, class_1297 attacker) {
        class_8109 sources = world.method_48963();
        if (type == null) {
            if (attacker instanceof class_1657 p) return sources.method_48802(p);
            if (attacker instanceof class_1309 l) return sources.method_48812(l);
            type = "generic";
        }
        String name = type;
        class_5321<class_8110> key = class_5321.method_29179(class_7924.field_42534, id(name));
        class_6880.class_6883<class_8110> entry = world.method_30349().method_30530(class_7924.field_42534).method_40264(key)
                .orElseThrow(() -> new IllegalArgumentException("Unknown damage type " + name));
        return new class_1282(entry, attacker);
    }

    private static String sourceName(class_1282 source) {
        return source.method_5525() + (source.method_5529() == null ? "" : " by " + label(source.method_5529()));
    }

    private static void item(Main m, String[] a) {
        need(a, 7, "item replace entity <target> <slot> with <item> [count]");
        if (!a[1].equals("replace") || !a[2].equals("entity") || !a[5].equals("with")) {
            throw new IllegalArgumentException("Usage: item replace entity <target> <slot> with <item> [count]");
        }
        class_1304 slot = switch (a[4]) {
            case "armor.head" -> class_1304.field_6169;
            case "armor.chest" -> class_1304.field_6174;
            case "armor.legs" -> class_1304.field_6172;
            case "armor.feet" -> class_1304.field_6166;
            case "weapon", "weapon.mainhand" -> class_1304.field_6173;
            case "weapon.offhand" -> class_1304.field_6171;
            default -> throw new IllegalArgumentException("Unknown slot " + a[4]);
        };
        class_2960 id = id(a[6]);
        class_1792 item = class_7923.field_41178.method_17966(id).orElseThrow(() -> new IllegalArgumentException("Unknown item " + id));
        // No range is checked here; vanilla takes a count from 1 to 99.
        int count = a.length > 7 ? Integer.parseInt(a[7]) : 1;
        for (class_1297 target : m.targets(a[3])) {
            if (!(target instanceof class_1309 living)) throw new IllegalArgumentException(label(target) + " has no slot " + a[4]);
            living.method_5673(slot, new class_1799(item, count));
            m.println("Replaced " + a[4] + " of " + label(target) + " with " + count + " " + id);
        }
    }

    private static void effect(Main m, String[] a) {
        need(a, 4, "effect give <target> <effect> [seconds] [amplifier]");
        if (!a[1].equals("give")) throw new IllegalArgumentException("Only 'effect give' is known");
        class_2960 id = id(a[3]);
        class_1291 effect = class_7923.field_41174.method_17966(id).orElseThrow(() -> new IllegalArgumentException("Unknown effect " + id));
        // Every effect defaults to 30 s (600 ticks), and no range is checked; vanilla gives an
        // instant effect one tick by default and bounds seconds to 1 through 1000000 and the
        // amplifier to 0 through 255.
        int seconds = a.length > 4 ? Integer.parseInt(a[4]) : 30;
        int amplifier = a.length > 5 ? Integer.parseInt(a[5]) : 0;
        for (class_1297 target : m.targets(a[2])) {
            boolean applied = target instanceof class_1309 living
                    && living.method_6092(new class_1293(class_7923.field_41174.method_47983(effect), seconds * 20, amplifier));
            m.println(applied ? String.format(Locale.ROOT, "Applied effect %s to %s (%d s, amplifier %d)", id, label(target), seconds, amplifier)
                    : "Could not apply effect " + id + " to " + label(target));
        }
    }

    private static void kill(Main m, String[] a) {
        need(a, 2, "kill <target>");
        for (class_1297 target : m.targets(a[1])) {
            target.method_5768();
            boolean gone = target.method_31481() || target instanceof class_1309 living && !living.method_5805();
            m.println(gone ? "Killed " + label(target) : label(target) + " survived"
                    + (target instanceof class_1309 living ? String.format(Locale.ROOT, " (health %.1f)", living.method_6032()) : ""));
        }
    }

    private static void data(Main m, String[] a) {
        need(a, 4, "data get entity <target>");
        if (!a[1].equals("get") || !a[2].equals("entity")) throw new IllegalArgumentException("Only 'data get entity <target>' is known");
        // Each named entity is described; vanilla's data get entity takes exactly one and prints
        // only its NBT, not the extra lines that describe adds.
        for (class_1297 target : m.targets(a[3])) m.describe(target);
    }

    /** The entity's state: position, health, target, attributes (value and base), equipment, effects, then its NBT. */
    public void describe(class_1297 e) {
        println(label(e) + " at " + pos(e) + String.format(Locale.ROOT, " yaw %.1f", e.method_36454()) + (e.method_31481() ? " (removed)" : ""));
        if (e instanceof class_1309 living) {
            StringBuilder line = new StringBuilder(String.format(Locale.ROOT, "  health %.1f/%.1f", living.method_6032(), living.method_6063()));
            if (living instanceof class_1308 mob) line.append(", target ").append(mob.method_5968() == null ? "none" : label(mob.method_5968()));
            println(line.toString());
            StringBuilder attributes = new StringBuilder("  attributes:");
            for (class_6880<class_1320> attribute : List.of(class_5134.field_23716, class_5134.field_23719, class_5134.field_23721,
                    class_5134.field_23717, class_5134.field_23724, class_5134.field_23725, class_5134.field_23718, class_5134.field_23722)) {
                class_1324 instance = living.method_5996(attribute);
                if (instance != null) {
                    attributes.append(String.format(Locale.ROOT, " %s %s (base %s),", attribute.comp_349().method_26830().replace("attribute.name.generic.", ""),
                            num(instance.method_6194()), num(instance.method_6201())));
                }
            }
            println(attributes.substring(0, attributes.length() - 1));
            StringBuilder equipment = new StringBuilder("  equipment:");
            for (class_1304 slot : class_1304.values()) {
                class_1799 stack = living.method_6118(slot);
                if (stack != null && !stack.method_7960()) equipment.append(' ').append(slot.method_5923()).append('=').append(stack).append(',');
            }
            println(equipment.length() == 12 ? "  equipment: none" : equipment.substring(0, equipment.length() - 1));
            StringBuilder effects = new StringBuilder("  effects:");
            for (class_1293 effect : living.method_6026()) effects.append(' ').append(effect).append(';');
            println(effects.length() == 10 ? "  effects: none" : effects.substring(0, effects.length() - 1));
        }
        class_2487 nbt = new class_2487();
        e.method_5647(nbt);
        println("  nbt: " + nbt);
    }

    /** The player's game mode: creative (what the mod checks) or survival. */
    private static void gamemode(Main m, String[] a) {
        need(a, 2, "gamemode <survival|creative>");
        if (!a[1].equals("survival") && !a[1].equals("creative")) throw new IllegalArgumentException("Unknown game mode " + a[1]);
        // Only the console's player and two modes are handled; vanilla also has adventure and
        // spectator and can target other players.
        m.player.setCreative(a[1].equals("creative"));
        m.println("Set own game mode to " + a[1]);
    }

    private static void raid(Main m, String[] a) {
        need(a, 2, "raid start");
        if (!a[1].equals("start")) throw new IllegalArgumentException("Only 'raid start' is known");
        m.world.startRaid(m.player.method_24515());
    }

    private static void place(Main m, String[] a) {
        need(a, 3, "place structure minecraft:mansion [x y z]");
        if (!a[1].equals("structure") || !id(a[2]).equals(class_2960.method_60655("minecraft", "mansion"))) {
            throw new IllegalArgumentException("Only 'place structure minecraft:mansion' is known");
        }
        // With no position, the corner is four blocks off the player in x and z; vanilla places at
        // the command source's block.
        class_243 at = a.length > 3 ? m.position(a, 3) : m.player.method_19538().method_1031(4, 0, 4);
        class_2338 corner = class_2338.method_49637(at.field_1352, at.field_1351, at.field_1350);
        List<class_3471.class_3480> pieces = class_3471.place(m.world, corner);
        m.println(String.format(Locale.ROOT, "Placed minecraft:mansion at %d %d %d (%d pieces)", corner.method_10263(), corner.method_10264(), corner.method_10260(), pieces.size()));
    }

    /**
     * The player's right click with its main hand: on the block it aims at (or the one given with
     * {@code on x y z}) if the item acts on blocks, else the item's use; held for the ticks given and
     * released ({@code use hold} keeps holding, {@code use release} lets go).
     */
    private static void use(Main m, String[] a) {
        String how = a.length > 1 && !a[1].equals("on") ? a[1] : "0";
        if (how.equals("release")) {
            if (!m.player.method_6115()) throw new IllegalArgumentException("The player is not using an item");
            int held = m.player.method_6048();
            m.player.method_6075();
            m.println("Released after " + held + " tick" + (held == 1 ? "" : "s"));
            return;
        }
        int ticks = how.equals("hold") ? 0 : Integer.parseInt(how);
        int on = List.of(a).indexOf("on");
        class_1268 hand = class_1268.field_5808;
        class_1799 stack = m.player.method_5998(hand);
        if (stack.method_7960()) throw new IllegalArgumentException("The player holds nothing in its main hand");
        class_1792 item = stack.method_7909();
        String used = stack.toString();
        if (m.player.method_7357().method_7904(item)) { // vanilla passes while the item cools down
            m.println("Used " + used + ": PASS (cooling down)");
            return;
        }
        class_2338 block = null;
        if (on > 0) {
            class_243 at = m.position(a, on + 1);
            block = class_2338.method_49637(at.field_1352, at.field_1351, at.field_1350);
        } else {
            class_243 eye = m.player.method_33571();
            class_3965 hit = m.world.method_17742(new class_3959(eye, eye.method_1019(m.player.method_5828(1.0F).method_1021(4.5)),
                    class_3959.class_3960.field_17558, class_3959.class_242.field_1348, m.player));
            if (hit.method_17783() != class_239.class_240.field_1333) block = hit.method_17777();
        }
        if (block != null) {
            m.loadedDuringStep.clear();
            class_1269 result = item.useOnBlock(m.world, m.player, hand, block);
            if (result.method_23665()) {
                m.println(String.format(Locale.ROOT, "Used %s on the block at %d %d %d: %s", used, block.method_10263(), block.method_10264(), block.method_10260(), result));
                for (class_1297 e : m.loadedDuringStep.keySet()) m.println("  spawned " + label(e) + " at " + pos(e));
                return;
            }
        }
        class_1271<class_1799> result = item.method_7836(m.world, m.player, hand);
        if (result.method_5466() != stack) m.player.method_6122(hand, result.method_5466());
        m.println("Used " + used + ": " + result.method_5467() + (m.player.method_6115() ? ", using it" : ""));
        if (ticks > 0) m.step(ticks);
        if (!how.equals("hold") && m.player.method_6115()) {
            m.player.method_6075();
            m.println("Released after " + ticks + " tick" + (ticks == 1 ? "" : "s"));
        }
    }

    private static void difficulty(Main m, String[] a) {
        need(a, 2, "difficulty <easy|normal|hard>");
        class_1267 difficulty = class_1267.byName(a[1]);
        // A missing name is a usage error here; vanilla's difficulty command with no argument
        // reports the current difficulty.
        if (difficulty == null) throw new IllegalArgumentException("Unknown difficulty " + a[1]);
        m.world.setDifficulty(difficulty);
        m.println("The difficulty is now " + difficulty.getName());
    }

    private static void gamerule(Main m, String[] a) {
        need(a, 3, "gamerule <doMobGriefing|doMobSpawning|disableRaids> <true|false>");
        class_1928.class_4313<class_1928.class_4310> rule = class_1928.byName(a[1]);
        if (rule == null) throw new IllegalArgumentException("Unknown game rule " + a[1]);
        // Any text other than true, in any case, sets false; vanilla rejects a value that is not a
        // boolean and, given no value, reports the rule.
        m.world.method_8450().set(rule, Boolean.parseBoolean(a[2]));
        m.println("Game rule " + a[1] + " is now " + m.world.method_8450().method_8355(rule));
    }

    // ---- parsing ----

    private static void need(String[] a, int count, String usage) {
        if (a.length < count) throw new IllegalArgumentException("Usage: " + usage);
    }

    /** "samurai" is minecraft:samurai; "illager_additions:samurai" as given. */
    public static class_2960 id(String text) {
        int colon = text.indexOf(':');
        return colon < 0 ? class_2960.method_60655("minecraft", text) : class_2960.method_60655(text.substring(0, colon), text.substring(colon + 1));
    }

    /** Three coordinates from a[i]; "~" and "~n" are relative to the player; a whole x or z is a block's centre. */
    private class_243 position(String[] a, int i) {
        if (a.length < i + 3) throw new IllegalArgumentException("Expected x y z");
        double[] base = {player.method_23317(), player.method_23318(), player.method_23321()};
        double[] out = new double[3];
        for (int k = 0; k < 3; k++) {
            String s = a[i + k];
            out[k] = s.startsWith("~") ? base[k] + (s.length() > 1 ? Double.parseDouble(s.substring(1)) : 0)
                    : Double.parseDouble(s) + (k != 1 && !s.contains(".") ? 0.5 : 0);
        }
        return new class_243(out[0], out[1], out[2]);
    }

    /** The entities a selector names (none is an error). */
    public List<class_1297> targets(String selector) {
        List<class_1297> out = new ArrayList<>();
        // Both select the one player; vanilla's @p picks the nearest player and @s the executing
        // entity, which the console does not have.
        if (selector.equals("@p") || selector.equals("@s")) {
            out.add(player);
        } else if (selector.startsWith("@e")) {
            class_2960 type = null;
            if (selector.startsWith("@e[type=") && selector.endsWith("]")) type = id(selector.substring(8, selector.length() - 1));
            else if (!selector.equals("@e")) throw new IllegalArgumentException("Only @e and @e[type=<id>] are known");
            for (class_1297 e : world.getEntities()) {
                if (type == null || class_7923.field_41177.method_10221(e.method_5864()).equals(type)) out.add(e);
            }
        } else {
            // Entity numbers, with or without '#', are accepted as selectors, unlike vanilla,
            // which takes player names and UUIDs; any other text throws NumberFormatException,
            // which execute prints as an Error line.
            class_1297 e = world.method_8469(Integer.parseInt(selector.replace("#", "")));
            if (e != null) out.add(e);
        }
        if (out.isEmpty()) throw new IllegalArgumentException("No entity was found for " + selector);
        return out;
    }

    public class_1297 single(String selector) {
        List<class_1297> found = targets(selector);
        if (found.size() > 1) throw new IllegalArgumentException(selector + " names " + found.size() + " entities; one is needed");
        return found.get(0);
    }

    public static String label(class_1297 e) {
        return "#" + e.method_5628() + " " + class_7923.field_41177.method_10221(e.method_5864());
    }

    public static String pos(class_1297 e) {
        return num(e.method_23317()) + " " + num(e.method_23318()) + " " + num(e.method_23321());
    }

    private static String num(double d) {
        return String.format(Locale.ROOT, "%.2f", d).replaceAll("0$", "").replaceAll("\\.0$", ".0");
    }
}
