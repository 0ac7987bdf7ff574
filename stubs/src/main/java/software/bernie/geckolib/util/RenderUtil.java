// Stand-in for GeckoLib 4.5: the pose-stack helpers that move a matrix to a bone or cube, and the render clock.
package software.bernie.geckolib.util;

import java.util.Map;

import net.minecraft.class_4587;
import net.minecraft.class_630;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;

public final class RenderUtil {
    private static final long START = System.nanoTime();

    private RenderUtil() {
    }

    /** Bone positions are in model pixels (16 to a block); X is mirrored. */
    public static void translateMatrixToBone(class_4587 poseStack, GeoBone bone) {
        poseStack.method_22904(-bone.getPosX() / 16f, bone.getPosY() / 16f, bone.getPosZ() / 16f);
    }

    /** Z, then Y, then X, skipping zero angles. */
    public static void rotateMatrixAroundBone(class_4587 poseStack, GeoBone bone) {
        if (bone.getRotZ() != 0)
            poseStack.method_22907(new Quaternionf().rotationZ(bone.getRotZ()));
        if (bone.getRotY() != 0)
            poseStack.method_22907(new Quaternionf().rotationY(bone.getRotY()));
        if (bone.getRotX() != 0)
            poseStack.method_22907(new Quaternionf().rotationX(bone.getRotX()));
    }

    public static void rotateMatrixAroundCube(class_4587 poseStack, GeoCube cube) {
        poseStack.method_22907(new Quaternionf().rotationZ((float) cube.rotation().field_1350));
        poseStack.method_22907(new Quaternionf().rotationY((float) cube.rotation().field_1351));
        poseStack.method_22907(new Quaternionf().rotationX((float) cube.rotation().field_1352));
    }

    public static void scaleMatrixForBone(class_4587 poseStack, GeoBone bone) {
        poseStack.method_22905(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ());
    }

    public static void translateToPivotPoint(class_4587 poseStack, GeoCube cube) {
        poseStack.method_22904(cube.pivot().field_1352 / 16f, cube.pivot().field_1351 / 16f, cube.pivot().field_1350 / 16f);
    }

    public static void translateToPivotPoint(class_4587 poseStack, GeoBone bone) {
        poseStack.method_22904(bone.getPivotX() / 16f, bone.getPivotY() / 16f, bone.getPivotZ() / 16f);
    }

    public static void translateAwayFromPivotPoint(class_4587 poseStack, GeoCube cube) {
        poseStack.method_22904(-cube.pivot().field_1352 / 16f, -cube.pivot().field_1351 / 16f, -cube.pivot().field_1350 / 16f);
    }

    public static void translateAwayFromPivotPoint(class_4587 poseStack, GeoBone bone) {
        poseStack.method_22904(-bone.getPivotX() / 16f, -bone.getPivotY() / 16f, -bone.getPivotZ() / 16f);
    }

    public static void translateAndRotateMatrixForBone(class_4587 poseStack, GeoBone bone) {
        translateToPivotPoint(poseStack, bone);
        rotateMatrixAroundBone(poseStack, bone);
    }

    /** Position, then rotation and scale about the bone's pivot. */
    public static void prepMatrixForBone(class_4587 poseStack, GeoBone bone) {
        translateMatrixToBone(poseStack, bone);
        translateToPivotPoint(poseStack, bone);
        rotateMatrixAroundBone(poseStack, bone);
        scaleMatrixForBone(poseStack, bone);
        translateAwayFromPivotPoint(poseStack, bone);
    }

    /** Flips a normal that points out of a zero-thickness side of a flat cube. */
    public static void fixInvertedFlatCube(GeoCube cube, Vector3f normal) {
        if (normal.x() < 0 && (cube.size().field_1351 == 0 || cube.size().field_1350 == 0))
            normal.mul(-1, 1, 1);
        if (normal.y() < 0 && (cube.size().field_1352 == 0 || cube.size().field_1350 == 0))
            normal.mul(1, -1, 1);
        if (normal.z() < 0 && (cube.size().field_1352 == 0 || cube.size().field_1351 == 0))
            normal.mul(1, 1, -1);
    }

    /** Copies a vanilla model part's rotation onto a bone (pitch and yaw mirrored). */
    public static void matchModelPartRot(class_630 from, GeoBone to) {
        to.updateRotation(-from.field_3654, -from.field_3675, from.field_3674);
    }

    /** The render clock in ticks (20 a second) since start-up. */
    public static double getCurrentTick() {
        return (System.nanoTime() - START) / 1_000_000_000d * 20d;
    }

    /**
     * Stand-in helper (no GeckoLib member): a model part tree with the children a humanoid model reads
     * (head, hat, body, arms, legs), for building vanilla biped models without baked layers.
     */
    public static class_630 createHumanoidRoot() {
        Map<String, class_630> children = Map.of(
                "head", emptyPart(), "hat", emptyPart(), "body", emptyPart(),
                "right_arm", emptyPart(), "left_arm", emptyPart(), "right_leg", emptyPart(), "left_leg", emptyPart());
        return new class_630(children);
    }

    private static class_630 emptyPart() {
        return new class_630(Map.of());
    }
}
