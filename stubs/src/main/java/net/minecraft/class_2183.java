// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.command.argument.EntityAnchorArgumentType.
package net.minecraft;

public class class_2183 {
    public enum class_2184 {
        field_9853, field_9851; // FEET, EYES
        /** The point of the entity this anchor stands for: its feet or its eyes. */
        public class_243 method_9302(class_1297 entity) { return this == field_9853 ? entity.method_19538() : entity.method_33571(); } // positionAt
    }
}
