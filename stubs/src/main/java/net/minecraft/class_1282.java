// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.damage.DamageSource.
package net.minecraft;

public class class_1282 {
    /**
     * Unlike Minecraft's DamageSource, no position is stored, so this source cannot report where
     * the damage came from.
     */
    private final class_6880<class_8110> type;
    private final class_1297 source;
    private final class_1297 attacker;

    public class_1282(class_6880<class_8110> type, class_1297 attacker) { this(type, attacker, attacker); }
    public class_1282(class_6880<class_8110> type, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public boolean method_48789(class_6862 p0) { return p0 != null && type.method_40220(p0); } // isIn
    public boolean method_49708(class_5321 p0) { return type.method_40225(p0); } // isOf
    public class_1297 method_5526() { return source; } // getSource
    public class_1297 method_5529() { return attacker; } // getAttacker
    public String method_5525() { return type.comp_349().comp_1242(); } // getName

    public String toString() {
        return "DamageSource (" + method_5525() + (attacker != null ? " by " + attacker : "") + ")";
    }
}
