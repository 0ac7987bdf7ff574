// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.sound.BlockSoundGroup.
package net.minecraft;

public class class_2498 {
    private final float volume, pitch;
    private final class_3414 stepSound;
    public class_2498(float volume, float pitch, class_3414 breakSound, class_3414 stepSound, class_3414 placeSound, class_3414 hitSound, class_3414 fallSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.stepSound = stepSound;
    }
    /** Break and step sounds; placing sounds as breaking, hitting and falling as stepping. */
    public class_2498(float volume, float pitch, class_3414 breakSound, class_3414 stepSound) { this(volume, pitch, breakSound, stepSound, breakSound, stepSound, stepSound); }
    public float method_10597() { return volume; } // getVolume
    public float method_10599() { return pitch; } // getPitch
    public class_3414 method_10594() { return stepSound; } // getStepSound
}
