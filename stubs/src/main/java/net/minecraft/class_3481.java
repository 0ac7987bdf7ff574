// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.registry.tag.BlockTags.
package net.minecraft;

/**
 * Each tag's blocks are fixed in code here, while in Minecraft a tag key lists no blocks and its
 * members come from data packs as they load.
 */
public class class_3481 {
    public static final class_6862<class_2248> field_15503 = class_6862.vanilla(class_7924.field_41254, "leaves", "oak_leaves", "spruce_leaves", "birch_leaves", // LEAVES
            "jungle_leaves", "acacia_leaves", "dark_oak_leaves", "mangrove_leaves", "cherry_leaves", "azalea_leaves", "flowering_azalea_leaves");
    public static final class_6862<class_2248> field_29823 = class_6862.vanilla(class_7924.field_41254, "mineable/hoe", "hay_block", "sponge", "wet_sponge", // MINEABLE_WITH_HOE
            "target", "shroomlight", "nether_wart_block", "warped_wart_block", "dried_kelp_block", "moss_block", "sculk", "oak_leaves", "spruce_leaves",
            "birch_leaves", "jungle_leaves", "acacia_leaves", "dark_oak_leaves", "mangrove_leaves", "cherry_leaves", "azalea_leaves", "flowering_azalea_leaves");
    public static final class_6862<class_2248> field_17753 = class_6862.vanilla(class_7924.field_41254, "dragon_immune", "barrier", "bedrock", "end_portal", // DRAGON_IMMUNE
            "end_portal_frame", "end_gateway", "command_block", "repeating_command_block", "chain_command_block", "structure_block", "jigsaw", "moving_piston",
            "obsidian", "crying_obsidian", "end_stone", "iron_bars", "respawn_anchor", "reinforced_deepslate");
}
