/*
 * Wraps a Runnable as a Choreographer frame callback, running the task once per delivered frame
 * and ignoring the frame time.
 */
package app.async;

import android.view.Choreographer;

public final class FrameRunnableAdapter implements Choreographer.FrameCallback {
    public final Runnable task;

    public FrameRunnableAdapter(Runnable task) {
        this.task = task;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long nanos) {
        this.task.run();
    }
}
