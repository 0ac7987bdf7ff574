/*
 * Collects named objects for one class_2378 and later passes each to class_2378.method_10230 under
 * an identifier built by class_2960.method_60655 from modid and the entry's name. register(name,
 * supplier) calls the supplier at once and queues the built object in call order; register() then
 * registers everything queued.
 */
package com.lornevik.mod.illager_more.fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;

public class FakeDeferredRegister<T> {
    List<FakeRegistryObject<? extends T>> entries = new ArrayList<>();
    String modid;
    class_2378<T> reg;
    public FakeDeferredRegister(class_2378<T> reg, String modid) {
        this.reg = reg;
        this.modid = modid;
    }
    public <I extends T> FakeRegistryObject<I> register(String name, Supplier<? extends I> obj) {
        FakeRegistryObject<I> ob = new FakeRegistryObject<I>(name, obj.get());
        this.entries.add(ob);
        return ob;
    }
    public void register() {
        List<FakeRegistryObject<? extends T>> entries2 = new ArrayList<>();
        entries2.addAll(entries);
        // The queue is emptied before the loop, so a second call registers only the entries added
        // since the first.
        this.entries.clear();
        for (FakeRegistryObject<? extends T> ent : entries2) {
            class_2378.method_10230(reg, class_2960.method_60655(this.modid, ent.name), ent.get());
        }
    }

    public static <B> FakeDeferredRegister<B> create(class_2378<B> key, String modid) {
        return new FakeDeferredRegister<B>(key, modid);
    }
}
