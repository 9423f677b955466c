// Minimal stand-in for the ConstraintTrackingWorker internals that SwitchRunnable kind 12 reads (A future, B delegate, x parameters, y lock, z unmet); the real worker keeps them private.
package app.pager;

import android.content.Context;

import app.work.ResultFuture;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ConstraintTrackingWorker {
    public static final String C = "ConstraintTrkngWrkr";
    public final ResultFuture A = new ResultFuture();
    public Worker B;
    public final Object x = new Object();
    public final Object y = new Object();
    public volatile boolean z;
    public final Context context;
    public final UUID id = UUID.randomUUID();
    public final InputData inputData = new InputData();
    public final WorkerFactory workerFactory = new WorkerFactory();
    public final Executor backgroundExecutor = Executors.newSingleThreadExecutor();

    public ConstraintTrackingWorker(Context context) {
        this.context = context;
    }

    public InputData getInputData() {
        return inputData;
    }

    public WorkerFactory getWorkerFactory() {
        return workerFactory;
    }

    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public UUID getId() {
        return id;
    }

    public Executor getTaskExecutor() {
        return backgroundExecutor;
    }

    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    /** The worker's input values; b reads a string. */
    public static final class InputData {
        public final HashMap values = new HashMap();

        public String b(String key) {
            Object value = values.get(key);
            return value instanceof String ? (String) value : null;
        }
    }

    /** Builds a delegate worker by class name; a, like the real factory, gives null when it can't. */
    public static final class WorkerFactory {
        public Worker a(Context context, String className, Object parameters) {
            try {
                return (Worker) Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                return null;
            }
        }
    }
}
