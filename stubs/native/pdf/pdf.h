/* Stand-in for the PDFium library that pdf-jni calls: its C interface (error codes as PDFium numbers them). */
#ifndef PDF_H
#define PDF_H

#define PDF_ERR_SUCCESS 0
#define PDF_ERR_UNKNOWN 1
#define PDF_ERR_FILE 2
#define PDF_ERR_FORMAT 3
#define PDF_ERR_PASSWORD 4
#define PDF_ERR_SECURITY 5
#define PDF_ERR_PAGE 6

#ifdef __cplusplus
extern "C" {
#endif

/* Reads size bytes of the file open at fd (the whole file when size <= 0); returns a document or 0. */
long pdf_open_fd(int fd, long size, const char *password);
long pdf_last_error(void);
int pdf_page_count(long doc);
/* Returns a page, its size in points (turned as the page is shown) in width and height, or 0. */
long pdf_open_page(long doc, int index, int *width, int *height);
/* Draws the whole page scaled to width x height into ARGB pixels on white; 0 on failure. */
int pdf_render_page(long page, unsigned int *pixels, int width, int height);
void pdf_close_page(long page);
void pdf_close(long doc);

#ifdef __cplusplus
}
#endif

#endif
