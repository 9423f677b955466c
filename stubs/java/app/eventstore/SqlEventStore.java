// Minimal stand-in for datatransport's SQLiteEventStore as DispatchTask reads it: events by target, deletes, dropped-event counts.
package app.eventstore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.droppedevents.DropReason;
import app.transport.EventRecord;
import app.transport.EventTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class SqlEventStore {
    public final SQLiteDatabase database;
    public final StoreSettings settings = new StoreSettings();

    public SqlEventStore(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public ArrayList loadEvents(SQLiteDatabase db, EventTarget target, int limit) {
        ArrayList events = new ArrayList();
        Cursor cursor = db.query("events", new String[]{"_id", "transport_name"}, "backend_name = ? AND priority = ?",
                new String[]{target.backendName, String.valueOf(target.priority.ordinal())}, null, null, null, String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                // Events carry only a transport name; datatransport's store also loads payload,
                // timestamps and metadata.
                events.add(new StoredEvent(cursor.getLong(0), target, new EventRecord(cursor.getString(1), new HashMap())));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    public static String toInClause(Iterable ids) {
        StringBuilder sb = new StringBuilder("(");
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        return sb.append(')').toString();
    }

    public void recordDroppedEvent(long count, DropReason reason, String logSource) {
        ContentValues values = new ContentValues();
        values.put("log_source", logSource);
        values.put("reason", reason.ordinal());
        values.put("events_dropped_count", count);
        // Always inserts; datatransport adds to an existing row with the same source and reason.
        database.insert("log_event_dropped", null, values);
    }
}
