// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.util.TypeFilter.
package net.minecraft;

public interface class_5575<B, T extends B> {
    Class<? extends B> method_31794(); // getBaseClass
}
