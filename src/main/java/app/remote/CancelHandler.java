/*
 * A dialog cancel listener whose kind selects the reaction. Kind 0 treats the target as
 * MainActivity and runs its super back-press handling. Any other kind treats the target as a
 * CropImageViewer: it waits for that viewer's acceptThread to end, clears the field and closes the
 * viewer. The cast happens on each cancel, so the kind must match the target's real class or a
 * ClassCastException follows.
 */
package app.remote;

import android.content.DialogInterface;

import com.ellelio.mobilefax.ImageViewer.CropImageViewer;
import com.ellelio.mobilefax.MainActivity;

import app.compat.ActivityRef;

public final class CancelHandler implements DialogInterface.OnCancelListener {
   public final int kind;
   public final ActivityRef target;

   public CancelHandler(ActivityRef target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      ActivityRef target = this.target;
      switch (this.kind) {
         case 0:
            MainActivity.callSuperOnBackPressed((MainActivity) target);
            return;
         default: {
            CropImageViewer viewer = (CropImageViewer) target;
            // Wait for the running worker before closing the viewer
            try {
               Thread worker = viewer.acceptThread;
               if (worker != null) {
                  // join blocks the thread delivering onCancel until the worker ends.
                  worker.join();
               }
               // Cleared after the join so that a later cancel does not wait on the finished
               // thread.
               viewer.acceptThread = null;
            } catch (InterruptedException e) {
            }
            // Also runs after an interrupted join, and in that case acceptThread keeps its old
            // value.
            viewer.closeViewer();
            return;
         }
      }
   }
}
