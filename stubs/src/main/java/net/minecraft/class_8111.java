// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.damage.DamageTypes.
package net.minecraft;

public interface class_8111 {
    class_5321<class_8110> field_42320 = of("player_attack"); // PLAYER_ATTACK
    class_5321<class_8110> field_42331 = of("explosion"); // EXPLOSION
    class_5321<class_8110> field_42345 = of("fall"); // FALL
    class_5321<class_8110> field_42347 = of("out_of_world"); // OUT_OF_WORLD
    class_5321<class_8110> field_42348 = of("generic"); // GENERIC
    class_5321<class_8110> field_42349 = of("magic"); // MAGIC
    class_5321<class_8110> field_42360 = of("mob_attack"); // MOB_ATTACK
    class_5321<class_8110> field_42321 = of("arrow"); // ARROW
    class_5321<class_8110> field_42329 = of("indirect_magic"); // INDIRECT_MAGIC
    class_5321<class_8110> field_42337 = of("on_fire"); // ON_FIRE
    class_5321<class_8110> field_42350 = of("wither"); // WITHER
    class_5321<class_8110> field_42355 = of("stalagmite"); // STALAGMITE

    private static class_5321<class_8110> of(String id) {
        return class_5321.method_29179(class_7924.field_42534, class_2960.method_60655("minecraft", id));
    }

    /** The vanilla values of these types (message id, exhaustion), to fill the damage type registry. */
    static void bootstrap(java.util.function.BiConsumer<class_5321<class_8110>, class_8110> register) {
        // Only message id and exhaustion are given. Minecraft's types also set scaling, effects
        // and death message type.
        register.accept(field_42320, new class_8110("player", 0.1F));
        register.accept(field_42331, new class_8110("explosion", 0.1F));
        register.accept(field_42345, new class_8110("fall", 0.0F));
        register.accept(field_42347, new class_8110("outOfWorld", 0.0F));
        register.accept(field_42348, new class_8110("generic", 0.0F));
        register.accept(field_42349, new class_8110("magic", 0.0F));
        register.accept(field_42360, new class_8110("mob", 0.1F));
        register.accept(field_42321, new class_8110("arrow", 0.1F));
        register.accept(field_42329, new class_8110("indirectMagic", 0.0F));
        register.accept(field_42337, new class_8110("onFire", 0.0F));
        register.accept(field_42350, new class_8110("wither", 0.0F));
        register.accept(field_42355, new class_8110("stalagmite", 0.0F));
    }
}
