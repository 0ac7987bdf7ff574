// Stand-in for Minecraft 1.21: net.minecraft.client.main.Main, the client start (the server start's world and console, plus the client entrypoints, a client and 'render').
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.loader.impl.launch.LoaderAgent;
import net.minecraft.class_1297;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_897;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.RenderLog;

/**
 * The client: the server start's world, player and console, with a client playing as that player (a screen is
 * opened at start and closed again, the client ticks with every world tick) and two more commands,
 * {@code render <target>}: draws each entity (the player with its armor and held items, and its own hands as it
 * sees them) and prints what was drawn, as RenderLog recorded it; and {@code inventory}, what the inventory key
 * opens: for a creative player each registered item group with its icon and the items its collector adds.
 */
public class Main extends net.minecraft.server.Main {
    /** Full block and sky light. */
    private static final int LIGHT = 0xF000F0;
    public final class_310 client;

    public Main() {
        client = new class_310((class_746) player);
        commands.put("render", Main::render);
        commands.put("inventory", Main::inventory);
        client.setScreen(new class_437());
        client.setScreen(null);
    }

    @Override
    protected class_3222 newPlayer() {
        return new class_746(world);
    }

    @Override
    protected void tickOnce() {
        super.tickOnce();
        client.tick();
    }

    /** Loads the mod (main and client entrypoints) and makes a client. */
    public static Main start() {
        LoaderAgent.launch(true);
        return new Main();
    }

    public static void main(String[] args) throws IOException {
        Main main = start();
        main.echo = true;
        main.println("Client started: player " + label(main.player) + " at " + pos(main.player)
                + ". Type commands, one a line ('render <target>' draws an entity, 'inventory' opens the inventory); 'stop' ends.");
        main.console(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void render(net.minecraft.server.Main m, String[] a) {
        if (a.length < 2) throw new IllegalArgumentException("Usage: render <target>");
        class_310 client = ((Main) m).client;
        for (class_1297 entity : m.targets(a[1])) {
            RenderLog.clear();
            class_4587 matrices = new class_4587();
            class_4597 consumers = client.method_22940().method_23000();
            client.getEntityRenderDispatcher().render(entity, 1.0F, matrices, consumers, LIGHT);
            if (entity == client.field_1724) client.getHeldItemRenderer().renderFirstPersonItems(client.field_1724, matrices, consumers, LIGHT);
            class_897 renderer = entity == client.field_1724 ? null : client.getEntityRenderDispatcher().getRenderer(entity);
            m.println("Rendered " + label(entity) + (renderer == null ? " as the player" : " with " + renderer.getClass().getSimpleName()
                    + (renderer instanceof GeoRenderer geo ? " (animation file " + geo.getGeoModel().getAnimationResource((GeoAnimatable) entity) + ")"
                    : " (texture " + renderer.method_3931(entity) + ")")));
            for (String line : RenderLog.drain()) m.println("  " + line);
        }
    }

    private static void inventory(net.minecraft.server.Main m, String[] a) {
        if (!m.player.method_7337()) {
            m.println("Survival inventory: it has no tabs");
            return;
        }
        for (class_1761 group : class_7923.field_44687) {
            List<class_1799> stacks = group.getDisplayStacks();
            m.println("Tab " + class_7923.field_44687.method_10221(group) + " named " + group.getDisplayName().getString()
                    + ", icon " + group.getIcon().method_7909() + ", " + stacks.size() + " items:");
            for (class_1799 stack : stacks) m.println("  " + stack.method_7909());
        }
    }
}
