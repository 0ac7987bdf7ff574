// Stand-in for GeckoLib 4.5: a bone of a baked model, with its pose (rotation in radians, position, scale), pivot and visibility.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class GeoBone {
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private final List<GeoCube> cubes = new ArrayList<>();

    private float scaleX = 1, scaleY = 1, scaleZ = 1;
    private float positionX, positionY, positionZ;
    private float pivotX, pivotY, pivotZ;
    private float rotX, rotY, rotZ;
    private boolean hidden;
    private boolean childrenHidden;
    private float[] initialSnapshot;

    /**
     * Parent, mirror, inflate and reset are dropped here, while GeckoLib's bone keeps them (for
     * example for getParent).
     */
    public GeoBone(@Nullable GeoBone parent, String name, Boolean mirror, @Nullable Double inflate, @Nullable Boolean dontRender, @Nullable Boolean reset) {
        this.name = name;
        this.hidden = dontRender != null && dontRender;
    }

    public String getName() {
        return this.name;
    }

    public List<GeoBone> getChildBones() {
        return this.children;
    }

    public List<GeoCube> getCubes() {
        return this.cubes;
    }

    public float getRotX() { return this.rotX; }
    public float getRotY() { return this.rotY; }
    public float getRotZ() { return this.rotZ; }
    public float getPosX() { return this.positionX; }
    public float getPosY() { return this.positionY; }
    public float getPosZ() { return this.positionZ; }
    public float getScaleX() { return this.scaleX; }
    public float getScaleY() { return this.scaleY; }
    public float getScaleZ() { return this.scaleZ; }
    public float getPivotX() { return this.pivotX; }
    public float getPivotY() { return this.pivotY; }
    public float getPivotZ() { return this.pivotZ; }

    /**
     * These setters only store the value; GeckoLib's also mark the rotation, position or scale as
     * changed.
     */
    public void setRotX(float rotX) { this.rotX = rotX; }
    public void setRotY(float rotY) { this.rotY = rotY; }
    public void setRotZ(float rotZ) { this.rotZ = rotZ; }
    public void setPosX(float posX) { this.positionX = posX; }
    public void setPosY(float posY) { this.positionY = posY; }
    public void setPosZ(float posZ) { this.positionZ = posZ; }
    public void setScaleX(float scaleX) { this.scaleX = scaleX; }
    public void setScaleY(float scaleY) { this.scaleY = scaleY; }
    public void setScaleZ(float scaleZ) { this.scaleZ = scaleZ; }
    public void setPivotX(float pivotX) { this.pivotX = pivotX; }
    public void setPivotY(float pivotY) { this.pivotY = pivotY; }
    public void setPivotZ(float pivotZ) { this.pivotZ = pivotZ; }

    public void updateRotation(float xRot, float yRot, float zRot) {
        setRotX(xRot);
        setRotY(yRot);
        setRotZ(zRot);
    }

    public void updatePosition(float posX, float posY, float posZ) {
        setPosX(posX);
        setPosY(posY);
        setPosZ(posZ);
    }

    public void updateScale(float scaleX, float scaleY, float scaleZ) {
        setScaleX(scaleX);
        setScaleY(scaleY);
        setScaleZ(scaleZ);
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        setChildrenHidden(hidden);
    }

    public boolean isHidingChildren() {
        return this.childrenHidden;
    }

    public void setChildrenHidden(boolean hideChildren) {
        this.childrenHidden = hideChildren;
    }

    /** Remembers the current pose as the bone's pose from the model file. */
    public void saveInitialSnapshot() {
        this.initialSnapshot = new float[] {rotX, rotY, rotZ, positionX, positionY, positionZ, scaleX, scaleY, scaleZ};
    }

    /** Puts rotation, position and scale back to the pose from the model file (visibility is kept). */
    public void resetToInitialSnapshot() {
        if (this.initialSnapshot == null)
            return;
        float[] s = this.initialSnapshot;
        updateRotation(s[0], s[1], s[2]);
        updatePosition(s[3], s[4], s[5]);
        updateScale(s[6], s[7], s[8]);
    }

    @Override
    public String toString() {
        return "GeoBone{" + this.name + "}";
    }
}
