// Minimal stand-in for firebase-common's shared executors (newer than the served firebase-common): lazily built pools.
package com.google.firebase.concurrent;

import components.LazyValue;

import java.util.concurrent.Executors;

public final class ExecutorsRegistrar {
    public static final LazyValue a = new LazyValue(() -> Executors.newFixedThreadPool(4));
    public static final LazyValue b = new LazyValue(() -> Executors.newFixedThreadPool(2));
    public static final LazyValue c = new LazyValue(() -> Executors.newCachedThreadPool());
}
