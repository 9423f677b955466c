// Minimal stand-in for library code merged into app.drawing2.DrawTool (members it calls only).
package com.google.android.gms.internal.ads;

import app.request.DispatchTask;

import preview.Preview;

public class be {
    public static final be a = new be();

    public Preview a(DispatchTask task) {
        return new Preview();
    }
}
