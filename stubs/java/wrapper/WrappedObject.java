// Stand-in for Play services' ObjectWrapper: an object carried as a binder within the process.
package wrapper;

import android.os.Binder;
import android.os.IBinder;

public class WrappedObject extends Binder {
   public final Object object;

   public WrappedObject(Object object) {
      this.object = object;
   }

   public static IBinder asInterface(IBinder binder) {
      return binder;
   }

   public static Object unwrap(IBinder binder) {
      return binder instanceof WrappedObject ? ((WrappedObject) binder).object : null;
   }
}
