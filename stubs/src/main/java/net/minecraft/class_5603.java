// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.model.ModelTransform.
package net.minecraft;

/** A part's pivot (pixels) and rotation (radians). */
public class class_5603 {
    public static final class_5603 field_27701 = method_32090(0.0F, 0.0F, 0.0F); // NONE

    /**
     * Keeps none of its values; Minecraft's holds the pivot and the three angles.
     */
    private class_5603(float pivotX, float pivotY, float pivotZ, float pitch, float yaw, float roll) {
    }

    public static class_5603 method_32090(float p0, float p1, float p2) { return method_32091(p0, p1, p2, 0.0F, 0.0F, 0.0F); } // pivot
    public static class_5603 method_32091(float p0, float p1, float p2, float p3, float p4, float p5) { return new class_5603(p0, p1, p2, p3, p4, p5); } // of
}
