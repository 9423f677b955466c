/*
 * Lets the user drag a four-sided crop outline over an image shown by the zooming base view. The
 * outline lives in corners in image coordinates: eight values for the four corners (top left, top
 * right, bottom right, bottom left), followed by eight for the top, right, bottom and left edge
 * midpoints. Handles 0-3 are therefore corners and 4-7 are edges. Each draw maps corners to the
 * view through imageMatrix, shades everything outside the quad and draws the handles. Each drag
 * shifts the points in view space, maps them back through inverseMatrix, clamps them, checks the
 * corner angles and rebuilds the midpoints. applyCorners is what builds the sixteen-value array.
 */
package app.crop2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import com.google.android.gms.internal.ads.lm;
import ui.animation.CornerAnimator;
import app.util3.UiUtils;

public final class CropOverlayView extends ZoomImageView {

	/**
	 * Handle circle radius, 12 dp converted to pixels; every arrow size below is a fraction of it.
	 */
	public static final float HANDLE_RADIUS = UiUtils.dpToPx(null, 12f);
	/**
	 * A touch selects a handle only if it lands within five radii (60 dp) of the handle centre.
	 */
	public static final float TOUCH_TOLERANCE = 5*HANDLE_RADIUS;

	/**
	 * With the 12 dp radius these give an inset of 1.5 dp, a shaft thickness of 3 dp, an arrow
	 * reach of 9 dp and 6 dp to the base of each arrow head, so the arrows fit inside the 12 dp
	 * circle.
	 */
	public static final float CORNER_THICKNESS = 2f*(HANDLE_RADIUS/8f);
	public static final float CORNER_LENGTH = 6f*(HANDLE_RADIUS/8f);
	public static final float CORNER_INSET = HANDLE_RADIUS/8f;
	public static final float CORNER_SHORT_LENGTH = CORNER_LENGTH-CORNER_THICKNESS;

	/**
	 * Holds sixteen values once applyCorners has run: the four corner points, then the four edge
	 * midpoints. It is null until then, and while null, touches fall through to the superclass.
	 */
	public float[] corners; // in image coordinates
	public float touchX;
	public float touchY;
	/**
	 * Index of the handle being dragged, 0-7, or -1 when none; the active handle is drawn with a
	 * filled circle.
	 */
	public int activeCorner;
	/**
	 * Image-space corners that the current drag builds on. Each move replaces it with the
	 * unclamped result, while corners gets the clamped copy.
	 */
	public float[] savedCorners;

	public boolean cropPhotoMode;
	/**
	 * Runs the animated corner changes requested through applyCorners; it must be assigned before
	 * applyCorners is called with animate true.
	 */
	public CornerAnimator cropWorker;
	/**
	 * Shared by all shading and handle drawing and not created in this class, so it must be
	 * assigned before the first draw.
	 */
	public Paint paint2;

    public CropOverlayView(Context context) {
        super(context);
    }

	/**
	 * Returns a fresh copy of only the four corner points, without the midpoints, so callers can
	 * change it without touching the overlay.
	 */
	public float[] getCorners() {
		return new float[]{
				corners[0], corners[1], // top left
				corners[2], corners[3], // top right
				corners[4], corners[5], // bottom right
				corners[6], corners[7] // bottom left
		};
	}

	/**
	 * The full image rectangle in the same corner order; applyCorners falls back to it whenever it
	 * gets no usable array.
	 */
	public float[] getDefaultCorners() {
		return new float[]{
				0,             0,              // top left
				imageWidth, 0,              // top right
				imageWidth, imageHeight, // bottom right
				0,             imageHeight  // bottom left
		};
	}

	/**
	 * Corner positions as fractions of the image size; for example, x 250 in a 1000-wide image
	 * gives 0.25.
	 */
	public float[] getRelativeCorners() {
		return new float[]{
				corners[0]/imageWidth, corners[1]/imageHeight,
				corners[2]/imageWidth, corners[3]/imageHeight,
				corners[4]/imageWidth, corners[5]/imageHeight,
				corners[6]/imageWidth, corners[7]/imageHeight
		};
	}

	// moves the points of the given handle (0-3 corners, 4-7 edges) by (sx, sy)
	public static void shiftCorners(float[] corners, int activeCorner, float sx, float sy) {
		// Edge handles move both of their corners: 4 is the top edge (corners 0 and 1), 5 the
		// right (1 and 2), 6 the bottom (2 and 3) and 7 the left (3 and 0). Any other index leaves
		// the array unchanged, and midpoints are not updated here.
		switch (activeCorner) {
			case 0:
				corners[0] += sx;
				corners[1] += sy;
				break;
			case 1:
				corners[2] += sx;
				corners[3] += sy;
				break;
			case 2:
				corners[4] += sx;
				corners[5] += sy;
				break;
			case 3:
				corners[6] += sx;
				corners[7] += sy;
				break;
			case 4:
				corners[0] += sx;
				corners[1] += sy;
				corners[2] += sx;
				corners[3] += sy;
				break;
			case 5:
				corners[2] += sx;
				corners[3] += sy;
				corners[4] += sx;
				corners[5] += sy;
				break;
			case 6:
				corners[6] += sx;
				corners[7] += sy;
				corners[4] += sx;
				corners[5] += sy;
				break;
			case 7:
				corners[0] += sx;
				corners[1] += sy;
				corners[6] += sx;
				corners[7] += sy;
				break;
		}
	}

	// double-headed arrow along the vertical axis, centred on (cx, cy)
	public static Path buildHandlePath(float cx, float cy) {
		// The outline runs from the left of the shaft up to the top tip, then down the right side
		// to the bottom tip and back, so one closed fill covers the whole arrow.
		Path path = new Path();
		path.reset();
		float a1x = cx-CORNER_INSET;
		path.moveTo(a1x, cy);
		path.lineTo(a1x, cy-CORNER_SHORT_LENGTH);
		path.lineTo(cx-CORNER_THICKNESS,   cy-CORNER_SHORT_LENGTH);
		path.lineTo(cx, cy-CORNER_LENGTH);           // tip (up)
		path.lineTo(cx+CORNER_THICKNESS,   cy-CORNER_SHORT_LENGTH);
		path.lineTo(cx+CORNER_INSET,  cy-CORNER_SHORT_LENGTH);
		path.lineTo(cx+CORNER_INSET,  cy+CORNER_SHORT_LENGTH);
		path.lineTo(cx+CORNER_THICKNESS,   cy+CORNER_SHORT_LENGTH);
		path.lineTo(cx, cy+CORNER_LENGTH);           // tip (down)
		path.lineTo(cx-CORNER_THICKNESS,   cy+CORNER_SHORT_LENGTH);
		path.lineTo(a1x,  cy+CORNER_SHORT_LENGTH);
		path.close();
		return path;
	}

	/**
	 * Rotates the given path in place about the pivot, which alters the caller's path, then fills
	 * it with paint2 in whatever colour and style were last set.
	 */
	public final void drawRotatedPath(Path pathX, float angle, float pivotX, float pivotY, Canvas canvas) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle, pivotX, pivotY);
		pathX.transform(matrix);
		canvas.drawPath(pathX, paint2);
	}

	@Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

		// Corners are mapped from image to view space on every frame because zoom and pan change
		// imageMatrix; null here means corners is not set yet.
		float[] displayCorners = mapToView(corners);
		if (displayCorners == null) return;


		Path darkAreaPath = new Path();
		// Even-odd filling shades only the area inside the outer rectangle that is not also inside
		// the quad, which leaves the crop region clear.
		darkAreaPath.setFillType(Path.FillType.EVEN_ODD);

		// The outer rectangle is the displayed image limited to the view bounds, so the shading
		// never spreads beyond the picture or off the view.
		float displayLeft   = Math.max(displayRect.left, 0);
		float displayTop    = Math.max(displayRect.top, 0);
		float displayRight  = Math.min(displayRect.right, viewWidth);
		float displayBottom = Math.min(displayRect.bottom, viewHeight);

		// the zooming view rectangle
		darkAreaPath.moveTo(displayLeft, displayTop);
		darkAreaPath.lineTo(displayLeft, displayBottom);
		darkAreaPath.lineTo(displayRight, displayBottom);
		darkAreaPath.lineTo(displayRight, displayTop);
		darkAreaPath.lineTo(displayLeft, displayTop);

		// photo shape
		darkAreaPath.moveTo(displayCorners[0], displayCorners[1]);
		darkAreaPath.lineTo(displayCorners[2], displayCorners[3]);
		darkAreaPath.lineTo(displayCorners[4], displayCorners[5]);
		darkAreaPath.lineTo(displayCorners[6], displayCorners[7]);
		darkAreaPath.lineTo(displayCorners[0], displayCorners[1]);

		// semi transparent gray area around photo shape (restricted by displayRect)
		paint2.setColor(Color.argb(64, 0, 0, 0));
		paint2.setStyle(Paint.Style.FILL);
		canvas.drawPath(darkAreaPath, paint2);

		// draw the corner and edge handles
        for (int i = 0; i < displayCorners.length / 2; i++) {
	        final float cx = displayCorners[2*i];
	        final float cy = displayCorners[2*i+1];

	        float rotation = getImageRotation();

	        paint2.setColor(Color.argb(64, 9, 103, 239));
	        paint2.setStrokeWidth(3f);

            if (i == activeCorner) {
				paint2.setStyle(Paint.Style.FILL_AND_STROKE);
            } else {
				paint2.setStyle(Paint.Style.STROKE);
            }
	        canvas.drawCircle(cx, cy, HANDLE_RADIUS, paint2);

	        paint2.setColor(Color.argb(255, 9, 103, 239));
	        paint2.setStyle(Paint.Style.FILL);

	        switch (i) {
				case 0:
				case 1:
				case 2:
				case 3: {
					// four-headed arrow for the corner handles
					Path path = new Path();
					path.reset();

					// Four-way arrow with the same dimensions as buildHandlePath, but with heads
					// on all four sides. It is traced from the upper left of the small centre
					// square through the up, right, down and left tips.
					path.moveTo(cx-CORNER_INSET, cy-CORNER_INSET);
					path.lineTo(cx-CORNER_INSET, cy-CORNER_SHORT_LENGTH);
					path.lineTo(cx-CORNER_THICKNESS,   cy-CORNER_SHORT_LENGTH);
					path.lineTo(cx, cy-CORNER_LENGTH);                                   // tip (up)
					path.lineTo(cx+CORNER_THICKNESS,   cy-CORNER_SHORT_LENGTH);
					path.lineTo(cx+CORNER_INSET,   cy-CORNER_SHORT_LENGTH);
					path.lineTo(cx+CORNER_INSET,   cy-CORNER_INSET);
					path.lineTo(cx+CORNER_SHORT_LENGTH, cy-CORNER_INSET);
					path.lineTo(cx+CORNER_SHORT_LENGTH, cy-CORNER_THICKNESS);
					path.lineTo(cx+CORNER_LENGTH, cy);                                           // tip (right)
					path.lineTo(cx+CORNER_SHORT_LENGTH, cy+CORNER_THICKNESS);
					path.lineTo(cx+CORNER_SHORT_LENGTH,        cy+CORNER_INSET);
					path.lineTo(cx+CORNER_INSET,  cy+CORNER_INSET);
					path.lineTo(cx+CORNER_INSET,  cy+CORNER_SHORT_LENGTH);
					path.lineTo(cx+CORNER_THICKNESS,   cy+CORNER_SHORT_LENGTH);
					path.lineTo(cx, cy+CORNER_LENGTH);                                   // tip (down)
					path.lineTo(cx-CORNER_THICKNESS,   cy+CORNER_SHORT_LENGTH);
					path.lineTo(cx-CORNER_INSET,  cy+CORNER_SHORT_LENGTH);
					path.lineTo(cx-CORNER_INSET,  cy+CORNER_INSET);
					path.lineTo(cx-CORNER_SHORT_LENGTH, cy+CORNER_INSET);
					path.lineTo(cx-CORNER_SHORT_LENGTH, cy+CORNER_THICKNESS);
					path.lineTo(cx-CORNER_LENGTH, cy);                                   // tip (left)
					path.lineTo(cx-CORNER_SHORT_LENGTH, cy-CORNER_THICKNESS);
					path.lineTo(cx-CORNER_SHORT_LENGTH, cy-CORNER_INSET);
					path.close();
					// Rotated by the image rotation about the handle centre, so the arrow axes
					// follow the image axes.
					drawRotatedPath(path, rotation, cx, cy, canvas);
					break;
				}
				case 4:
					drawRotatedPath(buildHandlePath(cx, cy), rotation, cx, cy, canvas);
					break;
				case 5:
					// The top and bottom edge handles use the vertical arrow as built; the right
					// and left handles add 90 degrees to make it horizontal.
					drawRotatedPath(buildHandlePath(cx, cy), 90f+rotation, cx, cy, canvas);
					break;
				case 6:
					drawRotatedPath(buildHandlePath(cx, cy), rotation, cx, cy, canvas);
					break;
				case 7:
					drawRotatedPath(buildHandlePath(cx, cy), 90f+rotation, cx, cy, canvas);
					break;
			}
        }
    }

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Without corners there is nothing to drag, so the event goes straight to the superclass.
		if (corners == null) return super.onTouchEvent(event);
        // A second pointer drops any drag in progress and hands the event to the superclass.
        if (event.getPointerCount() != 1) {
            activeCorner = -1;
			return super.onTouchEvent(event);
        }
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchX = event.getX();
				touchY = event.getY();
				activeCorner = findActiveCorner(new float[]{touchX, touchY});
				if (activeCorner >= 0) {
					// Snapshot of the corners that the move steps build on; it is taken only when
					// a handle was hit.
					savedCorners = corners.clone();
					invalidate();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (activeCorner >= 0) {
					float sx = event.getX() - touchX;
					float sy = event.getY() - touchY;
					// touchX and touchY advance by the applied step, so each move shifts by the
					// delta since the last event rather than since the finger went down.
					if (sx != 0 || sy != 0) {
						touchX += sx;
						touchY += sy;
						float[] displayCorners = mapToView(savedCorners);
						// displayCorners has the saved corners value that
						// has to be shifted with sx and sy
						int activeCorner = this.activeCorner;
						// In the default mode only the dragged handle's points move, which allows
						// a free quadrilateral.
						if (!cropPhotoMode) {
							shiftCorners(displayCorners, activeCorner, sx, sy);
						} else {
						    // Crop photo mode keeps the shape a rectangle in view space: dragging
						    // a corner also moves the x of the corner below or above it and the y
						    // of the corner beside it. For example, dragging the top left corner
						    // by (10, 5) adds 10 to the bottom left x and 5 to the top right y.
						    // Edge handles have no case here and get only the plain shift.
						    switch (activeCorner) {
								case 0:
									displayCorners[6] += sx;
									displayCorners[3] += sy;
									break;
								case 1:
									displayCorners[4] += sx;
									displayCorners[1] += sy;
									break;
								case 2:
									displayCorners[2] += sx;
									displayCorners[7] += sy;
									break;
								case 3:
									displayCorners[0] += sx;
									displayCorners[5] += sy;
									break;
							}
                            shiftCorners(displayCorners, activeCorner, sx, sy);
                        }
	                    // Pre-move corners; they are restored when the angle check fails and
	                    // supply the side slopes used below.
	                    float[] lastCorners = corners.clone();
	                    // Back to image space through the inverse matrix. The midpoint entries
	                    // come back as well, but they are rebuilt at the end of this step.
	                    savedCorners = inverseMatrixMap(displayCorners);
						corners = savedCorners.clone();
						// Each moved corner is kept inside the image and at least a tenth of the
						// image size from its neighbour on the same side; an edge handle clamps
						// both of its corners.
						switch (this.activeCorner) {
							case 0:
								clampCorner(0);
								break;
							case 1:
								clampCorner(1);
								break;
							case 2:
								clampCorner(2);
								break;
							case 3:
								clampCorner(3);
								break;
							case 4:
								clampCorner(0);
								clampCorner(1);
								break;
							case 5:
								clampCorner(1);
								clampCorner(2);
								break;
							case 6:
								clampCorner(2);
								clampCorner(3);
								break;
							case 7:
								clampCorner(0);
								clampCorner(3);
								break;
						}

						// validate the selected corners checking
						// their angle constraints
						switch (this.activeCorner) {
							// A corner drag checks the dragged corner and its two neighbours,
							// never the opposite corner.
							case 0:
								if (isCornerAngleValid(0)
										&& isCornerAngleValid(1)
										&& isCornerAngleValid(3)
								) break;
								// Copies all sixteen values back into the existing array;
								// savedCorners still holds the moved, unclamped value.
								System.arraycopy(lastCorners, 0, corners, 0, lastCorners.length); // restore last
								break;
							case 1:
								if (isCornerAngleValid(1)
										&& isCornerAngleValid(0)
										&& isCornerAngleValid(2)
								) break;
								System.arraycopy(lastCorners, 0, corners, 0, lastCorners.length); // restore last
								break;
							case 2:
								if (isCornerAngleValid(2)
										&& isCornerAngleValid(1)
										&& isCornerAngleValid(3)
								) break;
								System.arraycopy(lastCorners, 0, corners, 0, lastCorners.length); // restore last
								break;
							case 3:
								if (isCornerAngleValid(3)
										&& isCornerAngleValid(0)
										&& isCornerAngleValid(2)
								) break;
								System.arraycopy(lastCorners, 0, corners, 0, lastCorners.length); // restore last
								break;
							// An edge drag checks only the two corners that moved.
							case 4:
								if (isCornerAngleValid(0)
										&& isCornerAngleValid(1)
								) break;
								System.arraycopy(lastCorners, 0, corners, 0, lastCorners.length); // restore last
								break;
							case 5:
								if (isCornerAngleValid(1)
										&& isCornerAngleValid(2)
								) break;
								System.arraycopy(lastCorners, 0, corners, 0, lastCorners.length); // restore last
								break;
							case 6:
								if (isCornerAngleValid(2)
										&& isCornerAngleValid(3)
								) break;
								System.arraycopy(lastCorners, 0, corners, 0, lastCorners.length); // restore last
								break;
							case 7:
								if (isCornerAngleValid(0)
										&& isCornerAngleValid(3)
								) break;
								System.arraycopy(lastCorners, 0, corners, 0, lastCorners.length); // restore last
								break;
						}

						// keep the corners of a dragged edge on the lines of the adjacent sides
						switch (this.activeCorner) {
							case 4: {
								// Receives the new top y, the old bottom-left y, the old left
								// side's x-per-y ratio and the old bottom-left x, and the same for
								// the right side. The ratio is 0 for a vertical side.
								corners[0] = lm.g(corners[1], lastCorners[7], (lastCorners[0] - lastCorners[6]) / (lastCorners[1] - lastCorners[7]), lastCorners[6]);
								corners[2] = lm.g(corners[3], lastCorners[5], (lastCorners[2] - lastCorners[4]) / (lastCorners[3] - lastCorners[5]), lastCorners[4]);
								break;
							}
							case 5: {
								// For the right and left edges the roles swap: the new x goes in
								// along with the old top or bottom side's y-per-x ratio, and the
								// result is stored as the y.
								corners[3] = lm.g(corners[2], lastCorners[2], (lastCorners[1] - lastCorners[3]) / (lastCorners[0] - lastCorners[2]), lastCorners[3]);
								corners[5] = lm.g(corners[4], lastCorners[4], (lastCorners[7] - lastCorners[5]) / (lastCorners[6] - lastCorners[4]), lastCorners[5]);
								break;
							}
							case 6: {
								corners[6] = lm.g(corners[7], lastCorners[7], (lastCorners[0] - lastCorners[6]) / (lastCorners[1] - lastCorners[7]), lastCorners[6]);
								corners[4] = lm.g(corners[5], lastCorners[5], (lastCorners[2] - lastCorners[4]) / (lastCorners[3] - lastCorners[5]), lastCorners[4]);
								break;
							}
							case 7: {
								corners[1] = lm.g(corners[0], lastCorners[2], (lastCorners[1] - lastCorners[3]) / (lastCorners[0] - lastCorners[2]), lastCorners[3]);
								corners[7] = lm.g(corners[6], lastCorners[4], (lastCorners[7] - lastCorners[5]) / (lastCorners[6] - lastCorners[4]), lastCorners[5]);
								break;
							}
						}

			            // recalculate the edge midpoints of the overlay
						float p1x = corners[0];
						float p1y = corners[1];
						float p2x = corners[2];
						float p2y = corners[3];
						float p3x = corners[4];
						float p3y = corners[5];
						float p4x = corners[6];
						float p4y = corners[7];
						// Rebuilt from the final corners so the edge handles stay centred,
						// including after a restore.
						corners[8]  = (p1x + p2x) / 2;
						corners[9]  = (p1y + p2y) / 2;
						corners[10] = (p2x + p3x) / 2;
						corners[11] = (p2y + p3y) / 2;
						corners[12] = (p3x + p4x) / 2;
						corners[13] = (p3y + p4y) / 2;
						corners[14] = (p4x + p1x) / 2;
						corners[15] = (p4y + p1y) / 2;

						invalidate();
			        }
                }
				break;
			case MotionEvent.ACTION_UP:
				activeCorner = -1;
				invalidate();
				break;
		}
		// The event is consumed while a handle is active, so the superclass does not also receive
		// it.
		if (activeCorner >= 0) return true;
		return super.onTouchEvent(event);
	}

	public final boolean isCropped() {
		// true when the corners differ from the full image bounds (rounded to pixels)
		if (corners == null) return false;
		// Rounding adds 0.5 and truncates, so a corner at 0.4 counts as 0, and 999.6 counts as
		// 1000 in a 1000-wide image.
		return (int)(corners[0]+.5) != 0
				|| (int)(corners[1]+.5) != 0
				|| (int)(corners[2]+.5) != imageWidth
				|| (int)(corners[3]+.5) != 0
				|| (int)(corners[4]+.5) != imageWidth
				|| (int)(corners[5]+.5) != imageHeight
				|| (int)(corners[6]+.5) != 0
				|| (int)(corners[7]+.5) != imageHeight;
	}

	/**
	 * Measures the angle at corner i as the direction towards one neighbour (a1) minus the
	 * direction towards the other (a2), in degrees. The angle is valid only when it lies strictly
	 * between 45 and 135; an index outside 0-3 leaves both directions 0 and returns false.
	 */
	public final boolean isCornerAngleValid(int i) {
		final float minAngle = 45f;
		final float maxAngle = 180f-minAngle;
		double a1 = 0;
		double a2 = 0;
		switch (i) {
			case 0:
				a1 = Math.atan2(corners[7]-corners[1], corners[6]-corners[0]);
				a2 = Math.atan2(corners[3]-corners[1], corners[2]-corners[0]);
				break;
			case 1:
				a1 = Math.atan2(corners[1]-corners[3], corners[0]-corners[2]);
				a2 = Math.atan2(corners[5]-corners[3], corners[4]-corners[2]);
				break;
			case 2:
				a1 = Math.atan2(corners[3]-corners[5], corners[2]-corners[4]);
				a2 = Math.atan2(corners[7]-corners[5], corners[6]-corners[4]);
				break;
			case 3:
				a1 = Math.atan2(corners[5]-corners[7], corners[4]-corners[6]);
				a2 = Math.atan2(corners[1]-corners[7], corners[0]-corners[6]);
				break;
		}
		// At the top left of the full image, a1 points down (90 degrees) and a2 points right (0),
		// giving 90. A corner pushed past its neighbour flips the sign, so after wrapping it
		// reads, for example, 270 and fails.
		double inclination = (a1-a2)*(180./Math.PI);
		if (inclination < 0) {
			inclination += 360.0;
		}
		return inclination > minAngle && inclination < maxAngle;
	}

	public final void clampHorizontal(int index) {
		float min, max;
		// Integer division: a 1000-wide image gives 100, so a right-hand x stays at least 100 to
		// the right of the left-hand x on the same side. Indices without a case are only kept
		// within 0..imageWidth.
		int adjustment = imageWidth/10;
		switch (index) {
			default:
				min = 0;
				max = imageWidth;
				break;
			case 2:
				min = corners[0]+adjustment;
				max = imageWidth;
				break;
			case 4:
				min = corners[6]+adjustment;
				max = imageWidth;
				break;
			case 0:
				min = 0;
				max = corners[2]-adjustment;
				break;
			case 6:
				min = 0;
				max = corners[4]-adjustment;
				break;
		}
		// The minimum is applied before the maximum, so when the neighbour leaves too little room
		// (max below min), the value ends at max.
		if (corners[index] < min) {
			corners[index] = min;
		}
		if (corners[index] > max) {
			corners[index] = max;
		}
	}

	public final void clampVertical(int index) {
		float min, max;
		// The same rule applies vertically: a bottom y stays at least a tenth of the image height
		// below the top y on the same side.
		int adjustment = imageHeight/10;
		switch (index) {
			default:
				min = 0;
				max = imageHeight;
				break;
			case 5:
				min = corners[3]+adjustment;
				max = imageHeight;
				break;
			case 7:
				min = corners[1]+adjustment;
				max = imageHeight;
				break;
			case 1:
				min = 0;
				max = corners[7]-adjustment;
				break;
			case 3:
				min = 0;
				max = corners[5]-adjustment;
				break;
		}
		if (corners[index] < min) {
			corners[index] = min;
		}
		if (corners[index] > max) {
			corners[index] = max;
		}
	}

	/**
	 * Maps a corner number to its x and y slots; any other index changes nothing.
	 */
	public final void clampCorner(int index) {
		switch (index) {
			case 0:
				clampHorizontal(0);
				clampVertical(1);
				break;
			case 1:
				clampHorizontal(2);
				clampVertical(3);
				break;
			case 2:
				clampHorizontal(4);
				clampVertical(5);
				break;
			case 3:
				clampHorizontal(6);
				clampVertical(7);
				break;
		}
	}

	public void setCorners(float[] corners) {
		applyCorners(corners, false);
	}

	public void setCropPhotoMode(boolean cropPhotoMode) {
		this.cropPhotoMode = cropPhotoMode;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// Every new bitmap resets the crop to the full-image default.
		applyCorners(null, false);
	}

	public final void applyCorners(float[] newCorners, boolean animate) {
		// An array with fewer than eight values is treated as missing.
		if (newCorners == null || newCorners.length<8) newCorners = getDefaultCorners();
		// global assignation if does not animate
		if (!animate) {
			float p1x = newCorners[0];
			float p1y = newCorners[1];
			float p2x = newCorners[2];
			float p2y = newCorners[3];
			float p3x = newCorners[4];
			float p3y = newCorners[5];
			float p4x = newCorners[6];
			float p4y = newCorners[7];
			// 8 arguments + 8 remaining calculated values
			corners = new float[]{
					// corners
					p1x, p1y,
					p2x, p2y,
					p3x, p3y,
					p4x, p4y,
					// edge midpoints
					(p1x + p2x) / 2, (p1y + p2y) / 2,
					(p2x + p3x) / 2, (p2y + p3y) / 2,
					(p3x + p4x) / 2, (p3y + p4y) / 2,
					(p1x + p4x) / 2, (p1y + p4y) / 2
			};
			invalidate();
		} else {
			// The animated path leaves corners to the animator; no midpoints are built here.
			CornerAnimator cropWorker = this.cropWorker;
			cropWorker.targetCorners = newCorners;
			cropWorker.duration = 100;
			cropWorker.start();
		}
	}

	/**
	 * Returns the nearest handle within TOUCH_TOLERANCE view pixels, or -1. On equal distances the
	 * lower index wins because the comparison is strict.
	 */
	private int findActiveCorner(float[] touch) {
		float minDist = TOUCH_TOLERANCE;
		int nearest = -1;
		float[] displayCorners = mapToView(corners);
		for (int i = 0; i < displayCorners.length / 2; i++) {
			float sx = touch[0];
			float sy = touch[1];
			float tx = displayCorners[2*i];
			float ty = displayCorners[2*i+1];
			// target distance from source point
			float distance = (float)Math.sqrt(Math.pow(sx-tx, 2)+ Math.pow(sy-ty, 2));
			if (distance < TOUCH_TOLERANCE && distance < minDist) {
				minDist = distance;
				nearest = i;
			}
		}
		return nearest;
	}

	/**
	 * Returns a new array of the points transformed by imageMatrix, or null when the input is null
	 * or shorter than one point.
	 */
	public final float[] mapToView(float[] imageCorners) {
		if (imageCorners == null || imageCorners.length < 2) return null;
		float[] viewCorners = new float[imageCorners.length];
		imageMatrix.mapPoints(viewCorners, imageCorners);
		return viewCorners;
	}

	/**
	 * The reverse of mapToView, through inverseMatrix, with the same null rule.
	 */
	private float[] inverseMatrixMap(float[] orPoints) {
		if (orPoints == null || orPoints.length < 2) return null;
		float[] clPoints = new float[orPoints.length];
		inverseMatrix.mapPoints(clPoints, orPoints);
		return clPoints;
	}
}
