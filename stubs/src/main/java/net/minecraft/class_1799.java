// Stand-in for Minecraft 1.21 (intermediary names): net.minecraft.item.ItemStack.
package net.minecraft;

/**
 * Keeps item, count, damage, enchantments and a custom name in plain fields, unlike Minecraft's
 * ItemStack, which holds its data in a component map.
 */
public class class_1799 {
    public static class_1799 field_8037 = new class_1799((class_1935) null, 0); // EMPTY
    private final class_1792 item;
    private int count;
    private int damage;
    private class_9304 enchantments = class_9304.field_49385;
    private String customName;

    public class_1799(class_1935 item) { this(item, 1); }
    public class_1799(class_1935 item, int count) { this.item = item == null ? null : item.method_8389(); this.count = count; }

    public boolean method_7960() { return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0; } // isEmpty
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; } // getItem
    public boolean method_31574(class_1792 p0) { return method_7909() == p0; } // isOf
    public int method_7947() { return method_7960() ? 0 : count; } // getCount
    public void method_7939(int count) { this.count = count; } // setCount
    public void method_7934(int amount) { method_7939(count - amount); } // decrement
    public int method_7936() { return method_7909().getMaxDamage(); } // getMaxDamage
    public boolean method_7963() { return method_7936() > 0; } // isDamageable
    public int method_7919() { return damage; } // getDamage
    public void method_7974(int p0) { damage = Math.max(0, Math.min(p0, method_7936())); } // setDamage
    /** damage: adds wear to a damageable stack; at max damage the stack breaks (count - 1). Creative players take none. */
    public void method_7970(int p0, class_1309 p1, class_1304 p2) {
        // Unlike Minecraft, Unbreaking does not cut the wear here, and the stack wears even for
        // entities in a client world.
        if (!method_7963() || p0 <= 0 || (p1 instanceof class_1657 player && player.method_7337())) return;
        method_7974(damage + p0);
        if (damage >= method_7936()) {
            method_7934(1);
            // Damage is reset after a break here, while Minecraft's damage leaves it and also
            // reports the break to the entity.
            damage = 0;
        }
    }
    /** Engine: the custom name component (the ominous banner has one), null for none. */
    public class_1799 setCustomName(String name) { customName = name; return this; }
    public class_9304 method_58657() { return enchantments; } // getEnchantments
    public void method_7978(class_6880 p0, int p1) { enchantments = enchantments.with(p0, p1); } // addEnchantment
    public boolean method_7942() { return !enchantments.method_57543(); } // hasEnchantments
    /** getEnchantments, 1.20 form: a list of {id: "ns:path", lvl: level} compounds. */
    public class_2499 method_7921() {
        class_2499 list = new class_2499();
        enchantments.forEach((ench, level) -> {
            class_2487 tag = new class_2487();
            tag.method_10582("id", ench.id().toString());
            tag.method_10569("lvl", level);
            list.add(tag);
        });
        return list;
    }
    public static boolean method_7973(class_1799 p0, class_1799 p1) { // areEqual
        if (p0.method_7960() || p1.method_7960()) return p0.method_7960() && p1.method_7960();
        return p0.item == p1.item && p0.count == p1.count && p0.damage == p1.damage && p0.enchantments.equals(p1.enchantments)
                && java.util.Objects.equals(p0.customName, p1.customName);
    }

    public int method_7935(class_1309 user) { return method_7909().method_7881(this, user); } // getMaxUseTime
    public class_1839 method_7976() { return method_7909().method_7853(this); } // getUseAction
    public void method_7949(class_1937 world, class_1309 user, int remainingUseTicks) { method_7909().method_7852(world, user, this, remainingUseTicks); } // usageTick
    public void method_7930(class_1937 world, class_1309 user, int remainingUseTicks) { method_7909().method_7840(this, world, user, remainingUseTicks); } // onStoppedUsing
    public void method_7917(class_1937 world, class_1297 entity, int slot, boolean selected) { if (!method_7960()) method_7909().method_7888(this, world, entity, slot, selected); } // inventoryTick
    /** Engine: hands each attribute modifier this stack gives in the slot to the consumer. */
    public void applyAttributeModifiers(class_1304 slot, java.util.function.BiConsumer<class_6880<class_1320>, class_1322> consumer) {
        if (!method_7960()) method_7909().getAttributeModifiers().method_57482(slot, consumer);
    }

    /** writeNbt, 1.20 form: {id, count, Damage, Enchantments, CustomName}. */
    public class_2487 method_7953(class_2487 nbt) {
        nbt.method_10582("id", method_7909().toString());
        nbt.method_10569("count", method_7947());
        if (damage > 0) nbt.method_10569("Damage", damage);
        if (method_7942()) nbt.method_10566("Enchantments", method_7921());
        if (customName != null) nbt.method_10582("CustomName", customName);
        return nbt;
    }
    /** fromNbt, 1.20 form; an unknown id gives EMPTY. */
    public static class_1799 method_7915(class_2487 nbt) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(nbt.method_10558("id")));
        if (item == null || item == class_1802.field_8162) return field_8037;
        class_1799 stack = new class_1799(item, nbt.method_10545("count") ? nbt.method_10550("count") : 1);
        stack.damage = nbt.method_10550("Damage");
        if (nbt.method_10545("CustomName")) stack.customName = nbt.method_10558("CustomName");
        class_1890.method_22445(nbt.method_10554("Enchantments", 10)).forEach((ench, level) -> stack.enchantments = stack.enchantments.with(ench, level));
        return stack;
    }
    @Override public String toString() { return method_7947() + " " + method_7909(); }
}
