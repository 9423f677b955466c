// Minimal stand-in for the Mobile Ads queued load step (codes 4 and 5) that TaskRunnable posts.
package app.compat;

import app.core.AppGlobals;

public final class TaskAction implements Runnable {
    public final TaskRequest request;
    public final int code;

    public TaskAction(TaskRequest request, int code) {
        this.request = request;
        this.code = code;
    }

    @Override
    public void run() {
        AppGlobals.instance.adLoader.load(request.context, request.adUnit, request.adType);
    }
}
