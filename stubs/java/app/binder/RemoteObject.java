// Stand-in for the library's binder interface that FragmentViewUtils reads from a parcel (no members called).
package app.binder;

import android.os.IInterface;

public interface RemoteObject extends IInterface {
}
