/*
 * Turns touch events into selections on the board. On a press it records the start point and
 * appends a dashed marquee (a SelectionBox) to the current page's items. Drag events stretch that
 * marquee while it is a PathShape. On release it either selects the shapes the marquee fully
 * encloses, grouping several of them into a ShapeSet, or selects the first shape hit at the start
 * point. The start point, activeShape and paint carry state across calls. loadState must run
 * before any touch, because it sets host, host2 and paint.
 */
package app.drawing.tools;

import app.drawing.board.DrawingBoard;

import app.document.PageRecord;

import shape.PathShape;

import geometry.HitTester;

import util.PageCounter;

import app.crop2.DrawingBoardView;
import app.drawing.PageItem;
import app.drawing.ShapeSet;

import android.graphics.DashPathEffect;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;

import com.google.android.gms.internal.ads.bk;
import com.google.android.gms.internal.measurement.f1_2;

import java.util.ArrayList;

/**
 * The pointer/select tool's behaviour.
 */
public final class SelectTool extends DrawingTool {


    /**
     * Returns true for down, up, cancel and every move, and false for any other action. Moves are
     * handled in the else branch, since the switch only sees non-move actions.
     */
    @Override
    public final boolean onTouch(f1_2 touch) {
        boolean res = true;
        if (((MotionEvent) touch.t).getAction() != MotionEvent.ACTION_MOVE) {
            switch (((MotionEvent) touch.t).getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    float[] coords = (float[]) touch.u;
                    this.startX = coords[0];
                    this.startY = coords[1];
                    // Stroke and dash lengths are divided by the zoom scale so the marquee looks
                    // the same at any zoom. At zoom 2 the stroke is 1 and dashes and gaps are 5
                    // board units each.
                    float zoomScl = ((DrawingBoardView) ((DrawingBoard) this.host).view).getZoomScale();
                    this.paint.setStrokeWidth(2.0f / zoomScl);
                    this.paint.setPathEffect(new DashPathEffect(new float[]{10 / zoomScl, 10 / zoomScl}, 0));
                    SelectionBox proxy = new SelectionBox();
                    this.activeShape = proxy;
                    // The marquee shares the tool's own paint object, so later changes to
                    // this.paint also change how this marquee draws.
                    this.activeShape.paint = this.paint;
                    // put the marquee on the current page
                    PageRecord page = this.host2.v;
                    proxy.setOwner(page.owner);
                    ArrayList items = page.items;
                    items.add(proxy);
                    proxy.order = items.indexOf(proxy);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    this.host2.w(this.activeShape);
                    this.host2.j();
                    // When isOverBoard reports false, shapes enclosed by the marquee path are
                    // collected; otherwise the press is treated as a tap at the start point.
                    if (!HitTester.isOverBoard((DrawingBoardView) ((DrawingBoard) this.host).view, this.startX, this.startY, touch)) {
                        ArrayList<PageItem> overlapping = new ArrayList<>();
                        // Walks from the last element to the first and clears each shape's
                        // selection first, so only shapes found inside the marquee end up
                        // selected.
                        for (int i = this.host2.p().length - 1; i >= 0; i--) {
                            PageItem shape = this.host2.p()[i];
                            shape.setSelected(false);
                            if (shape.isSelectable()) {
                                // This is null when activeShape is not a PathShape, and then no
                                // shape counts as contained.
                                Path path = this.getActivePath();
                                // a shape is taken only when the selection covers it completely
                                boolean contained;
                                if (path != null) {
                                    RectF rect = new RectF();
                                    // For an axis-aligned rectangle, the shape's bounds are
                                    // compared directly, without applying the local matrix.
                                    if (path.isRect(rect)) {
                                        contained = rect.contains(shape.getBounds());
                                    } else {
                                        // Each shape transforms its own copy of the active path.
                                        Path local = new Path();
                                        path.transform(shape.getLocalMatrix(), local);
                                        Region selection = PageCounter.toRegion(local);
                                        Region outline = PageCounter.toRegion(shape.getOutline());
                                        // A shape counts as contained only if the two regions meet
                                        // and the outline minus the selection is empty; Region.op
                                        // returns false for an empty result. op also changes
                                        // outline in place.
                                        contained = !selection.quickReject(outline)
                                                && !outline.op(selection, Region.Op.DIFFERENCE);
                                    }
                                } else {
                                    contained = false;
                                }
                                if (contained) {
                                    overlapping.add(shape);
                                }
                            }
                        }
                        // One enclosed shape is selected on its own. Two or more are wrapped in a
                        // new ShapeSet, which is kept in activeGroup and appended to the page.
                        // With none, every shape stays deselected.
                        if (overlapping.size() == 1) {
                            overlapping.get(0).setSelected(true);
                        }
                        else if (overlapping.size() > 1) {
                            ShapeSet group = new ShapeSet(overlapping);
                            this.activeGroup = group;
                            group.setSelected(true);
                            PageRecord page = this.host2.v;
                            group.setOwner(page.owner);
                            ArrayList items = page.items;
                            items.add(group);
                            group.order = items.indexOf(group);
                        }
                    } else {
                        for (int i = this.host2.p().length - 1; i >= 0; i--) {
                            PageItem shape = this.host2.p()[i];
                            // Only the first selectable shape from the end that is hit at the
                            // start point gets selected. The other shapes keep their current
                            // selection state.
                            if (shape.isSelectable() && shape.hitTest(this.startX, startY)) {
                                shape.setSelected(true);
                                break;
                            }
                        }
                    }
                    break;
                }
                // Cancel only passes the marquee to host2.w; it changes no selection.
                case MotionEvent.ACTION_CANCEL: {
                    this.host2.w(this.activeShape);
                    break;
                }
                default: {
                    res = false;
                    break;
                }
            }
        }
        else {
            PageItem item = this.activeShape;
            if (item instanceof PathShape) {
                float[] coords = (float[]) touch.u;
                ((PathShape)item).extendTo(new bk(this.startX, this.startY, coords[0], coords[1]));
                return true;
            }
        }
        return res;
    }


    public final Path getActivePath() {
        var shape = this.activeShape;
        if (shape instanceof PathShape){
            return ((PathShape) shape).path;
        }
        return null;
    }




}
