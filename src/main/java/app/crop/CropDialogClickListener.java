/*
 * Handles a dialog button according to the type fixed at construction; which button was pressed is
 * ignored.
 */
package app.crop;

import android.app.Activity;
import android.content.DialogInterface;

import com.ellelio.mobilefax.ImageViewer.CropImageViewer;

public final class CropDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final CropImageViewer viewer;

    public CropDialogClickListener(final CropImageViewer viewer, final int type) {
        this.type = type;
        this.viewer = viewer;
    }


    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {

        switch (type) {
        // Types 0 and 2 save the crop over viewer.filePath in the background, then a kind-0
        // PathCallback finishes the viewer with the resulting path.
        case 0:
            new SaveCropTask(viewer, viewer.filePath, new PathCallback(viewer, 0)).execute();
            break;
        case 1:
            viewer.setResult(Activity.RESULT_CANCELED);
            viewer.finish();
            break;
        case 2:
            new SaveCropTask(viewer, viewer.filePath, new PathCallback(viewer, 0)).execute();
            break;
        // Type 1 and any other value set RESULT_CANCELED and finish the viewer.
        default:
            viewer.setResult(Activity.RESULT_CANCELED);
            viewer.finish();
        }
    }    
}
