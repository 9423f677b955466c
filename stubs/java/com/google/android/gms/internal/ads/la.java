// Minimal stand-in for the Mobile Ads init-status listener binder (Y1 = onInitializationComplete).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import java.util.List;

public interface la {
    void Y1(List statuses) throws RemoteException;
}
