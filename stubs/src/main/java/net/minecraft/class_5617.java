// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.render.entity.EntityRendererFactory.
package net.minecraft;

public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5617.class_5618 context);
    /** What a renderer is made with: the client's entity render dispatcher. */
    public static class class_5618 {
        private final class_898 dispatcher;
        public class_5618(class_898 dispatcher) { this.dispatcher = dispatcher; }
        public class_898 getRenderDispatcher() { return dispatcher; }
    }
}
