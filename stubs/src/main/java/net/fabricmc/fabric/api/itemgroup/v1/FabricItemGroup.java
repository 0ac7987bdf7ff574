// Stand-in for Fabric API: creates item group builders outside the vanilla rows.
package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.class_1761;

public final class FabricItemGroup {
    private FabricItemGroup() {
    }

    /** A builder with no row and column -1, as modded groups are placed on later pages. */
    public static class_1761.class_7913 builder() {
        return class_1761.method_47307(null, -1);
    }
}
