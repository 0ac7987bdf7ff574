// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.util.shape.VoxelShape.
package net.minecraft;

import java.util.List;

/** A shape made of boxes (block-local coordinates). */
public class class_265 {
    private final List<class_238> boxes;
    public class_265(List<class_238> boxes) { this.boxes = List.copyOf(boxes); }
    public List<class_238> method_1090() { return boxes; } // getBoundingBoxes
    public boolean method_1110() { return boxes.isEmpty(); } // isEmpty
    public double method_1105(class_2350.class_2351 axis) { // getMax
        double max = Double.NEGATIVE_INFINITY;
        for (class_238 b : boxes) max = Math.max(max, axis.method_10173(b.field_1320, b.field_1325, b.field_1324));
        return max;
    }
}
