// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.gui.screen.Screen.
package net.minecraft;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_437 {
    /** Sets the screen up for the client at that scaled size; Fabric's AFTER_INIT follows. */
    public void init(class_310 client, int width, int height) {
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }
}
