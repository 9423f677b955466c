// Minimal stand-in for firebase-messaging's EnhancedIntentService as BackgroundTask kind 4 and DispatchTask call it.
package app.messaging;

import android.content.Intent;

public abstract class IntentProcessor {
    public abstract void processIntent(Intent intent);

    public abstract void finishTask(Intent intent);
}
