// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.registry.tag.DamageTypeTags.
package net.minecraft;

public class class_8103 {
    public static final class_6862<class_8110> field_42241 = tag("bypasses_armor", "on_fire", "in_wall", "cramming", "drown", "fly_into_wall", "generic", // BYPASSES_ARMOR
            "wither", "dragon_breath", "starve", "fall", "ender_pearl", "freeze", "stalagmite", "magic", "indirect_magic", "out_of_world", "generic_kill",
            "sonic_boom", "outside_border");
    public static final class_6862<class_8110> field_42246 = tag("is_fire", "in_fire", "campfire", "on_fire", "lava", "hot_floor", "unattributed_fireball", "fireball"); // IS_FIRE
    public static final class_6862<class_8110> field_42247 = tag("is_projectile", "arrow", "trident", "mob_projectile", "unattributed_fireball", "fireball", // IS_PROJECTILE
            "wither_skull", "thrown", "wind_charge");
    public static final class_6862<class_8110> field_42248 = tag("witch_resistant_to", "magic", "indirect_magic", "sonic_boom", "thorns"); // WITCH_RESISTANT_TO
    public static final class_6862<class_8110> field_42249 = tag("is_explosion", "fireworks", "explosion", "player_explosion", "bad_respawn_point"); // IS_EXPLOSION
    public static final class_6862<class_8110> field_42250 = tag("is_fall", "fall", "ender_pearl", "stalagmite"); // IS_FALL

    private static class_6862<class_8110> tag(String id, String... members) { return class_6862.vanilla(class_7924.field_42534, id, members); }
}
