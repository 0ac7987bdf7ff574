// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.model.TexturedModelData.
package net.minecraft;

/** A model definition with the size of its texture. */
public class class_5607 {

    /**
     * Keeps neither the data nor the texture size, unlike Minecraft's.
     */
    private class_5607(class_5609 data, int width, int height) { }

    public static class_5607 method_32110(class_5609 p0, int p1, int p2) { return new class_5607(p0, p1, p2); } // of
}
