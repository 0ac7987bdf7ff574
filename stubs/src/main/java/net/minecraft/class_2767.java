// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.network.packet.s2c.play.PlaySoundS2CPacket.
package net.minecraft;

/** A sound for one player: event, category, position (in 1/8 blocks), volume, pitch and seed. */
public class class_2767 implements class_2596<class_2602> {
    private final class_6880<class_3414> sound;
    private final class_3419 category;
    private final int fixedX, fixedY, fixedZ;
    private final float volume, pitch;
    /**
     * This stub drops the seed; the game's packet carries it to the client.
     */
    public class_2767(class_6880<class_3414> sound, class_3419 category, double x, double y, double z, float volume, float pitch, long seed) {
        this.sound = sound;
        this.category = category;
        this.fixedX = (int) (x * 8.0);
        this.fixedY = (int) (y * 8.0);
        this.fixedZ = (int) (z * 8.0);
        this.volume = volume;
        this.pitch = pitch;
    }
    public double method_11890() { return fixedX / 8.0F; } // getX
    public double method_11889() { return fixedY / 8.0F; } // getY
    public double method_11893() { return fixedZ / 8.0F; } // getZ
    @Override public String toString() {
        return "PlaySoundS2CPacket[" + sound.comp_349() + " " + category + " at " + method_11890() + " " + method_11889() + " " + method_11893() + " volume " + volume + " pitch " + pitch + "]";
    }
}
