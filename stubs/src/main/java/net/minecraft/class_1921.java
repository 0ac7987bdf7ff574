// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.render.RenderLayer.
package net.minecraft;

/** A render layer: how a texture is drawn; reads as its name and texture, e.g. eyes(ns:textures/x.png). */
public class class_1921 {
    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) { this.name = name; this.texture = texture; }

    /**
     * Each call makes a new layer; the game caches one per texture.
     */
    public static class_1921 method_23026(class_2960 p0) { return new class_1921("eyes", p0); } // getEyes
    public static class_1921 method_23576(class_2960 p0) { return new class_1921("entity_cutout", p0); } // getEntityCutout
    public static class_1921 method_23578(class_2960 p0) { return new class_1921("entity_cutout_no_cull", p0); } // getEntityCutoutNoCull
    public static class_1921 method_23580(class_2960 p0) { return new class_1921("entity_translucent", p0); } // getEntityTranslucent
    public static class_1921 method_25448(class_2960 p0) { return new class_1921("armor_cutout_no_cull", p0); } // getArmorCutoutNoCull
    public static class_1921 method_27949() { return new class_1921("armor_entity_glint", null); } // getArmorEntityGlint

    @Override
    public String toString() { return texture == null ? name : name + "(" + texture + ")"; }
}
