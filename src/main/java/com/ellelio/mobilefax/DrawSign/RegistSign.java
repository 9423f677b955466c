/*
 * Editor activity for drawing and saving signs, with three pages, one per sign slot. onCreate
 * copies each stored sign's items into its page and fills a thumbnail strip. Leaving a page
 * renders its items back into the SignDocument through renderSign and refreshes both thumbnails.
 * startSave writes JSON and an image for each slot whose rendered JSON differs from what was
 * loaded. finishWithResult then returns the current page index as currentSign for DrawSign.
 */
package com.ellelio.mobilefax.DrawSign;

import app.backup.CoverBackRunnable;


import app.drawing.PageItem;
import app.drawing.Pen;
import app.drawing.ShapeSet;

import app.signs.SignStorage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ellelio.mobilefax.ImageViewer.ImageEditor;
import com.ellelio.mobilefax.R;

import sign.ImageEditorView;
import sign.RegistSignDialogListener;
import sign.SignDocument;

import app.crop.PageView;
import app.crop.ZoomableImageViewFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.commands.ShapeCommand;

import app.ui.DialogBuilder;


import app.graphics.CornerDetector;

import app.pager.MultiSortComparator;

import app.util3.AppUtils;

public class RegistSign extends ImageEditor {
    public static final int FIRST_SIGN = 0;
    public final SignDocument[] signs = new SignDocument[3];
    public final ImageView[] thumbViews = new ImageView[3];

    /**
     * Hides the expand, shrink, corner and selection tools; the freehand button keeps its space
     * but is invisible.
     */
    @Override public final void configureButtons() {
        findViewById(R.id.expand).setVisibility(View.GONE);
        findViewById(R.id.shrink).setVisibility(View.GONE);
        findViewById(R.id.drawCorner).setVisibility(View.GONE);
        findViewById(R.id.toggleSelect).setVisibility(View.GONE);
        findViewById(R.id.toggleFreedraw).setVisibility(View.INVISIBLE);
    }

    @Override public final void setupLayout() {
        setContentView(R.layout.regist_sign);
    }

    @Override public final void showExitConfirm() {
        DialogBuilder b = new DialogBuilder(this);
        b.setTitle(R.string.notsave_supply_title);
        b.setMessage(R.string.notsave_supply_description);
        // The discard_changes button gets listener code 0 and the save_changes button gets code 1.
        b.setPositiveButton(R.string.discard_changes,
                new RegistSignDialogListener(this, 0));
        b.setNegativeButton(R.string.save_changes,
                new RegistSignDialogListener(this, 1));
        b.showDialog();
    }

    @Override public final void startSave() {
        for(int i = 0; i < signs.length; ++i) {
            // hasDrawing also re-renders the slot, so doc is up to date before it is saved.
            if (!hasDrawing(i)) {
                continue;
            }
            SignDocument doc = signs[i];
            String signPath = doc.getFilePath();
            // Move the sign and its items to the origin.
            RectF bounds = doc.bounds;
            float left = bounds.left;
            float top = bounds.top;
            if (left != 0.0f && top != 0.0f) {
                float dx = -left;
                float dy = -top;
                bounds.offset(dx, dy);
                for (PageItem item : (List<PageItem>) doc.items) {
                    item.bounds.offset(dx, dy);
                    // Every item must be a Pen, since its points are shifted along with its
                    // bounds.
                    Iterator iterator = ((Pen) item).points.iterator();
                    while (iterator.hasNext()) {
                        ((PointF) iterator.next()).offset(dx, dy);
                    }
                }
                doc.refresh();
            }
            doc.serializeJson();
            String signJson = doc.prettyJson;
            // A null prettyJson skips the slot without writing any file.
            if (signJson != null) {
                try {
                    FileOutputStream fos = new FileOutputStream(signPath);
                    try {
                        // getBytes encodes with the platform default charset.
                        fos.write(signJson.getBytes());
                    } finally {
                        fos.close();
                    }
                } catch (IOException e) {
                    // The sign is kept on screen, unsaved, and the activity stays open.
                    return;
                }
                String signImagePath = AppUtils.replaceExtension(signPath, "png");
                // Save a PNG or JPEG rendering of the sign JSON data
                Bitmap signBmp = doc.bitmap;
                String extension = AppUtils.getExtension(signImagePath);
                // A png extension is saved as PNG at quality 100; any other extension is changed
                // to .jpg and saved as JPEG at quality 95.
                if ("png".equals(extension == null ? null : extension.toLowerCase())) {
                    AppUtils.saveBitmap(signBmp, new File(signImagePath),
                            Bitmap.CompressFormat.PNG, 100);
                } else {
                    signImagePath = AppUtils.replaceExtension(signImagePath, "jpg");
                    AppUtils.saveBitmap(signBmp, new File(signImagePath),
                            Bitmap.CompressFormat.JPEG, 95);
                }
            }
        }
        // The activity finishes after all slots are handled, unless a sign file could not be
        // written.
        finishWithResult(RESULT_OK, null);
    }

    @Override public void onClickDelete(View v) {
        ShapeSet targets = new ShapeSet(Arrays.asList(selectionHolder.getItems()));
        // Deletion goes through historyHolder as a ShapeCommand over the selected items, rather
        // than removing them directly.
        historyHolder.push(new ShapeCommand(targets, 1));
    }

    public void onClickThumb(View v) {
        // Relies on consecutive thumbnail ids: thumbView1 + 2 maps to page 2.
        int target = v.getId() - R.id.thumbView1;
        pager.setCurrentItemNoAnimation(target);
    }

    @Override public final PageView createPageView(Context context, int position) {
        return new ImageEditorView(this, context, position);
    }

    @Override public final ZoomableImageViewFactory createEditorPage(Context context, int position) {
        return new ImageEditorView(this, context, position);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        // loaded is false for the whole of the superclass onCreate and true only afterwards.
        loaded = false;
        super.onCreate(savedInstanceState);
        loaded = true;

        Drawable[] bitmaps = new Drawable[3];
        SignStorage.loadSigns(signs, bitmaps);
        for (int i = 0; i < 3; ++i) {
            signs[i].canvasSize = SignDocument.defaultTransform;
            // A slot with no items leaves its page empty.
            if (signs[i].items != null) {
                for (PageItem item : (List<PageItem>) signs[i].items) {
                    pages[i].document.add(item);
                }
            }
            // Uses the same consecutive-id rule as onClickThumb to find thumbnails 0 to 2.
            thumbViews[i] = findViewById(R.id.thumbView1 + i);
            thumbViews[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            thumbViews[i].setBackgroundResource(R.drawable.content_border);
            thumbViews[i].setImageDrawable(bitmaps[i]);
        }
        pager.setPageMargin(0);

        // Starts on the slot given by the currentSign extra, or slot 0 if the extra is absent.
        pager.setCurrentItem(getIntent().getIntExtra("currentSign", 0));
        try {
            // The delayed runnable is posted only if the orientation request does not throw.
            setRequestedOrientation(8);
            findViewById(R.id.drawview).postDelayed(new CoverBackRunnable(this, 13), 3000L);
        } catch (IllegalStateException e) {
            // The orientation request is ignored when it is refused.
        }
    }

    public final void renderSign(int currentPage) {
        SignDocument doc = signs[currentPage];
        PageItem[] items = pages[currentPage].document.getItems();
        // Arrays.asList gives a fixed-size list backed by the array, and sorting it in place is
        // allowed.
        doc.items = Arrays.asList(items);
        Collections.sort(doc.items, new MultiSortComparator(1));
        // Render sign into bitmap
        doc.updateBounds();
        doc.refresh();
        doc.serializeJson();
        // The bitmap size is the bounds truncated to int plus 20: bounds 30 to 230.7 give a width
        // of 200 + 20 = 220 px.
        doc.bitmap = Bitmap.createBitmap((int) doc.bounds.width() + 20,
                (int) doc.bounds.height() + 20, Bitmap.Config.ARGB_8888);
        Canvas sCanvas = new Canvas(doc.bitmap);
        Matrix m = new Matrix();
        // Leave a margin of 10 pixels around the sign.
        m.setTranslate(-doc.bounds.left + 10, -doc.bounds.top + 10);
        sCanvas.setMatrix(m);
        doc.draw(sCanvas);
    }

    @Override public final boolean hasDrawing(int position) {
        renderSign(position);
        SignDocument sign = signs[position];
        // True when the freshly rendered JSON differs from rawJson; Objects.equals treats two
        // nulls as equal.
        return !java.util.Objects.equals(sign.rawJson, sign.prettyJson);
    }

    @Override public final void setCurrentPage(int currentPage) {
        // Update the thumbnail of the page being left and of the new page.
        if (this.currentPage >= 0 && this.currentPage < 3) {
            // Rendering first makes the thumbnail show edits made on the page being left.
            renderSign(this.currentPage);
            thumbViews[this.currentPage].setSelected(false);
            Drawable d = SignStorage.createThumbnail(signs[this.currentPage]);
            thumbViews[this.currentPage].setImageDrawable(d);
        }
        super.setCurrentPage(currentPage);
        thumbViews[this.currentPage].setSelected(true);
        // The new page's thumbnail is built from its SignDocument as last rendered or loaded,
        // without rendering it again.
        Drawable d = SignStorage.createThumbnail(signs[this.currentPage]);
        thumbViews[this.currentPage].setImageDrawable(d);
    }

    @Override public final int getPageCount() {
        // Matches the three-element signs and thumbViews arrays.
        return 3;
    }

    @Override public final void finishWithResult(int resultCode, Intent data) {
        // The arguments are ignored: the result is always RESULT_OK with the pager's current index
        // as currentSign, which DrawSign uses to reload and select a sign.
        resultIntent = new Intent().putExtra("currentSign", pager.getCurrentItem());
        super.finishWithResult(RESULT_OK, resultIntent);
    }

    /**
     * Empty, so page changes show no toast.
     */
    @Override public final void showPageToast(int page) {
    }

    @Override public final Bitmap loadBitmap(int page) {
        // Each page's background is a blank SIZE × SIZE bitmap flattened onto white.
        Bitmap b = Bitmap.createBitmap(SignDocument.SIZE, SignDocument.SIZE,
                Bitmap.Config.ARGB_8888);
        return CornerDetector.flattenOnWhite(b);
    }
}
