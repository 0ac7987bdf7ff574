// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.render.entity.model.BipedEntityModel.
package net.minecraft;

/** A humanoid model over a part tree with the children head, body, right_arm, left_arm, right_leg and left_leg. */
public class class_572<T extends class_1309> extends class_4592<T> implements class_3881, class_3882 {
    public final class_630 field_27433; // leftArm
    public final class_630 field_3391; // body
    public final class_630 field_3392; // rightLeg
    public final class_630 field_3397; // leftLeg
    public final class_630 field_3398; // head
    public final class_630 field_3401; // rightArm

    public class_572(class_630 root) {
        field_3398 = root.method_32086("head");
        field_3391 = root.method_32086("body");
        field_3401 = root.method_32086("right_arm");
        field_27433 = root.method_32086("left_arm");
        field_3392 = root.method_32086("right_leg");
        field_3397 = root.method_32086("left_leg");
    }

    /** The head follows the look (degrees to radians); arms and legs swing against each other by the limb swing. */
    @Override
    public void method_2819(T p0, float p1, float p2, float p3, float p4, float p5) { // setAngles
        field_3398.field_3675 = (float) Math.toRadians(p4);
        field_3398.field_3654 = (float) Math.toRadians(p5);
        // Limbs swing by sin(limb swing) times the amount here; Minecraft uses cosines of 0.6662
        // times the limb swing and also poses sneaking and swimming.
        float swing = (float) Math.sin(p1) * p2;
        pose(field_3401, swing);
        pose(field_27433, -swing);
        pose(field_3392, -swing);
        pose(field_3397, swing);
    }

    private static void pose(class_630 part, float pitch) {
        part.field_3654 = pitch;
        part.field_3675 = 0.0F;
        part.field_3674 = 0.0F;
    }

    @Override
    public class_630 method_2838() { return field_3398; } // getHead

    @Override
    public void method_2803(class_1306 p0, class_4587 p1) { (p0 == class_1306.field_6182 ? field_27433 : field_3401).method_22703(p1); } // setArmAngle
}
