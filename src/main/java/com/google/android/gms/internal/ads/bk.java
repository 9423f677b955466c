package com.google.android.gms.internal.ads;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Two things in one class: the ad placement modes that the remote configuration sets (0 turns a
 * banner off), and a region drawn on a page between two points.
 */
public final class bk {
    /** Banner mode of the fax lists. */
    public static int v;
    /** Banner mode of the viewer. */
    public static int w;
    /** Ad popup while sending. */
    public static int x;
    /** Banner of the send screen. */
    public static int y;
    /** Banner mode of the home page. */
    public static int z;

    /** The press point and the release point. */
    public PointF t;
    public PointF u;

    public bk(float x1, float y1, float x2, float y2) {
        t = new PointF(x1, y1);
        u = new PointF(x2, y2);
    }

    /** A region whose points the caller sets. */
    public bk(int kind, boolean unused) {
    }

    /** The rectangle between the two points, whichever way they were drawn. */
    public RectF j() {
        return new RectF(Math.min(t.x, u.x), Math.min(t.y, u.y), Math.max(t.x, u.x), Math.max(t.y, u.y));
    }
}
