package com.google.android.gms.internal.ads;

import android.text.TextUtils;
import android.view.View;

import app.ui.TooltipCallback;
import com.ellelio.mobilefax.R;

/**
 * Small helpers the compiler moved out of their callers: string joins, a linear step, the page
 * format of the send screen, and the long-press tooltip of TooltipButton / TooltipImageButton.
 */
public final class lm {
    /** The default page format: 1, a document page ("DOC1"). */
    public static final int a = 1;

    /** Page formats 1 to 6 by name; the names are the server's convert types. */
    private static final String[] FORMAT_NAMES = {"DOC1", "DOC2", "PHOTO", "CARD", "PDF", "TIF"};

    public static String j(String a, String b) {
        return a + b;
    }

    public static String t(String a, String b) {
        return a + b;
    }

    public static String k(String a, String b, String c) {
        return a + b + c;
    }

    public static String m(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String l(StringBuilder sb, int a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static float g(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    /**
     * Stands where a cast of a listener type was checked before an unreachable call.
     */
    public static void r(Object obj) {
    }

    /**
     * Maps a scan-mode radio button (R.id.faxDocType1 document, R.id.faxDocType2 photo, R.id.faxDocType3 card) to
     * its page format; any other id gives the default.
     */
    public static int c(int radioId) {
        if (radioId == R.id.faxDocType2) {
            return 3;
        }
        if (radioId == R.id.faxDocType3) {
            return 4;
        }
        return a;
    }

    /**
     * The name of a page format, as written to parcels, TIFF page names and the server.
     */
    public static String u(int format) {
        if (format < 1 || format > FORMAT_NAMES.length) {
            return null;
        }
        return FORMAT_NAMES[format - 1];
    }

    /**
     * Arms the long press of the view: it shows the text through the callback. The listener is
     * taken off while the tooltip shows, and the callback's hide arms it again. An empty text
     * leaves no listener.
     */
    public static void a(final TooltipCallback callback, View view, final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setOnLongClickListener(null);
            return;
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                v.setOnLongClickListener(null);
                callback.show(v, text);
                return true;
            }
        });
    }

    /**
     * First setup of the tooltip: the view becomes long-clickable when there is a text.
     */
    public static void b(TooltipCallback callback, View view, CharSequence text) {
        view.setLongClickable(!TextUtils.isEmpty(text));
        a(callback, view, text);
    }
}
