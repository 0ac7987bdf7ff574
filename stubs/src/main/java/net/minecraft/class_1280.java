// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.DamageUtil.
package net.minecraft;

public class class_1280 {
    public static float method_5496(class_1309 p0, float p1, class_1282 p2, float p3, float p4) { // getDamageLeft
        // The wearer and the damage source are ignored; Minecraft 1.21 uses them for
        // armor-piercing weapons.
        return method_5496(p1, p3, p4);
    }

    public static float method_5497(float p0, float p1) { // getInflictedDamage
        float protection = Math.max(0.0F, Math.min(20.0F, p1));
        return p0 * (1.0F - protection / 25.0F);
    }

    /** The 1.20 form: armor counts at least 20% of itself and at most 20 points, toughness softens big hits. */
    public static float method_5496(float damage, float armor, float armorToughness) {
        float f = 2.0F + armorToughness / 4.0F;
        float g = Math.max(armor * 0.2F, Math.min(20.0F, armor - damage / f));
        return damage * (1.0F - g / 25.0F);
    }
}
