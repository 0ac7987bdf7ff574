// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.AreaEffectCloudEntity.
package net.minecraft;

/** A flat cloud of a radius that lasts its duration (after a 20-tick wait) and then goes. */
public class class_1295 extends class_1297 implements class_8046 {
    private float radius = 3.0F;
    private int duration = 600;
    private int waitTime = 20;
    private class_1309 owner;

    public class_1295(class_1299<? extends class_1295> type, class_1937 world) { super(type, world); }

    public class_1295(class_1937 world, double x, double y, double z) {
        this(class_1299.field_6083, world);
        method_5814(x, y, z);
    }

    public void method_5603(float p0) { // setRadius
        radius = p0;
        method_5857(method_33332());
    }

    public void method_5604(int p0) { duration = p0; } // setDuration
    public void method_5608(class_2394 p0) { } // setParticleType
    public class_1297 method_24921() { return owner; } // getOwner

    /** As wide as the cloud, half a block high. */
    @Override
    public class_238 method_33332() { // calculateBoundingBox
        return new class_238(method_23317() - radius, method_23318(), method_23321() - radius, method_23317() + radius, method_23318() + 0.5, method_23321() + radius);
    }

    @Override
    public void method_5773() { // tick
        super.method_5773();
        // The cloud only expires here; Minecraft's cloud also applies its effects and shrinks.
        if (field_6012 >= waitTime + duration) method_31472();
    }
}
