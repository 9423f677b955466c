/*
 * Prints the file at the launching intent's data path, labelled with its "orgFileName" extra, and
 * closes this screen when the print callback reports completion, whether or not an error is
 * passed.
 */
package com.ellelio.mobilefax.ImageViewer.Print;

import print.PrintLauncher;

import android.os.Bundle;

import app.ui.BaseFaxFragment;

public class PrintActivity extends BaseFaxFragment {
  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PrintLauncher.print(
        this, getIntent().getData().getPath(), getIntent().getStringExtra("orgFileName"),
        new PrintLauncher.Callback() {
      @Override public void onComplete(Throwable error) {
        finish();
      }
    });
  }
}
