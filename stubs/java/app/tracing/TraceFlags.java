// androidx.tracing's Trace.isEnabled under the name AppInitializer calls.
package app.tracing;

import androidx.tracing.Trace;

public final class TraceFlags {
    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
