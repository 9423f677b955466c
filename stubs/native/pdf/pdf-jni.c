/* Stand-in for pdf-jni: the native methods of com.ellelio.mobilefax.jni.Pdf.PDFium.PdfRenderer over libpdf. */
#include <jni.h>
#include <stdlib.h>

#include "pdf.h"

#define FN(name) Java_com_ellelio_mobilefax_jni_Pdf_PDFium_PdfRenderer_##name

JNIEXPORT jlong JNICALL FN(nativeCreate)(JNIEnv *env, jclass cls, jint fd, jlong size, jstring password)
{
    const char *pw = password != NULL ? (*env)->GetStringUTFChars(env, password, NULL) : NULL;
    jlong doc = pdf_open_fd(fd, size, pw);
    if (pw != NULL) {
        (*env)->ReleaseStringUTFChars(env, password, pw);
    }
    return doc;
}

JNIEXPORT jlong JNICALL FN(nativeGetLastError)(JNIEnv *env, jclass cls)
{
    return pdf_last_error();
}

JNIEXPORT jint JNICALL FN(nativeGetPageCount)(JNIEnv *env, jclass cls, jlong doc)
{
    return pdf_page_count(doc);
}

JNIEXPORT jlong JNICALL FN(nativeOpenPageAndGetSize)(JNIEnv *env, jclass cls, jlong doc, jint index, jobject size)
{
    int w = 0, h = 0;
    jlong page = pdf_open_page(doc, index, &w, &h);
    if (page != 0 && size != NULL) {
        jclass pc = (*env)->GetObjectClass(env, size);
        (*env)->SetIntField(env, size, (*env)->GetFieldID(env, pc, "x", "I"), w);
        (*env)->SetIntField(env, size, (*env)->GetFieldID(env, pc, "y", "I"), h);
    }
    return page;
}

/* Draws the page into the rectangle (startX, startY, drawWidth x drawHeight) of the bitmap through Bitmap.setPixels. */
JNIEXPORT void JNICALL FN(nativeRenderPage)(JNIEnv *env, jclass cls, jlong doc, jlong page, jobject bitmap, jint startX,
        jint startY, jint drawWidth, jint drawHeight, jlong formHandle, jint renderMode)
{
    if (page == 0 || bitmap == NULL || drawWidth <= 0 || drawHeight <= 0) {
        return;
    }
    jclass bc = (*env)->GetObjectClass(env, bitmap);
    jint bw = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getWidth", "()I"));
    jint bh = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bc, "getHeight", "()I"));
    int x0 = startX > 0 ? startX : 0, y0 = startY > 0 ? startY : 0;
    int x1 = startX + drawWidth < bw ? startX + drawWidth : bw;
    int y1 = startY + drawHeight < bh ? startY + drawHeight : bh;
    if (x1 <= x0 || y1 <= y0) {
        return;
    }
    unsigned int *pixels = malloc((size_t) drawWidth * drawHeight * 4);
    if (pixels == NULL) {
        return;
    }
    if (pdf_render_page(page, pixels, drawWidth, drawHeight)) {
        jintArray arr = (*env)->NewIntArray(env, drawWidth * drawHeight);
        if (arr != NULL) {
            (*env)->SetIntArrayRegion(env, arr, 0, drawWidth * drawHeight, (const jint *) pixels);
            (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, bc, "setPixels", "([IIIIIII)V"), arr,
                    (y0 - startY) * drawWidth + (x0 - startX), drawWidth, x0, y0, x1 - x0, y1 - y0);
            (*env)->DeleteLocalRef(env, arr);
        }
    }
    free(pixels);
}

JNIEXPORT void JNICALL FN(nativeClosePage)(JNIEnv *env, jclass cls, jlong page)
{
    if (page != 0) {
        pdf_close_page(page);
    }
}

JNIEXPORT void JNICALL FN(nativeClose)(JNIEnv *env, jclass cls, jlong doc)
{
    if (doc != 0) {
        pdf_close(doc);
    }
}
