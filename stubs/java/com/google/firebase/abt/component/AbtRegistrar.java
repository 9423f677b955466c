// Plain stand-in for firebase-abt's registrar factory (not served): A/B testing is not available.
package com.google.firebase.abt.component;

public final class AbtRegistrar {
    public static Object a(Object container) {
        return null;
    }
}
