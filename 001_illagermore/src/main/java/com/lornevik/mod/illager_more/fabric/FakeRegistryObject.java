/*
 * Holds a name and an already built object; get() returns that same object, with nothing resolved
 * lazily.
 */
package com.lornevik.mod.illager_more.fabric;

import java.util.function.Supplier;

public class FakeRegistryObject<T> implements Supplier<T> {
    T obj;
    String name;
    public FakeRegistryObject(String name, T obj) {
        this.name = name;
        this.obj = obj;
    }

    @Override
    public T get() {
        return obj;
    }
}
