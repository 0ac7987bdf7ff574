// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ExperienceOrbEntity.
package net.minecraft;

/** An orb worth some experience; it lies where it was dropped and goes after five minutes. */
public class class_1303 extends class_1297 {
    public static final class_1299<class_1303> TYPE = class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("minecraft", "experience_orb"),
            class_1299.class_1300.<class_1303>method_5903(class_1303::new, class_1311.field_17715).method_17687(0.5F, 0.5F).method_5905("experience_orb"));
    private int amount;

    protected class_1303(class_1299<? extends class_1303> type, class_1937 world) { super(type, world); }

    /** Drops one orb worth the amount at the position. */
    public static void method_31493(class_3218 p0, class_243 p1, int p2) { // spawn
        if (p2 <= 0) return;
        // One orb only; Minecraft splits larger amounts into several orbs.
        class_1303 orb = new class_1303(TYPE, p0);
        orb.amount = p2;
        orb.method_33574(p1);
        p0.method_8649(orb);
    }

    @Override
    public void method_5773() { // tick
        super.method_5773();
        if (field_6012 >= 6000) method_31472();
    }

    @Override
    protected void method_5652(class_2487 nbt) { nbt.method_10569("Value", amount); } // writeCustomDataToNbt

    @Override
    protected void method_5749(class_2487 nbt) { amount = nbt.method_10550("Value"); } // readCustomDataFromNbt
}
