/*
 * Seeds three weak, per-player maps when a screen begins initializing, reading the player from the
 * screen's Minecraft instance and moving its render state from 0 to 1.
 */
package com.lornevik.mod.illager_more.client;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "illager_additions", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientEventBus {
    /**
     * Weak keys let entries drop once a Player is otherwise unreferenced.
     */
    public static Map<Player, String> playerSpecialRender = new WeakHashMap<>();
    public static Map<Player, Integer> playerSpecialRenderState = new WeakHashMap<>();
    public static Map<Player, Integer> playerTimer = new WeakHashMap<>();
    public static void onScreenLoad(ScreenEvent.Init.Pre event) {
        event.getScreen();

        if (event.getScreen().getMinecraft().f_91074_!=null) {
            Player player = event.getScreen().getMinecraft().f_91074_;
            // putIfAbsent keeps existing values, so only a first-seen player gets these defaults.
            playerSpecialRender.putIfAbsent(player, "null");
            playerSpecialRenderState.putIfAbsent(player, 0);
            playerTimer.putIfAbsent(player,0);
            String type = playerSpecialRender.get(player);
            // Only state 0 becomes 1; other states are left alone.
            if(playerSpecialRenderState.get(player) == 0){
                playerSpecialRenderState.put(player, 1);
            }
        }
    }
}
