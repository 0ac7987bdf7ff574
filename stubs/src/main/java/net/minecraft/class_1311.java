// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.SpawnGroup.
package net.minecraft;

public enum class_1311 {
    field_6302("monster"), field_6294("creature"), field_17715("misc");
    /**
     * The name is dropped here; Minecraft stores it.
     */
    class_1311(String name) { }
}
