/*
 * Shows a fax cover form in a web view in place of an image and decides how the activity closes
 * based on whether the form was edited. The cover data from the intent (or from saved state) is
 * the baseline held in coverData, and onResume passes it into the web view before loading the form
 * page. hasChanges compares the web view's current map with that baseline, and coverDataModified
 * keeps an earlier "changed" result across recreation. finish then shows a save-or-discard dialog,
 * closes with no result data, or saves.
 */
package com.ellelio.mobilefax.ImageViewer;

import app.backup.CoverBackRunnable;

import app.cover.CoverPageClient;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.crop.FaxCoverWebView;
import app.crop.ViewerDialogClickListener;

import app.save.SaveCoverTask;

import com.ellelio.mobilefax.R;

import java.util.HashMap;
import java.util.Objects;

import app.ui.DialogBuilder;

@SuppressLint("SetJavaScriptEnabled")
public class FaxCoverViewer extends ImageViewer {
    /**
     * Same value as Activity.RESULT_CANCELED. finish uses it when nothing changed, so no cover
     * data goes back to the caller.
     */
    public static final int DEFAULT_CODE = 0;
    public FaxCoverWebView coverWebView;
    /**
     * Baseline form data. It comes from saved state or the "coverData" intent extra, is replaced
     * by a form snapshot in onSaveInstanceState, and is the map returned with RESULT_OK.
     */
    public HashMap coverData = null;
    /**
     * Once true, hasChanges reports a change without comparing maps. This keeps edits that were
     * already folded into coverData by a state save from being lost.
     */
    public boolean coverDataModified = false;

    @Override
    public final View createContentView() {
        // The base onCreate adds this view to the image container, so coverWebView is set before
        // any other method here uses it.
        this.coverWebView = new FaxCoverWebView(this);
        return this.coverWebView;
    }

    @Override
    public final void configureButtons() {
        // Hides all nine action buttons, so only the accept button remains in the bar.
        findViewById(R.id.button_preview).setVisibility(View.GONE);
        findViewById(R.id.button_favorite).setVisibility(View.GONE);
        findViewById(R.id.button_delete).setVisibility(View.GONE);
        findViewById(R.id.button_cancel).setVisibility(View.GONE);
        findViewById(R.id.button_share).setVisibility(View.GONE);
        findViewById(R.id.button_print).setVisibility(View.GONE);
        findViewById(R.id.button_forward).setVisibility(View.GONE);
        findViewById(R.id.button_rotate).setVisibility(View.GONE);
        findViewById(R.id.button_edit).setVisibility(View.GONE);
    }

    @Override
    public final void setupLayout() {
        super.setupLayout();
        // With weight 0 the accept button stops stretching to fill the bar. Its minimum width is
        // the title bar height, which keeps it at least as wide as the bar is tall.
        ImageButton checkButton = (ImageButton) findViewById(R.id.button_accept);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) checkButton.getLayoutParams();
        params.weight = 0.0f;
        checkButton.setLayoutParams(params);
        checkButton.setMinimumWidth((int) getResources().getDimension(R.dimen.height_titlebar));
    }

    /**
     * Left empty because there is no bitmap to decode; the form page is loaded in onResume
     * instead.
     */
    @Override
    public final void loadImageAsync() {
    }

    /**
     * A null baseline counts as changed only when the form holds data. With equal sizes, the loop
     * counts matching keys until the first mismatch. For example, baseline {name:"A"} and form
     * {name:"B"} break at once, leaving valueCount 0, which is not 1, so the result is true. A
     * form key missing from the baseline compares against null.
     */
    public final boolean hasChanges() {
        if (this.coverDataModified) {
            return true;
        }
        HashMap<String, String> data = this.coverWebView.getFaxCoverData();
        if (this.coverData != null) {
            if (data.size() != this.coverData.size()) {
                return true;
            } else {
                int valueCount = 0;
                for (String key : data.keySet()) {
                    if (!Objects.equals(data.get(key), this.coverData.get(key))) {
                        break;
                    }
                    valueCount++;
                }
                if (valueCount == data.size()) {
                    return false;
                }
                return true;
            }
        } else if (data.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public final void saveCoverData() {
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.coverWebView.getWindowToken(), 0);
        this.coverWebView.setFocusable(false);
        new SaveCoverTask(this, 3).execute(new Void[0]);
    }

    public final void showDiscardDialog() {
        DialogBuilder dialog = new DialogBuilder(this);
        dialog.setTitle(R.string.title_save_cover);
        dialog.setMessage(R.string.msg_save_cover);
        // The save and discard buttons use ViewerDialogClickListener with different codes, 3 and
        // 2.
        dialog.setPositiveButton(R.string.action_save, new ViewerDialogClickListener(this, 3));
        dialog.setNegativeButton(R.string.action_discard, new ViewerDialogClickListener(this, 2));
        dialog.showDialog();
    }

    /**
     * -1 is Activity.RESULT_OK, and only that code returns coverData under "CoverData". Calling
     * super.finish skips the overridden finish, which would otherwise run the change check again.
     */
    public final void finishWithCode(int resultCode) {
        if (resultCode == -1) {
            Intent data = new Intent();
            data.putExtra("CoverData", this.coverData);
            setResult(resultCode, data);
        } else {
            setResult(resultCode);
        }
        super.finish();
    }

    @Override
    public final void finish() {
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.coverWebView.getWindowToken(), 0);
        // An empty form with no baseline asks the user. An unchanged form closes with code 0. Any
        // other form is saved.
        if (this.coverData == null && this.coverWebView.getFaxCoverData().size() == 0) {
            showDiscardDialog();
        } else if (!hasChanges()) {
            finishWithCode(DEFAULT_CODE);
        } else {
            saveCoverData();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is not handled directly. It is posted to the web view's message queue as a
        // CoverBackRunnable.
        this.coverWebView.post(new CoverBackRunnable(this, 14));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // hasChanges must run before coverData is overwritten below. Otherwise it would
        // compare the form with itself and report no changes.
        this.coverDataModified = hasChanges();
        outState.putBoolean("CoverDataModified", this.coverDataModified);
        // The snapshot becomes the new baseline, so the restored activity shows the user's edits.
        // The flag set above still records that they differ from what was received.
        this.coverData = this.coverWebView.getFaxCoverData();
        outState.putSerializable("FaxCoverData", this.coverData);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.coverDataModified = savedInstanceState.getBoolean("CoverDataModified");
        HashMap map = (HashMap) savedInstanceState.getSerializable("FaxCoverData");
        // If the bundle holds no map, the existing coverData is kept.
        if (map != null) {
            this.coverData = map;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restored data takes precedence, so the intent extra is read only when nothing was
        // restored.
        if (this.coverData == null) {
            this.coverData = (HashMap) getIntent().getSerializableExtra("coverData");
        }
        HashMap initialCoverData = (HashMap) getIntent().getSerializableExtra("initialCoverData");
        FaxCoverWebView faxCoverWebView = this.coverWebView;
        faxCoverWebView.animating = false;
        faxCoverWebView.coverData = this.coverData;
        // The pending CoverPageClient, with the intent's initialCoverData, is assigned before
        // loadUrl starts loading the bundled form page.
        this.coverWebView.webClient.pending = new CoverPageClient(this.coverWebView, initialCoverData, null);
        this.coverWebView.loadUrl("file:///android_asset/fax_cover.html");
    }
}
