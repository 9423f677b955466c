/*
 * Serves as one callback object for many interfaces, with kind and the owner and payload slots
 * deciding what each method does. For the backup, writeBackupZip zips the working directory into
 * the given stream, and onBackupEntry sums entry CRCs while forwarding progress. Other methods
 * batch and delete stored events, continue config fetches, drive the realtime config stream,
 * finish intents and create components. Methods that switch on kind treat every unlisted value as
 * their default branch, so a task must be built with the kind and slot types the calling interface
 * expects.
 */
package app.backup;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Trace;

import com.ellelio.mobilefax.WorkingDir.BackupWorkingDirActivity;

import net.melsatia.ResourceHandler;

import ads.version.LibraryVersion;

import app.components.ComponentDef;
import app.components.InstanceFactory;
import app.container.DependencyContainer;
import app.droppedevents.DropReason;
import app.eventpriority.EventPriority;
import app.eventstore.DbFunction;
import app.eventstore.MetadataEntry;
import app.eventstore.SqlEventStore;
import app.eventstore.StoreSettings;
import app.eventstore.StoredEvent;
import app.inject.ComponentProvider;
import app.inject.DeferredProvider;
import app.messaging.IntentProcessor;
import app.messaging.PendingRequests;
import app.remoteconfig.ConfigServerException;
import app.remoteconfig.ContextVersionReader;
import app.remoteconfig.ThrottledFetchException;
import app.remoteconfig.internal.ConfigFetcher;
import app.remoteconfig.internal.ConfigStreamClient;
import app.remoteconfig.internal.FetchMetadata;
import app.sync.GuardedWork;
import app.tasks.CompletionCallback;
import app.tasks.TaskContinuation;
import app.tasks.TaskResult;
import app.taskutil.TaskUtils;
import app.transport.EventBuilder;
import app.transport.EventRecord;
import app.transport.EventTarget;
import app.upload.EventUploader;
import app.util3.AppUtils;
import app.util3.ZipProgressListener;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class DispatchTask implements ResourceHandler, ZipProgressListener, DeferredProvider, GuardedWork, DbFunction, CompletionCallback, TaskContinuation, InstanceFactory {
    /**
     * Read only by execute, then and createInstance; every other interface method behaves the same
     * for any kind.
     */
    public final int kind;
    public final Object payload;
    public final Object owner;

    /**
     * The two constructors take kind in different positions, and this one requires a String
     * payload.
     */
    public DispatchTask(int kind, Object owner, String payload) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Kind 7: removes the key under the map's lock and passes the task through unchanged, whatever
     * its outcome.
     */
    private final Object removeFromCache(TaskResult taskResult) {
        PendingRequests requests = (PendingRequests) this.owner;
        String key = (String) this.payload;
        synchronized (requests) {
            requests.pending.remove(key);
        }
        return taskResult;
    }

    /**
     * Kind 10: a success stores status -1 and the fetch time from payload; a failure marks
     * throttled or failed by exception type, and a failure without an exception changes nothing.
     */
    private final Object recordFetchResult(TaskResult taskResult) {
        ConfigFetcher fetcher = (ConfigFetcher) this.owner;
        Date fetchTime = (Date) this.payload;
        fetcher.getClass();
        if (taskResult.isSuccessful()) {
            FetchMetadata status = fetcher.metadata;
            synchronized (status.lock) {
                status.prefs.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
            }
        } else {
            Exception exception = taskResult.getException();
            if (exception != null) {
                if (exception instanceof ThrottledFetchException) {
                    fetcher.metadata.markThrottled();
                } else {
                    fetcher.metadata.markFailed();
                }
            }
        }
        return taskResult;
    }

    /**
     * Loads up to loadBatchSize events for the target's priority, then tops up from the other
     * priorities in enum order; for example, with a batch size of 10 and 7 events found, the next
     * priority is asked for 3, and the loop stops once the batch is full.
     */
    @Override
    public Object queryEventPayloads(Object obj) {
        SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) obj;
        SqlEventStore eventStore = (SqlEventStore) this.owner;
        StoreSettings settings = eventStore.settings;
        int batchSize = settings.loadBatchSize;
        EventTarget target = (EventTarget) this.payload;
        ArrayList events = eventStore.loadEvents(sqLiteDatabase, target, batchSize);
        // fill the batch with events of the other priorities
        for (EventPriority priority : EventPriority.values()) {
            if (priority != target.priority) {
                int size = settings.loadBatchSize - events.size();
                if (size <= 0) {
                    break;
                }
                events.addAll(eventStore.loadEvents(sqLiteDatabase, target.withPriority(priority), size));
            }
        }
        HashMap hashMap = new HashMap();
        // One query fetches metadata rows for all loaded ids, grouped by event id into sets, so
        // ids without rows stay out of the map.
        StringBuilder selection = new StringBuilder("event_id IN (");
        for (int i2 = 0; i2 < events.size(); i2++) {
            selection.append(((StoredEvent) events.get(i2)).id);
            if (i2 < events.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        Cursor cursor = sqLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                Set set = (Set) hashMap.get(Long.valueOf(eventId));
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(Long.valueOf(eventId), set);
                }
                set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        // Only events with metadata are rebuilt; set replaces each in place with the same id and
        // target, so the list keeps its order and size.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent stored = (StoredEvent) listIterator.next();
            if (hashMap.containsKey(Long.valueOf(stored.id))) {
                EventBuilder builder = stored.event.toBuilder();
                long id = stored.id;
                for (MetadataEntry entry : (Set<MetadataEntry>) hashMap.get(Long.valueOf(id))) {
                    builder.addMetadata(entry.name, entry.value);
                }
                EventRecord result = builder.build();
                listIterator.set(new StoredEvent(id, stored.target, result));
            }
        }
        return events;
    }

    /**
     * Kind 3 deletes the events whose ids are in payload, and an empty iterable issues no
     * statement. Any other kind records, for each name in the payload map, its count of dropped
     * events with the invalid-payload reason.
     */
    @Override
    public Object execute() {
        Object obj = this.payload;
        switch (this.kind) {
            case 3:
                SqlEventStore eventStore = (SqlEventStore) ((EventUploader) this.owner).eventStore;
                eventStore.getClass();
                Iterable iterable = (Iterable) obj;
                if (iterable.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + SqlEventStore.toInClause(iterable);
                    eventStore.getDatabase().compileStatement(sql).execute();
                    return null;
                }
                return null;
            default:
                EventUploader uploader = (EventUploader) this.owner;
                uploader.getClass();
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                    long count = ((Integer) entry.getValue()).intValue();
                    DropReason reason = DropReason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    ((SqlEventStore) uploader.metricsStore).recordDroppedEvent(count, reason, key);
                }
                return null;
        }
    }

    /**
     * Registers the provider with both owner and payload, owner first.
     */
    @Override
    public void addListener(ComponentProvider provider) {
        ((DeferredProvider) this.owner).addListener(provider);
        ((DeferredProvider) this.payload).addListener(provider);
    }

    /**
     * Forwards each entry to the payload listener first, then adds the entry's CRC to crcSum. The
     * sum is kept as an int, so it wraps: a sum of 0xFFFFFFF0 plus a CRC of 0x20 gives 0x00000010.
     */
    @Override
    public void onBackupEntry(ZipEntry zipEntry) {
        int i = BackupWorkingDirActivity.REQUEST_CODE;
        BackupWorkingDirActivity activity = (BackupWorkingDirActivity) this.owner;
        activity.getClass();
        ((ZipProgressListener) this.payload).onBackupEntry(zipEntry);
        if (zipEntry != null) {
            long sum = activity.crcSum;
            activity.crcSum = (int) (zipEntry.getCrc() + sum);
        }
    }

    /**
     * Lets the owner finish the intent held in payload once the task completes, whatever its
     * outcome.
     */
    @Override
    public void onComplete(TaskResult taskResult) {
        ((IntentProcessor) this.owner).finishTask((Intent) this.payload);
    }

    @Override
    public Object then(TaskResult taskResult) {
        switch (this.kind) {
            case 7:
                return removeFromCache(taskResult);
            case 9:
                // Kind 9 fetches with a minimum interval of 0, passing the payload map along.
                return ((ConfigFetcher) this.owner).fetchIfExpired(taskResult, 0L, (HashMap) ((Map) this.payload));
            case 10:
                return recordFetchResult(taskResult);
            default:
                // The default branch handles one realtime stream connection whose task is in
                // payload; a 200 resets the retry budget to 8 and the realtime backoff, then
                // listens on the stream.
                ConfigStreamClient streamClient = (ConfigStreamClient) this.owner;
                TaskResult connectionTask = (TaskResult) this.payload;
                streamClient.getClass();
                Integer responseCode = null;
                HttpURLConnection connection = null;
                try {
                    if (!connectionTask.isSuccessful()) {
                        throw new IOException(connectionTask.getException());
                    }
                    streamClient.setStreamRunning(true);
                    connection = (HttpURLConnection) connectionTask.getResult();
                    responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        synchronized (streamClient) {
                            streamClient.retriesRemaining = 8;
                        }
                        streamClient.metadata.setRealtimeBackoff(0, FetchMetadata.RESET_TIME);
                        streamClient.startAutoFetch(connection).listen();
                    }
                } catch (IOException e) {
                    // a failed connection is handled below like a bad status code
                } finally {
                    ConfigStreamClient.closeConnection(connection);
                    streamClient.setStreamRunning(false);
                    // A null code means none was read, so it counts as retryable; the order of ||
                    // also keeps a null responseCode from being unboxed. Retryable outcomes update
                    // the backoff from the current time, and both they and a finished 200 stream
                    // schedule a reconnect. Other codes are reported as errors, with the message
                    // read from the error stream for 403.
                    boolean retryable = responseCode == null || ConfigStreamClient.isRetryable(responseCode);
                    if (retryable) {
                        streamClient.updateBackoff(new Date(System.currentTimeMillis()));
                    }
                    if (retryable || responseCode == 200) {
                        streamClient.retryLater();
                    } else {
                        String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
                        if (responseCode == 403) {
                            message = ConfigStreamClient.readErrorMessage(connection.getErrorStream());
                        }
                        streamClient.reportError(new ConfigServerException(responseCode, 0, message));
                    }
                }
                // The returned task is already complete with null, whatever the connection
                // outcome.
                return TaskUtils.forResult(null);
        }
    }

    /**
     * Owner must be the activity and payload the working-directory path. Returns Boolean true only
     * when zipFileRecursive reports success and the marker entry was written, and false on an
     * IOException.
     */
    @Override
    public Object writeBackupZip(Closeable closeable) {
        boolean z = false;
        String absolutePath = (String) this.payload;
        FileOutputStream fileOutputStream = (FileOutputStream) closeable;
        int i = BackupWorkingDirActivity.REQUEST_CODE;
        BackupWorkingDirActivity activity = (BackupWorkingDirActivity) this.owner;
        activity.getClass();
        // These two names go to zipFileRecursive with the root path. Progress goes through a
        // DispatchTask whose payload is a BackupPickerCallback, so each entry both moves the bar
        // and adds to crcSum.
        String[] strArr = {"Ad/", "cache/"};
        BackupPickerCallback callback = new BackupPickerCallback(activity);
        try {
            boolean zipped;
            try (ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream)) {
                zipped = AppUtils.zipFileRecursive(new File(absolutePath), absolutePath, zipOutputStream, strArr, new DispatchTask(activity, 1, callback));
                if (zipped) {
                    // marker entry carrying the CRC sum of all zipped entries
                    ZipEntry zipEntry = new ZipEntry(String.format("FAX_BACKUP_%08X", Integer.valueOf(activity.crcSum)));
                    zipOutputStream.putNextEntry(zipEntry);
                    zipOutputStream.closeEntry();
                }
            }
            // Closing the ZipOutputStream finishes the archive and also closes fileOutputStream.
            z = zipped;
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return z;
    }

    /**
     * Kind 8 builds a LibraryVersion from the payload name and a version read from the container's
     * Context. Any other kind creates the component through its factory inside a trace section
     * named by payload, and endSection runs in finally so sections stay balanced when the factory
     * throws.
     */
    @Override
    public Object createInstance(DependencyContainer container) {
        switch (this.kind) {
            case 8:
                Context context = (Context) container.get(Context.class);
                String version = ((ContextVersionReader) this.owner).extract(context);
                return new LibraryVersion((String) this.payload, version);
            default:
                String str = (String) this.payload;
                ComponentDef component = (ComponentDef) this.owner;
                try {
                    Trace.beginSection(str);
                    return component.factory.createInstance(container);
                } finally {
                    Trace.endSection();
                }
        }
    }

    /**
     * The backup code uses this form: new DispatchTask(activity, 0, path) sets owner, kind and
     * payload in that order.
     */
    public DispatchTask(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }
}
