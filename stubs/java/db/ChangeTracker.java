// Stand-in for Room's invalidation tracker that DispatchTask kind 28 refreshes; no app code creates that kind.
package db;

import android.database.sqlite.SQLiteStatement;

import collection.EntryIterator;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ChangeTracker {
   public DatabaseHost database;
   public SQLiteStatement cleanupStatement;
   public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
   public final Observers observers = new Observers();

   public abstract boolean ensureInitialized();

   /** Observer entries by observer, iterated as map entries as SafeIterableMap is. */
   public static final class Observers extends LinkedHashMap<Object, ObserverEntry> {
      public EntryIterator iterator() {
         Iterator entries = entrySet().iterator();
         return new EntryIterator() {
            @Override
            public boolean hasNext() {
               return entries.hasNext();
            }

            @Override
            public Object next() {
               return entries.next();
            }
         };
      }
   }
}
