package app.appset;

import com.google.android.gms.tasks.Task;

public interface SetIdSource {

    /**
     * Each call returns a Task.
     */
    Task getTask();
}
