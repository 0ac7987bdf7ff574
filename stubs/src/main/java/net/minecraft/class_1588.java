// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.mob.HostileEntity.
package net.minecraft;

/**
 * No despawn-counter ticking or dark-spawn check here, unlike Minecraft's HostileEntity.
 */
public abstract class class_1588 extends class_1314 implements class_1569 {
    public static class_5132.class_5133 method_26918() { return class_1308.method_26828().method_26867(class_5134.field_23721); } // createHostileAttributes
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 5;
    }
    @Override
    public class_3419 method_5634() { return class_3419.field_15251; } // getSoundCategory
    @Override
    protected boolean method_23734() { return true; } // isDisallowedInPeaceful
}
