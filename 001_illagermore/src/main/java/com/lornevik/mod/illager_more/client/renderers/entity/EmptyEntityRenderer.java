/*
 * Renders nothing beyond what class_897 does by default, for entities that need a renderer but no
 * visible model.
 */
package com.lornevik.mod.illager_more.client.renderers.entity;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_897;

/**
 * Draws nothing, so the entity has no texture either.
 */
public class EmptyEntityRenderer<T extends class_1297> extends class_897<T> {

    public EmptyEntityRenderer(class_5617.class_5618 renderManager) {
        super(renderManager);
    }

    @Override
    public class_2960 method_3931(T entity) {
        // Returns null as the texture id; no model is drawn that would read it.
        return null;
    }
}
