// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.structure.SimpleStructurePiece.
package net.minecraft;

/** A piece placed from a template at a position; placing it hands each data marker to handleMetadata. */
public abstract class class_3470 extends class_3443 {
    protected final String templateIdString;
    protected final class_3485.Template template;
    protected final class_2338 pos;
    protected final class_3341 boundingBox;

    public class_3470(class_3773 type, int length, class_3485 manager, class_2960 id, String template, class_3492 placement, class_2338 pos) {
        this.templateIdString = template;
        this.template = manager.getTemplate(id);
        this.pos = pos;
        this.boundingBox = new class_3341(pos.method_10263(), pos.method_10264(), pos.method_10260(),
                pos.method_10263() + this.template.sizeX() - 1, pos.method_10264() + this.template.sizeY() - 1, pos.method_10260() + this.template.sizeZ() - 1);
    }

    /**
     * Places the piece: each data marker of its template goes to handleMetadata at its world
     * position, and what that spawned is printed.
     */
    public void generate(class_5425 world, class_5819 random) {
        class_3218 server = world.method_8410();
        // Unlike Minecraft, no template blocks are placed here: only the markers are handled, and
        // what they spawned is printed.
        for (class_3485.Marker marker : template.markers()) {
            class_2338 at = pos.method_10069(marker.pos().method_10263(), marker.pos().method_10264(), marker.pos().method_10260());
            java.util.Set<class_1297> before = new java.util.HashSet<>(server.getEntities());
            method_15026(marker.metadata(), at, world, random, boundingBox);
            StringBuilder spawned = new StringBuilder();
            for (class_1297 e : server.getEntities()) {
                if (!before.contains(e)) spawned.append(spawned.length() == 0 ? "" : ", ").append(class_7923.field_41177.method_10221(e.method_5864())).append(" #").append(e.method_5628());
            }
            server.print(String.format(java.util.Locale.ROOT, "[structure] %s marker \"%s\" at %d %d %d -> %s", templateIdString, marker.metadata(),
                    at.method_10263(), at.method_10264(), at.method_10260(), spawned.length() == 0 ? "nothing" : spawned));
        }
    }

    protected abstract void method_15026(String metadata, class_2338 pos, class_5425 world, class_5819 random, class_3341 boundingBox); // handleMetadata
}
