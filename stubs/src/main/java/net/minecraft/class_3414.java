// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.sound.SoundEvent.
package net.minecraft;

public class class_3414 {
    private final class_2960 id;
    /**
     * The range argument is dropped here, while Minecraft's sound event keeps its fixed range.
     */
    private class_3414(class_2960 id, float fixedRange) { this.id = id; }
    public static class_3414 method_47908(class_2960 id) { return new class_3414(id, 0.0F); } // of
    @Override public String toString() { return id.toString(); }
}
