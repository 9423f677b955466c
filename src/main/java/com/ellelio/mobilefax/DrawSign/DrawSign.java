/*
 * Activity for placing one of three stored signs onto an image. onCreate loads the signs and
 * restores the last index from the currentSign preference. The sign button opens RegistSign to
 * record signs, shows a menu of them, or reselects one. selectSign builds a ShapeTool whose
 * template is the chosen sign scaled to a height of 100, or an empty placeholder, and hands it to
 * toolHolder. RegistSign's result reloads the signs and selects the index it returns.
 */
package com.ellelio.mobilefax.DrawSign;


import app.backup.CoverBackRunnable;

import app.signs.SignStorage;

import app.drawing2.ShapeTool;
import app.drawing2.ShapeHandler;

import fit.Fittable;
import app.resources.DrawableLoader;
import androidx.appcompat.app.AlertDialog;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.ellelio.mobilefax.ImageViewer.ImageEditor;
import com.ellelio.mobilefax.R;

import sign.SignDocument;
import sign.SignImageAdapter;
import sign.SignItemClickListener;

import java.util.Objects;

import app.util3.AppUtils;
import app.util3.UiUtils;

import app.ui.DropDownPopup;
import app.ui.DialogBuilder;

public class DrawSign extends ImageEditor {
    public final SignDocument[] signs = new SignDocument[3];
    public final Drawable[] signDrawables = new Drawable[3];
    /**
     * -1 means no sign is selected; any other value is an index from 0 to 2 of a slot that holds a
     * sign.
     */
    public int selectedSign = -1;

    public static final int REQUEST_REGIST = 0;
    @Override public final void onActivityResult(int requestCode, int rc, Intent data) {
        switch (requestCode) {
        case REQUEST_REGIST:
            if (rc == RESULT_OK) {
                // Signs are reloaded because RegistSign writes the sign files; data is read only
                // on RESULT_OK.
                SignStorage.loadSigns(signs, signDrawables);
                selectSign(data.getIntExtra("currentSign", -1));
            }
            break;
        default:
            super.onActivityResult(requestCode, rc, data);
        }
    }

    @Override public final void setupLayout() {
        setContentView(R.layout.drawsign);
    }

    public void onClickSign(View v) {
        // With nothing selected and all three slots empty, registration opens on slot 0; otherwise
        // the menu opens for the current index.
        if (selectedSign == -1) {
            boolean empty = true;
            for (SignDocument doc : signs) {
                if (doc.hasSign()) {
                    empty = false;
                    break;
                }
            }
            if (empty) {
                startRegistSign(0);
            } else {
                showSignMenu(v, selectedSign);
            }
        } else if (selectedButton != v) {
            selectSign(selectedSign);
        } else {
            showSignMenu(v, selectedSign);
        }
        // Runs on every path, reapplying the current selection before the tool is chosen.
        selectSign(selectedSign);
        selectTool(v);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SignStorage.loadSigns(signs, signDrawables)) {
            selectedSign = AppUtils.getIntPref("currentSign", -1);
            // A saved index that is out of range or points to an empty slot falls back to -1, and
            // a failed load leaves the -1 untouched.
            if (selectedSign < 0 || selectedSign >= signs.length
                    || !signs[selectedSign].hasSign()) {
                selectedSign = -1;
            }
        }
    }

    public final void startRegistSign(int sign) {
        Intent i = new Intent(this, RegistSign.class);
        i.putExtra("currentSign", sign);
        startActivityForResult(i, REQUEST_REGIST);
    }

    public final void showSignMenu(View anchor, int sign) {
        int offset = anchor.getWidth() / 2;
        SignImageAdapter adapter = new SignImageAdapter(this, this, sign);
        DropDownPopup popup = new DropDownPopup(this);
        popup.hasScrolled = false;
        popup.setModal(true);
        popup.setAnchorView(anchor);
        popup.setAdapter(adapter);
        popup.horizontalOffset = offset;
        popup.setWidth(UiUtils.dpToPx(null, 100.0f));
        popup.setBackgroundDrawable(
            DrawableLoader.getDrawable(this, R.drawable.dropdown_z));
        popup.setOnItemClickListener(new SignItemClickListener(this, popup));
        popup.show();
    }

    public final void selectSign(int sign) {
        SignDocument selectedSign;
        if (sign >= 0 && sign < 3
                && signs[sign].hasSign()) {
            if (this.selectedSign != sign) {
                this.selectedSign = sign;
                AppUtils.putIntPref("currentSign", sign);
            }
            selectedSign = signs[this.selectedSign];
        } else {
            this.selectedSign = -1;
            selectedSign = new SignDocument();
            selectedSign.index = 0;
            selectedSign.load(null, null);
            // Only an explicit bad index shows the error dialog; -1 quietly yields an empty
            // template.
            if (sign != -1) {
                DialogBuilder b = new DialogBuilder(this);
                b.setTitle(R.string.sign_cannot_load_title);
                b.setMessage(R.string.sign_cannot_load_message);
                b.setPositiveButton(android.R.string.ok, null);
                AlertDialog d = b.showDialog();
                View drawView = findViewById(R.id.drawview);
                Objects.requireNonNull(d);
                // A runnable carrying the dialog is posted on the draw view to run 5 seconds
                // later.
                drawView.postDelayed(new CoverBackRunnable(d, 12), 5000L);
            }
        }
        // A sign used as the drawing template is scaled to a height of 100.
        ShapeTool tool = new ShapeTool(1);
        tool.delegate = new ShapeHandler();
        tool.minSize = 10.0f;
        tool.templateShape = selectedSign;
        if (!(selectedSign instanceof Fittable)) {
            throw new IllegalArgumentException("Element must implement CreateByVector interface.");
        }
        // The scale pivots on the origin: a sign 250 high gets scale 0.4 and ends up 100 high, and
        // its bounds' top and left are scaled too.
        float scale = 100f / selectedSign.bounds.height();
        Matrix m = new Matrix();
        m.postScale(scale, scale, 0, 0);
        selectedSign.transform(m);
        selectedSign.refresh();

        // Java's % keeps the sign of the dividend, so rotation 450 gives -450 % 360 = -90.
        tool.angle = -getImageView2().getImageRotation() % 360.0f;
        toolHolder.setTool(tool);
    }
}
