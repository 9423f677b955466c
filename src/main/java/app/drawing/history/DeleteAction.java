package app.drawing.history;

import app.commands.ShapeCommand;
import app.drawing.PageItem;

/**
 * The editor's delete: a ShapeCommand (kind 1 deletes).
 */
public class DeleteAction extends ShapeCommand {
    public DeleteAction(PageItem item, int kind) {
        super(item, kind);
    }
}
