/*
 * Checks d4_2's static calls against hand-made two-point segments built by seg, with expected
 * outcomes for crossing, nearly parallel, identical, offset and perpendicular lines.
 */
package com.google.android.gms.internal.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.opencv.core.Point;

/** The line geometry the edge detector builds page corners from. */
public class d4_2Test {
    private static Point[] seg(double x1, double y1, double x2, double y2) {
        return new Point[]{new Point(x1, y1), new Point(x2, y2)};
    }

    @Test
    public void cornerOnlyWhereRoughlyPerpendicularSidesCross() {
        // A horizontal line at y=10 and a vertical line at x=50 cross at (50,10), compared within
        // 1e-9.
        Point corner = d4_2.q(seg(0, 10, 100, 10), seg(50, 0, 50, 200));
        assertEquals(50.0, corner.x, 1e-9);
        assertEquals(10.0, corner.y, 1e-9);
        // The second segment rises 10 over 100, about 5.7 degrees from the first, and the expected
        // result is null.
        assertNull(d4_2.q(seg(0, 0, 100, 0), seg(0, 50, 100, 60)));
        // Two exact parallels 50 apart must give null.
        assertNull(d4_2.z(seg(0, 0, 100, 0), seg(0, 50, 100, 50)));
    }

    @Test
    public void sameSideMeansNearlyParallelAndClose() {
        Point[] top = seg(0, 0, 100, 0);
        assertTrue(d4_2.B(top, top));
        // A copy shifted down by 5 to 6 units counts as the same side; one 300 units away or
        // turned 90 degrees does not.
        assertTrue(d4_2.B(seg(0, 5, 100, 6), top));
        assertFalse(d4_2.B(seg(0, 300, 100, 300), top));
        assertFalse(d4_2.B(seg(0, 0, 0, 100), top));
    }
}
