// Stand-in for Room's database that DispatchTask kind 28 (invalidation refresh) reads; no app code creates that kind.
package db;

import android.database.Cursor;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import sqlite.DatabaseConnection;

public abstract class DatabaseHost {
   public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
   public boolean walEnabled;
   public OpenHelper openHelper;

   public abstract Cursor query(Object query);

   public interface OpenHelper {
      DatabaseConnection getWritableDatabase();
   }
}
