// Minimal stand-in for guava's empty ImmutableList (w) that ll starts from.
package com.google.android.gms.internal.ads;

import java.util.AbstractList;

public final class xx extends AbstractList {
    public static final xx w = new xx();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index);
    }

    @Override
    public int size() {
        return 0;
    }
}
