/*
 * Finds the four corners of a document in a photo and provides bitmap and geometry helpers around
 * that task. detectCorners works on a copy shrunk so its smaller side is 480 pixels. It grays and
 * blurs that copy, turns it into a Sobel edge map, and then into a black and white mask of dense
 * edge pixels. scanEdge, through scanDepth, walks inward from each side of the mask to find a
 * bounding box, and findCorner refines each box corner from nearby mask pixels before the points
 * are scaled back to picture coordinates. createDetector builds an OpenCvDetector or
 * ScannerDetector by reflection, queryMaxTextureSize caches a GPU limit in a static field, and the
 * drawing helpers only mark mutable bitmaps.
 */
package app.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import app.request.Bounds;
import app.util.Histogram;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

/**
 * This class localizes the corners of the document in a picture.
 * The corners are ordered clockwise, starting from the top-left one.
 * The picture coordinate are (0,0) for top-left of the picture to (width-1,height-1) for the bottom-right.
 */
public class CornerDetector {

    /**
     * Picks OpenCvDetector for mode 1 and ScannerDetector for any other value, calls its public
     * constructor taking a Context through reflection, and casts the result to CornerDetector.
     * Reflection failures return null, including an exception thrown inside the constructor
     * (wrapped as InvocationTargetException), so callers must check the result.
     */
    public static CornerDetector createDetector(Context context, int detectorMode) {
        try {
            Class<?> detectorClass;
            if (detectorMode == 1) {
                detectorClass = OpenCvDetector.class;
                // Reading a static field makes sure the class is initialized
                int mode = OpenCvDetector.DEFAULT_MODE;
            } else {
                detectorClass = ScannerDetector.class;
            }
            // getConstructor only sees public constructors, so a class without a public (Context)
            // constructor ends in NoSuchMethodException and a null result.
            return (CornerDetector) detectorClass.getConstructor(Context.class).newInstance(context);
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException
                | InvocationTargetException e) {
            return null;
        }
    }

    /**
     * Detects the corners coordinates of the document in the picture and returns a float array of size 8
     * with the corners in pictureBitmap coordinates and clockwise order, or null if no document is found.
     *
     * @param pictureBitmap  is a bitmap containing a picture of a document
     */
    public float[] detectCorners(Bitmap pictureBitmap) {
        // Work on a grayscale picture whose smaller side is 480 pixels
        float scale = Math.min(pictureBitmap.getWidth(), pictureBitmap.getHeight()) / 480.0F;
        // scale maps the working copy back to the picture. Example: a 3000x4000 picture gives
        // scale 6.25 and a 480x640 copy, while a picture smaller than 480 gives a scale below 1
        // and is enlarged. recycle is false, so the caller's bitmap stays usable; toGrayscale
        // recycles only the intermediate scaled copy.
        Bitmap grayBitmap = toGrayscale(scaleBitmap(pictureBitmap, 1.0F / scale, false));
        // The cast truncates 31.5 to 31, which gives sigma = 31 / 16 = 1.9375 below.
        int blurRadius = (int) (10.0F * 3.15);

        // Gaussian blur: recursive filter applied on the rows, then on the columns
        int width = grayBitmap.getWidth();
        int height = grayBitmap.getHeight();
        int size = width * height;
        int[] grayPixels = new int[size];
        if (height < 8) throw new IllegalArgumentException("The height must be at least 8");
        if (width < 8) throw new IllegalArgumentException("The width must be at least 8");
        if (width < 8) throw new IllegalArgumentException("The stride must be at least 8");
        int[] channel = new int[size];
        int[] filtered = new int[size];
        int[] blurredPixels = new int[size];
        grayBitmap.getPixels(grayPixels, 0, width, 0, 0, width, height);
        if (blurRadius == 0) {
            System.arraycopy(grayPixels, 0, blurredPixels, 0, size);
        } else {
            float sigma = blurRadius / 16.0F;
            // Clamping sigma to at least 0.5 keeps alpha at or below 1.695 / 0.5 = 3.39. With
            // sigma 1.9375, alpha is about 0.875.
            float alpha = 1.695F / (sigma < 0.5F ? 0.5F : sigma);
            // For alpha 0.875, ema is about 0.417, b2 about 0.174, b1 about -0.834 and a0 about
            // 0.218. a0 to a3 weight the inputs, while b1 and b2 feed back the two previous
            // outputs of each pass.
            float ema = (float) Math.exp(-alpha);
            float b2 = (float) Math.exp(alpha * -2.0F);
            float b1 = -2.0F * ema;
            float oneMinusEma = 1.0F - ema;
            float a0 = oneMinusEma * oneMinusEma / (2.0F * alpha * ema + 1.0F - b2);
            float a1 = (alpha - 1.0F) * a0 * ema;
            float a2 = (alpha + 1.0F) * a0 * ema;
            float a3 = -a0 * b2;
            // For a constant input v, the forward pass settles at v·(a0 + a1) / (1 + b1 + b2) and
            // the backward pass at v·(a2 + a3) / (1 + b1 + b2). startCoef and endCoef therefore
            // seed each pass as if the border pixel repeated outside the image, which keeps the
            // borders from darkening.
            float coefSum = 1.0F + b1 + b2;
            float startCoef = (a0 + a1) / coefSum;
            float endCoef = (a2 + a3) / coefSum;

            // Each iteration filters one colour byte (shift 0, 8 or 16). Alpha is not filtered; it
            // is forced opaque when the channel is written back.
            for (int channelIndex = 0; channelIndex < 3; channelIndex++) {
                int shift = channelIndex << 3;
                for (int index = 0; index < size; index++)
                    channel[index] = grayPixels[index] >> shift & 0xff;

                // Rows: forward pass, then backward pass added to it
                for (int row = 0, rowStart = 0; row < height; row++, rowStart += width) {
                    // Seeding the previous input and both previous outputs from the first pixel
                    // makes the filter behave as if that pixel extended to the left of the row.
                    float previousInput = channel[rowStart];
                    float previousOutput = startCoef * previousInput;
                    float previousOutput2 = previousOutput;
                    for (int column = 0; column < width; column++) {
                        int index = rowStart + column;
                        float input = channel[index];
                        float output = previousInput * a1 + a0 * input - b1 * previousOutput - previousOutput2 * b2;
                        // filtered holds the rounded forward pass at this point. The backward loop
                        // then adds its own output in place, so each entry ends as the sum of both
                        // passes.
                        filtered[index] = (int) (output + 0.5);
                        previousOutput2 = previousOutput;
                        previousOutput = output;
                        previousInput = input;
                    }
                    // The backward pass is anticausal: the output for a column uses the two pixels
                    // to its right (nextInput, nextInput2), never the pixel itself. That is why
                    // input is stored only after the output is computed. Both values start as the
                    // last pixel of the row.
                    float nextInput = channel[rowStart + width - 1];
                    float nextOutput = endCoef * nextInput;
                    float nextInput2 = nextInput;
                    float nextOutput2 = nextOutput;
                    for (int column = width - 1; column >= 0; column--) {
                        int index = rowStart + column;
                        float input = channel[index];
                        float output = nextInput2 * a3 + a2 * nextInput - b1 * nextOutput - nextOutput2 * b2;
                        // The backward contribution is truncated by the cast, not rounded, before
                        // it is added.
                        filtered[index] = (int) (filtered[index] + output);
                        nextOutput2 = nextOutput;
                        nextOutput = output;
                        nextInput2 = nextInput;
                        nextInput = input;
                    }
                }

                // Columns: forward pass, then backward pass added to it
                for (int column = 0; column < width; column++) {
                    float previousInput = filtered[column];
                    float previousOutput = startCoef * previousInput;
                    float previousOutput2 = previousOutput;
                    for (int row = 0, rowStart = 0; row < height; row++, rowStart += width) {
                        int index = rowStart + column;
                        float input = filtered[index];
                        float output = previousInput * a1 + a0 * input - b1 * previousOutput - previousOutput2 * b2;
                        channel[index] = (int) (output + 0.5);
                        previousOutput2 = previousOutput;
                        previousOutput = output;
                        previousInput = input;
                    }
                    // row and rowStart walk upward from the last row. rowStart becomes negative
                    // only as row reaches -1 and the loop ends.
                    int row = height - 1;
                    int rowStart = row * width;
                    float nextInput = filtered[rowStart + column];
                    float nextOutput = endCoef * nextInput;
                    float nextOutput2 = nextOutput;
                    float nextInput2 = nextInput;
                    while (row >= 0) {
                        int index = rowStart + column;
                        float input = filtered[index];
                        float output = nextInput2 * a3 + a2 * nextInput - b1 * nextOutput - nextOutput2 * b2;
                        channel[index] = (int) (channel[index] + output);
                        rowStart -= width;
                        row--;
                        nextOutput2 = nextOutput;
                        nextOutput = output;
                        nextInput2 = nextInput;
                        nextInput = input;
                    }
                }

                // Put the blurred channel back into the opaque result
                for (int index = 0; index < size; index++) {
                    // blurredPixels starts as all zeros. Each channel pass clears only its own
                    // byte, keeps bytes written by earlier passes, and sets alpha to 0xff, so
                    // after three passes it holds the full blurred colour. The & 0xff keeps only
                    // the low eight bits of the blurred value.
                    int otherChannels = blurredPixels[index] & ~(255 << shift);
                    blurredPixels[index] = (channel[index] & 0xff) << shift | otherChannels | 0xff000000;
                }
            }
        }
        Bitmap blurredBitmap = Bitmap.createBitmap(blurredPixels, width, height, Bitmap.Config.ARGB_8888);
        grayBitmap.recycle();

        // Sobel edge detection on the luminance
        int blurredWidth = blurredBitmap.getWidth();
        int blurredHeight = blurredBitmap.getHeight();
        int blurredSize = blurredWidth * blurredHeight;
        int[] pixels = new int[blurredSize];
        if (blurredHeight < 8) throw new IllegalArgumentException("The height must be at least 8");
        if (blurredWidth < 8) throw new IllegalArgumentException("The width must be at least 8");
        if (blurredWidth < 8) throw new IllegalArgumentException("The stride must be at least 8");
        int[] edgePixels = new int[blurredSize];
        blurredBitmap.getPixels(pixels, 0, blurredWidth, 0, 0, blurredWidth, blurredHeight);
        int dstRowStart = 0;
        int topRowStart = 0;
        // Only rows 1 to height - 2 have a row above and below them. dstRowStart is advanced
        // first, so it always points at the middle row of the window.
        for (int rows = blurredHeight - 2; rows > 0; rows--) {
            int middleRowStart = topRowStart + blurredWidth;
            int bottomRowStart = middleRowStart + blurredWidth;
            dstRowStart += blurredWidth;
            int pixel = pixels[topRowStart];
            // Approximates luminance as (R + 2G + B) / 4. pixel >> 7 & 0x1fe is the green byte
            // already doubled, and since + binds tighter than >>, the whole sum is shifted. A
            // white pixel gives (255 + 510 + 255) >> 2 = 255.
            int topLeft = (pixel >> 16 & 0xff) + (pixel >> 7 & 0x1fe) + (pixel & 0xff) >> 2;
            pixel = pixels[topRowStart + 1];
            int top = (pixel >> 16 & 0xff) + (pixel >> 7 & 0x1fe) + (pixel & 0xff) >> 2;
            pixel = pixels[middleRowStart];
            int left = (pixel >> 16 & 0xff) + (pixel >> 7 & 0x1fe) + (pixel & 0xff) >> 2;
            pixel = pixels[middleRowStart + 1];
            int center = (pixel >> 16 & 0xff) + (pixel >> 7 & 0x1fe) + (pixel & 0xff) >> 2;
            pixel = pixels[bottomRowStart];
            int bottomLeft = (pixel >> 16 & 0xff) + (pixel >> 7 & 0x1fe) + (pixel & 0xff) >> 2;
            pixel = pixels[bottomRowStart + 1];
            int bottom = (pixel >> 16 & 0xff) + (pixel >> 7 & 0x1fe) + (pixel & 0xff) >> 2;
            // The window slides right. The left and centre columns are preloaded, each step reads
            // only the right column and writes the result for column - 1, and then the six kept
            // values shift one column left.
            for (int column = 2; column < blurredWidth; column++) {
                pixel = pixels[topRowStart + column];
                int topRight = (pixel >> 16 & 0xff) + (pixel >> 7 & 0x1fe) + (pixel & 0xff) >> 2;
                pixel = pixels[middleRowStart + column];
                int right = (pixel >> 16 & 0xff) + (pixel >> 7 & 0x1fe) + (pixel & 0xff) >> 2;
                pixel = pixels[bottomRowStart + column];
                int bottomRight = (pixel >> 16 & 0xff) + (pixel >> 7 & 0x1fe) + (pixel & 0xff) >> 2;
                int gradientX = -topLeft + topRight - left - left + right + right - bottomLeft + bottomRight;
                int gradientY = topLeft + top + top + topRight - bottomLeft - bottom - bottom - bottomRight;
                // Each Sobel component can reach 4 × 255 = 1020 in magnitude, so the halved sum
                // can also reach 1020. Anything above 255 is stored as -1, which is opaque white;
                // smaller values become an opaque gray with the same value in all three colour
                // bytes.
                int magnitude = Math.abs(gradientX) + Math.abs(gradientY) >> 1;
                edgePixels[dstRowStart + column - 1] =
                        magnitude > 255 ? -1 : magnitude | (magnitude << 16 | magnitude << 8) | 0xff000000;
                topLeft = top;
                bottomLeft = bottom;
                left = center;
                top = topRight;
                bottom = bottomRight;
                center = right;
            }
            // Border columns repeat their neighbour
            edgePixels[dstRowStart] = edgePixels[dstRowStart + 1];
            edgePixels[dstRowStart + blurredWidth - 1] = edgePixels[dstRowStart + blurredWidth - 2];
            topRowStart = middleRowStart;
        }
        // Border rows repeat their neighbour
        int lastRowStart = (blurredHeight - 1) * blurredWidth;
        // Must run after the loop, because rows 1 and height - 2 are only complete then. They are
        // copied over the first and last rows.
        System.arraycopy(edgePixels, blurredWidth, edgePixels, 0, blurredWidth);
        System.arraycopy(edgePixels, lastRowStart - blurredWidth, edgePixels, lastRowStart, blurredWidth);
        blurredBitmap.recycle();
        Bitmap edgeBitmap = Bitmap.createBitmap(edgePixels, blurredWidth, blurredHeight, Bitmap.Config.ARGB_8888);

        // Keep the pixels with at least 8 edge pixels in their 3x3 neighbourhood
        int edgeWidth = edgeBitmap.getWidth();
        int edgeHeight = edgeBitmap.getHeight();
        int edgeSize = edgeWidth * edgeHeight;
        int[] edgeValues = new int[edgeSize];
        edgeBitmap.getPixels(edgeValues, 0, edgeWidth, 0, 0, edgeWidth, edgeHeight);
        int[] maskPixels = new int[edgeSize];
        // The casts give minEdge 6 and maxEdge 255. Only the low (blue) byte is read, which equals
        // the other colour bytes in the edge map.
        int minEdge = (int) 6.375F;
        int maxEdge = (int) 255.0F;
        // The range leaves the first and last rows, plus one pixel at each end, at 0; their low
        // byte reads as black in later steps. The count includes the centre pixel, so needing 8 of
        // 9 allows at most one pixel of the neighbourhood below 6.
        for (int index = edgeWidth + 1; index < edgeSize - edgeWidth - 1; index++) {
            int edgeCount = 0;
            for (int dy = -1; dy <= 1; dy++) {
                for (int dx = -1; dx <= 1; dx++) {
                    int value = edgeValues[index + dy * edgeWidth + dx] & 0xff;
                    if (value >= minEdge && value <= maxEdge) edgeCount++;
                }
            }
            maskPixels[index] = edgeCount >= 8 ? 0xffffffff : 0xff000000;
        }
        edgeBitmap.recycle();
        // Bitmap.createBitmap from an int array returns an immutable bitmap, so drawMarker,
        // drawLine and drawEdgeLine return without drawing on maskBitmap. Each mask pixel has a
        // low byte of 255 for an edge or 0 otherwise.
        Bitmap maskBitmap = Bitmap.createBitmap(maskPixels, edgeWidth, edgeHeight, Bitmap.Config.ARGB_8888);

        // Find the document bounds by scanning from each side
        int maskWidth = maskBitmap.getWidth();
        int maskHeight = maskBitmap.getHeight();
        int maskSize = maskWidth * maskHeight;
        int[] mask = new int[maskSize];
        maskBitmap.getPixels(mask, 0, maskWidth, 0, 0, maskWidth, maskHeight);
        // Both margins evaluate to 0, so scanEdge skips its margin pass. On a 480x640 mask,
        // rowEdge is (int) 7.2 = 7 and columnEdge is (int) 9.6 = 9: the shortest run of edge
        // pixels that marks a document side.
        int rowMargin = (int) (0.0F * maskWidth / 100.0F);
        int rowEdge = (int) (maskWidth * 1.5F / 100.0F);
        int columnEdge = (int) (1.5F * maskHeight / 100.0F);
        int columnMargin = (int) (0.0F * maskHeight / 100.0F);
        float[] corners = null;
        Bounds bounds = null;
        // The four scans run in a fixed order, each limited by earlier results. Top scans rows
        // downward from row 0, and bottom scans rows upward from the last row until it reaches the
        // top edge row. Left and right scan columns only within the rows between those edges, and
        // the right scan stops at the left edge column. Any -1 leaves bounds null, so the method
        // returns null.
        int topThickness = scanEdge(mask, 0, maskSize, maskWidth, 1, maskWidth, 1, rowMargin, rowEdge, maskBitmap);
        if (topThickness != -1) {
            int remainingHeight = maskHeight - topThickness;
            int topOffset = topThickness * maskWidth;
            int bottomThickness = scanEdge(mask, maskSize - maskWidth, topOffset, maskWidth, 1, maskWidth, -1,
                    rowMargin, rowEdge, maskBitmap);
            if (bottomThickness != -1) {
                // innerHeight counts the rows from the top edge row through the bottom edge row.
                // Example: height 640, top 50 and bottom 40 give innerHeight 550 and bounds.bottom
                // = 50 + 550 - 1 = 599.
                int innerHeight = remainingHeight - bottomThickness;
                int leftThickness = scanEdge(mask, topOffset, topOffset + maskWidth, innerHeight, maskWidth, 1, 1,
                        columnMargin, columnEdge, maskBitmap);
                if (leftThickness != -1) {
                    int remainingWidth = maskWidth - leftThickness;
                    // (topThickness + 1) * maskWidth - 1 is the last pixel of the top edge row, so
                    // the right scan starts at the rightmost column and moves left.
                    int rightThickness = scanEdge(mask, (topThickness + 1) * maskWidth - 1, topOffset + leftThickness,
                            innerHeight, maskWidth, 1, -1, columnMargin, columnEdge, maskBitmap);
                    if (rightThickness != -1) {
                        bounds = new Bounds();
                        bounds.left = leftThickness;
                        bounds.top = topThickness;
                        // Simplifies to maskWidth - rightThickness - 1. Example: width 480, left
                        // 30 and right 20 give bounds.right = 459.
                        bounds.right = leftThickness + (remainingWidth - rightThickness) - 1;
                        bounds.bottom = topThickness + innerHeight - 1;
                    }
                }
            }
        }

        if (bounds != null) {
            int cornerWidth = maskBitmap.getWidth();
            int cornerHeight = maskBitmap.getHeight();
            int[] cornerPixels = new int[cornerWidth * cornerHeight];
            maskBitmap.getPixels(cornerPixels, 0, cornerWidth, 0, 0, cornerWidth, cornerHeight);
            // Each call starts at one box corner and aims at the opposite one. Its increments
            // point into the box, giving top-left, top-right, bottom-right and bottom-left in that
            // order.
            Point[] points = {
                    findCorner(cornerPixels, bounds.left, bounds.top, bounds.right, bounds.bottom, 1, 1, maskBitmap),
                    findCorner(cornerPixels, bounds.right, bounds.top, bounds.left, bounds.bottom, -1, 1, maskBitmap),
                    findCorner(cornerPixels, bounds.right, bounds.bottom, bounds.left, bounds.top, -1, -1, maskBitmap),
                    findCorner(cornerPixels, bounds.left, bounds.bottom, bounds.right, bounds.top, 1, -1, maskBitmap)};
            for (Point point : points) {
                drawMarker(maskBitmap, point.x, point.y, 30, 0xffff0000);
            }
            // Multiplying by scale maps working-copy coordinates back to the picture: with scale
            // 6.25, (100, 50) becomes (625, 312.5).
            corners = scalePoints(new float[]{points[0].x, points[0].y, points[1].x, points[1].y,
                    points[2].x, points[2].y, points[3].x, points[3].y}, scale, scale);
        }
        maskBitmap.recycle();
        return corners;
    }

    /**
     * Draws a full-width horizontal line when horizontal is true, otherwise a full-height vertical
     * one. The line sits width pixels from the top or left, or from the bottom or right when
     * direction is negative. Example: height 640, width 40 and direction -1 put the line at y =
     * 600.
     */
    public static void drawEdgeLine(Bitmap bmp, boolean horizontal, int width, int direction, int color, int thickness) {
        if (horizontal) {
            int y = direction < 0 ? bmp.getHeight() - width : width;
            drawLine(bmp, 0, y, bmp.getWidth(), y, color, thickness);
        } else {
            int x = direction < 0 ? bmp.getWidth() - width : width;
            drawLine(bmp, x, 0, x, bmp.getHeight(), color, thickness);
        }
    }

    /**
     * Returns at once on an immutable bitmap, since a Canvas can only wrap a mutable one.
     * Otherwise it strokes one segment with the given width and color.
     */
    public static void drawLine(Bitmap bmp, int startX, int startY, int endX, int endY, int color, int width) {
        if (!bmp.isMutable()) return;
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    /**
     * Uses the same mutability check as drawLine. A radius below 1 draws a single point; otherwise
     * it draws a circle plus a cross whose arms span the diameter.
     */
    public static void drawMarker(Bitmap bmp, int x, int y, int radius, int color) {
        Canvas canvas;
        Paint paint;

        if (!bmp.isMutable()) return;
        canvas = new Canvas(bmp);
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        if (radius < 1) canvas.drawPoint(x, y, paint);
        else {
            canvas.drawCircle(x, y, radius, paint);
            canvas.drawLine(x - radius, y, x + radius, y, paint);
            canvas.drawLine(x, y - radius, x, y + radius, paint);
        }
    }

    /**
     * Each pass moves x0 one step inward along the box edge, then walks a 45-degree line back to
     * column xStart while y moves inward. The first line whose longest completed run of nonzero
     * pixels exceeds scanThickness / 4 starts the count. Nonzero pixels on the lines after it feed
     * the two histograms until depth reaches scanThickness. Example: a 400x550 box gives maxIndex
     * 400, scanThickness 20 and a threshold of 5, so 19 lines are collected. With no collected
     * pixels, it returns the last x0 with yStart.
     */
    public static Point findCorner(int[] pixels,
                                   int xStart, int yStart, int xEnd, int yEnd,
                                   int xIncrement, int yIncrement, Bitmap debugBitmap) {
        Histogram xHistogram = Histogram.create();
        Histogram yHistogram = Histogram.create();

        int pictureWidth = debugBitmap.getWidth();
        int maxIndex = Math.min(Math.abs(xEnd - xStart), Math.abs(yEnd - yStart));

        // When the box's shorter side is under 20 pixels, scanThickness is 0. The first line with
        // any completed run then breaks at once, and the histograms stay empty.
        final int scanThickness = 5 * maxIndex / 100;

        int x0 = xStart, y0 = yStart;
        int depth = 0;
        int y, x, blackDepth, maxBlackDepth, blurredPixel;
        for (int index = 0; index < maxIndex; index++) {
            // Scan a diagonal line going back towards the start
            int pixelIndex = y0 * pictureWidth + x0;
            y = y0;
            x = x0;
            maxBlackDepth = blackDepth = 0;
            // The walk covers pixels from (x0, y0) back to column xStart inclusive, so the line
            // starting k steps inward has k + 1 pixels.
            while ((x - xStart) * xIncrement >= 0) {
                blurredPixel = pixels[pixelIndex] & 0xff;
                if (blurredPixel != 0) {
                    drawMarker(debugBitmap, x, y, 0, 0xffff0000);
                    blackDepth++;
                    if (depth > 0) {
                        drawMarker(debugBitmap, x, y, 0, 0xff00ff00);
                        xHistogram.add(1, x);
                        yHistogram.add(1, y);
                    }
                } else {
                    // A run only counts toward maxBlackDepth when a zero pixel ends it.
                    if (maxBlackDepth < blackDepth) maxBlackDepth = blackDepth;
                    blackDepth = 0;
                }
                x -= xIncrement;
                y += yIncrement;
                // Moves the flat index one row in y and one column against x, matching the x and y
                // updates above.
                pixelIndex += pictureWidth * yIncrement - xIncrement;
            }
            // depth starts counting on the trigger line. That line's pixels were scanned while
            // depth was 0, so they are not in the histograms. break skips the x0 step, so x0 stays
            // at the last line scanned.
            if ((depth > 0 || maxBlackDepth > scanThickness / 4) && ++depth >= scanThickness) break;

            x0 += xIncrement;
        }

        if (xHistogram.size() > 0) {
            // A set of corners is selected. Keep the most frequent
            int maxRepetition = 0;
            Iterator iterator = xHistogram.iterator();
            while (iterator.hasNext()) {
                Integer value = (Integer) iterator.next();
                int repetition = xHistogram.count(value);
                // The value with the highest count wins. On a tie, a value nearer the outer side
                // than the current choice ((x0 - value) * xIncrement > 0) replaces it; otherwise
                // the two are averaged with integer division. Example with xIncrement 1: x0 = 12
                // with 5 hits and value 10 with 5 hits gives 10; a later value 14 with 5 hits
                // gives (10 + 14) / 2 = 12.
                if (repetition > maxRepetition || (repetition == maxRepetition && (x0 - value) * xIncrement > 0)) {
                    x0 = value;
                    maxRepetition = repetition;
                } else if (repetition == maxRepetition)
                    x0 = (int) ((x0 + value) / 2 + 0.5f);
            }

            // Same on y
            maxRepetition = 0;
            iterator = yHistogram.iterator();
            while (iterator.hasNext()) {
                Integer value = (Integer) iterator.next();
                int repetition = yHistogram.count(value);
                // Applies the same rule on y with yIncrement, so ties favour the row nearer the
                // outer side.
                if (repetition > maxRepetition || (repetition == maxRepetition && (y0 - value) * yIncrement > 0)) {
                    y0 = value;
                    maxRepetition = repetition;
                } else if (repetition == maxRepetition)
                    y0 = (int) ((y0 + value) / 2 + 0.5f);
            }
        }

        return new Point(x0, y0);
    }

    /**
     * Returns how many lines from the starting side precede the edge line, or -1. When minPixels
     * is positive, a first scanDepth pass looks for a line with a dark run of at least minPixels
     * and moves offset to that line. The edge pass then looks for a light run of maxThickness, and
     * the two counts are added. step == 1 means lines are rows, which selects a horizontal debug
     * line: yellow for the margin, red for the edge.
     */
    public static int scanEdge(int[] pixels, int offset, int end, int edgeWidth, int step, int lineStep, int direction,
                               int minPixels, int maxThickness, Bitmap debugBitmap) {
        int marginThickness, edgeThickness;

        if (minPixels > 0) {
            marginThickness = scanDepth(pixels, offset, end, edgeWidth, step, lineStep, direction, minPixels, true);
            if (marginThickness == -1) return -1;
            drawEdgeLine(debugBitmap, step == 1, marginThickness, direction, 0xffffff00, 5);
            offset += marginThickness * lineStep * direction;
        } else marginThickness = 0;

        // The edge pass keeps the original end, so it stops at the same limit as the margin pass.
        edgeThickness = scanDepth(pixels, offset, end, edgeWidth, step, lineStep, direction, maxThickness, false);
        if (edgeThickness == -1) return -1;

        marginThickness += edgeThickness;
        drawEdgeLine(debugBitmap, step == 1, marginThickness, direction, 0xffff0000, 1);
        return marginThickness;
    }

    /**
     * Walks lines of edgeWidth pixels set step apart, moving lineStep * direction between lines
     * from offset until index reaches end. It returns how many lines precede the first line whose
     * longest run of nonzero ranks, divided by 255, reaches maxThickness. On a mask of 0 and 255
     * that quotient is the run length: 7 white pixels sum to 1785, and 1785 / 255 = 7. With
     * darkestPixelOnly the ranks are inverted, so dark runs count instead.
     */
    public static int scanDepth(int[] pixels, int offset, int end, int edgeWidth, int step, int lineStep, int direction,
                                int maxThickness, boolean darkestPixelOnly) {
        int index = offset, edgeDepth;

        edgeDepth = 0;
        while ((index - end) * direction < 0) {
            int maxBlurredEdgeDepth = 0;
            int blurredEdgeDepth = 0;
            for (int count = 0; count < edgeWidth; count++) {
                int pixelRank = pixels[index] & 0xff;
                if (darkestPixelOnly) pixelRank = 255 - pixelRank;
                if (pixelRank > 0) {
                    blurredEdgeDepth += pixelRank;
                } else {
                    if (maxBlurredEdgeDepth <= blurredEdgeDepth)
                        maxBlurredEdgeDepth = blurredEdgeDepth;
                    blurredEdgeDepth = 0;
                }
                index += step;
            }
            // Rewinds to the first pixel of the current line before stepping to the next, so index
            // always marks a line start.
            index -= edgeWidth * step;
            index += lineStep * direction;
            // Catches a run that reaches the end of the line, since no zero pixel closes such a
            // run.
            if (maxBlurredEdgeDepth <= blurredEdgeDepth)
                maxBlurredEdgeDepth = blurredEdgeDepth;
            if (maxBlurredEdgeDepth / 255 >= maxThickness) break;
            edgeDepth++;
        }

        // index has already moved past the matching line. A match on the last line before end
        // therefore returns -1, as do running out of lines and a loop that never starts.
        return (index - end) * direction < 0 ? edgeDepth : -1;
    }

    /**
     * Corners are top-left, top-right, bottom-right, bottom-left as x, y pairs. This compares the
     * left side (0,1 to 6,7) with the right side (2,3 to 4,5). Example: TL (0, 0), BL (0, 300), TR
     * (200, 0) and BR (210, 400) give max(300, about 400.1).
     */
    public static float maxVerticalSide(float[] corners) {
        double deltaX = corners[6] - corners[0];
        double deltaY = corners[7] - corners[1];
        double sideLength = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        deltaX = corners[4] - corners[2];
        deltaY = corners[5] - corners[3];
        double length = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        return (float) Math.max(sideLength, length);
    }

    /**
     * Compares the top side (top-left to top-right) with the bottom side (bottom-left to
     * bottom-right), using the same layout.
     */
    public static float maxHorizontalSide(float[] corners) {
        double deltaX = corners[2] - corners[0];
        double deltaY = corners[3] - corners[1];
        double sideLength = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        deltaX = corners[4] - corners[6];
        deltaY = corners[5] - corners[7];
        double length = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        return (float) Math.max(sideLength, length);
    }

    /**
     * Cache for queryMaxTextureSize. 0 means not yet known, and a failed query leaves it at 0, so
     * the next call retries.
     */
    public static int maxTextureSize = 0;

    /**
     * Queries the GPU's maximum allowed texture size using the EGL API.
     *
     * @return the maximum width or height for any texture, rounded down to a multiple of 1000,
     * or 2000 when it can't be queried.
     */
    public static int queryMaxTextureSize() {
        // After a successful query, later calls return the cached, already rounded value without
        // touching EGL.
        if (maxTextureSize > 0) return maxTextureSize;

        try {
            // glGetIntegerv needs a current OpenGL ES context. A throwaway display connection,
            // 64x64 pbuffer surface and ES 2 context are therefore created just for this query.
            EGLDisplay dpy = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int [] version = new int[2];
            // version receives the EGL major and minor numbers in its two slots.
            EGL14.eglInitialize(dpy, version, 0, version, 1);
            int[] configAttribs = {
                    EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                    EGL14.EGL_LEVEL, 0,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                    EGL14.EGL_NONE
            };
            int[] numConfigs = new int[1];
            EGLConfig[] configs = new EGLConfig[1];
            EGL14.eglChooseConfig(dpy, configAttribs, 0, configs, 0, configs.length,
                    numConfigs, 0);
            EGLConfig config = configs[0];
            int[] surfAttribs = {
                    EGL14.EGL_WIDTH, 64,
                    EGL14.EGL_HEIGHT, 64,
                    EGL14.EGL_NONE
            };
            EGLSurface surf = EGL14.eglCreatePbufferSurface(dpy, config, surfAttribs, 0);
            int[] ctxAttribs = {
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL14.EGL_NONE
            };
            EGLContext ctx = EGL14.eglCreateContext(dpy, config, EGL14.EGL_NO_CONTEXT, ctxAttribs, 0);
            EGL14.eglMakeCurrent(dpy, surf, surf, ctx);
            int[] maxSize = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE,
                    maxSize, 0);
            if (maxSize[0] > 0) {
                maxTextureSize = maxSize[0];
            }
            // Unbinds the context from this thread before destroying the surface and context and
            // terminating the display.
            EGL14.eglMakeCurrent(dpy, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(dpy, surf);
            EGL14.eglDestroyContext(dpy, ctx);
            EGL14.eglTerminate(dpy);

            if (maxTextureSize > 0) {
                // Rounds down to a multiple of 1000, so 4096 becomes 4000. A limit below 1000
                // becomes 0, which is returned; because the cache then holds 0, the next call
                // queries again.
                maxTextureSize /= 1000;
                maxTextureSize *= 1000;
                return maxTextureSize;
            }
        }
        catch (Exception e) {
            // Fall back to the default size
        }

        // Reached when an exception is thrown or the query gives no positive size.
        return 2000;
    }

    /**
     * Rounds each scaled side to the nearest pixel, so 3000 × 0.16 gives 480. At scale 1 it
     * instead returns a copy with the same config and mutability. With recycle true the source is
     * recycled, so the caller must switch to the returned bitmap. Null input gives null.
     */
    public static Bitmap scaleBitmap(Bitmap bmp, float scale, boolean recycle) {
        if (bmp == null) return null;
        if (scale != 1f)
            return resizeBitmap(bmp, (int)(bmp.getWidth() * scale + 0.5), (int)(bmp.getHeight() * scale + 0.5), recycle);
        Bitmap dstBmp = bmp.copy(bmp.getConfig(), bmp.isMutable());
        if (recycle) bmp.recycle();
        return dstBmp;
    }

    /**
     * Equal sizes give a copy. Otherwise it calls createScaledBitmap with filtering, turning a
     * requested side of 0 into 1 because the platform rejects sizes below 1.
     */
    public static Bitmap resizeBitmap(Bitmap bmp, int width, int height, boolean recycle) {
        if (bmp == null) return null;
        if (bmp.getWidth() == width && bmp.getHeight() == height) {
            Bitmap dstBmp = bmp.copy(bmp.getConfig(), bmp.isMutable());
            if (recycle) bmp.recycle();
            return dstBmp;
        }
        Bitmap dstBmp = Bitmap.createScaledBitmap(bmp,
                width == 0 ? 1 : width, height == 0 ? 1 : height, true);
        if (recycle) bmp.recycle();
        return dstBmp;
    }

    /**
     * Rotation 0 returns the same bitmap untouched. Otherwise the result is sized to hold the
     * rotated picture; for example, 90 degrees swaps width and height. The source is recycled
     * whenever a different bitmap comes back, so callers must keep only the returned one.
     */
    public static Bitmap rotateBitmap(Bitmap bmp, float rotation) {
        if (rotation == 0) return bmp;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap dstBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        if (dstBmp != bmp) bmp.recycle();
        return dstBmp;
    }

    /**
     * Even entries are x and odd entries are y. The input is cloned even when both scales are 1,
     * so the caller's array is left unchanged.
     */
    public static float[] scalePoints(float[] corners, float xScale, float yScale) {
        float[] scaledCorners = corners.clone();

        if (xScale == 1f && yScale == 1f) return scaledCorners;

        for (int index = 0; index < corners.length; index += 2) {
            scaledCorners[index] *= xScale;
            scaledCorners[index + 1] *= yScale;
        }

        return scaledCorners;
    }

    /**
     * Creates a new bitmap with the same size as the srcBitmap and with a white background.
     * Then draws the source bitmap over the background and recycles the source.
     */
    public static Bitmap flattenOnWhite(Bitmap srcBitmap) {
        Bitmap dstBitmap = null;

        if (srcBitmap != null) {
            // The new bitmap uses the source config and is filled white first, so transparent
            // source areas come out white after drawing. Null input gives null.
            dstBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), srcBitmap.getConfig());
            dstBitmap.eraseColor(0xffffffff);

            Canvas canvas = new Canvas(dstBitmap);
            canvas.drawBitmap(srcBitmap, 0, 0, null);
            srcBitmap.recycle();
        }
        return dstBitmap;
    }

    /**
     * Picks the corner closest to (0, 0) and rotates the order so that corner comes first, keeping
     * the cyclic order. Example: if index 2 is nearest, the result is corners 2, 3, 0, 1, since
     * reordered[0] = corners[(0 + 4) % 8]. The strict comparison keeps the earlier corner on ties.
     * If corner 0 is already nearest, the same array is returned, not a copy.
     */
    public static float[] startFromNearestCorner(float[] corners) {
        float[] reorderedCorners;

        if (corners == null) return null;

        float deltaX, deltaY;
        int firstCornerIndex = 0;
        double distance, minDistance = Double.MAX_VALUE;
        for (int cornerIndex = 0; cornerIndex < 4; cornerIndex++) {
            deltaX = corners[2 * cornerIndex] - 0;
            deltaY = corners[2 * cornerIndex + 1] - 0;
            distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
            if (minDistance > distance) {
                minDistance = distance;
                firstCornerIndex = cornerIndex;
            }
        }
        if (firstCornerIndex == 0) return corners;

        reorderedCorners = new float[8];
        for (int index = 0; index < 8; index++) {
            reorderedCorners[index] = corners[(index + 2 * firstCornerIndex) % 8];
        }

        return reorderedCorners;
    }

    /**
     * Only shrinks. The smaller of the two ratios keeps the aspect ratio, so 4000x3000 into
     * 2000x2000 gives scale 0.5 and a 2000x1500 result, and the source is recycled. A bitmap that
     * already fits is returned as is.
     */
    public static Bitmap fitBitmap(Bitmap srcBitmap, int maxWidth, int maxHeight) {
        if (srcBitmap == null) return null;

        float xScale = (float) maxWidth / srcBitmap.getWidth();
        float yScale = (float) maxHeight / srcBitmap.getHeight();
        float scale = Math.min(xScale, yScale);
        return (scale < 1.0f ? scaleBitmap(srcBitmap, scale, true) : srcBitmap);
    }

    /**
     * Drawing through a color matrix with saturation 0 sets red, green and blue to the same value,
     * so the three channels blurred in detectCorners start out equal. The result is a new
     * ARGB_8888 bitmap and the source is recycled. Null input gives null.
     */
    public static Bitmap toGrayscale(Bitmap srcBitmap) {
        Bitmap dstBitmap = null;
        if (srcBitmap != null) {
            Bitmap grayscaledBitmap =
                    Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(grayscaledBitmap);
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
            paint.setColorFilter(colorMatrixColorFilter);
            canvas.drawBitmap(srcBitmap, 0f, 0f, paint);
            srcBitmap.recycle();
            dstBitmap = grayscaledBitmap;
        }
        return dstBitmap;
    }
}
