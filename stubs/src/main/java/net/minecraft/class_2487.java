// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.nbt.NbtCompound.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** A compound tag: named tags, kept in the order they were put. */
public class class_2487 implements class_2520 {
    /**
     * Keys keep insertion order here; the game's compound is backed by a plain hash map that
     * promises no order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();
    public class_2487() { }
    public byte method_10711() { return field_33260; }
    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); } // put
    public boolean method_10545(String key) { return entries.containsKey(key); } // contains
    public byte method_10540(String key) { class_2520 e = entries.get(key); return e == null ? 0 : e.method_10711(); } // getType
    public boolean method_10573(String key, int type) { // contains
        byte t = method_10540(key);
        return t == type || (type == field_33263 && t >= field_33251 && t <= field_33256);
    }
    public void method_10575(String key, short v) { entries.put(key, class_2516.method_23254(v)); } // putShort
    public void method_10569(String key, int v) { entries.put(key, class_2497.method_23247(v)); } // putInt
    public void method_10548(String key, float v) { entries.put(key, class_2494.method_23244(v)); } // putFloat
    public void method_10549(String key, double v) { entries.put(key, class_2489.method_23241(v)); } // putDouble
    public void method_10556(String key, boolean v) { entries.put(key, class_2481.method_23234(v)); } // putBoolean
    public void method_10582(String key, String v) { entries.put(key, class_2519.method_23256(v)); } // putString
    public void method_25927(String key, UUID v) { // putUuid
        long m = v.getMostSignificantBits(), l = v.getLeastSignificantBits();
        entries.put(key, new class_2495(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }
    private class_2514 number(String key) { return entries.get(key) instanceof class_2514 n ? n : null; }
    public byte method_10571(String key) { class_2514 n = number(key); return n == null ? 0 : n.method_10698(); } // getByte
    public short method_10568(String key) { class_2514 n = number(key); return n == null ? 0 : n.method_10696(); } // getShort
    public int method_10550(String key) { class_2514 n = number(key); return n == null ? 0 : n.method_10701(); } // getInt
    public float method_10583(String key) { class_2514 n = number(key); return n == null ? 0 : n.method_10700(); } // getFloat
    public double method_10574(String key) { class_2514 n = number(key); return n == null ? 0 : n.method_10697(); } // getDouble
    public boolean method_10577(String key) { return method_10571(key) != 0; } // getBoolean
    public String method_10558(String key) { return entries.get(key) instanceof class_2519 s ? s.method_10714() : ""; } // getString
    public boolean method_25928(String key) { return entries.get(key) instanceof class_2495 a && a.method_10588().length == 4; } // containsUuid
    public UUID method_25926(String key) { // getUuid
        if (!method_25928(key)) throw new IllegalArgumentException("Expected UUID-Tag to be of type 11, but found " + method_10540(key) + ".");
        int[] a = ((class_2495) entries.get(key)).method_10588();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
    public class_2487 method_10562(String key) { return entries.get(key) instanceof class_2487 c ? c : new class_2487(); } // getCompound
    public class_2499 method_10554(String key, int type) { // getList
        if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.method_10601() == type)) return l;
        return new class_2499();
    }
    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }
    /** The tag as text, as `data get` prints it: {Health: 20.0f, Pos: [0.5d, 0.0d, 0.5d], ...}. */
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            if (sb.length() > 1) sb.append(", ");
            String k = e.getKey();
            sb.append(k.matches("[A-Za-z0-9._+-]+") ? k : class_2519.method_23256(k).toString()).append(": ").append(e.getValue());
        }
        return sb.append("}").toString();
    }
}
