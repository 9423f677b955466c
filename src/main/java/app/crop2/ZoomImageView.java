/*
 * A ScrollView subclass that draws one bitmap through imageMatrix and lets the user pan, fling,
 * pinch, double-tap zoom and rotate it. Each change is posted onto imageMatrix and then passed
 * through applyMatrix, which rebuilds displayRect, the bitmap's bounds in view pixels; scale,
 * rotation and translation are then read back out of the matrix. Size changes and new bitmaps run
 * updateLayout, which derives the limit scales from the fit mode, refits when asked and recentres.
 * displayRect drives the recentring corrections, the scroll bar metrics and canScrollHorizontally.
 */
package app.crop2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;
import android.widget.ScrollView;

import ui.animation.AnimatorListener;
import ui.animation.FlingAnimator;
import ui.animation.RotateAnimator;
import ui.animation.ZoomAnimator;
import app.util3.UiUtils;

public class ZoomImageView extends ScrollView implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnDoubleTapListener, AnimatorListener {
    public float doubleTapScale;
    /**
     * When true, the next updateLayout refits the image; a pinch or a double-tap zoom-in clears it
     * so a layout change keeps the user's zoom.
     */
    public boolean fitOnLayout;
    public float focusX;
    public float focusY;
    public Bitmap imageBitmap;
    public int imageHeight;
    public int imageWidth;
    public float maxScale;
    public float minScale;
    public float rotation;
    public float scale;
    /**
     * True only between onScaleBegin and onScaleEnd.
     */
    public boolean scaling;
    public int viewHeight;
    public int viewWidth;
    public float translationX;
    public float translationY;
    public final RotateAnimator rotateAnimator;
    public final ZoomAnimator zoomAnimator;
    /**
     * Zero means doubleTapScale is derived in updateScales; any other value is used as is.
     */
    public float doubleTapZoomScale;
    /**
     * Zero means maxScale is derived in updateScales; any other value is used as is.
     */
    public float maxZoomScale;
    public FitMode fitScaleType;
    public final FlingAnimator centerRunner;
    public final Matrix imageMatrix;
    public final Matrix inverseMatrix;
    /**
     * Holds the last answer of canScrollHorizontally; onScroll drops horizontal motion while it is
     * false.
     */
    public boolean canScrollX;
    /**
     * Bitmap bounds mapped through imageMatrix, rewritten in place by every applyMatrix.
     */
    public final RectF displayRect;
    public final Paint paint;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    /**
     * Unscaled bitmap bounds at the origin; null until setImageBitmap first runs, which zoomToFit
     * checks before using it.
     */
    public RectF baseRect;
    public final FlingAnimator flingRunner;
    public ViewGroup parentView;

    /**
     * Maps the four corners of src with the matrix and stores their bounding box in dest.
     */
    public static void transformRect(final Matrix matrix, final RectF src, RectF dest) {
        // All four corners are mapped, not just two, so the box stays right under rotation:
        // rotating (0,0,100,50) by 90 degrees gives corners spanning (-50,0,0,100). The values are
        // copied into pts first, so dest may be the same object as src, as applyMatrix passes.
        float[] pts = new float[]{src.left, src.top, src.right, src.bottom, src.left, src.bottom, src.right, src.top};
        matrix.mapPoints(pts);
        dest.left = Math.min(dest.left = Math.min(dest.left = Math.min(pts[0], pts[2]), pts[4]), pts[6]);
        dest.top = Math.min(dest.top = Math.min(dest.top = Math.min(pts[1], pts[3]), pts[5]), pts[7]);
        dest.right = Math.max(dest.right = Math.max(dest.right = Math.max(pts[0], pts[2]), pts[4]), pts[6]);
        dest.bottom = Math.max(dest.bottom = Math.max(dest.bottom = Math.max(pts[1], pts[3]), pts[5]), pts[7]);
    }

    private float getFitScale() {
        return computeFitScale(fitScaleType);
    }

    public ZoomImageView(Context context) {
        super(context);
        rotateAnimator = new RotateAnimator(this);
        centerRunner = new FlingAnimator(this);
        flingRunner = new FlingAnimator(this);
        zoomAnimator = new ZoomAnimator(this);
        doubleTapZoomScale = 0.0f;
        maxZoomScale = 0.0f;
        imageBitmap = null;
        translationX = 0.0f;
        translationY = 0.0f;
        scale = 1.0f;
        rotation = 0.0f;
        canScrollX = true;
        scaling = false;
        parentView = null;
        fitOnLayout = true;
        fitScaleType = FitMode.INSIDE_VIEW;
        imageMatrix = new Matrix();
        inverseMatrix = new Matrix();
        displayRect = new RectF();
        (paint = new Paint()).setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        setHorizontalScrollBarEnabled(true);
        setVerticalScrollBarEnabled(true);
        // Scroll bars only report the image's position here, since every compute*Scroll* override
        // below measures displayRect.
        setScrollBarStyle(0);
        // Because this view also implements OnDoubleTapListener, GestureDetector delivers double
        // taps to onDoubleTap too.
        gestureDetector = new GestureDetector(context, (GestureDetector.OnGestureListener) this);
        scaleDetector = new ScaleGestureDetector(context, (ScaleGestureDetector.OnScaleGestureListener) this);
        // With long press off, a finger held still before dragging still produces onScroll calls.
        gestureDetector.setIsLongpressEnabled(false);
        // Fling and zoom endings report back to onAnimationFinished; centerRunner is given no
        // listener here, so its end does not start another recentring.
        flingRunner.listener = this;
        zoomAnimator.listener = this;
        zoomAnimator.interpolator = new DecelerateInterpolator();
        rotateAnimator.interpolator = new AccelerateDecelerateInterpolator();
    }

    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        View parent = (View) this.getParent();
        if (parent instanceof ViewGroup) {
            // Kept so onTouchEvent can ignore touches while the parent is fully transparent.
            parentView = (ViewGroup) parent;
        }
    }

    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size must be stored before updateLayout, because the fit scale, corrections and draw
        // area all read viewWidth and viewHeight.
        viewWidth = w;
        viewHeight = h;
        updateLayout();
    }

    public final void zoomToFit(boolean animate) {
        if (baseRect == null) {
            return;
        }
        // vx, vy is where the top-left of baseRect would sit when centred at minScale; rotating it
        // about the view centre matches the current rotation.
        float vx = viewWidth / 2.0f - baseRect.width() * minScale / 2.0f;
        float vy = viewHeight / 2.0f - baseRect.height() * minScale / 2.0f;
        Matrix tempMatrix = new Matrix();
        tempMatrix.setRotate(rotation, viewWidth / 2.0f, viewHeight / 2.0f);
        float[] pts = {vx, vy};
        tempMatrix.mapPoints(pts, 0, pts, 0, 1);
        float vx2 = pts[0];
        float vy2 = pts[1];
        float targetScale = minScale;
        // The pivot p solves p*(1-k) + t*k = v for k = targetScale/scale, so scaling about p
        // carries translation t to v. Example: scale 2, target 1, t = -100, v = 10 gives k = 0.5
        // and p = (10 + 50) / 0.5 = 120.
        float scaleFactor = 1.0f - targetScale / scale;
        float px = (vx2 - translationX * (targetScale / scale)) / scaleFactor;
        float py = (vy2 - translationY * (targetScale / scale)) / scaleFactor;
        // The pivot is only used when the scales differ, where scaleFactor is non-zero.
        if (targetScale != scale) {
            if (animate) {
                zoomAnimator.targetScale = targetScale;
                zoomAnimator.pivotX = px;
                zoomAnimator.pivotY = py;
                zoomAnimator.start();
            } else {
                scaleImage(targetScale / scale, px, py);
            }
        }
        fitOnLayout = true;
    }

    // A fling or zoom that ends recentres the image, as a release does when none is running.
    @Override
    public void onAnimationFinished(boolean finished) {
        centerImage(true);
    }

    public final void centerImage(boolean animate) {
        if (imageBitmap == null) {
            return;
        }
        // Casting to int means an offset under one pixel counts as already in place, so no 100 ms
        // scroll starts for it.
        int deltaX = (int) horizontalCorrection(displayRect);
        int deltaY = (int) verticalCorrection(displayRect);
        if (deltaX != 0 || deltaY != 0) {
            if (animate) {
                centerRunner.duration = 100;
                OverScroller scroller = centerRunner.scroller;
                // The scroll runs from (0,0) by the correction over 100 ms, and centerRunner
                // carries it from there.
                scroller.startScroll(0, 0, deltaX, deltaY, 100);
                scroller.computeScrollOffset();
                centerRunner.start();
            } else {
                // The immediate path shifts the matrix, then refreshes displayRect and the cached
                // translation.
                imageMatrix.postTranslate(deltaX, deltaY);
                applyMatrix(imageMatrix, true);
                updateTranslation();
            }
        }
    }

    /**
     * Returns the horizontal shift that brings r back into view: centred if narrower than the
     * view, else closes a gap on whichever side shows one. With viewWidth 1000: r 200..800 gives
     * 0; r -100..500 gives 300; r 50..1250 gives -50; r -500..700 gives 300.
     */
    public final float horizontalCorrection(RectF r) {
        float deltaX = 0.0f;
        if (viewWidth > r.width()) {
            deltaX = (viewWidth - r.width()) / 2.0f - r.left;
        } else if (deltaX < r.left) {
            deltaX = deltaX - r.left;
        } else if (viewWidth > r.right) {
            deltaX = viewWidth - r.right;
        }
        return deltaX;
    }

    public final boolean canScrollHorizontally(int direction) {
        // For direction < 0 the image must reach at least a pixel past the left edge, otherwise
        // past the right edge; while pinching the answer is always true, so a caller checking it
        // leaves the gesture to this view.
        this.canScrollX = (direction < 0) ? (displayRect.left + 1.0f <= 0.0f) : (displayRect.right - 1.0f >= viewWidth);
        if (scaling) {
            this.canScrollX = true;
        }
        return this.canScrollX;
    }

    /**
     * Range is the image width in view pixels, extent the view width, and offset how far the
     * image's left edge lies left of the view, floored at 0; awakenScrollBars in applyMatrix sizes
     * the bars from these, and the vertical trio works the same way.
     */
    public final int computeHorizontalScrollRange() {
        return (int) displayRect.width();
    }

    public final int computeHorizontalScrollExtent() {
        return viewWidth;
    }

    public final int computeHorizontalScrollOffset() {
        return Math.max((int) (-displayRect.left), 0);
    }

    public final int computeVerticalScrollRange() {
        return (int) displayRect.height();
    }

    public final int computeVerticalScrollExtent() {
        return viewHeight;
    }

    public final int computeVerticalScrollOffset() {
        return Math.max((int) (-displayRect.top), 0);
    }

    /**
     * Vertical twin of horizontalCorrection: centres a shorter image, otherwise closes a gap at
     * the top or bottom.
     */
    public final float verticalCorrection(RectF r) {
        float deltaY = 0.0f;
        if (viewHeight > r.height()) {
            deltaY = (viewHeight - r.height()) / 2.0f - r.top;
        } else if (deltaY < r.top) {
            deltaY = deltaY - r.top;
        } else if (viewHeight > r.bottom) {
            deltaY = viewHeight - r.bottom;
        }
        return deltaY;
    }

    /**
     * Computes where in the view the image would lie at the given zoom and rotation: the whole
     * view on an axis where it overflows, a centred span where it is smaller. Example: view
     * 1000x800, base 400x300 at 90 degrees and zoom 2 gives 600x800, so rect becomes 200..800 by
     * 0..800.
     */
    public final void computeDrawArea(RectF rect, float zoomScale, float rotation) {
        Matrix m = new Matrix();
        m.setRotate(rotation);
        m.postScale(zoomScale, zoomScale);
        RectF rectF = baseRect;
        RectF unitRect = new RectF();
        transformRect(m, rectF, unitRect);
        rect.set(0.0f, 0.0f, viewWidth, viewHeight);
        if (unitRect.width() < viewWidth) {
            rect.left = (viewWidth - unitRect.width()) / 2.0f;
            rect.right = rect.left + unitRect.width();
        }
        if (unitRect.height() < viewHeight) {
            rect.top = (viewHeight - unitRect.height()) / 2.0f;
            rect.bottom = rect.top + unitRect.height();
        }
    }

    public final float computeFitScale(FitMode fitScale) {
        // A zero view or image size, as before layout or without a bitmap, yields 1 and stops the
        // division below from dividing by zero.
        if (viewWidth == 0 || viewHeight == 0 || imageWidth == 0 || imageHeight == 0) {
            return 1.0f;
        }
        Matrix m = new Matrix();
        m.setRotate(rotation);
        RectF rectF = baseRect;
        RectF unitRect = new RectF();
        transformRect(m, rectF, unitRect);
        // The rotated bounds are used, so a 90-degree image fits by its swapped sides. Example:
        // view 1000x500, image 2000x500: scale1 0.5, scale2 1, so INSIDE_VIEW gives 0.5 and
        // FILL_VIEW gives 1.
        float scale1 = viewWidth / unitRect.width();
        float scale2 = viewHeight / unitRect.height();
        if (fitScale == FitMode.INSIDE_VIEW) {
            return Math.min(scale1, scale2);
        }
        if (fitScale == FitMode.FILL_VIEW) {
            return Math.max(scale1, scale2);
        }
        if (fitScale == FitMode.FIT_VIEW_WIDTH) {
            return scale1;
        }
        if (fitScale == FitMode.FIT_VIEW_HEIGHT) {
            return scale2;
        }
        // Any other mode fits the image width to the display width instead of the view width.
        return UiUtils.getDisplayWidth() / unitRect.width();
    }

    public RectF getDrawArea() {
        RectF r1 = new RectF();
        computeDrawArea(r1, scale, rotation);
        return r1;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public RectF getImageRectViewCoordinate() {
        // Returns the field itself, which changes with every later applyMatrix.
        return displayRect;
    }

    public float getImageRotation() {
        return rotation;
    }

    public float getImageScale() {
        return scale;
    }

    public float getImageTranslationX() {
        return translationX;
    }

    public float getImageTranslationY() {
        return translationY;
    }

    /**
     * Snapshot of the view state that onSaveInstanceState stores and setImageViewInfo reapplies.
     */
    public ImageViewInfo getImageViewInfo() {
        ImageViewInfo imageViewInfo = new ImageViewInfo();
        imageViewInfo.translationX = translationX;
        imageViewInfo.translationY = translationY;
        imageViewInfo.scale = scale;
        imageViewInfo.rotation = rotation;
        imageViewInfo.fitOnLayout = fitOnLayout;
        return imageViewInfo;
    }

    public final void updateScales() {
        minScale = getFitScale();
        if (doubleTapZoomScale == 0.0f) {
            // Example: minScale 0.5 and fit-to-width 0.8 give doubleTapScale max(1.0, 0.8) = 1.0,
            // and then maxScale max(2.0, 5) = 5.
            doubleTapScale = Math.max(minScale * 2.0f, computeFitScale(FitMode.FIT_VIEW_WIDTH));
        } else {
            doubleTapScale = doubleTapZoomScale;
        }
        if (maxZoomScale == 0.0f) {
            maxScale = Math.max(doubleTapScale * 2.0f, 5.0f);
        } else {
            maxScale = maxZoomScale;
        }
    }

    public final void rotateImage(float degrees, float px, float py) {
        imageMatrix.postRotate(degrees, px, py);
        applyMatrix(imageMatrix, true);
        float[] tempFloat = new float[9];
        imageMatrix.getValues(tempFloat);
        // Entries 3 and 4 hold s*sin and s*cos of the angle, so atan2 recovers it in radians, and
        // 180/pi converts it to degrees in -180..180.
        rotation = (float) (Math.atan2(tempFloat[3], tempFloat[4]) * 57.29577951308232);
        updateTranslation();
        // Scales are recomputed because the fit scale depends on the rotated bounds.
        updateScales();
    }

    /**
     * Always animates; the early return also keeps deltaScale - 1 below from being zero.
     */
    public final void zoomToPoint(float newscale, float px, float py) {
        if (newscale == scale) {
            return;
        }
        float deltaScale = newscale / scale;
        RectF drawArea = new RectF();
        computeDrawArea(drawArea, newscale, rotation);
        RectF cImageRect = new RectF(displayRect);
        Matrix m = new Matrix();
        m.postScale(deltaScale, deltaScale, px, py);
        // Predicts the image bounds if scaled about (px, py) to test whether the result would
        // leave a gap.
        m.mapRect(cImageRect, cImageRect);
        float deltaX = px;
        float hCorr = horizontalCorrection(cImageRect);
        float deltaX2;
        if (hCorr < 0.0f) {
            // When a gap would open, the pivot is moved so that edge lands on the draw area edge:
            // left*k + p*(1-k) = drawArea.left. Example: k 2, left 100, drawArea.left 0 gives p =
            // 200.
            deltaX2 = (displayRect.left * deltaScale - drawArea.left) / (deltaScale - 1.0f);
        } else {
            deltaX2 = deltaX;
            if (hCorr > 0.0f) {
                deltaX2 = (displayRect.right * deltaScale - drawArea.right) / (deltaScale - 1.0f);
            }
        }
        float deltaY = py;
        float vCorr = verticalCorrection(cImageRect);
        float deltaY2;
        if (vCorr < 0.0f) {
            deltaY2 = (displayRect.top * deltaScale - drawArea.top) / (deltaScale - 1.0f);
        } else {
            deltaY2 = deltaY;
            if (vCorr > 0.0f) {
                deltaY2 = (displayRect.bottom * deltaScale - drawArea.bottom) / (deltaScale - 1.0f);
            }
        }
        zoomAnimator.targetScale = newscale;
        zoomAnimator.pivotX = deltaX2;
        zoomAnimator.pivotY = deltaY2;
        zoomAnimator.start();
    }

    public final void scaleImage(float s, float px, float py) {
        imageMatrix.postScale(s, s, px, py);
        applyMatrix(imageMatrix, true);
        float[] tempFloat = new float[9];
        imageMatrix.getValues(tempFloat);
        // The length of the matrix's first column is the scale whatever the rotation: scale 2 at
        // 90 degrees has entries 0 and 2, giving 2.
        scale = (float) Math.sqrt(tempFloat[0] * tempFloat[0] + tempFloat[3] * tempFloat[3]);
        updateTranslation();
    }

    public final void updateLayout() {
        // Order matters: limits first, then displayRect is refreshed without a redraw, then a
        // refit if requested or below the minimum, then recentring.
        updateScales();
        applyMatrix(imageMatrix, false);
        if (fitOnLayout || scale < minScale) {
            zoomToFit(false);
        }
        centerImage(false);
    }

    public final void applyMatrix(Matrix matrix, boolean update) {
        if (matrix != imageMatrix) {
            imageMatrix.set(matrix);
        }
        // Every change keeps inverseMatrix in step with imageMatrix.
        imageMatrix.invert(inverseMatrix);
        RectF rectF = displayRect;
        rectF.set(0.0f, 0.0f, imageWidth, imageHeight);
        transformRect(imageMatrix, rectF, rectF);
        // Passing false only refreshes the cached bounds, without a redraw or scroll bar flash.
        if (update) {
            invalidate();
            awakenScrollBars();
        }
    }

    public final void updateTranslation() {
        float[] tmp = new float[9];
        imageMatrix.getValues(tmp);
        // Entries 2 and 5 are the matrix's x and y translation.
        translationX = tmp[2];
        translationY = tmp[5];
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (imageBitmap == null) {
            return false;
        }
        // Returning false lets events pass through when there is no bitmap or the parent is fully
        // transparent.
        if (parentView != null && parentView.getAlpha() == 0.0f) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        // If this up event began a fling, its scroller is still running, so recentring is left to
        // onAnimationFinished instead.
        if (event.getAction() == MotionEvent.ACTION_UP && zoomAnimator.finished && flingRunner.scroller.isFinished() && rotateAnimator.finished) {
            centerImage(true);
        }
        return true;
    }

    public void onDraw(Canvas canvas) {
        if (imageBitmap != null && imageWidth > 0 && imageHeight > 0) {
            canvas.drawBitmap(imageBitmap, imageMatrix, paint);
        }
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        if (zoomAnimator.finished) {
            float velX = velocityX;
            float velY = velocityY;
            // Keep only one axis when it clearly dominates the other
            if (Math.abs(velocityX) > Math.abs(velocityY) * 4.0f) {
                velY = 0.0f;
            }
            if (Math.abs(velY) > Math.abs(velocityX) * 4.0f) {
                velX = 0.0f;
            }
            int velocityX2 = (int) velX;
            int velocityY2 = (int) velY;
            RectF drawArea = flingRunner.view.getDrawArea();
            RectF imRect = flingRunner.view.getImageRectViewCoordinate();
            int ending_x = (int) (drawArea.right - imRect.right);
            int starting_x = (int) (drawArea.left - imRect.left);
            int ending_y = (int) (drawArea.bottom - imRect.bottom);
            int starting_y = (int) (drawArea.top - imRect.top);
            if (drawArea.right > imRect.right && velocityX2 <= 0) {
                velocityX2 = ending_x;
            } else if (drawArea.left < imRect.left && velocityX2 >= 0) {
                velocityX2 = starting_x;
            }
            if (drawArea.bottom > imRect.bottom && velocityY2 <= 0) {
                velocityY2 = ending_y;
            } else if (drawArea.top < imRect.top && velocityY2 >= 0) {
                velocityY2 = starting_y;
            }
            // When an image edge already lies inside the draw area on an axis, that axis gets no
            // fling.
            if (drawArea.right > imRect.right || drawArea.left < imRect.left) {
                velocityX2 = 0;
            }
            if (drawArea.bottom > imRect.bottom || drawArea.top < imRect.top) {
                velocityY2 = 0;
            }
            FlingAnimator localAnimator = flingRunner;
            // The limits cap travel so an image edge stops at the draw area edge. Example: draw
            // area 0..1000, image -300..1200 lets x move between -200 and 300.
            localAnimator.scroller.fling(0, 0, velocityX2, velocityY2, ending_x, starting_x, ending_y, starting_y);
            localAnimator.duration = -1;
            localAnimator.scroller.computeScrollOffset();
            localAnimator.start();
        }
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (zoomAnimator.finished) {
            // The detector's distances are the previous position minus the current one, hence the
            // negation; horizontal motion is dropped while canScrollX is false.
            imageMatrix.postTranslate(-(canScrollX ? distanceX : 0.0f), -distanceY);
            applyMatrix(imageMatrix, true);
            updateTranslation();
        }
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // Toggles between the fit scale and doubleTapScale. The check allows a small relative
        // tolerance around minScale so rounding in the matrix does not count as zoomed.
        if (Math.abs(scale - minScale) > minScale * 0.001f) {
            zoomToFit(true);
        } else {
            zoomToPoint(doubleTapScale, e.getX(), e.getY());
            // Cleared so later layout changes keep this zoom instead of refitting.
            fitOnLayout = false;
        }
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // The factor is relative to the previous scale event, so it is applied step by step; the
        // focus is kept for onScaleEnd.
        float factor = detector.getScaleFactor();
        focusX = detector.getFocusX();
        focusY = detector.getFocusY();
        scaleImage(factor, focusX, focusY);
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        scaling = true;
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        fitOnLayout = false;
        // A pinch may overshoot the limits; on release it snaps back within them in a 100 ms
        // animation.
        if (scale < minScale) {
            zoomAnimator.duration = 100;
            zoomToFit(true);
        } else if (scale > maxScale) {
            zoomAnimator.duration = 100;
            zoomToPoint(maxScale, focusX, focusY);
        }
        scaling = false;
    }

    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superSaveState", super.onSaveInstanceState());
        bundle.putParcelable("imageViewInfo", getImageViewInfo());
        return bundle;
    }

    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The loader lets the bundle rebuild ImageViewInfo when unparcelling it.
            bundle.setClassLoader(ImageViewInfo.class.getClassLoader());
            Parcelable superState = bundle.getParcelable("superSaveState");
            if (superState != null) {
                super.onRestoreInstanceState(superState);
            }
            ImageViewInfo imageViewInfo = bundle.getParcelable("imageViewInfo");
            if (imageViewInfo != null) {
                setImageViewInfo(imageViewInfo);
            }
        } else {
            // State that is not a Bundle goes straight to the superclass.
            super.onRestoreInstanceState(state);
        }
    }

    public void setDoubleTapZoomScale(float scale) {
        doubleTapZoomScale = scale;
        // The derived limits are refreshed at once, and zero restores the derived default.
        updateScales();
    }

    public void setFitScaleType(FitMode fitScaleType) {
        this.fitScaleType = fitScaleType;
        updateScales();
    }

    public void setImageBitmap(Bitmap b) {
        imageBitmap = b;
        if (b != null) {
            imageWidth = imageBitmap.getWidth();
            imageHeight = imageBitmap.getHeight();
        } else {
            // Zero sizes make computeFitScale return 1 and onDraw skip drawing.
            this.imageHeight = 0;
            this.imageWidth = 0;
        }
        baseRect = new RectF(0.0f, 0.0f, imageWidth, imageHeight);
        updateLayout();
        invalidate();
    }

    public void setImageRotation(float degrees) {
        float px = viewWidth / 2.0f;
        float py = viewHeight / 2.0f;
        // A running rotation is finished first so the current rotation is final. The delta is
        // taken from degrees modulo 360: at rotation 90, a request of 450 gives 90 - 90 = 0.
        rotateAnimator.finish();
        rotateImage(degrees % 360.0f - rotation, px, py);
    }

    public void setImageScale(float s) {
        // Scaling about the origin shifts the translation, which setImageViewInfo corrects
        // afterwards.
        scaleImage(s / scale, 0.0f, 0.0f);
    }

    public void setImageViewInfo(ImageViewInfo imageViewInfo) {
        setImageScale(imageViewInfo.scale);
        setImageRotation(imageViewInfo.rotation);
        // Scale and rotation move the translation about their pivots, so only the remaining
        // difference is applied last.
        float deltaX = imageViewInfo.translationX - translationX;
        float deltaY = imageViewInfo.translationY - translationY;
        imageMatrix.postTranslate(deltaX, deltaY);
        applyMatrix(imageMatrix, true);
        updateTranslation();
        fitOnLayout = imageViewInfo.fitOnLayout;
    }

    public void setMaxZoomScale(float s) {
        maxZoomScale = s;
        updateScales();
    }
}
