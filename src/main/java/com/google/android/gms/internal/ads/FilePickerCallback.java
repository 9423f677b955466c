package com.google.android.gms.internal.ads;

/**
 * Holder of a FileSelectActivity (t) and its FilePickerDialog (u).
 */
public final class FilePickerCallback {
    public final Object t;
    public final Object u;

    public FilePickerCallback(Object t, Object u) {
        this.t = t;
        this.u = u;
    }
}
