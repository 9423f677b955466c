package com.google.android.gms.internal.ads;

/**
 * One background request and its answer: the result type and callback it reports to, its
 * parameters, and the result once done.
 */
public final class UriCopyRequest {
    public int a;
    public Object b;
    public Object c;
    public Object d;

    public UriCopyRequest(int a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
