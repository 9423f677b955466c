/*
 * Shows a page of items over the zooming image view and feeds finger input to the current drawing
 * tool. onDraw concatenates imageMatrix so that the items and the board layer draw in image
 * coordinates. onTouchEvent maps each single-finger position back through inverseMatrix before
 * handing it to the tool. A second finger switches to pinching, during which the tool gets nothing
 * until the finger lifts.
 */
package app.crop2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.google.android.gms.internal.ads.PageDocument;
import com.google.android.gms.internal.measurement.f1_2;
import app.drawing.board.BoardLayer;
import app.client.CoverPageClient;
import app.drawing.PageItem;
import app.drawing2.DrawTool;
import app.proxy.ProxyView;
import app.proxy.ViewProxy;
import app.drawing.board.DrawingBoard;
import app.holder.ActivityHolder;

public final class DrawingBoardView extends ZoomImageView implements ProxyView {
	public f1_2 touchState;
	public ViewProxy viewProxy;
	public boolean pinching;
	public GestureDetector gestureDetector2;
	public ScaleGestureDetector scaleDetector2;
	public Paint paint3;
	public BoardLayer drawingBoard;

    public DrawingBoardView(Context context) {
        super(context);
    }

    public float getZoomScale() {
		return scale;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
	    // Only the base image is drawn until setViewProxy has run, and the proxy must be a
	    // CoverPageClient.
	    if (viewProxy == null) return;
		// save and restore keep the image matrix from affecting later drawing on this canvas.
		canvas.save();
    	canvas.concat(imageMatrix);
	    PageItem[] items = ((PageDocument) ((CoverPageClient) viewProxy).items).t();
	    // Items draw in array order, with the board layer last and therefore on top.
	    for (int i=0; i<items.length; i++) items[i].draw(canvas);
	    if (drawingBoard != null) drawingBoard.draw(canvas);
	    canvas.restore();
    }

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Both detectors see every event, including the ones ignored below.
		gestureDetector2.onTouchEvent(event);
		scaleDetector2.onTouchEvent(event);
		// During a pinch every event returns false; only ACTION_UP ends the pinch and reaches the
		// superclass.
		if (pinching) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				pinching = false;
				super.onTouchEvent(event);
			}
			return false;
		}
		// On a second finger the event is rewritten to a cancel for the tool, which ends any
		// stroke in progress; later events take the pinching branch above.
		if (event.getPointerCount() > 1) {
			pinching = true;
			// reset previous states
			event.setAction(MotionEvent.ACTION_CANCEL);
		}
		f1_2 touchState = this.touchState;
		Matrix inverse = inverseMatrix;
		// store the event and its position in image coordinates
		touchState.t = event;
		float[] position = {event.getX(), ((MotionEvent) touchState.t).getY()};
		touchState.u = position;
		if (inverse != null) {
			// Maps the shared array in place, so touchState sees image coordinates.
			inverse.mapPoints(position, 0, position, 0, 1);
		}
		CoverPageClient client = (CoverPageClient) viewProxy;
		DrawTool drawingTool = (DrawTool) ((ActivityHolder) client.toolHolder).secondary;
		boolean drawing;
		if (drawingTool != null) {
			drawing = drawingTool.onTouch(touchState);
			if (drawing) {
				((DrawingBoardView) client.view).invalidate();
			}
		} else {
			drawing = false;
		}
		// Returns true only when the tool used the event.
		if (drawing) {
			float[] newPosition = (float[]) this.touchState.u;
			float newX = newPosition[0];
			float newY = newPosition[1];
			return true;
		}
		return false;
    }

	public void setViewProxy(ViewProxy viewProxy) {
		this.viewProxy = viewProxy;
    }

	public void setDrawingBoard(DrawingBoard drawingBoard) {
		DrawingBoard _drawingBoard = drawingBoard;
		PageDocument items = _drawingBoard.selectionHolder;
		this.drawingBoard = _drawingBoard.layer;
	}
}
