// Minimal stand-in for play-services-tasks' Tasks.forResult as DispatchTask calls it.
package app.taskutil;

import com.google.android.gms.tasks.Tasks;

public final class TaskUtils {
    public static Object forResult(Object result) {
        return Tasks.forResult(result);
    }
}
