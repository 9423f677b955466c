/*
 * Undoable add or delete of page items: redo does the kind's own action and undo does the opposite
 * one, and a selection set is expanded into its members before anything goes into or out of the
 * document.
 */
package app.commands;

import app.drawing.PageItem;
import app.drawing.ShapeSet;
import app.drawing.history.UndoableAction;

import com.google.android.gms.internal.ads.PageDocument;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds (kind 0) or deletes (kind 1) an item of a page; a selection set stands for its members.
 */
public class ShapeCommand implements UndoableAction {
    public final PageItem item;
    public final int kind;
    public PageDocument document;

    public ShapeCommand(PageItem item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    /**
     * Builds a new list on each call, so the loops below go over the set's members as they are at
     * that moment.
     */
    public List targets() {
        List list = new ArrayList();
        if (item instanceof ShapeSet) {
            list.addAll(((ShapeSet) item).items);
        } else {
            list.add(item);
        }
        return list;
    }

    public void add() {
        for (Object target : targets()) {
            document.add((PageItem) target);
        }
    }

    public void remove() {
        for (Object target : targets()) {
            ((PageItem) target).setSelected(false);
            document.w(target);
        }
        // On removal the set itself is also passed to w after its members, while add puts back
        // only the members and never the set.
        if (item instanceof ShapeSet) {
            document.w(item);
        }
    }

    @Override
    public void redo() {
        if (kind == 0) {
            add();
        } else {
            remove();
        }
    }

    @Override
    public void undo() {
        if (kind == 0) {
            remove();
        } else {
            add();
        }
    }
}
