// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.predicate.entity.LootContextPredicate.
package net.minecraft;

/** The conditions of a predicate, kept as the plain data they were read from (no loot tables here). */
public class class_5258 {
    private final Object conditions;
    public class_5258(Object conditions) { this.conditions = conditions; }
    @Override public String toString() { return "LootContextPredicate" + conditions; }
}
