// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.util.math.BlockPos.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) { super(x, y, z); }
    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); } // add
    public class_2338 method_10084() { return method_10069(0, 1, 0); } // up
    public class_2338 method_10074() { return method_10069(0, -1, 0); } // down
    public static class_2338 method_49637(double x, double y, double z) { // ofFloored
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }
    public static class_2338 method_49638(class_2374 p) { return method_49637(p.method_10216(), p.method_10214(), p.method_10215()); } // ofFloored
    /** Every position of the box between the corners (x fastest, then y, then z). */
    public static Iterable<class_2338> method_10094(int x1, int y1, int z1, int x2, int y2, int z2) { // iterate
        // Builds a list of new positions up front, unlike Minecraft, whose iterator reuses one
        // mutable position.
        List<class_2338> out = new ArrayList<>();
        for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++)
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) out.add(new class_2338(x, y, z));
        return out;
    }
    public static java.util.stream.Stream<class_2338> method_29715(class_238 box) { // stream
        Iterable<class_2338> it = method_10094(class_3532.method_15357(box.field_1323), class_3532.method_15357(box.field_1322), class_3532.method_15357(box.field_1321),
                class_3532.method_15357(box.field_1320), class_3532.method_15357(box.field_1325), class_3532.method_15357(box.field_1324));
        return java.util.stream.StreamSupport.stream(it.spliterator(), false);
    }
    public static class class_2339 extends class_2338 {
        public class_2339(double x, double y, double z) { super((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
        public class_2338.class_2339 method_10103(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; } // set
        public class_2338.class_2339 method_10100(int dx, int dy, int dz) { return method_10103(x + dx, y + dy, z + dz); } // move
        public class_2338.class_2339 method_10098(class_2350 d) { return method_10100(d.method_10148(), d.method_10164(), d.method_10165()); } // move
    }
}
