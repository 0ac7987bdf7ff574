// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.ai.pathing.MobNavigation.
package net.minecraft;

public class class_1409 extends class_1408 {
    public class_1409(class_1308 mob, class_1937 world) { super(mob, world); }
    protected class_13 method_6336(int p0) { // createPathNodeNavigator: walks on land
        // Vanilla also lets these nodes pass open doors.
        this.field_6678 = new class_14();
        return new class_13(this.field_6678, p0);
    }
}
