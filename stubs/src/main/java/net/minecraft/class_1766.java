// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.item.MiningToolItem.
package net.minecraft;

public class class_1766 extends class_1792 {
    public static class_9285 method_57346(class_1832 p0, float p1, float p2) { return modifiers(p0, p1, p2); } // createAttributeModifiers
    static class_9285 modifiers(class_1832 material, float attackDamage, float attackSpeed) {
        return class_9285.field_49326
                .with(class_5134.field_23721, new class_1322(class_2960.method_60655("minecraft", "base_attack_damage"), attackDamage + material.method_8028(), class_1322.class_1323.field_6328), class_1304.field_6173)
                .with(class_5134.field_23723, new class_1322(class_2960.method_60655("minecraft", "base_attack_speed"), attackSpeed, class_1322.class_1323.field_6328), class_1304.field_6173);
    }
    /**
     * The tag is ignored here; in Minecraft it picks the blocks this tool mines well.
     */
    public class_1766(class_1832 material, class_6862<class_2248> effectiveBlocks, class_1792.class_1793 settings) {
        super(settings.maxDamageIfAbsent(material.method_8025()));
    }
}
