/* Stand-in for MPAndroidChart's ObjectPool: get hands out a new object each time (nothing is
   recycled). */
package com.github.mikephil.charting.utils;

import java.util.function.Supplier;

public class ObjectPool<T> {
    private final Supplier<T> factory;

    public ObjectPool(Supplier<T> factory) {
        this.factory = factory;
    }

    public T get() {
        return factory.get();
    }
}
