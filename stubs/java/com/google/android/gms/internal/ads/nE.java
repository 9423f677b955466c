// Minimal stand-in for the iterator of kotlin's TransformingSequence, as IterableWrapper builds it: each element through the transform.
package com.google.android.gms.internal.ads;

import app.util2.IterableWrapper;

import java.util.Iterator;

public final class nE implements Iterator {
    public final Iterator iterator;
    public final IterableWrapper wrapper;

    public nE(IterableWrapper wrapper) {
        this.wrapper = wrapper;
        this.iterator = wrapper.source.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return wrapper.transform.apply(iterator.next());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
