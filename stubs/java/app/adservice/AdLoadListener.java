// Minimal stand-in for the Mobile Ads load listener binder that SwitchRunnable kinds 14 and 15 tell of a failure.
package app.adservice;

import android.os.RemoteException;

public interface AdLoadListener {
    void onAdFailedToLoad(int errorCode) throws RemoteException;
}
