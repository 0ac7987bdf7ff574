// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.goal.RevengeGoal.
package net.minecraft;

public class class_1399 extends class_1405 {
    private static final class_4051 VALID_AVOIDABLES = class_4051.method_36625().method_18424();
    private final Class<?>[] noRevengeTypes;
    private Class<?>[] noHelpTypes;
    private boolean groupRevenge;
    private int lastAttackedTime;
    // setGroupRevenge: on start, nearby mobs of this mob's class without a target (other than the listed
    // classes) also turn on the attacker
    public class_1399 method_6318(Class<?>... noHelpTypes) { this.groupRevenge = true; this.noHelpTypes = noHelpTypes; return this; }
    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        super(mob, true);
        this.noRevengeTypes = noRevengeTypes;
        this.method_6265(java.util.EnumSet.of(class_1352.class_4134.field_18408));
    }
    // canStart: a hit since the one handled last, by an attacker the mob may target and whose class isn't
    // excluded
    public boolean method_6264() {
        class_1309 attacker = this.field_6660.method_6065();
        if (attacker == null || this.field_6660.method_6117() == this.lastAttackedTime) return false;
        // Vanilla also refuses a player attacker while the universalAnger game rule is on; this
        // stub never checks it.
        for (Class<?> c : this.noRevengeTypes) if (c.isAssignableFrom(attacker.getClass())) return false;
        return this.method_6328(attacker, VALID_AVOIDABLES);
    }
    public void method_6269() {
        class_1308 mob = this.field_6660;
        class_1309 attacker = mob.method_6065();
        mob.method_5980(attacker);
        this.target = mob.method_5968();
        this.lastAttackedTime = mob.method_6117();
        this.maxTimeWithoutVisibility = 300;
        if (this.groupRevenge) this.callSameTypeForRevenge(attacker);
        super.method_6269();
    }
    private void callSameTypeForRevenge(class_1309 attacker) {
        class_1308 mob = this.field_6660;
        double d = this.method_6326();
        class_238 box = new class_238(mob.method_23317(), mob.method_23318(), mob.method_23321(), mob.method_23317(), mob.method_23318(), mob.method_23321()).method_1009(d, 10.0, d);
        for (class_1308 other : mob.method_37908().method_8390(mob.getClass(), box, e -> !e.method_7325())) {
            if (other == mob || other.method_5968() != null || attacker == null || other.method_5722(attacker)) continue;
            boolean excluded = false;
            if (this.noHelpTypes != null) for (Class<?> c : this.noHelpTypes) if (other.getClass() == c) excluded = true;
            if (!excluded) other.method_5980(attacker);
        }
    }
}
