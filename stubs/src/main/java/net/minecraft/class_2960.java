// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.util.Identifier.
package net.minecraft;

public class class_2960 implements Comparable<class_2960> {
    private final String namespace;
    private final String path;

    private class_2960(String ns, String path) {
        // This stub throws IllegalArgumentException; the game throws its own
        // InvalidIdentifierException, so handlers written for that type will not catch this one.
        if (!valid(ns, false) || !valid(path, true)) throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + ns + ":" + path);
        this.namespace = ns;
        this.path = path;
    }

    private static String namespaceOf(String id) { int i = id.indexOf(':'); return i >= 1 ? id.substring(0, i) : "minecraft"; }
    private static String pathOf(String id) { int i = id.indexOf(':'); return i >= 0 ? id.substring(i + 1) : id; }
    private static boolean valid(String s, boolean path) {
        for (char c : s.toCharArray())
            if (!(c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || (path && c == '/'))) return false;
        return true;
    }

    public static class_2960 method_60655(String ns, String path) { return new class_2960(ns, path); } // of
    public static class_2960 method_60654(String id) { return new class_2960(namespaceOf(id), pathOf(id)); } // of
    public static class_2960 method_60656(String path) { return new class_2960("minecraft", path); } // ofVanilla
    public String method_12836() { return namespace; } // getNamespace
    public String method_12832() { return path; } // getPath
    public int compareTo(class_2960 o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
    @Override public boolean equals(Object o) { return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
}
