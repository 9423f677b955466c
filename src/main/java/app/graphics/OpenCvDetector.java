/*
 * Finds a four-sided outline in a bitmap with OpenCV. The image becomes a closed edge map,
 * straight segments come from a probabilistic Hough transform, segment pairs that pass two
 * closeness tests are merged, and each survivor is clipped between the outermost points d4_2.z
 * yields against other segments. From the clipped sides, the four whose d4_2.q corners give the
 * largest summed d4_2.n are chosen. Intermediate overlays are drawn into the working Mat kept in
 * the shared state, which, like its list of crossing groups, is reused by every call. The corners
 * are flattened to eight floats for CornerDetector.startFromNearestCorner, or null is returned
 * when no four sides qualify.
 */
package app.graphics;

import android.content.Context;
import android.graphics.Bitmap;

import app.geometry.DrawColor;
import app.geometry.Point2D;

import com.google.android.gms.internal.measurement.d4_2;

import java.util.ArrayList;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;
import org.opencv.core.Size;

public class OpenCvDetector extends CornerDetector {
    public static final int DEFAULT_MODE;
    /**
     * Holds the reusable working Mat in t and, in u, a list that gets one list of crossing
     * partners per kept side; detectCorners depends on both being set as the constructor sets
     * them.
     */
    public final d4_2 state;

    static {
        DEFAULT_MODE = 0;
        // Runs once when the class loads, the C++ runtime before opencv_java4; the native Mat and
        // Imgproc calls below need both loaded.
        System.loadLibrary("c++_shared");
        System.loadLibrary("opencv_java4");
    }

    public OpenCvDetector(Context context) {
        d4_2 detectionState = new d4_2(16, false);
        detectionState.t = new Mat();
        detectionState.u = new ArrayList();
        this.state = detectionState;
    }

    @Override
    public final float[] detectCorners(Bitmap bitmap) {
        d4_2 detectionState = this.state;
        // image is the same Mat as state.t, so every in-place step, and every overlay drawn below,
        // overwrites the buffer the next call reuses.
        Mat image = (Mat) detectionState.t;
        ((ArrayList) detectionState.u).clear();
        // bitmapToMat resizes the Mat to the bitmap and fills it as four-channel RGBA, which is
        // why the gray conversion uses COLOR_RGBA2GRAY.
        Utils.bitmapToMat(bitmap, image);
        Imgproc.cvtColor(image, image, Imgproc.COLOR_RGBA2GRAY);
        // A 3x3 box blur before Canny damps pixel noise; Canny with thresholds 50 and 150 then
        // leaves a binary edge map in place.
        Imgproc.blur(image, image, new Size(3, 3));
        Imgproc.Canny(image, image, 50, 150);
        // An empty kernel makes OpenCV use its default 3x3 rectangle; dilating then eroding closes
        // small breaks so edges form longer runs for Hough.
        Mat kernel = new Mat();
        Imgproc.dilate(image, image, kernel);
        Imgproc.erode(image, image, kernel);
        kernel.release();
        // Integer division: a 640x480 image gives 48, used as the Hough vote threshold and minimum
        // segment length, and doubled to 96 as the largest gap joined within one segment; minSide
        // is later the least d4_2.n allowed between neighbouring corners.
        int minLength = Math.min(image.rows(), image.cols()) / 10;
        double minSide = (double) minLength;
        Mat lines = new Mat();
        // Reads the same edge Mat as image, with a distance step of 1 pixel and an angle step of
        // one degree.
        Imgproc.HoughLinesP((Mat) detectionState.t, lines, 1, Math.PI / 180, minLength, minSide, minLength * 2);
        ArrayList segments = new ArrayList();
        for (int i = 0; i < lines.rows(); i++) {
            // Each row of lines holds x1, y1, x2, y2 in a single four-channel element, hence
            // column 0.
            double[] line = lines.get(i, 0);
            segments.add(new Point2D[]{new Point2D(line[0], line[1]), new Point2D(line[2], line[3])});
        }
        lines.release();
        // Back to four channels so the overlays below can be drawn on the edge map.
        Imgproc.cvtColor(image, image, Imgproc.COLOR_GRAY2RGBA);
        for (Point2D[] segment : (ArrayList<Point2D[]>) segments) {
            DrawColor color = new DrawColor(100.0d, 100.0d);
            Imgproc.line(image, segment[0], segment[1], color, 10);
            Imgproc.circle(image, segment[0], 10, color, 5);
            Imgproc.circle(image, segment[1], 10, color, 5);
        }
        // merge nearly parallel segments that lie on almost the same line
        int size = segments.size();
        // Because size is fixed and merged-away slots are nulled rather than removed, indices stay
        // valid; a merged result replaces slot i and goes on being compared with later slots.
        for (int i = 0; i < size; i++) {
            Point2D[] segment = (Point2D[]) segments.get(i);
            if (segment != null) {
                for (int j = i + 1; j < size; j++) {
                    Point2D[] other = (Point2D[]) segments.get(j);
                    if (other != null) {
                        // The d4_2.h value modulo 180 must be below 3 or above 177, so values near
                        // 0 and near 180 both pass.
                        double angle = d4_2.h(segment[0], segment[1], other[0], other[1]) % 180.0d;
                        // Flips the distance of other when it points the opposite way.
                        double sign = (((segment[1].x - segment[0].x) * (other[1].x - other[0].x)) + ((segment[1].y - segment[0].y) * (other[1].y - other[0].y))) < 0.0d ? -1.0d : 1.0d;
                        // For each segment x0*y1 - x1*y0 is divided by d4_2.n of its endpoints;
                        // with sign applied to other's value, the two results must differ by less
                        // than 20.
                        if ((angle < 3.0d || angle > 177.0d) && Math.abs((((segment[0].x * segment[1].y) - (segment[1].x * segment[0].y)) / d4_2.n(segment[0], segment[1])) - (sign * ((other[0].x * other[1].y) - (other[1].x * other[0].y)) / d4_2.n(other[0], other[1]))) < 20.0d) {
                            // The merged segment is the endpoint pair with the largest d4_2.n;
                            // four endpoints give six pairs, and the strict comparison keeps the
                            // first pair on ties.
                            Point2D[] ends = {segment[0], segment[1], other[0], other[1]};
                            segment = new Point2D[2];
                            double longest = 0.0d;
                            for (int k = 0; k < 4; k++) {
                                for (int l = k + 1; l < 4; l++) {
                                    double length = d4_2.n(ends[k], ends[l]);
                                    if (longest < length) {
                                        segment[0] = ends[k];
                                        segment[1] = ends[l];
                                        longest = length;
                                    }
                                }
                            }
                            segments.set(i, segment);
                            segments.set(j, null);
                        }
                    }
                }
            }
        }
        // Drops the nulled slots and keeps the surviving segments in their original order.
        ArrayList merged = new ArrayList();
        for (Point2D[] segment : (ArrayList<Point2D[]>) segments) {
            if (segment != null) {
                merged.add(segment);
            }
        }
        for (Point2D[] segment : (ArrayList<Point2D[]>) merged) {
            DrawColor color = new DrawColor(255.0d, 255.0d);
            Imgproc.line(image, segment[0], segment[1], color, 2);
            Imgproc.circle(image, segment[0], 10, color, 2);
            Imgproc.circle(image, segment[1], 10, color, 2);
        }
        // clip every segment to its outermost crossings with roughly perpendicular segments
        ArrayList sides = new ArrayList();
        double xLimit = (double) image.cols();
        double yLimit = (double) image.rows();
        // A partner counts only when its d4_2.h value modulo 180 lies from 45 to 135 inclusive and
        // d4_2.z gives a point inside the image whose d4_2.n from the partner's d4_2.j point is no
        // more than the partner's own endpoint d4_2.n.
        for (Point2D[] segment : (ArrayList<Point2D[]>) merged) {
            ArrayList crossing = new ArrayList();
            Point2D center = d4_2.j(segment);
            double length = d4_2.n(segment[0], segment[1]);
            // start and end stay null unless an accepted crossing falls on each side of center;
            // sides lacking either are dropped below.
            Point2D start = null;
            Point2D end = null;
            double minOffset = 0.0d;
            double maxOffset = 0.0d;
            for (Point2D[] other : (ArrayList<Point2D[]>) merged) {
                double angle = d4_2.h(segment[0], segment[1], other[0], other[1]) % 180.0d;
                if (!(angle < 45.0d) && !(angle > 135.0d)) {
                    Point2D cross = d4_2.z(segment, other);
                    if (cross != null && !(cross.x < 0.0d) && !(cross.x > xLimit) && !(cross.y < 0.0d) && !(cross.y > yLimit) && !(d4_2.n(cross, d4_2.j(other)) > d4_2.n(other[0], other[1]))) {
                        double dx = center.x - cross.x;
                        double dy = center.y - cross.y;
                        // offset is the straight distance from center, made negative when the
                        // crossing has smaller x, or equal x and smaller y; with center (100,100)
                        // and length 80, a crossing at (60,100) gives -40 and can become start,
                        // while (10,100) gives -90, past -length, and is ignored.
                        double offset = Math.sqrt((dy * dy) + (dx * dx));
                        if (cross.x < center.x || (!(cross.x > center.x) && cross.y < center.y)) {
                            offset = -offset;
                        }
                        // minOffset and maxOffset start at 0, so only negative offsets can set
                        // start and only positive ones end; a crossing exactly at center sets
                        // neither.
                        if (minOffset > offset && offset > -length) {
                            minOffset = offset;
                            start = cross;
                        }
                        if (maxOffset < offset && offset < length) {
                            maxOffset = offset;
                            end = cross;
                        }
                        // Every accepted partner is recorded, even one whose offset fell outside
                        // the length limits.
                        crossing.add(other);
                    }
                }
            }
            // Crossing lists are stored in state.u only for kept sides, so their positions match
            // sides by index.
            if (start != null && end != null) {
                sides.add(new Point2D[]{start, end});
                ((ArrayList) detectionState.u).add(crossing);
            }
        }
        for (Point2D[] side : (ArrayList<Point2D[]>) sides) {
            DrawColor color = new DrawColor(255.0d, 0.0d);
            Imgproc.line(image, side[0], side[1], color, 5);
            Imgproc.circle(image, side[0], 20, color, 5);
            Imgproc.circle(image, side[1], 20, color, 5);
        }
        // pick the four sides whose corners give the largest perimeter
        Point2D[] quad = new Point2D[4];
        Point2D[] best = new Point2D[4];
        double bestPerimeter = 0.0d;
        // Four nested passes try ordered picks of sides, d4_2.B screening each new side against
        // those already picked; corners come from d4_2.q of consecutive sides, closing from fourth
        // back to first.
        for (Point2D[] first : (ArrayList<Point2D[]>) sides) {
            if (first[0] == null) {
                continue;
            }
            for (Point2D[] second : (ArrayList<Point2D[]>) sides) {
                if (second[0] == null || d4_2.B(second, first) || (quad[0] = d4_2.q(first, second)) == null) {
                    continue;
                }
                for (Point2D[] third : (ArrayList<Point2D[]>) sides) {
                    if (third[0] == null || d4_2.B(third, first) || d4_2.B(third, second)) {
                        continue;
                    }
                    Point2D secondCorner = d4_2.q(second, third);
                    quad[1] = secondCorner;
                    // Each corner must be at least minSide by d4_2.n from the previous one, and
                    // the last also from the first, or that pick is skipped.
                    if (secondCorner == null || d4_2.n(quad[0], secondCorner) < minSide) {
                        continue;
                    }
                    for (Point2D[] fourth : (ArrayList<Point2D[]>) sides) {
                        if (fourth[0] == null || d4_2.B(fourth, first) || d4_2.B(fourth, second) || d4_2.B(fourth, third)) {
                            continue;
                        }
                        Point2D thirdCorner = d4_2.q(third, fourth);
                        quad[2] = thirdCorner;
                        if (thirdCorner == null || d4_2.n(quad[1], thirdCorner) < minSide) {
                            continue;
                        }
                        Point2D fourthCorner = d4_2.q(fourth, first);
                        quad[3] = fourthCorner;
                        if (fourthCorner == null || d4_2.n(quad[2], fourthCorner) < minSide || d4_2.n(quad[3], quad[0]) < minSide) {
                            continue;
                        }
                        double perimeter = d4_2.n(quad[0], quad[1]) + d4_2.n(quad[1], quad[2]) + d4_2.n(quad[2], quad[3]) + d4_2.n(quad[3], quad[0]);
                        if (bestPerimeter < perimeter) {
                            System.arraycopy(quad, 0, best, 0, 4);
                            bestPerimeter = perimeter;
                        }
                    }
                }
            }
            // Once every combination starting from first has been tried, its first endpoint is
            // nulled so no later pass uses it in any position; this only changes the fresh arrays
            // held in sides.
            first[0] = null;
        }
        // best[0] is still null only when no combination passed, and null is then returned.
        if (best[0] == null) {
            best = null;
        }
        if (best == null) {
            return null;
        }
        // Laid out as x0, y0, x1, y1 and so on in corner order, narrowed to float.
        float[] corners = new float[8];
        int index = 0;
        for (Point2D corner : best) {
            corners[index] = (float) corner.x;
            corners[index + 1] = (float) corner.y;
            index += 2;
        }
        return CornerDetector.startFromNearestCorner(corners);
    }
}
