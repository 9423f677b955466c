// Minimal stand-in for media3's MediaCodecUtil.DecoderQueryException, a cause of DecoderInitException.
package com.google.android.gms.internal.ads;

public final class OI extends Exception {
}
