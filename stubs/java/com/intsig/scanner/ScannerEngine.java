// Stand-in for the closed scanner SDK's engine: no licence is ever granted, so every call reports an error.
package com.intsig.scanner;

import android.content.Context;

public final class ScannerEngine {
    /** -1: the app key is refused. */
    public static int initEngine(Context context, String appKey) {
        return -1;
    }

    public static int initThreadContext() {
        return 0;
    }

    /** Negative: no image, the engine was never initialised. */
    public static int decodeImageS(String path, int mode) {
        return -1;
    }

    public static int detectImageS(int threadContext, int image, int[] points, int mode) {
        return -1;
    }

    public static void releaseImageS(int image) {
    }

    public static void destroyThreadContext(int threadContext) {
    }
}
