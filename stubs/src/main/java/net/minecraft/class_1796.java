// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.entity.player.ItemCooldownManager.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, int[]> entries = new HashMap<>(); // item -> {start tick, end tick}
    private int tick;
    public void method_7906(class_1792 item, int duration) { // set
        if (duration > 0) entries.put(item, new int[]{tick, tick + duration}); else entries.remove(item);
    }
    public boolean method_7904(class_1792 item) { return method_7905(item, 0) > 0; } // isCoolingDown
    public float method_7905(class_1792 item, float partialTicks) { // getCooldownProgress
        int[] e = entries.get(item);
        if (e == null) return 0;
        return Math.max(0, (e[1] - (tick + partialTicks)) / (float) (e[1] - e[0]));
    }
    public void method_7903() { // update: the owner calls it once a tick
        tick++;
        entries.values().removeIf(e -> e[1] <= tick);
    }
}
