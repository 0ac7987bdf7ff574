// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.util.math.RotationAxis.
package net.minecraft;

public interface class_7833 {
    class_7833 field_40714 = rad -> new org.joml.Quaternionf().rotationX(rad); // POSITIVE_X
    class_7833 field_40716 = rad -> new org.joml.Quaternionf().rotationY(rad); // POSITIVE_Y
    class_7833 field_40718 = rad -> new org.joml.Quaternionf().rotationZ(rad); // POSITIVE_Z
    org.joml.Quaternionf rotation(float radians);
    default org.joml.Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
