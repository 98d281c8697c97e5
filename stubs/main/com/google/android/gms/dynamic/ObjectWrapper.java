/* Stand-in for Google Play services' ObjectWrapper (com.google.android.gms.dynamic). */
package com.google.android.gms.dynamic;

public class ObjectWrapper<T> {
    /**
     * Drops the value, whereas Play services' ObjectWrapper keeps it for unwrap.
     */
    public ObjectWrapper(T value) {
    }
}
