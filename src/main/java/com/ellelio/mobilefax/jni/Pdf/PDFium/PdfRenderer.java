/*
 * Declares JNI entry points into the native pdf and pdf-jni libraries, which load once when the
 * class is initialized. Documents and pages are passed as long native handles: nativeCreate opens
 * a document from a file descriptor and size, nativeOpenPageAndGetSize returns a page handle, and
 * nativeClosePage and nativeClose take those handles back.
 */
package com.ellelio.mobilefax.jni.Pdf.PDFium;

import android.graphics.Bitmap;
import android.graphics.Point;

public class PdfRenderer
{
    static
    {
        // If either library fails to load, class initialization throws UnsatisfiedLinkError, and
        // none of the native methods here can then be called.
        System.loadLibrary( "pdf" );
        System.loadLibrary( "pdf-jni" );
    }

    public static native void nativeClose( long doc );

    public static native boolean nativeScaleForPrinting( long doc );

    public static native void nativeClosePage( long page );

    public static native long nativeCreate( int fd, long size, String password );

    public static native long nativeGetLastError( );

    public static native int nativeGetPageCount( long doc );

    public static native void nativeRenderPage( long doc, long page, Bitmap bitmap, int startX, int startY, int drawWidth, int drawHeight, long formHandle, int renderMode );

    public static native long nativeOpenPageAndGetSize( long doc, int index, Point size );
}
