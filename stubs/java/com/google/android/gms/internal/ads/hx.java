// Minimal stand-in for guava's ImmutableList as ll uses it: w(list) copies, t is a builder.
package com.google.android.gms.internal.ads;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

public final class hx extends AbstractList {
    public static final fx t = new fx();
    public final ArrayList items;

    public hx(Collection items) {
        this.items = new ArrayList(items);
    }

    public static hx w(Collection items) {
        return new hx(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
