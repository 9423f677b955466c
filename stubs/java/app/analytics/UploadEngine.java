// Minimal stand-in for the measurement upload engine (zzlh) as SwitchRunnable kind 7 initializes it: nothing is ever uploaded.
package app.analytics;

public final class UploadEngine {
    public NetworkMonitor networkMonitor;
    public EventStore store;
    public MetadataSource metadata = new MetadataSource();
    public UploadState uploadState;
    public SessionTracker sessionTracker;
    public EventBatcher batcher;
    public UploadScheduler scheduler;
    public ProcessingTrigger processingTrigger;
    public Integer registeredComponents = 0;
    public Integer initializedComponents = 0;
    public boolean initialized;
    public boolean processing;
    public final Worker worker = new Worker();
    public final DefaultsProvider defaults = new DefaultsProvider();
    public final EventLogger logger = new EventLogger();
    public final Object clock = new Object();

    public Worker worker() {
        return worker;
    }

    public DefaultsProvider defaults() {
        return defaults;
    }

    public EventLogger logger() {
        return logger;
    }

    public Object clock() {
        return clock;
    }

    public void startProcessing() {
        processing = true;
    }

    public static void checkInitialized(EventStore store) {
        if (store == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    /** The measurement worker thread check. */
    public static final class Worker {
        /**
         * Empty here, so any thread passes; the real measurement worker check throws
         * IllegalStateException when called off its worker thread.
         */
        public void checkThread() {
        }
    }
}
