/*
 * Shows the editor's zoom-and-move help popup at the drag button for 5000 ms, but only after the
 * viewer has finished loading; before that, run() shows nothing.
 */
package app.crop;

import android.view.View;

import com.ellelio.mobilefax.R;
import com.ellelio.mobilefax.ImageViewer.ImageViewer;

import app.ui.PreferenceCheckDialog;

public final class EditorHelpRunnable implements Runnable {
    public final ImageViewer viewer ;
    public final int helpTextRes ;
    public final long duration ;
    public final String helpTag ;

    public  EditorHelpRunnable(ImageViewer fa) {
        viewer = fa ;
        helpTextRes = R.string.editor_zoom_move_help ;
        duration = 5000 ;
        helpTag = "ImageEditorZoomMoveHelp" ;
    }

    public void run() {
        View anchor = viewer.findViewById(R.id.btnDrag);
        // The anchor is looked up before this check, so the drag button must exist in the viewer's
        // layout even when no popup is shown.
        if (viewer.loaded) {
            // Show the zoom/move help popup at the anchor view.
            new PreferenceCheckDialog(anchor.getContext(), helpTag).onOptionSelected(helpTextRes, null, anchor, duration);
        }
    }
}
