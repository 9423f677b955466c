/* Stand-in for the app's native tiff-jni library: the libtiff JNI calls over Debian's libtiff. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <tiffio.h>

#define FN(name) Java_com_ellelio_mobilefax_jni_Tiff_libtiff_##name
#define TIF(h) ((TIFF *) (intptr_t) (h))

static jintArray pixels(JNIEnv *env, jobject bitmap, int *w, int *h)
{
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    *w = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getWidth", "()I"));
    *h = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getHeight", "()I"));
    return (*env)->NewIntArray(env, *w * *h);
}

JNIEXPORT jlong JNICALL FN(nativeTiffOpen)(JNIEnv *env, jclass c, jstring path, jstring mode)
{
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    const char *m = (*env)->GetStringUTFChars(env, mode, NULL);
    TIFF *tif = TIFFOpen(p, m);
    (*env)->ReleaseStringUTFChars(env, path, p);
    (*env)->ReleaseStringUTFChars(env, mode, m);
    return (jlong) (intptr_t) tif;
}

JNIEXPORT void JNICALL FN(nativeTiffClose)(JNIEnv *env, jclass c, jlong h)
{
    if (h) TIFFClose(TIF(h));
}

JNIEXPORT jint JNICALL FN(nativeTiffGetNumberOfPages)(JNIEnv *env, jclass c, jlong h)
{
    return h ? TIFFNumberOfDirectories(TIF(h)) : 0;
}

JNIEXPORT void JNICALL FN(nativeTiffSetPage)(JNIEnv *env, jclass c, jlong h, jint page)
{
    if (h) TIFFSetDirectory(TIF(h), (tdir_t) page);
}

static uint32_t field32(jlong h, int tag)
{
    uint32_t v = 0;
    if (h) TIFFGetField(TIF(h), tag, &v);
    return v;
}

JNIEXPORT jint JNICALL FN(nativeTiffGetWidth)(JNIEnv *env, jclass c, jlong h)
{
    return field32(h, TIFFTAG_IMAGEWIDTH);
}

JNIEXPORT jint JNICALL FN(nativeTiffGetHeight)(JNIEnv *env, jclass c, jlong h)
{
    return field32(h, TIFFTAG_IMAGELENGTH);
}

static float resolution(jlong h, int tag)
{
    float v = 0;
    if (h) TIFFGetField(TIF(h), tag, &v);
    return v;
}

JNIEXPORT jfloat JNICALL FN(nativeTiffGetXResolution)(JNIEnv *env, jclass c, jlong h)
{
    return resolution(h, TIFFTAG_XRESOLUTION);
}

JNIEXPORT jfloat JNICALL FN(nativeTiffGetYResolution)(JNIEnv *env, jclass c, jlong h)
{
    return resolution(h, TIFFTAG_YRESOLUTION);
}

JNIEXPORT jint JNICALL FN(nativeTiffGetOrientation)(JNIEnv *env, jclass c, jlong h)
{
    uint16_t v = ORIENTATION_TOPLEFT;
    if (h) TIFFGetFieldDefaulted(TIF(h), TIFFTAG_ORIENTATION, &v);
    return v;
}

JNIEXPORT jstring JNICALL FN(nativeTiffGetPageName)(JNIEnv *env, jclass c, jlong h)
{
    char *name = NULL;
    if (!h || !TIFFGetField(TIF(h), TIFFTAG_PAGENAME, &name) || !name) return NULL;
    return (*env)->NewStringUTF(env, name);
}

/* Draws the current page into the ARGB bitmap as stored, before its orientation tag is applied, top-left aligned, clipped to both sizes. */
JNIEXPORT void JNICALL FN(nativeTiffRenderPage)(JNIEnv *env, jclass c, jlong h, jobject bitmap)
{
    int bw, bh;
    uint32_t w = field32(h, TIFFTAG_IMAGEWIDTH), ht = field32(h, TIFFTAG_IMAGELENGTH);
    if (!h || !w || !ht) return;
    jintArray array = pixels(env, bitmap, &bw, &bh);
    uint32_t *raster = _TIFFmalloc((tmsize_t) w * ht * sizeof(uint32_t));
    if (raster && TIFFReadRGBAImageOriented(TIF(h), w, ht, raster, FN(nativeTiffGetOrientation)(env, c, h), 0)) {
        int cw = bw < (int) w ? bw : (int) w, ch = bh < (int) ht ? bh : (int) ht;
        jint *out = calloc((size_t) bw * bh, sizeof(jint));
        for (int y = 0; y < ch; y++) {
            for (int x = 0; x < cw; x++) {
                uint32_t p = raster[(size_t) y * w + x];
                out[(size_t) y * bw + x] = (jint) ((TIFFGetA(p) << 24) | (TIFFGetR(p) << 16) | (TIFFGetG(p) << 8) | TIFFGetB(p));
            }
        }
        (*env)->SetIntArrayRegion(env, array, 0, bw * bh, out);
        free(out);
        jclass cls = (*env)->GetObjectClass(env, bitmap);
        (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V"),
                array, 0, bw, 0, 0, bw, bh);
    }
    if (raster) _TIFFfree(raster);
}

/* Appends the bitmap as a JPEG-compressed RGB page of the given quality; fit halves pages wider than a fax line (1728). */
JNIEXPORT void JNICALL FN(nativeTiffAddPage)(JNIEnv *env, jclass c, jlong h, jobject bitmap, jstring name, jint format, jboolean fit)
{
    int bw, bh;
    if (!h) return;
    TIFF *tif = TIF(h);
    jintArray array = pixels(env, bitmap, &bw, &bh);
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V"),
            array, 0, bw, 0, 0, bw, bh);
    jint *in = (*env)->GetIntArrayElements(env, array, NULL);
    int step = fit && bw > 1728 ? 2 : 1;
    uint32_t w = bw / step, ht = bh / step;
    TIFFSetField(tif, TIFFTAG_SUBFILETYPE, FILETYPE_PAGE);
    TIFFSetField(tif, TIFFTAG_IMAGEWIDTH, w);
    TIFFSetField(tif, TIFFTAG_IMAGELENGTH, ht);
    TIFFSetField(tif, TIFFTAG_BITSPERSAMPLE, 8);
    TIFFSetField(tif, TIFFTAG_SAMPLESPERPIXEL, 3);
    TIFFSetField(tif, TIFFTAG_PLANARCONFIG, PLANARCONFIG_CONTIG);
    TIFFSetField(tif, TIFFTAG_PHOTOMETRIC, PHOTOMETRIC_RGB);
    TIFFSetField(tif, TIFFTAG_ORIENTATION, ORIENTATION_TOPLEFT);
    TIFFSetField(tif, TIFFTAG_RESOLUTIONUNIT, RESUNIT_INCH);
    TIFFSetField(tif, TIFFTAG_XRESOLUTION, 200.0f / step);
    TIFFSetField(tif, TIFFTAG_YRESOLUTION, 200.0f / step);
    if (format > 0) {
        TIFFSetField(tif, TIFFTAG_COMPRESSION, COMPRESSION_JPEG);
        TIFFSetField(tif, TIFFTAG_JPEGQUALITY, format > 100 ? 100 : format);
        TIFFSetField(tif, TIFFTAG_ROWSPERSTRIP, 16);
    } else {
        TIFFSetField(tif, TIFFTAG_COMPRESSION, COMPRESSION_LZW);
        TIFFSetField(tif, TIFFTAG_ROWSPERSTRIP, TIFFDefaultStripSize(tif, 0));
    }
    if (name) {
        const char *n = (*env)->GetStringUTFChars(env, name, NULL);
        TIFFSetField(tif, TIFFTAG_PAGENAME, n);
        (*env)->ReleaseStringUTFChars(env, name, n);
    }
    unsigned char *row = malloc((size_t) w * 3);
    for (uint32_t y = 0; y < ht; y++) {
        for (uint32_t x = 0; x < w; x++) {
            jint p = in[(size_t) y * step * bw + x * step];
            row[x * 3] = (p >> 16) & 0xff;
            row[x * 3 + 1] = (p >> 8) & 0xff;
            row[x * 3 + 2] = p & 0xff;
        }
        if (TIFFWriteScanline(tif, row, y, 0) < 0) break;
    }
    free(row);
    (*env)->ReleaseIntArrayElements(env, array, in, JNI_ABORT);
    TIFFWriteDirectory(tif);
}
