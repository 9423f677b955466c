/*
 * Counts the fax_list rows in folder 0 that have no file path and broadcasts that number, with
 * this package and the main activity's class name, as a launcher icon badge update.
 */
package app.badge;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.ellelio.mobilefax.MainActivity;
import com.ellelio.mobilefax.MobileFaxApplication;

import app.fax.FaxDatabaseHolder;

public final class BadgeCounter {
    /**
     * Shows the number of received faxes not yet downloaded on the launcher icon (the launchers'
     * badge broadcast).
     */
    public static void refresh() {
        Context context = MobileFaxApplication.instance.getApplicationContext();
        // queryNumEntries runs a count with this WHERE clause on the readable database, so the
        // badge shows the table as it is at this call; the long result is then cast to int for the
        // extra.
        long count = DatabaseUtils.queryNumEntries(FaxDatabaseHolder.database.getReadableDatabase(), "fax_list", "folder=0 AND filepath IS NULL");
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", (int) count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", MainActivity.class.getName());
        context.sendBroadcast(intent);
    }
}
