// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.util.hit.HitResult.
package net.minecraft;

public abstract class class_239 {
    protected final class_243 field_1329; // pos
    protected class_239(class_243 pos) { this.field_1329 = pos; }
    public class_243 method_17784() { return field_1329; } // getPos
    public abstract class_239.class_240 method_17783(); // getType
    public enum class_240 {
        field_1333, field_1332, field_1331; // MISS, BLOCK, ENTITY
    }
}
