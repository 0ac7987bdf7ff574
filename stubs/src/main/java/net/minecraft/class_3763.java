// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.raid.RaiderEntity.
package net.minecraft;

public abstract class class_3763 extends class_3732 {
    private class_3765 raid;
    private int wave;
    private boolean ableToJoinRaid;
    private boolean celebrating;

    protected class_3763(class_1299<? extends class_3763> type, class_1937 world) { super(type, world); }

    public class_3765 method_16478() { return raid; } // getRaid
    public void setRaid(class_3765 raid) { this.raid = raid; }
    public int method_16486() { return wave; } // getWave
    public void setWave(int wave) { this.wave = wave; }
    public void method_16480(boolean p0) { ableToJoinRaid = p0; } // setAbleToJoinRaid
    public boolean method_16481() { return ableToJoinRaid; } // canJoinRaid
    /**
     * This does nothing here, while in Minecraft each raider kind defines its own wave bonus.
     */
    public void method_16484(class_3218 p0, int p1, boolean p2) { } // addBonusForWave
    /**
     * This gives null here, while in Minecraft each raider kind supplies its own celebrating
     * sound.
     */
    public class_3414 method_20033() { return null; } // getCelebratingSound
    public boolean method_20034() { return celebrating; } // isCelebrating

    /** Raiders can join raids, except witches spawned naturally. */
    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 data) {
        method_16480(method_5864() != class_1299.field_6145 || reason != class_3730.field_16459);
        return super.method_5943(world, difficulty, reason, data);
    }

    /** A raider leaving a raid by death leaves its wave (and its leader place); a player killer is a hero. */
    @Override
    public void method_6078(class_1282 p0) {
        if (raid != null && method_37908() instanceof class_3218) {
            if (method_16219()) raid.method_16500(wave);
            if (p0.method_5529() instanceof class_1657 player) raid.method_20017(player);
            raid.method_16510(this, false);
        }
        super.method_6078(p0);
    }

    @Override
    protected void method_5652(class_2487 p0) {
        super.method_5652(p0);
        p0.method_10569("Wave", wave);
        p0.method_10556("CanJoinRaid", ableToJoinRaid);
        if (raid != null) p0.method_10569("RaidId", raid.getId());
    }
    @Override
    protected void method_5749(class_2487 p0) {
        super.method_5749(p0);
        wave = p0.method_10550("Wave");
        // RaidId is not read back here, so a reloaded raider belongs to no raid, while Minecraft's
        // rejoins it.
        ableToJoinRaid = p0.method_10577("CanJoinRaid");
    }
}
