/*
 * Sends each gesture on the selected item to one sub-handler. On a press pickTool tries, in order,
 * the pivot, the turning handle, the resize handles and the item body, passes the item to the
 * handler it picks and keeps it in activeTool; every later event of the gesture goes to that
 * handler until release or cancel clears it. draw paints the same handles at the same local
 * positions and sizes that pickTool tests, so what is shown is what can be pressed. loadState
 * binds this tool, its four handlers and selectTool to the same board.
 */
package app.drawing2;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.boards.DrawingBoardRegistry;
import app.crop2.DrawingBoardView;
import app.drawing.PageItem;
import app.drawing.board.DrawingBoard;
import app.touch.MovePointTouchHandler;
import app.touch.PanTouchHandler;
import app.touch.ResizeTouchHandler;
import app.touch.RotateTouchHandler;
import app.util3.UiUtils;

import com.google.android.gms.internal.measurement.f1_2;

/**
 * Edits the selected item: a press on one of its handles resizes it (handles 2 to 9), on the
 * handle above its top edge turns it, on its pivot moves the pivot, inside it moves it. Any other
 * press goes to selectTool, if there is one. shapeType, when set, limits the items it edits.
 */
public class ShapeHandler extends DrawTool {
    /**
     * 16 dp converted by UiUtils.dpToPx; it is divided by the view's zoom so the handle reach
     * stays the same on screen.
     */
    public static final float HANDLE_TOLERANCE = UiUtils.dpToPx(null, 16f);

    public DrawTool selectTool;
    /**
     * Null means any selected item is edited.
     */
    public Class shapeType;
    /**
     * 0 is no handle, 1 the body, 2 to 9 the resize handles in handlePoints order.
     */
    public int currentHandleType;
    public DrawTool activeTool;
    public final PanTouchHandler panHandler = new PanTouchHandler();
    public final ResizeTouchHandler resizeHandler = new ResizeTouchHandler();
    public final RotateTouchHandler rotateHandler = new RotateTouchHandler();
    public final MovePointTouchHandler movePointHandler = new MovePointTouchHandler();

    public ShapeHandler() {
        super(0);
    }

    @Override
    public boolean onTouch(f1_2 event) {
        if (((MotionEvent) event.t).getAction() == MotionEvent.ACTION_DOWN) {
            // The handler is chosen only on a press and kept for the rest of the gesture.
            activeTool = pickTool((float[]) event.u);
        }
        if (activeTool == null) {
            return false;
        }
        boolean handled = activeTool.onTouch(event);
        int action = ((MotionEvent) event.t).getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Cleared so the next press chooses again; events after this and before a press return
            // false.
            activeTool = null;
        }
        return handled;
    }

    /** The tool that takes a press at a page point. */
    public DrawTool pickTool(float[] position) {
        DrawingBoard board = (DrawingBoard) host;
        PageItem item = (PageItem) board.selectionHolder.s().s;
        currentHandleType = 0;
        if (item != null && (shapeType == null || shapeType.isInstance(item))) {
            float[] local = {position[0], position[1]};
            item.getLocalMatrix().mapPoints(local);
            float zoom = board.view instanceof DrawingBoardView ? ((DrawingBoardView) board.view).getZoomScale() : 1f;
            float tolerance = HANDLE_TOLERANCE / zoom;
            RectF r = item.bounds;
            PointF pivot = item.getPivot();
            if (item.isPivotMovable() && near(local, pivot.x, pivot.y, tolerance)) {
                return select(movePointHandler, item);
            }
            // The turning handle sits three tolerances above the top centre: with top 100 and
            // tolerance 10 it is at y 70 and answers within 10 of it.
            if (item.isRotatable() && near(local, r.centerX(), r.top - 3 * tolerance, tolerance)) {
                return select(rotateHandler, item);
            }
            if (item.isResizable()) {
                float[][] handles = handlePoints(r);
                for (int i = 0; i < handles.length; i++) {
                    // A press no nearer the handle than the item's middle (on a thin item the
                    // middle handles sit there) goes to the body.
                    if (near(local, handles[i][0], handles[i][1], tolerance)
                            && Math.hypot(local[0] - handles[i][0], local[1] - handles[i][1])
                            < Math.hypot(local[0] - r.centerX(), local[1] - r.centerY())) {
                        // The first matching handle wins and its index plus 2 is the type, so the
                        // top-centre handle is 2. Example for bounds (0,0,100,4): a press at
                        // (50,3) is 3 from the top handle and 1 from the centre, and exactly 1
                        // from the bottom handle, which is not less, so it falls through to the
                        // body.
                        currentHandleType = i + 2;
                        resizeHandler.currentHandleType = currentHandleType;
                        return select(resizeHandler, item);
                    }
                }
            }
            // hitTest does its own page-to-local mapping, so the page point is passed.
            if (item.hitTest(position[0], position[1])) {
                currentHandleType = 1;
                return select(panHandler, item);
            }
        }
        // May be null, in which case onTouch returns false for the whole gesture.
        return selectTool;
    }

    /** The resize handles, in the order of handle types 2 to 9. */
    public static float[][] handlePoints(RectF r) {
        // Edge middles first (top, bottom, left, right), then corners (top-left, top-right,
        // bottom-left, bottom-right): top-left is type 6 and bottom-right type 9.
        return new float[][] {
                {r.centerX(), r.top}, {r.centerX(), r.bottom}, {r.left, r.centerY()}, {r.right, r.centerY()},
                {r.left, r.top}, {r.right, r.top}, {r.left, r.bottom}, {r.right, r.bottom}};
    }

    /** Draws the selected item's frame and the handles that pickTool finds, in page coordinates. */
    public void draw(Canvas canvas) {
        DrawingBoard board = (DrawingBoard) host;
        PageItem item = board == null ? null : (PageItem) board.selectionHolder.s().s;
        if (item == null || (shapeType != null && !shapeType.isInstance(item))) {
            return;
        }
        float zoom = board.view instanceof DrawingBoardView ? ((DrawingBoardView) board.view).getZoomScale() : 1f;
        float tolerance = HANDLE_TOLERANCE / zoom;
        RectF r = item.bounds;
        canvas.save();
        // Drawn in local coordinates like pickTool's test, so line widths and handle radii are
        // scaled by the item's transform too.
        canvas.concat(item.transformMatrix);
        canvas.drawRect(r, board.paints.stroke);
        if (item.isRotatable()) {
            canvas.drawLine(r.centerX(), r.top, r.centerX(), r.top - 3 * tolerance, board.paints.stroke);
            canvas.drawCircle(r.centerX(), r.top - 3 * tolerance, tolerance / 2, board.paints.handleFill);
        }
        if (item.isResizable()) {
            for (float[] handle : handlePoints(r)) {
                canvas.drawCircle(handle[0], handle[1], tolerance / 2, board.paints.handleFill);
            }
        }
        if (item.isPivotMovable()) {
            PointF pivot = item.getPivot();
            canvas.drawCircle(pivot.x, pivot.y, tolerance / 2, board.paints.fill);
        }
        canvas.restore();
    }

    /**
     * A square test with inclusive edges, not a circle.
     */
    public static boolean near(float[] point, float x, float y, float tolerance) {
        return Math.abs(point[0] - x) <= tolerance && Math.abs(point[1] - y) <= tolerance;
    }

    public DrawTool select(SelectionTool tool, PageItem item) {
        tool.setSelectedShape(item);
        return tool;
    }

    @Override
    public void loadState(String state) {
        // The state string is the board id looked up in the registry; each handler and selectTool
        // get the same string.
        host = DrawingBoardRegistry.getInstance().boards.get(state);
        panHandler.loadState(state);
        resizeHandler.loadState(state);
        rotateHandler.loadState(state);
        movePointHandler.loadState(state);
        if (selectTool != null) {
            selectTool.loadState(state);
        }
    }

    @Override
    public void onReset() {
        // Only selectTool is reset; the four handlers are left as they are.
        if (selectTool != null) {
            selectTool.onReset();
        }
    }
}
