// Minimal stand-in for the media3 MediaCodecInfo that the DecoderInitException copy reads: codec name a.
package com.google.android.gms.internal.ads;

public final class FI {
    public String a;
}
