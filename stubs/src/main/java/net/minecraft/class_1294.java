// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.effect.StatusEffects.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5904 = register("speed", new class_1291(class_4081.field_18271, 0x33EBFF)
            .method_5566(class_5134.field_23719, class_2960.method_60655("minecraft", "effect.speed"), 0.2, class_1322.class_1323.field_6331));
    public static final class_6880<class_1291> field_5909 = register("slowness", new class_1291(class_4081.field_18272, 0x8BAFE0)
            .method_5566(class_5134.field_23719, class_2960.method_60655("minecraft", "effect.slowness"), -0.15, class_1322.class_1323.field_6331));
    /**
     * Carries no modifier in this stub, unlike Minecraft, where mining fatigue also lowers attack
     * speed.
     */
    public static final class_6880<class_1291> field_5901 = register("mining_fatigue", new class_1291(class_4081.field_18272, 0x4A4217));
    public static final class_6880<class_1291> field_5916 = register("nausea", new class_1291(class_4081.field_18272, 0x551D4A));
    public static final class_6880<class_1291> field_5907 = register("resistance", new class_1291(class_4081.field_18271, 0x9146F0));
    public static final class_6880<class_1291> field_5905 = register("invisibility", new class_1291(class_4081.field_18271, 0xF6F6F6));
    public static final class_6880<class_1291> field_5919 = register("blindness", new class_1291(class_4081.field_18272, 0x1F1F23));
    public static final class_6880<class_1291> field_5911 = register("weakness", new class_1291(class_4081.field_18272, 0x484D48)
            .method_5566(class_5134.field_23721, class_2960.method_60655("minecraft", "effect.weakness"), -4.0, class_1322.class_1323.field_6328));
    public static final class_6880<class_1291> field_5920 = register("wither", new class_1291(class_4081.field_18272, 0x736156) {
        @Override
        public boolean method_5552(int duration, int amplifier) {
            int rate = 40 >> amplifier;
            return rate <= 0 || duration % rate == 0;
        }

        @Override
        public boolean method_5572(class_1309 entity, int amplifier) {
            entity.method_5643(entity.method_48923().method_48832(), 1.0F);
            return true;
        }
    });
    /**
     * A plain effect in this stub with no max-absorption modifier, unlike Minecraft, where
     * absorption raises the entity's absorption cap.
     */
    public static final class_6880<class_1291> field_5898 = register("absorption", new class_1291(class_4081.field_18271, 0x2552A5));
    public static final class_6880<class_1291> field_16595 = register("bad_omen", new class_1291(class_4081.field_18273, 0x0B6138));

    private static class_6880<class_1291> register(String id, class_1291 effect) {
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60655("minecraft", id), effect);
    }
}
