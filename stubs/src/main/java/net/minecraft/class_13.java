// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.pathing.PathNodeNavigator.
package net.minecraft;

public class class_13 {
    private final class_8 nodeMaker;
    public class_13(class_8 nodeMaker, int range) { this.nodeMaker = nodeMaker; } // range: a search's node budget; a straight line needs none
    // A straight line of block nodes from start toward target, each on the ground the node maker finds
    // (one step up, or down at most 3); it ends at the first node within `distance` (Manhattan) of the
    // target, before a blocked column, or after maxDistance blocks.
    public class_11 findPath(class_9316 context, class_2338 start, class_2338 target, float maxDistance, int distance) {
        java.util.List<class_9> nodes = new java.util.ArrayList<>();
        int x0 = start.method_10263(), z0 = start.method_10260(), y = start.method_10264();
        int dx = target.method_10263() - x0, dz = target.method_10260() - z0;
        int steps = Math.max(Math.abs(dx), Math.abs(dz));
        boolean reaches = false;
        class_9 first = new class_9(x0, y, z0);
        if (steps == 0 || first.method_21653(target) <= distance) { nodes.add(new class_9(x0, target.method_10264(), z0)); reaches = true; }
        for (int i = 1; i <= steps && !reaches; i++) {
            int x = x0 + (int) Math.round(dx * (double) i / steps), z = z0 + (int) Math.round(dz * (double) i / steps);
            if (Math.sqrt((double) (x - x0) * (x - x0) + (double) (z - z0) * (z - z0)) > maxDistance) break;
            Integer ground = this.groundAt(context, x, y, z);
            if (ground == null) break;
            y = ground;
            class_9 node = new class_9(x, y, z);
            nodes.add(node);
            reaches = node.method_21653(target) <= distance || (x == target.method_10263() && z == target.method_10260());
        }
        return new class_11(nodes, target, reaches);
    }
    private Integer groundAt(class_9316 context, int x, int y, int z) {
        class_7 type = this.nodeMaker.method_17(context, x, y, z);
        if (type == class_7.field_22) {
            return this.nodeMaker.method_17(context, x, y + 1, z) == class_7.field_22 ? null : y + 1;
        }
        for (int down = 0; down < 3 && type == class_7.field_7; down++) {
            y--;
            type = this.nodeMaker.method_17(context, x, y, z);
        }
        return y;
    }
}
