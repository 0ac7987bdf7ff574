package com.lornevik.mod.illager_more;

import com.lornevik.mod.illager_more.client.ModEntityRenderers;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_1657;

@Environment(EnvType.CLIENT)
public class IllagerAdditionsClient implements ClientModInitializer {

    // Player special render tracking
    public static Map<class_1657, String> playerSpecialRender = new WeakHashMap<>();
    /**
     * These maps are keyed weakly by player object, so an entry goes away once its player is no
     * longer referenced elsewhere.
     */
    public static Map<class_1657, Integer> playerSpecialRenderState = new WeakHashMap<>();
    public static Map<class_1657, Integer> playerTimer = new WeakHashMap<>();

    @Override
    public void onInitializeClient() {
        IllagerAdditionsMod.LOGGER.info("Initializing Illager Additions Client");

        // Register entity renderers
        ModEntityRenderers.register();
        ModEntityRenderers.registerArmorRenderers();

        // Register client-side events
        registerClientEvents();

        IllagerAdditionsMod.LOGGER.info("Illager Additions Client initialization complete!");
    }

    private void registerClientEvents() {
        // Handle player special render on screen init
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (client.field_1724 != null) {
                class_1657 player = client.field_1724;
                // Defaults are put in before the reads below, so the get calls never return null
                // for the local player.
                playerSpecialRender.putIfAbsent(player, "null");
                playerSpecialRenderState.putIfAbsent(player, 0);
                playerTimer.putIfAbsent(player, 0);

                String type = playerSpecialRender.get(player);

                // Mark the render state as initialized
                if (playerSpecialRenderState.get(player) == 0) {
                    playerSpecialRenderState.put(player, 1);
                }
            }
        });

        // Count client ticks per player
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 != null) {
                class_1657 player = client.field_1724;
                // Counts ticks only while a local player exists.
                playerTimer.put(player, playerTimer.getOrDefault(player, 0) + 1);
            }
        });
    }
}
