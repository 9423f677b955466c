// Objects.equals under the name TextLayoutParams calls (x).
package com.google.android.gms.internal.ads;

import java.util.Objects;

public final class qG {
    public static boolean x(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
