// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.structure.WoodlandMansionGenerator.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out a small woodland mansion: a handful of room pieces side by side, whose templates carry the
 * vanilla data markers ("Mage", "Warrior", "Chest", "Group of Allays").
 */
public class class_3471 {
    /**
     * This layout is fixed, whereas Minecraft lays out mansion rooms at random on a grid.
     */
    private static final Object[][] LAYOUT = {
        // template, offset x, offset z, size x, size z, markers (name, x, z)...
        {"entrance", 0, 0, 9, 9, "Warrior", 3, 4, "Warrior", 5, 4},
        {"1x1_a1", 9, 0, 8, 8, "Mage", 4, 4},
        {"1x2_b1", 0, 9, 8, 16, "Warrior", 3, 3, "Chest", 1, 12},
        {"2x2_a1", 9, 9, 16, 16, "Mage", 8, 8, "Warrior", 4, 11},
        {"1x1_b1", 17, 0, 8, 8, "Group of Allays", 4, 4},
    };

    /** The template manager holding the mansion's templates. */
    public static class_3485 createTemplates() {
        class_3485 manager = new class_3485();
        for (Object[] room : LAYOUT) {
            List<class_3485.Marker> markers = new ArrayList<>();
            for (int i = 5; i < room.length; i += 3) {
                markers.add(new class_3485.Marker(new class_2338((Integer) room[i + 1], 0, (Integer) room[i + 2]), (String) room[i]));
            }
            manager.register(templateId((String) room[0]), new class_3485.Template((Integer) room[3], 7, (Integer) room[4], markers));
        }
        return manager;
    }

    static class_2960 templateId(String name) { return class_2960.method_60655("minecraft", "woodland_mansion/" + name); }

    /** The mansion's pieces with their corner at pos (pos's y is the floor the mobs stand on). */
    public static List<class_3480> addPieces(class_3485 manager, class_2338 pos) {
        List<class_3480> pieces = new ArrayList<>();
        for (Object[] room : LAYOUT) {
            pieces.add(new class_3480(manager, (String) room[0], pos.method_10069((Integer) room[1], 0, (Integer) room[2]), null));
        }
        return pieces;
    }

    /** Builds the mansion at pos in the world: every piece is placed (and its markers handled). */
    public static List<class_3480> place(class_3218 world, class_2338 pos) {
        List<class_3480> pieces = addPieces(createTemplates(), pos);
        for (class_3480 piece : pieces) piece.generate(world, world.field_9229);
        return pieces;
    }

    public static class class_3480 extends class_3470 {
        /**
         * Rotation is ignored here; Minecraft rotates each mansion piece.
         */
        public class_3480(class_3485 manager, String template, class_2338 pos, Object rotation) {
            super(class_3773.MANSION, 0, manager, templateId(template), template, new class_3492(), pos);
        }

        /** Mage: an evoker; Warrior: a vindicator (persistent, set up as a structure spawn); the marker turns to air. */
        @Override
        protected void method_15026(String metadata, class_2338 pos, class_5425 world, class_5819 random, class_3341 boundingBox) { // handleMetadata
            class_1299<? extends class_1308> type = switch (metadata) {
                case "Mage" -> class_1299.field_6090;
                case "Warrior" -> class_1299.field_6117;
                default -> null; // chests and allays: the stand-in has no loot tables and no allays
            };
            class_1308 mob = type == null ? null : type.method_5883(world.method_8410());
            if (mob == null) return;
            mob.method_5971();
            mob.method_5725(pos, 0.0F, 0.0F);
            mob.method_5943(world, world.method_8404(mob.method_24515()), class_3730.field_16474, null);
            world.method_30771(mob);
            world.method_8652(pos, class_2246.field_10124.method_9564(), 2);
        }
    }
}
