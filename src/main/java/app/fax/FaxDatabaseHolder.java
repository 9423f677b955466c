/*
 * Holds one process-wide database helper for FaxList.db in the working directory, schema version
 * 3. It is created when the class is first initialized, and its contacts field is set from d4_2.w
 * before it is published. The application instance must already exist by then.
 */
package app.fax;

import android.content.Context;

import com.ellelio.mobilefax.MobileFaxApplication;
import com.google.android.gms.internal.measurement.d4_2;

import java.io.File;

import app.data.SortOrder;
import app.storage.StorageUtils;
import app.util3.UiUtils;

public abstract class FaxDatabaseHolder {
    public static final SortOrder database;

    static {
        Boolean debugFlag = UiUtils.debugFlag;
        Context context = MobileFaxApplication.instance.getApplicationContext();
        File baseDir = StorageUtils.getWorkingDir();
        SortOrder db = new SortOrder(context, new File(baseDir, "FaxList.db").getPath(), null, 3);
        db.contacts = d4_2.w(context);
        database = db;
    }
}
