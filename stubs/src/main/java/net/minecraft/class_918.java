// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.render.item.ItemRenderer.
package net.minecraft;

import java.util.Locale;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import software.bernie.geckolib.renderer.RenderLog;

public class class_918 {
    /** Draws a stack: nothing is drawn; the stack, its mode and where the matrix puts it (position, rotation in degrees) are recorded in RenderLog. */
    public void method_23178(class_1799 p0, class_811 p1, int p2, int p3, class_4587 p4, class_4597 p5, class_1937 p6, int p7) { // renderItem
        if (p0.method_7960()) return;
        Vector3f at = p4.method_23760().method_23761().getTranslation(new Vector3f());
        Vector3f rot = p4.method_23760().method_23761().getNormalizedRotation(new Quaternionf()).getEulerAnglesXYZ(new Vector3f());
        RenderLog.add(String.format(Locale.ROOT, "item renderer %s mode=%s at %.2f %.2f %.2f rot %.0f %.0f %.0f", p0, p1, at.x, at.y, at.z,
                Math.toDegrees(rot.x), Math.toDegrees(rot.y), Math.toDegrees(rot.z)));
    }
}
