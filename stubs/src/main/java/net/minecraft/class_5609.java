// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.model.ModelData.
package net.minecraft;

/** A model definition: the root part, to which the parts are added. */
public class class_5609 {
    private final class_5610 root = new class_5610(class_5606.method_32108(), class_5603.field_27701);

    public class_5610 method_32111() { return root; } // getRoot
}
