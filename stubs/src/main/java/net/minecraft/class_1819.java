// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.item.ShieldItem.
package net.minecraft;

/** Used, it is held up (blocking) until released; LivingEntity counts it as blocking after 5 ticks of use. */
public class class_1819 extends class_1792 implements class_5151 {
    public class_1304 method_7685() { return class_1304.field_6171; } // getSlotType
    public class_1819(class_1792.class_1793 settings) { super(settings); }
    @Override public class_1271 method_7836(class_1937 world, class_1657 user, class_1268 hand) { // use
        user.method_6019(hand);
        return class_1271.method_22428(user.method_5998(hand));
    }
    @Override public int method_7881(class_1799 stack, class_1309 user) { return 72000; } // getMaxUseTime
    @Override public class_1839 method_7853(class_1799 stack) { return class_1839.field_8949; } // getUseAction
}
