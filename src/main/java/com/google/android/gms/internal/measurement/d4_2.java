package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.opencv.core.Point;

import app.fax2.PageEntry;
import app.geometry.Point2D;
import app.pdf.PdfHelper;
import app.util3.AppUtils;
import tiff.TiffDocument;

/**
 * Several small parts in one class, each using the two fields t and u:
 * kind 3, the send screen's page list (t the PageEntry list, u the current index);
 * kind 16, the edge detector's state (t the working image, u the debug lines);
 * w(context), the contact-name cache (t the context, u a map from number to name);
 * and the line geometry of the edge detector.
 */
public final class d4_2 {
    private static d4_2 contactNames;

    public final int kind;
    public Object t;
    public Object u;

    public d4_2(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * True when the app shows the file itself: an image, a PDF or a TIFF. An image is known by its
     * name too, as the cover page, whose image is written only when the fax is sent.
     */
    public static boolean i(String path) {
        return AppUtils.getMimeType(path).startsWith("image/")
                || AppUtils.isImageFile(path) || PdfHelper.isPdf(path) || TiffDocument.isTiff(path);
    }

    /** The one contact-name cache. */
    public static synchronized d4_2 w(Context context) {
        if (contactNames == null) {
            d4_2 names = new d4_2(0, false);
            names.t = context.getApplicationContext();
            names.u = new HashMap<String, String>();
            contactNames = names;
        }
        return contactNames;
    }

    /**
     * The name of the contact with this phone number, or null. Answers are kept, "not found"
     * too, until the map is replaced.
     */
    public String u(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        synchronized (this) {
            HashMap<String, String> cache = (HashMap<String, String>) u;
            if (cache.containsKey(number)) {
                return cache.get(number);
            }
        }
        String name = null;
        Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = ((Context) t).getContentResolver().query(lookup,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no contacts permission or provider: no name
            name = null;
        }
        synchronized (this) {
            ((HashMap<String, String>) u).put(number, name);
        }
        return name;
    }

    /** The page list. */
    public ArrayList t() {
        return (ArrayList) t;
    }

    /** The page at index. */
    public PageEntry s(int index) {
        return (PageEntry) t().get(index);
    }

    /** Back to one empty page, selected; from then on the list keeps it when its last page goes. */
    public void I() {
        if (!(t instanceof Pages)) {
            t = new Pages();
        }
        ArrayList list = t();
        list.clear();
        list.add(new PageEntry());
        J(0);
    }

    /** Selects the page at index; none (-1, as a list reports it) selects the first. */
    public void J(int index) {
        ((AtomicInteger) u).set(Math.max(index, 0));
    }

    /** The page list: removing its last page leaves one empty page, as I() does. */
    private static final class Pages extends ArrayList<Object> {
        @Override
        public boolean remove(Object page) {
            boolean removed = super.remove(page);
            if (isEmpty()) {
                add(new PageEntry());
            }
            return removed;
        }
    }

    /** The file paths of all pages. */
    public String[] v() {
        ArrayList list = t();
        String[] paths = new String[list.size()];
        for (int n = 0; n < paths.length; n++) {
            paths[n] = ((PageEntry) list.get(n)).title;
        }
        return paths;
    }

    /** Angle between line p1p2 and line q1q2, degrees in [0, 360). */
    public static double h(Point p1, Point p2, Point q1, Point q2) {
        double a = Math.toDegrees(Math.atan2(p2.y - p1.y, p2.x - p1.x) - Math.atan2(q2.y - q1.y, q2.x - q1.x));
        return a < 0 ? a + 360 : a;
    }

    public static double n(Point p, Point q) {
        return Math.hypot(p.x - q.x, p.y - q.y);
    }

    /** The middle of a segment. */
    public static Point2D j(Point[] s) {
        return new Point2D((s[0].x + s[1].x) / 2, (s[0].y + s[1].y) / 2);
    }

    /** Where the lines through two segments cross, or null when they are parallel. */
    public static Point2D z(Point[] a, Point[] b) {
        double d = (a[0].x - a[1].x) * (b[0].y - b[1].y) - (a[0].y - a[1].y) * (b[0].x - b[1].x);
        if (Math.abs(d) < 1e-9) {
            return null;
        }
        double p = a[0].x * a[1].y - a[0].y * a[1].x;
        double q = b[0].x * b[1].y - b[0].y * b[1].x;
        return new Point2D((p * (b[0].x - b[1].x) - (a[0].x - a[1].x) * q) / d, (p * (b[0].y - b[1].y) - (a[0].y - a[1].y) * q) / d);
    }

    /**
     * The corner of two sides that are roughly perpendicular (45 to 135 degrees), or null; also
     * null where the way from a's middle through the corner to b's middle turns counter-clockwise.
     */
    public static Point2D q(Point[] a, Point[] b) {
        double angle = h(a[0], a[1], b[0], b[1]) % 180.0d;
        Point2D c = angle < 45.0d || angle > 135.0d ? null : z(a, b);
        Point2D m = j(a), k = j(b);
        return c == null || (c.x - m.x) * (k.y - c.y) - (c.y - m.y) * (k.x - c.x) < 0 ? null : c;
    }

    /**
     * Whether a and b are the same side: the same segment, or nearly parallel (within 10 degrees)
     * with a's middle within 20 px of b's line.
     */
    public static boolean B(Point[] a, Point[] b) {
        if (a == b) {
            return true;
        }
        double angle = h(a[0], a[1], b[0], b[1]) % 180.0d;
        if (angle > 10.0d && angle < 170.0d) {
            return false;
        }
        Point m = j(a);
        double len = n(b[0], b[1]);
        return len == 0 || Math.abs((b[1].x - b[0].x) * (b[0].y - m.y) - (b[0].x - m.x) * (b[1].y - b[0].y)) / len < 20.0d;
    }
}
