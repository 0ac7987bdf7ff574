// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.block.AbstractBlock.
package net.minecraft;

public abstract class class_4970 {
    protected final float hardness;
    /** Solid blocks are full cubes: they collide, block movement and are opaque. */
    protected final boolean solid;
    protected final class_2498 soundGroup;

    protected class_4970(float hardness, boolean solid, class_2498 soundGroup) {
        this.hardness = hardness;
        this.solid = solid;
        this.soundGroup = soundGroup;
    }

    public float method_36555() { return hardness; } // getHardness

    public static abstract class class_4971 {
        private final class_2248 block;

        protected class_4971(class_2248 block) { this.block = block; }

        public boolean method_26164(class_6862 p0) { return block.id != null && p0.contains(block.id); } // isIn
        public class_2248 method_26204() { return block; } // getBlock
        /**
         * Side, shape, opacity and movement queries all follow the one solid flag here, a full
         * cube or nothing, while Minecraft uses each state's own shape and settings.
         */
        public boolean method_26206(class_1922 p0, class_2338 p1, class_2350 p2) { return block.solid; } // isSideSolidFullSquare
        public boolean method_26215() { return block.air; } // isAir
        public class_265 method_26220(class_1922 p0, class_2338 p1) { // getCollisionShape
            return block.solid ? new class_265(java.util.List.of(new class_238(0, 0, 0, 1, 1, 1))) : new class_265(java.util.List.of());
        }
        public boolean method_26225() { return block.solid; } // isOpaque
        public class_3610 method_26227() { return block.fluid; } // getFluidState
        public class_2498 method_26231() { return block.soundGroup; } // getSoundGroup
        public boolean method_27852(class_2248 p0) { return block == p0; } // isOf
        public boolean method_51366() { return block.solid; } // blocksMovement
        public boolean method_51367() { return block.solid; } // isSolid
        @Override public String toString() { return block.toString(); }
    }
}
