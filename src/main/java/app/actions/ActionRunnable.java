package app.actions;

import android.view.View;

import com.ellelio.mobilefax.ImageViewer.ImageEditor;
import com.ellelio.mobilefax.ImageViewer.ImageViewer;
import com.ellelio.mobilefax.R;

import java.util.Stack;

import app.ads.AdClickListener;
import app.crop.EditorPageAdapter;
import app.ui.AnchoredPopupWindow;

/**
 * Runnable and listener of several kinds. Kind 2 shows a popup centred over its anchor once the
 * anchor is attached; 12 shows an image viewer's banner; 14 updates an editor's undo button; kind
 * 20 is the splash screen's ad click listener.
 */
public final class ActionRunnable implements Runnable, AdClickListener {
    public final int kind;
    public final Object target;
    public final Object view;
    public final boolean flag;

    public ActionRunnable(Object target, int kind) {
        this(kind, target, null, false);
    }

    public ActionRunnable(int kind, Object target, Object view, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.view = view;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                AnchoredPopupWindow dialog = (AnchoredPopupWindow) target;
                View anchor = (View) view;
                if (anchor.getWindowToken() == null) {
                    anchor.post(this);
                } else if (anchor.isShown()) {
                    dialog.showAtLocation(anchor, 0x11, 0, 0);
                }
                return;
            }
            case 12:
                // the viewer is laid out: its banner may show now
                ((ImageViewer) target).setAdVisible(true);
                return;
            case 14: {
                // a page history recorded an action: undo is possible while its stack holds one
                EditorPageAdapter adapter = (EditorPageAdapter) target;
                ImageEditor editor = adapter.editor;
                editor.findViewById(R.id.undoBtn).setEnabled(!((Stack) editor.historyHolder.primary).isEmpty());
                return;
            }
            default:
        }
    }
}
