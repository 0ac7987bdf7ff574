// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.util.math.GlobalPos.
package net.minecraft;

public record class_4208(class_5321<class_1937> dimension, class_2338 pos) {
}
