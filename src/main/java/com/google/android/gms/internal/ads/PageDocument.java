package com.google.android.gms.internal.ads;

import app.document.PageRecord;
import app.drawing.PageItem;
import app.drawing.ShapeSet;

import java.util.ArrayList;

/**
 * A page document: its layers (u, PageRecord), the active layer (v), its listeners (w) and the
 * preview items a tool shows while drawing. t is the id of the board it belongs to; after s(),
 * s is the selected item or null.
 */
public class PageDocument {
    public Object t;
    public Object u;
    public PageRecord v;
    public Object w;
    public Object s;
    public final ArrayList previews = new ArrayList();

    public PageDocument(String id) {
        this.t = id;
        this.u = new ArrayList();
        this.w = new ArrayList();
    }

    /** All items of the visible layers, then the previews, in drawing order. */
    public PageItem[] t() {
        ArrayList all = new ArrayList();
        for (Object layer : (ArrayList) u) {
            if (((PageRecord) layer).visible) {
                all.addAll(((PageRecord) layer).items);
            }
        }
        for (Object item : previews) {
            if (!all.contains(item)) {
                all.add(item);
            }
        }
        return (PageItem[]) all.toArray(new PageItem[0]);
    }

    /** The items of the active layer. */
    public PageItem[] p() {
        if (v == null) {
            return new PageItem[0];
        }
        return (PageItem[]) v.items.toArray(new PageItem[0]);
    }

    /** The items of all layers. */
    public PageItem[] getItems() {
        ArrayList all = new ArrayList();
        for (Object layer : (ArrayList) u) {
            all.addAll(((PageRecord) layer).items);
        }
        return (PageItem[]) all.toArray(new PageItem[0]);
    }

    /** Looks up the selected item into s. */
    public PageDocument s() {
        s = null;
        for (PageItem item : p()) {
            if (item.selected) {
                s = item;
            }
        }
        return this;
    }

    /** Clears the selection: no item stays selected, selection sets and previews go. */
    public void j() {
        for (PageItem item : getItems()) {
            item.setSelected(false);
            if (item instanceof ShapeSet) {
                w(item);
            }
        }
        previews.clear();
        s = null;
    }

    /** Shows a preview item. */
    public void g(Object item) {
        previews.add(item);
    }

    /** Removes a preview item. */
    public void x(Object item) {
        previews.remove(item);
    }

    /** Adds an item on top of the active layer. */
    public void add(PageItem item) {
        item.order = v.items.size();
        v.items.add(item);
    }

    /** Removes an item from the document. */
    public void w(Object item) {
        for (Object layer : (ArrayList) u) {
            ((PageRecord) layer).items.remove(item);
        }
        previews.remove(item);
    }
}
