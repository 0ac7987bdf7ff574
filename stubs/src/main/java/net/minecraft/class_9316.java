// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.pathing.PathContext.
package net.minecraft;

public class class_9316 {
    private final class_1937 world;
    public class_9316(class_1937 world, class_1308 entity) { this.world = world; } // entity: the mob the path is for
    public class_1937 method_57621() { return this.world; } // getWorld
}
