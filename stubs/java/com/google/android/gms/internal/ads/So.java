// Minimal stand-in for the library holder that app.async.CallbackRunnable reads: the callback in u.
package com.google.android.gms.internal.ads;

public final class So {
    public Object u;
}
