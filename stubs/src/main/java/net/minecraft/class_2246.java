// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.block.Blocks.
package net.minecraft;

public class class_2246 {
    private static final class_2498 STONE_SOUNDS = sounds("stone");
    private static final class_2498 GRASS_SOUNDS = sounds("grass");
    private static final class_2498 SNOW_SOUNDS = sounds("snow");

    public static final class_2248 field_10124 = register("air", new class_2248(0.0F, false, true, STONE_SOUNDS, class_3610.EMPTY)); // AIR
    public static final class_2248 field_10340 = register("stone", new class_2248(1.5F, true, STONE_SOUNDS)); // STONE
    public static final class_2248 field_10219 = register("grass_block", new class_2248(0.6F, true, GRASS_SOUNDS)); // GRASS_BLOCK
    public static final class_2248 field_10477 = register("snow", new class_2248(0.1F, false, SNOW_SOUNDS)); // SNOW (a layer)

    /**
     * Only sets the id; unlike Minecraft, the block is not added to the block registry.
     */
    private static class_2248 register(String path, class_2248 block) {
        block.id = class_2960.method_60655("minecraft", path);
        return block;
    }

    private static class_2498 sounds(String material) {
        return new class_2498(1.0F, 1.0F, class_3414.method_47908(class_2960.method_60655("minecraft", "block." + material + ".break")),
                class_3414.method_47908(class_2960.method_60655("minecraft", "block." + material + ".step")));
    }
}
