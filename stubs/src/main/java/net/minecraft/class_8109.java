// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.damage.DamageSources.
package net.minecraft;

public class class_8109 {
    private final class_2378<class_8110> registry;

    public class_8109(class_5455 registryManager) {
        this.registry = registryManager.method_30530(class_7924.field_42534);
    }

    private class_1282 of(class_5321<class_8110> key, class_1297 source, class_1297 attacker) {
        return new class_1282(registry.method_40290(key), source, attacker);
    }

    public class_1282 method_48796(class_5321 p0, class_1297 p1) { return of(p0, p1, p1); } // create
    public class_1282 method_48797(class_5321 p0, class_1297 p1, class_1297 p2) { return of(p0, p1, p2); } // create
    public class_1282 method_48802(class_1657 p0) { return of(class_8111.field_42320, p0, p0); } // playerAttack
    public class_1282 method_48812(class_1309 p0) { return of(class_8111.field_42360, p0, p0); } // mobAttack
    public class_1282 method_48815(class_1297 p0, class_1297 p1) { return of(class_8111.field_42329, p0, p1); } // indirectMagic
    /**
     * Always the explosion type here; vanilla picks player_explosion when both source and attacker
     * are given.
     */
    public class_1282 method_48819(class_1297 p0, class_1297 p1) { return of(class_8111.field_42331, p0, p1); } // explosion
    /**
     * Each call builds a new source; vanilla builds these sourceless ones once and returns the
     * same object.
     */
    public class_1282 method_48829() { return of(class_8111.field_42347, null, null); } // outOfWorld
    public class_1282 method_48830() { return of(class_8111.field_42348, null, null); } // generic
    public class_1282 method_48831() { return of(class_8111.field_42349, null, null); } // magic
    public class_1282 method_48832() { return of(class_8111.field_42350, null, null); } // wither
    public class_1282 method_48827() { return of(class_8111.field_42345, null, null); } // fall
}
