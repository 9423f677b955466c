// Minimal stand-in for the Mobile Ads remote binder that SwitchRunnable kind 17 calls (x = onAdFailedToLoad).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface id {
    void x(int errorCode) throws RemoteException;
}
