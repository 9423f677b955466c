/*
 * An exception for a decoder that failed to initialize, carrying a mime type, optional codec info
 * and optional diagnostic text. Both convenience constructors build a message and pass format.m as
 * the mime type to the full constructor.
 */
package com.google.android.gms.internal.ads;

import android.media.MediaCodec;

import app.fragment.util.FragmentViewUtils;

public final class DecoderInitException extends Exception
{
    public final FI t;

    public final String u;

    public final String s;

    public DecoderInitException( L2_2 format, OI cause, int status )
    {
        // The diagnostic text uses the absolute status, so a status of -5 gives
        // ...MediaCodecRenderer_neg_5, and no codec info is attached.
        this( "Decoder init failed: [" + status + "], " + format.toString( ), cause, format.m, null, FragmentViewUtils.concatStringAndInt( "androidx.media3.exoplayer.mediacodec.MediaCodecRenderer_neg_", Math.abs( status ) ) );
    }

    public DecoderInitException( L2_2 format, Exception e, FI codecInfo )
    {
        // Diagnostic info is filled only for a MediaCodec.CodecException; any other exception type
        // leaves it null.
        this( "Decoder init failed: " + codecInfo.a + ", " + format.toString( ), e, format.m, codecInfo, e instanceof MediaCodec.CodecException ? ( ( MediaCodec.CodecException ) e ).getDiagnosticInfo( ) : null );
    }

    public DecoderInitException( String message, Throwable cause, String mimeType, FI codecInfo, String diagnosticInfo )
    {
        super( message, cause );
        this.s = mimeType;
        this.t = codecInfo;
        this.u = diagnosticInfo;
    }
}
