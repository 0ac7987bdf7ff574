// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.particle.ParticleTypes.
package net.minecraft;

public class class_2398 {
    public static final class_2396<class_9381> field_11226 = new class_2396<>("entity_effect", false); // ENTITY_EFFECT
    public static final class_2400 field_11207 = simple("end_rod"); // END_ROD
    public static final class_2400 field_11205 = simple("crit"); // CRIT
    public static final class_2396<class_2388> field_11217 = new class_2396<>("block", false); // BLOCK
    public static final class_2400 field_11201 = simple("heart"); // HEART
    public static final class_2400 field_11213 = simple("firework"); // FIREWORK
    public static final class_2400 field_11214 = simple("portal"); // PORTAL
    public static final class_2400 field_11236 = simple("explosion"); // EXPLOSION
    public static final class_2400 field_11251 = simple("smoke"); // SMOKE
    public static final class_2400 field_11203 = simple("poof"); // POOF
    public static final class_2400 field_11208 = simple("enchanted_hit"); // ENCHANTED_HIT
    public static final class_2400 field_11249 = simple("witch"); // WITCH

    /**
     * Types are only built here and never entered in the particle registry, as the game does.
     */
    private static class_2400 simple(String id) { return new class_2400(id, false); }
}
