/*
 * A group item whose members are kept in items, each placed inside the group by its own matrix.
 * The group's bounds are the union of its members' placed bounds, and colour and stroke width
 * changes are passed down to every member. In JSON the members are nested under "items" and
 * rebuilt through createItem; copying clones each member.
 */
package app.drawing;

import android.graphics.RectF;

import app.error.ShapeException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An item made of other items.
 */
public abstract class TaskRequest extends PageItem {
    /**
     * Every element is cast to PageItem, so anything else stored here fails with
     * ClassCastException.
     */
    public List items = new ArrayList();

    public TaskRequest() {
    }

    public TaskRequest(int unused) {
    }

    /** Recomputes the bounds after the member list or a member changed. */
    @Override
    public void updateBounds() {
        // Starts empty; RectF.union replaces an empty box with the first non-empty one and skips
        // empty members. Example: members (0,0,10,10) and (20,5,30,15) with identity matrices give
        // (0,0,30,15). No outline margin is added.
        RectF rect = new RectF();
        if (items != null) {
            for (Object item : items) {
                PageItem pageItem = (PageItem) item;
                RectF r = new RectF(pageItem.bounds);
                pageItem.matrix.mapRect(r);
                rect.union(r);
            }
        }
        bounds = rect;
        strokeBounds = new RectF(rect);
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        for (Object item : items) {
            ((PageItem) item).setColor(color);
        }
    }

    @Override
    public void setStrokeWidth(float width) {
        // Members change first so that super, which calls this updateBounds, unions their new
        // bounds.
        for (Object item : items) {
            ((PageItem) item).setStrokeWidth(width);
        }
        super.setStrokeWidth(width);
    }

    /** A new, empty item of the kind a JSON record names in "tool". */
    public static PageItem createItem(String tool) {
        // Only "FountainPen" gives a FountainPen; any other name, including the empty string
        // optString returns for a missing key, gives a Pen.
        Pen pen = "FountainPen".equals(tool) ? new FountainPen() : new Pen();
        pen.paint.setStyle(android.graphics.Paint.Style.STROKE);
        return pen;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            JSONArray array = new JSONArray();
            for (Object item : items) {
                array.put(((PageItem) item).toJson());
            }
            json.put("items", array);
            return json;
        } catch (JSONException e) {
            throw new ShapeException(e);
        }
    }

    @Override
    public void fromJson(JSONObject json) {
        super.fromJson(json);
        // Replaced first, so a record without "items" leaves an empty group.
        items = new ArrayList();
        JSONArray array = json.optJSONArray("items");
        if (array == null) {
            return;
        }
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject record = array.getJSONObject(i);
                PageItem item = createItem(record.optString("tool"));
                item.fromJson(record);
                // PageItem.fromJson sets the width on the paint only, so the bounds are measured
                // here.
                item.refresh();
                items.add(item);
            }
        } catch (JSONException e) {
            throw new ShapeException(e);
        }
    }

    @Override
    public void copyTo(PageItem item) {
        super.copyTo(item);
        // The target must be a TaskRequest or this throws ClassCastException; members are cloned,
        // never shared.
        TaskRequest group = (TaskRequest) item;
        group.items = new ArrayList();
        if (items != null) {
            for (Object member : items) {
                group.items.add(((PageItem) member).clone());
            }
        }
    }
}
