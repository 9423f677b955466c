// Minimal stand-in for the media3 Format that the DecoderInitException copy reads: sample MIME type m.
package com.google.android.gms.internal.ads;

public final class L2_2 {
    public String m;
}
