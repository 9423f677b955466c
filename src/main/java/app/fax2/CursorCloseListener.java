/*
 * Closes the given cursor when its dialog is cancelled or dismissed. Dismissal is routed through
 * onCancel, so both paths share one close call.
 */
package app.fax2;

import android.content.DialogInterface;
import android.database.Cursor;

public final class CursorCloseListener implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
  public final Cursor cursor;

  public CursorCloseListener(Cursor cursor) {
    this.cursor = cursor;
  }

  @Override // android.content.DialogInterface.OnCancelListener
  public final void onCancel(DialogInterface dialogInterface) {
    this.cursor.close();
  }

  @Override // android.content.DialogInterface.OnDismissListener
  public final void onDismiss(DialogInterface dialogInterface) {
    onCancel(dialogInterface);
  }
}
