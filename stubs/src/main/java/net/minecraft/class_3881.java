// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.render.entity.model.ModelWithArms.
package net.minecraft;

public interface class_3881 {
    /** Moves the matrix to the arm, for an item held in that arm. */
    void method_2803(class_1306 p0, class_4587 p1); // setArmAngle
}
