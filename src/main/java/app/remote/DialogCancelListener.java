/*
 * A dialog button listener whose action picks the effect: action 1 leaves the dialog open, while 0
 * and any other value cancel it, which fires the dialog's cancel listener.
 */
package app.remote;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
   public final int action;

   public DialogCancelListener(int action) {
      this.action = action;
   }

   private void ignoreClick(DialogInterface dialog, int which) {
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.action) {
         case 0:
            dialog.cancel();
            return;
         case 1:
            break;
         default:
            dialog.cancel();
            break;
      }
   }
}
