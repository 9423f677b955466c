package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.internal.measurement.d4_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The fax database: one table fax_list holding the inbox (folder 0), the outbox (folder 1) and
 * the saved documents (folder 2).
 */
public final class SortOrder extends SQLiteOpenHelper {
    public static final int version = 3;

    /** The contact-name cache (d4_2) that fills contact_name. */
    public Object contacts;

    public SortOrder(Context context, String path, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, path, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE fax_list (_id INTEGER PRIMARY KEY, folder INTEGER, from_number TEXT,"
                + " to_number TEXT, contact_name TEXT, date TEXT, server_date TEXT, pages INTEGER,"
                + " subject TEXT, server_subject TEXT, server_hint TEXT, org_filename TEXT,"
                + " filepath TEXT, server_idx, server_file TEXT, send_status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private String contactName(String number) {
        return contacts instanceof d4_2 && number != null ? ((d4_2) contacts).u(number) : null;
    }

    /**
     * Adds a fax listed by the server to the inbox, not yet downloaded. A server_idx that is
     * already in the inbox is skipped (-1).
     */
    public long insertFax(String from, String date, int pages, long idx, String file, String subject, String hint) {
        SQLiteDatabase db = getWritableDatabase();
        if (DatabaseUtils.queryNumEntries(db, "fax_list", "folder=0 AND server_idx=CAST(? AS INTEGER)", new String[]{String.valueOf(idx)}) > 0) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("folder", 0);
        values.put("from_number", from);
        values.put("contact_name", contactName(from));
        values.put("date", date);
        values.put("server_date", date);
        values.put("pages", pages);
        values.put("server_idx", idx);
        values.put("server_file", file);
        values.put("server_subject", subject);
        values.put("server_hint", hint);
        return db.insert("fax_list", null, values);
    }

    /** Adds an imported document to the saved list (folder 2), dated now. */
    public long insertFile(String path, String name, String subject) {
        ContentValues values = new ContentValues();
        values.put("folder", 2);
        values.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        values.put("filepath", path);
        values.put("org_filename", name);
        values.put("subject", subject);
        return getWritableDatabase().insert("fax_list", null, values);
    }

    public int updateRecord(long id, ContentValues values) {
        return getWritableDatabase().update("fax_list", values, "_id=?", new String[]{String.valueOf(id)});
    }

    /** Stores a send status for the sent fax with this server_idx, and its server date when given. */
    public int applyResult(int result, String idx, String date) {
        ContentValues values = new ContentValues();
        values.put("send_status", result);
        if (date != null) {
            values.put("server_date", date);
        }
        return getWritableDatabase().update("fax_list", values, "server_idx=?", new String[]{idx});
    }
}
