// Minimal stand-in for the play-services-tasks listener that hands a finished task's outcome on to a TaskSource.
package app.tasklistener;

import app.tasks.TaskSource;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class CompletionForwarder implements OnCompleteListener {
    public final TaskSource source;
    public final int kind;

    public CompletionForwarder(TaskSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            source.setResult(task.getResult());
        } else {
            source.setException(task.getException());
        }
    }
}
