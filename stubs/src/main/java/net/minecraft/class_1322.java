// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.attribute.EntityAttributeModifier.
package net.minecraft;

public class class_1322 {
    private final class_2960 id;
    private final double value;
    private final class_1322.class_1323 operation;

    public class_1322(class_2960 id, double value, class_1322.class_1323 operation) {
        this.id = id;
        this.value = value;
        this.operation = operation;
    }

    /** The 1.20 form: the UUID becomes the id (the name is only a label there). */
    public class_1322(java.util.UUID uuid, String name, double value, class_1322.class_1323 operation) {
        this(class_2960.method_60655("minecraft", uuid.toString()), value, operation);
    }

    public class_2960 comp_2447() { return id; } // id
    public double comp_2449() { return value; } // value
    public class_1322.class_1323 comp_2450() { return operation; } // operation

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1322 m && m.id.equals(id) && m.value == value && m.operation == operation;
    }

    @Override
    public int hashCode() { return id.hashCode(); }

    public enum class_1323 {
        field_6328, field_6330, field_6331; // ADD_VALUE, ADD_MULTIPLIED_BASE, ADD_MULTIPLIED_TOTAL
    }
}
