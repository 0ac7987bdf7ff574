// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.util.math.MatrixStack.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new class_4665(new Matrix4f(), new Matrix3f())); }

    public void method_22903() { stack.push(new class_4665(new Matrix4f(method_23760().position), new Matrix3f(method_23760().normal))); } // push
    public void method_22904(double p0, double p1, double p2) { method_23760().position.translate((float) p0, (float) p1, (float) p2); } // translate
    public void method_22905(float p0, float p1, float p2) { // scale
        method_23760().position.scale(p0, p1, p2);
        if (p0 == p1 && p1 == p2) {
            if (p0 < 0) method_23760().normal.scale(-1);
        } else {
            method_23760().normal.scale(1 / p0, 1 / p1, 1 / p2);
        }
    }
    public void method_22907(org.joml.Quaternionf p0) { method_23760().position.rotate(p0); method_23760().normal.rotate(p0); } // multiply
    public void method_22909() { stack.pop(); } // pop
    public class_4587.class_4665 method_23760() { return stack.peek(); } // peek
    public static class class_4665 {
        private final Matrix4f position;
        private final Matrix3f normal;
        class_4665(Matrix4f position, Matrix3f normal) { this.position = position; this.normal = normal; }
        public org.joml.Matrix4f method_23761() { return position; } // getPositionMatrix
        public org.joml.Matrix3f method_23762() { return normal; } // getNormalMatrix
    }
}
