// Stand-in for Room's writable database wrapper that DispatchTask kind 28 reads; no app code creates that kind.
package sqlite;

public abstract class DatabaseConnection {
   public Object database;

   public abstract void beginTransaction();

   public abstract void setTransactionSuccessful();

   public abstract void endTransaction();
}
