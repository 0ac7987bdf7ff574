// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.registry.tag.TagKey.
package net.minecraft;

import java.util.Set;

/** A tag: its registry and id, with the ids of its members (a fixed set; no data packs). */
public final class class_6862<T> {
    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 id;
    /**
     * Minecraft's TagKey holds no members; its contents come from data packs.
     */
    private final Set<class_2960> members;
    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id, Set<class_2960> members) {
        this.registry = registry;
        this.id = id;
        this.members = members;
    }
    /** A vanilla tag with its members, all ids in the minecraft namespace. */
    static <T> class_6862<T> vanilla(class_5321<? extends class_2378<T>> registry, String path, String... members) {
        java.util.Set<class_2960> ids = new java.util.HashSet<>();
        for (String m : members) ids.add(class_2960.method_60656(m));
        return new class_6862<>(registry, class_2960.method_60656(path), Set.copyOf(ids));
    }
    /** Whether the value with this id is in the tag. */
    public boolean contains(class_2960 memberId) { return members.contains(memberId); }
    @Override public String toString() { return "TagKey[" + registry.method_29177() + " / " + id + "]"; }
}
