// Minimal stand-in for remote config's personalization logger as BackgroundTask's default kind reads it: the state holder.
package app.remoteconfig;

import com.google.android.gms.internal.measurement.d4_2;

public final class ArmActivityLogger {
    public d4_2 state;
}
