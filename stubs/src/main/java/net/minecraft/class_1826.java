// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.item.SpawnEggItem.
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<? extends class_1308> type;
    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
    }
    /** Spawns the type on top of the block (SPAWN_EGG initialize) and uses up one egg outside creative. */
    @Override public class_1269 useOnBlock(class_1937 world, class_1657 player, class_1268 hand, class_2338 pos) {
        if (!(world instanceof class_3218 server)) return class_1269.field_5812;
        class_1308 mob = type.method_5883(world);
        if (mob == null) return class_1269.field_5814;
        // Always spawns above the block here; Minecraft spawns against the clicked face and, on a
        // spawner, sets its mob instead.
        class_2338 at = pos.method_10084();
        float yaw = world.field_9229.method_43057() * 360.0f - 180.0f;
        mob.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5, yaw, 0.0f);
        mob.field_6241 = yaw;
        mob.field_6283 = yaw;
        mob.method_5943(server, server.method_8404(at), class_3730.field_16465, null);
        server.method_30771(mob);
        if (!player.method_7337()) player.method_5998(hand).method_7934(1);
        return class_1269.field_21466;
    }
}
