// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.render.entity.model.CrossbowPosing.
package net.minecraft;

/** Arm poses (radians) for crossbow and melee holders. */
public class class_4896 {
    private static final float HALF_PI = (float) (Math.PI / 2);

    /** The holding arm (p0) and the other arm (p1) reach to the crossbow; the other arm draws back as the item is used longer (25 ticks to a full pull). */
    public static void method_25446(class_630 p0, class_630 p1, class_1309 p2, boolean p3) { // charge
        float side = p3 ? 1.0F : -1.0F;
        // The full pull always takes 25 ticks here; Minecraft takes the pull time from the
        // crossbow, which Quick Charge shortens.
        float pull = Math.min(p2.method_6048() / 25.0F, 1.0F);
        p0.field_3654 = p1.field_3654 = -HALF_PI * 0.6F;
        p0.field_3675 = -0.8F * side;
        p1.field_3675 = 0.8F * side * (1.0F - pull);
    }

    /** Both arms (p0 holding, p1 other) point the crossbow where the head (p2) looks. */
    public static void method_25447(class_630 p0, class_630 p1, class_630 p2, boolean p3) { // hold
        float side = p3 ? 1.0F : -1.0F;
        p0.field_3654 = p1.field_3654 = p2.field_3654 - HALF_PI;
        p0.field_3675 = p2.field_3675 - 0.1F * side;
        p1.field_3675 = p2.field_3675 + 0.4F * side;
    }

    /** Right arm (p0) swings by the swing progress (p3); both raised further while the mob is attacking. */
    public static void method_29351(class_630 p0, class_630 p1, class_1308 p2, float p3, float p4) { // meleeAttack
        swingArms(p0, p1, p2.method_6510(), p3, p4);
    }

    public static void method_29352(class_630 p0, class_630 p1, boolean p2, float p3, float p4) { // meleeAttack
        swingArms(p1, p0, p2, p3, p4);
    }

    private static void swingArms(class_630 swinging, class_630 other, boolean attacking, float swingProgress, float age) {
        float raise = attacking ? HALF_PI : HALF_PI * 0.8F;
        float sway = (float) Math.sin(age * 0.1F) * 0.05F;
        swinging.field_3654 = -raise + (float) Math.sin(swingProgress * Math.PI) * 0.6F + sway;
        other.field_3654 = -raise - sway;
        swinging.field_3675 = other.field_3675 = 0.0F;
    }
}
