/*
 * Maps a cover viewer dialog button to an action by kind: kinds 0 and 2 finish the viewer with
 * code 0, while kind 1 and every other kind save the cover data. The button index is ignored.
 */
package app.crop;

import android.content.DialogInterface;

import com.ellelio.mobilefax.ImageViewer.FaxCoverViewer;

public final class ViewerDialogClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final FaxCoverViewer viewer;

   public  ViewerDialogClickListener(FaxCoverViewer viewer, int kind) {
      this.kind = kind;
      this.viewer = viewer;
   }

   public final void onClick(DialogInterface dialog, int which) {
      FaxCoverViewer viewer = this.viewer;
      switch (this.kind) {
         case 0:
            viewer.finishWithCode(0);
            break;
         case 1:
            viewer.saveCoverData();
            break;
         case 2:
            viewer.finishWithCode(0);
            break;
         default:
            viewer.saveCoverData();
      }
   }
}
