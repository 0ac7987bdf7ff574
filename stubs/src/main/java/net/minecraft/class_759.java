// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.client.render.item.HeldItemRenderer.
package net.minecraft;

public class class_759 {
    private final class_918 itemRenderer;

    public class_759(class_918 itemRenderer) { this.itemRenderer = itemRenderer; }

    /** Draws a held stack (entity, stack, mode, left hand, matrices, consumers, light) through the item renderer; an empty hand draws nothing. */
    public void method_3233(class_1309 p0, class_1799 p1, class_811 p2, boolean p3, class_4587 p4, class_4597 p5, int p6) { // renderItem
        if (!p1.method_7960()) itemRenderer.method_23178(p1, p2, p6, 10 << 16, p4, p5, p0.method_37908(), p0.method_5628());
    }

    /** The player's own view of its hands: each held stack in its first-person mode, the main hand on the right. */
    public void renderFirstPersonItems(class_1657 player, class_4587 matrices, class_4597 consumers, int light) {
        for (class_1268 hand : class_1268.values()) {
            boolean left = hand == class_1268.field_5810;
            matrices.method_22903();
            // Fixed offsets. Minecraft moves first-person items by swing and equip progress.
            matrices.method_22904(left ? -0.5 : 0.5, -0.5, -0.7);
            method_3233(player, player.method_5998(hand), left ? class_811.field_4321 : class_811.field_4322, left, matrices, consumers, light);
            matrices.method_22909();
        }
    }
}
