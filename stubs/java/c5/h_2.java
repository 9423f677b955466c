// kotlin's Intrinsics parameter check under the name MutableCreationExtras calls (e).
package c5;

import kotlin.jvm.internal.Intrinsics;

public final class h_2 {
    public static void e(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
