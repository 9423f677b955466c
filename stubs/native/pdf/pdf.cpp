// Stand-in for the PDFium library that pdf-jni calls: opens, measures and renders PDF pages with Debian's poppler-cpp.
#include "pdf.h"

#include <poppler-document.h>
#include <poppler-page.h>
#include <poppler-page-renderer.h>

#include <sys/stat.h>
#include <unistd.h>

#include <cstring>
#include <vector>

static long last_error = PDF_ERR_SUCCESS;

long pdf_last_error(void)
{
    return last_error;
}

long pdf_open_fd(int fd, long size, const char *password)
{
    struct stat st;
    if (size <= 0 && fstat(fd, &st) == 0) {
        size = st.st_size;
    }
    if (size <= 0) {
        last_error = PDF_ERR_FILE;
        return 0;
    }
    poppler::byte_array data(size);
    long done = 0;
    while (done < size) {
        ssize_t n = pread(fd, &data[done], size - done, done);
        if (n <= 0) {
            last_error = PDF_ERR_FILE;
            return 0;
        }
        done += n;
    }
    std::string pw = password != nullptr ? password : "";
    poppler::document *doc = poppler::document::load_from_data(&data, pw, pw);
    if (doc == nullptr) {
        last_error = PDF_ERR_FORMAT;
        return 0;
    }
    if (doc->is_locked()) {
        delete doc;
        last_error = PDF_ERR_PASSWORD;
        return 0;
    }
    last_error = PDF_ERR_SUCCESS;
    return (long) doc;
}

int pdf_page_count(long doc)
{
    return ((poppler::document *) doc)->pages();
}

long pdf_open_page(long doc, int index, int *width, int *height)
{
    poppler::page *page = ((poppler::document *) doc)->create_page(index);
    if (page == nullptr) {
        last_error = PDF_ERR_PAGE;
        return 0;
    }
    poppler::rectf box = page->page_rect();
    poppler::page::orientation_enum o = page->orientation();
    bool turned = o == poppler::page::landscape || o == poppler::page::seascape;
    *width = (int) ((turned ? box.height() : box.width()) + 0.5);
    *height = (int) ((turned ? box.width() : box.height()) + 0.5);
    return (long) page;
}

int pdf_render_page(long page, unsigned int *pixels, int width, int height)
{
    poppler::page *p = (poppler::page *) page;
    int pw, ph;
    poppler::rectf box = p->page_rect();
    poppler::page::orientation_enum o = p->orientation();
    bool turned = o == poppler::page::landscape || o == poppler::page::seascape;
    pw = (int) ((turned ? box.height() : box.width()) + 0.5);
    ph = (int) ((turned ? box.width() : box.height()) + 0.5);
    if (pw <= 0 || ph <= 0) {
        return 0;
    }
    poppler::page_renderer renderer;
    renderer.set_render_hint(poppler::page_renderer::antialiasing, true);
    renderer.set_render_hint(poppler::page_renderer::text_antialiasing, true);
    renderer.set_image_format(poppler::image::format_argb32);
    poppler::image img = renderer.render_page(p, 72.0 * width / pw, 72.0 * height / ph, 0, 0, width, height);
    if (!img.is_valid()) {
        return 0;
    }
    int rows = img.height() < height ? img.height() : height;
    int cols = img.width() < width ? img.width() : width;
    for (int y = 0; y < height; y++) {
        unsigned int *dst = pixels + (long) y * width;
        if (y < rows) {
            memcpy(dst, img.const_data() + (long) y * img.bytes_per_row(), cols * 4);
        }
        for (int x = y < rows ? cols : 0; x < width; x++) {
            dst[x] = 0xffffffffu;
        }
    }
    return 1;
}

void pdf_close_page(long page)
{
    delete (poppler::page *) page;
}

void pdf_close(long doc)
{
    delete (poppler::document *) doc;
}
