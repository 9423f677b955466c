package app.compat;

import android.content.Context;

/**
 * Minimal class of the members that the Mobile Ads copies in app/compat use: the request that
 * TaskRunnable loads and ShakeFlickListener reports a debug gesture for, and finish().
 */
public class TaskRequest {
    public Context context;
    public String adUnit;
    public int adType;
    public final ShakeDetector shakeDetector = new ShakeDetector();
    public boolean finished;

    public void finish() {
        finished = true;
    }
}
