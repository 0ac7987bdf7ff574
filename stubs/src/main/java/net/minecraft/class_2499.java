// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.nbt.NbtList.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A list tag; all its elements have one type. */
public class class_2499 extends java.util.AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> list = new ArrayList<>();
    private byte type;
    public class_2499() { }
    public byte method_10601() { return type; } // getHeldType
    public byte method_10711() { return field_33259; }
    public class_2520 get(int i) { return list.get(i); }
    public int size() { return list.size(); }
    public class_2520 set(int i, class_2520 e) { check(e); return list.set(i, e); }
    public void add(int i, class_2520 e) { check(e); list.add(i, e); }
    public class_2520 remove(int i) { class_2520 e = list.remove(i); if (list.isEmpty()) type = 0; return e; }
    private void check(class_2520 e) {
        if (type != 0 && e.method_10711() != type)
            throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + type);
        type = e.method_10711();
    }
    private class_2514 number(int i) { return i >= 0 && i < list.size() && list.get(i) instanceof class_2514 n ? n : null; }
    /**
     * For a double list, an index out of range throws a NullPointerException here, where the game
     * returns 0.0.
     */
    public double method_10611(int i) { return type == field_33256 ? number(i).method_10697() : 0.0; } // getDouble
    /**
     * For a float list, an index out of range throws a NullPointerException here, where the game
     * returns 0.0F.
     */
    public float method_10604(int i) { return type == field_33255 ? number(i).method_10700() : 0.0F; } // getFloat
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) sb.append(i > 0 ? ", " : "").append(list.get(i));
        return sb.append("]").toString();
    }
}
