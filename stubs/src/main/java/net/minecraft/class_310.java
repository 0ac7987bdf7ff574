// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.MinecraftClient.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/** The client: its player (also the camera), the open screen, the item and entity renderers; nothing is drawn. */
public class class_310 {
    private static class_310 instance;
    public class_1297 field_1719; // cameraEntity
    public class_746 field_1724; // player
    private class_437 screen;
    private final class_918 itemRenderer = new class_918();
    private final class_759 heldItemRenderer = new class_759(itemRenderer);
    private final class_4599 bufferBuilders = new class_4599();
    private final class_898 entityRenderDispatcher = new class_898(this);

    /** The client playing as that player; from now on it is the instance. */
    public class_310(class_746 player) {
        field_1724 = player;
        field_1719 = player;
        instance = this;
    }

    public class_918 method_1480() { return itemRenderer; } // getItemRenderer
    public class_4599 method_22940() { return bufferBuilders; } // getBufferBuilders
    /** Singleplayer: the game is paused while a screen is open. */
    public boolean method_1493() { return screen != null; } // isPaused
    /** The client (none on the server start). */
    public static class_310 method_1551() { return instance; } // getInstance
    public class_759 getHeldItemRenderer() { return heldItemRenderer; }
    public class_898 getEntityRenderDispatcher() { return entityRenderDispatcher; }

    /** Opens a screen (null closes it); it is set up at the window's scaled size (427 x 240). */
    public void setScreen(class_437 screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    /** One client tick; it ends with Fabric's END_CLIENT_TICK. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
