// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.render.model.json.ModelTransformation.
package net.minecraft;

public class class_809 {
}
