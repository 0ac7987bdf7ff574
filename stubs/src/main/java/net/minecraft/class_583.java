// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.render.entity.model.EntityModel.
package net.minecraft;

public abstract class class_583<T extends class_1297> {
    public float field_3447; // handSwingProgress
    public boolean field_3449; // riding
    /** Poses the parts for the entity: limb swing (angle, amount), age in ticks, head yaw and pitch in degrees. */
    public abstract void method_2819(T p0, float p1, float p2, float p3, float p4, float p5); // setAngles
}
