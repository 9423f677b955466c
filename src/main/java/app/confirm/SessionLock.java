package app.confirm;

import android.content.DialogInterface;

import app.fax2.FaxSendFragment;
import app.fax2.FileConvertTask;
import app.ui.OnConfirmListener;
import app.ui.TextInputDialog;

import pdf.PdfDocument;

/**
 * The password prompt of a protected PDF page: unlocks the file at path with the entered password
 * (result 5, page index).
 */
public final class SessionLock implements OnConfirmListener {
   public final FaxSendFragment fragment;
   public final int index;
   public final String path;

   public SessionLock(FaxSendFragment fragment, int index, String path) {
      this.fragment = fragment;
      this.index = index;
      this.path = path;
   }

   @Override
   public void onConfirm(DialogInterface dialog) {
      TextInputDialog input = (TextInputDialog) dialog;
      CharSequence text = input.getEditText().getText();
      String password = text != null ? text.toString() : null;
      // A wrong password keeps the prompt open with its error.
      PdfDocument document = new PdfDocument();
      if (!document.open(path, password)) {
         input.showError(0);
         input.shake();
         return;
      }
      document.close();
      new FileConvertTask(2).start(fragment, 5, path, password, Integer.valueOf(index));
      dialog.dismiss();
   }
}
