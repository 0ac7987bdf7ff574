// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.world.EntityView.
package net.minecraft;

/**
 * All abstract here; Minecraft gives most of these default bodies.
 */
public interface class_1924 {
    java.util.List<class_1657> method_18464(class_4051 predicate, class_1309 entity, class_238 box); // getPlayers
    <T extends class_1297> java.util.List<T> method_18467(Class<T> type, class_238 box); // getNonSpectatingEntities
    <T extends class_1309> T method_18468(java.util.List<? extends T> entities, class_4051 predicate, class_1309 entity, double x, double y, double z); // getClosestEntity
    java.util.List<class_1297> method_8335(class_1297 except, class_238 box); // getOtherEntities
    <T extends class_1297> java.util.List<T> method_8390(Class<T> type, class_238 box, java.util.function.Predicate<? super T> predicate); // getEntitiesByClass
}
