// Stand-in for Room's invalidation tracker that DispatchTask kind 28 refreshes; no app code creates that kind.
package db;

import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ChangeTracker {
   public DatabaseHost database;
   public SQLiteStatement cleanupStatement;
   public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
   public final ArrayList observers = new ArrayList();

   public abstract boolean ensureInitialized();
}
