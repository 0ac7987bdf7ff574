// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.effect.StatusEffectInstance.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles;
    private boolean showIcon;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(effect, duration, amplifier, ambient, showParticles, showParticles);
    }
    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = effect;
        this.duration = duration;
        this.amplifier = Math.max(0, Math.min(255, amplifier));
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public int method_5578() { return amplifier; } // getAmplifier
    public class_6880 method_5579() { return type; } // getEffectType
    public int method_5584() { return duration; } // getDuration
    public boolean method_48559() { return duration == -1; } // isInfinite

    /** Takes over a stronger or (same level) longer instance of the same effect; true when anything changed. */
    public boolean method_5590(class_1293 that) { // upgrade
        boolean changed = false;
        // No hidden effect is kept in this stub: Minecraft stores the weaker but longer instance
        // under a stronger one and returns to it when the stronger runs out.
        if (that.amplifier > amplifier) {
            amplifier = that.amplifier;
            duration = that.duration;
            changed = true;
        } else if (that.amplifier == amplifier && !method_48559() && (that.method_48559() || that.duration > duration)) {
            duration = that.duration;
            changed = true;
        }
        if (that.ambient != ambient || that.showParticles != showParticles || that.showIcon != showIcon) {
            ambient = that.ambient;
            showParticles = that.showParticles;
            showIcon = that.showIcon;
            changed = true;
        }
        return changed;
    }

    /** One tick: applies the effect when its rate says so and counts down; false once it is over. */
    public boolean method_5585(class_1309 entity, Runnable onEnd) { // update
        // onEnd never runs here, since there is no hidden effect to fall back to.
        if (duration == 0) return false;
        if (type.comp_349().method_5552(duration, amplifier) && !type.comp_349().method_5572(entity, amplifier)) {
            duration = 0;
            return false;
        }
        if (duration > 0) duration--;
        return duration != 0;
    }

    public String toString() {
        return type.comp_349() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + (method_48559() ? "infinite" : duration);
    }
}
