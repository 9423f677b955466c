/*
 * Displays PDF pages through the paged viewer base, passing the password field to a renderer built
 * fresh from filePath for each page count and bitmap request. In onCreate, when the file passes
 * the PDF check, a password dialog is shown at once. Confirming stores the typed text and calls
 * refresh so pages are rendered again with it. Cancelling closes the viewer. Forwarding and
 * printing first write a decrypted copy to a new temp path using the same password and hand that
 * path on. They fall back to the base behaviour when the file is not recognised as a PDF.
 */
package com.ellelio.mobilefax.ImageViewer;

import pdf.PdfDecryptor;

import print.PrintLauncher;

import app.storage.StorageUtils;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ellelio.mobilefax.R;

import app.crop.PagedImageViewer;

import app.render.PageRenderer;
import app.render.PdfPageRenderer;

import app.ui.OnConfirmListener;
import app.ui.TextInputDialog;

public class PdfViewer extends PagedImageViewer {
  /**
   * Null until the dialog is confirmed, so the first page count and render requests run without a
   * password.
   */
  public String password = null;

  @Override
  public final int getPageCount() {
    // A new renderer per call means the count always uses the password held at that moment,
    // including one set after refresh.
    return PageRenderer.countPages(new PdfPageRenderer(filePath), password);
  }

  @Override
  public final Bitmap loadBitmap(int page) {
    return PageRenderer.getBitmap(page, new PdfPageRenderer(filePath), password);
  }

  @Override
  public final void forward() {
    // Null means the file failed the PDF check, so the base class forwards the original file.
    final String decryptedFilename = decryptIfNeeded();
    if (decryptedFilename != null) {
      ImageViewer.forwardFile(this, replyTo, decryptedFilename, originalFileName);
      // The viewer closes once the decrypted copy has been handed to the forward flow.
      finish();
    } else {
      super.forward();
    }
  }

  @Override
  public final void printImage() {
    // Same decision as forward: a decrypted copy when the file is a PDF, otherwise the base print
    // path.
    final String decryptedFilename = decryptIfNeeded();
    if (decryptedFilename != null) {
      PrintLauncher.print(this, decryptedFilename, originalFileName, null);
    } else {
      super.printImage();
    }
  }

  /**
   * Returns the temp path of a freshly decrypted copy, or null when the file is not a PDF. Each
   * call creates another temp file.
   */
  @Nullable private String decryptIfNeeded() {
    String decryptedFilenameToForward = null;
    boolean isPdf = PdfPageRenderer.isValidPdf(filePath);
    if (isPdf) {
      // A password-protected PDF is passed on as a decrypted copy.
      decryptedFilenameToForward = StorageUtils.createTempPath("pdf");
      PdfDecryptor.decryptTo(filePath, decryptedFilenameToForward, password);
    }
    return decryptedFilenameToForward;
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (PdfPageRenderer.isValidPdf(filePath)) {
      // An optional "passwordHint" extra is shown on a second line under the prompt; without it a
      // generic password-required note takes its place.
      final String hint = getIntent().getStringExtra("passwordHint");
      final TextInputDialog dialog = new TextInputDialog(this);
      final String passwordLabel0 = getString(R.string.prompt_pdf_password);
      final String passwordLabel =
          hint != null ? passwordLabel0 + "\n" + hint
              : passwordLabel0 + "\n" + getString(R.string.info_password_required);
      dialog.setTitle(R.string.title_password_required);
      dialog.setMessage(passwordLabel);
      ((TextView)dialog.view.findViewById(R.id.input_message)).setLineSpacing(0f, 1.25f);
      dialog.setPasswordMode();
      dialog.confirmListener = new OnConfirmListener() {
        @Override public void onConfirm(DialogInterface dialog) {
          CharSequence enteredText = ((TextInputDialog) dialog).getEditText().getText();
          // Null text becomes a null password, the same as no password at all.
          password = enteredText!=null ? enteredText.toString() : null;
          // Refresh must follow the assignment so the page count and bitmaps are reloaded with the
          // new password.
          refresh();
          dialog.dismiss();
        }
      };
      // Without a password there is nothing to show, so backing out of the dialog closes the
      // viewer.
      dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override public void onCancel(DialogInterface dialog) {
          finish();
        }
      });
      dialog.show();
    }
  }
}
