// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.world.RaycastContext.
package net.minecraft;

public class class_3959 {
    final class_243 start;
    final class_243 end;

    /**
     * Unlike Minecraft, this ignores shape type, fluid handling and entity.
     */
    public class_3959(class_243 start, class_243 end, class_3959.class_3960 shapeType, class_3959.class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
    }
    public enum class_242 {
        field_1348; // NONE
    }
    public enum class_3960 {
        field_17558; // COLLIDER
    }
}
