/*
 * Declares JNI bindings to the native tiff and tiff-jni libraries, which load in the static
 * initializer before any method runs. nativeTiffOpen takes a path and a mode and returns a long
 * handle, and every other method takes that handle. The page getters and nativeTiffRenderPage take
 * no page index, so the page they use is tied to the handle, which nativeTiffSetPage receives
 * together with an int. The class is abstract and has only static members, so it is never
 * instantiated.
 */
package com.ellelio.mobilefax.jni.Tiff;

import android.graphics.Bitmap;

public abstract class libtiff
{
    static
    {
        System.loadLibrary( "tiff" );
        System.loadLibrary( "tiff-jni" );
    }

    public static native void nativeTiffAddPage( long handle, Bitmap bitmap, String name, int format, boolean fit );

    public static native void nativeTiffClose( long handle );

    public static native int nativeTiffGetHeight( long handle );

    public static native int nativeTiffGetNumberOfPages( long handle );

    public static native int nativeTiffGetOrientation( long handle );

    public static native String nativeTiffGetPageName( long handle );

    public static native int nativeTiffGetWidth( long handle );

    public static native float nativeTiffGetXResolution( long handle );

    public static native float nativeTiffGetYResolution( long handle );

    public static native long nativeTiffOpen( String path, String mode );

    public static native void nativeTiffRenderPage( long handle, Bitmap bitmap );

    public static native void nativeTiffSetPage( long handle, int destX );
}
