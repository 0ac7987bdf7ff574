// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.render.entity.feature.FeatureRendererContext.
package net.minecraft;

public interface class_3883<T extends class_1297, M extends class_583<T>> {
    class_2960 method_3931(T p0); // getTexture
}
