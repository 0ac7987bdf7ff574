// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.util.math.BlockBox.
package net.minecraft;

public class class_3341 {
    private final int minX, minY, minZ, maxX, maxY, maxZ;
    public class_3341(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = Math.min(minX, maxX); this.minY = Math.min(minY, maxY); this.minZ = Math.min(minZ, maxZ);
        this.maxX = Math.max(minX, maxX); this.maxY = Math.max(minY, maxY); this.maxZ = Math.max(minZ, maxZ);
    }
    public int method_35415() { return minX; } // getMinX
    public int method_35416() { return minY; } // getMinY
    public int method_35417() { return minZ; } // getMinZ
    public int method_35418() { return maxX; } // getMaxX
    public int method_35419() { return maxY; } // getMaxY
    public int method_35420() { return maxZ; } // getMaxZ
    public boolean method_14662(class_2382 p) { // contains
        return p.method_10263() >= minX && p.method_10263() <= maxX && p.method_10260() >= minZ && p.method_10260() <= maxZ
                && p.method_10264() >= minY && p.method_10264() <= maxY;
    }
    public class_2338 method_22874() { return new class_2338((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); } // getCenter
    @Override public String toString() { return "BlockBox[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
