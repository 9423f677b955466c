// Minimal stand-in name for play-services-tasks' TaskCompletionSource, as BackgroundTask kinds 1 and 4 complete it.
package app.tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskSource extends TaskCompletionSource {
}
