// Minimal stand-in for the measurement event recorder (zzik) as SwitchRunnable kind 6 records _ab.
package app.analytics;

import android.os.Bundle;

import java.util.ArrayList;

public final class EventRecorder {
    public final ArrayList recorded = new ArrayList();

    public void record(long time, Bundle params, String origin, String name) {
        recorded.add(origin + ":" + name + "@" + time);
    }
}
