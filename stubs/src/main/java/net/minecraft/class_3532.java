// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.util.math.MathHelper.
package net.minecraft;

/**
 * Here sin, cos and atan2 are computed exactly, while Minecraft's take them from lookup tables, so
 * its results can differ slightly.
 */
public class class_3532 {
    public static float method_15374(float x) { return (float) Math.sin(x); } // sin
    public static float method_15362(float x) { return (float) Math.cos(x); } // cos
    public static float method_15355(float x) { return (float) Math.sqrt(x); } // sqrt
    public static int method_15375(float x) { return (int) Math.floor(x); } // floor
    public static int method_15357(double x) { return (int) Math.floor(x); } // floor
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); } // clamp
    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); } // clamp
    public static double method_15349(double y, double x) { return Math.atan2(y, x); } // atan2
    public static float method_15393(float deg) { // wrapDegrees
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
    public static double method_15338(double deg) { // wrapDegrees
        double d = deg % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }
    public static float method_15381(float start, float end) { return method_15393(end - start); } // subtractAngles
    public static float method_20306(float value, float mean, float delta) { // clampAngle
        float diff = method_15363(method_15381(value, mean), -delta, delta);
        return mean - diff;
    }
    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); } // lerp
    public static float method_32750(class_5819 random, float min, float max) { return random.method_43057() * (max - min) + min; } // nextBetween
}
