// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.sound.SoundEvent.
package net.minecraft;

public class class_3414 {
    private final class_2960 id;
    private final float fixedRange;
    private class_3414(class_2960 id, float fixedRange) { this.id = id; this.fixedRange = fixedRange; }
    public static class_3414 method_47908(class_2960 id) { return new class_3414(id, 0.0F); } // of
    public static class_3414 method_47909(class_2960 id, float range) { return new class_3414(id, range); } // of
    public class_2960 method_14833() { return id; } // getId
    public float method_43044(float volume) { return fixedRange > 0 ? fixedRange : volume > 1.0F ? 16.0F * volume : 16.0F; } // getDistanceToTravel
    @Override public String toString() { return id.toString(); }
}
