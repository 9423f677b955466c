package app.mainthread;

import java.util.concurrent.Executor;

/**
 * Mode 0 hands each task to the dispatcher's background executor; any other mode runs it at once
 * on the calling thread.
 */
public final class DispatchExecutor implements Executor {

    public final int mode;

    public DispatchExecutor(int idx) {
        mode = idx;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (mode) {
            default:
                // runs on the calling thread
                runnable.run();
                break;
            case 0:
                // hands the work to the background executor
                MainDispatcher.getInstance().handlerHolder.backgroundExecutor.execute(runnable);
                break;
        }
    }
}
