/*
 * Gives the backup activities a shared progress dialog, a way to leave by relaunching the main
 * activity, and a lookup of a document's display name.
 */
package app.backup;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.ellelio.mobilefax.MainActivity;

import app.compat.ActivityRef;
import app.ui.ProgressDialog;

public abstract class BaseBackupActivity extends ActivityRef {

    public ProgressDialog progressDialog;

    /**
     * finish runs whether or not the start succeeded, so the backup screen always closes.
     */
    public final void restartApp() {
        Intent intent2 = new Intent(this, MainActivity.class)
                .setAction("intent.action.restartBackupRestore")
                .putExtra("showSplash", false);
        try {
            startActivity(intent2);
        } catch (SecurityException unused) {
            // the activity is finished either way
        }
        finish();
    }

    public final String queryDisplayName(Uri uri) {
        Cursor query = getContentResolver().query(uri, null, null, null, null);
        String string;
        // Reads the _display_name column of the first row; on any failure the cursor is closed,
        // and a close error is attached as suppressed before rethrowing.
        try {
            int columnIndex = query.getColumnIndex("_display_name");
            query.moveToFirst();
            string = query.getString(columnIndex);
        } catch (Throwable th) {
            if (query != null) {
                try {
                    query.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        query.close();
        return string;
    }

    public final void showProgress(String str, String str2) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(str);
        progressDialog.setMessage(str2);
        progressDialog.style = 1;
        progressDialog.format = null;
        progressDialog.sendUpdate();
        // Each call replaces the dialog; the zero-duration animation puts the bar at 0 before it
        // is shown, and the format stays null until the backup sets its maximum.
        progressDialog.animateProgress(0.0f, 0L);
        progressDialog.show();
    }
}
