// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.mob.WitchEntity.
package net.minecraft;

/** The witch; on the stand-in it keeps to looking around (no potion throwing). */
public class class_1640 extends class_3763 implements class_1603 {
    protected class_1640(class_1299<? extends class_1640> type, class_1937 world) { super(type, world); }

    @Override
    protected void method_5959() {
        field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0F));
        field_6201.method_6277(9, new class_1376(this));
    }
}
