// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.mob.IllagerEntity.
package net.minecraft;

public abstract class class_1543 extends class_3763 {
    protected class_1543(class_1299<? extends class_1543> type, class_1937 world) { super(type, world); }

    public class_1543.class_1544 method_6990() { return class_1544.field_7207; } // getState
    @Override
    public class_1310 method_6046() { return class_1310.field_6291; } // getGroup

    /** The vanilla illagers' team rule: any illager is a teammate while neither is on a scoreboard team. */
    static boolean illagerTeammate(class_1297 self, class_1297 other) {
        return other instanceof class_1309 living && living.method_6046() == class_1310.field_6291
                && self.method_5781() == null && other.method_5781() == null;
    }

    /** The vanilla hostile targets of an illager: who hurt it (calling raiders for help), players, villagers, iron golems. */
    static void addIllagerTargets(class_1543 illager) {
        illager.field_6185.method_6277(1, new class_1399(illager, class_3763.class).method_6318());
        illager.field_6185.method_6277(2, new class_1400<>(illager, class_1657.class, true));
        illager.field_6185.method_6277(3, new class_1400<>(illager, class_3988.class, false));
        illager.field_6185.method_6277(3, new class_1400<>(illager, class_1439.class, true));
        illager.field_6201.method_6277(8, new class_1394(illager, 0.6));
        illager.field_6201.method_6277(9, new class_1361(illager, class_1657.class, 3.0F, 1.0F));
        illager.field_6201.method_6277(10, new class_1361(illager, class_1308.class, 8.0F));
    }

    public enum class_1544 {
        field_7207, field_7211, field_7212, field_7208, field_7210, field_7213, field_19012, field_21512;
        // CROSSED, ATTACKING, SPELLCASTING, BOW_AND_ARROW, CROSSBOW_HOLD, CROSSBOW_CHARGE, CELEBRATING, NEUTRAL
    }

    /** Stand-in for the vanilla vindicator: an axe fighter that goes at players, villagers and iron golems. */
    public static class Vindicator extends class_1543 {
        public Vindicator(class_1299<? extends Vindicator> type, class_1937 world) { super(type, world); }

        @Override
        protected void method_5959() {
            // Vanilla vindicators also swim, break doors on hard difficulty and, when named
            // Johnny, attack any mob; this stub does none of these.
            field_6201.method_6277(4, new class_1366(this, 1.0, false));
            addIllagerTargets(this);
        }
        @Override
        public class_1543.class_1544 method_6990() {
            return method_6510() ? class_1544.field_7211 : method_20034() ? class_1544.field_19012 : class_1544.field_7207;
        }
        @Override
        public boolean method_5722(class_1297 p0) { return super.method_5722(p0) || illagerTeammate(this, p0); }
    }
}
