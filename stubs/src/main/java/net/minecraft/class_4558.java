// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.advancement.criterion.AbstractCriterion.
package net.minecraft;

public abstract class class_4558<T extends class_4558.class_8788> implements class_179<T> {
    public interface class_8788 extends class_184 {
        java.util.Optional<class_5258> comp_2029(); // player
    }
}
