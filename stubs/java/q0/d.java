// Stand-in for androidx.profileinstaller ProfileInstaller: writing ART profiles is the device's job, so nothing is written here.
package q0;

import android.content.Context;

import java.util.concurrent.Executor;

public final class d {
    /** The no-op diagnostics callback. */
    public static final Object a = new Object();

    public static void s(Context context, Executor executor, Object callback, boolean force) {
    }
}
