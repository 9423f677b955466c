// Stand-in for the library's binder stub: asInterface returns the local RemoteObject behind a binder, if any.
package app.binder;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteObjectStub {
    public static RemoteObject asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("app.binder.RemoteObject");
        return local instanceof RemoteObject ? (RemoteObject) local : null;
    }
}
