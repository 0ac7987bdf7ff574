// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.EntityType.
package net.minecraft;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    /**
     * The player type gets a factory that builds a server player; in Minecraft this type's factory
     * gives null, so players are never made through it.
     */
    public static final class_1299<class_1657> field_6097 = register("player", class_1300.<class_1657>method_5903((t, w) -> new class_3222((class_3218) w), class_1311.field_17715).method_17687(0.6F, 1.8F).method_5901());
    public static final class_1299<class_1604> field_6105 = register("pillager", class_1300.<class_1604>method_5903(class_1604::new, class_1311.field_6302).method_17687(0.6F, 1.95F));
    public static final class_1299<class_1617.Evoker> field_6090 = register("evoker", class_1300.<class_1617.Evoker>method_5903(class_1617.Evoker::new, class_1311.field_6302).method_17687(0.6F, 1.95F));
    public static final class_1299<class_1543.Vindicator> field_6117 = register("vindicator", class_1300.<class_1543.Vindicator>method_5903(class_1543.Vindicator::new, class_1311.field_6302).method_17687(0.6F, 1.95F));
    public static final class_1299<class_1640> field_6145 = register("witch", class_1300.<class_1640>method_5903(class_1640::new, class_1311.field_6302).method_17687(0.6F, 1.95F));
    public static final class_1299<class_1634> field_6059 = register("vex", class_1300.<class_1634>method_5903(class_1634::new, class_1311.field_6302).method_17687(0.4F, 0.8F).method_19947());
    public static final class_1299<class_1439> field_6147 = register("iron_golem", class_1300.<class_1439>method_5903(class_1439::new, class_1311.field_17715).method_17687(1.4F, 2.7F));
    public static final class_1299<class_1669> field_6060 = register("evoker_fangs", class_1300.<class_1669>method_5903(class_1669::new, class_1311.field_17715).method_17687(0.5F, 0.8F));
    public static final class_1299<class_1295> field_6083 = register("area_effect_cloud", class_1300.<class_1295>method_5903(class_1295::new, class_1311.field_17715).method_17687(6.0F, 0.5F).method_19947());
    public static final class_1299<class_1542> field_6052 = register("item", class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25F, 0.25F));

    static {
        // Vanilla default attributes of the vanilla mobs above (mod types register theirs the same way).
        FabricDefaultAttributeRegistry.register(field_6097, class_1657.method_7352());
        FabricDefaultAttributeRegistry.register(field_6105, class_1588.method_26918().method_26868(class_5134.field_23719, 0.35).method_26868(class_5134.field_23716, 24.0).method_26868(class_5134.field_23721, 5.0).method_26868(class_5134.field_23717, 32.0));
        FabricDefaultAttributeRegistry.register(field_6090, class_1588.method_26918().method_26868(class_5134.field_23719, 0.5).method_26868(class_5134.field_23717, 12.0).method_26868(class_5134.field_23716, 24.0));
        FabricDefaultAttributeRegistry.register(field_6117, class_1588.method_26918().method_26868(class_5134.field_23719, 0.35).method_26868(class_5134.field_23717, 12.0).method_26868(class_5134.field_23716, 24.0).method_26868(class_5134.field_23721, 5.0));
        FabricDefaultAttributeRegistry.register(field_6145, class_1588.method_26918().method_26868(class_5134.field_23716, 26.0).method_26868(class_5134.field_23719, 0.25));
        FabricDefaultAttributeRegistry.register(field_6059, class_1588.method_26918().method_26868(class_5134.field_23716, 14.0).method_26868(class_5134.field_23721, 4.0));
        FabricDefaultAttributeRegistry.register(field_6147, class_1308.method_26828().method_26868(class_5134.field_23716, 100.0).method_26868(class_5134.field_23719, 0.25).method_26868(class_5134.field_23718, 1.0).method_26868(class_5134.field_23721, 15.0).method_26868(class_5134.field_47761, 1.0));
    }

    private final class_1299.class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final float width;
    private final float height;
    private final boolean fireImmune;
    private final boolean summonable;
    private final float[] passengerAttachments;

    private class_1299(class_1300<T> b) {
        this.factory = b.factory;
        this.spawnGroup = b.spawnGroup;
        this.width = b.width;
        this.height = b.height;
        this.fireImmune = b.fireImmune;
        this.summonable = b.summonable;
        this.passengerAttachments = b.passengerAttachments;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("minecraft", id), builder.method_5905(id));
    }

    public float method_17685() { return width; } // getWidth
    public float method_17686() { return height; } // getHeight
    public boolean method_20210(class_6862<class_1299<?>> tag) { return class_7923.field_41177.method_47983(this).method_40220(tag); } // isIn
    public java.lang.String method_35050() { // getUntranslatedName
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id == null ? "entity" : id.method_12832();
    }
    /**
     * Calls the factory at once; Minecraft first checks the type's feature flags against the world
     * and gives null for a disabled type.
     */
    public T method_5883(class_1937 world) { return factory.create(this, world); } // create
    public class_1311 method_5891() { return spawnGroup; } // getSpawnGroup
    public boolean method_5896() { return summonable; } // isSummonable
    public boolean isFireImmune() { return fireImmune; }
    /** The passenger seat heights given to the builder (null when none were). */
    public float[] passengerAttachments() { return passengerAttachments; }
    public java.lang.Class method_31794() { return class_1297.class; } // getBaseClass

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id == null ? "entity_type" : id.toString();
    }

    public static class class_1300<T extends class_1297> {
        private final class_1299.class_4049<T> factory;
        private final class_1311 spawnGroup;
        private float width = 0.6F, height = 1.8F;
        private boolean fireImmune;
        private boolean summonable = true;
        private float[] passengerAttachments;

        private class_1300(class_1299.class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        public class_1299.class_1300<T> method_17687(float p0, float p1) { width = p0; height = p1; return this; } // dimensions
        public class_1299.class_1300<T> method_19947() { fireImmune = true; return this; } // makeFireImmune
        /**
         * The range is ignored here; Minecraft's builder stores it as the type's tracking range.
         */
        public class_1299.class_1300<T> method_27299(int p0) { return this; } // maxTrackingRange
        public class_1299.class_1300<T> method_55689(float... p0) { passengerAttachments = p0.clone(); return this; } // passengerAttachments
        public class_1299.class_1300<T> method_5901() { summonable = false; return this; } // disableSummon
        public static <T extends class_1297> class_1300<T> method_5903(class_1299.class_4049<T> factory, class_1311 group) { return new class_1300<>(factory, group); } // create
        /**
         * The id is ignored here; in Minecraft it is used to look up the data-fixer type for the
         * entity.
         */
        public class_1299<T> method_5905(String id) { return new class_1299<>(this); } // build
        public class_1299<T> build() { return method_5905(null); }
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
