// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.util.math.Box.
package net.minecraft;

public class class_238 {
    public final double field_1320; // maxX
    public final double field_1321; // minZ
    public final double field_1322; // minY
    public final double field_1323; // minX
    public final double field_1324; // maxZ
    public final double field_1325; // maxY
    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        field_1323 = Math.min(x1, x2); field_1322 = Math.min(y1, y2); field_1321 = Math.min(z1, z2);
        field_1320 = Math.max(x1, x2); field_1325 = Math.max(y1, y2); field_1324 = Math.max(z1, z2);
    }
    public class_238(class_2338 pos) { this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1); }
    public class_238(class_243 a, class_243 b) { this(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350); }
    public class_243 method_1005() { return new class_243((field_1323 + field_1320) / 2, (field_1322 + field_1325) / 2, (field_1321 + field_1324) / 2); } // getCenter
    public double method_17939() { return field_1320 - field_1323; } // getLengthX
    public double method_17940() { return field_1325 - field_1322; } // getLengthY
    public double method_17941() { return field_1324 - field_1321; } // getLengthZ
    public double method_995() { return (method_17939() + method_17940() + method_17941()) / 3.0; } // getAverageSideLength
    public boolean method_1008(double x, double y, double z) { // contains
        return x >= field_1323 && x < field_1320 && y >= field_1322 && y < field_1325 && z >= field_1321 && z < field_1324;
    }
    public boolean method_1006(class_243 p) { return method_1008(p.field_1352, p.field_1351, p.field_1350); } // contains
    public boolean method_1003(double x1, double y1, double z1, double x2, double y2, double z2) { // intersects
        return field_1323 < x2 && field_1320 > x1 && field_1322 < y2 && field_1325 > y1 && field_1321 < z2 && field_1324 > z1;
    }
    public boolean method_994(class_238 b) { return method_1003(b.field_1323, b.field_1322, b.field_1321, b.field_1320, b.field_1325, b.field_1324); } // intersects
    public class_238 method_1009(double x, double y, double z) { // expand
        return new class_238(field_1323 - x, field_1322 - y, field_1321 - z, field_1320 + x, field_1325 + y, field_1324 + z);
    }
    public class_238 method_1014(double d) { return method_1009(d, d, d); } // expand
    public class_238 method_989(double x, double y, double z) { // offset
        return new class_238(field_1323 + x, field_1322 + y, field_1321 + z, field_1320 + x, field_1325 + y, field_1324 + z);
    }
    public class_238 method_996(class_2338 p) { return method_989(p.method_10263(), p.method_10264(), p.method_10260()); } // offset
    public class_238 method_997(class_243 v) { return method_989(v.field_1352, v.field_1351, v.field_1350); } // offset
    public class_238 method_991(class_238 b) { // union
        return new class_238(Math.min(field_1323, b.field_1323), Math.min(field_1322, b.field_1322), Math.min(field_1321, b.field_1321),
                Math.max(field_1320, b.field_1320), Math.max(field_1325, b.field_1325), Math.max(field_1324, b.field_1324));
    }
    @Override public String toString() {
        return "AABB[" + field_1323 + ", " + field_1322 + ", " + field_1321 + "] -> [" + field_1320 + ", " + field_1325 + ", " + field_1324 + "]";
    }
}
