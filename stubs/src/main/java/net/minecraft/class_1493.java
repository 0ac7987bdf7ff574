// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.passive.WolfEntity.
package net.minecraft;

/**
 * Unlike Minecraft's wolf, it registers no goals of its own here.
 */
public class class_1493 extends class_1321 implements class_5354 {
    protected class_1493(class_1299<? extends class_1493> type, class_1937 world) { super(type, world); }

    public boolean method_18395(class_1309 p0) { return super.method_18395(p0); } // canTarget
    public class_1309 method_5968() { return super.method_5968(); } // getTarget
    public void method_5980(class_1309 p0) { super.method_5980(p0); } // setTarget
    public void method_6015(class_1309 p0) { super.method_6015(p0); } // setAttacker
    public class_1309 method_6065() { return super.method_6065(); } // getAttacker
}
