// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.mob.SpellcastingIllagerEntity.
package net.minecraft;

/** An illager that casts spells: the current spell, the ticks it is still casting, and the two spell goals. */
public abstract class class_1617 extends class_1543 {
    protected int spellTicks;

    protected class_1617(class_1299<? extends class_1617> type, class_1937 world) { super(type, world); }

    public boolean method_7137() { return spellTicks > 0; } // isSpellcasting
    /**
     * Ignores the spell, unlike Minecraft, which stores it for its particle color.
     */
    public void method_7138(class_1617.class_1618 p0) { } // setSpell
    protected int method_7139() { return spellTicks; } // getSpellTicks
    /**
     * Null here; each caster in Minecraft names its own cast sound.
     */
    protected class_3414 method_7142() { return null; } // getCastSpellSound

    @Override
    protected void method_5958() { // mobTick
        super.method_5958();
        if (spellTicks > 0) spellTicks--;
    }
    @Override
    public class_1543.class_1544 method_6990() {
        return method_7137() ? class_1544.field_7212 : method_20034() ? class_1544.field_19012 : class_1544.field_7207;
    }
    @Override
    protected void method_5652(class_2487 p0) {
        super.method_5652(p0);
        p0.method_10569("SpellTicks", spellTicks);
    }
    @Override
    protected void method_5749(class_2487 p0) {
        super.method_5749(p0);
        spellTicks = p0.method_10550("SpellTicks");
    }

    public enum class_1618 {
        field_7377(0), field_7379(1), field_7380(2); // NONE, SUMMON_VEX, FANGS
        class_1618(int id) { }
    }

    /** While a spell is being cast: stand still and look at the target; the spell ends with the goal. */
    public class class_1619 extends class_1352 {
        public class_1619() { method_6265(java.util.EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406)); }
        @Override
        public boolean method_6264() { return method_7139() > 0; }
        @Override
        public void method_6269() {
            super.method_6269();
            method_5942().method_6340();
        }
        @Override
        public void method_6270() {
            super.method_6270();
            method_7138(class_1618.field_7377);
        }
        @Override
        public void method_6268() {
            if (method_5968() != null) method_5988().method_6226(method_5968(), method_5986(), method_5978());
        }
    }

    /**
     * Casts its spell at a living target: after the warm-up (initial cooldown) castSpell runs, the caster counts as
     * casting for the spell ticks, and the next cast may start after the start-time delay.
     */
    public abstract class class_1620 extends class_1352 {
        protected int field_7385; // spellCooldown
        protected int field_7384; // startTime

        protected class_1620() { }

        @Override
        public boolean method_6264() {
            class_1309 target = method_5968();
            return target != null && target.method_5805() && !method_7137() && field_6012 >= field_7384;
        }
        @Override
        public boolean method_6266() {
            class_1309 target = method_5968();
            return target != null && target.method_5805() && field_7385 > 0;
        }
        @Override
        public void method_6269() {
            field_7385 = method_38847(method_7146());
            spellTicks = method_7149();
            field_7384 = field_6012 + method_7151();
            class_3414 sound = method_7150();
            if (sound != null) method_5783(sound, 1.0F, 1.0F);
            method_7138(method_7147());
        }
        @Override
        public void method_6268() {
            if (--field_7385 == 0) {
                method_7148();
                method_5783(method_7142(), 1.0F, 1.0F);
            }
        }
        protected int method_7146() { return 20; } // getInitialCooldown
        protected abstract class_1617.class_1618 method_7147(); // getSpell
        protected abstract void method_7148(); // castSpell
        protected abstract int method_7149(); // getSpellTicks
        protected abstract class_3414 method_7150(); // getSoundPrepare
        protected abstract int method_7151(); // startTimeDelay
    }

    /** Stand-in for the vanilla evoker: casts fangs at its target from a distance. */
    public static class Evoker extends class_1617 {
        public Evoker(class_1299<? extends Evoker> type, class_1937 world) {
            super(type, world);
            this.field_6194 = 10;
        }

        @Override
        protected void method_5959() {
            field_6201.method_6277(1, new class_1619());
            field_6201.method_6277(5, new class_1620() {
                @Override
                protected class_1617.class_1618 method_7147() { return class_1618.field_7380; }
                @Override
                protected void method_7148() {
                    class_1309 target = method_5968();
                    double yaw = Math.atan2(target.method_23321() - method_23321(), target.method_23317() - method_23317());
                    // One fang on the target with no warmup; Minecraft lays a line, or rings when
                    // near, with growing warmups.
                    method_37908().method_8649(new class_1669(method_37908(), target.method_23317(), target.method_23318(), target.method_23321(), (float) yaw, 0, Evoker.this));
                }
                @Override
                protected int method_7149() { return 40; }
                // Minecraft's fangs spell plays a prepare sound here.
                @Override
                protected class_3414 method_7150() { return null; }
                @Override
                protected int method_7151() { return 100; }
            });
            addIllagerTargets(this);
        }
        @Override
        public boolean method_5722(class_1297 p0) { return super.method_5722(p0) || illagerTeammate(this, p0); }
    }
}
