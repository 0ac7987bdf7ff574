// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.component.type.AttributeModifiersComponent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/** An item's attribute modifiers: (attribute, modifier, slot) entries. */
public final class class_9285 {
    public static final class_9285 field_49326 = new class_9285(List.of()); // DEFAULT
    private final List<Entry> modifiers;
    private class_9285(List<Entry> modifiers) { this.modifiers = List.copyOf(modifiers); }
    /** A copy with the entry added (an entry with the same attribute and modifier id is replaced). */
    public class_9285 with(class_6880<class_1320> attribute, class_1322 modifier, class_1304 slot) {
        List<Entry> list = new ArrayList<>();
        for (Entry e : modifiers) if (!(e.attribute().equals(attribute) && e.modifier().comp_2447().equals(modifier.comp_2447()))) list.add(e);
        list.add(new Entry(attribute, modifier, slot));
        return new class_9285(list);
    }
    public void method_57482(class_1304 slot, BiConsumer<class_6880<class_1320>, class_1322> consumer) { // applyModifiers
        for (Entry e : modifiers) if (e.slot() == slot) consumer.accept(e.attribute(), e.modifier());
    }
    public record Entry(class_6880<class_1320> attribute, class_1322 modifier, class_1304 slot) { }
}
