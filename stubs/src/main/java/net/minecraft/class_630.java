// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.model.ModelPart.
package net.minecraft;

import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;

/** A model part: its pivot (in pixels, 16 to a block), its rotation (radians), visibility, cuboids and named children. */
public class class_630 {
    public float field_3654; // pitch
    public float field_3655; // pivotZ
    public float field_3656; // pivotY
    public float field_3657; // pivotX
    public boolean field_3665 = true; // visible
    public float field_3674; // roll
    public float field_3675; // yaw
    private final Map<String, class_630> children;

    public class_630(Map<String, class_630> children) {
        this.children = children;
    }

    /** Moves the matrix to the part's pivot and turns it by the part's rotation (Z, then Y, then X). */
    public void method_22703(class_4587 p0) { // rotate
        // Minecraft's ModelPart also scales by its x, y and z scale here; this stub has no scale.
        p0.method_22904(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
        if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
            p0.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
    }

    public class_630 method_32086(java.lang.String p0) { // getChild
        class_630 child = children.get(p0);
        if (child == null) throw new NoSuchElementException("Can't find part " + p0);
        return child;
    }
}
